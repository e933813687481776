package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.service.subservice.RecruitDetailService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.runfeng.UIUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 招聘/求职的评论与回复
 */
public class CommentService extends BaseService {

    private static String className = getClassName(CommentService.class);

    /**
     * 发表评论，parentid 为被回复的评论（为空则是评论本身）；成功后重新查询评论列表
     */
    public static void createComment(final RecruitJob recruitJob, final Object parentid, final String advertisesid,
                                     final String content, final FunctionView<?> view, final HttpListener listener) {

        view.setProgressBarText("正在发送");
        final HttpHandler handler = getHandler(view, listener, className, "createComment");
        new HandlerThread(className, "createComment") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject object = protocol.setMethod("createcomment")
                            .addParam("advertisesid", advertisesid)
                            .addParam("parentid", parentid)
                            .addParam("content", content).post();

                    if (!isDataInvalid(object, handler, protocol)) {
                        handler.sendMessage(protocol, 256, "评论成功");
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                RecruitDetailService.queryRecruitDetailList(recruitJob, view, listener);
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
