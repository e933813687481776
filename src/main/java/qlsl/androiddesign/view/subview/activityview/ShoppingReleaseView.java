/*
 * Drives the merchant publishing form: it gathers the text rows of the layout, a category and a
 * list of picture files, and sends them as a publishgoods request that uploads the pictures.
 * onResume reads the category from a "bundle" extra of the activity intent and keeps it as the tag
 * of register_et_pwd. The picture list comes back from PhotoAddActivity under request code 1011
 * and replaces the files field. Publishing checks the fields, then the category tag, then the file
 * list, and stops with a toast at the first one missing. When the upload succeeds, the listener
 * closes the activity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.constant.BaseConstant;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.http.xutils.Protocol;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ShoppingReleaseView extends FunctionView<ShoppingReleaseActivity> {

    /**
     * Picture files sent by doClickPublishView. A 1011 result replaces the whole list, and
     * onActivityResultOld appends to it. Publishing is refused while it is empty.
     */
    private List<File> files = new ArrayList<>();
    /**
     * The destination path
     */
    private String destPath;
    /**
     * Upload callback passed to uploadFiles; on success it finishes the activity, and it supplies
     * the text used for the success toast.
     */
    private OnUploadFileListener listener = new OnUploadFileListener() {

        @Override
        public void onSuccess(JSONObject jo) {
            activity.finish();
        }

        @Override
        public String getShowToastMessage() {
            return "发布成功";
        }
    };

    public ShoppingReleaseView(ShoppingReleaseActivity activity) {
        super(activity);
        setContentView(R.layout.activity_shopping_release);
    }

    @Override
    protected void initView(View view) {
        setTitle("商家发布");
        reset();
    }

    /**
     * Reads the ShoppingDetail under "data" only when the intent has extras, the previous
     * activity's class name contains MemberProductActivity and a "detail" FragmentArgs is present.
     * It only toasts the goods id and fills no form field.
     */
    public void reset() {
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null && ActivityManager.getInstance().previousActivity().getClass().getName().contains("MemberProductActivity")) {
            FragmentArgs args = (FragmentArgs) bundle.getSerializable("detail");
            if (args != null) {
                ShoppingDetail detail = (ShoppingDetail) args.get("data");
                showToast("商品id:" + detail.getGoodsid());
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a category placed in the intent is applied again each time. The
        // RowsBean is stored as the view's tag so that publishing can later read its sumcierid,
        // while the text shows its sumciertype.
        Bundle bundle = activity.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            ThreeCategory.RowsBean category = (ThreeCategory.RowsBean) bundle.getSerializable("category");
            TextView tv_type = (TextView) findViewById(R.id.register_et_pwd);
            tv_type.setText(category.getSumciertype() + "");
            tv_type.setTag(category);
        }
    }

    @Override
    protected void initData() {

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
    public void onClick(View v) {
        int id = v.getId();
        // Only these three ids are handled; clicks from any other view do nothing.
        switch (id) {
            case R.id.email_sign_in_button:
                doClickPublishView();
                break;
            case R.id.choose_category:
                doClickChooseCategory();
                break;
            case R.id.choose_photo:
                doClickAddPhotoView(v);
                break;

        }
    }

    /**
     * The choose_photo view's tag holds the list from the last 1011 result. Passing it back lets
     * PhotoAddActivity start from the current selection; on the first click the tag is null and no
     * extra is sent.
     */
    private void doClickAddPhotoView(View v) {
        List<File> files = (List<File>) v.getTag();
        Intent intent = new Intent(activity, PhotoAddActivity.class);
        if (files != null) {
            intent.putExtra("files", (Serializable) files);
        }
        startActivityForResult(intent, 1011);
    }

    private void doClickSelectPhotoView() {
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra("key_max", 10);
        intent.putExtra("secondDir", FileNameUtils.getAccountSecondDir());
        intent.putExtra("prefixName", FileNameUtils.getAccountPrefixName(activity));
        startActivityForResult(intent, 1003);

    }

    /**
     * The ischoose flag travels in the application-wide bundle, not in the intent that starts
     * FirstCategoryActivity.
     */
    private void doClickChooseCategory() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ischoose", true);
        SoftwareApplication.getInstance().setBundle(bundle);
        startActivity(true, FirstCategoryActivity.class);
    }

    private void doClickPublishView() {
        String[] keys = new String[]{
                "name", "oldprice", "newprice", "points", "brands", "adapter",
                "homeofclaret", "factoryno", "remark", "guaranteemonth"
        };
        // The form rows are the children of the content view's first child. The loop skips the
        // first two and the last two rows, and row i maps to keys[i - 2].
        ViewGroup parent = (ViewGroup) getContentView().getChildAt(0);
        List<HashMap<String, String>> list = new ArrayList<>();
        // Example with 14 children: length is 12, so i runs from 2 to 11. Row 2 sends "name", 3
        // "oldprice", 4 "newprice", 6 "brands", 7 "adapter", 8 "homeofclaret", 10 "remark" and 11
        // "guaranteemonth".
        for (int i = 2, length = parent.getChildCount() - 2; i < length; i++) {
            View child = parent.getChildAt(i);
            EditText et_content = (EditText) child.findViewById(R.id.detail_address);
            // Rows 5 and 9 would map to keys[3] "points" and keys[7] "factoryno", so those two
            // keys are never sent.
            if (i == 5 || i == 9) {
                // children 5 and 9 are not submitted
            } else {
                // Any empty submitted row stops the whole publish before a request is built.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showToast("请填写");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("key", keys[i - 2]);
                map.put("value", et_content.getText().toString());
                list.add(map);
            }
        }
        TextView tv = (TextView) findViewById(R.id.register_et_pwd);
        // The tag is the RowsBean stored by onResume; it stays null until a category has been
        // applied.
        ThreeCategory.RowsBean categorys = (ThreeCategory.RowsBean) tv.getTag();
        if (categorys != null) {
            HttpProtocol protocol = new HttpProtocol();
            protocol.setMethod("publishgoods");
            for (HashMap<String, String> map_value : list) {
                protocol.addParam(map_value.get("key"), map_value.get("value"));
            }
            protocol.removeUserParam();
            // Added after removeUserParam, so that call cannot remove it.
            protocol.addParam("fuserid", BaseConstant.TOKEN);
            // The spinner position is 0-based and the type is sent 1-based: the first item sends
            // "1" and the third sends "3".
            protocol.addParam("type", (((Spinner) findViewById(R.id.spinner)).getSelectedItemPosition() + 1) + "");
            protocol.addParam("fsumcierid", categorys.getSumcierid());
            // The request goes out only through uploadFiles, which sends the params together with
            // the picture files. With no files, nothing is sent.
            if (files.size() > 0) {
                setProgressBarText("正在发布");
                showProgressBar();
                protocol.uploadFiles(files, Protocol.FileType.PICTURE, listener);
            } else {
                showToast("请上传图片");
            }
        } else {
            showToast("请选择分类");
        }
    }


    public void onActivityResultOld(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            if (b == null) {
                showToast("无法加载图片");
            } else {
                List<PhotoModel> selectPhotos = (List<PhotoModel>) b.getSerializable("photos");
                if (selectPhotos.size() > 0) {
                    for (PhotoModel photoModel : selectPhotos) {
                        files.add(new File(photoModel.getOriginalPath()));
                    }
                    TextView number = (TextView) findViewById(R.id.number);
                    number.setText(new StringBuilder(String.valueOf(selectPhotos.size())).append("/10").toString());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = data.getExtras();
                if (b == null) {
                    showToast("无法加载图片");
                } else {
                    List<PhotoModel> selectPhotos = (List<PhotoModel>) b.getSerializable("photos");
                    if (selectPhotos.size() > 0) {
                        // Only the first selected photo is used; its path and a new destPath under
                        // the "crop" name are handed to cropPhoto.
                        String path = selectPhotos.get(0).getOriginalPath();
                        destPath = FileNameUtils.getFilePath(activity, "crop", "crop");
                        cropPhoto(path, destPath);
                    }
                }
            }
        } else if (requestCode == 1010) {
            if (data != null) {
                String firstsection = data.getStringExtra("firstsection");
                String secondsection = data.getStringExtra("secondsection");
                TextView tv_select = (TextView) findViewById(R.id.tv_select);
                // Shows "first>second". String.valueOf and append both write "null" for a missing
                // section. The whole result intent is kept as the tag.
                tv_select.setText(new StringBuilder(String.valueOf(firstsection)).append(">").append(secondsection).toString());
                tv_select.setTag(data);
            }
        } else if (requestCode == 1011) {
            if (data != null) {
                // The returned list replaces files and also becomes choose_photo's tag, so the
                // next add-photo click sends it back. The counter shows its size over 10, for
                // example "3/10" for three files.
                files = (List<File>) data.getSerializableExtra("files");
                View v = findViewById(R.id.choose_photo);
                v.setTag(files);
                TextView number = (TextView) findViewById(R.id.number);
                number.setText(new StringBuilder(String.valueOf(files.size())).append("/10").toString());
            }
        }
    }
}
