/*
 * Asks the server for the getsuppliergoodstypelist data with no parameters and delivers it through
 * the caller's handler. queryAssessment creates the handler, then a started HandlerThread posts
 * the request; a valid reply goes out with code 256 and any exception with code 1024.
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

public class AssessmentService extends BaseService {
    private static String className = getClassName(AssessmentService.class);

    public static void queryAssessment(FunctionView<?> functionView,
                                       HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryAssessment");
        new HandlerThread(className, "queryAssessment") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getsuppliergoodstypelist")
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // Unlike the list services, the whole reply object is converted and sent,
                        // not just its rows field.
                        Object object = JSON.toJavaObject(jo, Object.class);
                        handler.sendMessage(protocol, 256, object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

}
