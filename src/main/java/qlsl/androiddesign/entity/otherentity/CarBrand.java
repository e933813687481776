/*
 * Equipment brand with id, name, photo and initials. Brands sort by initials via compareTo, for
 * example before building an alphabetic index.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 品牌
 */
public class CarBrand implements Serializable, Comparable<CarBrand> {

	private static final long serialVersionUID = 968196408185819179L;

	/**
	 * 品牌ID
	 */
	private String id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 首字母，由客户端设置
	 */
	private String initials;
	/**
	 * 图片
	 */
	private String photo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	@Override
	public int compareTo(CarBrand another) {
		// Null initials compare as the empty string, so such brands come first. Otherwise plain
		// String order applies, which is case-sensitive, so "B" sorts before "a".
		String a = initials == null ? "" : initials;
		String b = another.initials == null ? "" : another.initials;
		return a.compareTo(b);
	}
}
