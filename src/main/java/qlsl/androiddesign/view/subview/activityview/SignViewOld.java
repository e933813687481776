/*
 * Shows a sign-in screen whose goods, exchangeable for points, sit in a GridView. initData
 * requests page 1 from SignService with this view as the callback, and showData takes a HashMap
 * holding "list" and "pager". On page 1 it replaces the shared list, on other pages it appends,
 * and notifyDataSetChanged creates the PostingListAdapter on first data or refreshes it. Clicks on
 * views inside grid items find their position through the grid and open either the goods detail or
 * a one-unit exchange order.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.ExChangeOrderActivity;
import qlsl.androiddesign.activity.subactivity.PostingShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.RecorderActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.SignActivity;
import qlsl.androiddesign.adapter.subadapter.PostingListAdapter;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.SignService;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

public class SignViewOld extends FunctionView<SignActivity> {
	private GridView gridView;
	/**
	 * Null until the first response reaches showData.
	 */
	private Pager pager;
	/**
	 * Shared with the adapter, so it is changed in place and never reassigned.
	 */
	private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();

	public SignViewOld(SignActivity activity) {
		super(activity);
		setContentView(R.layout.activity_sign);
	}

	@Override
	protected void initView(View view) {
		setTitle("签到");
		TextView tv_color_name = (TextView) findViewById(R.id.color_name);
		gridView = (GridView) findViewById(R.id.gridView);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		ImageView iv_photo=(ImageView)findViewById(R.id.iv_icon);
		tv_name.setText(UserMethod.getUser().getPoints() + "挖币");
		ImageUtils.circle(activity, UserMethod.getUser().getPhoto(), iv_photo);
		
		tv_color_name.setText("挖币兑换区");
		setRightButtonText("兑换记录");
		showRightButton();
	}

	@Override
	protected void initData() {
		SignService.queryPointsGoodsList(1, this, activity);
	}

	@Override
	protected void initListener() {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Results that are not a HashMap are ignored.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map.get("list");
			pager = (Pager) map.get("pager");
			// Page 1 replaces the items and later pages are appended. Page 1 with 8 items followed
			// by page 2 with 8 gives 16.
			if (pager.getPageNo() == 1)
				resetList(list_result);
			else
				list.addAll(list_result);
			notifyDataSetChanged();
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		// Item buttons repeat the same ids, so the handlers below locate the item from the clicked
		// view.
		switch (view.getId()) {
		case R.id.assessment_again:
			doClickSign();
			break;
		case R.id.comment:
			FragmentArgs args = new FragmentArgs();
			args.add("name", "挖币说明");
			args.add("url", "file:///android_asset/other/explain.html");
			ToActivityUtil.toNextActivity(activity, RefundActivity.class, "data", args);
			break;
		case R.id.btn_right:
			doClickBtnRight(view);
			break;
		case R.id.grid_item:
			doClickGridItem(view);
			break;
		case R.id.reply_send:
			doClickSend(view);
			break;
		default:
			break;
		}

	}

	/********************************************* 事件处理 Start **********************************************************/
	/**
	 * 签到点击
	 */
	private void doClickSign() {
		SignService.createSign(this, activity);
	}

	/**
	 * 挖币兑换纪录
	 * 
	 * @param view
	 */
	private void doClickBtnRight(View view) {
		startActivity(RecorderActivity.class);
	}

	/**
	 * 提交点击事件
	 * 
	 * @param view
	 */
	private void doClickSend(View view) {
		// The grid position of the clicked view indexes into list, which matches the grid because
		// the adapter wraps that same list.
		int index = gridView.getPositionForView(view);
		ShoppingDetail item = list.get(index);
		FragmentArgs fragmentArgs2 = new FragmentArgs();
		List<GoodsList> goodsList = new ArrayList<GoodsList>();
		// A single entry with quantity "1" is sent as JSON, with the item's points as the total
		// price.
		GoodsList goods = new GoodsList();
		goods.setGoodsinfoid(item.getGoodsid() + "");
		goods.setNums("1");
		goodsList.add(goods);
		fragmentArgs2.add("goodslist", AbJsonUtil.toJson(goodsList));
		fragmentArgs2.add("totalprice", item.getPoints());
		fragmentArgs2.add("goodsid", item.getGoodsid());
		ToActivityUtil.toNextActivity(activity, ExChangeOrderActivity.class, "goumainBundle", fragmentArgs2);
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	private void doClickGridItem(View view) {
		int position = gridView.getPositionForView(view);
		// Reads the item from the grid's adapter; if it is null, nothing is opened.
		ShoppingDetail item = (ShoppingDetail) gridView.getAdapter().getItem(position);
		if (item != null)
			startActivity(item, PostingShoppingDetailActivity.class);
	}

	/*******************************************
	 * 事件处理 End
	 **********************************************************/

	/*************************************** 逻辑处理 Start ***********************************************/


	/**
	 * 重新设置数据
	 * 
	 * @param list_result
	 */
	private void resetList(List<ShoppingDetail> list_result) {
		// Clearing and refilling keeps the instance the adapter holds.
		list.clear();
		list.addAll(list_result);
	}

	/**
	 * 刷新
	 */
	private void notifyDataSetChanged() {
		// The adapter is made on the first data and only notified on later calls.
		BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
		if (adapter == null) {
			adapter = new PostingListAdapter(activity, list);
			gridView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	/*************************************** 逻辑处理 End *****************************************************/

}
