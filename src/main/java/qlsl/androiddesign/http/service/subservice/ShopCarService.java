/*
 * Reads the shopping cart and deletes items from it. queryShopCarList posts getshoppingcartlist
 * and sends a map of ShoppingDetail "list", "pager" and "maxcouldusepoint". deleteShoppingCar
 * posts delshoppingcart. On a valid response it posts to the activity's UI thread, which shows a
 * toast and calls queryShopCarList for page 1, so the refreshed cart reaches the same listener.
 * Both methods set progress-bar text on the calling thread before starting work.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShopCarService extends BaseService {

    private static String className = getClassName(ShopCarService.class);

    /**
     * page is not sent with the request. It only feeds createPager, so the whole cart is requested
     * each time.
     */
    public static void queryShopCarList(final int page, final FunctionView<?> functionView, final HttpListener listener) {
        functionView.setProgressBarText("正在查询购物车");
        final HttpHandler handler = getHandler(functionView, listener, className, "queryShopCarList");
        new HandlerThread(className, "queryShopCarList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getshoppingcartlist").post();
                    if (isDataInvalid(jo, handler, protocol)) return;
                    HashMap<String, Object> map = new HashMap<>();
                    List<ShoppingDetail> list = JSONArray.parseArray(jo.getString("rows"), ShoppingDetail.class);
                    Pager pager = PagerUtils.createPager(page, jo);
                    map.put("list", list);
                    map.put("pager", pager);
                    // The server value is read as a string and converted, so "120" becomes 120. A
                    // missing or non-numeric value makes Integer.valueOf throw, and the whole
                    // result is then reported with code 1024 instead of the map.
                    map.put("maxcouldusepoint", Integer.valueOf(jo.getString("maxcouldusepoint")));
                    handler.sendMessage(protocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * A successful delete is not sent through the handler with code 256. It shows a toast and
     * triggers a new queryShopCarList call, and that call's result reaches the listener.
     */
    public static void deleteShoppingCar(final String shopcartid, final FunctionView<?> functionView, final HttpListener listener) {
        functionView.setProgressBarText("正在删除商品");
        final HttpHandler handler = getHandler(functionView, listener, className, "deleteShoppingCar");

        new HandlerThread(className, "deleteShoppingCar") {

            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("delshoppingcart")
                            .addParam("shopcartid", shopcartid).post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // queryShopCarList calls setProgressBarText on functionView before
                        // starting its own thread. For that reason the reload is posted to the
                        // activity's UI thread together with the toast.
                        functionView.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                functionView.showToast("删除成功");
                                // Always reloads page 1, so a caller that had loaded later pages
                                // receives only the first page back.
                                queryShopCarList(1,functionView,listener);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

}
