/*
 * Loads one page of the exchange log and hands it to the caller's handler. queryOrderList sets the
 * progress text, builds the handler, then starts a HandlerThread that posts coshingloglist with
 * pageindex and pagesize. A valid reply is parsed into ShoppingDetail rows plus a Pager and sent
 * in a map with code 256, while any exception is sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CoinService extends BaseService {
    private static String className = getClassName(CoinService.class);

    /**
     * 订单
     */
    public static void queryOrderList(final int page, final FunctionView<?> functionView,
                                      final HttpListener listener) {
        // The text is set on the calling thread, before the handler and the request thread exist.
        functionView.setProgressBarText("正在查询兑换记录");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryOrderList");
        new HandlerThread(className, "queryOrderList") {

            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("coshingloglist")
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<ShoppingDetail> list = JSONArray.parseArray(
                                jo.getString("rows"), ShoppingDetail.class);
                        // createPager gets the requested page number together with the whole
                        // reply, so the pager reflects the same response as the rows.
                        Pager pager = PagerUtils.createPager(page, jo);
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
