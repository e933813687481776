/*
 * Fetches the list of express companies on a pooled thread after showing the view's progress bar.
 * The "rows" array is parsed into Express objects and sent as "list" in a map with code 256. No
 * pager is built here. Exceptions are sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import qlsl.androiddesign.entity.otherentity.Express;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class SendGoodsService extends BaseService {

    private static String className = getClassName(SendGoodsService.class);

    public static void queryExpressagecompany(FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryExpressagecompany");
        // Called directly on the calling thread before the request is queued, so functionView is
        // dereferenced here and must be non-null.
        functionView.showProgressBar();
        ThreadManager.getThreadPool(className, "queryExpressagecompany").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getexpressagecompany").post();
                    if (isDataInvalid(jo, handler, protocol)) return;
                    HashMap<String, Object> map = new HashMap<>();
                    // The cast expects parseArray to return an ArrayList at runtime. Any other
                    // List type would throw ClassCastException, which is caught below.
                    ArrayList<Express> list = (ArrayList<Express>) JSON.parseArray(jo.getString("rows"), Express.class);
                    map.put("list", list);
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        });
    }
}
