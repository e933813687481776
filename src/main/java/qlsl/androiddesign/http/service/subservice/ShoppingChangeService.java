/*
 * Posts getsuppliergoodstypelist with no parameters on its own HandlerThread. After isDataInvalid
 * passes, it sends the response, converted by JSON.toJavaObject, to the handler with code 256.
 * Exceptions are sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingChangeService extends BaseService {

    private static String className=getClassName(ShoppingChangeService.class);

    /**
     * No request values come from the caller: the two arguments are only used to build the
     * handler.
     */
    public static void shoppingChange(FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler=getHandler(functionView,listener,className,"shoppingChange");
        new HandlerThread(className,"shoppingChange"){
            @Override
            public void run() {
                HttpProtocol protocol=new HttpProtocol();
                try {
                    JSONObject jo=protocol.setMethod("getsuppliergoodstypelist").post();
                    // If isDataInvalid returns true, this method returns without sending its own
                    // success message.
                    if (isDataInvalid(jo,handler,protocol))return;
                    Object object=JSON.toJavaObject(jo,Object.class);     //在此参数修改成本页面或其他页面需要的数据
                    handler.sendMessage(protocol, 256,object);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol,1024,e);
                }
            }
        }.start();
    }

}
