/*
 * A full-width popup offers regions from popup_province_items in a single-choice grid, and
 * getSelectItem returns the string at the adapter's selected position. It is focusable and
 * outside-touchable with a transparent background drawable, so a tap outside it dismisses it.
 */
package qlsl.androiddesign.popupwindow.subwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.prinefen.wj.R;

import java.util.Arrays;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.subadapter.ProvinceGridAdapter;

/**
 * 地区筛选窗：地区单选表格，第一项“不限”默认选中；确定按钮btn_ok的点击交给界面处理
 */
public class ProvincePopupWindow extends PopupWindow {

	private List<String> list;

	private ProvinceGridAdapter adapter;

	public ProvincePopupWindow(BaseActivity activity) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.popup_grid_window, null);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		// The list keeps the array's order, matching the grid, so a selected position indexes it
		// directly.
		list = Arrays.asList(activity.getResources().getStringArray(R.array.popup_province_items));
		adapter = new ProvinceGridAdapter(activity, list, gridView);
		gridView.setAdapter(adapter);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public String getSelectItem() {
		return list.get(adapter.getSelectPosition());
	}
}
