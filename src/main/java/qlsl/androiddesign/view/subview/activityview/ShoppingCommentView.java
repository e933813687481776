/*
 * Shows the paged comment list for one goods item. The item comes from the activity, and its name
 * becomes the title. initData requests page 1 from ShoppingCommentService, and showData replaces
 * the held list on page 1 and appends later pages. Each pull on the activity's refresh view goes
 * through the shared listener, and nextPager asks for the following page. Every result creates the
 * adapter once or notifies it, and then ends the refresh.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.ShoppingCommentActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingCommentAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.ShoppingComment;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.ShoppingCommentService;
import qlsl.androiddesign.listener.OnRefreshListener;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingCommentView extends FunctionView<ShoppingCommentActivity> {
    private Utils util = Utils.getInstance();
    /**
     * Set in initView; queryComment needs its goods id, so it must be read before initData runs.
     */
    public ShoppingDetail item;
    /**
     * The adapter is built on this instance, so pages are merged into it in place.
     */
    private List<ShoppingComment> list = new ArrayList<ShoppingComment>();
    private Pager pager;

    public ShoppingCommentView(ShoppingCommentActivity activity) {
        // No layout is set here; the list view is the activity's refreshView.
        super(activity);
    }

    @Override
    protected void initView(View view) {
        item = (ShoppingDetail) util.getItem(activity);
        setTitle(item.getGoodsname());
    }

    @Override
    protected void initData() {
        queryComment(1);
    }

    @Override
    protected void initListener() {
        activity.refreshView.setOnRefreshListener(refreshListener);
    }

    private OnRefreshListener<ListView> refreshListener = new OnRefreshListener<ListView>() {

        // A pull loads the next page while there is one, else just ends the refresh.
        @Override
        public void onRefresh() {
            super.onRefresh(activity.refreshView, pager);
        }

        @Override
        public void nextPager() {
            // For example, after page 2 has loaded this asks for page 3.
            queryComment(pager.getPageNo() + 1);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public <T> void showData(T... t) {
        if (t[0] instanceof HashMap<?, ?>) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            List<ShoppingComment> list_result = (List<ShoppingComment>) map.get("list");
            pager = (Pager) map.get("pager");
            // Page 1 replaces earlier rows, so a fresh load doesn't duplicate comments.
            if (pager.getPageNo() == 1) {
                resetList(list_result);
            } else {
                list.addAll(list_result);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void setListViewData() {
    }

    private void resetList(List<ShoppingComment> list_result) {
        list.clear();
        list.addAll(list_result);
    }

    private void notifyDataSetChanged() {
        BaseAdapter adapter = activity.refreshView.getBaseAdapter();
        if (adapter == null) {
            adapter = new ShoppingCommentAdapter(activity, list);
            activity.refreshView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The refresh indicator is ended after every result, whether the adapter was just created
        // or only notified.
        activity.refreshView.onRefreshComplete();
    }
    
    /*
     * 商品评论
     */
    public void queryComment(int page) {
        // The goods id comes from item, which initView sets.
        ShoppingCommentService.queryGoodsCommentList(item.getGoodsid(), page, this, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }

}
