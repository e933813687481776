/*
 * Fetches one page of comments for a quick-repair record on a pooled thread. The record id, page
 * index and the shared page size are posted. The "rows" array is parsed into Trailer objects, and
 * a map of "list" and "pager" is sent to the handler with code 256. Exceptions are sent with code
 * 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class RepairDragCommentService extends BaseService {

    private static String className = getClassName(RepairDragCommentService.class);

    /**
     * page is used twice: it is sent as pageindex and passed to createPager with the response, so
     * the pager built here describes the same page that was requested.
     */
    public static void queryQuicklyRepairCommentList(final String quicklyrepairid, final int page, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryQuicklyRepairCommentList");
        ThreadManager.getThreadPool(className, "queryQuicklyRepairCommentList").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getquicklyrepaircommentlist")
                            .addParam("quicklyrepairid", quicklyrepairid)
                            .addParam("pageindex",page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE).post();
                    // Logs the raw response before it is validated.
                    Log.e("zcj",jo);
                    if (isDataInvalid(jo, handler, protocol)) return;
                    HashMap<String, Object> map = new HashMap<>();
                    // Each row is mapped onto a Trailer. If rows cannot be parsed, the exception
                    // goes to the catch, and no partial map is sent.
                    List<Trailer> list = JSONArray.parseArray(jo.getString("rows"), Trailer.class);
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
