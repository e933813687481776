/*
 * The outer class holds nothing itself; its nested RowsBean is a serializable second-level
 * category row with an int id and a type name.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 二级分类
 */
public class ShoopChildList {

	/**
	 * 二级分类
	 */
	public static class RowsBean implements Serializable {

		/**
		 * Keep this value fixed so rows serialized earlier can still be read back after the class
		 * changes.
		 */
		private static final long serialVersionUID = 3956957380441106266L;

		/**
		 * 分类ID
		 */
		private int subtierid;
		/**
		 * 名称
		 */
		private String subtiertype;

		public int getSubtierid() {
			return subtierid;
		}

		public void setSubtierid(int subtierid) {
			this.subtierid = subtierid;
		}

		public String getSubtiertype() {
			return subtiertype;
		}

		public void setSubtiertype(String subtiertype) {
			this.subtiertype = subtiertype;
		}
	}
}
