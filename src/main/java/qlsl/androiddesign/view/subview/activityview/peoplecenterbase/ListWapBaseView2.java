/*
 * A base for fragment-hosted paged lists. Subclasses supply getAdapter. showData expects its first
 * argument to be a HashMap with "list" and "pager" entries. It replaces the list on page 1 and
 * appends on later pages. notifyDataSetChanged then installs the adapter the first time and only
 * refreshes it afterwards.
 */
package qlsl.androiddesign.view.subview.activityview.peoplecenterbase;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * ListWapBaseView 的碎片版本：列表 listView 分页显示，子类提供适配器
 */
public abstract class ListWapBaseView2<T, B extends BaseActivity> extends FunctionView<B>
{
	protected TabFragment fragment;
	protected List<T> list = new ArrayList<T>();
	protected ListView listView;
	public Pager pager;

	public abstract BaseAdapter getAdapter();

	public ListWapBaseView2(B activity, TabFragment fragment, ViewGroup rootView, ViewGroup contentView)
	{
		super(activity);
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view)
	{
		listView = (ListView) findViewById(R.id.listView);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <A> void showData(A... t)
	{
		HashMap<String, Object> map = (HashMap<String, Object>) t[0];
		List<T> list_result = (List<T>) map.get("list");
		pager = (Pager) map.get("pager");
		// pager must be present in the map; page 1 means a fresh load, so earlier rows are
		// discarded.
		if (pager.getPageNo() == 1)
		{
			resetList(list_result);
		} else if (list_result != null)
		{
			// A null result on a later page appends nothing, but the adapter is still refreshed.
			list.addAll(list_result);
		}
		notifyDataSetChanged();
	}

	protected void resetList(List<T> list_result)
	{
		list.clear();
		if (list_result != null)
		{
			list.addAll(list_result);
		}
	}

	protected void notifyDataSetChanged()
	{
		// getAdapter is called only while the ListView has no adapter, so it runs once per list.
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
}
