/*
 * Handler subclass that keeps its FunctionView and that view's activity only through weak
 * references. It offers shortcuts that wrap what and obj into a Message before sending, and it can
 * record the Protocol that was passed with a send.
 */
package qlsl.androiddesign.handler.basehandler;

import android.os.Message;

import java.lang.ref.WeakReference;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.xutils.Protocol;
import qlsl.androiddesign.view.baseview.FunctionView;

public class Handler extends android.os.Handler {
    private WeakReference<BaseActivity> mActivity = null;
    private WeakReference<FunctionView> functionView = null;
    private Protocol protocol;

    public Handler() {
    }

    public Handler(FunctionView<?> mfunctionView) {
        functionView = new WeakReference<FunctionView>(mfunctionView); //弱引用防止泄露
        // Throws ClassCastException if the view's activity is not a BaseActivity. get() is
        // non-null here because the caller still holds mfunctionView.
        mActivity = new WeakReference<BaseActivity>((BaseActivity) functionView.get().activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Beyond the base call this only reaches outputHandleReceiveMessageInfo, which has an
        // empty body, so subclasses supply the real handling.
        super.handleMessage(msg);
        outputHandleReceiveMessageInfo(msg);
    }

    public void sendMessage(int what, Object object) {
        sendMessage(obtainMessage(what, object));
    }

    public void sendMessage(Protocol protocol, int what, Object object) {
        // This single field is overwritten on each such send, so getProtocol returns the most
        // recently set protocol, not one tied to a given message.
        this.protocol = protocol;
        sendMessage(obtainMessage(what, object));
    }
    
    public void sendMessageDelayed(int what, Object object,long time) {
        sendMessageDelayed(obtainMessage(what, object), time);
    }

    private void outputHandleReceiveMessageInfo(Message msg) {
    }

    public Protocol getProtocol() {
        return protocol;
    }
}
