/*
 * Sends requests to the server for lists of job adverts and for deleting an advert, runs each one
 * off the UI thread, and hands the result back through an HttpHandler. Each public method first
 * gets a handler tagged with this class and a method name. It then runs the HTTP call on a new
 * HandlerThread or, for queryJobList2, inside a JobAsyncTask. A success is sent as a map or a text
 * with code 256, and any exception is sent with code 1024. The static mJobListTask keeps the last
 * JobAsyncTask so that cancelTask can stop it.
 */
package qlsl.androiddesign.http.service.subservice;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.asynctask.subasynctask.JobAsyncTask;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class JobService extends BaseService {

    /**
     * Class label computed once and passed, together with each method name, to getHandler and
     * HandlerThread.
     */
    private static String className = getClassName(JobService.class);

    /**
     * Queries one page of adverts filtered by type, province and city. The city argument is also
     * put into the result map under "city", next to "list" and "pager".
     */
    public static void queryJobList(final int pageindex, final String type, final String province, final String city,
                                    FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询");
        final HttpHandler handler = getHandler(view, listener, className, "queryJobList");
        new HandlerThread(className, "queryJobList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    // Parameters are chained before post(). Page size always comes from
                    // PagerUtils.PAGE_SIZE, so only the page index varies per call.
                    JSONObject object = protocol.setMethod("getadvertiseslist").addParam("type", type)
                            .addParam("pageindex", pageindex).addParam("province", province)
                            .addParam("city", city).removeUserParam()
                        .addParam("pagesize", PagerUtils.PAGE_SIZE).removeUserParam().post();

                    // The result is built and sent only when isDataInvalid returns false.
                    // Otherwise this thread sends nothing more.
                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        // rows is parsed into RecruitJob objects, and the pager is built from the
                        // requested page index plus the response.
                        List<RecruitJob> list = JSONArray.parseArray(object.getString("rows"), RecruitJob.class);
                        Pager pager = PagerUtils.createPager(pageindex, object);
                        map.put("list", list);
                        map.put("city", city);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from building, posting or parsing goes to the handler with
                    // code 1024 and the exception object.
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
    /**
     * Same query without province and city. The result map holds only list and pager, and the raw
     * response is logged before it is checked.
     */
    public static void queryJobList(final int pageindex, final String type,
                                    FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询");
        final HttpHandler handler = getHandler(view, listener, className, "queryJobList");
        new HandlerThread(className, "queryJobList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("getadvertiseslist").addParam("type", type)
                            .addParam("pageindex", pageindex)
                        .addParam("pagesize", PagerUtils.PAGE_SIZE).post();
                    Log.e("debug",object);
                    if (!isDataInvalid(object, handler, protocol)) {
                        HashMap<String, Object> map = new HashMap<>();
                        List<RecruitJob> list = JSONArray.parseArray(object.getString("rows"), RecruitJob.class);
                        Pager pager = PagerUtils.createPager(pageindex, object);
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
     * 删除招聘和求职
     */

    public static void DeleteDeladVertises(final String id,  FunctionView<?> view, HttpListener listener) {

        // Deletes the advert with the given id and sends the current user's id from UserMethod as
        // fuserid. A success sends only a fixed text with code 256, not response data.
        view.setProgressBarText("正在删除");
        final HttpHandler handler = getHandler(view, listener, className, "DeleteDeladVertises");
        new HandlerThread(className, "DeleteDeladVertises") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("deladvertises")
                            .addParam("id", id).removeUserParam()
                            .addParam("fuserid", UserMethod.getUser().getUserId())
                            .post();
                    Log.e("debug", protocol.getParams());
                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
    /**
     * Last task started by queryJobList2, shared by all calls. A new queryJobList2 call replaces
     * this reference without cancelling the earlier task.
     */
    private static AsyncTask<Void, Void, Void> mJobListTask;

    public static void queryJobList2 (final int pageindex, final String type, final String city,
                                   FunctionView<?> view, HttpListener listener) {

        view.setProgressBarText("正在查询求职");
        final HttpHandler handler = getHandler(view, listener, className, "queryJobList");
        // The handler is tagged queryJobList, the same name the thread-based queries use. The
        // request itself runs inside JobAsyncTask rather than in this class.
        mJobListTask=new JobAsyncTask(type,pageindex,city,handler).execute();

    }
    /**
     * Cancels the stored task with interruption allowed and clears the field, so calling this
     * twice does nothing the second time.
     */
    public static void cancelTask(){
        if(mJobListTask!=null){
            mJobListTask.cancel(true);
            mJobListTask=null;
        }
    }
}
