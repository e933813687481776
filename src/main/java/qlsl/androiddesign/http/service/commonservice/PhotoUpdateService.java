/*
 * Deletes one goods photo by id on a background thread and reports the outcome to the calling
 * view's listener. The GET to "delgoodsphoto" calls removeUserParam before adding photoid. If
 * isDataInvalid flags the response, the run ends there. Otherwise a fixed success string goes out
 * with code 256, and any exception goes out with code 1024.
 */
package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PhotoUpdateService extends BaseService {

    private static String className = BaseService.getClassName(PhotoUpdateService.class);

    /**
     * 删除商品照片
     * @param photoid:照片ID
     * @param functionView  调用该方法的view
     * @param listener view与service之间的数据传递监听
     */
    public static void DeleteDelgoodsphoto(String photoid, FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler = getHandler(functionView, listener, className, "DeleteDelgoodsphoto");
        new HandlerThread(className, "DeleteDelgoodsphoto"){
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject jo = protocol.setMethod("delgoodsphoto")
                            .removeUserParam()
                            .addParam("photoid",photoid)
                            .get();

                    if(isDataInvalid(jo, handler, protocol)){
                        return;
                    }
                    // Nothing from the server body is forwarded; the listener receives only this
                    // fixed text.
                    handler.sendMessage(protocol, 256, "发送成功");
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
