/*
 * Shows one product's detail screen. It reads a ShoppingDetail passed under the intent key "data",
 * queries the full record by its goods id, and renders the result in showData: a spec list, an
 * auto-playing image carousel, and the price and seller fields. The shared field item is replaced
 * by that result, so the cart, order, collection, comment and call handlers work on the fetched
 * record. The quantity text beside the plus and minus buttons feeds both the add-to-cart request
 * and the order arguments. The carousel manager created in initData is enabled, paused and stopped
 * from the lifecycle callbacks.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.OrderActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCommentActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingDetailAdapter;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.http.service.subservice.ShoppingDetailService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

public class ShoppingDetailViewOld extends FunctionView<ShoppingDetailActivity> implements ImageIndicatorView.OnItemClickListener, ChildViewPager.OnSingleTouchListener {

	private ListView listView;
	private IndicatorView indicatorView;
	private AutoPlayManager autoPlayManager;
	/**
	 * Starts as the object carried by the intent and is swapped for the queried detail in
	 * showData, with the goods id carried over across the swap.
	 */
	private ShoppingDetail item;

	public ShoppingDetailViewOld(ShoppingDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_shopping_detail);
	}

	@Override
	protected void initView(View view) {
		// Read here because initData needs item.getGoodsid() to start the detail query, and the
		// onResume, onPause and click paths dereference item too.
		item = (ShoppingDetail) activity.getIntent().getSerializableExtra("data");
		setTitle("商品详情");
		listView = (ListView) findViewById(R.id.listView);
		indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
		indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
		indicatorView.setupLayoutByDefaultResource(1);
		indicatorView.show();

		((TextView) findViewById(R.id.color_name)).setText("商品详情");
		setRightButtonResource(R.drawable.details_shopping);
		showRightButton();
	}

	@Override
	protected void initData() {
		// The reply is handled in showData, which also renders it; until then item holds only what
		// the intent carried.
		ShoppingDetailService.queryShoppingDetai(item.getGoodsid(), this, activity);
		startHomeImageManager();
		ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
		viewPager.setIntercept(true);
		// A single tap on the image pager is routed to onSingleTouch, which opens the photo
		// browser at the current page.
		viewPager.setOnSingleTouchListener(this);
	}

	private void startHomeImageManager() {
		autoPlayManager = new AutoPlayManager(indicatorView);
		autoPlayManager.setBroadcastEnable(true);
		// Integer.MAX_VALUE rounds keep the carousel cycling for the life of the screen, and each
		// slide waits 6 * 1000 = 6000 ms.
		autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);// 循环最大次数
		autoPlayManager.setBroadcastTimeIntevel(6 * 1000, 6 * 1000);
		autoPlayManager.loop();
	}

	@Override
	protected void initListener() {
		indicatorView.setOnItemClickListener(this);
	}

	@Override
	public <T> void showData(T... t) {
		// Only a ShoppingDetail payload is rendered; results of any other type are ignored here.
		if (t[0] instanceof ShoppingDetail) {
			ShoppingDetail shopp_result = (ShoppingDetail) t[0];
			// Copies the id the query was made with onto the fresh result, so later calls to
			// item.getGoodsid() still return it after the replacement.
			shopp_result.setGoodsid(item.getGoodsid());
			item = shopp_result;
			// List, images and text are all rebuilt from the new item, so these calls must come
			// after the assignment above.
			setListViewData();
			setHomeImages();
			setDetail();
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	private void setHomeImages() {
		indicatorView.setupLayout(getPhotoList());
		indicatorView.show();
	}

	private ArrayList<String> getPhotoList() {
		ArrayList<String> urls = new ArrayList<>();
		List<ShoppingDetail.GoodsphotolistBean> list = item.getGoodsphotolist();
		// Falls back to the single main photo when the gallery is null or empty, so the returned
		// list always holds at least one entry, which may be null if getPhoto returns null.
		if (list == null || list.size() <= 0) {
			urls.add(item.getPhoto());
		} else {
			for (ShoppingDetail.GoodsphotolistBean exhibition : list) {
				urls.add(exhibition.getGoodsphoto());
			}
		}
		return urls;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_right:
				startActivity(ShoppingCarActivity.class);
				break;
			case R.id.refund:
				doClickRefund();
				break;
			case R.id.comment:
				doClickComment(view);
				break;
			case R.id.gouwu:
				doClickAddShoppingCarView(view);
				break;
			case R.id.goumai:
				doClickStartOrderView(view);
				break;
			case R.id.collection:
				doClickCollectionView(view);
				break;
			case R.id.number_jian:
				doClickPlusOrMinusView(view, -1);
				break;
			case R.id.number_jia:
				doClickPlusOrMinusView(view, 1);
				break;
			case R.id.contact:
				doClickPhoneNumberView(view);
				break;

			default:
				break;
		}
	}

	/**
	 *退款须知 
	 */
	protected void doClickRefund() {
		// Opens the refund notice page with a title and a bundled asset HTML URL, passed under the
		// key "data".
		FragmentArgs args = new FragmentArgs();
		args.add("name", "退款须知");
		args.add("url", "file:///android_asset/other/agreement.html");
		ToActivityUtil.toNextActivity(activity, RefundActivity.class, "data", args);
	}

	/**
	 * 商品评论
	 * 
	 * @param view
	 */
	private void doClickComment(View view) {
		startActivity(item, ShoppingCommentActivity.class);
	}

	/**
	 * 开始下单
	 * 
	 * @param view
	 */
	private void doClickStartOrderView(View view) {
		// User info is requested here, but the order arguments below are built at once, without
		// waiting for that reply.
		MemberService.getUserInfo(this, activity);
		FragmentArgs orderArgs = new FragmentArgs();
		List<GoodsList> goodsList = new ArrayList<>();
		GoodsList goods = new GoodsList();
		goods.setGoodsinfoid(item.getGoodsid() + "");
		TextView goumaiNumberText = (TextView) findViewById(R.id.number_text);
		String numbers = goumaiNumberText.getText().toString().trim();
		goods.setNums(numbers);
		goodsList.add(goods);

		// The total is quantity times unit price: 3 items at a newprice of 12.5 give 37.5.
		// Quantity text that is not an integer throws NumberFormatException here.
		double pricev = Integer.valueOf(numbers) * Double.valueOf(item.getNewprice());
		orderArgs.add("goodslist", AbJsonUtil.toJson(goodsList));
		orderArgs.add("totalprice", pricev);
		// The point cap scales with quantity and is passed as a string: a per-item cap of 20 and a
		// quantity of 3 give "60".
		orderArgs.add("maxcouldusepoint", Integer.parseInt(item.getMaxcouldusepoint()) * Integer.parseInt(numbers) + "");
		ToActivityUtil.toNextActivity(activity, OrderActivity.class, "goumainBundle", orderArgs);
	}

	/**
	 * 添加购物车网络请求
	 * 
	 * @param view
	 */
	private void doClickAddShoppingCarView(View view) {
		TextView goumaiNumberText = (TextView) findViewById(R.id.number_text);
		String numbers = goumaiNumberText.getText().toString().trim();
		// Sends the raw trimmed quantity text and the goods id, with this view passed as the
		// callback.
		ShoppingDetailService.insertShoppingCart(numbers, item.getGoodsid(), this, activity);
	}

	/**
	 * 打电话
	 * 
	 * @param view
	 */
	private void doClickPhoneNumberView(View view) {
		// Dials only when the seller's mobile is non-empty; otherwise a toast says no number was
		// given.
		if (!TextUtils.isEmpty(item.getBusinessmobile())) {
			ToActivityUtil.callPhoneActivity(activity, item.getBusinessmobile());
		} else {
			showToast("商家未提供电话号码");
		}
	}

	/**
	 * 加入收藏
	 * 
	 * @param view
	 */
	private void doClickCollectionView(View view) {
		ShoppingDetailService.createCollectgoods(item.getGoodsid(), this, activity);
	}

	/**
	 * 数量加减点击事件
	 * 
	 * @param view
	 * @param type
	 */
	private void doClickPlusOrMinusView(View view, int type) {
		TextView tv_num = getTextViewNumber(view);
		// Plus always increments, while minus never lowers a value below 1: 3 becomes 2, but 1
		// stays 1.
		int value = Integer.parseInt(tv_num.getText().toString());
		if (type == 1)
			value++;
		else if (value > 1)
			value--;
		tv_num.setText(value + "");
	}

	public TextView getTextViewNumber(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// Expects the quantity TextView to be the third child (index 2) of the clicked button's
		// parent. A layout change there breaks the cast or picks the wrong view.
		TextView tv_num = (TextView) parent.getChildAt(2);
		return tv_num;
	}

	/**
	 * 设置ListView数据
	 */
	private void setListViewData() {
		// Each label is paired by index with the value at the same position, so both arrays must
		// keep the same order and length (five here).
		String[] names = { "品牌", "适配机型", "产地", "保用期", "备注" };
		String[] contents = { item.getBrands(), item.getAdapter(), item.getHomeofclaret(), item.getGuaranteemonth(), item.getRemark() };
		List<HashMap<String, String>> list = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("name", names[i]);
			map.put("content", contents[i]);
			list.add(map);
		}

		BaseAdapter adapter = new ShoppingDetailAdapter(activity, list);
		listView.setAdapter(adapter);
		// Sizes the list to show all rows at once instead of scrolling.
		setListViewHeight(listView);
	}

	/**
	 * Measures every row with unspecified specs and sets the height to their sum plus the dividers
	 * between rows. For example, five 40 px rows with a 1 px divider give 200 + 4 = 204 px.
	 * Returns without change if no adapter is set.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 计算所有子项的高度和
			int currentHeight = listItem.getMeasuredHeight();

			totalHeight += currentHeight;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private void setDetail() {
		((TextView) findViewById(R.id.goodname)).setText(item.getGoodsname() + "");
		((TextView) findViewById(R.id.goodnewprice1)).setText("价格:");
		((TextView) findViewById(R.id.goodnewprice)).setText("￥" + item.getNewprice() + "元");
		TextView tv_line = (TextView) findViewById(R.id.goodoldprice);
		tv_line.setText("￥" + item.getOldprice() + "元");
		TextSizeUtils.setTextCenterLine(tv_line);
		((TextView) findViewById(R.id.collection_number)).setText(item.getSales() + "件");
		// An empty guarantee hides the guarantee label rather than showing an empty month count.
		if (TextUtils.isEmpty(item.getGuaranteemonth())) {
			findViewById(R.id.bytime).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.bytime)).setText("保用" + item.getGuaranteemonth() + "个月");
		}
		((TextView) findViewById(R.id.tv_phone)).setText(item.getBusinessmobile() + "");
		ImageUtils.rectOri(activity, item.getBusinessphoto(), (ImageView) findViewById(R.id.iv_shops_photo));
		((TextView) findViewById(R.id.tv_shopping_name)).setText(item.getBusinessname() + "");
	}

	/**
	 * 页面回调处理事件
	 */
	@Override
	public void onActivityResult(int requestCode, int arg1, Intent data) {
		// On a refresh signal the text fields are redrawn from the current item; no new query is
		// made.
		if (hasRefresh(data)) {
			// 如果提交数据成功;刷新页面
			setDetail();
			showToast("hasRefresh");
		}
		// Request 101 returns up to two cities; city2's area name is placed before city's, and the
		// toast shows only when city is present.
		if (requestCode == 101 && data != null) {// 用户返回的选择的城市name
			City city = (City) data.getExtras().get("city");
			City city2 = (City) data.getExtras().get("city2");
			StringBuffer cityText = new StringBuffer();
			if (city2 != null) {
				cityText.append(city2.getArea_name());
			}
			if (city != null) {
				cityText.append(city.getArea_name());
				showToast("当前选择城市" + cityText);
			}
		}
	}

	@Override
	public void OnItemClick(View view, int position) {
		// getPhotoList is rebuilt from item on each call, so the browser gets the current gallery.
		if (getPhotoList().size() > 0) {
			startActivityToPhotoBrowseActivity(position, item.getGoodsname(), getPhotoList());
		}
	}

	@Override
	public void onSingleTouch() {
		ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
		int position = viewPager.getCurrentItem();
		// Treats a pager tap like an indicator click at the current page; the view argument is
		// passed as null.
		OnItemClick(null, position);
	}

	@Override
	public void onResume() {
		// Depends on initData having created autoPlayManager before any lifecycle callback
		// arrives.
		autoPlayManager.setBroadcastEnable(true);
	}

	@Override
	public void onPause() {
		// Stops cycling while the screen is hidden; onResume turns it back on.
		autoPlayManager.setBroadcastEnable(false);
	}

	@Override
	public void onDestroy() {
		autoPlayManager.stopHandler();
	}

}
