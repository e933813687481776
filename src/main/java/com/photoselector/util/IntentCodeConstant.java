/*
 * Distinct request codes, numbered from 1002 to 1008, so one result handler can tell apart photo
 * taking, picking, selecting and cropping results, including separate KitKat paths.
 */
package com.photoselector.util;

/**
 * Intent请求码
 */
public interface IntentCodeConstant {

	// 后台拍照
	public static final int REQUEST_CODE_PHOTO_TAKE = 1002;

	public static final int REQUEST_CODE_PHOTO_PICKED = 1003;

	public static final int SELECT_PHOTO = 1004;

	public static final int SELECET_PHOTO_AFTER_KIKAT = 1005;
	
	public static final int SET_ALBUM_PHOTO_KITKAT = 1006;
	
	public static final int TAKE_PHOTO = 1007;
	
	public static final int CROP_PHOTO = 1008;
}
