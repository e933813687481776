/*
 * Lets the user rate one ShoppingDetail order item and post a text comment on it. initView reads
 * the "title" extra and the item, and initData shows the item's photo. The three rating views act
 * as a radio group, and the chosen index is kept as a tag on the first of them. The send button
 * checks the text, then posts the comment with one bundled image file through EvaluateService. The
 * listener then flags a refresh and closes the activity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.EvaluateActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.EvaluateService;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.util.commonutil.BitmapUtils;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class EvaluateView extends FunctionView<EvaluateActivity> {
    private Utils util = Utils.getInstance();
    public ShoppingDetail item;
    private String title;
    /**
     * Upload callback handed to EvaluateService; getShowToastMessage supplies the success text
     * ("posted successfully"), and onSuccess sets the refresh flag before finishing.
     */
    private OnUploadFileListener listener = new OnUploadFileListener() {
        @Override
        public String getShowToastMessage() {
            return "发表成功";
        }
        @Override
        public void onSuccess(JSONObject jo) {
            setRefresh(true);
            activity.finish();
        }
    };
    public EvaluateView(EvaluateActivity activity) {
        super(activity);
    }
    @Override
    protected void initView(View layout) {
        // Kept in a field because the send button tests it later, so the starting intent must
        // carry a "title" extra.
        title = activity.getIntent().getStringExtra("title");
        setTitle(title);
        // initData and the send button both dereference this item, so it must be available once
        // initView has run.
        item = (ShoppingDetail)util.getItem(activity);
    }
    @Override
    protected void initData() {
        setDetailView();
    }
    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... t) {

    }

    @Override
    public <T> void showNoData(T... t) {

    }
    @Override
    public void onClick(View view) {
        // All three rating views share one handler that marks the tapped one as selected.
        switch (view.getId()) {//响应事件
            case R.id.tv_good_eve:
                doClickGuideView(view);
                break;
            case R.id.tv_middle_eve:
                doClickGuideView(view);
                break;
            case R.id.tv_small_eve:
                doClickGuideView(view);
                break;
            case R.id.send_sell:
                doClickSendSellButtonView();
                break;
        }
    }

    private void doClickSendSellButtonView() {
        String content = activity.et_content.getText().toString();
        // Rejects empty text and text equal to any of three fixed prompt strings, showing a "not
        // entered" toast and sending nothing.
        if (TextUtils.isEmpty(content)||content.equals("未输入")||content.equals("请选择")||content.equals("请输入")) {
            showToast("未输入");
            return;
        }
        // Only titles containing "评价" (evaluate) send anything; for other titles the button does
        // nothing after validation.
        if (title.contains("评价")) {
            setProgressBarText("正在发表");
            showProgressBar();
            List<File> files = new ArrayList<>();
            // The app's default icon is turned into a bitmap and saved as a file, so the request
            // always carries exactly one image file.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.app_icon_default));
            files.add(saveBitmapToFile(bitmap));
            // The rating is the tag on tv_evalute[0]: 1 from EvaluateActivity's start, or the
            // button clicked since.
            EvaluateService.createSendordercomment(item.getOrderinfoid(),(Integer) activity.tv_evalute[0].getTag(), content, files, listener);
        }
    }
    private void doClickGuideView(View layout) {
        // Activates the tapped view and deactivates the rest, storing index plus one on the first
        // view; tapping the second view (i = 1) stores 2, and a view not in the array leaves the
        // tag unchanged.
        for (int i =0;i< activity.tv_evalute.length;i++){
            if(layout==activity.tv_evalute[i]){
                activity.tv_evalute[i].setActivated(true);
                activity.tv_evalute[0].setTag(i+1);
            }else{
                activity.tv_evalute[i].setActivated(false);
            }
        }
    }

    private void setDetailView() {
        activity.setImageView(item.getPhoto());
    }


}
