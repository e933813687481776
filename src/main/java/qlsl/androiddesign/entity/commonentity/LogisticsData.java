/*
 * Carries one logistics step as three display fields (context, ftime, time) and a second set of
 * Accept-style fields. Each Accept-style setter stores its value and copies it into its paired
 * display field, so a record filled through either naming reads the same through getContext,
 * getFtime and getTime.
 */
package qlsl.androiddesign.entity.commonentity;

/**
 * 物流信息，Accept*字段同时写入context/ftime/time
 */
public class LogisticsData extends Base {

	private String context;
	private String ftime;
	private String time;

	private String AcceptTime;
	private String AcceptStation;
	private String Remark;

	public String getContext() {
		return context;
	}

	public LogisticsData setContext(String context) {
		this.context = context;
		return this;
	}

	public String getFtime() {
		return ftime;
	}

	public LogisticsData setFtime(String ftime) {
		this.ftime = ftime;
		return this;
	}

	public String getTime() {
		return time;
	}

	public LogisticsData setTime(String time) {
		this.time = time;
		return this;
	}

	public String getAcceptTime() {
		return AcceptTime;
	}

	/**
	 * Copying runs only from AcceptTime into time; a later setTime leaves AcceptTime unchanged,
	 * and the same holds for the other two pairs.
	 */
	public void setAcceptTime(String acceptTime) {
		AcceptTime = acceptTime;
		setTime(acceptTime);
	}

	public String getAcceptStation() {
		return AcceptStation;
	}

	public void setAcceptStation(String acceptStation) {
		AcceptStation = acceptStation;
		setContext(acceptStation);
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
		setFtime(remark);
	}

	/**
	 * Prints only the display fields, so Accept-style values appear through their copies.
	 */
	@Override
	public String toString() {
		return "LogisticsData{" +
				"context='" + context + '\'' +
				", ftime='" + ftime + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
