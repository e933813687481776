/*
 * Shows the shipping status of one order. initView takes the order item and initData queries that
 * order's handling record. showData then picks one of two displays. With an empty remark, it gives
 * the tracking node list to the activity and shows the courier state and tracking number. With a
 * remark, it shows the remark in the number field and hides the state row.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.LogisticMessageActivity;
import qlsl.androiddesign.entity.commonentity.LogisticsData;
import qlsl.androiddesign.entity.otherentity.LogisticMessage;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.LogisticMessageService;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class LogisticMessageView extends FunctionView<LogisticMessageActivity> {
    private Utils util = Utils.getInstance();
    private ShoppingDetail item;

    public LogisticMessageView(LogisticMessageActivity activity) {
        super(activity);

    }

    @Override
    protected void initView(View layout) {
        item = (ShoppingDetail) util.getItem(activity);
    }

    @Override
    protected void initData() {
        // initView must run first, because the query uses the order id of the item it loads.
        LogisticMessageService.queryOrderhandle(item.getOrderinfoid(), this, activity);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... t) {
        if (t[0] instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) t[0];
            LogisticMessage logisticMessage = (LogisticMessage) map.get("message");
            // An empty remark means tracking data is shown; any remark switches to the plain
            // "物流信息" display.
            if (TextUtils.isEmpty(logisticMessage.getRemark())) {
                List<LogisticsData> list = (List<LogisticsData>) map.get("list");
                activity.setNodeProgressView(list);
                setTitle("快递信息");
                showLogisticMessage(logisticMessage);
            } else {
                setTitle("物流信息");
                showLogisticRemark(logisticMessage);
            }
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {

    }


    private void showLogisticMessage(LogisticMessage logisticMessage) {
        if (logisticMessage.isSuccess()) {
            // State 2 shows "in transit", 3 "signed for" and 4 "problem parcel"; any other state
            // shows the message's reason text instead.
            if (logisticMessage.getState() == 2) {
                activity.setStates("运输中");
            } else if (logisticMessage.getState() == 3) {
                activity.setStates("已签收");
            } else if (logisticMessage.getState() == 4) {
                activity.setStates("问题件");
            } else {
                activity.setStates("" + logisticMessage.getReason());
            }
        } else {
            // When the query did not succeed, the status reads "no logistics yet", but the
            // tracking code is still shown below.
            activity.setStates("暂无物流");
        }
        activity.setSendNumber(logisticMessage.getLogisticCode());
    }

    private void showLogisticRemark(LogisticMessage logisticMessage) {
        // The remark reuses the tracking-number field, the state row is hidden, and the field's
        // label becomes "备注" (remark).
        activity.setSendNumber(logisticMessage.getRemark());
        findViewById(R.id.logistic_state).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_number_remark)).setText("备注");
    }

}
