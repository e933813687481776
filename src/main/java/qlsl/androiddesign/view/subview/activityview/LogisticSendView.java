/*
 * Lets a seller submit a shipment for one order by typing text and pressing send. initView reads
 * the "title" extra and the order item. The send handler checks the text and, only for titles
 * containing "物流发货", calls OrderSendService.createSendoutorder with this view as the callback.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.LogisticSendActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.OrderSendService;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class LogisticSendView extends FunctionView<LogisticSendActivity> {
    private Utils util = Utils.getInstance();
    public ShoppingDetail item;
    private String title;

    public LogisticSendView(LogisticSendActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View layout) {

        // Stored because the send handler tests it, so the starting intent must carry a "title"
        // extra.
        title = activity.getIntent().getStringExtra("title");
        setTitle(title);
        item = (ShoppingDetail)util.getItem(activity);
    }

    @Override
    protected void initData() {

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
        switch (view.getId()) {
            case R.id.send_sell:
                doClickSendSellButtonView();
                break;
        }
    }

    private void doClickSendSellButtonView() {
        String content = activity.et_content.getText().toString();
        // Empty text, or text equal to one of three fixed prompt strings, shows a "not entered"
        // toast and stops.
        if (TextUtils.isEmpty(content)||content.equals("未输入")||content.equals("请选择")||content.equals("请输入")) {
            showToast("未输入");
            return;
        }
        if (title.contains("物流发货")) {
            // The typed text goes as the third argument, after the order id and 1, and the last
            // three arguments are null; unlike the evaluate flow, no progress bar is shown first.
            OrderSendService.createSendoutorder(item.getOrderinfoid(), 1, content, null, null, null, this, activity);
        }
    }
}
