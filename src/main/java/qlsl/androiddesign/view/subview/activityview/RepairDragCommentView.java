/*
 * Loads the comments of one repair shop, page by page, into the activity's pull-to-refresh list.
 * initView takes the Trailer through Utils, and initData requests page 1 for its id. Each response
 * arrives in showData, which replaces the rows for page 1 and appends them for later pages, then
 * refreshes the adapter. The refresh listener asks for the page after the last one received.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RepairDragCommentActivity;
import qlsl.androiddesign.adapter.subadapter.RepairDragCommentAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.RepairDragCommentService;
import qlsl.androiddesign.listener.OnRefreshListener;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class RepairDragCommentView extends FunctionView<RepairDragCommentActivity> {
	private Utils util=Utils.getInstance();
	public Trailer item;
	/**
	 * Last page info received in showData. nextPager reads it, so it is null until the first
	 * response arrives.
	 */
	private Pager pager;
	private List<Trailer>list;
	//下拉刷新
	private OnRefreshListener<ListView>refreshListener=new OnRefreshListener<ListView>() {
		@Override
		public void onRefresh() {
			// A pull loads the next page while there is one, else just ends the refresh.
			super.onRefresh(activity.refreshView, pager);
		}
		@Override
		public void nextPager() {
			// For example, once page 2 has arrived this requests page 3.
			queryComment(pager.getPageNo()+1);
		}
	};
	public RepairDragCommentView(RepairDragCommentActivity context) {
		super(context);
		list=new ArrayList<Trailer>();
	}

	@Override
	protected void initView(View view) {
		// queryComment reads item's id, so item has to be set before any request.
		item = (Trailer) util.getItem(activity);
		super.setTitle("所有评论");
	}

	@Override
	protected void initData() {
		queryComment(1);
	}

	private void setListViewData() {
	}

	@Override
	protected void initListener() {
		activity.refreshView.setOnRefreshListener(refreshListener);
	}
	
	@Override
	public <T> void showData(T... t) {
		// Only a HashMap result with "list" and "pager" entries is handled, and anything else is
		// ignored.
		if(t[0] instanceof HashMap){
			HashMap<String, Object>map=(HashMap<String, Object>)t[0];
			List<Trailer>list_result=(List<Trailer>)map.get("list");
			pager = (Pager)map.get("pager");
			// Page 1 replaces the rows so a refresh does not duplicate them, while later pages
			// append after the existing ones.
			if(pager.getPageNo()==1){
				resetList(list_result);
			}else{
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public <T> void showNoData(T... t) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	//===============================================List View=====================================================
	private void resetList(List<Trailer>list_result){
		list.clear();
		list.addAll(list_result);
	}
	/**刷新列表*/
	private void notifyDataSetChanged() {
		BaseAdapter adapter=activity.refreshView.getBaseAdapter();
		if(adapter==null){
			adapter = new RepairDragCommentAdapter(activity, list);
			activity.refreshView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// Runs after every update so the refresh indicator stops once data has been shown.
		activity.refreshView.onRefreshComplete();
	}

	@Override
	public void onClick(DialogInterface di, int position) {
	}
	//===============================================请求数据=====================================================
		//请求评论数据
		public void queryComment(int index){
			RepairDragCommentService.queryQuicklyRepairCommentList(item.getQuicklurepairid(), index, this, activity);
		}
}
