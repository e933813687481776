/*
 * The outer class is only a holder; RowsBean is a third-level category row extending Base with
 * string id, name and photo, and its public flage field has no accessor, is read and written
 * directly, and stays 0 until set.
 */
package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 三级分类
 */
public class ThreeCategory {

	/**
	 * 三级分类
	 */
	public static class RowsBean extends Base {

		private static final long serialVersionUID = 2319724388333390735L;

		/**
		 * 分类ID
		 */
		private String sumcierid;
		/**
		 * 名称
		 */
		private String sumciertype;
		/**
		 * 图片
		 */
		private String photo;
		/**
		 * 由客户端设置
		 */
		public int flage;

		public String getSumcierid() {
			return sumcierid;
		}

		public void setSumcierid(String sumcierid) {
			this.sumcierid = sumcierid;
		}

		public String getSumciertype() {
			return sumciertype;
		}

		public void setSumciertype(String sumciertype) {
			this.sumciertype = sumciertype;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}
	}
}
