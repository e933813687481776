/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API.
 * hasInternet does the same check with the application instance as context.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import qlsl.androiddesign.application.SoftwareApplication;

/**
 * 网络状态工具类
 */
public class NetUtils {

	/**
	 * 是否已连接网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, for example in airplane mode, info is null and the result is
		// false.
		return info != null && info.isConnected();
	}

	public static boolean hasInternet() {
		return isConnected(SoftwareApplication.getInstance());
	}
}
