/*
 * Loads the category rows below one subtier id and delivers them through the caller's handler.
 * queryCatagoryList creates the handler, then starts a HandlerThread that posts
 * getsumciergoodstypelist with subtierid. A valid reply is sent with code 256; any exception goes
 * out as code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CategoryService extends BaseService {
    private static String className = getClassName(CategoryService.class);

    public static void queryCatagoryList(int subtierid, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryCatagoryList");
        new HandlerThread(className, "queryCatagoryList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getsumciergoodstypelist")
                            .addParam("subtierid", subtierid)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // Only the rows field is parsed, into ThreeCategory.RowsBean. The list is
                        // sent bare, with no pager or map, and the request carries no page
                        // parameters.
                        List<ThreeCategory.RowsBean> rows = JSONArray.parseArray(jo.getString("rows"), ThreeCategory.RowsBean.class);
                        handler.sendMessage(protocol, 256, rows);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
