/*
 * Handles taps on rows of the activity's listView for a goods-sending form built around one
 * ShoppingDetail. initView fetches the item through the Utils singleton. The constructor sets no
 * layout, so listView is read from the activity itself. Tapping row 0 asks SendGoodsService for
 * the express company list, tapping row 1 opens a text-entry dialog, and other rows do nothing.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.DialogInterface;
import android.view.View;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.activity.subactivity.CopyOfActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.SendGoodsService;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CopyOfView extends FunctionView<CopyOfActivity> {


    private Utils util = Utils.getInstance();
    public ShoppingDetail item;

    public CopyOfView(CopyOfActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {

        item = (ShoppingDetail) util.getItem(activity);
    }

    @Override
    protected void initData() {
        setListViewData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... data) {
        if (data[0] instanceof HashMap) {
        }
    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItemView(view);
                break;
            case R.id.btn_change:
                doClickBtnSubMitView(view);
                break;
            case R.id.list_item_send_sms:
                doClickListItemSendSMSView(view);
                break;
            default:
                break;
        }
    }


    private void setListViewData() {

    }


    private void doClickListItemView(View view) {
        // The position is taken in the activity's listView, not in any list held here.
        int postion = activity.listView.getPositionForView(view);
        if (postion == 0) {
            // Row 0 stores its own index as the list's tag before the company request goes out.
            activity.listView.setTag(postion);
            SendGoodsService.queryExpressagecompany(this, activity);
        } else if (postion == 1) {
            // The dialog gets this view as its callback target and the row index as text, "1", as
            // its last argument.
            DialogUtil.showEditTextDialog(this, null, "请输入订单编号", "请输入", null, postion + "");

        }
    }


    private void doClickListItemSendSMSView(View view) {

    }

    private void doClickBtnSubMitView(View view) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
