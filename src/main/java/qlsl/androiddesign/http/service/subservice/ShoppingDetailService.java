/*
 * Handles requests for one goods item, each keyed by goodsinfoid: fetch its detail, collect it,
 * and add it to the cart. Each method starts its own HandlerThread with a fresh HttpProtocol,
 * posts one method, and reports through the handler from getHandler. Only queryShoppingDetai
 * returns data. The other two send an empty string with code 256 on success. Any exception is sent
 * with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingDetailService extends BaseService {

    private static String className = getClassName(ShoppingDetailService.class);

    /**
     * The whole response object, not a "rows" field, is mapped onto ShoppingDetail, so its
     * top-level keys fill the matching fields.
     */
    public static void queryShoppingDetai(final String goodsinfoid, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryShoppingDetai");
        new HandlerThread(className, "queryShoppingDetai") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getgoodsinfobyid").addParam("goodsinfoid", goodsinfoid).post();
                    if (isDataInvalid(jo, handler, protocol)) return;
                    ShoppingDetail object = JSON.toJavaObject(jo, ShoppingDetail.class);     //在此参数修改成本页面或其他页面需要的数据
                    handler.sendMessage(protocol, 256, object);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    public static void createCollectgoods(final String goodsinfoid, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "createCollectgoods");
        new HandlerThread(className, "createCollectgoods") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    // Only goodsinfoid is sent. The response body is used for nothing beyond the
                    // isDataInvalid check.
                    JSONObject jo = protocol.setMethod("collectgoods").addParam("goodsinfoid", goodsinfoid).post();
                    // The check is negated: the success message is sent only when isDataInvalid
                    // returns false. Otherwise this method sends nothing further.
                    if (!isDataInvalid(jo, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * nums is taken as a String and sent as given, with no parsing or range check here, so a value
     * such as "0" or "-1" reaches the server unchanged.
     */
    public static void insertShoppingCart(final String nums, final String goodsinfoid, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "insertShoppingCart");
        new HandlerThread(className, "insertShoppingCart") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("addshoppingcart").addParam("goodsinfoid", goodsinfoid)
                            .addParam("nums", nums).post();
                    // As in createCollectgoods, an empty string is the only success payload, so
                    // callers learn only that the request passed validation.
                    if (!isDataInvalid(jo, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }


}
