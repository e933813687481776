/*
 * One record of coins exchanged for goods. points and time arrive as text, so nothing here checks
 * that they are numbers or dates.
 */
package qlsl.androiddesign.entity.otherentity;

/**
 * 挖币兑换记录
 */
public class JiFen {

	/**
	 * 商品
	 */
	private String goodsname;
	/**
	 * 挖币
	 */
	private String points;
	/**
	 * 时间
	 */
	private String time;

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
