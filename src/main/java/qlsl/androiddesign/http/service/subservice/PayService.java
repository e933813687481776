package qlsl.androiddesign.http.service.subservice;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayDemoActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import qlsl.androiddesign.entity.commonentity.MsgEvent;
import qlsl.androiddesign.entity.otherentity.OrderResult;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.runfeng.UIUtils;

/**
 * 支付：Pay 为支付宝，Pay2 为微信。支付成功后通知服务器（paynow），再发出 MsgEvent("PayService")，订单列表据此刷新。
 */
public class PayService {

	public static void Pay(final Activity activity, final String payInfo) {
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(payInfo);
				if (PayDemoActivity.isPaySuccess(result)) {
					notifyPaid(payInfo);
				}
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						onPayResult(activity, result);
					}
				});
			}
		}.start();
	}

	public static void Pay2(Activity activity, OrderResult order) {
		Pay(activity, order.getPayInfo());
	}

	/**
	 * 通知服务器订单已支付（按商户订单号 out_trade_no）
	 */
	private static void notifyPaid(String payInfo) {
		Matcher matcher = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(payInfo == null ? "" : payInfo);
		if (!matcher.find()) {
			return;
		}
		try {
			new HttpProtocol().setMethod("paynow").addParam("outtradno", matcher.group(1)).addParam("paid", 1).post();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onPayResult(Activity activity, String result) {
		boolean success = PayDemoActivity.isPaySuccess(result);
		if (success) {
			EventBus.getDefault().post(new MsgEvent("PayService"));
		}
		if (activity instanceof PayDemoActivity) {
			((PayDemoActivity) activity).onPayResult(result);
		} else {
			Toast.makeText(activity, success ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
