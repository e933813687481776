/*
 * Fetches one page of comments for a goods item on a pooled thread. It posts goodsid, pageindex
 * and pagesize, parses "rows" into ShoppingComment objects, and sends a map of "list" and "pager"
 * with code 256. Exceptions, including parse failures, are sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingComment;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingCommentService extends BaseService {

    private static String className = getClassName(ShoppingCommentService.class);

    public static void queryGoodsCommentList(final String goodsid, final int page, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryGoodsCommentList");
        ThreadManager.getThreadPool(className, "queryGoodsCommentList").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    // pageindex is the same page value later given to createPager, so the pager
                    // matches the page requested. pagesize is the shared PagerUtils.PAGE_SIZE.
                    JSONObject jo = protocol.setMethod("getgoodscommentlist").addParam("goodsid", goodsid).addParam("pageindex", page).addParam("pagesize", PagerUtils.PAGE_SIZE).post();
                    if (isDataInvalid(jo, handler, protocol)) return;
                    HashMap<String, Object> map = new HashMap<>();
                    List<ShoppingComment> list = JSONArray.parseArray(jo.getString("rows"), ShoppingComment.class);
                    // The pager is built from both the requested page and the response. The caller
                    // receives it under "pager" next to the parsed list.
                    Pager pager = PagerUtils.createPager(page, jo);
                    map.put("list", list);
                    map.put("pager", pager);
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }

}
