/*
 * Saves and reads values in one private SharedPreferences file, with the Java type of the value or
 * the default choosing the typed call. A key must be read with a default of the same type it was
 * saved with, because the typed SharedPreferences getters throw ClassCastException on a mismatch.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类,值的类型随默认值
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	/**
	 * Null removes the key. Any type not matched above is saved as its toString text, so a Double
	 * 1.5 is stored as the string "1.5". apply updates memory at once and writes to disk in the
	 * background.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSP(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	/**
	 * A Double or null default falls through to getString, so the result is then a String, or null
	 * when both the key and the default are missing.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getSP(context);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
}
