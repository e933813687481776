/*
 * Gives network-connectivity checks another class name by delegating to NetUtils.isConnected.
 */
package qlsl.androiddesign.util.runfeng;

import android.content.Context;

import qlsl.androiddesign.util.commonutil.NetUtils;

/**
 * 同NetUtils
 */
public class NetUtil {

	public static boolean isConnected(Context context) {
		return NetUtils.isConnected(context);
	}
}
