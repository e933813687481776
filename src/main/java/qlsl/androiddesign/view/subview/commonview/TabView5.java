/*
 * Shows the used-car market tab: a two-entry menu grid, a banner carousel and a paged list of cars
 * inside a pull-to-refresh scroll view. initData fires the banner request and the first list page,
 * and both results come back through showData, which tells them apart by the type of the first
 * argument: a HashMap for a list page, a List for banners. The pager from the latest page response
 * is kept and decides both the next page number and whether a page replaces or extends the shared
 * list. Banners are kept as the indicator view's tag so taps on the carousel, from either its item
 * listener or the pager's single-touch callback, map back to a banner.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.CarBuyActivity;
import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.SellVehicleActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.adapter.subadapter.UsedCarAdapter;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab5;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.commonutil.AdapterViewUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

/**
 * 其他发布
 */
public class TabView5 extends FunctionView<MainActivity> implements ImageIndicatorView.OnItemClickListener,ChildViewPager.OnSingleTouchListener{

	private GridView gridView;
	private ListView listView;
	/**
	 * Single list instance backing the list adapter; it is cleared, refilled or appended to, never
	 * reassigned.
	 */
	private List<CarDetail> list = new ArrayList<CarDetail>();
	/**
	 * Created during field initialisation, before refreshView, fragment and pager are assigned;
	 * its callbacks read those fields through the outer instance only when they fire, so they see
	 * the later values. Pull-down reloads page 1, which showData treats as a replace.
	 */
	private OnPullRefreshListener<ScrollView> refreshListener = new OnPullRefreshListener<ScrollView>() {

		@Override
		public void onPullDown() {
			CarService.queryUsedCarList(null, null, null, 1, TabView5.this,fragment);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView,pager);
		}

