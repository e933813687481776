/*
 * Groups helpers for activities: showing list dialogs, reading values from the starting Intent,
 * mapping an order's state to button types, launching the photo, edit and photo-update screens,
 * and checking or updating list rows. One shared instance is reached through getInstance. The
 * list-row helpers expect each adapter item to be a HashMap whose "value" key holds the displayed
 * text. Photo handling runs in steps: startActivityToPhotoSelectorActivity asks for one picture,
 * cropPhoto passes its path to the activity's crop, and upLoadImg sends the cropped bitmap as
 * Base64 text.
 */
package qlsl.androiddesign.util.runfeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoUpdateActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.commonentity.Base;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.service.commonservice.PhotoAddService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.util.commonutil.BitmapUtils;
import qlsl.androiddesign.util.commonutil.DensityUtils;
import qlsl.androiddesign.util.commonutil.ScreenUtils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ListViewNeedAdapterDialog;
import qlsl.androiddesign.view.subview.fragmentview.OrderBuyView;

public class Utils {
    /**
     * UtilHodel is loaded only on the first call, and Java class initialization then creates the
     * single instance exactly once, even across threads.
     */
    public static Utils getInstance() {
        return UtilHodel.UTIL;
    }

    /**
     * 弹窗显示处理
     */
    public ListViewNeedAdapterDialog showQuickOption(BaseActivity baseActivity, BaseAdapter listOptions) {
        ListViewNeedAdapterDialog listViewNeedAdapterDialog = new ListViewNeedAdapterDialog(baseActivity, listOptions);
        // The width is 70% of the screen, so a 1080 px screen gives (int) 756.0 = 756. The dialog
        // is already showing when it is returned.
        int dialogWidth = (int) (ScreenUtils.getScreenWidth(baseActivity) * 0.7);
        listViewNeedAdapterDialog.setDialogWidth(dialogWidth);
        listViewNeedAdapterDialog.setCancelable(true);
        listViewNeedAdapterDialog.setCanceledOnTouchOutside(true);
        listViewNeedAdapterDialog.show();
        return listViewNeedAdapterDialog;
    }

    /**
     * 发货弹窗选择框展示
     */
    public ArrayList<HashMap<String, String>> createSendSellData() {
        // Two options, each a one-entry map under "content", in the order logistics shipping then
        // express shipping.
        ArrayList<HashMap<String, String>> listOptions = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        map.put("content", "物流发货");
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("content", "快递发货");

        listOptions.add(map);
        listOptions.add(map1);

        return listOptions;
    }

    public ArrayList<HashMap<String, String>> createCancelSendData() {
        ArrayList<HashMap<String, String>> listOptions = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // A single entry: "name" holds the confirmation question and "content" holds the
        // cancel-order label.
        map.put("name", "确定要取消订单？");
        map.put("content", "取消订单");
        listOptions.add(map);
        return listOptions;
    }

    /**
     * 弹窗显示处理
     */
    public ListViewNeedAdapterDialog showQuickOption(BaseActivity baseActivity, BaseAdapter listOptions, int paramHeight,
                                                     int paramWidth, ListViewNeedAdapterDialog.Type type) {
        ListViewNeedAdapterDialog listViewNeedAdapterDialog = new ListViewNeedAdapterDialog(baseActivity, listOptions);
        int dialogWidth = (int) (ScreenUtils.getScreenWidth(baseActivity) * 0.7);
        // A zero width or height means the default is used. A zero width falls back to 70% of the
        // screen, and a zero height leaves the dialog's own list height. A non-zero height is
        // first passed through DensityUtils.dip2px. A null type keeps the dialog's existing type.
        if (paramWidth != 0)
            listViewNeedAdapterDialog.setDialogWidth(paramWidth);
        else
            listViewNeedAdapterDialog.setDialogWidth(dialogWidth);
        if (paramHeight != 0)
            listViewNeedAdapterDialog.setListHeight(DensityUtils.dip2px(baseActivity, paramHeight));
        if (type != null)
            listViewNeedAdapterDialog.setType(type);
        listViewNeedAdapterDialog.setCancelable(true);
        listViewNeedAdapterDialog.setCanceledOnTouchOutside(true);
        listViewNeedAdapterDialog.show();
        return listViewNeedAdapterDialog;
    }


