/*
 * Wraps a CityPicker in a full-width popup with cancel and confirm buttons. Both buttons dismiss
 * the popup, and confirm then passes the listener the province, city and county names joined with
 * no separator. getCityPicker lets callers preselect a place before the popup is shown.
 */
package qlsl.androiddesign.library.citypicker;

import android.graphics.Color;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinefen.wj.R;

/**
 * 底部弹出的省市区选择窗，确定后回调省+市+区县拼成的文字
 */
public class CityPopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnCitySelectListener {
		void onCitySelect(String city);
	}

	private CityPicker cityPicker;

	private OnCitySelectListener listener;

	public CityPopupWindow(Activity activity, OnCitySelectListener listener) {
		super(activity);
		this.listener = listener;
		View view = activity.getLayoutInflater().inflate(R.layout.popup_city_picker, null);
		cityPicker = (CityPicker) view.findViewById(R.id.city_picker);
		view.findViewById(R.id.tv_city_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_city_ok).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets a tap outside or the back key close the
		// popup; the background drawable is set alongside these.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public CityPicker getCityPicker() {
		return cityPicker;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.tv_city_ok && listener != null) {
			// Names A, B and C arrive as ABC; a level with no data adds an empty string.
			listener.onCitySelect(cityPicker.getProvince() + cityPicker.getCity() + cityPicker.getCouny());
		}
	}
}
