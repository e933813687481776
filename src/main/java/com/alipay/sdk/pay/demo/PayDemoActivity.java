/*
 * Drives an Alipay payment from a subclass screen. pay builds an order string from the subclass's
 * name, price, notify URL and trade number, then runs the blocking PayTask call on a new thread.
 * The result is posted back to the main thread through handler. onPayResult then decides success
 * from the status code, shows a toast and calls the paySucess or payFail hook, which subclasses
 * may override.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付的基类：子类提供商品名、价格、通知地址和订单号，pay() 付款后回调 paySucess()/payFail()
 */
public abstract class PayDemoActivity extends Activity {

	/** 支付成功的状态码 */
	public static final String PAY_SUCCESS = "9000";

	/**
	 * Bound to the main looper, so anything posted here, whether from pay's worker thread or from
	 * showAsynToast, runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	protected abstract String getShoppingName();

	protected abstract String getShoppingPrice();

	protected abstract String getNotifyUrld();

	protected abstract String getOutTradeNo();

	/**
	 * 调用支付宝支付
	 */
	public void pay(View v) {
		// The order string is built on the calling thread, and the shopping name fills both
		// subject and body.
		final String orderInfo = getOrderInfo(getShoppingName(), getShoppingName(), getShoppingPrice());
		new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, which is why it runs off the UI
				// thread.
				final String result = new PayTask(PayDemoActivity.this).pay(orderInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}.start();
	}

	/**
	 * 处理支付结果，须在UI线程调用
	 */
	public void onPayResult(String result) {
		if (isPaySuccess(result)) {
			showToast("支付成功");
			paySucess();
		} else {
			showToast("支付失败");
			payFail();
		}
	}

	public static boolean isPaySuccess(String result) {
		// Null or empty input yields false. Otherwise the status must appear in braces: a result
		// containing resultStatus={9000} passes, while one containing resultStatus={6001} fails.
		return !TextUtils.isEmpty(result) && result.contains("resultStatus={" + PAY_SUCCESS + "}");
	}

	/**
	 * 创建订单信息
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// Each field is written as key="value" and the fields are joined with &, e.g.
		// out_trade_no="A1"&subject="Book"&...; service, payment_type and _input_charset are
		// fixed.
		return "out_trade_no=\"" + getOutTradeNo() + "\"" + "&subject=\"" + subject + "\"" + "&body=\"" + body
				+ "\"" + "&total_fee=\"" + price + "\"" + "&notify_url=\"" + getNotifyUrld() + "\""
				+ "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"";
	}

	/**
	 * Empty hook called on the UI thread after the success toast; payFail is its counterpart after
	 * the failure toast.
	 */
	public void paySucess() {
	}

	public void payFail() {
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 可在非UI线程调用
	 */
	public void showAsynToast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast(text);
			}
		});
	}
}
