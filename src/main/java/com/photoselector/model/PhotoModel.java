/*
 * Serializable holder pairing an image path with a selection flag. PhotoSelectorActivity sets the
 * flag on tap and returns the chosen instances in a serialized list.
 */
package com.photoselector.model;

import java.io.Serializable;

/**
 * 图片：本地路径与是否选中
 */
public class PhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originalPath;

	/**
	 * Defaults to false for instances built by either constructor.
	 */
	private boolean isChecked;

	public PhotoModel() {
	}

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
