/*
 * Courier company entry pairing a display name with its code. Unlike most entities here, it is not
 * Serializable, so it cannot go into a serialized FragmentArgs.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 快递公司
 */
public class Express {

	/**
	 * 名称
	 */
	private String expressagecompany;
	/**
	 * 编码
	 */
	private String expressagecode;

	public String getExpressagecompany() {
		return expressagecompany;
	}

	public void setExpressagecompany(String expressagecompany) {
		this.expressagecompany = expressagecompany;
	}

	public String getExpressagecode() {
		return expressagecode;
	}

	public void setExpressagecode(String expressagecode) {
		this.expressagecode = expressagecode;
	}
}
