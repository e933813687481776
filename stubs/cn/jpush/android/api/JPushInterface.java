// Stand-in for the JPush SDK (cn.jpush.android.api): there is no push service, so the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}
}
