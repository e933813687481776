/*
 * WebChromeClient whose progress callback only defers to the base implementation, adding no
 * behaviour of its own.
 */
package qlsl.androiddesign.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @Description:[显示webView的处理进度的监听器]
 */
public class WebViewProgressListener extends WebChromeClient
{
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }
}
