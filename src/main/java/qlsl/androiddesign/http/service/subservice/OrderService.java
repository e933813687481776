/*
 * Runs order requests for the current user: a paged order list, confirming receipt, cancelling,
 * and paying now. The list query runs on a new HandlerThread and sets progress text first. The
 * other three run on ThreadManager pool threads without progress text. Each one builds an
 * HttpProtocol request, checks the response with isDataInvalid, then sends code 256 with a map, a
 * fixed text or an OrderResult, or code 1024 with any exception.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.OrderResult;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class OrderService extends BaseService {

    private static String className = getClassName(OrderService.class);
    /**
     * type and page are sent as type and pageindex. The response carries two row arrays, rows and
     * rows2, which are parsed into separate ShoppingDetail lists.
     */
    public static void queryOrderList(final int type, final int page, FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询订单");
        final HttpHandler handler = getHandler(view, listener, className, "queryOrderList");
        new HandlerThread(className, "queryOrderList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("getorderlistbyself")
                            .addParam("pageindex", page)
                            .addParam("type", type)
                        .addParam("pagesize", PagerUtils.PAGE_SIZE).post();

                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        List<ShoppingDetail> list = JSONArray.parseArray(object.getString("rows"),ShoppingDetail.class);
                        // rows2 is stored under list_sell, so listeners read both list and
                        // list_sell, plus pager, from the same map.
                        List<ShoppingDetail> list_sell= JSONArray.parseArray(object.getString("rows2"),ShoppingDetail.class);
                        Pager pager = PagerUtils.createPager(page, object);
                        map.put("list", list);
                        map.put("list_sell",list_sell);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
    /**
     * Confirms receipt of an order. The raw response is logged, and a success sends only a fixed
     * text, not response data.
     */
    public static void createSurereceive(final String orderid,FunctionView<?> view, HttpListener listener) {

        final HttpHandler handler = getHandler(view, listener, className, "createSurereceive");
        ThreadManager.getThreadPool(className, "createSurereceive").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("surereceive").addParam("orderid", orderid).post();
                    Log.e("debug", "createSurereceive==============" + object);
                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "操作成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }
    /**
     * Sends a cancelorder request for the given id. Logging and result handling match
     * createSurereceive.
     */
    public static void deleteCancelorder(final String orderid,FunctionView<?> view, HttpListener listener)
    {
        final HttpHandler handler = getHandler(view, listener, className, "deleteCancelorder");
        ThreadManager.getThreadPool(className, "deleteCancelorder").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("cancelorder").addParam("orderid", orderid).post();
                    Log.e("debug","deleteCancelorder==============" + object);
                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "操作成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }
    /**
     * 立即付款
     * @param orderid
     * @param paymentway
     * @param view
     * @param listener
     */
    public static void createPayNow(final String orderid,final Integer paymentway,FunctionView<?> view, HttpListener listener)
    {
        // The whole response is mapped to an OrderResult through AbJsonUtil, and that object is
        // what the handler receives on success.
        final HttpHandler handler = getHandler(view, listener, className, "createPayNow");
        ThreadManager.getThreadPool(className, "createPayNow").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // paymentway and orderid go together in one paynow request. paymentway is
                    // passed as its boxed Integer.
                    JSONObject object = protocol.setMethod("paynow").addParam("paymentway",paymentway).addParam("orderid", orderid).post();
                    if (!isDataInvalid(object, handler, protocol)) {
                        OrderResult order= AbJsonUtil.fromJson(object.toJSONString(),OrderResult.class );
                        handler.sendMessage(protocol, 256, order);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }

}
