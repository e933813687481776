/*
 * Holds string helpers: a mobile-number check that delegates to InputMatch, and a null-to-empty
 * array conversion.
 */
package qlsl.androiddesign.util.runfeng;

import qlsl.androiddesign.util.commonutil.InputMatch;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 同InputMatch.isMobileNO
	 */
	public static boolean isMobileNo(String text) {
		return InputMatch.isMobileNO(text);
	}

	/**
	 * 长度不变,null转为""
	 */
	public static String[] convertToStringArray(String[] array) {
		// A null array gives an empty array. Otherwise a new array of the same length is returned,
		// so {"a", null} becomes {"a", ""} and the input is left unchanged.
		if (array == null) {
			return new String[0];
		}
		String[] result = new String[array.length];
		for (int i = 0; i < array.length; i++) {
			result[i] = array[i] == null ? "" : array[i];
		}
		return result;
	}
}
