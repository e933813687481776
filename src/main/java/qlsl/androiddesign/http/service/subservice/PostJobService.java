/*
 * Publishes or edits a job advert by turning a list of form rows into request parameters and
 * posting them on a new HandlerThread. Both methods read the list by position: row 1 gives
 * province and city, rows 2 and 3 read the time and price keys, and the other rows read value. A
 * response that passes isDataInvalid ends with code 256 and a fixed text. Any exception, including
 * a bad row, sends code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PostJobService extends BaseService {

    private static String className = getClassName(PostJobService.class);

    /**
     * list must follow the fixed form order that matches params: index 0 title, 1 region, 2
     * drivertime, 3 pay, 4 workhistory, 5 remark, 6 mobile.
     */
    public static void insertAdvertises( final String type,final List<HashMap<String,Object>> list, FunctionView<?> view, HttpListener listener) {

        final HttpHandler handler = getHandler(view, listener, className, "insertAdvertises");

        new HandlerThread(className, "insertAdvertises") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                // setMethod runs outside the try, so an exception from it is not caught or
                // reported by this method.
                protocol.setMethod("sendadvertises");
                try {

                    // params is indexed by row position. Its "province" entry at index 1 is never
                    // read, because row 1 is handled separately.
                    String[] params = new String[]{"title", "province", "drivertime", "pay",
                            "workhistory", "remark", "mobile"};
                    // With more than seven rows, params[i] throws ArrayIndexOutOfBoundsException,
                    // which the catch reports with code 1024. A row value that is not a String
                    // throws ClassCastException and is reported the same way.
                    for (int i = 0, len = list.size(); i < len; i++) {
                        HashMap<String, Object> row = list.get(i);
                        // 第1项为地区，分别提交省和市，市为空时用当前城市
                        if (i ==1 ) {
                            // Example: a row with a province and an empty city sends that
                            // province, then Constant.city as city.
                            String province = (String) row.get("province");
                            String city = (String) row.get("city");
                            protocol.addParam("province", province);
                            if (TextUtils.isEmpty(city)) {
                                city = Constant.city;
                            }
                            protocol.addParam("city", city);
                        } else {
                            String value;
                            // Row 2 reads the key time and row 3 reads price. A row that has only
                            // value at those positions passes null to addParam for drivertime or
                            // pay.
                            if (i == 2) {
                                value = (String) row.get("time");
                            } else if (i == 3) {
                                value = (String) row.get("price");
                            } else {
                                value = (String) row.get("value");
                            }
                            protocol.addParam(params[i], value);
                        }
                    }
                    // type is added after all the row parameters, just before posting.
                    protocol.addParam("type", type);
                    JSONObject object = protocol.post();

                    if (isDataInvalid(object, handler, protocol)) {
                        return;
                    }
                    handler.sendMessage(protocol, 256, "发布成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
    /**
     * 修改招聘和求职
     */

    public static void UpdateEditadvertises(final String id, final String type, final List<HashMap<String,Object>> list,
                                            FunctionView<?> view, HttpListener listener) {

        // Edits advert id with the same row-to-parameter mapping as insertAdvertises, then adds
        // type and id. Both the response and the sent parameters are logged after posting.
        final HttpHandler handler = getHandler(view, listener, className, "UpdateEditadvertises");
        new HandlerThread(className, "UpdateEditadvertises") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                protocol.setMethod("editadvertises");
                try {
                    String[] params = new String[]{"title", "province", "drivertime", "pay",
                            "workhistory", "remark", "mobile"};
                    for (int i = 0, len = list.size(); i < len; i++) {
                        HashMap<String, Object> row = list.get(i);
                        if (i ==1 ) {
                            String province = (String) row.get("province");
                            String city = (String) row.get("city");
                            protocol.addParam("province", province);
                            // An empty city falls back to Constant.city here too.
                            if (TextUtils.isEmpty(city)) {
                                city = Constant.city;
                            }
                            protocol.addParam("city", city);
                        } else {
                            String value;
                            if (i ==2) {
                                value = (String) row.get("time");
                            } else if (i ==3) {
                                value = (String) row.get("price");
                            } else {
                                value = (String) row.get("value");
                            }
                            protocol.addParam(params[i], value);
                        }
                    }
                    protocol.addParam("type", type);
                    // id names the advert being edited, and it is the only parameter
                    // insertAdvertises does not send.
                    protocol.addParam("id", id);
                    JSONObject object = protocol.post();
                    Log.e("debug",object);
                    Log.e("debug",protocol.getParams());
                    if (isDataInvalid(object, handler, protocol)) {
                        return;
                    }
                    // A success sends a fixed text rather than the response object.
                    handler.sendMessage(protocol, 256, "修改成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
