/*
 * Abstract base for a screen that shows a plain ListView above a single button, both taken from
 * one shared layout. Subclasses supply the adapter through getAdapter, fill list (usually with
 * resetList) and then call notifyDataSetChanged, which attaches the adapter on first use and after
 * that only refreshes it.
 */
package qlsl.androiddesign.view.subview.activityview.peoplecenterbase;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public abstract class ListWapBaseView<T, B extends BaseActivity> extends FunctionView<B>
{
	/**
	 * Keep this reference stable: resetList clears and refills it rather than assigning a new
	 * list.
	 */
	protected List<T> list = new ArrayList<T>();
	protected Utils utils = Utils.getInstance();
	protected ListView listView;
	protected Button send;

	public abstract BaseAdapter getAdapter();
	
	public ListWapBaseView(B activity)
	{
		super(activity);
		setContentView(R.layout.common_list_wap_btn);
	}

	@Override
	protected void initView(View mainview)
	{
		listView = (ListView) findViewById(R.id.listView);
		send = (Button) findViewById(R.id.send);
	}

	@Override
	protected void initData()
	{
		notifyDataSetChanged();
	}

	@Override
	protected void initListener()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	protected void resetList(List<T> list_result)
	{
		list.clear();
		list.addAll(list_result);
	}
	
	/**
	 * Also called from initData, so the adapter is attached at start-up. A null adapter marks
	 * first use, so getAdapter runs once per list view.
	 */
	protected void notifyDataSetChanged()
	{
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		if (adapter == null)
		{
			adapter = getAdapter();
			listView.setAdapter(adapter);
		} else
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setBtnText(String text)
	{
		// Concatenating with an empty string turns a null argument into the text "null" instead of
		// failing.
		send.setText(""+text);
	}
}
