/*
 * Publishes a goods item through the "publishgoods" method. The caller supplies the form as a list
 * of maps, each holding a "key" and a "value" entry, which are added as request parameters in list
 * order, with sumcierid appended last. Once isDataInvalid accepts the reply, it is converted to a
 * plain Object and handed back with code 256; any exception goes back with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingReleaseService extends BaseService {

    private static String className = getClassName(ShoppingReleaseService.class);

    public static void insertShopping(final String sumcierid,
        final List<HashMap<String, String>> list,
        final FunctionView<?> functionView, final HttpListener listener) {

        final HttpHandler handler = getHandler(functionView, listener, className, "insertShopping");

        new HandlerThread(className, "insertShopping") {

            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {
                    httpProtocol.setMethod("publishgoods");

                    for (HashMap<String, String> map : list) {// 循环赋予map

                        // Only the "key" and "value" entries of each map are read, so any other
                        // entries in the caller's maps are ignored.
                        httpProtocol.addParam(map.get("key"), map.get("value"));// 参数赋予
                    }

                    JSONObject jsonObject = httpProtocol.addParam("sumcierid", sumcierid).post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    // The whole reply is converted to a generic Object with no entity type, so the
                    // listener receives the raw structure.
                    Object object = JSON.toJavaObject(jsonObject, Object.class);

                    handler.sendMessage(httpProtocol, 256, object);
                } catch (Exception e) {

                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();
    }


}
