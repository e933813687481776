/*
 * Submits the shipping details of one order on a new HandlerThread and reports the outcome to an
 * HttpHandler. A success sends code 256 with a fixed text, and a failure sends code 1024 with the
 * exception.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 说明：发货相关的服务
 */
public class OrderSendService extends BaseService {

    private static String className = getClassName(OrderSendService.class);

    /*****
     * 订单发货
     * @param orderid  	订单ID
     * @param type  	类型
     * @param remark  	订单备注
     * @param express 	快递公司
     * @param expresscode	快递公司代码
     * @param expressnum	快递单号
     */
    public static void createSendoutorder(final String orderid, final int type, final String remark, final String express,
                                          final String expresscode, final String expressnum, FunctionView<?> view, HttpListener listener) {

        // No progress text is set on the view here; only the handler is prepared before the thread
        // starts.
        final HttpHandler handler = getHandler(view, listener, className, "createSendoutorder");

        new HandlerThread(className, "createSendoutorder") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // Arguments are renamed for the request: express is sent as expressagecompany,
                    // expresscode as expressagecode and expressnum as expressageno. type is an int
                    // and is always sent.
                    JSONObject object = protocol.setMethod("sendoutorder")
                            .addParam("orderid", orderid)
                            .addParam("type", type)
                            .addParam("remark", remark)
                            .addParam("expressagecompany", express)
                            .addParam("expressagecode", expresscode)
                            .addParam("expressageno", expressnum).post();
                    // When isDataInvalid returns true, this thread sends nothing further.
                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "操作成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

}
