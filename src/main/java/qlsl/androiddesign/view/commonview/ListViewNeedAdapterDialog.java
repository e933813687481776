/*
 * A title-less Dialog around a ListView that shows the caller's adapter. It is centered by
 * default, with setters for width, list height and bottom placement. getSelectItem maps any view
 * inside a row back to that row's adapter item, and the tag field lets the caller attach its own
 * state.
 */
package qlsl.androiddesign.view.commonview;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 显示调用方适配器的列表对话框；行由Activity加载，行内点击经android:onClick回到界面
 */
public class ListViewNeedAdapterDialog extends Dialog {

	public enum Type {
		CENTER, BOTTOM
	}

	private ListView listView;

	/**
	 * Caller-owned state carried with the dialog; it is separate from any view tag.
	 */
	private Object tag;

	public ListViewNeedAdapterDialog(BaseActivity activity, BaseAdapter adapter) {
		super(activity, R.style.quick_option_dialog);
		// requestWindowFeature must come before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_list_need_adapter, null);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		setContentView(view);
		getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * width is in pixels, or a WindowManager.LayoutParams constant such as MATCH_PARENT.
	 */
	public void setDialogWidth(int width) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		getWindow().setAttributes(lp);
	}

	public void setListHeight(int height) {
		// The ListView has layout params from its inflated parent layout, so they can be changed
		// here.
		listView.getLayoutParams().height = height;
		listView.requestLayout();
	}

	public void setType(Type type) {
		getWindow().setGravity(type == Type.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * 行内任一视图所在行的数据
	 */
	public Object getSelectItem(View view) {
		// getPositionForView walks up from any descendant to its row. Views outside the list give
		// INVALID_POSITION and so null.
		int position = listView.getPositionForView(view);
		return position == ListView.INVALID_POSITION ? null : listView.getAdapter().getItem(position);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
