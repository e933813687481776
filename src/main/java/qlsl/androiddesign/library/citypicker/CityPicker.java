/*
 * Three side-by-side wheels for province, city and county, filled from a JSON resource that is
 * read once and cached for all instances. Changing the province refills the city wheel, which then
 * refills the county wheel, and each new list starts at its first entry. The getters read the text
 * shown on each wheel, and select moves the wheels by name, one level at a time.
 */
package qlsl.androiddesign.library.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.prinefen.wj.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县三级联动的滚轮，数据取自res/raw/city_data.json
 */
public class CityPicker extends LinearLayout {

	/**
	 * Shared by all instances and loaded on first construction. It is read as an array of objects
	 * with a name and a city array, where each city has a name and an area array.
	 */
	private static JSONArray provinceArray;

	private NumberPicker np_province;
	private NumberPicker np_city;
	private NumberPicker np_couny;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		np_province = addPicker(context);
		np_city = addPicker(context);
		np_couny = addPicker(context);
		setValues(np_province, names(getProvinceArray(context)));
		np_province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillCity();
			}
		});
		np_city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillCouny();
			}
		});
		fillCity();
	}

	private NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		// Keeps the wheel's inner text field from taking focus, so no keyboard opens and values
		// can only be scrolled.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// Zero width with weight 1 gives each of the three wheels an equal share of the row.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		return picker;
	}

	private static synchronized JSONArray getProvinceArray(Context context) {
		if (provinceArray == null) {
			try {
				InputStream in = context.getResources().openRawResource(R.raw.city_data);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				provinceArray = new JSONArray(out.toString("UTF-8"));
			} catch (Exception e) {
				provinceArray = new JSONArray();
			}
		}
		return provinceArray;
	}

	private static String[] names(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject jo = array.optJSONObject(i);
			// An entry that is not an object, such as a plain string, is used as the name
			// directly.
			list.add(jo == null ? array.optString(i) : jo.optString("name"));
		}
		return list.toArray(new String[list.size()]);
	}

	private void setValues(NumberPicker picker, String[] values) {
		// Clears the old names first so the wheel is never given a new range while still holding
		// an old, shorter name array. Going from 2 cities to 5 would otherwise set max 4 against a
		// 2-name array and index past its end.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(values.length - 1, 0));
		// An empty list still gets range 0..0 with one blank name, so getValue returns an empty
		// string for that level.
		picker.setDisplayedValues(values.length == 0 ? new String[] { "" } : values);
		picker.setValue(0);
		// Wrapping is off, so scrolling past the last entry does not loop back to the first.
		picker.setWrapSelectorWheel(false);
	}

	private JSONArray getCityArray() {
		// Reads the shared array, which the constructor has already loaded before any wheel can
		// fire.
		JSONObject province = provinceArray.optJSONObject(np_province.getValue());
		return province == null ? null : province.optJSONArray("city");
	}

	private void fillCity() {
		// The county list depends on the city index, so it is refilled after the city wheel resets
		// to entry 0.
		setValues(np_city, names(getCityArray()));
		fillCouny();
	}

	private void fillCouny() {
		JSONArray cities = getCityArray();
		JSONObject city = cities == null ? null : cities.optJSONObject(np_city.getValue());
		setValues(np_couny, names(city == null ? null : city.optJSONArray("area")));
	}

	private String getValue(NumberPicker picker) {
		String[] values = picker.getDisplayedValues();
		// The index stays inside the array because setValues sizes the range to the displayed
		// names.
		return values == null ? "" : values[picker.getValue()];
	}

	public String getProvince() {
		return getValue(np_province);
	}

	public String getCity() {
		return getValue(np_city);
	}

	public String getCouny() {
		return getValue(np_couny);
	}

	/**
	 * 按名称选中，找不到的一级保持当前选择
	 */
	public void select(String province, String city, String couny) {
		// Each level that is found refills the next one. If the province is not found, the current
		// city list stays, so the city is looked up in that list.
		if (selectValue(np_province, province)) {
			fillCity();
		}
		if (selectValue(np_city, city)) {
			fillCouny();
		}
		selectValue(np_couny, couny);
	}

	private boolean selectValue(NumberPicker picker, String value) {
		String[] values = picker.getDisplayedValues();
		for (int i = 0; values != null && value != null && i < values.length; i++) {
			// The match is exact and case-sensitive; the first equal name wins.
			if (values[i].equals(value)) {
				picker.setValue(i);
				return true;
			}
		}
		return false;
	}
}
