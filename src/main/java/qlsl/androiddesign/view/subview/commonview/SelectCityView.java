/*
 * Lets the user pick a city from CityPopupWindow and returns it to the caller. Tapping the city
 * row shows the popup at the bottom centre. onCitySelect reads province and city from the popup's
 * picker, packs them as City extras, sets RESULT_OK and finishes.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.SelectCityActivity;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 选择城市：返回 city（城市）与 city2（省份）
 */
public class SelectCityView extends FunctionView<SelectCityActivity> implements CityPopupWindow.OnCitySelectListener {

	private CityPopupWindow cityWindow;

	public SelectCityView(SelectCityActivity activity) {
		super(activity);
		setContentView(R.layout.activity_select_city);
	}

	@Override
	protected void initView(View view) {
		setTitle("选择城市");
	}

	@Override
	protected void initData() {
		// The popup is created once and shown again on each tap, with this view as its selection
		// listener.
		cityWindow = new CityPopupWindow(activity, this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	@Override
	public void onCitySelect(String cityName) {
		String province = cityWindow.getCityPicker().getProvince();
		String cityText = cityWindow.getCityPicker().getCity();
		Intent intent = new Intent();
		City city = new City();
		City city2 = new City();
		// With no city text, the province alone goes back as 'city' and no 'city2' is sent.
		// Otherwise 'city' holds the city and 'city2' the province.
		if (TextUtils.isEmpty(cityText)) {
			city.setArea_name(province);
		} else {
			city.setArea_name(cityText);
			city2.setArea_name(province);
			intent.putExtra("city2", city2);
		}
		intent.putExtra("city", city);
		// The result is set before finish so the caller receives it in onActivityResult.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
