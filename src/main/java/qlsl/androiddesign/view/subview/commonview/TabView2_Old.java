/*
 * Builds a main-screen tab with an auto-playing banner carousel, a four-entry shortcut grid, and
 * two guide labels that swap a child fragment into the realtabcontent container. The base class is
 * expected to call initView, initData and initListener in that order. initView runs initVP, which
 * creates the guide labels and cursor and shows the first fragment, so the home field is set
 * before the click, pause and refresh handlers use it. Banner data arrives later through showData
 * from HomeService and is stored as the indicator's tag so that click handlers can map a page
 * position back to its HomeBanner. The pull-to-refresh callbacks forward to the current fragment's
 * view only when that view is an AllShoppingListView.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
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
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.commonfragment.AllShoppingListFragment;
import qlsl.androiddesign.fragment.commonfragment.FirstCategoryFragment;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab2;
import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DensityUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;
import qlsl.androiddesign.view.subview.fragmentview.AllShoppingListView;

/**
 * Listens for banner item clicks, for single taps on the banner pager, and for clicks on the
 * title, grid and guide views.
 */
public class TabView2_Old extends FunctionView<MainActivity> implements ImageIndicatorView.OnItemClickListener,ChildViewPager.OnSingleTouchListener,View.OnClickListener {

    private PullToRefreshScrollView refreshView;
    private IndicatorView indicatorView;
    private TextView[] tv_guides;
    private ImageView iv_cursor;
    private GridView gridView;

    /**
     * Owning tab fragment, passed to HomeService so banner results come back to this view.
     */
    private FragmentTab2 fragment;

    /**
     * Moves the cursor image between the two guide labels. It is created in setCursorImageMatrix
     * with the computed offset and bitmap width.
     */
    private GuidePageChangeListener guideListener;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Fragment currently placed in realtabcontent. switchFragment replaces it, and onClick,
     * onPause, resumeTabView and the refresh listener use it.
     */
    public BaseFragment home = null;
    private AutoPlayManager autoPlayManager;//轮播管理器

    /**
     * Stores the fragment without setting a content view, so initView and the later steps do not
     * run from this constructor.
     */
    public TabView2_Old(FragmentTab2 fragment){
        super((MainActivity)fragment.getActivity());
        this.fragment = fragment;
    }

    public TabView2_Old(FragmentTab2 fragment, ViewGroup view, ViewGroup content){
        super((MainActivity)fragment.getActivity());
        this.fragment = fragment;
        // setContentView comes after the fragment field is assigned, because initData reads that
        // field.
        setContentView(view, content);
    }

    public void onTabResume() {

    }

    @Override
    protected void initView(View view) {
        setTitle(activity.getResources().getString(R.string.tab2));

        setRightButtonResource(R.drawable.personal_h);
        showRightButton();

        // The extra title button is added only when UserMethod reports a business user.
        if(UserMethod.isBusiness()){
            addBorderView(R.drawable.forum_posth);
        }

        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        gridView = (GridView) findViewById(R.id.gridView);
        indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
        indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
        indicatorView.setupLayoutByDefaultResource(1);
        indicatorView.show();
        // initVP must run here, because it calls switchFragment(0) and sets home before any
        // listener can read it.
        initVP();
    }

    /**
     * 【 添加加号按钮】
     */
    public void addBorderView(int id){
        // Builds wrap-content layout parameters that centre the button vertically with a 10 dp
        // left margin converted to pixels.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.setMargins(DensityUtils.dp2px(activity, 10), 0, 0, 0);
        View view_border = activity.getLayoutInflater().inflate(R.layout.imageview_border, null);
        view_border.setBackgroundResource(id);
        view_border.setLayoutParams(lp2);
        ViewGroup titleView = (ViewGroup) view.findViewById(R.id.title_view);
        // Inserts at index childCount-1, so the button goes just before the title view's current
        // last child. For example, with three children it lands at index 2.
        titleView.addView(view_border,titleView.getChildCount()-1);
    }

    @Override
    protected void initData() {
        // The grid adapter and the autoplay manager are set up first. The banner request is sent
        // last, and its result reaches showData later.
        setGridViewData();
        startHomeImageManager();
        HomeService.queryBannerList(this, fragment);
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(onRefreshListener);
        indicatorView.setOnItemClickListener(this);
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        // Single taps on the banner pager reach onSingleTouch, which resolves the current page to
        // a banner.
        viewPager.setIntercept(true);
        viewPager.setOnSingleTouchListener(this);
        initVPListener();
    }

