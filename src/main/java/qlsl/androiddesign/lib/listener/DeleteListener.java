/*
 * Adapts Bmob's delete callback to the app's HttpHandler. Building it logs the request; success
 * then sends 256 with a fixed "deleted" text, and failure sends 257 with a fixed "delete failed"
 * text followed by the server's reason.
 */
package qlsl.androiddesign.lib.listener;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.util.commonutil.Log;

public class DeleteListener extends cn.bmob.v3.listener.DeleteListener {
    private HttpHandler handler;

    public DeleteListener(HttpHandler handler, String className, String requestNumber) {
        this.handler = handler;
        outputThreadInfo(className, requestNumber);
    }

    @Override
    public void onSuccess() {
        handler.sendMessage(256, "删除成功~");
    }

    @Override
    public void onFailure(int status, String reason) {
        handler.sendMessage(257, "删除失败~：" + reason);
    }

    /**
     * Only logs the method label and class name, joined by <br/> breaks; no URL is printed.
     */
    private void outputThreadInfo(String superClassName, String thread) {
        Log.i("正在请求网络：" + thread + "<br/>" + superClassName + "<br/>url：略");
    }
}
