/*
 * A full-width popup lists service types from listview_server_type, each row drawn as the
 * window_list_item text inside popup_list_item. It sets no click listener itself; the caller
 * passes the tapped row's view to getSelectItem to get its text.
 */
package qlsl.androiddesign.popupwindow.subwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 服务类型筛选窗：每行window_list_item的点击交给界面处理
 */
public class ServeTypePopupWindow extends PopupWindow {

	public ServeTypePopupWindow(BaseActivity activity) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.popup_list_window, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.popup_list_item, R.id.window_list_item,
				activity.getResources().getStringArray(R.array.listview_server_type)));
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets touches outside the popup dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 点击的行的文字
	 */
	public String getSelectItem(View view) {
		// view must be the window_list_item TextView itself; any other view type throws
		// ClassCastException.
		return ((TextView) view).getText().toString();
	}
}
