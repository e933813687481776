/*
 * Shows a full-width dialog with no title bar that lists the service types from the
 * listview_server_type string array through a RepairPostAdapter. The public constructor builds the
 * view through the themed private constructor and then stores the activity. The list is filled in
 * onCreate, which runs when the dialog is first shown, so the activity is already set by then. A
 * caller reads the picked row back with getSelectItem. onClick forwards a view id to the
 * registered OnQuickOptionformClick and then dismisses the dialog.
 */
package qlsl.androiddesign.util.runfeng;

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
import qlsl.androiddesign.application.SoftwareApplication;

public class SelectServerTypeDialog extends Dialog implements View.OnClickListener {
	private OnQuickOptionformClick mListener;
	private ListView listView;
	private BaseActivity activity;

	private SelectServerTypeDialog(Context context, boolean cancelable,
	                               DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@SuppressLint("InflateParams")
	private SelectServerTypeDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The layout is inflated with a null parent and handed to super.setContentView.
		// requestWindowFeature comes before that call, because a window feature must be requested
		// before content is set.
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_choose_server_type, null);
		listView=contentView.findViewById(R.id.listView);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
	}
	
	public SelectServerTypeDialog(BaseActivity activity) {
		this(activity, R.style.quick_option_dialog);
		this.activity=activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width becomes the full display width in pixels, for example 1080 on a 1080-wide screen.
        // Height keeps the window's current value.
        p.width = d.getWidth();   //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
        initData();
	}
	
	/**加载服务类型列表*/
	private void initData() {
		// The resource array is copied element by element into a new ArrayList, in resource order,
		// so the adapter positions match the array indices.
		String[] types = SoftwareApplication.getInstance().getResources().getStringArray(R.array.listview_server_type);
		List<String> data=new ArrayList<>();
		for (String s : types) {
			data.add(s);
		}
		RepairPostAdapter adapter=new RepairPostAdapter(activity,data);
		listView.setAdapter(adapter);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (mListener != null) {
			mListener.onQuickOptionClick(id);
		}
		// The dialog is dismissed whether or not a listener has been registered.
		dismiss();
	}
	/**获取选中项*/
	public String getSelectItem(View view){
		// The view may be any view inside a list row. Its row position indexes the adapter's
		// items, and the string stored at that position is returned.
		int position = listView.getPositionForView(view);
		RepairPostAdapter serverTypeAdapter= (RepairPostAdapter) listView.getAdapter();
		return serverTypeAdapter.getItem(position);
	}
	
	public interface OnQuickOptionformClick {
		void onQuickOptionClick(int id);
	}
}
