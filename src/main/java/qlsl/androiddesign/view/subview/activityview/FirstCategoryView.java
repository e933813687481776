/*
 * Shows second-level categories as the groups of an ExpandableListView and third-level categories
 * as their children. initData asks ShoppingService for the category list. showData fills the
 * index-aligned groupList and childList, and notifyDataSetChanged builds or refreshes the adapter
 * over them. Tapping a group opens ShoppingListActivity when the previous activity is
 * MainActivity. Otherwise the tap loads that group's children on demand. Tapping a child opens
 * CategoryListActivity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.ExpandableListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseExpandableListAdapter;
import qlsl.androiddesign.adapter.commonadapter.ShoppingExpAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Category;
import qlsl.androiddesign.entity.otherentity.ShoopChildList;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.service.subservice.ShoppingService;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 商品二级三级分类view
 */

public class FirstCategoryView extends FunctionView<FirstCategoryActivity> {
    private List<Category.RowsBean> list = new ArrayList<>();
    /**
     * Each map holds one second-level row under the key "group"; index i here matches index i of
     * childList.
     */
    private ArrayList<HashMap<String, Category.RowsBean>> groupList = new ArrayList<>();
    /**
     * One inner list per group, aligned by index with groupList; each map holds one third-level
     * row under the key "child".
     */
    private ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList = new ArrayList<>();
    private ExpandableListView listView;
    /**
     * Paging info from the most recent response; both showData and showDataChild overwrite it.
     */
    private Pager pager;

    public FirstCategoryView(FirstCategoryActivity activity) {
        super(activity);
        // The layout is set in the constructor so that initView's findViewById can find the
        // expandable list.
        setContentView(R.layout.activity_first_category);
    }

    @Override
    protected void initView(View layout) {
        setTitle("分类");
        listView = (ExpandableListView) findViewById(R.id.expandableListView);
    }

    @Override
    protected void initData() {
        // The boolean from getIsPost is passed through to the category query.
        ShoppingService.queryCatagoryList(getIsPost(), this, activity);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... t) {
        // Payloads that are not a HashMap are ignored.
        if (t[0] instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            ArrayList<HashMap<String, Category.RowsBean>> groupList_result = (ArrayList<HashMap<String, Category.RowsBean>>) map.get("groupList");
            ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList_result = (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map.get("childList");
            pager = (Pager) map.get("pager");
            // Page 1 replaces both lists through resetList, so a reload does not duplicate groups.
            if (pager.getPageNo() == 1) {//第一页，刷新覆盖
                resetList(groupList_result, childList_result);
            } else {//下一页，添加刷新
                groupList.addAll(groupList_result);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces the whole child list only when the response is page 1; for other pages it only
     * re-notifies the adapter.
     */
    public <T>void showDataChild(T... t){
        if (t[0] instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList_result = (ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>>) map.get("childList");
            pager = (Pager) map.get("pager");
            if (pager.getPageNo() == 1) {//第一页，刷新覆盖
                childList.clear();
                childList.addAll(childList_result);
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {//响应事件
        switch (view.getId()) {
            case R.id.layout_group:
                doClickGroupView(view);
                break;
            case R.id.layout_child:
                doClickChildView(view);
                break;
            case R.id.layout_group_category:
                doClickGroupView(view);
                break;
        }
    }

    public boolean getIsPost() {
        // Reads the boolean extra "data", which defaults to false when absent.
        return activity.getIntent().getBooleanExtra("data", false);
    }

    private void doClickChildView(View layout) {//三级分类
        // Converts the flat row index to a packed position; with group 0 expanded holding two
        // children, flat index 2 is child 1 of group 0 and index 3 is group 1.
        int position = listView.getPositionForView(layout);
        long packedPosition = listView.getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);//得到大类的position
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);//得到子类的position
        ShoopChildList.RowsBean item = childList.get(groupPosition).get(childPosition).get("child");//得到大类的小类数据源
        // A missing "child" entry leaves the tap without navigation.
        if (item != null) {
            startActivity(item, CategoryListActivity.class);
        }
    }

    private void doClickGroupView(View layout) {//二级分类//判断点击大类后，该大类的子类是否为空，并向后台查询
        int position = listView.getPositionForView(layout);
        long packedPosition = listView.getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);//得到大类的position
        Category.RowsBean item = groupList.get(groupPosition).get("group");//得到大类
        // Coming from MainActivity, a group tap navigates straight to its product list instead of
        // expanding children.
        if (ActivityManager.getInstance().previousActivity() instanceof MainActivity) {
            OnOilItemClick(layout, position, item);
        } else {
            // Children are fetched only while the group's inner list is empty; later taps on that
            // group just show an "already has data" toast.
            int childSize = childList.get(groupPosition).size();
            if (childSize == 0) {
                // The group's own inner list and its supplier id go to the child query, along with
                // this view as the callback.
                ShoppingService.queryCatagoryListChild(listView, childList.get(groupPosition), item.getSupplierid(), 0, this, activity);
            } else {
                showToast("已经有数据了");
            }
        }
    }

    public void OnOilItemClick(View view, int position, Category.RowsBean item) {//二级分类跳转
        // Builds a ThreeCategory row carrying the group's supplier id and type as strings, an
        // empty photo and flage set to 1, and starts ShoppingListActivity with it.
        ThreeCategory.RowsBean rowsBean = new ThreeCategory.RowsBean();
        rowsBean.setPhoto("");
        rowsBean.flage = 1;
        rowsBean.setSumcierid(item.getSupplierid() + "");
        rowsBean.setSumciertype(item.getSuppliertype() + "");
        startActivity(rowsBean, ShoppingListActivity.class);
    }

    private void resetList(ArrayList<HashMap<String, Category.RowsBean>> groupList_result, ArrayList<ArrayList<HashMap<String, ShoopChildList.RowsBean>>> childList_result) {
        // Clearing and refilling keeps the same list objects that the adapter was built with, so
        // the adapter sees the new rows.
        groupList.clear();
        groupList.addAll(groupList_result);
        childList.clear();
        childList.addAll(childList_result);
    }

    public void notifyDataSetChanged() {
        // The adapter is created on the first data and bound to groupList and childList; later
        // calls only notify it, and every call re-expands the groups.
        BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) listView.getExpandableListAdapter();
        if (adapter == null) {
            adapter = new ShoppingExpAdapter(activity, listView, groupList, childList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.expandGroup();
    }

}
