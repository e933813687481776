/*
 * Holder whose only content is the nested RowsBean, a top-level category with its id and name.
 * RowsBean is static, so it can be created without a Category instance, for example by a JSON
 * parser.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 一级分类
 */
public class Category {

	/**
	 * 一级分类
	 */
	public static class RowsBean {

		/**
		 * 分类ID
		 */
		private String supplierid;
		/**
		 * 名称
		 */
		private String suppliertype;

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
	}
}