    public static boolean isCategoryOrShopping(Base paramObject) {
        // Returns true only for a ThreeCategory.RowsBean. Every other Base, and null, gives false,
        // because instanceof is false for null.
        if (paramObject instanceof ThreeCategory.RowsBean) {
            return true;
        }
        return false;
    }

    public Serializable getItem(Activity activity) {
        // Returns null when the starting intent has no "data" extra.
        return activity.getIntent().getSerializableExtra("data");
    }

    public Serializable getItemForKey(BaseActivity activity, String key) {
        // A null or empty key returns null without reading the intent.
        if (key == null || TextUtils.isEmpty(key)) return null;
        return activity.getIntent().getSerializableExtra(key);
    }

    public int getIntForKey(BaseActivity activity, String key, int defaultData) {
        // A null or empty key returns -1 rather than defaultData. defaultData is returned only
        // when the key is valid but the extra is missing.
        if (key == null || TextUtils.isEmpty(key)) return -1;
        return activity.getIntent().getIntExtra(key, defaultData);
    }

    public Bundle getItemGetBundle(Activity activity) {
        return activity.getIntent().getBundleExtra("data");
    }

    public Bundle getItemGetBundle(Activity activity, String key) {
        return activity.getIntent().getBundleExtra(key);
    }

    public Serializable getItemToBundle(Activity activity, String key) {
        // Reads the key inside the Bundle stored under "data". A missing bundle yields null
        // instead of throwing.
        Bundle bundle = getItemGetBundle(activity);
        return bundle != null ? bundle.getSerializable(key) : null;
    }

    public Serializable getItemToBundle(Activity activity, String bundle, String key) {
        // Here "bundle" is the extra key that names the Bundle, and "key" is the entry read inside
        // it.
        Bundle bundle2 = getItemGetBundle(activity, bundle);
        return bundle2 != null ? bundle2.getSerializable(key) : null;
    }

    /**
     * 交易中、交易关闭、交易成功中间显示的按钮
     */
    public OrderBuyView.BuyType getTVCenterState(ShoppingDetail shoppingDetail) {
        //订单状态（0:已取消(交易关闭),1:未取消(交易中))
        String state = shoppingDetail.getState();

        //订单物流状态(0:未发货，1:已发货，2:已收货)
        int orderstate = shoppingDetail.getOrderstate();

        // state must not be null, because equals is called on it. Any state other than "0" or "1"
        // gives DEFAULT.
        if (state.equals("0")) return OrderBuyView.BuyType.CANCEL;
        else if (state.equals("1")) {
            // Not shipped (0) and shipped (1) both map to LOGISTIC, received (2) maps to EVALUTE,
            // and any other code maps to DEFAULT. For example, state "1" with orderstate 2 returns
            // EVALUTE.
            if (orderstate == 0)
                return OrderBuyView.BuyType.LOGISTIC;
            else if (orderstate == 1)
                return OrderBuyView.BuyType.LOGISTIC;
            else if (orderstate == 2)
                return OrderBuyView.BuyType.EVALUTE;
            else return OrderBuyView.BuyType.DEFAULT;
        } else {
            return OrderBuyView.BuyType.DEFAULT;
        }
    }

    /**
     * 交易中、交易关闭、交易成功左边显示的按钮
     */
    public OrderBuyView.BuyType getTVLeftState(ShoppingDetail shoppingDetail) {
        String state = shoppingDetail.getState();
        // Cancelled "0" maps to PAY and ongoing "1" maps to YES. The logistics state plays no part
        // in this choice.
        if (state.equals("0")) return OrderBuyView.BuyType.PAY;
        else if (state.equals("1")) {
            return OrderBuyView.BuyType.YES;
        } else {
            return OrderBuyView.BuyType.DEFAULT;
        }
    }

    //判断是否显示水印
    public boolean isShowWaterMark() {
        // True only when the activity that ActivityManager reports as previous is a
        // ShoppingDetailActivity. A null previous activity gives false.
        return ActivityManager.getInstance().previousActivity() instanceof ShoppingDetailActivity;
    }

    /**
     * 选择图片返回PhotoSelector
     */
    public void startActivityToPhotoSelectorActivity(Activity context) {
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        // key_max set to 1 limits the selector to one picture. The result returns to the caller's
        // onActivityResult with request code 1003, and its data is what cropPhoto reads.
        intent.putExtra("key_max", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, 1003);
    }

