/*
 * Lists forum postings for the "今日杂谈" section in the PeopleCenterBaseView list. query sends three
 * page-1 requests, one per category code, and every response appends to the same list, so the list
 * merges all three categories. The right button opens PostingCreateActivity and a row opens
 * PostingDetailActivity. A result carrying the refresh flag clears the list and repeats the three
 * queries.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.JrztActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.PostingCategoryAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 今日杂谈view
 */

public class JrztView extends PeopleCenterBaseView<Posting, JrztActivity> {
    public JrztView(JrztActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        setTitle("今日杂谈");
        setRightButtonResource(R.drawable.forum_posth);
        showRightButton();
    }

    @Override
    protected void initData() {
        super.initData();
        query();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public <A> void showData(A... t) {
        if (t[0] instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            List<Posting> list_result = (List<Posting>) map.get("list");
            // pager is replaced by every response, so it holds the paging of the last category
            // delivered.
            pager = (Pager) map.get("pager");
            // Appends because three separate responses fill the list; only onActivityResult clears
            // it.
            list.addAll(list_result);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                doClickRightButton();
                break;
            case R.id.list_item:
                doClickListItem(view);
                break;
        }
    }

    private void query() {
        // One request per category code, all at page 1 with this view as the callback.
        ForumService.queryPostingList(1, "ZTTK", this, activity);
        ForumService.queryPostingList(1, "ZTDH", this, activity);
        ForumService.queryPostingList(1, "KWXX", this, activity);
    }

    private void doClickRightButton() {

        // Request code 0 is used for both screens and ignored in onActivityResult.
        startActivityForResult(PostingCreateActivity.class, 0);
    }

    private void doClickListItem(View layout) {
        // Resolves the tapped row through the list, then takes its Posting from the adapter and
        // sends it as the extra "data".
        int position = refreshView.getRefreshableView().getPositionForView(layout);
        Posting item = (Posting) refreshView.getAdapter().getItem(position);
        Intent intent = new Intent(activity, PostingDetailActivity.class);
        intent.putExtra("data", item);
        startActivityForResult(intent, 0);
    }


    @Override
    public BaseAdapter getAdapter() {
        return new PostingCategoryAdapter(activity, list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
//        用户修改（添加）信息后刷新数据
        if (hasRefresh(data)) {
            setRefresh(true);
            // Clearing and redrawing before the re-query stops the new responses from being
            // appended after the stale rows.
            list.clear();
            notifyDataSetChanged();
            query();
        }
    }
}
