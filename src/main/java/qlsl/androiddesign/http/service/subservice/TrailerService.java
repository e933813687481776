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
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 快修(type 1)与快拖(type 2)
 */
public class TrailerService extends BaseService {

    private static String className = getClassName(TrailerService.class);

    public static void queryQuickLyrepairList(final int page, final String servertype, final String longitude,
                                              final String latitude, final String province, final String city,
                                              final String type, FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询");
        final HttpHandler handler = getHandler(view, listener, className, "queryQuickLyrepairList");
        new HandlerThread(className, "queryQuickLyrepairList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("getquicklyrepairlist")
                            .addParam("servertype", servertype)
                            .addParam("longitude", longitude)
                            .addParam("latitude", latitude)
                            .addParam("province", province)
                            .addParam("city", city)
                            .addParam("type", type)
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE).post();

                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        List<Trailer> list = JSONArray.parseArray(object.getString("rows"), Trailer.class);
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
