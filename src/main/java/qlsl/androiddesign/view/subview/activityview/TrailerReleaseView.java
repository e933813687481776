/*
 * Builds a six-row form for publishing a tow-driver post, prefilled from the logged-in user, and
 * sends it as one upload together with the picked photos. The rows live in the inherited list and
 * are shown through RecruitReleasAdapter. onClick routes row taps and the send button.
 * doClickListItem stores the tapped position as the list view's tag, and onActivityResult writes
 * the editor text or photo count back into that row. Sending maps the first five rows by position
 * onto request parameter names, adds location constants and the user id, and uploads the files; on
 * success the listener marks a refresh and finishes the activity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.subactivity.TrailerReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.RecruitReleasAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.http.xutils.Protocol;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

/**司机发布界面
 */
public class TrailerReleaseView extends ListWapBaseView<HashMap<String, Object>, TrailerReleaseActivity> {

	/**
	 * Photos from the latest pick are kept here, and all of them are uploaded together when the
	 * post is sent.
	 */
	private List<File> files = new ArrayList<File>();

	public TrailerReleaseView(TrailerReleaseActivity activity) {
		super(activity);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("司机发布");
	}

	@Override
	protected void initData() {
		// Rows are filled before super.initData() runs, so whatever the base class does with list
		// in initData already sees all six rows.
		setListViewData();
		super.initData();
	}

	private void setListViewData() {
		// Row order matters: doClickSendPost maps indexes 0 to 4 onto parameter names, and
		// doClickListItem treats the last row, index 5, as the photo picker.
		String[] names = new String[] { "店铺名", "司机姓名", "服务类型", "司机地址", "司机电话", "添加图片" };
		for (int i = 0; i < names.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("text", names[i]);
			// Rows 1, 3 and 4 are prefilled from the current user, and row 3 joins province, city
			// and area names with no separator. Row 5 starts as the photo counter "0/9", and the
			// rest get the placeholder that doClickSendPost rejects.
			if (i == 1) {
				item.put("value", UserMethod.getUser().getUsername());
			} else if (i == 3) {
				item.put("value", UserMethod.getUser().getProvincename()+UserMethod.getUser().getCityname()+UserMethod.getUser().getAreaname());
			} else if (i == 4) {
				item.put("value", UserMethod.getUser().getMobile());
			} else if (i == 5) {
				item.put("value", "0/9");
			} else {
				item.put("value", "请输入");
			}

			list.add(item);
		}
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
		case R.id.list_item:
			doClickListItem(view);
			break;
		case R.id.send:
			doClickSendPost(view);
			break;
		}
	}

	private void doClickSendPost(View view) {
		// businessname,bossname,servertype,address,
		// mobile,province,city,longitude,latitude,type
		for (HashMap<String, Object> item : list) {
			Object value = item.get("value");
			// A null or empty value, or the placeholder "请输入", stops the send. The photo counter
			// counts as a value.
			if (value == null || TextUtils.isEmpty(value.toString()) || "请输入".equals(value.toString())) {
				showToast("请输入");
				return;
			}
		}
		// Parameter names pair with rows by index, so params[i] takes the value of row i; the
		// photo row at index 5 has no parameter.
		String[] params = new String[] { "businessname", "bossname",
				"servertype", "address", "mobile" };
		HttpProtocol protocol = new HttpProtocol();
		protocol.setMethod("publishquicklyrepair");
		for (int i = 0, l = params.length; i < l; i++) {
			HashMap<String, Object> item = list.get(i);
			protocol.addParam(params[i], item.get("value"));
		}
		// Location fields come from Constant, not from the form, and become strings by
		// concatenation with an empty string.
		protocol.addParam("province", "" + Constant.province);
		protocol.addParam("city", "" + Constant.city);
		protocol.addParam("longitude", "" + Constant.longitude);
		protocol.addParam("latitude", "" + Constant.latitude);
		protocol.addParam("type", "2");
		protocol.addParam("fuserid", UserMethod.getUser().getUserId());
		protocol.removeUserParam();
		// The request is only sent through uploadFiles, so the text fields travel in the same
		// upload as the photos; with no picked files nothing is sent and only a toast appears.
		if (files.size() > 0) {
			setProgressBarText("正在发布");
			showProgressBar();
			protocol.uploadFiles(files, Protocol.FileType.PICTURE, listener);
		}else{
			showToast("请上传图片");
		}
	}

	private void doClickListItem(View view) {
		int position = listView.getPositionForView(view);
		// The tapped position is kept as the list view's tag so onActivityResult knows which row
		// to update when the result comes back.
		listView.setTag(position);
		// The last row opens the photo picker; every other row opens EditActivity with its label
		// and current value under request code 0.
		if (listView.getCount() - 1 == position) {// 选择图片
			doClickSelectPhoto();
		} else {
			HashMap<String, Object> item = (HashMap<String, Object>) listView
					.getAdapter().getItem(position);
			String text = (String) item.get("text");
			String value = (String) item.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑" + text);
			intent.putExtra("content", value);
			intent.putExtra("maxLength", 11);// 最大长度
			startActivityForResult(intent, 0);
		}
	}

	public void doClickSelectPhoto() {
		Intent intent = new Intent(activity, PhotoSelectorActivity.class);
		// The picker is capped at 9, matching the "/9" counter, and its result arrives under
		// request code 1003.
		intent.putExtra("key_max", 9);
		intent.putExtra("secondDir", FileNameUtils.getAccountSecondDir());
		intent.putExtra("prefixName",
				FileNameUtils.getAccountPrefixName(activity));
		startActivityForResult(intent,
				1003);
	}

	@Override
	public BaseAdapter getAdapter() {
		return new RecruitReleasAdapter(activity, list);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads back the row saved by doClickListItem, so a row tap must have set the tag before
		// any result arrives.
		int position = (Integer) listView.getTag();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) listView.getAdapter().getItem(position);
		if (requestCode == 0) {
			// A null Intent leaves the row unchanged.
			if (data != null) {
				String content = data.getStringExtra("content");
				item.put("value", content);
			}
		} else if (requestCode == 1003) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					showToast("无法加载图片");
					return;
				}
				@SuppressWarnings("unchecked")
				List<PhotoModel> photos = (List<PhotoModel>) bundle
						.getSerializable("photos");
				if (photos.size() > 0) {
					// A non-empty pick replaces the earlier files instead of adding to them; an
					// empty pick keeps both the files and the counter.
					files.clear();
					for (PhotoModel photo2 : photos) {
						File file = new File(photo2.getOriginalPath());
						files.add(file);
					}
					// The counter shows the size of this pick only. For example, picking 3 photos
					// sets "3/9", and files holds only this pick.
					item.put("value", photos.size() + "/9");
				}
			}
		}
		// Redraws after either request so an edited value or a new counter shows.
		notifyDataSetChanged();
	}

	private OnUploadFileListener listener = new OnUploadFileListener() {

		@Override
		public void onSuccess(JSONObject jo) {
			// The refresh flag is set before finishing so the list screen, which checks hasRefresh
			// on the result, reloads its list.
			setRefresh(true);
			activity.finish();
		}

		@Override
		public String getShowToastMessage() {
			return "正在审核中";
		}

	};

}
