/*
 * Lists orders on the selling side with pull-to-refresh paging. Each request passes 2 as its first
 * argument, and the reply map carries the rows under "list_sell" with a "pager". A row's
 * send/cancel button opens a quick-option dialog through Utils, picks the dialog's adapter from
 * the order's state, and stores the order in the dialog's tag. The dialog's own row clicks come
 * back through onClick, read the order from that tag, and either start a shipping screen or cancel
 * the order. So doClickSendCancelView must have created the dialog before those handlers run.
 * Screens started for a result reload page 1 when they return a refresh flag.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.activity.subactivity.LogisticSendActivity;
import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.activity.subactivity.SendGoodsActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.subadapter.OrderCancelSendModelAdapter;
import qlsl.androiddesign.adapter.subadapter.OrderSellSendModelAdapter;
import qlsl.androiddesign.adapter.subadapter.ShoppingOrderSellAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.fragment.subfragment.OrderSellFragment;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ListViewNeedAdapterDialog;

/**
 * 售卖商家订单
 * 
 */
public class OrderSellView extends FunctionView<BusinessOrderActivity> {

	private PullToRefreshListView refreshView;

	private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();

	/**
	 * Null until the first reply; nextPager reads its page number.
	 */
	private Pager pager;

	private Utils util = Utils.getInstance();

	/**
	 * Pull down reloads page 1 of the selling orders. nextPager requests the pager's page plus
	 * one, keeping the first argument at 2.
	 */
	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			OrderService.queryOrderList(2, 1, OrderSellView.this, fragment);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			OrderService.queryOrderList(2, pager.getPageNo() + 1,
					OrderSellView.this, fragment);
		}
	};

	private OrderSellFragment fragment;
	/**
	 * Holds the most recently opened quick-option dialog and is replaced each time one opens. Its
	 * tag carries the order the chosen option applies to.
	 */
	private ListViewNeedAdapterDialog needAdapterDialog;

	public OrderSellView(OrderSellFragment fragment, ViewGroup rootView,
			ViewGroup contentView) {
		super((BusinessOrderActivity) fragment.getActivity());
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
		OrderService.queryOrderList(2, 1, this, fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Rows are read from "list_sell", not "list"; a non-map reply is ignored.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map
					.get("list_sell");
			pager = (Pager) map.get("pager");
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
		// onClick receives clicks both from list rows and from rows inside the quick-option
		// dialog.
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		case R.id.tv_contact:
			doClickPhoneNumberView(view);
			break;
		case R.id.ll_cancel_send_data:
			doClickCancelOrder(view);
			break;
		case R.id.tv_xx:// 物流选项弹出框取消
			needAdapterDialog.dismiss();
			break;
		case R.id.ll_send_sell_data:// 订单发货
			doClickSendSellDataView(view);
			break;
		case R.id.tv_send_cancel:// 卖家发货，取消订单
			doClickSendCancelView(view);
			break;

		default:
			break;
		}
	}

	/**
	 * 拨打电话 联系买家
	 * 
	 * @param view
	 */
	private void doClickPhoneNumberView(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// The buyer's number comes from the consignee mobile. A null or empty value shows a toast
		// instead of dialing.
		String mobile = item.getConsigneemobile();
		if (!TextUtils.isEmpty(mobile)) {
			ToActivityUtil.callPhoneActivity(activity, mobile);
		} else {
			showToast("买家未提供电话号码");
		}

	}

	/**
	 * 打开订单详情
	 * 
	 * @param view
	 */
	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// Passes isBusiness as true with the order, an extra the buying view does not send.
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("data", item);
		intent.putExtra("isBusiness", true);
		activity.startActivity(intent);
	}

	/**
	 * 卖家的发送和取消按钮
	 * 
	 * @param view
	 */
	private void doClickSendCancelView(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// Options appear only when orderstate is 0. Then a state of "0" offers the cancel options
		// and "1" offers the send options. Any other state returns before a dialog is shown or a
		// tag is set. state is dereferenced here, so it must be non-null for orders in state 0.
		String state = item.getState();
		int orderState = item.getOrderstate();
		if (orderState == 0) {
			if (state.equals("0")) {
				showQuickOption(new OrderCancelSendModelAdapter(activity, util
						.createCancelSendData()));
			} else if (state.equals("1")) {
				showQuickOption(new OrderSellSendModelAdapter(activity, util
						.createSendSellData()));
			} else {
				return;
			}
			// Set after showQuickOption so the order lands on the dialog just created.
			needAdapterDialog.setTag(item);
		}
	}

	/**
	 * 订单发货页面
	 * 
	 * @param view
	 */
	private void doClickSendSellDataView(View view) {
		// The dialog is dismissed first, then the clicked option's position and data are read from
		// its list view. Position 0 opens the logistics entry screen titled with the option's
		// "content" and limited to 16 characters. Position 1 opens SendGoodsActivity, and other
		// positions do nothing.
		needAdapterDialog.dismiss();
		int postion = needAdapterDialog.getListView().getPositionForView(view);
		HashMap<String, String> map = (HashMap<String, String>) needAdapterDialog
				.getSelectItem(view);
		ShoppingDetail data = (ShoppingDetail) needAdapterDialog.getTag();

		if (postion == 0) {
			Intent intent = new Intent(activity, LogisticSendActivity.class);
			// Concatenating with the empty string always yields a String; a missing "content"
			// value becomes the text null.
			intent.putExtra("title", "" + map.get("content"));
			intent.putExtra("content", "请输入");
			intent.putExtra("maxLength", 16);
			intent.putExtra("data", data);
			startActivityForResult(intent, 0);
		} else if (postion == 1) {
			Intent sendGoodsIntent = new Intent(activity,
					SendGoodsActivity.class);
			sendGoodsIntent.putExtra("data", data);
			startActivityForResult(sendGoodsIntent, 0);
		}

	}

	/**
	 * 取消订单
	 * 
	 * @param view
	 */
	private void doClickCancelOrder(View view) {
		// Cancels the order stored in the dialog's tag, whichever option row was clicked.
		needAdapterDialog.dismiss();
		int position = needAdapterDialog.getListView().getPositionForView(view);
		HashMap<String, String> selectItem = (HashMap<String, String>) needAdapterDialog
				.getSelectItem(view);
		ShoppingDetail item = (ShoppingDetail) needAdapterDialog.getTag();
		OrderService.deleteCancelorder(item.getOrderinfoid(), this, fragment);

	}

	private void showQuickOption(BaseAdapter adapter) {
		// Utils builds and shows the dialog; the returned reference is kept so later clicks can
		// dismiss it and read its tag.
		needAdapterDialog = util.showQuickOption(activity, adapter);
	}

	/**
	 * 重置list集合
	 * 
	 * @param list_result
	 */
	private void resetList(List<ShoppingDetail> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	private void notifyDataSetChanged() {
		// BaseAdapter here is the project's adapter class from the import, not the Android widget
		// class. The cast requires the list's adapter to be of that type, and
		// ShoppingOrderSellAdapter, set below, is assignable to it.
		@SuppressWarnings("unchecked")
		BaseAdapter adapter = (BaseAdapter) refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new ShoppingOrderSellAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Reloads page 1 of the selling orders whenever hasRefresh accepts the returned intent.
		if (hasRefresh(intent)) {
			OrderService.queryOrderList(2, 1, OrderSellView.this, fragment);
		}
	}

}
