/*
 * Forwards a Bmob save result to an HttpHandler. Building it logs the request; success sends 256
 * with a fixed "published" text whatever was saved, and failure sends 257 with the server's
 * reason, dropping the status.
 */
package qlsl.androiddesign.lib.listener;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.util.commonutil.Log;

public class SaveListener extends cn.bmob.v3.listener.SaveListener {
    private HttpHandler handler;

    public SaveListener(HttpHandler handler, String className, String requestNumber) {
        this.handler = handler;
        outputThreadInfo(className, requestNumber);
    }

    @Override
    public void onSuccess() {
        handler.sendMessage(256, "发布成功~");
    }

    @Override
    public void onFailure(int status, String reason) {
        handler.sendMessage(257, reason);
    }

    private void outputThreadInfo(String superClassName, String thread) {
        Log.i("正在请求网络：" + thread + "<br/>" + superClassName + "<br/>url：略");
    }
}
