/*
 * Shows a short toast from any thread by posting to the main thread through UIUtils and using the
 * application context, so no Activity is needed.
 */
package qlsl.androiddesign.util.runfeng;

import android.widget.Toast;

import qlsl.androiddesign.application.SoftwareApplication;

/**
 * 任意线程可用的Toast
 */
public class ToastUtils {

	public static void showToast(final String text) {
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SoftwareApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
