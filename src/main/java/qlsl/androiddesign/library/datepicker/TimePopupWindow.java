/*
 * Shows a DatePicker in a full-width popup that allows only dates up to the moment it is built.
 * Confirm turns the chosen day into a Date at local midnight and hands it to the listener given to
 * setOnTimeSelectListener. Cancel only dismisses the popup.
 */
package qlsl.androiddesign.library.datepicker;

import android.graphics.Color;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.prinefen.wj.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的年月日滚轮，确定后回调所选日期
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private DatePicker datePicker;

	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Activity activity, Type type) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.popup_time_picker, null);
		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		// Blocks any future date, measured at construction time, not at the time the popup is
		// shown.
		datePicker.setMaxDate(System.currentTimeMillis());
		view.findViewById(R.id.tv_time_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_time_ok).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.timeSelectListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses the popup first, whether it is confirm or cancel, before any
		// callback runs.
		dismiss();
		if (v.getId() == R.id.tv_time_ok && timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			// clear zeroes the hour, minute, second and millisecond, so the result is midnight of
			// that day in the default time zone.
			calendar.clear();
			// DatePicker months are zero-based like Calendar's, so no shift is needed; March
			// passes through as 2.
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
	}
}
