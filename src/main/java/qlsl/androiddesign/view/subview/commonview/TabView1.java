/*
 * Builds the home tab of the main screen: a title bar with a city label and a right button, a
 * banner carousel, and two icon grids whose cells either switch pages of the main activity or open
 * other screens. initView finds and prepares the views, initData fills both grids and asks
 * HomeService for the banner list, and initListener wires carousel clicks and single touches. When
 * a banner list reaches showData, it is kept as the indicator view's tag, so later taps can look
 * up the tapped banner by its page position. An auto-play manager exists only after more than one
 * banner has arrived, and the lifecycle methods forward to it only when it is set.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.TestActivity;
import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.RepairActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.SignActivity;
import qlsl.androiddesign.activity.subactivity.TrailerActivity;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.adapter.subadapter.HomeBottomAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab1;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

/**
 * Implements both listeners so that indicator item clicks and single touches on the image pager
 * end up in the same banner handling in OnItemClick.
 */
public class TabView1 extends FunctionView<MainActivity> implements ImageIndicatorView.OnItemClickListener, ChildViewPager.OnSingleTouchListener {

    private GridView gridView;
    private GridView gridViewSmall;
    private AutoPlayManager autoPlayManager;
    private IndicatorView indicatorView;
    /**
     * Kept so initData can pass it to HomeService.queryBannerList along with this view.
     */
    private FragmentTab1 fragment;

