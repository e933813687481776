/*
 * A full-width popup shows car brands in a single-choice grid backed by ProvinceGridAdapter.
 * setGridViewData rebuilds the brand list with "不限" at the front and gives only the names to a new
 * adapter. getSelectItem maps the adapter's selected position back to a CarBrand, so it returns
 * null until data has been set.
 */
package qlsl.androiddesign.popupwindow.subwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.subadapter.ProvinceGridAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;

/**
 * 品牌筛选窗：品牌单选表格，第一项为“不限”；确定按钮btn_ok的点击交给界面处理
 */
public class BrandPopupWindow extends PopupWindow {

	private BaseActivity activity;

	private GridView gridView;

	private ProvinceGridAdapter adapter;

	private List<CarBrand> brands = new ArrayList<CarBrand>();

	public BrandPopupWindow(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		View view = activity.getLayoutInflater().inflate(R.layout.popup_grid_window, null);
		gridView = (GridView) view.findViewById(R.id.gridView);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setGridViewData(List<CarBrand> list) {
		brands.clear();
		// "不限" is added only when the incoming list does not already start with it, so a list that
		// includes it gets no second copy. Null or empty input leaves that single entry.
		if (list == null || list.isEmpty() || !"不限".equals(list.get(0).getName())) {
			CarBrand all = new CarBrand();
			all.setName("不限");
			brands.add(all);
		}
		if (list != null) {
			brands.addAll(list);
		}
		List<String> names = new ArrayList<String>();
		for (CarBrand brand : brands) {
			names.add(brand.getName());
		}
		// A new adapter is built on each call. brands and names share indices, which getSelectItem
		// relies on.
		adapter = new ProvinceGridAdapter(activity, names, gridView);
		gridView.setAdapter(adapter);
	}

	/**
	 * 品牌数据未到时为null
	 */
	public CarBrand getSelectItem() {
		if (adapter == null || brands.isEmpty()) {
			return null;
		}
		return brands.get(adapter.getSelectPosition());
	}
}
