/*
 * Shows one recruitment or job-seeking post: header fields and a six-row detail list come from a
 * RecruitJob, and a second list holds its comments. The item starts as the Intent's "data" extra
 * and is replaced when RecruitDetailService returns a fresh copy through showData. That copy
 * triggers a one-time view-count request, whose String reply bumps the local count. The second
 * list's tag holds the comment being replied to; it is set by tapping a comment, read when sending
 * and cleared whenever the comments are reloaded.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RecruitDetailActivity;
import qlsl.androiddesign.adapter.subadapter.CarDetailAdapter;
import qlsl.androiddesign.adapter.subadapter.RecruitDetailAdapter;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.http.service.commonservice.CommentService;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.http.service.subservice.RecruitDetailService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.listener.OnDefaultRefreshListener;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 功能：招聘求职详情界面
 *
 */
public class RecruitDetailView extends FunctionView<RecruitDetailActivity> {

    private PullToRefreshScrollView refreshView;//刷新界面
    /**
     * Six fixed rows built by setDetailData; row 4 is the contact number, which
     * doClickListItemView relies on.
     */
    private ListView listView_first;//第一个分组列表项
    private ListView listView_second;//第二个分组列表
    /**
     * Replaced by each server result in showData, so the header and rows always show the latest
     * copy.
     */
    public RecruitJob item;//招聘求职实体类
    /**
     * Set on the first server result so later refreshes do not send the read request again.
     */
    private boolean viewed;//本次打开已计浏览

    public RecruitDetailView(RecruitDetailActivity activity) {
        super(activity);
        setContentView(R.layout.activity_recruit_detail);
    }

    @Override
    protected void initView(View view) {
        setTitle("详情");
        setRightButtonText("分享");
        showRightButton();
        item = (RecruitJob) activity.getIntent().getSerializableExtra("data");
        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        listView_first = (ListView) findViewById(R.id.listView);
        View parent = findViewById(R.id.listViewSecondParent);
        // Both lists use the id listView, so the second is looked up inside its own parent
        // container to keep it apart from listView_first.
        listView_second = (ListView) parent.findViewById(R.id.listView);
    }

    @Override
    protected void initData() {
        setDetailData();
        // setDetailData first fills the screen from the Intent's copy; the service result later
        // overwrites it through showData.
        RecruitDetailService.queryRecruitDetailList(item, this, activity);
    }

