/*
 * Handles the merchant sign-up flow. One call loads the rows of "getbusinessmainlist" as
 * ShopsAuthentication items, and the other submits the completed application. The submit call
 * reads the caller's form list by position, turns the chosen scope items into a JSON string and
 * posts everything with the user's id. On success it shows a notice and refreshes the user info on
 * the UI thread. Both calls run their request in a started HandlerThread and report through an
 * HttpHandler with code 256, or with 1024 on an exception.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.otherentity.ShopsAuthentication;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.runfeng.UIUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 商家入驻
 */
public class ShopsAuthenticationService extends BaseService {

    private static String className = getClassName(ShopsAuthenticationService.class);

    public static void queryGetbusinessmainlist(final FunctionView<?> functionView, final HttpListener listener) {

        final HttpHandler handler = getHandler(functionView, listener, className, "queryGetbusinessmainlist");

        new HandlerThread(className, "queryGetbusinessmainlist") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                JSONObject jsonObject = null;

                try {
                    jsonObject = httpProtocol.setMethod("getbusinessmainlist").post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    HashMap<String, Object> map = new HashMap<>();

                    // The parsed rows are cast to ArrayList and returned under "list"; no pager is
                    // built because the request sends no paging parameters.
                    ArrayList<ShopsAuthentication> list = (ArrayList<ShopsAuthentication>) JSON.parseArray(jsonObject.getString("rows"), ShopsAuthentication.class);


                    map.put("list", list);
                    handler.sendMessage(httpProtocol, 256, map);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                    // 错误监听
                }
            }
        }.start();
    }

    /**
     * Submits "businessauthentication". Only the supplierid of each item in listBusinessmain is
     * sent. list is the form, with one map per field, and what each map supplies depends on its
     * index, as the loop below handles it.
     */
    public static void createBusinessauthentication(final List<ShopsAuthentication> listBusinessmain,final List<HashMap<String, Object>> list, final FunctionView<?> functionView, final HttpListener listener) {

        final HttpHandler handler = getHandler(functionView, listener, className, "createBusinessauthentication");

        new HandlerThread(className, "createBusinessauthentication") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol()
                        .setMethod("businessauthentication");

                String businessmain = null;

                try {

                    List<HashMap<String, String>> list_businessmain = new ArrayList<>(); // 经营范围列表

                    for (ShopsAuthentication item : listBusinessmain) {

                        HashMap<String, String> map = new HashMap<>();

                        map.put("supplierid", item.getSupplierid());
                        list_businessmain.add(map);
                    }
                    // Each scope was reduced to {"supplierid": id}. For example, ids a and b
                    // become [{"supplierid":"a"},{"supplierid":"b"}]. This string is sent only if
                    // the form has an entry at index 6.
                    businessmain = JSON.toJSONString(list_businessmain);// 转成json格式

                    for (int index = 0, size = list.size(); index < size; index++) {

                        HashMap<String, Object> map = list.get(index);// 获取Hashmap

                        String key = (String) map.get("key");// 获取key

                        String value;

                        // Index 1 is the region field: its "province", "city" and "couny" entries
                        // are sent as provincename, cityname and areaname, and its "key" is not
                        // used.
                        if(index == 1){

                            httpProtocol.addParam("provincename", (String) map.get("province"));

                            httpProtocol.addParam("cityname", (String) map.get("city"));

                            httpProtocol.addParam("areaname", (String) map.get("couny"));

                        } else {
                            // For other indices the map's "key" names the parameter, and the value
                            // source depends on position: index 6 takes the serialised scope list,
                            // 7 to 10 take "img", and the rest take "value". A value that is not a
                            // String makes the cast fail, and the call ends with code 1024.
                            switch (index){

                                case 6:

                                    value = businessmain;
                                    break;

                                case 7:
                                case 8:
                                case 9:
                                case 10:

                                    value = (String) map.get("img");
                                    break;

                                default:

                                    value = (String) map.get("value");
                                    break;
                            }
                            httpProtocol.addParam(key, value);// 参数添加
                        }
                    }

                    // removeUserParam() runs after all form fields are added and before "fuserid"
                    // is set from the logged-in user.
                    httpProtocol.removeUserParam()
                            .addParam("fuserid", UserMethod.getUser().getUserId());


                    JSONObject jsonObject = httpProtocol.post();
                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    // The toast and the user-info refresh act on the view, so they are posted to
                    // the UI thread; the post is queued before the 256 message is sent.
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                            functionView.showToast("正在审核中");

                            MemberService.getUserInfo(functionView, functionView.activity);// 更新用户信息

                        }
                    });
                    handler.sendMessage(httpProtocol, 256, "登录成功");

                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();

    }

}
