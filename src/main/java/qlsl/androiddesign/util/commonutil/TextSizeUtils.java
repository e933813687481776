/*
 * Applies a text size and color to one range of a TextView's text with spans, and adds a
 * strike-through flag to a TextView's paint.
 */
package qlsl.androiddesign.util.commonutil;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字局部大小、颜色工具类
 */
public class TextSizeUtils {

	/**
	 * [start,end)部分设为size(sp)和color
	 */
	public static void setText(TextView textView, String text, int start, int end, int size, int color) {
		if (text == null) {
			textView.setText("");
			return;
		}
		// Clamping keeps setSpan from throwing: with length 5, start -2 and end 9 become 0 and 5,
		// while start 7 and end 3 both become 5, giving an empty range.
		start = Math.max(0, Math.min(start, text.length()));
		end = Math.max(start, Math.min(end, text.length()));
		SpannableString span = new SpannableString(text);
		// The true flag makes size a density-independent pixel value, so the user's font scale
		// does not change it.
		span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * text中第一次出现的part设为size(sp)和color
	 */
	public static void setText(TextView textView, String text, String part, int size, int color) {
		// Null text, a null or empty part, or a part that does not occur all give -1, and the text
		// is shown without spans.
		int start = text == null || part == null || part.length() == 0 ? -1 : text.indexOf(part);
		if (start < 0) {
			textView.setText(text);
			return;
		}
		setText(textView, text, start, start + part.length(), size, color);
	}

	/**
	 * 中划线
	 */
	public static void setTextCenterLine(TextView textView) {
		// The strike-through and anti-alias bits are ORed into the existing paint flags, so the
		// other flags are kept.
		textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
