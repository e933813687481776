/*
 * Shows the user's orders in a pull-to-refresh list and handles taps on each row and its buttons.
 * initData, pull-down and a returning evaluation screen all request page 1 through OrderService,
 * and the service answers by calling showData with a map holding "list" and "pager". Page 1
 * replaces the contents of the shared list, and later pages are appended to it.
 * notifyDataSetChanged builds the adapter over that same list the first time and afterwards only
 * notifies it. Row button taps look up the row's ShoppingDetail and act on the state that Utils
 * reports for that order.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.EvaluateActivity;
import qlsl.androiddesign.activity.subactivity.LogisticMessageActivity;
import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingOrderAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.fragment.subfragment.ShoppingOrderBuyFragment;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingOrderBuyView extends FunctionView<ShoppingOrderActivity> {

	/**
	 * The adapter is built over this exact instance, so it is only changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing stale rows.
	 */
	private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();
	private PullToRefreshListView refreshView;
	/**
	 * Last page info received from the service; it stays null until the first showData, and
	 * nextPager reads its page number.
	 */
	private Pager pager;

	private Utils util = Utils.getInstance();

	private ShoppingOrderBuyFragment fragment;

	public ShoppingOrderBuyView(ShoppingOrderBuyFragment fragment,
			ViewGroup rootView, ViewGroup contentView) {
		// The fragment must already be attached to a ShoppingOrderActivity, or this cast fails.
		super((ShoppingOrderActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View view) {
		hideTitleBar();
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
	}

	@Override
	protected void initData() {
		OrderService.queryOrderList(1, 1, this, this.fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Results that are not a HashMap are ignored, and the list stays as it was.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map
					.get("list");
			pager = (Pager) map.get("pager");
			// For example, a pull-down answer for page 1 replaces every row, while a page 3 answer
			// from nextPager is added after the rows of pages 1 and 2.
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
		int id = view.getId();
		switch (id) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		case R.id.tv_contact:
			doClickPhoneNumberView(view);
			break;
		case R.id.tv_center:
			doClickListItemCenter(view);
			break;
		case R.id.tv_left:
			doClickListItemLeft(view);
			break;
		default:
			break;
		}
	}

	//点击电话号码
	private void doClickPhoneNumberView(View view) {
		// The tapped view can be a button inside a row; getPositionForView finds the row that
		// contains it, and that position picks the item from the adapter.
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		String mobile = item.getBusinessmobile();
		// A null or empty number shows a toast instead of starting the call screen.
		if (!TextUtils.isEmpty(mobile)) {
			ToActivityUtil.callPhoneActivity(activity, mobile);
		} else {
			showToast("卖家未提供电话号码");
		}
	}

	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		startActivity(item, OrderDetailActivity.class);
	}

	private void doClickListItemLeft(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// Only the YES and PAY states do anything; any other state of the left button is ignored.
		OrderBuyView.BuyType buyType = util.getTVLeftState(item);
		if (buyType == OrderBuyView.BuyType.YES) {
			OrderService.createSurereceive(item.getOrderinfoid(), this,
					this.fragment);
		} else if (buyType == OrderBuyView.BuyType.PAY) {
			startActivity(item, OrderDetailActivity.class);
		}
	}
	
	private void doClickListItemCenter(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// Any state other than the three handled here only shows a placeholder toast.
		OrderBuyView.BuyType buyType = util.getTVCenterState(item);
		if (buyType == OrderBuyView.BuyType.LOGISTIC) {
			startActivity(item, LogisticMessageActivity.class);
		} else if (buyType == OrderBuyView.BuyType.CANCEL) {
			OrderService.deleteCancelorder(item.getOrderinfoid(), this,
					this.fragment);
		} else if (buyType == OrderBuyView.BuyType.EVALUTE) {
			Intent intent = new Intent(activity, EvaluateActivity.class);
			intent.putExtra("title", "评价");
			intent.putExtra("content", "请输入");
			intent.putExtra("maxLength", 50);
			intent.putExtra("data", item);
			// The answer comes back through onActivityResult below, which reloads page 1 when
			// hasRefresh accepts the returned Intent.
			startActivityForResult(intent, 0);
		} else {
			showToast("正在开发中");
		}
	}

	private void resetList(List<ShoppingDetail> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	private void notifyDataSetChanged() {
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			// The first data creates the adapter over the shared list; later calls only tell it
			// that the rows changed.
			adapter = new ShoppingOrderAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// This runs in both branches so the refresh indicator stops whether or not the adapter is
		// new.
		refreshView.onRefreshComplete();
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {
		@Override
		public void onPullDown() {
			// Pull-down always starts again from page 1, so showData replaces the list rather than
			// appending to it.
			OrderService
					.queryOrderList(1, 1, ShoppingOrderBuyView.this,
							ShoppingOrderBuyView.this.fragment);
		}

		@Override
		public void onPullUp() {
			// Passes the list view and the current pager to the listener's base implementation;
			// nextPager below builds the request for the following page.
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			// For example, after page 2 has loaded this requests page 3, and showData then appends
			// its rows.
			OrderService.queryOrderList(1, pager.getPageNo() + 1,
					ShoppingOrderBuyView.this, ShoppingOrderBuyView.this.fragment);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads page 1 so that the rows reflect what the evaluation screen changed.
		if (hasRefresh(data)) {
			OrderService.queryOrderList(1, 1, ShoppingOrderBuyView.this,
					fragment);
		}
	}

}
