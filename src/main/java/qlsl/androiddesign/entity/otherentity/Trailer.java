/*
 * Serializable row bound by fastjson and shared by quick-repair or towing entries and by their
 * comment rows, where username and time carry the commenter and date. Any field missing from the
 * JSON stays null, or 0.0 for the star level.
 */
package qlsl.androiddesign.entity.otherentity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 快修 / 快拖（评论行同用此类）
 */
public class Trailer implements Serializable {

	/**
	 * Fixed serialization ID; changing it makes previously serialized rows fail to read back.
	 */
	private static final long serialVersionUID = 545363681616962640L;

	/**
	 * ID
	 */
	@JSONField(alternateNames = "quicklyrepairid")
	private String quicklurepairid;
	/**
	 * 名称
	 */
	private String businessname;
	/**
	 * 图片
	 */
	private String photo;
	/**
	 * 负责人
	 */
	private String bossname;
	/**
	 * 服务类型
	 */
	private String servertype;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 电话
	 */
	private String mobile;
	/**
	 * 星级
	 */
	private float starlevel;
	/**
	 * 评价数；评论行中为评论内容
	 */
	private String comment;
	/**
	 * 浏览量
	 */
	private String views;
	/**
	 * 评论人
	 */
	private String username;
	/**
	 * 时间
	 */
	private String time;

	/**
	 * fastjson fills the id from either JSON key quicklurepairid or quicklyrepairid, because the
	 * field's alternateNames adds the second, while output uses the first, taken from this
	 * getter's name.
	 */
	public String getQuicklurepairid() {
		return quicklurepairid;
	}

	public void setQuicklurepairid(String quicklurepairid) {
		this.quicklurepairid = quicklurepairid;
	}

	public String getBusinessname() {
		return businessname;
	}

	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBossname() {
		return bossname;
	}

	public void setBossname(String bossname) {
		this.bossname = bossname;
	}

	public String getServertype() {
		return servertype;
	}

	public void setServertype(String servertype) {
		this.servertype = servertype;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public float getStarlevel() {
		return starlevel;
	}

	/**
	 * A float keeps fractional values such as 4.5 intact, and no range is enforced.
	 */
	public void setStarlevel(float starlevel) {
		this.starlevel = starlevel;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Typed as String so one field can hold a count in shop rows and free text in comment rows
	 * without any parse step.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