    @Override
    public <T> void showData(T... t) {
        // Only a List result is handled. It is treated as banners, and any other type is ignored.
        if( t[0] instanceof List) {
            List<HomeBanner> list = (List<HomeBanner>) t[0];
            // The banner list is kept as the indicator's tag so that OnItemClick can find the
            // banner for a clicked position.
            indicatorView.setTag(list);
            List<String> urls = new ArrayList<>();
            for(HomeBanner item : list) {
                urls.add(item.getUrl());
            }
            indicatorView.setupLayout(urls);
            indicatorView.show();
        }
    }

    public <T> void showDataChild(T... t) {

    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Ids not matched here are passed to the current child fragment's
        // onClick.
        switch (view.getId()) {
            case R.id.iv_border://添加钮
                doClickReleaseItemView(view);
                break;
            case R.id.grid_item://选项菜单
                doClickGridItemView(view);
                break;
            case R.id.tv_guide1:
            case R.id.tv_guide2:
                doClickGuideView(view);
                break;
            default:
                home.onClick(view);
                break;
        }
    }

    private void initVP() {

        manager = activity.getSupportFragmentManager();
        // This transaction is not committed. switchFragment opens a new one each time it runs.
        transaction = manager.beginTransaction();

        // Exactly two guides. Their array order matches the positions that switchFragment maps to
        // fragments.
        tv_guides = new TextView[2];
        tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
        tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
        iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);

        tv_guides[0].setText("所有商家");
        tv_guides[1].setText("所有分类");

