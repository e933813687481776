/*
 * Fetches the app's version information from the server on a background thread and hands it to the
 * calling view's listener. A GET to "system_manifest" with type "30" is checked first by
 * isDataInvalid, and the run stops there when that returns true. Otherwise the whole JSON object
 * is passed on with code 256. Any exception is passed on with code 1024.
 */
package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CopyService extends BaseService {

    /**
     * Class name tag given to getHandler and HandlerThread along with the method name.
     */
    private static String className = BaseService.getClassName(CopyService.class);

    /**
     * 获取应用版本信息
     * @param functionView  调用该方法的view
     * @param listener view与service之间的数据传递监听
     */
    public static void getVersionInfo(FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler = getHandler(functionView, listener, className, "getVersionInfo");

        new HandlerThread(className, "getVersionInfo") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject jo = protocol.setMethod("system_manifest")
                            .addParam("type", "30")
                            .get();
                    if(isDataInvalid(jo, handler, protocol)){
                        return;
                    }
                    Object object = JSON.toJavaObject(jo, Object.class);
                    handler.sendMessage(protocol, 256, object);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
