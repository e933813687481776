/*
 * Pairs a goods info id with a quantity, both kept as strings with plain accessors; extending Base
 * makes instances Serializable.
 */
package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 商品及数量
 */
public class GoodsList extends Base {

	private String goodsinfoid;
	private String nums;

	public String getGoodsinfoid() {
		return goodsinfoid;
	}

	public void setGoodsinfoid(String goodsinfoid) {
		this.goodsinfoid = goodsinfoid;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
