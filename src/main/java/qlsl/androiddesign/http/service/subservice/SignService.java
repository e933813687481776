package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 签到与积分商品
 */
public class SignService extends BaseService {

    private static String className = getClassName(SignService.class);

    /**
     * 积分商品列表
     */
    public static void queryPointsGoodsList(final int page, FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询");
        final HttpHandler handler = getHandler(view, listener, className, "queryPointsGoodsList");
        new HandlerThread(className, "queryPointsGoodsList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("getpointsgoodslist")
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE).post();

                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        List<ShoppingDetail> list = JSONArray.parseArray(object.getString("rows"), ShoppingDetail.class);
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

    /**
     * 签到，当天已签到时失败值为 40000
     */
    public static void createSign(FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在签到");
        final HttpHandler handler = getHandler(view, listener, className, "createSign");
        new HandlerThread(className, "createSign") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("createsign").post();

                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "签到成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
