/*
 * Builds a MainActivity tab screen hosted by a FragmentTab2. The screen has a pull-to-refresh
 * scroll view holding an auto-playing banner indicator, a four-entry shortcut grid, and a two-page
 * ViewPager. Page 0 is a shop list fragment and page 1 is a category fragment; two guide labels
 * and a cursor image select between them. initView looks up the views and builds the pager.
 * initData fills the grid, starts banner playback and requests banners, which showData then
 * displays. initListener needs the views that initView assigned. The fragment list and preIndex
 * are shared by the page listener and the resume/pause methods, so only the visible page is
 * resumed.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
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
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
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
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;
import qlsl.androiddesign.view.subview.fragmentview.AllShoppingListView;

/**
 * Handles banner item taps, single taps on the banner pager, and clicks. All clicks go through
 * onClick, which routes them by view id.
 */
public class TabView2Old2 extends FunctionView<MainActivity> implements
        ImageIndicatorView.OnItemClickListener, ChildViewPager.OnSingleTouchListener,
        View.OnClickListener {

    private GridView gridView;
    private IndicatorView indicatorView;
    private PullToRefreshScrollView refreshView;

    private TextView[] tv_guides;
    private ImageView iv_cursor;// 动画图片
    /**
     * The order of this list is the page index: 0 is the shop list and 1 is the category list.
     * Each entry is cast to TabFragment on resume and pause, so every page must be a TabFragment.
     */
    private List<BaseFragment> list;

    private AutoPlayManager autoPlayManager;
    private FragmentTab2 fragment;

    public ViewPager viewPager;
    /**
     * fragment1 is always cast to AllShoppingListFragment's AllShoppingListView when refreshing or
     * paging, so it must stay that fragment.
     */
    public BaseFragment fragment1;
    public BaseFragment fragment2;

    /**
     * The host fragment must belong to a MainActivity, or the cast throws. The fragment is kept
     * for its child fragment manager and for the banner query.
     */
    public TabView2Old2(FragmentTab2 fragment, ViewGroup rootView, ViewGroup contentView) {
        super((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        setContentView(rootView, contentView);
    }

    /**
     * Needs fragment1's function view to exist. It reloads the shop list from page 1 with no
     * filters and then closes any open refresh header.
     */
    public void onTabResume() {
        // 刷新,首先要将滚动视图恢复到顶端
        refreshView.getRefreshableView().smoothScrollTo(0, 0);
        ((AllShoppingListView) fragment1.getFunctionView())
                .querybusinesslist(null, null, 1);
        refreshView.onRefreshComplete();
    }

    @Override
    protected void initView(View view) {
        setTitle(activity.getResources().getString(R.string.tab2));
        setRightButtonResource(R.drawable.personal_h);
        showRightButton();
        // 论坛发帖入口显示
        if (UserMethod.isBusiness()) {
            // The inserted image is the post-entry button that onClick sends to the release
            // screen.
            addBorderView(R.drawable.forum_posth);
        }

        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        gridView = (GridView) findViewById(R.id.gridView);
        indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
        indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
        indicatorView
                .setupLayoutByDefaultResource(1);
        // The indicator is shown at once with default content. showData later rebuilds it from the
        // banner URLs.
        indicatorView.show();

        initVP();
    }

    @Override
    public void addBorderView(int resid) {
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The button is vertically centred in the title bar with a 10dp left margin, converted to
        // pixels for the screen density.
        lp2.setMargins(DensityUtils.dp2px(activity, 10), 0, 0, 0);

        View view_border = activity.getLayoutInflater().inflate(
                R.layout.imageview_border, null);
        view_border.setBackgroundResource(resid);
        view_border.setLayoutParams(lp2);

        ViewGroup titleView = (ViewGroup) view.findViewById(R.id.title_view);
        // Inserting at childCount - 1 places the button before the title bar's last child. With an
        // empty title bar the index is -1, and addView treats that as appending.
        titleView.addView(view_border, titleView.getChildCount() - 1);
    }

    @Override
    protected void initData() {
        setGridViewData();
        startHomeImageManager();
        // The grid and banner playback are set up before the query, so the screen works before any
        // banner arrives.
        HomeService.queryBannerList(this, fragment);
    }

    @Override
    protected void initListener() {
        // 初始化事件监听
        refreshView.setOnRefreshListener(onRefreshListener);
        indicatorView.setOnItemClickListener(this);

        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        viewPager.setIntercept(true);
        // Single taps on the banner pager reach onSingleTouch.
        viewPager.setOnSingleTouchListener(this);

        initVPListener();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void showData(T... t) {
        // 首页广告条
        if (t[0] instanceof List) {
            List<HomeBanner> list = (List<HomeBanner>) t[0];
            // The banner list is kept as the indicator's tag. The URLs are built in the same
            // order, so indicator position i matches banner i.
            indicatorView.setTag(list);
            List<String> urls = new ArrayList<String>();
            for (HomeBanner item : list) {
                urls.add(item.getUrl());
            }
            indicatorView.setupLayout(urls);
            indicatorView.show();
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    public <T> void showDataChild(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_border:
                doClickReleaseItemView(view);
                break;
            case R.id.grid_item:
                doClickGridItemView(view);
                break;
            case R.id.tv_guide1:
                doClickGuideView(view);
                break;
            case R.id.tv_guide2:
                doClickGuideView(view);
                break;
            // Any other id is passed to the fragment on the visible page. For example, with page 1
            // showing, list.get(1).onClick(view) receives the click.
            default:
                int index = viewPager.getCurrentItem();
                list.get(index).onClick(view);
                break;
        }
    }

    private void initVP() {
        tv_guides = new TextView[2];
        tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
        tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
        iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_guides[0].setText("所有商家");
        tv_guides[1].setText("所有分类");
        // This must come after tv_guides is filled, because the offset uses its length. It also
        // creates the pager adapter.
        setCursorImageMatrix();
    }

    private void setCursorImageMatrix() {

        int bmpW = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.iv_cursor).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor under the first label. With screenW 1080, two labels and bmpW 100,
        // offset = (540 - 100) / 2 = 220. A bitmap wider than half the screen gives a negative
        // offset.
        int offset = (screenW / tv_guides.length - bmpW) / 2; // 计算偏移量

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
        setViewPagerAdapter(offset, bmpW);
    }

    private void setViewPagerAdapter(final int offset, final int bmpW) {
        list = new ArrayList<BaseFragment>();
        // 实例化fragment
        fragment1 = new AllShoppingListFragment();
        fragment2 = new FirstCategoryFragment();
        list.add(fragment1);
        list.add(fragment2);
        // 设置ViewPager适配器
        viewPager.setAdapter(new FragmentPagerAdapter(fragment.getChildFragmentManager(), list));
        viewPager.setCurrentItem(0);
        tv_guides[0].setActivated(true);

        guideListener = new GuidePageChangeListener(tv_guides, iv_cursor,
                offset, bmpW) {
            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {
                // arg1 == 0 means the pager has settled exactly on a page. If that page differs
                // from the last resumed one, the old page is paused, the new one resumed, and
                // preIndex updated. Swiping from 0 to 1 pauses page 0, resumes page 1 and sets
                // preIndex to 1.
                if (arg1 == 0 && index != TabView2Old2.this.preIndex) {
                    TabView2Old2.this.pauseTabView();
                    TabView2Old2.this.resumeTabView(index);
                    TabView2Old2.this.preIndex = index;
                }
                // Runs on every scroll callback and shows only the current page's list. Both
                // fragments' function views must already hold listView and expandableListView.
                if (index == 0) {
                    TabView2Old2.this.list.get(0).getFunctionView()
                            .findViewById(R.id.listView)
                            .setVisibility(View.VISIBLE);
                    TabView2Old2.this.list.get(1).getFunctionView()
                            .findViewById(R.id.expandableListView)
                            .setVisibility(View.GONE);
                } else if (index == 1) {
                    TabView2Old2.this.list.get(0).getFunctionView()
                            .findViewById(R.id.listView)
                            .setVisibility(View.GONE);
                    TabView2Old2.this.list.get(1).getFunctionView()
                            .findViewById(R.id.expandableListView)
                            .setVisibility(View.VISIBLE);
                }
            }
        };
        viewPager.setOnPageChangeListener(guideListener);
    }

    private void startHomeImageManager() {
        autoPlayManager = new AutoPlayManager(indicatorView);
        autoPlayManager.setBroadcastEnable(true);
        // Integer.MAX_VALUE broadcasts serve as the endless loop.
        autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);// 无限循环
        autoPlayManager.loop();
    }

    private void setGridViewData() {
        // Icons and labels pair up by index. Their order must match the positions 0 to 3 checked
        // in doClickGridItemView.
        Integer[] imgs = { R.drawable.classify_h, R.drawable.shopping_cart_h,
                R.drawable.search_h, R.drawable.car_home };
        String[] texts = {"分类", "购物车", "搜索", "消息"};

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int index = 0; index < imgs.length; index++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each grid entry is a map with "icon" and "text" keys passed to ForumMenuAdapter.
            map.put("icon", imgs[index]);
            map.put("text", texts[index]);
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
        // Any position outside 0 to 3, including an invalid one, opens nothing.
        int position = gridView.getPositionForView(view);
        if (position == 0) { // 分类
            startActivity(FirstCategoryActivity.class);
        } else if (position == 1) {// 购物车
            startActivity(ShoppingCarActivity.class);
        } else if (position == 2) { // 搜索
            startActivity(SearchActivity.class);
        } else if (position == 3) { // 消息
            startActivity(MessageCenterActivity.class);
        }
    }

   private void doClickGuideView(View view) {
        // Activates the clicked label, moves the pager to its page, and deactivates the other
        // label. A view not in the array deactivates both labels without moving the pager.
        for (int index = 0; index < tv_guides.length; index++) {
            if (view == tv_guides[index]) {
                viewPager.setCurrentItem(index);
                tv_guides[index].setActivated(true);
            } else {
                tv_guides[index].setActivated(false);
            }
        }
    }

    @Override
    public void OnItemClick(View view, int position) {

    }

    /**
     * Builds a ThreeCategory row from a category item: empty photo, flage 1, and the supplier id
     * and type turned into strings. The row is then passed to the shop list screen.
     */
    public void OnOilItemClick(View view, int position, final Category.RowsBean item) {
        ThreeCategory.RowsBean rowsBean = new ThreeCategory.RowsBean();
        rowsBean.setPhoto("");
        rowsBean.flage = 1;
        rowsBean.setSumcierid("" + item.getSupplierid());
        rowsBean.setSumciertype("" + item.getSuppliertype());
        startActivity(rowsBean, ShoppingListActivity.class);
    }

    @Override
    public void onSingleTouch() {
        // Forwards the banner pager's current index to OnItemClick with a null view.
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        int position = viewPager.getCurrentItem();
        OnItemClick(null, position);
    }

    private OnPullRefreshListener<ScrollView> onRefreshListener = new OnPullRefreshListener<ScrollView>() {
        @Override
        public void onPullDown() {
            // Pulling down only closes the header and reloads nothing.
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUp() {
            AllShoppingListView view = ((AllShoppingListView) fragment1
                    .getFunctionView());
            // If the shop list view exists, the base listener handles paging with its pager.
            // Otherwise the footer is closed so it does not stay open.
            if (null != view) {
                super.onPullUp(refreshView, view.pager);
            } else {
                refreshView.onRefreshComplete();
            }

        }

        @Override
        public void nextPager() {
            ((AllShoppingListView) fragment1.getFunctionView()).nextPager();
            refreshView.onRefreshComplete();
        }

    };

    @Override
    public void onResume() {
        // Resumes only the visible page, through resumeTabView.
        int index = viewPager.getCurrentItem();
        resumeTabView(index);
    }

    @Override
    public void onPause() {
        int index = viewPager.getCurrentItem();
        TabFragment fragment = (TabFragment) list.get(index);
        // Pages whose function view has not been created yet are skipped.
        if (null != fragment.getFunctionView()) {
            fragment.onTabPause();
        }
    }


    private void resumeTabView(int index) {
        TabFragment fragment = (TabFragment) list.get(index);
        if (null != fragment.getFunctionView()) {
            fragment.onTabResume();
        }
    }

    private void pauseTabView() {
        // Pauses the page at preIndex, which is the last page resumed by the scroll listener, not
        // the page now showing.
        TabFragment fragment = (TabFragment) list.get(preIndex);
        if (null != fragment.getFunctionView()) {
            fragment.onTabPause();
        }
    }

    /**
     * Index of the last resumed page. It defaults to 0, matching the initial pager position.
     */
    private int preIndex;
    private GuidePageChangeListener guideListener;
}
