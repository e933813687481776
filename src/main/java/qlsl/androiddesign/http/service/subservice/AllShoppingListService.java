/*
 * Fetches one page of businesses filtered by the businessname and businessmain values and hands
 * the result to the caller's handler. querybusinesslist builds the handler, then starts a
 * HandlerThread. Its run() posts the request, checks the reply with isDataInvalid, and on success
 * sends code 256 with a map; any exception is sent as code 1024 instead. The method returns as
 * soon as the thread is started, so results arrive only through the handler.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class AllShoppingListService extends BaseService {
    private static String className = getClassName(AllShoppingListService.class);

    public static void querybusinesslist(String businessname, String businessmain,
                                         int page, FunctionView<?> functionView, HttpListener listener) {
        // Uses getHandlerWithoutShowing rather than getHandler; the same handler object carries
        // both the success message and the exception message.
        final HttpHandler handler = getHandlerWithoutShowing(functionView, listener,
                className, "querybusinesslist");
        new HandlerThread(className, "querybusinesslist") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getbusinesslist")
                            .addParam("businessname", businessname)
                            .addParam("businessmain", businessmain)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .addParam("pageindex", page)
                            .post();
                    // The map is built only when isDataInvalid returns false; otherwise no message
                    // is sent from this block.
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<BusinessDetail> list = JSONArray.parseArray(
                                jo.getString("rows"), BusinessDetail.class);
                        Pager pager = PagerUtils.createPager(page, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        // The extra businesslist key, set to true, travels alongside list and
                        // pager, so a receiver can check for it to recognise this map.
                        map.put("businesslist", true);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

}
