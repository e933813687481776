// Billing stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment provider exists, so every payment
// answers unpaid (resultStatus 4000). Only tests set PayTask.paid to true to get a paid answer (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={没有可用的支付服务，订单未支付};result={}";
	}
}
