/*
 * A centred, full-screen-width dialog that lists an array of strings in a ListView through a
 * RepairPostAdapter. The public constructor chains to the themed one, which inflates the layout
 * and finds the ListView, and then stores the activity and the strings. onCreate later widens the
 * window and fills the adapter, so the strings are only read when the dialog is first created.
 * getSelectItem maps a row view back to its string, and onClick passes the clicked view's id to an
 * optional listener and then closes the dialog.
 */
package qlsl.androiddesign.view.commonview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.subadapter.RepairPostAdapter;

public class AnimationListViewDialog extends Dialog implements android.view.View.OnClickListener {
	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int id);
	}

	private ListView listView;
	private OnQuickOptionformClick mListener;
	private BaseActivity activity;
	private String[] provinces;

	private AnimationListViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 指定style层布局
	 */
	@SuppressLint("InflateParams")
	private AnimationListViewDialog(Context context, int theme) {
		super(context, theme);
		// Inflated with no parent, because the dialog window only becomes its parent through
		// setContentView below.
		View view = getLayoutInflater().inflate(R.layout.dialog_choose_server_type, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// The no-title feature must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view);
	}

	public AnimationListViewDialog(BaseActivity activity, String[] provinces) {
		// Chaining first builds the layout and listView, and the fields below are assigned only
		// after that constructor has returned.
		this(activity, R.style.quick_option_dialog);
		this.activity = activity;
		this.provinces = provinces;
	}

	/**
	 * 设置宽度满屏
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);

		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window takes the display's pixel width, for example 1080 on a 1080-pixel-wide
		// screen, while its height keeps the value from the theme.
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
		// The adapter is filled here and not in the themed constructor, because provinces is still
		// null while that constructor runs.
		initData();
	}

	private void initData() {
		List<String> list = new ArrayList<>();
		// A null array throws NullPointerException here, and an empty array gives an empty list.
		for (String temp : provinces) {
			list.add(temp);
		}
		RepairPostAdapter adapter = new RepairPostAdapter(activity, list);
		listView.setAdapter(adapter);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick paramListener) {
		this.mListener = paramListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
		// The dialog closes whether or not a listener is set.
		dismiss();
	}

	public String getSelectItem(View view) {
		// The view can be a row or any view inside one, and the row's position indexes the
		// adapter.
		int position = listView.getPositionForView(view);
		RepairPostAdapter adapter = (RepairPostAdapter) listView.getAdapter();
		return (String) adapter.getItem(position);
	}
}