    /**
     * 设置详情数据
     */
    protected void setDetailData() {
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_section = (TextView) findViewById(R.id.tv_section);
        TextView tv_sec_title = (TextView) findViewById(R.id.tv_sec_title);
        TextView tv_num_view = (TextView) findViewById(R.id.tv_num_view);
        TextView tv_num_comment = (TextView) findViewById(R.id.tv_num_comment);
        if (item != null) {
            ImageUtils.circle(activity, item.getHeadphoto(), iv_icon);
            tv_name.setText(item.getUsername());
            tv_time.setText(TimeFormatUtils.format(item.getTime()));
            tv_section.setText("[" + item.getCity() + ">" + item.getFlage() + "]");
            tv_sec_title.setText(item.getTitle());
            tv_num_view.setText("浏览" + item.getViews());
            // The comment count is the size of the rows list, with 0 shown when rows is null.
            tv_num_comment.setText("评论" + (item.getRows() == null ? 0 : item.getRows().size()));
        }
        // names and contents are parallel arrays; row i pairs names[i] with contents[i], and the
        // loop is bounded by names.length.
        String[] names = {item.getFlage() + "地区", "驾驶时长", "标准薪资", "工作经验", "联系方式", "备注"};
        String[] contents = {
                item.getProvince() + " " + item.getCity(),
                item.getDrivertime() + "年",
                item.getPay() + "元/月",
                item.getWorkhistory(),
                item.getMobile(),
                item.getRemark()
        };
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", names[i]);
            map.put("content", contents[i]);
            list.add(map);
        }
        // A new adapter is set on every call, so each refresh rebuilds the first list rather than
        // updating it.
        BaseAdapter adapter = new CarDetailAdapter(activity, list);
        listView_first.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(new OnDefaultRefreshListener());
    }

    @Override
    public <T> void showData(T... t) {
        // Two kinds of result arrive here: a RecruitJob from the detail query, and a String from
        // the read request started below. The first rebuilds both lists; the second only adds one
        // to the local view count and redraws the header, so the count rises without a new query.
        if (t[0] instanceof RecruitJob) {
            item = (RecruitJob) t[0];
            // Rebuilding the comments also clears any pending reply target and ends the
            // pull-to-refresh animation.
            notifyDataSetChanged();
            setDetailData();
            // 更新浏览次数
            String advertisesid = item.getAdvertisesid();
            if (!viewed) {
                viewed = true;
                ForumService.read(advertisesid + "", 2, this, activity);
            }
        } else if (t[0] instanceof String) {
            item.setViews(item.getViews() + 1);
            setDetailData();
        }
    }

    /**
     * 刷新listView列表
     */
    private void notifyDataSetChanged() {
        BaseAdapter adapter = new RecruitDetailAdapter(activity, item.getRows());
        listView_second.setAdapter(adapter);
        refreshView.onRefreshComplete();
        // Clearing the tag makes the next sent comment a top-level comment instead of a reply.
        listView_second.setTag(null);
        EditText reply_content = (EditText) findViewById(R.id.reply_content);
        reply_content.setHint("分享你的见解");
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.list_item://列表项点击事件
                doClickListItemView(view);
                break;
            case R.id.comment_item://评论项点击事件
                doClickCommentItemView(view);
                break;
            case R.id.reply_send://发送评论点击事件
                doClickReplySendView(view);
                break;
            case R.id.btn_right://分享点击事件
                doClickShareView(view);
                break;
        }
    }

    private void doClickListItemView(View view) {
        int position = listView_first.getPositionForView(view);
        HashMap<String, String> map = (HashMap<String, String>) listView_first.getAdapter().getItem(position);
        // Index 4 is the contact row, whose content is the mobile number, so only that row starts
        // a phone call; taps on the other rows do nothing.
        if (4 == position) {
            ToActivityUtil.callPhoneActivity(activity, map.get("content"));
        }
    }

    /**
     * 执行评论项点击事件
     *
     * @param view
     */
    private void doClickCommentItemView(View view) {
        int position = listView_second.getPositionForView(view);
        RecruitJob.RowsBean replyBean = (RecruitJob.RowsBean) listView_second.getAdapter().getItem(position);
        EditText reply_content = (EditText) findViewById(R.id.reply_content);
        reply_content.setHint("回复" + replyBean.getUsername() + ":");
        showSoftInput(reply_content);
        // The tapped comment is kept as the list's tag; doClickReplySendView reads it to send the
        // next message as a reply to that comment.
        listView_second.setTag(replyBean);
    }

    /**
     * 执行分享点击事件
     *
     * @param view
     */
    private void doClickShareView(View view) {
        ForumService.querySharePostings(item.getAdvertisesid(), 2, this, activity);
    }

    /**
     * 执行发送评论
     *
     * @param view
     */
    private void doClickReplySendView(View view) {
        // Integer.parseInt throws NumberFormatException if the id is null or not numeric, and this
        // runs before the empty-content check.
        Integer advertisesid = Integer.parseInt(item.getAdvertisesid());
        ViewGroup parent = (ViewGroup) view.getParent();
        EditText reply_content = (EditText) parent.findViewById(R.id.reply_content);
        String content = reply_content.getText().toString();
        // Empty input sends nothing and keeps the reply target. Otherwise the box is cleared
        // first, and the comment is sent with the tagged comment's id, or null for a top-level
        // comment.
        if (!isEmpty(content)) {
            reply_content.setText(null);
            // The RecruitJob passed to the service is the one from the Intent, not the refreshed
            // item field.
            RecruitJob recruitJob = (RecruitJob) activity.getIntent().getSerializableExtra("data");
            RecruitJob.RowsBean replyBean = (RecruitJob.RowsBean) listView_second.getTag();
            CommentService.createComment(recruitJob, replyBean == null ? null : replyBean.getId(), advertisesid + "",
                    content, this, activity);
        }
    }

}
