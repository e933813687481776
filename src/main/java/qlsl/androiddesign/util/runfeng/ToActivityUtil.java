/*
 * Builds and starts Activity intents: opening a screen with an argument object, opening the dialer
 * with a number, and making a picker intent for video files.
 */
package qlsl.androiddesign.util.runfeng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import qlsl.androiddesign.entity.commonentity.FragmentArgs;

/**
 * 页面跳转工具类
 */
public class ToActivityUtil {

	/**
	 * 打开target,args以Serializable放在key下
	 */
	public static void toNextActivity(Activity activity, Class<?> target, String key, FragmentArgs args) {
		Intent intent = new Intent(activity, target);
		// Which putExtra overload applies depends on FragmentArgs's declared type; the target must
		// read it back under the same key.
		intent.putExtra(key, args);
		activity.startActivity(intent);
	}

	/**
	 * 打开拨号界面
	 */
	public static void callPhoneActivity(Activity activity, String phone) {
		// ACTION_DIAL only fills in the dialer, so no call is placed here. A null phone gives
		// "tel:" with no number, and surrounding spaces are trimmed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			android.widget.Toast.makeText(activity, "无法拨打电话", android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	public static void callPhoneActivity2(Activity activity, String phone) {
		callPhoneActivity(activity, phone);
	}

	public static void callNum(Activity activity, String phone) {
		callPhoneActivity(activity, phone);
	}

	/**
	 * 选择一个视频文件
	 */
	public static Intent getVideoFileIntent() {
		// Must be started for result. ACTION_GET_CONTENT returns the chosen content's Uri in the
		// result data, which FFileUtils.getPath can turn into a path.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}
}
