/*
 * Runs object cache writes and reads on a background HandlerThread and reports each outcome
 * through an HttpHandler bound to the calling view and listener. Both methods work the same way.
 * They build the handler on the caller's thread, start the thread and call CacheManager with the
 * application instance. They then send code 512 with the result, or 513 with the caught exception.
 * A read must use the same key that was given to createCacheObj for that object.
 */
package qlsl.androiddesign.http.service.commonservice;

import java.io.Serializable;

import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.runfeng.CacheManager;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * Function:缓存相关接口
 */

public class CacheService extends BaseService {

    /**
     * Class name tag that both methods pass, together with their own method name, to getHandler
     * and HandlerThread.
     */
    private static String className = BaseService.getClassName(CacheService.class);

    /**
     * 缓存对象,通过序列化形式将对象数据与对应的键绑定存入缓存文件中
     *
     * @param seri         需要缓存的对象实体
     * @param key          对象数据对应的键
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void createCacheObj(final Serializable seri, final String key, FunctionView<?> functionView, HttpListener listener) {
        // The handler is built before the thread starts, so the worker only posts messages back
        // through it and never creates it.
        final HttpHandler handler = getHandler(functionView, listener, className, "createCacheObj");
        new HandlerThread(className, "createCacheObj") {
            @Override
            public void run() {
                try {
                    // The application instance supplies the context here, not the calling view.
                    // The boolean result from saveObject is sent as is.
                    boolean cacheSucess = CacheManager.saveObject(SoftwareApplication.getInstance(), seri, key);
                    handler.sendMessage(512, cacheSucess);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(513, e);
                }
            }
        }.start();
    }

    /**
     * 查询缓存对象
     *
     * @param key          对象数据对应的键
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void queryCacheObj(final String key, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryCacheObj");
        new HandlerThread(className, "queryCacheObj") {
            @Override
            public void run() {
                try {
                    // The read result goes out under 512 unchanged, so the listener gets whatever
                    // CacheManager returns for this key.
                    Serializable base = CacheManager.readObject(SoftwareApplication.getInstance(), key);
                    handler.sendMessage(512, base);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(513, e);
                }
            }
        }.start();
    }
}
