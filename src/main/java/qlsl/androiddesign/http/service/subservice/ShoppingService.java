/*
 * Loads goods categories for the category screens. queryCatagoryList fetches the top-level types
 * once and shapes them into a group list plus a parallel child list. queryCatagoryListChild
 * fetches one level of children for a supplier and appends them straight into a list that the
 * caller owns. Both run their post in a started HandlerThread and answer through an HttpHandler
 * with code 256, or with 1024 on an exception. The child query also disables the ListView while
 * its request runs and re-enables it on every exit path.
 */
package qlsl.androiddesign.http.service.subservice;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingService extends BaseService {

    private static String className = getClassName(ShoppingService.class);

    /**
     * 查询列表-初始化列表
     *
     * @param functionView
     * @param listener
     */
    public static void queryCatagoryList(final boolean isPost,final FunctionView<?> functionView, final HttpListener listener) {

        functionView.setProgressBarText("正在获取分类列表");

        final HttpHandler handler = getHandler(functionView, listener, className, "queryCatagoryList");

        new HandlerThread(className, "queryCatagoryList") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {

                    JSONObject jsonObject;

                    if(isPost)// 是否传post参数

                        jsonObject = httpProtocol.setMethod("getsuppliergoodstypelist").post();
                    else
                        jsonObject = httpProtocol.setMethod("getsuppliergoodstypelist")
                                .removeUserParam()
                                .post();



                    if (isDataInvalid(jsonObject, handler, httpProtocol)) return;

                    List<Category.RowsBean> list = JSONArray.parseArray(jsonObject.getString("rows"), Category.RowsBean.class);

                    HashMap<String, Object> map = new HashMap<>();

                    ArrayList<HashMap<String, Category.RowsBean>> groupList = new ArrayList<>();// group映射

                    ArrayList<ArrayList<HashMap<String, Category.RowsBean>>> childList = new ArrayList<>();// child映射

                    // Each row becomes a group unless its getSuppliertype() contains "积分兑换". Such
                    // rows are left out of groupList and childList but still appear in the raw
                    // "list" entry. A null "rows" or a null supplier type throws here, and the
                    // whole call ends with code 1024.
                    for (Category.RowsBean group : list) {

                        HashMap<String, Category.RowsBean> map_group = new HashMap<>();

                        if(!group.getSuppliertype().contains("积分兑换")){

                            map_group.put("group", group);

                            groupList.add(map_group);

                            ArrayList<HashMap<String, Category.RowsBean>> currentChildList = new ArrayList<>();

                            for (Category.RowsBean child : list) {

                                HashMap<String, Category.RowsBean> map_child = new HashMap<>();
                                // 待添加child
                                map_child.put("child", child);
                            }

                            // One child list is appended for each kept group, so index i of
                            // childList belongs to index i of groupList.
                            childList.add(currentChildList);
                        }
                    }

                    // This request sends no page number, so the pager is built as page 1 of the
                    // reply.
                    Pager pager = PagerUtils.createPager(1, jsonObject);

                    map.put("groupList", groupList);// group自身栏目变量

                    map.put("childList", childList);// child所在列

                    map.put("list", list);//列表list

                    map.put("pager",pager);// 分页

                    map.put("businesslist", false);// 是否是商家选择商品界面

                    handler.sendMessage(httpProtocol, 256, map);
                } catch (Exception e) {
                    Log.e(e);
                    e.printStackTrace();
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * 查询列表-点击listview的child item事件
     *
     * @param childList
     * @param listener
     */
    public static void queryCatagoryListChild(final ListView listView,
                                              final ArrayList<HashMap<String, ShoopChildList.RowsBean>> childList, final String supplierid,
                                              final int id, final FunctionView<?> functionView, final HttpListener listener) {

        // The ListView is disabled before anything else so the user cannot fire another child
        // request while this one runs; each path out of run() below posts a re-enable to the UI
        // thread.
        listView.setEnabled(false);

        functionView.setProgressBarText("正在获取分类列表");

        final HttpHandler handler = getHandler(functionView, listener, className, "queryCatagoryListChild");

        new HandlerThread(className, "queryCatagoryListChild") {
            @Override
            public void run() {

                HttpProtocol httpProtocol = new HttpProtocol();

                try {

                    String method = null;

                    // id picks the server method: 0 asks for "getsubtiergoodstypelist" and 1 for
                    // "getsumciergoodstypelist"; either one is sent with the supplierid.
                    switch (id) {//获取分类列表id

                        case 0:// 小分类

                            method = "getsubtiergoodstypelist";
                            break;
                        case 1:// 大分类

                            method = "getsumciergoodstypelist";
                            break;

                        default:
                            break;
                    }

                    JSONObject jsonObject = httpProtocol.setMethod(method)
                            .addParam("supplierid", supplierid)
                            .post();

                    // An invalid reply must still re-enable the list before returning, or the
                    // ListView would stay disabled after this early exit.
                    if (isDataInvalid(jsonObject, handler, httpProtocol)) {
                        // 数据无效时也重新启用
                        functionView.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setEnabled(true);
                            }
                        });
                        return;
                    }

                    List<ShoopChildList.RowsBean> list = JSONArray.parseArray(jsonObject.getString("rows"), ShoopChildList.RowsBean.class);

                    // Parsed rows are wrapped as {"child": row} and appended to the caller's
                    // childList from this background thread. The list is not cleared first, so
                    // repeated calls add to what is already there.
                    for (ShoopChildList.RowsBean child : list) {

                        HashMap<String, ShoopChildList.RowsBean> map_child = new HashMap<>();
                        // 待添加child
                        map_child.put("child", child);

                        childList.add(map_child);
                    }

                    // 在UI线程中运行
                    functionView.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 设置启用
                            listView.setEnabled(true);
                        }
                    });

                    // The payload is an empty string: the fetched children reach the caller only
                    // through the childList it passed in.
                    handler.sendMessage(httpProtocol, 256, "");
                } catch (Exception e) {
                    Log.e(e);
                    e.printStackTrace();
                    // On the exception path the list is re-enabled as well before code 1024 is
                    // sent with the exception.
                    functionView.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.setEnabled(true);
                        }
                    });
                    handler.sendMessage(httpProtocol, 1024, e);
                }
            }
        }.start();
    }




}
