/*
 * Abstract base for a pull-to-refresh list screen that pages through results. A result reaches
 * showData as a map holding one page of items and its Pager. Page 1 replaces list and later pages
 * are appended, then notifyDataSetChanged attaches or refreshes the subclass adapter and ends the
 * refresh animation. Subclasses override query to load a page, and nextPager asks for the page
 * after the one last shown.
 */
package qlsl.androiddesign.view.subview.activityview.peoplecenterbase;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public abstract class PeopleCenterBaseView<T, B extends BaseActivity> extends FunctionView<B>
{
	protected List<T> list = new ArrayList<T>();
	protected PullToRefreshListView refreshView;
	
	/**
	 * Paging state from the latest result. It stays null until showData first receives a map.
	 */
	protected Pager pager;

	protected Utils utils = Utils.getInstance();
	
	/**
	 * This is the listener attached in initListener. A pull only sets the refreshing label and
	 * calls onLoadComplete, and it fetches nothing.
	 */
	protected OnRefreshListener<ListView> refreshListener = new OnRefreshListener<ListView>()
	{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			refreshView.setRefreshingLabel(SoftwareApplication.getInstance().getResources().getString(R.string.refreshing_label));
			refreshView.onLoadComplete();
		}
	};
	
	/**
	 * Pull-up passes the current view and pager to the inherited handler, and nextPager asks query
	 * for pageNo + 1.
	 */
	protected OnPullRefreshListener<ListView> refreshListener2 = new OnPullRefreshListener<ListView>()
	{

		@Override
		public void onPullDown()
		{
			refreshView.onRefreshComplete();
		}
		
		@Override
		public void onPullUp()
		{
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager()
		{
			query(pager.getPageNo() + 1);
		}
	};

	public abstract BaseAdapter getAdapter();
	
	/**
	 * Empty by default, so nextPager loads nothing unless a subclass overrides this.
	 */
	protected void query(int currentPageNo)
	{
		
	}

	public PeopleCenterBaseView(B activity)
	{
		super(activity);
		setContentView(R.layout.common_activity_refresh_list_view);
	}

	@Override
	protected void initView(View mainview)
	{
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
	}

	@Override
	protected void initData()
	{
		
	}

	@Override
	protected void initListener()
	{
		refreshView.setOnRefreshListener(refreshListener);
	}

	@Override
	public void onClick(View v)
	{
		
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public <A> void showData(A... t)
	{
		if (t[0] instanceof HashMap)
		{
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<T> list_result = (List<T>) map.get("list");
			pager = (Pager) map.get("pager");
			// Example: a result with pageNo 1 and 10 items leaves 10 in list, and a later result
			// with pageNo 2 and 10 more makes 20. Arguments that are not a map are ignored.
			if (pager.getPageNo() == 1)
			{
				resetList(list_result);
			} else
			{
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public <T> void showNoData(T... t)
	{
		
	}
	
	protected void resetList(List<T> list_result)
	{
		list.clear();
		list.addAll(list_result);
	}
	
	protected void notifyDataSetChanged()
	{
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null)
		{
			adapter = getAdapter();
			refreshView.setAdapter(adapter);
		} else
		{
			adapter.notifyDataSetChanged();
		}
		// Runs on both paths, so the indicator stops whether the adapter was just created or only
		// notified.
		refreshView.onRefreshComplete();
	}
	
	public Pager getPager()
	{
		return pager;
	}
}
