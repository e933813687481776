/*
 * Drives a merchant-verification form whose eleven rows, each a map of label, shown value and
 * request key, are listed and filled in by tapping. A row tap stores its position in the list
 * view's tag, then opens a text dialog, region popup, scope query, photo selector, multi-photo
 * screen or edit screen. The activity-result and city callbacks read that tag to know which row to
 * write. Chosen photos and their addresses are kept as tags on the right button, progress bar,
 * send button and title views, so a later picker launch can be handed the earlier picks.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddUrlActivity;
import qlsl.androiddesign.activity.subactivity.ShopsAuthenticationActivity;
import qlsl.androiddesign.adapter.subadapter.ShopsAuthenicationAdapter;
import qlsl.androiddesign.adapter.subadapter.ShopsAuthentiSupplierTypeListAdapter;
import qlsl.androiddesign.entity.otherentity.ShopsAuthentication;
import qlsl.androiddesign.http.service.subservice.ShopsAuthenticationService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.commonview.ListViewNeedAdapterDialog;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

public class ShopsAuthenticationViewOld extends
		ListWapBaseView<HashMap<String, Object>, ShopsAuthenticationActivity>
		implements CityPopupWindow.OnCitySelectListener {

	private Utils util;
	private CityPopupWindow cityWindow;
	private ListViewNeedAdapterDialog needAdapterDialog;

	public ShopsAuthenticationViewOld(ShopsAuthenticationActivity activity) {
		super(activity);
		util = Utils.getInstance();
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("商家认证");
		cityWindow = new CityPopupWindow(activity, this);
	}

	@Override
	protected void initData() {
		setListViewData();
		super.initData();
	}

	@Override
	protected void initListener() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			ArrayList<ShopsAuthentication> listAll = (ArrayList<ShopsAuthentication>) ((HashMap<String, Object>) t[0])
					.get("list");
			showQuickOption(new ShopsAuthentiSupplierTypeListAdapter(activity,
					listAll));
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
		case R.id.send:
			doClickSendPost(view);
			break;
		}
	}

	private void setListViewData() {
		String[] key = { "businessname", null, "address", "cardno", "name",
				"alipayer", "businessmain", null, null, null, null };
		String[] text = { "店铺名称", "地区", "详细地址", "银行卡号", "真实姓名", "支付宝帐号",
				"主营范围", "店铺缩略图", "营业执照", "身份证正面", "身份证反面" };
		String[] value = { "请输入", "请选择", "请输入", "请输入", "请输入", "请输入", "请选择",
				"请选择", "请选择", "请选择", "请选择" };
		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", text[i]);
			if (i == 3) {
				map.put("value", value[i]);
			} else {
				map.put("value", value[i]);
			}
			map.put("key", key[i]);
			list.add(map);
		}
	}

	@SuppressWarnings("unchecked")
	private void doClickListItemView(View view) {
		int index = listView.getPositionForView(view);
		// Saved so onActivityResult and onCitySelect can find the row to update.
		listView.setTag(index);
		if (index == 0) {
			// The row index goes in as the dialog's tag string, and onClick(DialogInterface, int)
			// matches it ("0", "3", "4", "5") to choose the row.
			DialogUtil.showEditTextDialog(this, null, "店铺名称", "请输入", null,
					index + "");
		} else if (index == 1) {
			cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (index == 3) {
			DialogUtil
					.showEditTextDialog(this, null, "银行卡号", "请输入", null, index
							+ "");
		} else if (index == 4) {
			DialogUtil
					.showEditTextDialog(this, null, "真实姓名", "请输入", null, index
							+ "");
		} else if (index == 5) {
			DialogUtil.showEditTextDialog(this, null, "支付宝账号", "请输入", null,
					index + "");
		} else if (index == 6) {
			// The scope list comes back through showData as a HashMap holding "list".
			ShopsAuthenticationService.queryGetbusinessmainlist(this, activity);
		} else if (index == 7) {
			util.startActivityToPhotoSelectorActivity(activity);
		} else if (index == 8 || index == 9) {

		} else if (index == 10) {
			// Earlier picks for this row are stored on the right button and progress bar tags by
			// onActivityResult; both must be present to be passed on, otherwise none are.
			List<String> urllist = (List<String>) getRightButton().getTag();
			List<File> files = (List<File>) getProgressBar().getTag();
			Intent intent = new Intent(activity, PhotoAddUrlActivity.class);
			if (urllist != null && files != null) {
				intent.putExtra("filesurl", (Serializable) urllist);
				intent.putExtra("files", (Serializable) files);
			}
			// Up to three photos; the result returns under request code 1.
			intent.putExtra("max_count", 3);
			intent.putExtra("isUploadimg", true);
			startActivityForResult(intent, 1);
		} else {
			// Of the eleven rows only row 2, the detailed address, reaches here, so maxLength is
			// 16 and the editor opens with the current value, which may still be the placeholder.
			HashMap<String, Object> map = (HashMap<String, Object>) listView
					.getAdapter().getItem(index);
			String title = (String) map.get("text");
			String content = (String) map.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑" + title);
			intent.putExtra(
					"maxLength",
					index == 0 || index == 5 ? 80 : 16);
			intent.putExtra("content", content);
			startActivityForResult(intent, 0);
		}
	}

	private void showQuickOption(BaseAdapter adapter) {
	}

	private void doClickSendPost(View view) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog dialog2 = (AlertDialog) dialog;
		// Other buttons change nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			EditText editText = (EditText) dialog2
					.findViewById(R.id.et_content);
			String content = editText.getText().toString();
			if ("0".equals(editText.getTag())) {
				HashMap<String, Object> map = (HashMap<String, Object>) listView
						.getAdapter().getItem(0);
				map.put("value", content + "");
				((ShopsAuthenicationAdapter) listView.getAdapter())
						.notifyDataSetChanged();
			} else if ("3".equals(editText.getTag())) {
				// An invalid card number shows a toast, and the row keeps its old value.
				if (!InputMatch.checkBankCard(content)) {
					showToast("请输入有效的银行卡");
				} else {
					((HashMap<String, Object>) listView.getAdapter().getItem(3))
							.put("value", content);
					((ShopsAuthenicationAdapter) listView.getAdapter())
							.notifyDataSetChanged();
				}
			} else if ("4".equals(editText.getTag())) {
				((HashMap<String, Object>) listView.getAdapter().getItem(4))
						.put("value", content);
				((ShopsAuthenicationAdapter) listView.getAdapter())
						.notifyDataSetChanged();
			} else if ("5".equals(editText.getTag())) {
				((HashMap<String, Object>) listView.getAdapter().getItem(5))
						.put("value", content);
				((ShopsAuthenicationAdapter) listView.getAdapter())
						.notifyDataSetChanged();
			}
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return new ShopsAuthenicationAdapter(activity, list);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Looked up before the request code is checked, so a row must already have been tapped;
		// the tag is unboxed as its position.
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem((Integer) listView.getTag());
		if (requestCode == 0) {
			if (data != null) {
				// The edit screen returns text under "content"; no data leaves the row unchanged.
				map.put("value", data.getStringExtra("content"));
			}
		} else if (requestCode == 1011) {
			// Returning early also skips the adapter refresh at the end.
			if (data == null) {
				return;
			}
			List<String> urllist = (List<String>) data
					.getSerializableExtra("filesurl");
			List<File> files = (List<File>) data.getSerializableExtra("files");
			// Addresses go on send's tag and files on the title's tag, and the row shows "(n/1)",
			// e.g. "(1/1)" for one photo.
			send.setTag(urllist);
			getTitle().setTag(files);
			String value = "(" + urllist.size() + "/1)";
			map.put("value", value);
		} else if (requestCode == 1) {
			if (data == null) {
				return;
			}
			List<String> urllist = (List<String>) data
					.getSerializableExtra("filesurl");
			List<File> files = (List<File>) data.getSerializableExtra("files");
			// These tags are what the row-10 branch of doClickListItemView reads to reopen the
			// picker with the same photos.
			this.getRightButton().setTag(urllist);
			this.getProgressBar().setTag(files);
			// Count out of the three allowed, e.g. two photos give "(2/3)".
			String value = "(" + urllist.size() + "/3)";
			map.put("value", value);
		}

		((ShopsAuthenicationAdapter) listView.getAdapter())
				.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCitySelect(String cityCode) {
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem((Integer) listView.getTag());
		String city = cityWindow.getCityPicker().getCity();
		String province = cityWindow.getCityPicker().getProvince();
		// The row's shown value becomes the code itself, with province, city and the "couny" value
		// from the picker stored beside it.
		map.put("value", cityCode);
		map.put("province", province);
		map.put("city", city);
		map.put("couny", cityWindow.getCityPicker().getCouny());
		((ShopsAuthenicationAdapter) listView.getAdapter())
				.notifyDataSetChanged();
	}
}