		@Override
		public void nextPager() {
			// Needs pager to have been set by an earlier page response; requests the page after
			// the last one received.
			CarService.queryUsedCarList(null, null, null, pager.getPageNo() + 1, TabView5.this,fragment);
		}
	};
	private PullToRefreshScrollView refreshView;
	private FragmentTab5 fragment;
	private Pager pager;
	private IndicatorView indicatorView;
	public TabView5(FragmentTab5 fragment, ViewGroup rootView, ViewGroup contentView) {
		super((MainActivity) fragment.getActivity());
		this.fragment = fragment;
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View contentView) {
		setTitle("二手车市场");
		setRightButtonResource(R.drawable.home_icon_user);
		showRightButton();
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		gridView = (GridView) findViewById(R.id.gridView);
		listView = (ListView) findViewById(R.id.listView);
		
		indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
		indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
		indicatorView.setupLayoutByDefaultResource(1);
		indicatorView.show();
	}
	

	@Override
	protected void initData() {
		setGridViewData();
		HomeService.queryBannerList(this, fragment);
		CarService.queryUsedCarList(null, null, null, 1, this,fragment);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
		indicatorView.setOnItemClickListener(this);
		ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
		viewPager.setIntercept(true);
		viewPager.setOnSingleTouchListener(this);
	}

	@SuppressWarnings({ "unchecked", "hiding" })
	@Override
	public <T> void showData(T... t) {
		// A page result must carry "list" and "pager" entries. Page 1 replaces the list contents
		// and any other page is appended, so with pageNo 2 the new rows follow the first page's
		// rows.
		if(t[0] instanceof HashMap<?, ?>){
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<CarDetail> list_result = (List<CarDetail>) map.get("list");
			this.pager = (Pager) map.get("pager");
			if(pager.getPageNo() == 1){
				resetList(list_result);
			}else{
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}else if(t[0] instanceof List<?>){
			List<HomeBanner> list = (List<HomeBanner>) t[0];
			// Stored on the view so OnItemClick can index the same list; urls are built in the
			// same order, so carousel positions match list indexes.
			indicatorView.setTag(list);
			List<String> urls = new ArrayList<String>();
			for(HomeBanner item : list){
				urls.add(item.getUrl());
			}
			indicatorView.setupLayout(urls);
			indicatorView.show();
		}
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.list_item:
			doClickListItem(v);
			break;
		case R.id.grid_item:
			doClickGridItem(v);
			break;
		}
	}

	/**
	 * 设置菜单布局
	 */
	private void setGridViewData(){
		// Icons and texts are paired by index, and their order must match the positions tested in
		// doClickGridItem: 0 buys, 1 sells.
		Integer[] imgs = { R.drawable.buycar_h,R.drawable.sell_h};
		String[] texts = { "买车", "卖车"};
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		for(int i = 0; i < imgs.length; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", imgs[i]);
			map.put("text", texts[i]);
			list.add(map);
		}
		ForumMenuAdapter adapter = new ForumMenuAdapter(activity, list);
		gridView.setAdapter(adapter);
	}
	
	private void doClickListItem(View view){
		// Maps the clicked row view back to its adapter position, then opens the detail screen for
		// that car.
		int position = listView.getPositionForView(view);
		CarDetail item = (CarDetail) listView.getAdapter().getItem(position);
		startActivity(item, CarDetailActivity.class);
	}
	
	private void doClickGridItem(View view){
		int position = gridView.getPositionForView(view);
		if(position == 0){
			startActivity(CarBuyActivity.class);
		}else if(position == 1){
			// The result for request code 0 comes back to onActivityResult, which may reload page
			// 1.
			startActivityForResult(SellVehicleActivity.class,0);
		}
	}
	
	/**
	 * 重置集合中的所有元素为另外一个集合的元素
	 * @param list_result
	 */
	private void resetList(List<CarDetail> list_result){
		// Clears and refills in place, so the list object handed to the adapter stays the same.
		list.clear();
		list.addAll(list_result);
	}
	
	/**
	 * 停止刷新，并通知适配数据改变
	 */
	private void notifyDataSetChanged(){
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		// The adapter is created on the first data delivery, wrapping the shared list; later
		// deliveries only notify it.
		if(adapter == null){
			adapter = new UsedCarAdapter(activity, list);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// The list height is recomputed after every change, then the pull-to-refresh indicator is
		// stopped.
		AdapterViewUtils.setListViewHeight(listView);
		refreshView.onRefreshComplete();
	}

	@Override
	public void OnItemClick(View view, int position) {
		@SuppressWarnings("unchecked")
		List<HomeBanner> list = (List<HomeBanner>) indicatorView.getTag();
		// Guards against taps before banners have loaded, when the tag is null, or positions past
		// the banner list.
		if(list != null && list.size() > position){
			HomeBanner banner = list.get(position);
			// jump() picks the target: 0 opens the bundled explanation page, 1 opens a shopping
			// list with fixed arguments, 2 opens the banner's jump content as the page url, and
			// anything else shows a toast.
			switch(banner.jump()){
			case 0:
				ToActivityUtil.toNextActivity(activity, RefundActivity.class,"data",new FragmentArgs().add("name", "挖币说明").add("url", "file:///android_asset/other/explain.html"));
				break;
			case 1:
				ThreeCategory.RowsBean bean = new ThreeCategory.RowsBean();
				bean.setPhoto("");
				bean.flage = 1;
				bean.setSumcierid("0");
				bean.setSumciertype("");
				startActivity(bean, ShoppingListActivity.class);
				break;
			case 2:
				ToActivityUtil.toNextActivity(activity, RefundActivity.class,"data",new FragmentArgs().add("name", "活动").add("url", banner.getJumpcontent()));
				break;
			default:
				showToast("暂无活动");
				break;
			}
		}
	}
	

	@Override
	public void onSingleTouch() {
		ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
		int position = viewPager.getCurrentItem();
		// The view argument is null here; OnItemClick only uses the position.
		OnItemClick(null, position);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 1 for any request code whenever hasRefresh accepts the returned
		// Intent.
		if(hasRefresh(data))
			CarService.queryUsedCarList(null, null, null, 1, this,fragment);
	}
}
