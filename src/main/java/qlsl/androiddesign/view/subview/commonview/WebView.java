/*
 * Shows a web page full screen in an android.webkit.WebView, whose name this class shadows, hence
 * the fully qualified names. initView hides the title bar, enables JavaScript, hides the progress
 * bar when a page finishes and sets WebViewProgressListener as the chrome client. initData loads
 * the 'url' extra if there is one.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.webkit.WebViewClient;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.listener.WebViewProgressListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 网页，子类在 initView 中设置标题并在 initData 中加载地址
 */
public class WebView extends FunctionView<WebActivity> {

	/**
	 * Protected so subclasses can load their own pages into it.
	 */
	protected android.webkit.WebView webView;

	public WebView(WebActivity activity) {
		super(activity);
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		webView = (android.webkit.WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				hideProgressBar();
			}
		});
		webView.setWebChromeClient(new WebViewProgressListener());
	}

	@Override
	protected void initData() {
		String url = activity.getIntent().getStringExtra("url");
		// Without a url extra nothing is loaded and the progress bar is never shown.
		if (url != null) {
			showProgressBar();
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		// Releases the page's resources when the screen is destroyed; the view must not be used
		// after this.
		webView.destroy();
	}
}
