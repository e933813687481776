/*
 * Collects a text review and a star rating for one repair record and sends them to CommentService.
 * The record arrives as the "data" intent extra and is read again on each call to
 * getTrailDetailItem. The submit button posts the record's quick-repair id, the typed text and the
 * rating.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CommentActivity;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.CommentService;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.SingleEditText;

/**
 * 类描述: 点评
 */
public class CommentView extends FunctionView<CommentActivity> {


    private SingleEditText et_content;
    private TextView tv_sum;
    private RatingBar activity_rating;

    public CommentView(CommentActivity activity) {
        super(activity);
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void onPause() {
        // Forwards the pause to the edit field, whose draw thread is started in initData.
        et_content.onPause();
    }

    public Trailer getTrailDetailItem() {
        return (Trailer) activity.getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView(View view) {
        setTitle("我要点评");
        et_content = (SingleEditText) view.findViewById(R.id.et_content);
        tv_sum = (TextView) view.findViewById(R.id.tv_sum);
        activity_rating = (RatingBar) view.findViewById(R.id.activity_rating);
    }

    @Override
    protected void initData() {
        et_content.setSleepSpan(80);
        et_content.startDrawThread("请输入", tv_sum, 11);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... data) {

    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assessment_again:
                doClickSubMitAssessment();
                break;
        }
    }

    /**
     * 提交评论.
     */
    public void  doClickSubMitAssessment() {
        String et_contents = et_content.getText().toString();//评论内容
        // The rating is read as a float and sent unchanged.
        float rating = activity_rating.getRating();   //评论星级
        // Empty text sends nothing and shows no message, so a rating is never submitted on its
        // own.
        if (!TextUtils.isEmpty(et_contents)) {
            CommentService.quicklyPaircomment(getTrailDetailItem().getQuicklurepairid(), et_contents, rating, this, activity);

        }
    }

}
