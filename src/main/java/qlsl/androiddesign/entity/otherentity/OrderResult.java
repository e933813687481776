/*
 * Result of placing an order or paying, carrying the status message, error code, payment string,
 * order number and payment method.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 下单 / 支付结果
 */
public class OrderResult {

	private String msg;
	private String errorCode;
	/**
	 * 支付串
	 */
	private String payInfo;
	/**
	 * 订单号
	 */
	private String outtradno;
	/**
	 * 支付方式
	 */
	private String paymentway;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getOuttradno() {
		return outtradno;
	}

	public void setOuttradno(String outtradno) {
		this.outtradno = outtradno;
	}

	public String getPaymentway() {
		return paymentway;
	}

	public void setPaymentway(String paymentway) {
		this.paymentway = paymentway;
	}

	/**
	 * True only for the exact lowercase text "success"; a null msg or "SUCCESS" gives false, and
	 * errorCode is not consulted.
	 */
	public boolean OK() {
		return "success".equals(msg);
	}
}
