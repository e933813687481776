/*
 * Loads home-page data from the server: the banner list, and the sub-category list for one
 * supplier. Each method builds its handler on the caller's thread, then starts a HandlerThread
 * that sends a POST through a fresh HttpProtocol. The thread returns early if isDataInvalid flags
 * the response. Otherwise it parses the "rows" field into entity objects and sends the list with
 * code 256. Any exception goes out with code 1024, and the protocol object is passed with every
 * message.
 */
package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.TabView1;
import qlsl.androiddesign.view.subview.commonview.TabView2;
import qlsl.androiddesign.view.subview.commonview.TabView3;
import qlsl.androiddesign.view.subview.commonview.TabView5;

/**
 * Function: 首页相关接口
 */

public class HomeService extends BaseService {

    /**
     * Class name tag shared by both methods for getHandler and HandlerThread.
     */
    private static String className = BaseService.getClassName(HomeService.class);

    /**
     * 获取首页的广告页
     * @param functionView  调用该方法的view
     * @param listener view与service之间的数据传递监听
     */
    public static void queryBannerList(FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler = getHandler(functionView, listener, className, "queryBannerList");
        new HandlerThread(className, "queryBannerList") {

            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // Every branch below assigns 1, so the request sends indexs 1 for a TabView5,
                    // for TabView1 to TabView3, and for any other view alike.
                    int indexs = 1;
                    if (functionView instanceof TabView5) {
                        indexs = 1;
                    } else if (functionView instanceof TabView1||functionView instanceof TabView2||functionView instanceof TabView3) {
                        indexs = 1;
                    }

                    JSONObject jo = protocol.setMethod("getadvertisement")
                            .addParam("indexs", indexs)
                            .post();
                    if(isDataInvalid(jo, handler, protocol)){
                        return;
                    }
                    // The banner list is taken from the "rows" string field of the response, not
                    // from the top-level object.
                    List<HomeBanner> list = JSONArray.parseArray(jo.getString("rows"), HomeBanner.class);
                    handler.sendMessage(protocol, 256, list);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }


    /**
     * 获取分类列表
     *
     * @param functionView 调用该方法的view
     * @param listener     view与service之间的数据传递监听
     */
    public static void queryCategoryList(String supplierid, FunctionView<?> functionView, HttpListener listener) {
        // supplierid is captured by the thread below, so it must stay effectively final. It is
        // sent unchanged as the only request parameter.
        final HttpHandler handler = getHandler(functionView, listener, className, "queryCategoryList");
        new HandlerThread(className, "queryCategoryList") {

            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getsubtiergoodstypelist")
                            .addParam("supplierid",supplierid)
                            .post();

                    if (isDataInvalid(jo, handler, protocol)) {
                        return;
                    }
                    // Parsed into ShoopChildList.RowsBean entries from the same "rows" field as
                    // the banner call, and sent as a plain list with no pager.
                    List<ShoopChildList.RowsBean> list = JSONArray.parseArray(jo.getString("rows"),
                                      ShoopChildList.RowsBean.class);
                    handler.sendMessage(protocol, 256, list);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
