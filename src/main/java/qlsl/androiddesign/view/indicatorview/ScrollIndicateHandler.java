/*
 * Handler that refreshes the indicator of an ImageIndicatorView each time it receives a message,
 * holding the view only through a weak reference. Whatever posts messages to it decides when
 * refreshes happen.
 */
package qlsl.androiddesign.view.indicatorview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScrollIndicateHandler extends Handler {

    /**
     * Weak, so a message still queued after the view is gone does not keep the view in memory.
     */
    private WeakReference<ImageIndicatorView> weak;

    public ScrollIndicateHandler(ImageIndicatorView scrollIndicateView) {
        weak = new WeakReference<ImageIndicatorView>(scrollIndicateView);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImageIndicatorView scrollIndicateView = weak.get();
        // The view may already be collected by the time the message runs, and then the message
        // does nothing.
        if (scrollIndicateView != null) {
            scrollIndicateView.refreshIndicateView();
        }
    }
}
