/*
 * Lists forum postings for the fault-consultation section in the PeopleCenterBaseView list. query
 * sends fifteen page-1 requests, one per category code, and each response appends its postings to
 * the shared list. The list therefore collects all categories in the order the responses are
 * delivered. The right button opens PostingCreateActivity and a row opens PostingDetailActivity.
 * When either returns with a refresh flag, the list is cleared and all fifteen queries run again.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.GzzxActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.PostingCategoryAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 故障咨询view
 */

public class GzzxView extends PeopleCenterBaseView<Posting, GzzxActivity> {
    public GzzxView(GzzxActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View layout) {
        super.initView(layout);
        setTitle("故障咨询");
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
            // Each response overwrites pager, so it reflects whichever category answered last.
            pager = (Pager) map.get("pager");
            // Appends without clearing because each of the fifteen responses adds one category;
            // clearing happens only in onActivityResult before a re-query.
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
        // Fifteen category codes, each queried at page 1.
        String[] params = {"YDZD", "LYLS", "FDJMY", "GW", "DQBJ", "BCXH", "DZM", "MJ", "YYB", "HZ", "XZ", "YGYC", "QDJGJ", "SLYD", "QT"};
        for (String param : params) {
            ForumService.queryPostingList(1, param, this, activity);
        }
    }

    private void doClickRightButton() {

        // Both screens are started with request code 0; onActivityResult does not check the code.
        startActivityForResult(PostingCreateActivity.class, 0);
    }

    private void doClickListItem(View layout) {
        // Resolves the tapped row's position in the list, then takes its Posting from the adapter
        // and passes it to the detail screen as the extra "data".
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
            // The list is emptied and redrawn before re-querying, so old rows disappear and the
            // fresh responses are not added on top of them.
            list.clear();
            notifyDataSetChanged();
            query();
        }
    }
}
