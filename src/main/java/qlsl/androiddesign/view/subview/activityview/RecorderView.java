/*
 * Shows the points-redemption record list on top of PeopleCenterBaseView, which supplies the
 * refreshable list, the shared list of JiFen items and the adapter hook. Loading begins in
 * initData through RecorderService, and getAdapter wraps the inherited list in a RecorderAdapter.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.RecorderActivity;
import qlsl.androiddesign.adapter.subadapter.RecorderAdapter;
import qlsl.androiddesign.entity.otherentity.JiFen;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.PostingReply;
import qlsl.androiddesign.http.service.subservice.RecorderService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 功能：兑换记录界面
 */
public class RecorderView extends PeopleCenterBaseView<JiFen, RecorderActivity> {
    public RecorderView(RecorderActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        // The base initView runs first so the inherited refresh list exists before the title is
        // set.
        super.initView(view);
        setTitle("兑换记录");
    }

    @Override
    protected void initData() {
        super.initData();
        // The query starts after the base initData and passes 1 as its first argument; the service
        // reports back to this view as its callback target.
        RecorderService.queryRecorder(1, this, activity);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 执行查看操作
     *
     * @param view
     */
    private void doClickLookView(View view) {
        int position = refreshView.getRefreshableView().getPositionForView(view);
        PostingReply replyBean = (PostingReply) refreshView.getAdapter().getItem(position);
        Posting item = new Posting();
        item.setPostingsid(Integer.parseInt(replyBean.getPostingsid()));
        item.setFirstsection(replyBean.getFirstsection());
        item.setSecondsection(replyBean.getSecondsection());
        item.setPostingsname(replyBean.getTitle());
        item.setPostingscontent(replyBean.getPostingscontent());
        item.setViews(Integer.parseInt(replyBean.getViews()));
        item.setComment(Integer.parseInt(replyBean.getComment()));
        item.setUsername(replyBean.getUsername());
        item.setHeadphoto(replyBean.getPhoto());
        item.setTime(replyBean.getTime());
        startActivity(item, PostingDetailActivity.class);
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new RecorderAdapter is made on each call, wrapping the same inherited list instance
        // rather than a copy of it.
        return new RecorderAdapter(activity, list);
    }
}
