/*
 * Shows the sign-in screen: the user's points and photo, a sign-in action, and a paged list of
 * goods that can be exchanged for points. initData asks SignService for page 1 with this view as
 * the callback, and showData receives a HashMap holding "list" and "pager". On page 1 it replaces
 * the contents of the shared list, on any other page it appends, and then notifyDataSetChanged
 * either creates the PostingListAdapter or refreshes it. Pulling up requests the page after the
 * current one through the same callback. Row clicks recover their position from the clicked view
 * and open either the goods detail or a one-unit exchange order.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.commonservice.CacheService;
import qlsl.androiddesign.http.service.subservice.SignService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.NetUtils;
import qlsl.androiddesign.util.commonutil.ViewOutUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.CacheManager;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

public class SignView extends FunctionView<SignActivity> {
	private ListView listView;
	private PullToRefreshScrollView refreshView;
	/**
	 * Replaced by the pager in each response, so the next page to request and the cache key both
	 * follow the last page received.
	 */
	private Pager pager = new Pager();
	/**
	 * The adapter is built on this list, so it is cleared and refilled in place rather than
	 * reassigned, which keeps the adapter reading the same instance.
	 */
	private List<ShoppingDetail> list = new ArrayList<ShoppingDetail>();

	public SignView(SignActivity activity) {
		super(activity);
		setContentView(R.layout.activity_sign);
		ViewOutUtils.outputAllView(view);
	}

	@Override
	protected void initView(View view) {
		setTitle("签到");
		TextView tv_color_name = (TextView) findViewById(R.id.color_name);
		listView = (ListView) findViewById(R.id.listView);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		ImageView iv_photo = (ImageView) findViewById(R.id.iv_icon);
		// With no logged-in user the points text falls back to a placeholder, and a null photo is
		// passed on to the image loader.
		tv_name.setText(UserMethod.getUser() != null ? UserMethod.getUser().getPoints() + "挖币" : "暂无数据");
		ImageUtils.circle(activity, UserMethod.getUser() != null ? UserMethod.getUser().getPhoto() : null, iv_photo);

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
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Only a HashMap result is handled; any other result type leaves the list as it is.
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<ShoppingDetail> list_result = (List<ShoppingDetail>) map.get("list");
			pager = (Pager) map.get("pager");
			// Page 1 means a fresh load and replaces the rows; later pages add to them. For
			// example, page 1 with 10 items followed by page 2 with 10 items shows 20 rows.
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
		// Buttons inside rows share the same ids across rows, so the row handlers work out which
		// item was clicked from the view itself.
		switch (view.getId()) {
		case R.id.assessment_again:
			doClickSign();
			break;
		case R.id.comment:
			FragmentArgs args = new FragmentArgs();
			args.add("name", "挖币说明");
			args.add("url", "file:///android_asset/other/explain.html");
			// Opens a bundled asset page with its title, passed under the "data" key.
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

	/**
	 * 获取KEY
	 * 
	 * @return
	 */
	private String getCacheKey() {
		// Builds the key as prefix, "_", page number, and maps page 0 to 1. Page 0 and page 1 both
		// give "1_1", and page 3 gives "1_3".
		return getCacheKeyPrefix() + "_" + (pager.getPageNo() == 0 ? pager.getPageNo() + 1 : pager.getPageNo());
	}

	/**
	 * 获取请求KEY通用key前缀值
	 * 
	 * @return
	 */
	protected String getCacheKeyPrefix() {
		// Protected so a subclass can supply its own prefix; here every key starts with "1".
		return "1";
	}

	/**
	 * 是否获取缓存数据
	 * 
	 * @return
	 */
	private boolean isReadCacheData(boolean isclick) {
		// Reads the cache when offline. When online it also reads the cache if it exists, the call
		// is not from a click and the page is 0, or if the page is not 0 and the cache exists
		// without being flagged by isCacheDataFailure. Example: online, page 0, cache present,
		// isclick true gives false, so the network is used.
		String key = getCacheKey();
		// 没有网络时读缓存;有网络:是否有缓存,或缓存是否过期
		return !NetUtils.hasInternet()
				|| (CacheManager.isExistDataCache(SoftwareApplication.getInstance(), key) && !isclick && pager.getPageNo() == 0)
				|| (CacheManager.isExistDataCache(SoftwareApplication.getInstance(), key)
						&& !CacheManager.isCacheDataFailure(SoftwareApplication.getInstance(), key) && pager.getPageNo() != 0);
	}

	/**
	 * 请求数据
	 * 
	 * @param isclick
	 */
	protected void requestData(boolean isclick) {
		String key = getCacheKey();
		// A cache hit is loaded under the same key as the check. Otherwise the network is asked
		// for the page after the current one, and both paths report back to this view.
		if (isReadCacheData(isclick))
			CacheService.queryCacheObj(key, this, activity);
		else {
			SignService.queryPointsGoodsList(pager.getPageNo() + 1, this, activity);
		}
	}

	/********************************************* 事件处理 Start **********************************************************/
	/**
	 * 签到点击
	 */
	private void doClickSign() {
		// Sends the sign-in request with this view as the callback.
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
		// The position of the row holding the clicked button is used as an index into list, which
		// lines up with the rows because the adapter is built on that list.
		int index = listView.getPositionForView(view);
		ShoppingDetail item = list.get(index);
		FragmentArgs fragmentArgs2 = new FragmentArgs();
		List<GoodsList> goodsList = new ArrayList<GoodsList>();
		// The order holds a single goods entry with quantity "1". It is serialized to JSON, and
		// the item's points are sent as the total price.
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
		int position = listView.getPositionForView(view);
		// The item is taken from the adapter at that position; a null item opens nothing.
		ShoppingDetail item = (ShoppingDetail) listView.getAdapter().getItem(position);
		if (item != null) {
			startActivity(item, PostingShoppingDetailActivity.class);
		}
	}

	/*******************************************
	 * 事件处理 End
	 **********************************************************/

	/*************************************** 逻辑处理 Start ***********************************************/
	/**
	 * 下拉不请求网络,上拉加载下一页
	 */
	private OnPullRefreshListener<ScrollView> refreshListener = new OnPullRefreshListener<ScrollView>() {
		@Override
		public void onPullDown() {
			// Pulling down does not reload anything and only ends the refresh state.
			refreshView.onRefreshComplete();
		}

		@Override
		public void onPullUp() {
			// Hands the view and current pager to the base listener; nextPager below loads the
			// following page.
			super.onPullUp(refreshView, pager);
		}

		/**
		 * 下一页
		 */
		@Override
		public void nextPager() {
			// SignView.this is needed because, inside the anonymous listener, this refers to the
			// listener.
			SignService.queryPointsGoodsList(pager.getPageNo() + 1, SignView.this, SignView.this.activity);
		}
	};

	/**
	 * 重新设置数据
	 * 
	 * @param list_result
	 */
	private void resetList(List<ShoppingDetail> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	/**
	 * 刷新
	 */
	private void notifyDataSetChanged() {
		// The adapter is created the first time data arrives; after that only a change
		// notification is sent.
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		if (adapter == null) {
			adapter = new PostingListAdapter(activity, list);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	/*************************************** 逻辑处理 End *****************************************************/

}
