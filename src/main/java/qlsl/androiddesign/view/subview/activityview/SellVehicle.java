/*
 * Builds a form for posting a machine for sale. The form is a thirteen-row list in which each row
 * is a HashMap holding a display "text", a shown "value" and an upload "key". Rows are filled by
 * child activities, edit dialogs and city or date pop-ups. Tapping a row routes by its list
 * position, and child activities use that position as request code, so onActivityResult writes
 * back into the same row by index. Pressing sell checks that no row still shows a placeholder,
 * collects the fields, the location parts and the photo list kept in the ListView tag, and uploads
 * them with the "salecar" method; success closes the activity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.activity.subactivity.CarBuyActivity;
import qlsl.androiddesign.activity.subactivity.ModelActivity;
import qlsl.androiddesign.activity.subactivity.SellVehicleActivity;
import qlsl.androiddesign.adapter.commonadapter.CarSellAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.library.datepicker.TimePopupWindow;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.AppMethod;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 卖车Activity界面
 *
 */
public class SellVehicle extends FunctionView<SellVehicleActivity> implements CityPopupWindow.OnCitySelectListener, TimePopupWindow.OnTimeSelectListener {

    /**
     * Shows the form rows; its tag also carries the List<File> of chosen photos from the photo
     * picker result to the upload.
     */
    private ListView listView;

    /**
     * Pop-up for the equipment location; onCitySelect reads its city picker to fill the province,
     * city and county of row 4.
     */
    private CityPopupWindow cityWindow;

    /**
     * Brand returned for row 1; while it is null, row 2 (model) refuses to open, because the model
     * list needs its id.
     */
    private CarBrand brand;

    /**
     * Date pop-up for row 7, built with year, month and day wheels.
     */
    private TimePopupWindow timeWindow;

    public SellVehicle(SellVehicleActivity activity) {
        super(activity);
        setContentView(R.layout.activity_sell_vehicle_new);
    }

    @Override
    protected void initView(View view) {
        setTitle("卖车");
        listView = (ListView) findViewById(R.id.listView);
        // The city window gets this view as its select listener at construction, whereas the time
        // window's listener is attached later in initListener.
        cityWindow = new CityPopupWindow(activity, this);
        timeWindow = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
    }

    @Override
    protected void initData() {

        setListViewData();
    }