    public TabView1(FragmentTab1 fragment, ViewGroup rootView, ViewGroup contentView) {
        // The host activity is cast to MainActivity, so constructing this view from a fragment
        // hosted by any other activity type throws ClassCastException.
        super((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        super.setContentView(rootView, contentView);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView(View view) {
        setTitle(activity.getResources().getString(R.string.app_name));
        setRightButtonResource(R.drawable.home_icon_user);
        showRightButton();

        // Wrap-content params with a vertical-centre rule keep the city label level inside the
        // title bar.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Inflating with a null parent discards the layout params of the XML root, which is why
        // the params built above are set explicitly.
        TextView tv_city = (TextView) activity.getLayoutInflater().inflate(R.layout.common_backbutton_city, null);
        tv_city.setLayoutParams(lp2);
        ((ViewGroup) this.findViewById(R.id.title_view)).addView(tv_city, 0);
        gridView = (GridView) findViewById(R.id.gridView);
        gridViewSmall = (GridView) findViewById(R.id.gridView_small);

        // The indicator is shown with default content here; showData later replaces it with the
        // real banner URLs.
        indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);
        indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
        indicatorView.setupLayoutByDefaultResource(1);
        indicatorView.show();
        tv_city.setText(Constant.city);

    }

    @Override
    protected void initData() {
        setGridViewData();
        HomeService.queryBannerList(this, fragment);
    }

    @Override
    protected void initListener() {
        indicatorView.setOnItemClickListener(this);
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        viewPager.setIntercept(true);
        // A single touch on the pager is routed to onSingleTouch, which reuses the banner click
        // logic.
        viewPager.setOnSingleTouchListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void showData(T... t) {
        // Only the first argument is checked; anything that is not a List is ignored. The cast is
        // unchecked, so a list of another element type fails with ClassCastException inside the
        // loop below.
        if (t[0] instanceof List<?>) {
            List<HomeBanner> list = (List<HomeBanner>) t[0];
            // Stored on the view so OnItemClick can map a page position back to its banner.
            indicatorView.setTag(list);
            // URLs are added in list order, so each page index equals the index of its banner in
            // the tagged list.
            List<String> urls = new ArrayList<>();
            for (HomeBanner homeBanner : list) {
                urls.add(homeBanner.getUrl());
            }
            indicatorView.setupLayout(urls);
            indicatorView.show();
            // Auto-play only starts when there is more than one banner; with one or none,
            // autoPlayManager stays null.
            if (list.size() > 1) {
                startHomeImageManager();
            }
            return;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void showNoData(T... t) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_item:
                startActivity(TestActivity.class);
                break;
            case R.id.grid_item:
                // Yields the adapter position of the tapped cell, or -1 (INVALID_POSITION) if the
                // view is not in the grid, which falls through to default.
                int pos = gridView.getPositionForView(v);
                // Positions 0 to 3 select main pages 1 to 4 and positions 4 to 7 open activities,
                // following the order of the icon and text arrays in setGridViewData; changing
                // either order means changing this switch too.
                switch (pos) {
                    case 0:
                        activity.setCurrentItem(1);
                        break;
                    case 1:
                        activity.setCurrentItem(2);
                        break;
                    case 2:
                        activity.setCurrentItem(3);
                        break;
                    case 3:
                        activity.setCurrentItem(4);
                        break;
                    case 4:
                        activity.startActivity(SignActivity.class);
                        break;
                    case 5:
                        activity.startActivity(RecruitActivity.class);
                        break;
                    case 6:
                        activity.startActivity(RepairActivity.class);
                        break;
                    case 7:
                        activity.startActivity(TrailerActivity.class);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.grid_item_small:
                int pos_small = gridViewSmall.getPositionForView(v);
                // The small grid uses a different order: position 0 selects page 1, 1 and 2 open
                // activities, and 3 to 5 select pages 2 to 4, matching the order of imgs2.
                switch (pos_small) {
                    case 0:
                        activity.setCurrentItem(1);
                        break;

                    case 1:
                        activity.startActivity(SignActivity.class);
                        break;
                    case 2:
                        activity.startActivity(RecruitActivity.class);
                        break;
                    case 3:
                        activity.setCurrentItem(2);
                        break;
                    case 4:
                        activity.setCurrentItem(3);
                        break;
                    case 5:
                        activity.setCurrentItem(4);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 启动广播
     */
    private void startHomeImageManager() {
        // Each call replaces any previous manager held in autoPlayManager.
        autoPlayManager = new AutoPlayManager(indicatorView);
        autoPlayManager.setBroadcastEnable(true);
        autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);//循环
        // With the broadcast count set to Integer.MAX_VALUE the loop runs without a practical end
        // until the manager is paused or destroyed.
        autoPlayManager.loop();
    }

    /**
     * GridView数据项
     */
    protected void setGridViewData() {
        // Icons and labels pair by index, so texts must have at least as many entries as imgs or
        // texts[i] throws; the trailing comma adds no element, leaving eight of each.
        Integer[] imgs = new Integer[]{
                R.drawable.shopping_home,
                R.drawable.forum_home,
                R.drawable.assessment_home,
                R.drawable.car_home,

                R.drawable.sign_home,
                R.drawable.recruit_home,
                R.drawable.repair_home,
                R.drawable.trailer_home
        };
        String[] texts = new String[]{
                "商城",
                "论坛",
                "评估",
                "二手车",
                "签到",
                "招聘",
                "快修",
                "快拖",

        };
        // Each cell becomes a map with the keys icon and text, in the same index order the onClick
        // switch relies on.
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("icon", imgs[i]);
            map.put("text", texts[i]);
            list.add(map);
        }
        ForumMenuAdapter adapter = new ForumMenuAdapter(activity, list);
        gridView.setAdapter(adapter);

        // Six icons for the small grid, whose order defines the positions handled in onClick.
        Integer[] imgs2 = new Integer[]{
                R.drawable.shic_h,
                R.drawable.wabi_h,
                R.drawable.zhaop_h,
                R.drawable.luntan_h,

                R.drawable.pingg_h,
                R.drawable.car_home

        };
        List<Integer> list_bottom = new ArrayList<>();
        for (int i = 0; i < imgs2.length; i++) {
            list_bottom.add(imgs2[i]);
        }

        HomeBottomAdapter adapter_b = new HomeBottomAdapter(activity, list_bottom);
        gridViewSmall.setAdapter(adapter_b);
    }

    @Override
    public void OnItemClick(View view, int position) {
        @SuppressWarnings("unchecked")
        List<HomeBanner> list = (List<HomeBanner>) indicatorView.getTag();
        // Returns early when no banner list has arrived yet or the position is past its end; with
        // three banners, position 3 is ignored.
        if (list == null || !(list.size() > position)) return;
        HomeBanner homeBanner = list.get(position);
        // The banner's jump() value picks the target: 0 opens a bundled HTML page, 1 opens the
        // shopping list, 2 opens the banner's jumpcontent URL, and any other value does nothing.
        switch (homeBanner.jump()) {
            case 0:
                ToActivityUtil.toNextActivity(activity, RefundActivity.class, "data", new FragmentArgs().add("name", "挖币说明").add("url", "file:///android_asset/other/explain.html"));
                break;
            case 1://商品
                // A bare RowsBean with empty photo and type, flage 1 and id "0" is built here to
                // open ShoppingListActivity.
                ThreeCategory.RowsBean rowsBean = new ThreeCategory.RowsBean();
                rowsBean.setPhoto("");
                rowsBean.flage = 1;
                rowsBean.setSumcierid("0");
                rowsBean.setSumciertype("");
                startActivity(rowsBean, ShoppingListActivity.class);
                break;
            case 2://活动
                ToActivityUtil.toNextActivity(activity, RefundActivity.class, "data", new FragmentArgs().add("name", "活动").add("url", homeBanner.getJumpcontent()));
                break;
            default:
                break;
        }

    }

    @Override
    public void onSingleTouch() {

        // The pager is looked up again on each touch rather than kept in a field.
        ChildViewPager viewPager = (ChildViewPager) this.findViewById(R.id.viewpager_image);
        int position = viewPager.getCurrentItem();
        // A null view is passed because OnItemClick uses only the position.
        OnItemClick(null, position);
    }

    @Override
    public void onResume() {
        // The null check covers the case where showData has not run or received fewer than two
        // banners, so no manager was created.
        if (autoPlayManager != null) autoPlayManager.onResume();
    }

    @Override
    public void onPause() {
        if (autoPlayManager != null) autoPlayManager.onPause();
    }

    @Override
    public void onDestroy() {
        if (autoPlayManager != null) autoPlayManager.onDestroy();
    }
}
