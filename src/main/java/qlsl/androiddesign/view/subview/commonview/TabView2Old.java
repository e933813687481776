/*
 * Drives the second tab of the main screen: a pull-to-refresh scroll page holding a four-entry
 * shortcut grid, an auto-playing banner carousel and an expandable list of supplier groups with
 * their children. initView binds the widgets, initData fills the grid, starts the carousel and
 * asks HomeService for banners, and initListener wires refresh, carousel and pager touch
 * callbacks. Results come back through showData as either a banner list or a map carrying
 * groupList, childList and pager; these update the shared groupList, childList and pager fields
 * that the adapter, refresh label and click handlers all read. Clicks are routed by view id in
 * onClick to handlers that open other activities.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.MessageCenterActivity;
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseExpandableListAdapter;
import qlsl.androiddesign.adapter.commonadapter.ShoppingExpAdapter;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab2;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DensityUtils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.commonview.WrapExpandableListView;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

/**
 * @description:Tab2页面
 */
public class TabView2Old extends FunctionView<MainActivity> implements
        ImageIndicatorView.OnItemClickListener, ChildViewPager.OnSingleTouchListener{
    /**
     * Owning tab fragment; its activity is cast to MainActivity in the constructor and it is
     * passed with this view to HomeService.queryBannerList.
     */
    private FragmentTab2 fragment;

    private PullToRefreshScrollView refreshView;
    private GridView gridView;
    private WrapExpandableListView listView;

    private AutoPlayManager autoPlayManager;
    private IndicatorView indicatorView;

    private List<Category.RowsBean> list = new ArrayList<Category.RowsBean>();

    /**
     * One map per group, with the group bean stored under the key "group", which doClickGroupView
     * reads. It is changed with clear and addAll rather than reassigned, so the reference given to
     * ShoppingExpAdapter stays the one this class updates.
     */
    private ArrayList<HashMap<String, Category.RowsBean>> groupList = new ArrayList<HashMap<String, Category.RowsBean>>();
    /**
     * Kept index-aligned with groupList: entry i holds the children of group i, each map keeping
     * its bean under the key "child".
     */
    private ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList = new ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>();

    /**
     * Set by the most recent showData or showDataChild list result and null before the first;
     * notifyDataSetChanged and the pull-up handler read it.
     */
    private Pager pager;


    public TabView2Old(FragmentTab2 fragment, ViewGroup mainView, ViewGroup topView) {
        super((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        setContentView(mainView, topView);
    }

    /**
     * Scrolls the inner scroll view back to the top each time the tab is shown again.
     */
    public void onTabResume() {
        refreshView.getRefreshableView().smoothScrollTo(0, 0);
    }

    @Override
    protected void initView(View paramView) {
        setTitle(activity.getResources().getString(R.string.tab2));
        setRightButtonResource(R.drawable.personal_h);
        showRightButton();

        // Only business accounts get the extra title-bar icon.
        if (UserMethod.isBusiness())
            addBorderView(R.drawable.forum_posth);

        //下拉刷新布局
        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        //分类、购物车、搜索和消息布局
        gridView = (GridView) findViewById(R.id.gridView);

        //扩展型列表
        listView = (WrapExpandableListView) findViewById(R.id.expandableListView);

        //水平滚动的图片指示view
        indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
        indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);	//设置指示器风格
        indicatorView.setupLayoutByDefaultResource(1);	//初始化指示器默认样式
        indicatorView.show();
    }

    /**
     * Params are built by hand because the icon is inflated without a parent: wrap-content size,
     * vertically centred, with a 10dp left margin converted to pixels for the device density.
     */
    @Override
    public void addBorderView(int imageRes) {
        // 创建标题栏图标
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtils.dp2px(activity, 10), 0, 0, 0);
        View view_border = activity.getLayoutInflater().inflate(
                R.layout.imageview_border, null);
        view_border.setBackgroundResource(imageRes);
        view_border.setLayoutParams(params);

        ViewGroup titleView = (ViewGroup) view.findViewById(R.id.title_view);
        // Index childCount - 1 places the icon just before the title bar's current last child,
        // rather than at the end.
        titleView.addView(view_border, titleView.getChildCount() - 1);
    }

    @Override
    protected void initData() {
        setGridViewData();//设置分类、购物车、搜索、消息

        // The carousel is started before any banners arrive; the banner query answers later
        // through showData with a List.
        startHomeImageManager();//开启图片轮播功能
        HomeService.queryBannerList(this, fragment);
    }

    @Override
    protected void initListener() {
        //添加下拉刷新监听
        refreshView.setOnRefreshListener(onRefreshListener);
        //设置指示器监听器
        indicatorView.setOnItemClickListener(this);
        //添加轮播监听器
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        viewPager.setIntercept(true);
        // Single taps on the carousel pager arrive in onSingleTouch, which turns them into an
        // OnItemClick for the current page.
        viewPager.setOnSingleTouchListener(this);
    }

    //下拉、上拉刷新监听
    private OnPullRefreshListener<ScrollView> onRefreshListener = new OnPullRefreshListener<ScrollView>() {

        // Pull-down does not reload anything here; it only ends the refresh animation.
        @Override
        public void onPullDown() {
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUp() {
            // Delegates paging to the listener base class with whatever pager the last list result
            // set.
            super.onPullUp(refreshView, pager);
        }

        @Override
        public void nextPager() {
            refreshView.onRefreshComplete();
        }
    };

    //展示到页面
    @Override
    @SuppressWarnings("unchecked")
    public <T> void showData(T... t) {
        // Dispatches on the runtime type of the first argument: a HashMap is a page of groups and
        // children, a List is the banner list, and anything else is ignored. At least one argument
        // is required.
        if (t[0] instanceof HashMap){
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            ArrayList<HashMap<String, Category.RowsBean>> groupList = (ArrayList<HashMap<String, Category.RowsBean>>) map.get("groupList");
            ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList =
                    (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map.get("childList");

            // Stored before notifyDataSetChanged, which reads the page numbers and totals from it.
            pager = (Pager) map.get("pager");
            // Page 1 replaces both groups and children and scrolls to the top; any later page
            // appends both groups and their children.
            if (pager.getPageNo() == 1) {// 第一页
                resetList(groupList, childList); // --->数据已经加载到视图
            } else {// 加载第二页，第三页,
                // Groups and child lists are appended together to keep their indices aligned; e.g.
                // page 2 with 10 groups after page 1's 10 gives 20 of each.
                this.groupList.addAll(groupList);
                this.childList.addAll(childList);
            }
            notifyDataSetChanged();
        }else if (t[0] instanceof List){
            List<HomeBanner> list = (List<HomeBanner>) t[0];
            // The banner list is kept as the tag so OnItemClick can bounds-check a tapped position
            // against it.
            indicatorView.setTag(list);
            // URLs are collected in list order so carousel page i corresponds to banner i.
            List<String> urls = new ArrayList<String>();
            for (HomeBanner item : list)
                urls.add(item.getUrl());

            indicatorView.setupLayout(urls);
            indicatorView.show();
        }
    }

    /**
     * Replaces only the children, and only when the page number is 1; for any other page it just
     * refreshes the adapter and the pull label.
     */
    @SuppressWarnings("unchecked")
	public <T> void showDataChild(T... t) {
        if (t[0] instanceof HashMap){
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList =
                    (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map.get("childList");

            pager = (Pager) map.get("pager");
            if(pager.getPageNo() == 1) {// 第一页
                this.childList.clear();
                this.childList.addAll(childList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void showNoData(T... t) {
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below are ignored.
        switch (v.getId()) {
            case R.id.iv_border:
                doClickReleaseItemView(v);
                break;
            case R.id.grid_item:
                doClickGridItemView(v);
                break;
            case R.id.layout_group:
                doClickGroupView(v);
                break;
            case R.id.layout_child:
                doClickChildView(v);
                break;
        }
    }

    // 开启图片管理器
    private void startHomeImageManager() {
        autoPlayManager = new AutoPlayManager(indicatorView);
        autoPlayManager.setBroadcastEnable(true);
        // With Integer.MAX_VALUE rounds the carousel keeps cycling for the life of the page.
        autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);// 设置轮播次数
        autoPlayManager.loop();
    }

    // 设置 分类、购物车、搜索、消息
    private void setGridViewData() {
        // Icons and labels are paired by index, and the loop runs over imgs.length, so both arrays
        // must stay the same length; their order fixes the positions 0 to 3 that
        // doClickGridItemView maps to screens.
        Integer[] imgs = { R.drawable.classify_h,
                R.drawable.shopping_cart_h, R.drawable.search_h,
                R.drawable.car_home };

        String[] texts = { "分类", "购物车", "搜索", "消息" };

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < imgs.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", imgs[i]);
            map.put("text", texts[i]);
            list.add(map);
        }

        ForumMenuAdapter adapter = new ForumMenuAdapter(activity, list);
        gridView.setAdapter(adapter);
    }

    // 商家端发布
    public void doClickReleaseItemView(View v) {
        startActivity(ShoppingReleaseActivity.class);
    }

    public void doClickGridItemView(View v) {
        // Positions follow the order of the arrays in setGridViewData; a position outside 0 to 3
        // opens nothing.
        int position = gridView.getPositionForView(v);
        if (position == 0) { // 分类
            startActivity(FirstCategoryActivity.class);
        } else if (position == 1) { // 购物车
            startActivity(ShoppingCarActivity.class);
        } else if (position == 2) { // 搜索
            startActivity(SearchActivity.class);
        } else if (position == 3) {//消息
            startActivity(MessageCenterActivity.class);
        }
    }

    // 点击分组
    private void doClickGroupView(View v) {
        // The flat adapter position counts both group and child rows, so it is converted to a
        // packed position before the group index used for groupList can be taken from it.
        int posiotn = listView.getPositionForView(v);
        long packedPosition = listView.getExpandableListPosition(posiotn);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

        Category.RowsBean row = groupList.get(groupPosition).get("group");
        OnOilItemClick(v, posiotn, row);
    }

    /**
     * Builds a ThreeCategory row from the group bean: empty photo, flage 1, and supplier id and
     * type turned into strings by concatenation, so an id of 42 becomes "42".
     */
    public void OnOilItemClick(View v, int posiotn, Category.RowsBean item) {
        ThreeCategory.RowsBean rows = new ThreeCategory.RowsBean();
        rows.setPhoto("");
        rows.flage = 1;
        rows.setSumcierid(item.getSupplierid() + "");
        rows.setSumciertype(item.getSuppliertype() + "");
        startActivity(rows, ShoppingListActivity.class);
    }

    // 点击孩子项
    private void doClickChildView(View v) {
        // Same conversion as for groups, plus the child index inside the group; a child map with
        // no bean opens nothing.
        int posiotn = listView.getPositionForView(v);
        long packedPosition = listView.getExpandableListPosition(posiotn);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

        ShoopChildList.RowsBean rows = childList.get(groupPosition).get(childPosition).get("child");
        if (rows != null)
            startActivity(rows, CategoryListActivity.class);
    }

    // 重新加载数据到视图
    private void resetList(ArrayList<HashMap<String, Category.RowsBean>> groupList, ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList) {
        this.groupList.clear();
        this.groupList.addAll(groupList);

        this.childList.clear();
        this.childList.addAll(childList);

        // Only a first page scrolls back to the top; appended pages keep the current scroll
        // position.
        refreshView.getRefreshableView().smoothScrollTo(0, 0);
    }

    public void notifyDataSetChanged() {
        // The adapter is created on the first data delivery and only notified after that;
        // expandGroup runs on both paths, so groups are expanded again after each update.
        BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) listView.getExpandableListAdapter();
        if (adapter == null) {
            adapter = new ShoppingExpAdapter(activity, listView, groupList, childList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.expandGroup();

        // The label gets the current page, groups loaded so far, total pages and total count, e.g.
        // page 2 of 5 with 20 groups; refreshing is then marked complete.
        refreshView.setReleaseLabel(pager.getPageNo(), groupList.size(), pager.getTotalPage(), pager.getTotalCount()); //设置下拉提示
        refreshView.onRefreshComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void OnItemClick(View v, int position) {
        List<HomeBanner> list = (List<HomeBanner>) indicatorView.getTag();
        // A position is acted on only when it is below the banner count; with 3 banners, position
        // 3 opens nothing. Any valid banner opens the same shopping list, with supplier id "0" and
        // an empty type.
        if (list != null && list.size() > position) {
            ThreeCategory.RowsBean rows = new ThreeCategory.RowsBean();
            rows.setPhoto("");
            rows.setSumcierid("0");
            rows.setSumciertype("");
            startActivity(rows, ShoppingListActivity.class);
        }
    }

    @Override
    public void onSingleTouch() {
        // Uses the pager's current page as the tapped position; passing a null view is fine
        // because OnItemClick never reads it.
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        int position = viewPager.getCurrentItem();
        OnItemClick(null, position);
    }

}
