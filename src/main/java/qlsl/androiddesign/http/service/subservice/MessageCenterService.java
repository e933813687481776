/*
 * Loads one page of notifications for the logged-in user on a new HandlerThread. It sends the
 * parsed Message list and a Pager to the HttpHandler as a map with code 256, and sends any
 * exception with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Message;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class MessageCenterService extends BaseService {

    private static String className = getClassName(MessageCenterService.class);
    /**
     * No progress text is set before the query starts. The page number is sent as pageindex and is
     * reused by PagerUtils.createPager, so the pager matches the requested page.
     */
    public static void queryMessage(final int page,  FunctionView<?> view, HttpListener listener)
    {
        final HttpHandler handler = getHandler(view, listener, className, "queryMessage");

        new HandlerThread(className, "queryMessage") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // The user id is read from UserMethod inside the try, so a failure there is
                    // reported with code 1024 just like a network failure.
                    JSONObject object = protocol.setMethod("notifylist")
                            .addParam("pageindex", page)
                            .addParam("fuserid", UserMethod.getUser().getUserId())
                            .removeUserParam()
                        .addParam("pagesize", PagerUtils.PAGE_SIZE).post();
                    // The raw response is logged before it is checked.
                    Log.e("debug",object);

                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        List<Message> list = JSONArray.parseArray(object.getString("rows"), Message.class);
                        Pager pager = PagerUtils.createPager(page, object);
                        map.put("list", list);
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
}
