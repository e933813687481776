/*
 * Merchant entity parsed from server JSON. It holds identity and contact fields, plus whether the
 * current user has favourited the merchant and the favourite record's id. All fields are strings
 * except the favourite flag.
 */
package qlsl.androiddesign.entity.otherentity;

import com.alibaba.fastjson.annotation.JSONField;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 商家
 */
public class BusinessDetail extends Base {

	/**
	 * Fixed id keeps serialized merchants readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 892723338049442008L;

	/**
	 * 商家ID
	 */
	private String businessid;
	/**
	 * 名称
	 */
	private String businessname;
	/**
	 * 图片
	 */
	private String businessphoto;
	/**
	 * 主营类型
	 */
	private String businessmain;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 电话
	 */
	private String mobileno;
	/**
	 * 0 未收藏
	 */
	private int iscollected;
	/**
	 * 收藏ID
	 */
	@JSONField(alternateNames = "collectid")
	private String collecteid;

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	public String getBusinessname() {
		return businessname;
	}

	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}

	public String getBusinessphoto() {
		return businessphoto;
	}

	public void setBusinessphoto(String businessphoto) {
		this.businessphoto = businessphoto;
	}

	public String getBusinessmain() {
		return businessmain;
	}

	public void setBusinessmain(String businessmain) {
		this.businessmain = businessmain;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	/**
	 * The field is a primitive int, so a reply without the key leaves it 0, which its comment
	 * reads as not favourited.
	 */
	public int getIscollected() {
		return iscollected;
	}

	public void setIscollected(int iscollected) {
		this.iscollected = iscollected;
	}

	/**
	 * Accessors use the spelling collecteid. Through alternateNames on the field, parsing also
	 * accepts the JSON key collectid.
	 */
	public String getCollecteid() {
		return collecteid;
	}

	public void setCollecteid(String collecteid) {
		this.collecteid = collecteid;
	}
}
