/*
 * OK() is true only when msg equals "success" exactly, so null, different case or any other text
 * gives false.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 分享结果
 */
public class ShareShops {

	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean OK() {
		return "success".equals(msg);
	}
}
