/*
 * Fetches the handling details of one order on a pooled ThreadManager thread and sends them to an
 * HttpHandler. The whole response becomes a LogisticMessage. Only when its remark is empty are the
 * Traces entries parsed into a list as well.
 */
package qlsl.androiddesign.http.service.subservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.LogisticsData;
import qlsl.androiddesign.entity.otherentity.LogisticMessage;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class LogisticMessageService extends BaseService {

    private static String className = getClassName(LogisticMessageService.class);

    /**
     * No progress text is set before starting. The result map always holds "message" and holds
     * "list" only when the remark is empty.
     */
    public static void queryOrderhandle(final String orderid, FunctionView<?> view, HttpListener listener) {

        final HttpHandler handler = getHandler(view, listener, className, "queryOrderhandle");
        ThreadManager.getThreadPool(className, "queryOrderhandle").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("orderhandle")
                            .addParam("orderid", orderid).post();
                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        LogisticMessage message = AbJsonUtil.fromJson(object.toString(), LogisticMessage.class);
                        // An empty or null remark selects the trace path. With a non-empty remark
                        // the listener gets the message and no list key.
                        if (TextUtils.isEmpty(message.getRemark())) {
                            List<LogisticsData> list = JSONArray.parseArray(object.getString("Traces"), LogisticsData.class);
                            // The list is reversed in place, so it reaches the listener in the
                            // opposite order to the server's Traces array.
                            Collections.reverse(list);
                            map.put("list", list);
                        }
                        map.put("message", message);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, parsing or mapping failures go to the handler as code 1024 with the
                    // exception.
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }

}