        setCursorImageMatrix();
    }

    private void setCursorImageMatrix() {
        //获取图片宽度
        int bmpW = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor).getWidth();
        //获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        //计算Margin滚动偏移量
        int offset = (screenW/tv_guides.length - bmpW)/2 ;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_cursor.setImageMatrix(matrix);
        //初始化字体颜色
        tv_guides[0].setActivated(true);

        // The listener gets the same offset and width so that it moves the cursor consistently
        // with this starting position.
        guideListener = new GuidePageChangeListener(tv_guides, iv_cursor,offset, bmpW);
        // Shows the first guide's fragment, matching the first label being marked active.
        switchFragment(0);
    }

    private void startHomeImageManager() {
        autoPlayManager = new AutoPlayManager(indicatorView);
        autoPlayManager.setBroadcastEnable(true);
        // Integer.MAX_VALUE plays the banner effectively without end.
        autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);// 循环播放
        autoPlayManager.loop();
    }

    private void setGridViewData() {
        // The icon and text arrays are parallel. Their index order is the position order that
        // doClickGridItemView relies on.
        Integer[] imgs = {R.drawable.classify_h,R.drawable.shopping_cart_h,R.drawable.search_h,R.drawable.car_home};
        String[] texts = {"分类","购物车","搜索","消息"};
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map;
        for( int index = 0; index < imgs.length; index++) {
            map = new HashMap<>();
            map.put("icon",imgs[index]);
            map.put("text",texts[index]);
            list.add(map);
        }
        ForumMenuAdapter adapter = new ForumMenuAdapter(activity, list);
        gridView.setAdapter(adapter);
    }


    private void initVPListener() {
        tv_guides[0].setOnClickListener(this);
        tv_guides[1].setOnClickListener(this);
    }

    public void doClickReleaseItemView(View view) {
        startActivity(ShoppingReleaseActivity.class);
    }

    public void doClickGridItemView(View view) {
        // The position comes from the tapped item view, and 0 to 3 follow the order in
        // setGridViewData. Other positions do nothing.
        int position = gridView.getPositionForView(view);
        if(position == 0) {
            startActivity(FirstCategoryActivity.class);
        } else if(position == 1){
            startActivity(ShoppingCarActivity.class);
        }else if(position == 2){
            startActivity(SearchActivity.class);
        }else if(position == 3){
            startActivity(MessageCenterActivity.class);
        }
    }

    private void doClickGuideView(View view) {
        for( int index = 0; index < tv_guides.length; index++) {
            // Compares by identity. The tapped label is activated and its fragment shown, and
            // every other label is deactivated.
            if(view == tv_guides[index]) {
                switchFragment(index);
                guideListener.moveCursorTo(index);
                tv_guides[index].setActivated(true);
            } else {
                tv_guides[index].setActivated(false);
            }
        }
    }
    
    public void OnOilItemClick(View view, int position, Category.RowsBean item) {
        // Converts a Category row into a ThreeCategory.RowsBean. The supplier id and type are
        // turned into strings so the shopping list screen can open that supplier.
        ThreeCategory.RowsBean rowsBean = new ThreeCategory.RowsBean();
        rowsBean.setPhoto("");
        rowsBean.flage = 1;
        rowsBean.setSumcierid(item.getSupplierid()+"");
        rowsBean.setSumciertype(item.getSuppliertype()+"");
        startActivity(rowsBean,ShoppingListActivity.class);
    }

    @Override
    public void OnItemClick(View view, int position) {
        List<HomeBanner> list = (List<HomeBanner>) indicatorView.getTag();
        // Skips clicks with no banner data yet, or with a position beyond the loaded list.
        if(list != null && list.size() > position) {
            HomeBanner banner = list.get(position);
            // Case 0 opens RefundActivity on a bundled asset page. Case 2 opens it on the banner's
            // jump content. Case 1 opens the shopping list with supplier id "0". Any other value
            // shows a toast.
            switch (banner.jump()) {
                case 0:
                    ToActivityUtil.toNextActivity(activity, RefundActivity.class,"data",new FragmentArgs().add("name", "挖币说明").add("url", "file:///android_asset/other/explain.html"));
                    break;
                case 2:
                    ToActivityUtil.toNextActivity(activity, RefundActivity.class,"data",new FragmentArgs().add("name", "活动").add("url", banner.getJumpcontent()));
                    break;
                case 1:
                    ThreeCategory.RowsBean rowsBean = new ThreeCategory.RowsBean();
                    rowsBean.setPhoto("");
                    rowsBean.flage = 1;
                    rowsBean.setSumcierid("0");
                    rowsBean.setSumciertype("");
                    startActivity(rowsBean,ShoppingListActivity.class);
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
        // No view is available from a pager touch, so null is passed. OnItemClick does not read
        // its view argument.
        OnItemClick(null, position);
    }

    @Override
    public void onResume() {
        // The position argument is ignored. This resumes whichever fragment home currently holds,
        // if its function view exists.
        resumeTabView(0);
        if(autoPlayManager != null) {
            autoPlayManager.onResume();
        }
    }

    @Override
    public void onPause() {
        // home is cast to TabFragment, so every fragment placed by switchFragment must be a
        // TabFragment.
        TabFragment fragment = (TabFragment) home;
        // onTabPause is forwarded only once the child fragment has created its function view.
        if(fragment.getFunctionView() != null) {
            fragment.onTabPause();
        }
        if(autoPlayManager != null) {
            autoPlayManager.onPause();
        }
    }

    private void resumeTabView(int position) {
        TabFragment fragment = (TabFragment) home;
        if(fragment.getFunctionView() != null) {
            fragment.onTabResume();
        }
    }

    public void switchFragment(int position) {
        // Each switch opens a new transaction. For a position other than 0 or 1, home is kept and
        // is placed again.
        transaction = manager.beginTransaction();
        switch (position) {
            case 0:
                home = new AllShoppingListFragment();
                break;
            case 1:
                home = new FirstCategoryFragment();
                break;
            default:
                break;
        }
        transaction.replace(R.id.realtabcontent,home);
        // Allows a commit after the activity has saved its state, at the cost of losing this
        // change if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {

        if(autoPlayManager != null) {
            autoPlayManager.onDestroy();
        }
    }

    private OnPullRefreshListener<ScrollView> onRefreshListener = new OnPullRefreshListener<ScrollView>() {

        @Override
        public void onPullDown() { //下拉刷新
            // Only the shop list view supports paging. It reloads from its first page, and the
            // spinner is stopped right away rather than waiting for the data.
            if(home.getFunctionView() instanceof  AllShoppingListView) {
                ((AllShoppingListView)home.getFunctionView()).firstPager();
            }
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUp() { //上拉加载
            if(home.getFunctionView() instanceof  AllShoppingListView) {
                AllShoppingListView view = ((AllShoppingListView)home.getFunctionView());
                if(view != null) {
                    // Delegates to the base listener with the list view's own pager so that it can
                    // decide whether another page exists.
                    super.onPullUp(refreshView,view.pager);
                }
            }else {
                // For any other child view there is nothing to load, so the refresh indicator is
                // simply closed.
                refreshView.onRefreshComplete();
            }
        }

        @Override
        public void nextPager() {
            if(home.getFunctionView() instanceof  AllShoppingListView) {
                ((AllShoppingListView)home.getFunctionView()).nextPager();
                // Like onPullDown, this completes the refresh immediately after requesting the
                // next page.
                refreshView.onRefreshComplete();
            }
        }
    };
}
