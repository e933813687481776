/*
 * Loads the comment list for one recruitment post and merges it into the RecruitJob the caller
 * already holds. The given job is turned into JSON, the response fields are laid over it, and the
 * merged JSON is turned into a new RecruitJob sent to the handler with code 256. Failures are sent
 * with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;

public class RecruitDetailService extends BaseService {

    private static String className = getClassName(RecruitDetailService.class);

    public static void queryRecruitDetailList(final RecruitJob recruitJob, FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener, className, "queryRecruitDetailList");
        new HandlerThread(className, "queryRecruitDetailList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    // Only advertisesid from the given job is sent with the request.
                    JSONObject jo = protocol.setMethod("getadvertisescommentlist")
                            .addParam("advertisesid",recruitJob.getAdvertisesid()).post();
                    // Logged before validation, so invalid responses are logged too.
                    Log.e("zcj",jo);
                    if (isDataInvalid(jo, handler, protocol)) return;
                    JSONObject jo_old=(JSONObject) JSON.toJSON(recruitJob);
                    JSONObject jo_parent=new JSONObject();
                    // Order matters: the old fields go in first and the response second, so a key
                    // present in both takes the response's value. For example, old {a:1,b:2}
                    // merged with response {b:3,c:4} gives {a:1,b:3,c:4}.
                    jo_parent.putAll(jo_old);
                    jo_parent.putAll(jo);
                    // A new RecruitJob is built from the merged JSON, and this method does not
                    // modify the recruitJob argument.
                    RecruitJob object = JSON.toJavaObject(jo_parent, RecruitJob.class);
                    handler.sendMessage(protocol, 256, object);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

}
