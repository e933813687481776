/*
 * Wraps android.util.Log so output appears only while isDebug is true. isDebug starts from the
 * build's DEBUG flag and checkDebugModel can toggle it at runtime.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;

import com.prinefen.wj.BuildConfig;

/**
 * 日志工具类,仅调试模式输出
 */
public class Log {

	public static boolean isDebug = BuildConfig.DEBUG;

	private static final String TAG = "qlsl";

	/** 搜索此关键字可切换调试模式 */
	private static final String DEBUG_KEYWORD = "#debug#";

	public static void e(String tag, Object msg) {
		if (isDebug) {
			// A null tag falls back to "qlsl", and String.valueOf turns a null msg into "null".
			android.util.Log.e(tag == null ? TAG : tag, String.valueOf(msg));
		}
	}

	public static void e(Object msg) {
		if (isDebug) {
			if (msg instanceof Throwable) {
				// A Throwable is also passed as the third argument, so its stack trace is logged.
				android.util.Log.e(TAG, String.valueOf(msg), (Throwable) msg);
			} else {
				android.util.Log.e(TAG, String.valueOf(msg));
			}
		}
	}

	public static void i(Object msg) {
		if (isDebug) {
			android.util.Log.i(TAG, String.valueOf(msg));
		}
	}

	/**
	 * 搜索关键字为调试口令时切换调试模式,其它关键字无影响
	 */
	public static void checkDebugModel(Context activity, String keyword) {
		if (keyword != null && DEBUG_KEYWORD.equals(keyword.trim())) {
			isDebug = !isDebug;
			if (activity != null) {
				android.widget.Toast.makeText(activity, isDebug ? "调试模式已开启" : "调试模式已关闭", android.widget.Toast.LENGTH_SHORT).show();
			}
		}
	}
}
