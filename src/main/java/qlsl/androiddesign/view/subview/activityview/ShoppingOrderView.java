/*
 * Shows the user's orders as a pull-to-refresh list of ShoppingDetail rows. initData and pull-down
 * both request page 1, and paging requests the page after the last one received, each through
 * OrderService with this view as the callback. showData replaces the list on page 1 and appends
 * otherwise, binding the adapter to the shared list on the first result and notifying it
 * afterwards. Row and contact clicks look up the row's item by its position in the list.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivityOld;
import qlsl.androiddesign.adapter.subadapter.ShoppingOrderAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 订单
 * 
 *
 */
public class ShoppingOrderView extends FunctionView<ShoppingOrderActivityOld> {


	private Pager pager;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than reassigned.
	 */
	private List<ShoppingDetail> list = new ArrayList<>();
	private PullToRefreshListView refreshView;
	
	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			OrderService.queryOrderList(1, 1, ShoppingOrderView.this, activity);
			
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			// Needs pager from an earlier showData; the first argument stays 1, as in every other
			// order query here.
			OrderService.queryOrderList(1, pager.getPageNo()+1,  ShoppingOrderView.this, activity);
		}

	};

	public ShoppingOrderView(ShoppingOrderActivityOld activity) {
		super(activity);
		setContentView(R.layout.common_activity_refresh_list_view);
		
	}

	@Override
	protected void initView(View view) {
		setTitle("我的订单");
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
	}

	@Override
	protected void initData() {
		OrderService.queryOrderList(1, 1, this, activity);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap<?, ?>) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map.get("list");
			pager = (Pager) map.get("pager");
			// Page 1 replaces the shown orders, and page 2 or later appends to them.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;	
		case R.id.tv_contact:
			doClickPhoneNumberView(view);
			break;	
		default:
			break;
		}
	}
	
	private void doClickPhoneNumberView(View view){
		int position = refreshView.getRefreshableView().getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(position);
		String mobile=item.getBusinessmobile();
		// Dials only with a non-empty mobile; otherwise a toast reports that none was given.
		if(!TextUtils.isEmpty(mobile)){
			ToActivityUtil.callPhoneActivity(activity, mobile);
		}else{
			showToast("卖家未提供电话号码");
		}
		
	}
	
	private void doClickListItem(View view){
		int position = refreshView.getRefreshableView().getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(position);
		// The tapped row's item is handed to the order detail screen.
		startActivity(item,OrderDetailActivity.class);
	}
	
	
	private void resetList(List<ShoppingDetail> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	private void notifyDataSetChanged() {
		BaseAdapter adapter = refreshView.getBaseAdapter();
		// The adapter is created once, on the first result; later results only notify it, then the
		// refresh state ends.
		if (adapter == null) {
			adapter = new ShoppingOrderAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}
}
