/*
 * List screen of the subcategories under the home banner passed in the intent under "data".
 * initData asks HomeService for that banner's category list. The result comes back through
 * showData, which copies it into list and binds or refreshes BannerCategoryAdapter. Clicking a
 * list item opens CategoryListActivity for the matching row.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.BannerCategoryActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.adapter.subadapter.BannerCategoryAdapter;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.http.service.commonservice.HomeService;
import qlsl.androiddesign.view.baseview.FunctionView;

public class BannerCategoryView extends FunctionView<BannerCategoryActivity> {

    private ListView listView;

    /**
     * The adapter is built on this same list object, so it must be refilled in place. Assigning a
     * new list would leave the adapter showing stale rows.
     */
    private List<ShoopChildList.RowsBean> list = new ArrayList<>();

    public BannerCategoryView(BannerCategoryActivity activity) {
        super(activity);
        setContentView(R.layout.activity_banner_category);
    }

    @Override
    protected void initView(View view) {
        setTitle("分类");
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        queryCategory();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public <T> void showData(T... t) {
        // Only a List in the first argument is handled. Any other payload is ignored and the list
        // keeps its current rows.
        if (t[0] instanceof List) {
            List<ShoopChildList.RowsBean> list_result = (List<ShoopChildList.RowsBean>) t[0];
            resetList(list_result);
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
        }
    }

    /**
     * Clearing and refilling keeps the object the adapter holds and replaces duplicates from an
     * earlier load.
     */
    private void resetList(List<ShoopChildList.RowsBean> list_result) {
        list.clear();
        list.addAll(list_result);
    }

    /**
     * 通知adapter更新数据
     */
    private void notifyDataSetChanged() {
        // The first result creates and attaches the adapter. Later results only notify it.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        if (adapter == null) {
            adapter = new BannerCategoryAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 分类查询
     */
    public void queryCategory() {
        // Throws a NullPointerException if the intent carries no HomeBanner under "data".
        HomeBanner item = (HomeBanner) activity.getIntent().getSerializableExtra("data");
        HomeService.queryCategoryList(item.getId(),this,activity);
    }

    /**
     * 分类列表项点击
     */
    private void doClickListItem(View view) {
        // Maps the clicked row view back to its list index, which indexes list because the adapter
        // shows list in order.
        int position = listView.getPositionForView(view);
        ShoopChildList.RowsBean item = list.get(position);
        startActivity(item, CategoryListActivity.class);
    }
}
