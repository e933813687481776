/*
 * Main-business type option with a string id and name, plus a selection flag that starts false on
 * every new instance.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 主营类型
 */
public class ShopsAuthentication {

	/**
	 * 类型ID
	 */
	private String supplierid;
	/**
	 * 名称
	 */
	private String suppliertype;
	/**
	 * 是否选中，由客户端设置
	 */
	private boolean selected;

	public String getSupplierid() {
		return supplierid;
	}

	public void setSupplierid(String supplierid) {
		this.supplierid = supplierid;
	}

	public String getSuppliertype() {
		return suppliertype;
	}

	public void setSuppliertype(String suppliertype) {
		this.suppliertype = suppliertype;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only this setter changes the flag, and nothing here clears other options when one is
	 * selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
