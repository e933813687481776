/*
 * Forwards the results of a Bmob query to an HttpHandler. Building it logs the request; onSuccess
 * sends 256 with the raw result list, and onError sends 257 with only the reason text, dropping
 * the status.
 */
package qlsl.androiddesign.lib.listener;

import cn.bmob.v3.BmobObject;

import java.util.List;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.util.commonutil.Log;

public class FindListener<T extends BmobObject> extends cn.bmob.v3.listener.FindListener<T> {
    private HttpHandler handler;

    public FindListener(HttpHandler handler, String className, String requestNumber) {
        this.handler = handler;
        outputThreadInfo(className, requestNumber);
    }

    @Override
    public void onSuccess(List<T> list) {
        handler.sendMessage(256, list);
    }

    @Override
    public void onError(int status, String reason) {
        handler.sendMessage(257, reason);
    }

    private void outputThreadInfo(String superClassName, String thread) {
        Log.i("正在请求网络：" + thread + "<br/>" + superClassName + "<br/>url：略");
    }
}
