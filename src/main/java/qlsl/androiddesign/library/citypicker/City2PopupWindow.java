/*
 * Adds no behaviour to CityPopupWindow; it is a separate type that shares the same window and
 * callback.
 */
package qlsl.androiddesign.library.citypicker;

import android.app.Activity;

/**
 * 与CityPopupWindow相同的省市区选择窗（下单地址使用）
 */
public class City2PopupWindow extends CityPopupWindow {

	public City2PopupWindow(Activity activity, OnCitySelectListener listener) {
		super(activity, listener);
	}
}
