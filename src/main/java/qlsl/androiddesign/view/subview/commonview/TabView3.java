/*
 * Builds a forum tab with a banner carousel, an eight-entry menu grid and a paged list of new
 * postings in a pull-to-refresh scroll view. initData requests banners and page 1 of postings, and
 * both results come back through showData, which tells them apart by the result type. Posting
 * pages either replace or extend the shared list field that the lazily created PostingAdapter
 * displays. Pulling down reloads page 1, pulling up requests the page after the stored pager. A
 * result from a child screen that calls for a refresh also reloads page 1.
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
import qlsl.androiddesign.activity.subactivity.GzzxActivity;
import qlsl.androiddesign.activity.subactivity.JrztActivity;
import qlsl.androiddesign.activity.subactivity.PartsActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.PostingHotActivity;
import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ZlfxActivity;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;
import qlsl.androiddesign.adapter.subadapter.PostingAdapter;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab3;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

public class TabView3 extends FunctionView<MainActivity> implements ImageIndicatorView.OnItemClickListener,ChildViewPager.OnSingleTouchListener{

    /**
     * Shared with PostingAdapter, which is built on this same list. It is therefore mutated in
     * place, never reassigned, and the adapter is then notified.
     */
    private List<Posting> list = new ArrayList<>();
    private PullToRefreshScrollView refreshView;
    /**
     * Last page metadata received. nextPager asks for its page number plus one.
     */
    private Pager pager;
    private IndicatorView indicatorView;
    private GridView gridView;

    private ListView listView;

    private FragmentTab3 fragment;


    public TabView3(FragmentTab3 fragment, ViewGroup view, ViewGroup content){
        super((MainActivity)fragment.getActivity());
        this.fragment = fragment;
        setContentView(view,content);
    }

    public void onTabResume() {

    }

    @Override
    protected void initView(View view) {
        setTitle(activity.getResources().getString(R.string.tab3));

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
        // Asks for page 1 with no filter. The response reaches showData as a map.
        ForumService.queryNewPostingList(1, null, this, fragment);
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(refreshListener);
        indicatorView.setOnItemClickListener(this);
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        viewPager.setIntercept(true);
        viewPager.setOnSingleTouchListener(this);
    }

    @Override
    public <T> void showData(T... t) {
        // A HashMap is a posting page holding "list" and "pager" entries. A plain List is the
        // banner data.
        if( t[0] instanceof  HashMap) {
            HashMap<String,Object> map = (HashMap<String, Object>) t[0];
            List<Posting> list_result = (List<Posting>) map.get("list");
            pager = (Pager) map.get("pager");
            // Page 1 replaces the contents, as on first load or pull-down. A later page is
            // appended, so the list accumulates, for example 20 then 40 rows.
            if(pager.getPageNo() == 1) {
                resetList(list_result);
            } else {
                this.list.addAll(list_result);
            }
            notifyDataSetChanged();
        } else if( t[0] instanceof List) {
            List<HomeBanner> list = (List<HomeBanner>) t[0];
            // The banners are kept as the indicator's tag so OnItemClick can map a position to its
            // banner.
            indicatorView.setTag(list);
            List<String> urls = new ArrayList<>();
            for(HomeBanner item : list) {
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
    public void onClick(View view) {
        // Only list rows and grid items are handled here. Other ids do nothing.
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
            case R.id.grid_item:
                doClickGridItem(view);
                break;
        }
    }

    private void doClickGridItem(View view) {
        // Positions 0 to 7 follow the order of the arrays in setGridViewData. Some screens start
        // for a result, and onActivityResult may then reload the postings.
        int position = gridView.getPositionForView(view);
        if(position == 0) {
            startActivityForResult(PostingCreateActivity.class, 0);
        } else if(position == 1) {
            startActivityForResult(JrztActivity.class,0);
        } else if(position == 2){
            startActivityForResult(PostingHotActivity.class,0);
        }else if(position == 3){
            startActivity(SearchActivity.class);
        }else if(position == 4){
            startActivity(RecruitActivity.class);
        }else if(position == 5){
            startActivity(PartsActivity.class);
        }else if(position == 6){
            startActivityForResult(GzzxActivity.class,0);
        }else if(position == 7){
            startActivityForResult(ZlfxActivity.class,0);
        }
    }

    private void doClickListItem(View view) {
        int position = listView.getPositionForView(view);
        // Reads the row through the adapter, so it is the Posting shown at that position.
        Posting item = (Posting) listView.getAdapter().getItem(position);
        Intent intent = new Intent(activity, PostingDetailActivity.class);
        intent.putExtra("data",item);
        // Request code 200 marks a detail screen. onActivityResult reloads based on the returned
        // data rather than on this code.
        startActivityForResult(intent,200);
    }

    private void setGridViewData() {
        // The icon and label arrays are parallel, with eight entries each, and their index is the
        // grid position.
        Integer[] imgs = {R.drawable.post_h,R.drawable.talk_h,R.drawable.hot_h,R.drawable.searcha_h,R.drawable.recruit_h,R.drawable.parts_h,R.drawable.consultation_h,R.drawable.share_h};
        String[] texts = {"发帖","今日杂谈","热帖","搜索","招聘求职","二手配件","故障咨询","资料分享"};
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

    private void resetList(List<Posting> list_result) {
        this.list.clear();
        this.list.addAll(list_result);
    }

    private void notifyDataSetChanged() {
        // The first call creates the adapter over the shared list. Later calls only notify it of
        // changes to that list.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        if(adapter == null) {
            adapter = new PostingAdapter(activity,list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every posting result, whether first page or appended, ends an active pull-to-refresh.
        refreshView.onRefreshComplete();
    }

    private OnPullRefreshListener<ScrollView> refreshListener = new OnPullRefreshListener<ScrollView>() {

        @Override
        public void onPullDown() { //下拉刷新
            ForumService.queryNewPostingList(1, null, TabView3.this, fragment);
        }

        @Override
        public void onPullUp() { //上拉加载
            // The base listener checks the stored pager and calls nextPager when there is a
            // further page to load.
            super.onPullUp(refreshView,pager);
        }

        @Override
        public void nextPager() {
            // Requests the page after the last one received. showData then appends it because its
            // page number is not 1.
            ForumService.queryNewPostingList(pager.getPageNo()+1, null, TabView3.this, fragment);
        }
    };

    @Override
    public void OnItemClick(View view, int position) {
        List<HomeBanner> list = (List<HomeBanner>) indicatorView.getTag();
        // Ignores clicks before banners load or when the position is past the end of the list.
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
        // A single tap on the pager reuses the banner click path with the current page index.
        OnItemClick(null, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the returned data asks for a refresh, page 1 is reloaded, replacing the list.
        if(hasRefresh(data))
            ForumService.queryNewPostingList(1, null, TabView3.this, fragment);
    }
}
