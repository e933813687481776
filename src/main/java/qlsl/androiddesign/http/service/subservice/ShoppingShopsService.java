/*
 * Covers shop-level requests: a paged shop list from "getlikebusinesslist" for a businessid,
 * sharing a shop, and following or unfollowing one. Each method gets an HttpHandler for its view
 * and listener, runs its post in a started HandlerThread and returns before the reply. Results
 * come back through handler.sendMessage with code 256 on success, 257 with a server message, or
 * 1024 with a caught exception, as the inline comments mark them.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.entity.otherentity.ShareShops;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingShopsService extends BaseService {

    private static String className = getClassName(ShoppingShopsService.class);

    /**
     * 查询网络分页列表
     *
     * @param businessid
     * @param page
     * @param functionView
     * @param listener
     */
    public static void querylikebusinesslist(final String businessid, final int page, final FunctionView<?> functionView, final HttpListener listener) {

        // Paging uses the caller's page as pageindex and the shared PagerUtils.PAGE_SIZE as
        // pagesize. The reply comes back as a map with "list" holding BusinessDetail rows and
        // "pager" built from page and the response.
        final HttpHandler handler = getHandler(functionView, listener, className, "querylikebusinesslist");

        new HandlerThread(className, "querylikebusinesslist") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {
                    JSONObject jsonObject = httpProtocol.setMethod("getlikebusinesslist")
                            .addParam("businessid", businessid)
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    HashMap<String, Object> map = new HashMap<>();

                    List<BusinessDetail> list = JSONArray.parseArray(jsonObject.getString("rows"), BusinessDetail.class);

                    Pager pager = PagerUtils.createPager(page, jsonObject);

                    map.put("list", list);// 列表

                    map.put("pager", pager);// 分页
                    // 成功回调
                    handler.sendMessage(httpProtocol, 256, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    //失败回调
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();

    }

    /**
     * 分享店铺
     *
     * @param businessid
     * @param functionView
     * @param listener
     */
    public static void queryShareBusiness(final String businessid, final FunctionView<?> functionView, final HttpListener listener) {

        // Share request: the shop id goes out as "fbusinessid", removeUserParam() is applied, and
        // the logged-in user's id is added as "fuserid". That id is read from UserMethod.getUser()
        // inside the try, so a failure there reaches the caller as code 1024.
        final HttpHandler handler = getHandler(functionView, listener, className, "queryShareBusiness");

        new HandlerThread(className, "queryShareBusiness") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {

                    JSONObject jsonObject = httpProtocol.setMethod("sharebusiness")
                            .addParam("fbusinessid", businessid)
                            .removeUserParam()
                            .addParam("fuserid", UserMethod.getUser().getUserId())
                            .post();
                    // Both the raw reply and the sent parameters are logged before the validity
                    // check, so they are written even for replies that isDataInvalid rejects.
                    Log.e("share", jsonObject);
                    Log.e("share", httpProtocol.getParams());

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    ShareShops share = JSON.toJavaObject(jsonObject, ShareShops.class);

                    // After the validity check, ShareShops.OK() still chooses between two results:
                    // the whole ShareShops object with 256, or only its message text with 257.
                    if (share.OK())

                        handler.sendMessage(httpProtocol, 256, share);// 成功回调
                    else
                        handler.sendMessage(httpProtocol, 257, share.getMsg());// 失败回调

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);// 服务器错误
                }
            }
        }.start();
    }

    /**
     * 关注/取消关注
     *
     * @param businessid
     * @param functionView
     * @param listener
     */
    public static void createCollectbusiness(final String collectid, final boolean type, final String businessid, final FunctionView<?> functionView, final HttpListener listener) {

        // type chooses the action: true posts "collectbusiness" and false posts
        // "cancelbusinesscollect"; both send the same collectid and businessid.
        final HttpHandler handler = getHandler(functionView, listener, className, "createCollectbusiness");

        new HandlerThread(className, "createCollectbusiness") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                String method;

                try {
                    if (type)
                        method = "collectbusiness";
                    else
                        method = "cancelbusinesscollect";

                    JSONObject jsonObject = httpProtocol.setMethod(method)
                            .addParam("collectid", collectid)
                            .addParam("businessid", businessid)
                            .post();

                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    // The payload is the type flag itself, so the listener learns whether a follow
                    // or an unfollow went through without reading the reply.
                    handler.sendMessage(httpProtocol, 256, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();

    }

}
