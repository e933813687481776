/*
 * One image or video attachment: a type string, its address and a photo id. Nothing in the class
 * checks that type holds one of the two documented values.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;

/**
 * 图片 / 视频
 */
public class FileType implements Serializable {

	/**
	 * Fixed id keeps serialized attachments readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 8490539026135319669L;

	/**
	 * IMAGE / VIDEO
	 */
	private String type;
	/**
	 * 地址
	 */
	private String url;
	/**
	 * 图片ID
	 */
	private String photoid;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}
}
