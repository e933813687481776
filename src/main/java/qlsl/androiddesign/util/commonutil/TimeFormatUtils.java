/*
 * Turns a server time text into "yyyy-MM-dd HH:mm", or into "yyyy-MM-dd" when only a date was
 * given. Epoch milliseconds are tried first, then each entry of PATTERNS in order, stopping at the
 * first one that parses; text nothing can parse is returned untrimmed.
 */
package qlsl.androiddesign.util.commonutil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间格式化:输出 yyyy-MM-dd HH:mm,无法识别时原样返回
 */
public class TimeFormatUtils {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd" };

	public static String format(String serverTime) {
		if (serverTime == null) {
			return "";
		}
		String time = serverTime.trim();
		Date date = null;
		String out = "yyyy-MM-dd HH:mm";
		// Only digit runs of 12 or 13 characters count as epoch milliseconds; shorter or longer
		// ones go to the patterns.
		if (time.matches("\\d{12,13}")) {
			date = new Date(Long.parseLong(time));
		}
		for (int i = 0; date == null && i < PATTERNS.length; i++) {
			SimpleDateFormat format = new SimpleDateFormat(PATTERNS[i], Locale.CHINA);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			date = format.parse(time, position);
			// A parse that stops before the end is kept only when the next character is '.', so
			// trailing fractional seconds are ignored, while any other leftover text rejects that
			// pattern.
			if (date != null && position.getIndex() < time.length() && time.charAt(position.getIndex()) != '.') {
				date = null;
			}
			// Only the date-only pattern is 10 characters long, so matching it drops the time from
			// the output.
			if (date != null && PATTERNS[i].length() == 10) {
				out = PATTERNS[i];
			}
		}
		if (date == null) {
			return serverTime;
		}
		return new SimpleDateFormat(out, Locale.CHINA).format(date);
	}
}
