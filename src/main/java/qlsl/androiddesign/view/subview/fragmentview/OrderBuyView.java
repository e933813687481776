/*
 * Lists the user's purchase orders with pull-to-refresh paging and dispatches the actions on each
 * row. Every OrderService.queryOrderList call from this view passes 1 as its first argument
 * together with a page number. The reply reaches showData as a map with "list" and "pager": page 1
 * replaces the rows and later pages append to the list the adapter wraps. The left and center row
 * buttons have no fixed meaning. Utils maps each order to a BuyType, and the click handler picks
 * the action from it: confirm receipt, open the detail screen, view logistics, cancel or evaluate.
 * A returned refresh flag reloads page 1.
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

import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.activity.subactivity.EvaluateActivity;
import qlsl.androiddesign.activity.subactivity.LogisticMessageActivity;
import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingOrderAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.fragment.subfragment.OrderBuyFragment;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 购买订单
 * 
 */
public class OrderBuyView extends FunctionView<BusinessOrderActivity> {

	private PullToRefreshListView refreshView;

	private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();

	/**
	 * Null until the first reply; nextPager reads its page number.
	 */
	private Pager pager;

	/**
	 * The shared Utils instance decides which BuyType each row's left and center buttons stand
	 * for.
	 */
	private Utils util = Utils.getInstance();

	/**
	 * The first argument is 1 in every request from this view; the selling view passes 2 at the
	 * same position. Pull down asks for page 1, and nextPager asks for the pager's page plus one.
	 */
	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			OrderService.queryOrderList(1, 1, OrderBuyView.this, fragment);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			OrderService.queryOrderList(1, pager.getPageNo() + 1,
					OrderBuyView.this, fragment);
		}
	};

	private OrderBuyFragment fragment;

	public OrderBuyView(OrderBuyFragment fragment, ViewGroup rootView,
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
		OrderService.queryOrderList(1, 1, this, fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// A reply that is not a map is ignored.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map
					.get("list");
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
		switch (view.getId()) {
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

	/**
	 * 拨打电话 联系卖家
	 * 
	 * @param view
	 */
	private void doClickPhoneNumberView(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// The contact button dials the seller's mobile. TextUtils.isEmpty treats null as empty, so
		// a missing number shows a toast instead of dialing.
		String mobile = item.getBusinessmobile();
		if (!TextUtils.isEmpty(mobile)) {
			ToActivityUtil.callPhoneActivity(activity, mobile);
		} else {
			showToast("卖家未提供电话号码");
		}

	}

	/**
	 * 进入订单详情
	 * 
	 * @param view
	 */
	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);

		startActivity(item, OrderDetailActivity.class);
	}

	/**
	 * 条目左侧功能按钮的点击事件
	 * 
	 * @param view
	 */
	private void doClickListItemLeft(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);
		// YES sends a receipt confirmation for the order id, and PAY opens the order detail
		// screen. Any other value does nothing.
		BuyType buyType = util.getTVLeftState(item);
		if (buyType == BuyType.YES) {
			OrderService.createSurereceive(item.getOrderinfoid(), this,
					fragment);
		} else if (buyType == BuyType.PAY) {
			startActivity(item, OrderDetailActivity.class);
		}
	}

	/**
	 * 条目中间的点击事件
	 * 
	 * @param view
	 */
	private void doClickListItemCenter(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter()
				.getItem(position);

		// Only LOGISTIC, CANCEL and EVALUTE have actions here. Every other value, including YES,
		// PAY and DEFAULT, shows the in-development toast.
		BuyType buyType = util.getTVCenterState(item);
		if (buyType == BuyType.LOGISTIC) {// 查看物流
			startActivity(item, LogisticMessageActivity.class);
		} else if (buyType == BuyType.CANCEL) {
			// The cancel request carries only the order id; the row stays in the list until a
			// later reload.
			OrderService.deleteCancelorder(item.getOrderinfoid(), this, fragment);
		} else if (buyType == BuyType.EVALUTE) {// 评价
			// The evaluation screen gets a title, an input prompt, a maximum length of 50 and the
			// order under "data". It is started with request code 0, so its result comes back
			// through onActivityResult.
			Intent intent = new Intent(activity, EvaluateActivity.class);
			intent.putExtra("title", "评价");
			intent.putExtra("content", "请输入");
			intent.putExtra("maxLength", 50);
			intent.putExtra("data", item);
			startActivityForResult(intent, 0);
		} else {
			showToast("正在开发中");
		}

	}

	/**
	 * 重置list集合
	 * 
	 * @param list_result
	 */
	private void resetList(List<ShoppingDetail> list_result) {
		// The list is refilled in place so the adapter's reference stays valid.
		list.clear();
		list.addAll(list_result);
	}

	private void notifyDataSetChanged() {
		// The adapter is created once over the list field and only notified after that;
		// onRefreshComplete stops the pull animation either way.
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new ShoppingOrderAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request and result codes are ignored; a refresh flag in the returned intent alone
		// triggers a page 1 reload.
		if (hasRefresh(intent)) {
			OrderService.queryOrderList(1, 1, this, fragment);
		}
	}

	/**
	 * These values are returned by the Utils state methods. Each handler acts on only some of
	 * them, and DEFAULT is matched by no branch in this class.
	 */
	public enum BuyType {
		LOGISTIC, CANCEL, EVALUTE, YES, PAY, DEFAULT
	}

}
