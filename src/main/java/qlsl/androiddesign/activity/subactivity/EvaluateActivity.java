/*
 * Shows an evaluation screen with a product image, three text views, a counted text field and a
 * send button. initView binds the layout's views and starts the text field's draw thread with
 * content and a length read through Utils. initData then puts the first of the three text views in
 * the activated state and labels the button. Of all successful network operations, only
 * createSendordercomment reaches the base class handler.
 */
package qlsl.androiddesign.activity.subactivity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.SingleEditText;
import qlsl.androiddesign.view.subview.activityview.EvaluateView;

public class EvaluateActivity extends SeparateFunctionBaseActivity {

	public Utils util = Utils.getInstance();
	/**
	 * Fallback handed to getIntForKey with the key maxLength; 40 is used there unless that lookup
	 * yields another value.
	 */
	private int maxLength = 40;

	public TextView tv_sum;
	public ImageView shopp_img;
	public TextView tv_evalute[];
	public Button send_sell;
	public SingleEditText et_content;

	@Override
	public void onPause() {
		super.onPause();
		// Passes the pause on to the text field, which had its draw thread started in initView.
		et_content.onPause();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_buy_evalute;
	}

	@Override
	public void initView() {
		functionView.setTitle("评价");
		// Sized 3 to hold the three text views bound just below, indexed 0 to 2.
		tv_evalute = new TextView[3];
		et_content = (SingleEditText) findViewById(R.id.et_content);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		shopp_img = (ImageView) findViewById(R.id.shopp_img);
		tv_evalute[0] = (TextView) findViewById(R.id.tv_good_eve);
		tv_evalute[1] = (TextView) findViewById(R.id.tv_middle_eve);
		tv_evalute[2] = (TextView) findViewById(R.id.tv_small_eve);
		send_sell = (Button) findViewById(R.id.send_sell);
		// The sleep span is set before startDrawThread so the thread starts with 80 already in
		// place.
		et_content.setSleepSpan(80);
		et_content.startDrawThread((String) util.getItemForKey(this, "content"), tv_sum, util.getIntForKey(this,
				"maxLength", maxLength));

	}

	@Override
	public void initData() {
		// Only index 0 is activated and tagged with 1; the other two keep their layout defaults.
		tv_evalute[0].setActivated(true);
		tv_evalute[0].setTag(1);
		send_sell.setText("发表评价");

	}

	@Override
	public void initListener() {

	}

	@Override
	public FunctionView<?> getFunctionView() {
		// Reuses the existing view once it is set, so repeated calls don't create a second
		// EvaluateView.
		return functionView != null ? functionView : new EvaluateView(this);
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		// Other operations fall through with no reaction, not even the base handling.
		if (operation.equals("createSendordercomment")) {
			super.onNetWorkSucceed(operation, object);
		}
	}

	public void setImageView(String url) {
		ImageUtils.rectOri(this, url, shopp_img);
	}

}
