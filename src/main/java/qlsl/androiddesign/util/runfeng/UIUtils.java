/*
 * Runs a Runnable on the main thread: right away when the caller is already on it, otherwise
 * posted through a Handler on the main Looper.
 */
package qlsl.androiddesign.util.runfeng;

import android.os.Handler;
import android.os.Looper;

/**
 * UI线程工具类
 */
public class UIUtils {

	public static void runOnUIThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			// From a background thread this returns before the runnable runs; a new Handler is
			// made for each call.
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
