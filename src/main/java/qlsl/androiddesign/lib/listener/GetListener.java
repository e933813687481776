/*
 * Forwards a single-object Bmob fetch to an HttpHandler. Building it logs the request; success
 * sends 256 with the fetched object itself, and failure sends 257 with only the reason text,
 * dropping the status.
 */
package qlsl.androiddesign.lib.listener;

import cn.bmob.v3.BmobObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.util.commonutil.Log;

public class GetListener<T extends BmobObject> extends cn.bmob.v3.listener.GetListener<T> {
    private HttpHandler handler;

    public GetListener(HttpHandler handler, String className, String requestNumber) {
        this.handler = handler;
        outputThreadInfo(className, requestNumber);
    }

    @Override
    public void onSuccess(T t) {
        handler.sendMessage(256, t);
    }

    @Override
    public void onFailure(int status, String reason) {
        handler.sendMessage(257, reason);
    }

    private void outputThreadInfo(String superClassName, String thread) {
        Log.i("正在请求网络：" + thread + "<br/>" + superClassName + "<br/>url：略");
    }
}