    public void startActivityToEditActivity(Activity activity, ListView listView, int pos, int maxLength) {
        // The item at pos must be a HashMap whose "text" and "value" are Strings, or a cast fails.
        HashMap<String, Object> entry = (HashMap<String, Object>) listView.getAdapter().getItem(pos);
        String name = (String) entry.get("text");
        String value = (String) entry.get("value");
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("title", "编辑" + name);
        // A maxLength of 0 means the default of 16. Any other value is passed through unchanged.
        // The result comes back with request code 0.
        if (maxLength == 0) maxLength = 16;
        intent.putExtra("maxLength", maxLength);
        intent.putExtra("content", value);
        activity.startActivityForResult(intent, 0);
    }

    public void startActivityToPhotoUpdateActivity(Activity context, View v, List<String> photoid, int requestCode) {
        // The view's tag must already hold the list of local image URLs. Both lists are cast to
        // Serializable for the extras, so each must be a serializable List such as ArrayList.
        List<String> localImgUrl = (List<String>) v.getTag();

        Intent intent = new Intent(context, PhotoUpdateActivity.class);
        intent.putExtra("urls", (Serializable) localImgUrl);
        intent.putExtra("type", 1);
        intent.putExtra("photoids", (Serializable) photoid);
        context.startActivityForResult(intent, requestCode);
    }

    public boolean isCheckListViewSubmit(BaseActivity activity, ListView listView) {
        // The check stops at the first row whose value is one of the two placeholder prompts or is
        // empty, and shows a single toast. Each row's "value" must be non-null, because equals is
        // called on it before the emptiness check.
        List<HashMap<String, Object>> list = ((BaseAdapter) listView.getAdapter()).getList();
        for (HashMap<String, Object> map : list) {
            String value = (String) map.get("value");
            if (value.equals("请输入") || value.equals("请选择") || TextUtils.isEmpty(value)) {
                activity.showToast("请将资料补充完整");
                return false;
            }
        }
        return true;
    }

    public void cropPhoto(int resultCode, Intent data, BaseActivity activity) {
        // Only RESULT_OK is handled, so a cancelled selection does nothing. When extras exist,
        // they must contain "photos", and only the first photo's original path is cropped.
        if (resultCode == Activity.RESULT_OK) {//返回码
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                activity.showToast("无法加载图片");
                return;
            }
            List<PhotoModel> photos = (List<PhotoModel>) bundle.getSerializable("photos");
            if (photos.size() > 0) {
                String path = photos.get(0).getOriginalPath();
                activity.cropPhoto(path);
            }
        }
    }

    public void upLoadImg(Intent data, FunctionView<?> view, BaseActivity activity) {
        // The crop result carries the picture as a Bitmap under "data"; its URL comes back as upLoadImg.
        if (data != null && data.getExtras() != null) {
            // The bitmap is encoded as Base64 text before the service call. A null intent or
            // missing extras skips the upload without any message.
            Bitmap bitmap = data.getExtras().getParcelable("data");
            PhotoAddService.upLoadImg(BitmapUtils.Bitmap2StrByBase64(bitmap), view, activity);
        }
    }

    /**
     * 选择城市列表
     */
    public void onCitySelectWithListView(ListView listView, CityPopupWindow cityWindow, String cityValue) {
        // The ListView's tag must hold the Integer position of the row being edited. A null tag
        // fails when it is unboxed.
        int selectPosition = (int) listView.getTag();
        Serializable serializable = (HashMap<String, Object>) listView.getAdapter().getItem(selectPosition);
        HashMap<String, Object> data = (HashMap<String, Object>) serializable;
        // The row's map is changed in place. The adapter's own item gains "value" plus the
        // province, city and couny keys, and notifyDataSetChanged redraws the list.
        data.put("value", cityValue);
        data.put("province", cityWindow.getCityPicker().getProvince());
        data.put("city", cityWindow.getCityPicker().getCity());
        data.put("couny", cityWindow.getCityPicker().getCouny());
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /***
     * 传送URI视频到邮箱
     */
    public void sendURIFileToEmail(Activity activity, Uri uri) {

        String deviceName = "选择视频中出错的问题：uri===" + uri;
        String logInfo = "deviceName===" + deviceName + "===uri===" + uri;
    }

    //静态内部类实现单例模式
    private static class UtilHodel {
        public static final Utils UTIL = new Utils();
    }
}
