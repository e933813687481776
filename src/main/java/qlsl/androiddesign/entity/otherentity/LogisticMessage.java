/*
 * Tracking reply for one shipment: success flag, state code, waybill number, reason and remark.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 物流信息
 */
public class LogisticMessage {

	/**
	 * 备注，不为空时为物流发货
	 */
	private String remark;
	/**
	 * A primitive boolean, so a reply without the key reads as false.
	 */
	private boolean success;
	/**
	 * 2 运输中，3 已签收，4 问题件
	 */
	private int state;
	/**
	 * 运单编号
	 */
	private String logisticCode;
	/**
	 * 原因
	 */
	private String reason;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Defaults to 0 when the key is absent, which matches none of the listed states 2, 3 or 4.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getLogisticCode() {
		return logisticCode;
	}

	public void setLogisticCode(String logisticCode) {
		this.logisticCode = logisticCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
