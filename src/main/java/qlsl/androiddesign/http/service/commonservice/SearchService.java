/*
 * Runs paged search requests on a background thread: groups by keyword, goods of one business, and
 * postings. Each method sends its query with the page number and PagerUtils.PAGE_SIZE and returns
 * early when isDataInvalid flags the response. It then parses the result list and builds a Pager
 * with PagerUtils.createPager from the page and the response. The reply is a map holding "list"
 * and "pager", sent with code 256, and exceptions go out with code 1024. The two goods searches
 * also echo the caller's currentItem back in the map.
 */
package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.entity.otherentity.Group;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * Function:搜索相关接口
 */

public class SearchService extends qlsl.androiddesign.http.service.baseservice.BaseService {

    /**
     * Class name tag shared by all three methods for getHandler and HandlerThread.
     */
    private static String className =BaseService.getClassName(SearchService.class);

    /**
     * 搜索群组
     *
     * @param keyword   要搜索的关键字
     * @param type      搜索类型
     * @param page      第几页
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void searchGroup(final String keyword, final int type, final int page, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "searchGroup");
        new HandlerThread(className, "searchGroup") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // Group search is a GET with keyword, type, page and size. The same page value
                    // later feeds createPager, so the page numbering here must match what
                    // PagerUtils expects.
                    JSONObject jo = protocol.setMethod("group_search")
                            .addParam("keyword", keyword)
                            .addParam("type", type)
                            .addParam("page", page)
                            .addParam("size", PagerUtils.PAGE_SIZE)
                            .get();

                    if (isDataInvalid(jo, handler, protocol)) {
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // Group results are read from the "data" field, whereas both goods searches
                    // read "rows".
                    List<Group> list = JSONArray.parseArray(jo.getString("data"), Group.class);
                    Pager pager = PagerUtils.createPager(page, jo);
                    map.put("list", list);
                    map.put("pager", pager);
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * 搜索商品
     * @param page         第几页
     * @param businessid   供应商id
     * @param condtion      筛选条件
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void searchShoppingName(String businessid, final int currentItem, final int page, String condtion, FunctionView<?> functionView, HttpListener listener) {
        // businessid and condtion are captured by the thread below, so they must stay effectively
        // final.
        final HttpHandler handler = getHandler(functionView, listener, className, "searchShoppingName");
        new HandlerThread(className, "searchShoppingName") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    // Goods search is a POST with orderby fixed at 0. The page goes out as
                    // pageindex and PAGE_SIZE as pagesize, so these parameter names differ from
                    // the group search.
                    JSONObject jo = protocol.setMethod("getgoodslist")
                            .addParam("businessid", businessid)
                            .addParam("condtion", condtion)//搜索条件
                            .addParam("orderby", 0)
                            .addParam("pageindex", page)//当前页
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .post();

                    if (isDataInvalid(jo, handler, protocol)) {
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    List<ShoppingDetail> list = JSONArray.parseArray(jo.getString("rows"), ShoppingDetail.class);
                    Pager pager = PagerUtils.createPager(page, jo);
                    map.put("list", list);
                    map.put("pager", pager);
                    // currentItem is never sent to the server; it only travels back to the
                    // listener inside the map.
                    map.put("currentItem", currentItem);
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * 搜索商品
     * @param page         第几页
     * @param condtion      筛选条件
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void searchShoppingName2(final int currentItem,final int page, String condtion, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "searchShoppingName2");
        new HandlerThread(className, "searchShoppingName2") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // Posting search also fixes orderby at 0. removeUserParam is called after the
                    // paging parameters and before orderby and city, and city is added with a null
                    // value.
                    JSONObject jo = protocol.setMethod("getpostingslist")
                            .addParam("condtion", condtion)//搜索条件
                            .addParam("pageindex", page)//当前页
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .removeUserParam()
                            .addParam("orderby", 0)
                            .addParam("city", null)
                            .post();
                    if (isDataInvalid(jo, handler, protocol)) {
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // Results are parsed into Posting objects rather than ShoppingDetail. The map
                    // keys match searchShoppingName, so a listener can read either reply the same
                    // way.
                    List<Posting> list = JSONArray.parseArray(jo.getString("rows"),Posting.class);
                    Pager pager = PagerUtils.createPager(page, jo);
                    map.put("list", list);
                    map.put("pager", pager);
                    map.put("currentItem",currentItem);
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
