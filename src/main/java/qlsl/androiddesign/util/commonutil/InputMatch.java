/*
 * Checks form text against regexes; every check rejects null and empty input.
 */
package qlsl.androiddesign.util.commonutil;

/**
 * 输入格式校验
 */
public class InputMatch {

	/**
	 * 手机号:1开头的11位数字
	 */
	public static boolean isMobileNO(String text) {
		return matches(text, "1\\d{10}");
	}

	/**
	 * 纯数字
	 */
	public static boolean isNumeric(String text) {
		return matches(text, "\\d+");
	}

	/**
	 * 正数价格:整数或带小数
	 */
	public static boolean isPrice(String text) {
		if (!matches(text, "\\d+(\\.\\d+)?")) {
			return false;
		}
		// The regex accepts "0" and "0.00", so the parse is what excludes zero.
		return Double.parseDouble(text) > 0;
	}

	/**
	 * 银行卡号:16-19位数字且通过Luhn校验
	 */
	public static boolean checkBankCard(String text) {
		if (!matches(text, "\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		boolean twice = false;
		// Luhn check: from the right, every second digit is doubled, and 9 is subtracted when the
		// result is over 9, so 7 becomes 14 - 9 = 5. The number is valid when the sum is a
		// multiple of 10.
		for (int i = text.length() - 1; i >= 0; i--) {
			int n = text.charAt(i) - '0';
			if (twice) {
				n *= 2;
				if (n > 9) {
					n -= 9;
				}
			}
			sum += n;
			twice = !twice;
		}
		return sum % 10 == 0;
	}

	private static boolean matches(String text, String regex) {
		return text != null && text.length() > 0 && text.matches(regex);
	}
}
