/*
 * Machine model with its name, photo, new price and two depreciation rates, all numbers held as
 * doubles. Unlike CarDetail, the price here is numeric.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 型号
 */
public class CarModel implements Serializable {

	private static final long serialVersionUID = 5475270654777870840L;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 图片
	 */
	private String photo;
	/**
	 * 新机价格
	 */
	private double price;
	/**
	 * 每年折旧
	 */
	private double yeardepreciate;
	/**
	 * 每小时折旧
	 */
	private double hourdepreciate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Primitive double fields default to 0, so a reply missing the key gives a price of 0 instead
	 * of null.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getYeardepreciate() {
		return yeardepreciate;
	}

	public void setYeardepreciate(double yeardepreciate) {
		this.yeardepreciate = yeardepreciate;
	}

	/**
	 * Defaults to 0 when absent, like the yearly rate, so a model without rates reads as not
	 * depreciating.
	 */
	public double getHourdepreciate() {
		return hourdepreciate;
	}

	public void setHourdepreciate(double hourdepreciate) {
		this.hourdepreciate = hourdepreciate;
	}
}
