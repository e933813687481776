/*
 * Used machinery listing parsed from server JSON. It carries descriptive fields, seller contact
 * details, the location split into province, city and district, a photo address and a favourite
 * id. Every field is a String, including price, hours and years, so no numeric checks or
 * formatting happen here. UsedCarAdapter reads the type, model, hours, province, city, price and
 * photo address.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 二手车
 */
public class CarDetail implements Serializable {

	/**
	 * Fixed id keeps serialized listings readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 7674918311415852851L;

	/**
	 * 二手车ID
	 */
	private String usedcarid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 机型
	 */
	private String machinevision;
	/**
	 * 品牌
	 */
	private String brands;
	/**
	 * 型号
	 */
	private String modelno;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 使用小时数
	 */
	private String usedtime;
	/**
	 * 出厂年限
	 */
	private String years;
	/**
	 * 发布时间
	 */
	private String time;
	/**
	 * 联系人
	 */
	private String contacter;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 身份
	 */
	private String sex;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 省
	 */
	private String province;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 区县
	 */
	private String area;
	/**
	 * 图片
	 */
	private String photourl;
	/**
	 * 收藏ID
	 */
	private String collectid;

	public String getUsedcarid() {
		return usedcarid;
	}

	public void setUsedcarid(String usedcarid) {
		this.usedcarid = usedcarid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * UsedCarAdapter shows this joined to the model number by the single string resource.
	 */
	public String getMachinevision() {
		return machinevision;
	}

	public void setMachinevision(String machinevision) {
		this.machinevision = machinevision;
	}

	public String getBrands() {
		return brands;
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getModelno() {
		return modelno;
	}

	public void setModelno(String modelno) {
		this.modelno = modelno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Price stays text; UsedCarAdapter appends it after 价格：￥ exactly as received, so a null shows
	 * as null.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * UsedCarAdapter puts this before 小时 with no unit conversion.
	 */
	public String getUsedtime() {
		return usedtime;
	}

	public void setUsedtime(String usedtime) {
		this.usedtime = usedtime;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContacter() {
		return contacter;
	}

	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * UsedCarAdapter shows province then city, separated by a space; the district is not shown
	 * there.
	 */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * UsedCarAdapter loads this address with ImageUtils.rectOri into the row icon.
	 */
	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getCollectid() {
		return collectid;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}
}
