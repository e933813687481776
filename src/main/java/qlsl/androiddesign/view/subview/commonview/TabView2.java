/*
 * Builds a tab with a banner carousel, a four-icon shortcut grid and one list that switches
 * between a paged business list and a category list through two guide labels. Service calls return
 * their results through showData. Business pages are merged into map_left and category results
 * replace map_right, while map_current points at whichever map the list shows.
 * notifyDataSetChanged then installs a new adapter over map_current's "list" or refreshes the
 * existing one, and it re-enables the guide labels afterwards. Pull-to-refresh and paging act only
 * while the business side is shown, and initListener depends on tv_guides, which only initVP in
 * initView fills.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.MessageCenterActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingshopsActivity;
import qlsl.androiddesign.adapter.commonadapter.CategoryAdapter;
import qlsl.androiddesign.adapter.subadapter.AllShoppingListAdapter;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab2;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.http.service.subservice.AllShoppingListService;
import qlsl.androiddesign.http.service.subservice.ShoppingService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.AdapterViewUtils;
import qlsl.androiddesign.util.commonutil.DensityUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

public class TabView2 extends FunctionView<MainActivity>
				      implements ImageIndicatorView.OnItemClickListener,ChildViewPager.OnSingleTouchListener,View.OnClickListener{
			  
	/**
	 * Holds the business result as delivered by the service, under the keys "list", "pager" and
	 * "businesslist". Page 1 replaces its contents and later pages append to its list.
	 */
	private HashMap<String,Object> map_left=new HashMap<>();
	private HashMap<String,Object> map_right=new HashMap<>();
	/**
	 * Compared by identity (==) against map_left and map_right to tell which side the list shows.
	 * It starts on the business side, so the first business result is drawn at once.
	 */
	private HashMap<String,Object> map_current =map_left;
	private IndicatorView indicatorView;
	private AutoPlayManager autoPlayManager;
	private PullToRefreshScrollView refreshView;
	private GridView gridView;
	private ListView listView;
	private FragmentTab2 fragment;
	/**
	 * Filled by initVP. Index 0 is the business guide and index 1 the category guide, which
	 * matches the index passed to notifyDataSetChanged.
	 */
	private TextView [] tv_guides;
	private ImageView iv_cursor;
	/**
	 * Moves iv_cursor between the two guides, using the offset and bitmap width computed in
	 * setCursorImageMatrix.
	 */
	private GuidePageChangeListener guideListener;
	
	public TabView2(FragmentTab2 fragmentTab2,ViewGroup group,ViewGroup container){
		super((MainActivity)fragmentTab2.getActivity());
		fragment=fragmentTab2;
		setContentView(group, container);
	}

	@Override
	protected void initView(View view) {
		setTitle(activity.getResources().getString(R.string.tab2));
		setRightButtonResource(R.drawable.home_icon_user);
		showRightButton();
		// Only business users get the release button, and onClick routes the iv_border id to the
		// release page.
		if(UserMethod.isBusiness()){
			addBorderView(R.drawable.forum_posth);
		}
		refreshView=(PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		gridView=(GridView) findViewById(R.id.gridView);
		listView=(ListView) findViewById(R.id.listView);
		
		indicatorView=(IndicatorView) findViewById(R.id.net_indicate_view);
		indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
		indicatorView.setupLayoutByDefaultResource(1);
		indicatorView.show();
		
		// Creates tv_guides and the cursor, which initListener registers click handlers on.
		initVP(); //初始化	
	}
	
	@Override
	@SuppressLint("InflateParams")
	public void addBorderView(int resourceid)
	{
		// The button is inserted at index childCount-1, just before the title bar's last child.
		// With three children it lands at index 2, and it sits 10dp from its left neighbour.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		lp2.setMargins(DensityUtils.dp2px(activity, 10f), 0, 0, 0);
		final View view_border = activity.getLayoutInflater().inflate(R.layout.imageview_border, null);
		view_border.setBackgroundResource(resourceid);
		view_border.setLayoutParams(lp2);
		ViewGroup titleView=(ViewGroup) view.findViewById(R.id.title_view);
		titleView.addView(view_border,titleView.getChildCount()-1);
	}

	/**
	 * Each query answers through showData. The business query for page 1 fills map_left and the
	 * category query fills map_right.
	 */
	@Override
	protected void initData() {
		setGridViewData();
		startHomeImageManager();
		HomeService.queryBannerList(this, fragment);
		queryBusinessList(null,null,1);
		ShoppingService.queryCatagoryList(false,this,fragment);
	}

	
	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(onRefreshListener);
		indicatorView.setOnItemClickListener(this);
		ChildViewPager viewPager=(ChildViewPager) findViewById(R.id.viewpager_image);
		viewPager.setIntercept(true);
		viewPager.setOnSingleTouchListener(this);
		tv_guides[0].setOnClickListener(this);
		tv_guides[1].setOnClickListener(this);
	}
			 
	/**
	 * Only the business list is paged. On the category side every pull just ends the refresh
	 * animation.
	 */
	private OnPullRefreshListener<ScrollView> onRefreshListener=new OnPullRefreshListener<ScrollView>(){
		
		@Override
		public void onPullDown() {
			if(map_current==map_left){
				queryBusinessList(null,null,1);//下拉刷新
			}else {
				refreshView.onRefreshComplete();
			}
		}

		@Override
		public void onPullUp() {
			if(map_current==map_left){
				Pager pager=(Pager) map_left.get("pager");
				super.onPullUp(refreshView,pager);
			}else {
				refreshView.onRefreshComplete();
			}
		}

		@Override
		public void nextPager() {
			if(map_current==map_left){
				Pager pager=(Pager) map_left.get("pager");
				// Asks for the page after the last one merged, so if the stored pager is on page 2
				// this requests page 3.
				queryBusinessList(null,null,pager.getPageNo()+1);
			}else {
				refreshView.onRefreshComplete();
			}
		}
	};	
			 
	@Override
	public <T> void showData(final T... t) {
		// A List result is the banner list. It is stored as the indicator's tag so that
		// OnItemClick can map a carousel position back to its HomeBanner.
		if(t[0] instanceof List){
			@SuppressWarnings("unchecked")
			List<HomeBanner> list=(List<HomeBanner>)t[0];
			indicatorView.setTag(list);
			List<String> urls=new ArrayList<>();
			for(HomeBanner item:list){
				urls.add(item.getUrl());
			}
			indicatorView.setupLayout(urls);
			indicatorView.show();
		}
		else if(t[0] instanceof HashMap ){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					@SuppressWarnings("unchecked")
					HashMap<String,Object> map_result = (HashMap<String, Object>) t[0];
					// The "businesslist" flag tells a business page apart from a category result,
					// since both arrive as a HashMap.
					boolean isBusiness=(Boolean)map_result.get("businesslist");
					Pager pager_result=(Pager)map_result.get("pager");
					if(isBusiness){
						List<Object> list_src=(List<Object>) map_left.get("list");
						// Page 1, from the first load or a pull-down, replaces the whole map. A
						// later page adds its rows to the list already held and replaces only the
						// pager.
						if(pager_result.getPageNo()==1){
							map_left.clear();
							map_left.putAll(map_result);
						}else{
							List<?> list_result=(List<?>) map_result.get("list");
							list_src.addAll(list_result);
							map_left.put("pager", pager_result);
						}
						// Page 1 gets a new adapter for its new list. Later pages only notify the
						// existing adapter, so appended rows show up without rebuilding it.
						if(map_current==map_left){
							notifyDataSetChanged(0,pager_result.getPageNo()==1);
						}
					}else{
						// Category results are stored here. They are displayed now if the
						// second guide is selected, otherwise when it is selected.
						map_right.clear();
						map_right.putAll(map_result);
						if(map_current==map_right){
							notifyDataSetChanged(1,true);
						}
					}
				}
			});
		}
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	/**
	 * Dispatches clicks by view id and ignores any id not listed.
	 */
	@Override
	public synchronized void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_border:
			doClickReleaseItemView(view);
			break;
		case R.id.grid_item:
			doClickGridItemView(view);
			break;
		// Both guides share one handler, which works out from the view which guide was tapped.
		case R.id.tv_guide1:
			doClickGuideView(view);
			break;
		case R.id.tv_guide2:
			doClickGuideView(view);
			break;
		case R.id.layout_group:
			doClickGroupView(view);
			break;
		case R.id.layout_group_category:
			doClickCategoryGroupView(view);
			break;
		default:
			break;
		}
	}
	
	private void initVP(){									
		tv_guides = new TextView[2];
		tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
		tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
		iv_cursor=(ImageView)view.findViewById(R.id.iv_cursor);
		tv_guides[0].setText("所有商家");
		tv_guides[1].setText("所有分类");
		setCursorImageMatrix();
	}
	
    /**
     * Centres the cursor under the first of two equal columns. For example, a 1080px screen and a
     * 60px bitmap give (540-60)/2 = 240px. The first guide is marked active to match map_current's
     * starting side.
     */
    private void setCursorImageMatrix() {
		int bmpW = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.iv_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int offset = (screenW / tv_guides.length - bmpW) / 2;// 计算偏移量
	    Matrix matrix = new Matrix();// 动画1 所需平移

		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);
		tv_guides[0].setActivated(true);
		guideListener = new GuidePageChangeListener(tv_guides, iv_cursor,offset, bmpW);
	}
	
	/** 首页自动滚动图片广播 */
	private void startHomeImageManager() {
		autoPlayManager = new AutoPlayManager(indicatorView);
		autoPlayManager.setBroadcastEnable(true);
		// Integer.MAX_VALUE plays as an effectively endless loop.
		autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);// 无穷次播放
		autoPlayManager.loop();
	}
	
	private void setGridViewData(){
		// The order of imgs and texts must match the positions handled in doClickGridItemView: 0
		// categories, 1 cart, 2 search, 3 messages.
		Integer [] imgs={R.drawable.classify_h,
						 R.drawable.shopping_cart_h,
						 R.drawable.search_h,
						 R.drawable.car_home};
		String []texts={ "分类","购物车","搜索","消息"};
		List<HashMap<String, Object>> list=new ArrayList<>();
		for(int index=0;index<imgs.length;index++){
			HashMap<String, Object> map=new HashMap<>();
			map.put("icon", imgs[index]);
			map.put("text", texts[index]);
			list.add(map);
		}
		ForumMenuAdapter adapter=new ForumMenuAdapter(activity, list);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Passing null name and main filters lists every business, and the page arrives through
	 * showData.
	 */
	public void queryBusinessList(String businessname,String businessmain,int page){
		AllShoppingListService.querybusinesslist(businessname, businessmain, page,this,fragment);
	}
	
	/** 找商家显示 */
	private void doClickGroupView(View view) {
		// Maps the clicked row view to its adapter position and opens the shop page for that
		// business.
		int position = listView.getPositionForView(view);
		BusinessDetail business=(BusinessDetail) listView.getAdapter().getItem(position);
		startActivity(business,ShoppingshopsActivity.class);
	}
	
	/** 找分类显示 */
	private void doClickCategoryGroupView(View view) {
		int position = listView.getPositionForView(view);
		Category.RowsBean category=(Category.RowsBean) listView.getAdapter().getItem(position);
		// Builds the same ThreeCategory row as OnOilItemClick from the category's supplier id and
		// type, so ShoppingListActivity gets the same input from both paths.
		ThreeCategory.RowsBean rowsBean=new ThreeCategory.RowsBean();
		rowsBean.setPhoto("");
		rowsBean.flage=1;
		rowsBean.setSumcierid(category.getSupplierid()+"");
		rowsBean.setSumciertype(category.getSuppliertype()+"");
		startActivity(rowsBean,ShoppingListActivity.class);
	}

	/** 打开发布页面 */
	public void doClickReleaseItemView(View view) {
		startActivity(ShoppingReleaseActivity.class);
	}
	
	/** 按宫格位置打开对应页面 */
	public void doClickGridItemView(View view) {
		int position=gridView.getPositionForView(view);
		if(position==0){
			startActivity(FirstCategoryActivity.class);
			
		}else if(position==1){
			startActivity(ShoppingCarActivity.class);
		}else if(position==2){
			startActivity(SearchActivity.class);
		}else if(position==3){
			startActivity(MessageCenterActivity.class);
		}
	}
	
	private void doClickGuideView(View view) {
		// Both guides are disabled so that taps during a switch are ignored. They are re-enabled
		// right away when the tapped guide is already current, or otherwise by notifyOnUiThread
		// once the list is redrawn. For example, while businesses are shown, tapping guide 2
		// deactivates guide 1, moves the cursor, points map_current at map_right and rebuilds the
		// list with CategoryAdapter.
		enable(false);
		for(Integer index=0;index<tv_guides.length;index++)
		{
			if(view==tv_guides[index])
			{
				// 0 if the business side is shown, 1 if the category side is shown.
				Integer tag=(map_current==map_left?0:1);
				if(index.equals(tag))
				{
					enable(true);
					break;
				}
				guideListener.moveCursorTo(index);
				tv_guides[index].setActivated(true);
				map_current=(index==0?map_left:map_right);
				notifyDataSetChanged(index,true);
			}
			else
			{
				tv_guides[index].setActivated(false);
			}
		}
	}
	
	private void enable(boolean enabled)
	{
		tv_guides[0].setEnabled(enabled);
		tv_guides[1].setEnabled(enabled);
	}
	
	/**
	 * When create is true or no adapter is set, a fresh adapter is built over map_current's list:
	 * AllShoppingListAdapter for index 0, or CategoryAdapter for index 1 with an empty list if
	 * there is none. Otherwise a null is passed on so the current adapter is only notified.
	 * Callers pass the index of the side map_current points at.
	 */
	protected void notifyDataSetChanged(final Integer index,final boolean create) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BaseAdapter adapter_copy;
				BaseAdapter adapter=(BaseAdapter) listView.getAdapter();
				if(adapter==null||create){
					if(index==0){
						adapter=new AllShoppingListAdapter(activity,(List<?>)map_current.get("list"));
					}else{
						adapter=new CategoryAdapter(activity,map_current.get("list")!=null?(List<?>)map_current.get("list"):new ArrayList<Object>());
					}
					adapter_copy=adapter;
				}else{
					adapter_copy=null;
				}
				notifyOnUiThread(adapter_copy);
			}
		});
	}
	
	private void notifyOnUiThread(final BaseAdapter adapter_copy){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A non-null adapter replaces the list's adapter, and null means the installed one
				// is refreshed.
				if(adapter_copy!=null){
					listView.setAdapter(adapter_copy);
				}else{
					((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
				// The height is recalculated after every change. Re-enabling the guides here
				// completes the disable done in doClickGuideView.
				AdapterViewUtils.setListViewHeight(listView);
				enable(true);
			}
		});	
	}
	
	/** 找分类显示 */
	public void OnOilItemClick(View view, int position,Category.RowsBean category) {
		// Builds the same shopping-list request as a category row click.
		ThreeCategory.RowsBean rowsBean=new ThreeCategory.RowsBean();
		rowsBean.setPhoto("");
		rowsBean.flage=1;
		rowsBean.setSumcierid(category.getSupplierid()+"");
		rowsBean.setSumciertype(category.getSuppliertype()+"");
		startActivity(rowsBean,ShoppingListActivity.class);
	}
	
	@Override
	public void OnItemClick(View view, int position) {
		@SuppressWarnings("unchecked")
		List<HomeBanner> list=(List<HomeBanner>) indicatorView.getTag();
		// Ignores the click when no banners have arrived yet or when the position is beyond the
		// stored list.
		if(list==null||list.size()<=position){
			return;
		}
		HomeBanner banner=list.get(position);
		// Jump type 0 opens a bundled explanation page, 1 opens the shopping list with supplier id
		// "0" and an empty type, and 2 opens the banner's jump content as a web page. Any other
		// type only shows a toast.
		switch (banner.jump()) {
	    case 0:
			ToActivityUtil.toNextActivity(activity,
					RefundActivity.class,"data",
					new FragmentArgs().add("name", "挖币说明")
					.add("url", "file:///android_asset/other/explain.html"));
			break;
		case 1:
			ThreeCategory.RowsBean rowsBean=new ThreeCategory.RowsBean();
			rowsBean.setPhoto("");
			rowsBean.flage=1;
			rowsBean.setSumcierid("0");
			rowsBean.setSumciertype("");
			startActivity(rowsBean,ShoppingListActivity.class);
			break;
		case 2:
			ToActivityUtil.toNextActivity(activity,
				RefundActivity.class, "data",new FragmentArgs()
				.add("name", "活动").add("url", banner.getJumpcontent()));
			break;
		default:
			showToast("暂无活动");
			break;
	   }
	}

	@Override
	public void onSingleTouch() { //被点击了
		// A single touch on the banner pager is turned into a banner click at the pager's current
		// page, with a null view.
		ChildViewPager viewPager=(ChildViewPager) findViewById(R.id.viewpager_image);
		int position=viewPager.getCurrentItem();
		OnItemClick(null, position);
	}
		
	/**
	 * 注意：当你的视图包含轮播时，请一定要复写下面的生命周期函数
	 */
	@Override
	public void onResume() {
		// Forwards the lifecycle to the carousel. The null check covers calls made before initData
		// has created the manager.
		if (autoPlayManager != null)
			autoPlayManager.onResume();
	}

	@Override
	public void onPause() {
		if (autoPlayManager != null)
			autoPlayManager.onPause();
	}

	@Override
	public void onDestroy() {
		if (autoPlayManager != null)
			autoPlayManager.onDestroy();
	}
}
