/*
 * Places image files per account under the app's external files folder, or internal storage when
 * external is unavailable, in a subfolder "guest" or "user_" plus the user id. getFilePath builds
 * unique names from the current time plus a counter.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;

import java.io.File;

import qlsl.androiddesign.method.UserMethod;

/**
 * 文件位置与文件名:应用目录/二级目录/前缀_序号.jpg,二级目录按账号区分
 */
public class FileNameUtils {

	private static int sequence;

	/**
	 * 当前账号的二级目录名,未登录为guest
	 */
	public static String getAccountSecondDir() {
		return UserMethod.getUser() == null ? "guest" : "user_" + UserMethod.getUser().getUserId();
	}

	/**
	 * 当前账号的文件名前缀
	 */
	public static String getAccountPrefixName(Context context) {
		return getAccountSecondDir() + "_img";
	}

	/**
	 * 新文件的绝对路径(目录已创建,每次调用不同)
	 */
	public static String getFilePath(Context context, String secondDir, String prefixName) {
		File dir = getDir(context, secondDir);
		File file;
		// The lock and counter stop two calls in the same millisecond from getting the same name.
		// The exists loop skips names left over from earlier runs.
		synchronized (FileNameUtils.class) {
			do {
				file = new File(dir, prefixName + "_" + System.currentTimeMillis() + "_" + (sequence++) + ".jpg");
			} while (file.exists());
		}
		return file.getAbsolutePath();
	}

	static File getDir(Context context, String secondDir) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, secondDir);
		dir.mkdirs();
		return dir;
	}
}