    @Override
    protected void initListener() {

        timeWindow.setOnTimeSelectListener(this);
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
            case R.id.list_item:

                doClickListItem(view);
                break;

            case R.id.tv_check:

                doClickCheckView(view);
                break;

            case R.id.btn_sell:

                doClickSellView();
                break;

            default:
                break;
        }
    }

    /**
     * 执行了选中操作
     *
     * @param view
     */
    private void doClickCheckView(View view) {

        // Flips the activated state of the check view; doClickSellView reads that state as the
        // "istop" flag, so the choice is stored nowhere else.
        view.setActivated(!view.isActivated());
    }

    // 设置listView数据
    public void setListViewData() {

        // The three arrays are parallel and indexed by list position, so row i is (key[i],
        // text[i], value[i]); rows 4 and 8 have a null key because location and photos are sent
        // through separate parameters. Reordering any array breaks the position checks in
        // doClickListItem, doClickSellView, onActivityResult and the dialog handler.
        String[] key = new String[]{"title", "brands", "modelno", "type", null,
                "price", "usedtime", "years", null, "contacter", "mobile", "sex", "remark"};

        String[] text = new String[]{"标题", "品牌", "型号", "类型", "设备所在地", "价格",
                "使用小时数", "出厂年限", "设备照片", "联系人", "手机号", "身份", "备注"};

        // "请选择" and "请输入" are placeholders that doClickSellView treats as unfilled; the phone row
        // is prefilled with the logged-in user's mobile number, so it passes that check without
        // editing.
        String[] value = new String[]{"请选择", "请选择", "请选择", "请选择", "请选择",
                "请输入", "请输入", "请输入", "请选择", "请输入", UserMethod.getUser()
                .getMobile(), "请选择", "请输入"};

        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < text.length; i++) {

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("text", text[i]);
            item.put("value", value[i]);
            item.put("key", key[i]);
            list.add(item);
        }
        // The adapter holds the very HashMaps built here; later code changes them through getItem
        // and calls notifyDataSetChanged to redraw.
        CarSellAdapter adapter = new CarSellAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    /**
     * 点击了选项
     *
     * @param view
     */
    private void doClickListItem(View view) {

        // The position picks the editor, and for rows started with startActivityForResult it
        // doubles as the request code; e.g. tapping row 3 starts CarBuyActivity with code 3, and
        // its result lands in row 3.
        int postion = listView.getPositionForView(view);

        // Rows 5, 6, 9 and 10 open an edit dialog whose last argument is the row position as a
        // string; onClick(DialogInterface, int) matches the EditText tag against those strings to
        // know which row to fill.
        if (postion == 1) {
            // 品牌
            startActivityForResult(BrandActivity.class, postion);

        } else if (postion == 2) {
            // 型号

            if (brand == null) {
                showToast("请选择品牌");
            } else {

                Intent in = new Intent(activity, ModelActivity.class);
                // The model list is opened with the id of the brand chosen for row 1.
                in.putExtra("brandId", brand.getId());
                startActivityForResult(in, postion);
            }

        } else if (postion == 3) {
            // 类型
            startActivityForResult(CarBuyActivity.class, postion);

        } else if (postion == 4) {
            // 设备所在地
            cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (postion == 5) {
            // 价格

            DialogUtil.showEditTextDialog(this, null, "价格(单位：万元)", "请输入", null,
                    postion + "");

        } else if (postion == 6) {
            // 使用小时数

            DialogUtil.showEditTextDialog(this, null, "使用小时数(单位：小时)", "请输入", null,
                    postion + "");

        } else if (postion == 7) {
            // 出厂年限

            timeWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (postion == 8) {
            // 设备照片

            @SuppressWarnings("unchecked")
            List<File> files = (List<File>) listView.getTag();

            // Row 8: photos already chosen, kept in the ListView tag, are passed to the picker so
            // it starts from the current selection; on the first visit the tag is null and no
            // extra is added.
            Intent in = new Intent(activity, PhotoAddActivity.class);

            if (files != null) {
                in.putExtra("files", (Serializable) files);
            }
            startActivityForResult(in, postion);

        } else if (postion == 9) {
            // 联系人
            DialogUtil.showEditTextDialog(this, null, "联系人", "请输入", null, postion + "");

        } else if (postion == 10) {
            // 手机号

            DialogUtil.showEditTextDialog(this, null, "手机号", "请输入", null, postion + "");

        } else if (postion == 11) {
            // 身份

            @SuppressWarnings("unchecked")
            HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(postion);

            // Row 11 hands the row map and the adapter straight to the sex dialog, so that row is
            // updated there rather than through onActivityResult.
            DialogUtil.showSexDialog(maps, ((CarSellAdapter) listView.getAdapter()), this);

        } else {

            // Only rows 0 and 12 (title and remark) reach this branch; they open a generic editor
            // seeded with the current value and limited to 80 characters, and return in
            // onActivityResult under request code 0 or 12.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(postion);

            String text = (String) maps.get("text");
            String value = (String) maps.get("value");

            Intent in = new Intent(activity, EditActivity.class);
            in.putExtra("title", "编辑" + text);
            in.putExtra("maxLength", 80);
            in.putExtra("content", value);
            startActivityForResult(in, postion);
        }
    }

    /**
     * 发布
     */
    private void doClickSellView() {

        // Validation walks every row and stops at the first one whose value is still a
        // placeholder, before the progress bar is shown or a request is built.
        CarSellAdapter adapter = (CarSellAdapter) listView.getAdapter();
        List<HashMap<String, Object>> list = adapter.getList();

        for (HashMap<String, Object> item : list) {

            String value = (String) item.get("value");
            if (value.equals("请输入") || value.equals("请选择")) {

                showToast("请将资料补充完整");
                return;
            }
        }

        setProgressBarText("正在发布");
        showProgressBar();

        // 添加文本参数
        HttpProtocol httpProtocol = new HttpProtocol().setMethod("salecar");

        // Copies each row's key and value into the request, skipping rows 4 and 8. Rows 5 and 6
        // send the bare number saved under "price" or "hour" rather than the shown value with its
        // unit, e.g. "12.5" instead of "12.5万元".
        int size = list.size();
        for (int i = 0; i < size; i++) {

            if (i != 4 && i != 8) {

                HashMap<String, Object> values = list.get(i);

                String key = (String) values.get("key");
                String value;
                if (i == 5) {
                    value = (String) values.get("price");

                } else if(i == 6){
                    value = (String) values.get("hour");

                }else{
                    value = (String) values.get("value");
                }
                httpProtocol.addParam(key, value);
            }
        }
        
        // 添加文件参数
        @SuppressWarnings("unchecked")
        List<File> files = (List<File>) listView.getTag();

        // The photo list comes from the ListView tag set in onActivityResult; an empty list hides
        // the progress bar again and stops before anything is uploaded.
        if(files.size() == 0){
        	
        	hideProgressBar();
        	showToast("请选择图片");
        	return;
        }
        
        // 是否置顶
        boolean isTop = ((TextView) findViewById(R.id.tv_check)).isActivated();

        // Row 4's map carries the province, city and county stored by onCitySelect; they go out as
        // separate parameters because the row's own key is null.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(4);

        httpProtocol.addParam("province", (String) maps.get("province"));
        httpProtocol.addParam("city", (String) maps.get("city"));
        httpProtocol.addParam("area", (String) maps.get("couny"));
        // 类型
        
        httpProtocol.addParam("machinevision", "挖掘机");
        
        // The default user parameter is replaced by "fuserid" with the current user id, the top
        // flag is added, and the files are uploaded together with all text parameters; the outcome
        // goes to listener.
        httpProtocol.removeUserParam().addParam("fuserid", UserMethod.getUser().getUserId()).addParam("istop", isTop)
                .uploadFiles(files, null, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 标题、备注
        if (requestCode == 0 || requestCode == 12) {

            // A null data means the child activity returned nothing, and the row keeps its value.
            if (data != null) {

                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
                // Title and remark take the edited text as-is.
                maps.put("value", data.getStringExtra("content"));
                ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            // 品牌
        } else if (requestCode == 1) {

            if (data != null) {

                // Keeps the whole brand so later taps on row 2 can pass its id; the row itself
                // shows only the name.
                brand = (CarBrand) data.getSerializableExtra("brand");

                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
                maps.put("value", brand.getName());
                ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            // 型号
        } else if (requestCode == 2) {

            if (data != null) {

                String model = data.getStringExtra("name");

                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
                maps.put("value", model);
                ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            // 类型
        } else if (requestCode == 3) {

            if (data != null) {

                String category = data.getStringExtra("category");

                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
                // The category is trimmed before it is shown and uploaded.
                maps.put("value", category.trim());
                ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            // 设备照片
        } else if (requestCode == 8) {

            if (data != null) {

                @SuppressWarnings("unchecked")
                List<File> files = (List<File>) data.getSerializableExtra("files");
                // Storing the list in the ListView tag makes it available both for reopening the
                // picker and for the upload.
                listView.setTag(files);

                // Shows the count out of nine, e.g. three files give "(3/9)".
                String photo_num = "(" + files.size() + "/9)";

                // 获取item,填写单元格
                @SuppressWarnings("unchecked")
                HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);

                maps.put("value", photo_num);
                ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Edit dialogs come back here; only the positive button is handled, and invalid input
        // shows a toast and leaves the row unchanged.
        AlertDialog alertDialog = (AlertDialog) dialog;

        if (which == DialogInterface.BUTTON_POSITIVE) {

            EditText et_content = (EditText) alertDialog.findViewById(R.id.et_content);

            String text = et_content.getText().toString();

            // 价格
            if ("5".equals(et_content.getTag())) {

                // Price keeps two forms: with input "12.5" the row shows "12.5万元" and "price"
                // holds "12.5" for upload; input "12" parses to the Double 12.0 and gives
                // "12.0万元".
                if (!InputMatch.isPrice(text)) {

                    showToast("请输入有效的价格");
                } else {

                    Double price = Double.parseDouble(text);

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(5);
                    maps.put("value", price + "万元");
                    maps.put("price", "" + price);
                    ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
                }

                // 使用小时数
            } else if ("6".equals(et_content.getTag())) {

                if (!InputMatch.isNumeric(text)) {

                    showToast("请输入有效的小时数");
                } else {

                    // With input "300" the row shows "300小时" and "hour" holds "300"; the text is
                    // parsed only after InputMatch.isNumeric accepts it.
                    Integer hour = Integer.parseInt(text);

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(6);
                    maps.put("value", hour + "小时");
                    maps.put("hour", "" + hour);
                    ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
                }

                // 联系人
            } else if ("9".equals(et_content.getTag())) {

                // A contact name must be non-empty and at most four characters, so a
                // five-character name is rejected.
                if (TextUtils.isEmpty(text)) {

                    showToast("未输入");
                } else if (text.length() > 4) {

                    showToast("名字过长");
                } else {

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(9);
                    maps.put("value", text);
                    ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
                }

                // 手机号
            } else if ("10".equals(et_content.getTag())) {

                // The number replaces the prefilled one only if InputMatch.isMobileNO accepts it.
                if (!InputMatch.isMobileNO(text)) {

                    showToast("请输入有效的手机号");
                } else {

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(10);
                    maps.put("value", text);
                    ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onTimeSelect(Date date) {

        @SuppressWarnings("unchecked")
        HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(7);
        // The chosen date is formatted with '-' separators, and only the text before the first '-'
        // is stored as the factory-year value.
        maps.put("value", AppMethod.formatDate(date, '-').split("-")[0]);
        ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onCitySelect(String city) {

        @SuppressWarnings("unchecked")
        HashMap<String, Object> maps = (HashMap<String, Object>) listView.getAdapter().getItem(4);

        // The shown city comes from the argument, while province, city and county are read from
        // the picker itself; the county is stored under "couny", the key doClickSellView reads
        // back for "area".
        String ct = cityWindow.getCityPicker().getCity();
        String pr = cityWindow.getCityPicker().getProvince();
        maps.put("value", city);
        maps.put("province", pr);
        maps.put("city", ct);
        maps.put("couny", cityWindow.getCityPicker().getCouny());

        ((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Upload callback: on success it sets the refresh flag and closes the activity;
     * getShowToastMessage supplies the success text.
     */
    private OnUploadFileListener listener = new OnUploadFileListener() {

        @Override
        public void onSuccess(JSONObject jo) {

            setRefresh(true);
            activity.finish();
        }

        @Override
        public String getShowToastMessage() {

            return "发布成功";
        }
    };
}
