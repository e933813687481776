/*
 * Runs the goods-edit form. A list of rows is built from the item held by the activity, and each
 * row map carries a "text" label, a "value" and a "key" request parameter; the last row is the
 * photo row. A detail query then fills the photo URLs into btn_change's tag and the photo count
 * into the last row, and makes the button clickable. Row clicks open a category picker, input
 * dialogs or other activities, and their results are written back into the row maps by
 * onClick(dialog) and onActivityResult. Submitting sends the rows to "editgoods" with local photo
 * files. On success the values are copied onto the item and returned with result code 100.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingChangeActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingChangeAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.service.subservice.ShoppingDetailService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingChangeView extends FunctionView<ShoppingChangeActivity> {
    private Button btn_change;
    private Utils utils = Utils.getInstance();
    private ListView listView;
    /**
     * The goods being edited, read from the activity in initView. setListViewData and the requests
     * all dereference it.
     */
    private ShoppingDetail item;
    /**
     * Server photo ids, appended in the same order as the URLs from getPhotoList. Nothing here
     * ever clears them.
     */
    private List<String> photoids = new ArrayList<String>();

    public ShoppingChangeView(ShoppingChangeActivity activity) {
        super(activity);
        setContentView(R.layout.activity_shopping_change);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(View view) {
        setTitle("商品修改");
        listView = (ListView) findViewById(R.id.listView);
        btn_change = (Button) findViewById(R.id.btn_change);
        item = (ShoppingDetail) utils.getItem(activity);
    }

    @Override
    protected void initData() {
        // The rows must exist before the detail response arrives, because setHomeImages writes
        // into the last row.
        setListViewData();
        getShoppingListDetail();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... t) {
        if (t[0] instanceof ShoppingDetail) {
            ShoppingDetail shopp_result = (ShoppingDetail) t[0];
            setHomeImages(shopp_result);
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
            case R.id.btn_change:
                doClickBtnChangeView();
                break;
        }
    }

    private ThreeCategory.RowsBean getCategoryItem() {
        ThreeCategory.RowsBean item = (ThreeCategory.RowsBean) utils.getItemToBundle(activity, "bundle",
                "item");
        return item;
    }

    private void setListViewData() {
        ThreeCategory.RowsBean category = getCategoryItem();
        // keys, names and values are parallel arrays of 11 entries, one row per index. The last
        // (photo) row has a null key and null value, which the submit loop skips.
        String[] keys = new String[] { "fsumcierid", "type", "name", "oldprice", "newprice", "brands",
                "adapter", "homeofclaret", "remark", "guaranteemonth", null };

        String[] names = new String[] { "分类", "商品类型", "名称", "原价", "现价", "品牌", "适配机型", "产地", "备注",
                "保用期", "商品缩略图" };
        // Row 0 shows the type of the category passed in the "bundle" extra when there is one,
        // otherwise the item's own category name. Row 1 shows 常规商品 when type is "1" and 积分商品 for
        // any other value.
        String[] values = new String[] { (category != null ? category.getSumciertype() : item.getSumciername()),
                (item.getType().equals("1") ? "常规商品" : "积分商品"), item.getGoodsname() + "",
                item.getOldprice() + "", item.getNewprice() + "", item.getBrands(),
                item.getAdapter(), item.getHomeofclaret(), item.getRemark(),
                item.getGuaranteemonth(), null };
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", names[i]);
            map.put("value", values[i]);
            map.put("key", keys[i]);
            list.add(map);
        }
        ShoppingChangeAdapter adapter = new ShoppingChangeAdapter(
                activity, list);
        listView.setAdapter(adapter);
    }

    protected void getShoppingListDetail() {
        // The result comes back to showData as a ShoppingDetail.
        ShoppingDetailService.queryShoppingDetai(item.getGoodsid(), this, activity);
    }

    private void setHomeImages(ShoppingDetail shopp_result) {
        ArrayList<String> photoList = getPhotoList(shopp_result);
        // The last row is the photo row, and its value becomes a count out of 9, for example
        // "(3/9)" for three photos.
        HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(
                listView.getAdapter().getCount() - 1);
        map.put("value", "(" + photoList.size() + "/9)");
        ((ShoppingChangeAdapter) listView.getAdapter()).notifyDataSetChanged();
        // The URL list is kept as btn_change's tag, where submit reads it. Enabling the button
        // only here means a submit can't happen before photos are known.
        btn_change.setTag(photoList);
        btn_change.setClickable(true);
    }

    private ArrayList<String> getPhotoList(ShoppingDetail shopp_result) {
        ArrayList<String> urls = new ArrayList<String>();
        List<ShoppingDetail.GoodsphotolistBean> list = shopp_result.getGoodsphotolist();
        // With no photo list, the single main photo is used and no id is added, so photoids can be
        // shorter than the URL list.
        if (list != null && list.size() > 0) {
            for (ShoppingDetail.GoodsphotolistBean exhibition : list) {
                urls.add(exhibition.getGoodsphoto());
                photoids.add(exhibition.getPhotoid());
            }
        } else {
            urls.add(shopp_result.getPhoto());
        }
        return urls;
    }

    public void doClickListItem(View view) {
        int position = listView.getPositionForView(view);
        // The clicked position is kept as listView's tag so onActivityResult and the dialog
        // handler know which row to update.
        listView.setTag(position);
        // The checks run in this order. Row 0 opens the category picker. Row 1 (type) does
        // nothing. The last row, index 10, opens photo editing. Rows 3, 4 and 9 open input
        // dialogs, and every other row opens the edit activity.
        if (position == 0) {
            startActivity(true, FirstCategoryActivity.class);
        } else if (position == 1) {

        } else if (position == listView.getAdapter().getCount() - 1) {// 点击的是"九宫格图片"项
            utils.startActivityToPhotoUpdateActivity(activity, btn_change, photoids, position);
        } else if (position == 3) {// 点击的是"原价"项
            // The position string is passed to the dialog; onClick(dialog) compares the EditText
            // tag with "3", "4" or "9" to pick the row.
            DialogUtil.showEditTextDialog(this, null, "请输入原价", "请输入", null, position + "");
        } else if (position == 4) {// 点击的是"现价"项
            DialogUtil.showEditTextDialog(this, null, "请输入现价", "请输入", null, position + "");
        } else if (position == 9) {// 点击的是"保用期"项
            DialogUtil.showEditTextDialog(this, null, "请输入保用期", "请输入", null, position + "");
        } else {// 点击的是其余的edittext项
            utils.startActivityToEditActivity(activity, listView, position, 80);
        }
    }

    /** 点击确定修改按钮 */
    private void doClickBtnChangeView() {
        List<HashMap<String, Object>> list = ((ShoppingChangeAdapter) listView.getAdapter()).getList();
        setProgressBarText("正在修改");
        showProgressBar();
        ThreeCategory.RowsBean category = getCategoryItem();
        HttpProtocol protocol = new HttpProtocol().setMethod("editgoods");
        // The loop stops before the last row because the photo row has no key. Row 0 sends a
        // category id rather than the shown name. Row 1 maps its label back to "1" or "2". Other
        // rows send their shown text as is.
        for (int i = 0, size = list.size() - 1; i < size; i++) {
            HashMap<String, Object> map = list.get(i);
            String key = (String) map.get("key");
            String value =""; // 判断value
            if (i == 0) {
                value=(category != null ? category.getSumcierid() : item.getSumcierid());
            } else if (i == 1) {
                if (((String) map.get("value")).equals("常规商品")) {
                    value="1";
                } else {
                    value="2";
                }
            } else {
                value=((String) map.get("value"));
            }
            protocol.addParam(key, value);
        }
        List<String> urls = (List<String>) btn_change.getTag();
        List<File> files = new ArrayList<File>();
        StringBuffer ids = new StringBuffer();
        // Only non-empty URLs containing "storage" are uploaded as files. For each one, the
        // photoid at the same index, if there is one, is added to the old-photo id list.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url) && url.contains("storage")) {
                files.add(new File(url));
                if (photoids.size() > i) {
                    ids.append(photoids.get(i) + ",");
                }
            }
        }
        // This drops the trailing comma, for example "12,15," becomes "12,15". With no ids, null
        // is sent as oldphotoids.
        if (ids.toString().contains(",")) {
            ids = ids.deleteCharAt(ids.length() - 1);
        } else {
            ids = null;
        }
        protocol.addParam("oldphotoids", ids);
        // The default user parameter is replaced by fuserid, and the goods id is sent as "id".
        // Upload goes ahead even when files is empty.
        protocol.removeUserParam().addParam("fuserid", UserMethod.getUser().getUserId())
                .addParam("id", item.getGoodsid()).uploadFilesUnchecked(files, null, listener);
    }

    private OnUploadFileListener listener = new OnUploadFileListener() {
        @Override
        public String getShowToastMessage() {
            return "更新成功";
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Row values are copied back onto the item by index. Row 1 (type) and the photo row
            // are skipped, and row 0 stores the shown category text as the category name.
            List<HashMap<String, Object>> list = ((ShoppingChangeAdapter) listView.getAdapter()).getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String value = (String) list.get(i).get("value");
                if (i == 0) {
                    item.setSumciername(value);
                } else if (i == 2) {
                    item.setGoodsname(value);
                } else if (i == 3) {
                    item.setOldprice(value);
                } else if (i == 4) {
                    item.setNewprice(value);
                } else if (i == 5) {
                    item.setBrands(value);
                } else if (i == 6) {
                    item.setAdapter(value);
                } else if (i == 7) {
                    item.setHomeofclaret(value);
                }else if (i == 8) {
                    item.setRemark(value);
                }else if (i == 9) {
                    item.setGuaranteemonth(value);
                }
            }
            
            Intent intent = new Intent();
            intent.putExtra("item", item);
            // The caller receives the updated item under "item" with result code 100.
            activity.setResult(100, intent);
            activity.finish();
        }
    };

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is handled. Invalid input shows a toast and leaves the row
        // unchanged.
        AlertDialog alertDialog = (AlertDialog) dialog;
        if (which == AlertDialog.BUTTON_POSITIVE) {
            EditText et_content = (EditText) alertDialog.findViewById(R.id.et_content);
            String text = et_content.getText().toString();
            if ("3".equals(et_content.getTag())) {
                if (!InputMatch.isPrice(text)) {
                    showToast("请输入有效的价格");
                } else {
                    // Prices pass through Double, so "12" is stored as "12.0"; the guarantee
                    // period below is stored exactly as typed.
                    Double price = Double.parseDouble(text);
                    HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(3);
                    map.put("value", price + "");
                    ((ShoppingChangeAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            } else if ("4".equals(et_content.getTag())) {
                if (!InputMatch.isPrice(text)) {
                    showToast("请输入有效的价格");
                } else {
                    Double price = Double.parseDouble(text);
                    HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(4);
                    map.put("value", price + "");
                    ((ShoppingChangeAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            } else if ("9".equals(et_content.getTag())) {
                if (!InputMatch.isNumeric(text)) {
                    showToast("请输入有效的数字");
                } else {
                    HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(9);
                    map.put("value", text + "");
                    ((ShoppingChangeAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The row is the one whose position doClickListItem stored in listView's tag.
        HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(
                (Integer) listView.getTag());
        if (requestCode == 0) {
            if (data != null) {
                // On request code 0, the returned "content" extra replaces the row value; with no
                // data the row keeps its value.
                map.put("value", data.getStringExtra("content"));
            }
        } else if (requestCode == listView.getAdapter().getCount() - 1) {
            if (data == null) {
                return;
            }
            List<String> urls = (List<String>) data.getSerializableExtra("urls");
            // Only non-empty slots are counted, for example 9 slots with 4 filled show "(4/9)".
            int size_real = 0;
            for (int i = 0; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i))) {
                    size_real++;
                }
            }
            // The returned URLs replace the button tag, so a later submit uploads from this list.
            btn_change.setTag(urls);
            String photo_num="(" + size_real + "/9)";
            map.put("value", photo_num);
        }
        ((ShoppingChangeAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
