/*
 * Shows the child categories of one parent category and sends the chosen one back to an earlier
 * screen. The parent arrives as the "data" extra, and initView requests its children by sub-tier
 * id. The reply replaces the list in showData. On a row tap, an app-wide Bundle held by
 * SoftwareApplication decides which earlier screen gets the pick, and the activity stack is popped
 * back to it.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingChangeActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.CategoryListAdapter;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.service.subservice.CategoryService;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 类描述: 二级分类界面
 */
public class CategoryListView extends FunctionView<CategoryListActivity> {

    //ListView
    private ListView listView;
    //商城集合数据
    private List<ThreeCategory.RowsBean> list = new ArrayList<>();

    public CategoryListView(CategoryListActivity activity) {
        super(activity);
        setContentView(R.layout.activity_category_listview);
        listView.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    protected void initView(View view) {
        setTitle("分类");
        listView = (ListView) findViewById(R.id.listView);
        // Without this extra no request is made and the list stays empty.
        ShoopChildList.RowsBean item = (ShoopChildList.RowsBean) activity.getIntent().getSerializableExtra("data");
        if (null != item) {
            queryCategoryListChild(item);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... data) {
        if (data[0] instanceof List<?>) {
            @SuppressWarnings("unchecked")
            List<ThreeCategory.RowsBean> list_result = (List<ThreeCategory.RowsBean>) data[0];
            // Each reply replaces the whole list in place, so the adapter keeps pointing at the
            // same list object.
            resetList(list_result);
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_group:
                doClickItemView(view);
                break;
            default:
                break;
        }
    }


    private void resetList(List<ThreeCategory.RowsBean> list_result) {
        list.clear();
        list.addAll(list_result);
    }

    private void notifyDataSetChanged() {
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        // The first reply creates the adapter on the field list; later replies only notify it.
        if (adapter == null) {
            adapter = new CategoryListAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void queryCategoryListChild(ShoopChildList.RowsBean item) {//父分类id
        CategoryService.queryCatagoryList(item.getSubtierid(), this, activity);
    }

    private void doClickItemView(View view) {
        // The row index is also the index into list, which holds the same rows the adapter shows.
        int position = listView.getPositionForView(view);
        ThreeCategory.RowsBean item = list.get(position);
        Bundle bundle = SoftwareApplication.getInstance().getBundle();

        if (bundle != null) {
            boolean isChoose = bundle.getBoolean("ischoose", false);
            // The shared Bundle is cleared once read, whether or not "ischoose" is set, so the
            // choice flag holds for one pick only.
            SoftwareApplication.getInstance().setBundle(null);
            // In choose mode the pick returns to ShoppingReleaseActivity under the key "category".
            if (isChoose) {
                //发布信息界面，将选择的分类设置到该界面
                Bundle b = new Bundle();
                b.putSerializable("category", item);
                ActivityManager.getInstance().popToActivity(ShoppingReleaseActivity.class, b);
                return;
            }
        }
        // Otherwise, or when there is no shared Bundle at all, the pick goes to
        // ShoppingChangeActivity under the key "item", through popToActivityWithData instead of
        // popToActivity.
        Bundle b = new Bundle();
        b.putSerializable("item", item);
        ActivityManager.getInstance().popToActivityWithData(ShoppingChangeActivity.class, b);
    }
}
