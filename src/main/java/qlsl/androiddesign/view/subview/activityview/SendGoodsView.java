/*
 * Records shipment of an order: a two-row list collects the courier company and the waybill
 * number, and submit sends both with the order id of item. Tapping row 0 queries the courier
 * companies; the result arrives in showData and is shown in a list dialog, and picking one stores
 * the company name as the row value and its code as the row key. Row 1 opens an edit dialog whose
 * input is checked as numeric in onClick(DialogInterface, int).
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.SendGoodsActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.subadapter.SendGoodsAdapter;
import qlsl.androiddesign.adapter.subadapter.SendGoodsSMSListAdapter;
import qlsl.androiddesign.entity.otherentity.Express;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.OrderSendService;
import qlsl.androiddesign.http.service.subservice.SendGoodsService;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.commonutil.ScreenUtils;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ListViewNeedAdapterDialog;

/**
 * 已买到的宝贝发货
 *
 */
public class SendGoodsView extends FunctionView<SendGoodsActivity> {

    /**
     * Order detail handed to this screen, read through Utils in initView; submit uses its order
     * id.
     */
    public ShoppingDetail item;

    /**
     * Courier dialog created in showQuickOption; a courier pick reads its selection, so it must
     * have been shown first.
     */
    private ListViewNeedAdapterDialog needAdapterDialog;

    private Utils util = Utils.getInstance();

    public SendGoodsView(SendGoodsActivity activity) {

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
    public <T> void showData(T... t) {

        // Only a HashMap result is handled; its "list" entry holds the courier companies from the
        // query started by row 0.
        if (t[0] instanceof HashMap<?, ?>) {

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hashMap = (HashMap<String, Object>) t[0];

            @SuppressWarnings("unchecked")
            ArrayList<Express> list = (ArrayList<Express>) hashMap.get("list");

            showQuickOption(new SendGoodsSMSListAdapter(activity, list));
        }
    }

    @Override
    public <T> void showNoData(T... t) {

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

    // 初始化ListView
    private void setListViewData() {

        // Both rows start with empty values, which the submit check treats as unfilled; row 0's
        // initial key is replaced by the courier code once a company is chosen.
        String[] key = new String[]{"machinevision", "brands"};
        String[] text = new String[]{"选择快递公司", "输入运单编号"};
        String[] value = new String[]{"", ""};

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < text.length; i++) {

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("text", text[i]);
            item.put("value", value[i]);
            item.put("key", key[i]);
            list.add(item);
        }
        activity.notifyDataSetChanged(list);
    }

    // 显示快递公司
    private void showQuickOption(BaseAdapter adapter) {

        needAdapterDialog = util.showQuickOption(activity, adapter, 200, ScreenUtils.getScreenWidth(activity), null);
    }

    // 点击了单元格
    private void doClickListItemView(View view) {

        // Row 0 stores its position in the ListView tag so the courier pick knows which row to
        // update.
        int postion = activity.listView.getPositionForView(view);

        if (postion == 0) {
            // 快递公司

            // 设置当前的单元格
            activity.listView.setTag(postion);
            SendGoodsService.queryExpressagecompany(this, activity);

        } else if (postion == 1) {
            // 订单编号

            DialogUtil.showEditTextDialog(this, null, "请输入订单编号", "请输入",
                    null, postion + "");
        }
    }

    // 点击了快递公司
    private void doClickListItemSendSMSView(View view) {

        // The dialog is dismissed first, then the selected Express is read from the tapped view.
        needAdapterDialog.dismiss();

        Express express = (Express) needAdapterDialog.getSelectItem(view);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> maps = (HashMap<String, Object>) activity.listView.getAdapter().getItem((Integer) activity.listView.getTag());

        // 快递公司
        maps.put("value", express.getExpressagecompany());
        // The courier code overwrites the row key, and submit sends it alongside the company name.
        maps.put("key", express.getExpressagecode());

        activity.notifyDataSetChanged(null);
    }

    // 点击了确认
    private void doClickBtnSubMitView(View view) {

        @SuppressWarnings("unchecked")
        List<HashMap<String, Object>> list = ((SendGoodsAdapter) activity.listView.getAdapter()).getList();

        for (HashMap<String, Object> item : list) {

            String value = (String) item.get("value");

            // A row counts as unfilled if its value is empty or still a placeholder; the first
            // such row stops the submit.
            if (value.equals("请输入") || value.equals("请选择")
                    || TextUtils.isEmpty(value)) {

                showToast("请将资料补充完整");
                return;
            }
        }

        HashMap<String, Object> maps = list.get(0);
		HashMap<String, Object> maps1 = list.get(1);


        String expressagecompany = (String) maps.get("value");
        String key = (String) maps.get("key");
        String expressageno = (String)maps1.get("value");

        // Passes the order id, the constant 2, a null, the courier name, its code and the waybill
        // number to OrderSendService.
        OrderSendService.createSendoutorder(item.getOrderinfoid(), 2, null, expressagecompany, key, expressageno, this, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AlertDialog alertDialog = (AlertDialog) dialog;

        if (which == DialogInterface.BUTTON_POSITIVE) {

            EditText et_content = (EditText) alertDialog.findViewById(R.id.et_content);

            String text = et_content.getText().toString();

            // 订单编号
            if ("1".equals(et_content.getTag())) {

                // The waybill number must pass InputMatch.isNumeric; on failure the row keeps its
                // old value.
                if (!InputMatch.isNumeric(text)) {

                    showToast("请输入有效的编号");
                } else {

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> maps = (HashMap<String, Object>) activity.listView.getAdapter().getItem(1);
                    maps.put("value", text);
                    ((SendGoodsAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }
}
