/*
 * Shows a web page with the title bar. When the intent's data extra holds FragmentArgs, its name
 * becomes the title and its url is loaded; otherwise a fixed title and a bundled asset page are
 * used.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;

public class RefundView extends WebView {
	FragmentArgs args ;
	public RefundView(WebActivity activity) {
		super(activity);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		
		args = (FragmentArgs) activity.getIntent().getExtras().getSerializable("data");
		if (args != null) {
			setTitle((String) args.get("name"));
		} else {
			setTitle("退款须知");
		}
		showTitleBar();
		// Sets the WebViewClient to null, dropping any client set on webView before this point.
		webView.setWebViewClient(null);
	}

	@Override
	protected void initData() {
		if (args != null) {
			webView.loadUrl((String) args.get("url"));
		} else {
			webView.loadUrl("file:///android_asset/other/agreement.html");
		}
		// The progress bar is hidden right after loadUrl is called, not when the page finishes
		// loading.
		hideProgressBar();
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

}
