/*
 * In debug builds, logs the view tree under a root view depth-first, one line per view, with two
 * more spaces of indent per level.
 */
package qlsl.androiddesign.util.commonutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * 调试用:输出视图树
 */
public class ViewOutUtils {

	public static void outputAllView(View root) {
		// Any exception from the walk is logged rather than thrown, so a debug dump cannot crash
		// the caller.
		if (!Log.isDebug || root == null) {
			return;
		}
		try {
			output(root, "");
		} catch (Exception e) {
			Log.e(e);
		}
	}

	private static void output(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				// Ids with no resource entry, such as ones made at runtime, make this lookup
				// throw, and the raw number is logged instead.
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (Exception e) {
				id = String.valueOf(view.getId());
			}
		}
		Log.e("ViewOutUtils", indent + view.getClass().getSimpleName() + " " + id);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				output(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
