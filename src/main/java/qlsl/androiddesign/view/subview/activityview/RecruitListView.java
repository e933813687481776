/*
 * Shows a two-entry menu, job-seeking and recruiting, in the refreshable list inherited from
 * PeopleCenterBaseView. Tapping an entry opens the matching posting screen. The entries are built
 * locally in initData and no service is queried.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.PostJobActivity;
import qlsl.androiddesign.activity.subactivity.PostRecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitListActivity;
import qlsl.androiddesign.adapter.subadapter.CruitListAdapter;
import qlsl.androiddesign.entity.otherentity.RecruitList;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 功能：招聘求职列表界面
 *
 */
public class RecruitListView extends PeopleCenterBaseView<RecruitList, RecruitListActivity> {
    public RecruitListView(RecruitListActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("招聘求职");
    }

    @Override
    protected void initData() {
        // The order in which entries are added sets their positions, and doClickListItem depends
        // on it.
        RecruitList listBean1 = new RecruitList();
        listBean1.setName("求职");
        listBean1.setDrawable(R.drawable.recruit_h);
        RecruitList listBean2 = new RecruitList();
        listBean2.setName("招聘");
        listBean2.setDrawable(R.drawable.buycar_h);
        list.add(listBean1);
        list.add(listBean2);
        // The two entries are added to the inherited list and the view is refreshed without
        // calling the base initData.
        notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public <T> void showData(T... t) {

    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_group:
                doClickListItem(view);
                break;
        }
    }

    public void doClickListItem(View view) {
        // Clicks arrive through the row's layout_group view, so the position comes from the inner
        // list of the refresh view.
        int position = refreshView.getRefreshableView().getPositionForView(view);
        // Position 0 (求职) opens PostJobActivity; 招聘 opens PostRecruitActivity.
        if (position == 0) {
            startActivity(PostJobActivity.class);
        } else {
            startActivity(PostRecruitActivity.class);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new CruitListAdapter wraps the inherited list on each call.
        return new CruitListAdapter(activity, list);
    }
}
