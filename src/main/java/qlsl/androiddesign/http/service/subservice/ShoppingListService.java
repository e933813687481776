/*
 * Wraps three shop-goods server calls for the UI: two paged goods-list queries that share the
 * "getgoodslist" method, and a goods deletion through "delgoods". Each public method builds an
 * HttpHandler tied to the view, listener and method name, then runs its post inside a
 * HandlerThread that is started at once, so the method returns before the reply arrives. Inside
 * the thread the reply is checked with isDataInvalid and mapped into a result. That result goes
 * back through handler.sendMessage with code 256, the filtered query can send code 257 with a
 * message, and any caught exception goes back with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingListService extends BaseService {

    /**
     * Class name handed to getHandler and to each HandlerThread along with the method name, so
     * every request from this service carries both tags.
     */
    private static String className = getClassName(ShoppingListService.class);

    /**
     * Filtered query: sends sumcierid, businessid, condtion and orderby, plus page as pageindex
     * and PagerUtils.PAGE_SIZE as pagesize. The result map holds "list" with the parsed rows and
     * "pager" built from page and the same response.
     */
    public static void queryShoopingList(final String condtion, final String userid, final String sumcierid, final int orderby, final String businessid, final int page, final FunctionView<?> functionView, final HttpListener listener) {

        final HttpHandler handler = getHandler(functionView, listener, className, "queryShoopingList");

        new HandlerThread(className, "queryShoopingList") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {
                    JSONObject jsonObject = httpProtocol.setMethod("getgoodslist")
                            .addParam("sumcierid", sumcierid)
                            .addParam("businessid", businessid)
                            .addParam("pageindex", page)
                            .addParam("condtion", condtion)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .addParam("orderby", orderby)
                            .post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    HashMap<String, Object> map = new HashMap<>();

                    // fastjson turns the "rows" text into ShoppingDetail objects; when the reply
                    // has no "rows" entry the text is null and parseArray returns null, which the
                    // next check handles.
                    List<ShoppingDetail> list = JSONArray.parseArray(jsonObject.getString("rows"), ShoppingDetail.class);

                    // A missing row list is reported with code 257 and a fixed text asking the
                    // user to try again later, so this overload never passes a null "list" to the
                    // caller.
                    if (list == null) {

                        handler.sendMessage(httpProtocol, 257, "服务器异常，请稍后再试");
                        return;
                    }
                    Pager pager = PagerUtils.createPager(page, jsonObject);

                    map.put("list", list);// 列表

                    map.put("pager", pager);// 分页

                    handler.sendMessage(httpProtocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }

            }
        }.start();
    }

    /**
     * Query for the current user's own goods: it sets the progress text before starting, then
     * posts "self" = 1 with a fixed orderby of 0, the page and the page size. The reply comes back
     * in the same "list"/"pager" map shape as the filtered query.
     */
    public static void queryShoopingList(final int page, final FunctionView<?> functionView, final HttpListener listener) {

        functionView.setProgressBarText("正在查询我的商品");

        final HttpHandler handler = getHandler(functionView, listener, className, "queryShoopingList");

        new HandlerThread(className, "queryShoopingList") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {
                    JSONObject jsonObject = httpProtocol
                            .setMethod("getgoodslist")
                            .addParam("self", 1)
                            .addParam("orderby", 0)
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    List<ShoppingDetail> list = JSONArray.parseArray(jsonObject.getString("rows"), ShoppingDetail.class);

                    HashMap<String, Object> map = new HashMap<>();

                    Pager pager = PagerUtils.createPager(page, jsonObject);

                    map.put("list", list);// 列表

                    map.put("pager", pager);// 分页

                    handler.sendMessage(httpProtocol, 256, map);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();

    }

    /**
     * Deletes one goods item by goodsid. The reply is only checked for validity, and a valid reply
     * is answered with code 256 and a fixed success text rather than any server data.
     */
    public static void deleteGood(final String goodsid, final FunctionView<?> functionView, final HttpListener listener) {

        functionView.setProgressBarText("正在请求");

        final HttpHandler handler = getHandler(functionView, listener, className, "deleteGood");

        new HandlerThread(className, "deleteGood") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {
                    JSONObject jsonObject = httpProtocol
                            .setMethod("delgoods")
                            .addParam("goodsid", goodsid)
                            .post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    handler.sendMessage(httpProtocol, 256, "成功");

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();

    }


}
