/*
 * Drives a merchant-verification form with eleven rows, each a map of label, shown value and
 * request key, and opens the matching input when a row is tapped: a text dialog, region popup,
 * business-scope picker, photo selector or edit screen. The list view's tag holds the position of
 * the last tapped row. Every callback that writes a value back reads that tag to find its row:
 * activity results, city pick, scope dialog cancel and image upload. So a row tap must come first.
 * Business-scope choices live in selection flags on cached ShopsAuthentication objects and reach
 * submission through the send button's tag.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.ShopsAuthenticationActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.subadapter.ShopsAuthenicationAdapter;
import qlsl.androiddesign.adapter.subadapter.ShopsAuthentiSupplierTypeListAdapter;
import qlsl.androiddesign.entity.otherentity.ShopsAuthentication;
import qlsl.androiddesign.http.service.subservice.ShopsAuthenticationService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.commonutil.ScreenUtils;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.commonview.ListViewNeedAdapterDialog;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

public class ShopsAuthenticationView extends
		ListWapBaseView<HashMap<String, Object>, ShopsAuthenticationActivity>
		implements CityPopupWindow.OnCitySelectListener, DialogInterface.OnCancelListener {

	private Utils util;
	private CityPopupWindow cityWindow;
	private ListViewNeedAdapterDialog needAdapterDialog;
	/**
	 * Number of scope entries currently flagged selected, kept in step with the flags in listAll
	 * so the three-item cap can be checked without rescanning.
	 */
	private int select_count;
	/**
	 * Business-scope options from the last query; cached so reopening the picker keeps earlier
	 * selections instead of fetching again.
	 */
	private ArrayList<ShopsAuthentication> listAll;

	public ShopsAuthenticationView(ShopsAuthenticationActivity activity) {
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
		// Rows are added to list before super.initData() runs.
		setListViewData();
		super.initData();
	}

	@Override
	protected void initListener() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// A HashMap result is the scope list requested by showDialog; a String is an uploaded
		// image address for the row held in the list view's tag.
		if (t[0] instanceof HashMap) {
			listAll = (ArrayList<ShopsAuthentication>) ((HashMap<String, Object>) t[0])
					.get("list");
			showQuickOption(new ShopsAuthentiSupplierTypeListAdapter(activity,
					listAll));
		} else if (t[0] instanceof String) {
			HashMap<String, Object> map = (HashMap<String, Object>) listView
					.getAdapter().getItem((Integer) listView.getTag());
			// Stores the image address under "img" and marks the row's count as one of one.
			map.put("img", (String) t[0]);
			map.put("value", "(1/1)");
			notifyDataSetChanged();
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
		case R.id.dialog_list_item:
			doClickDialogListItemView(view);
			break;
		}
	}

	private void setListViewData() {
		// The three arrays are parallel, eleven entries each, and index i becomes row i; the
		// region row has a null key.
		String[] key = { "businessname", null, "address", "cardno", "name",
				"alipayer", "businessmain", "businessphoto", "businesspapar",
				"idcardface", "idcardback" };
		String[] text = { "店铺名称", "地区", "详细地址", "银行卡号", "真实姓名", "支付宝帐号",
				"主营范围", "店铺缩略图", "营业执照", "身份证正面", "身份证反面" };
		String[] value = { "请输入", "请选择", "请输入", "请输入", "请输入", "请输入", "请选择",
				"请选择", "请选择", "请选择", "请选择" };
		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", text[i]);
			map.put("value", value[i]);
			map.put("key", key[i]);
			list.add(map);
		}
	}

	private void doClickListItemView(View view) {
		int index = listView.getPositionForView(view);
		// Saved so later callbacks can find which row to fill in.
		listView.setTag(index);
		if (index == 0) {
			// The row index travels as the dialog's tag string, which onClick(DialogInterface,
			// int) matches ("0", "3", "4", "5") to pick the row to update.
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
			showDialog();
		} else if (index == 7 || index == 8 || index == 9 || index == 10) {
			util.startActivityToPhotoSelectorActivity(activity);
		} else {
			// Of the eleven rows only row 2, the detailed address, reaches here.
			util.startActivityToEditActivity(activity, listView, index, 16);
		}
	}

	private void showDialog() {
		// Second and later openings reuse the cached list; the first sends a query whose result
		// comes back through showData.
		if (listAll != null && listAll.size() > 0) {
			showQuickOption(new ShopsAuthentiSupplierTypeListAdapter(activity,
					listAll));
		} else {
			ShopsAuthenticationService.queryGetbusinessmainlist(this, activity);
		}
	}

	private void showQuickOption(BaseAdapter adapter) {
		needAdapterDialog = util.showQuickOption(activity, adapter,
				200, ScreenUtils.getScreenWidth(activity),
				null);
		// Closing the dialog is what commits the choices, through onCancel.
		needAdapterDialog.setOnCancelListener(this);
	}

	@SuppressWarnings("unchecked")
	private void doClickSendPost(View view) {
		// send's tag holds the selected scopes written by onCancel, and is null until the picker
		// has been closed once.
		if (util.isCheckListViewSubmit(activity, listView)) {
			ShopsAuthenticationService.createBusinessauthentication(
					(List<ShopsAuthentication>) send.getTag(), list, this,
					activity);
		}
	}

	private void doClickDialogListItemView(View view) {
		ShopsAuthentication authentication = (ShopsAuthentication) needAdapterDialog
				.getSelectItem(view);
		if (authentication.isSelected()) {
			authentication.setSelected(false);
			select_count--;
		} else {
			// Caps selection at three: with three flagged, a fourth tap only shows a toast, while
			// deselecting always works and frees a slot.
			if (select_count < 3) {
				authentication.setSelected(true);
				select_count++;
			} else {
				showToast("最多选择3项");
			}
		}
		((ShopsAuthentiSupplierTypeListAdapter) needAdapterDialog
				.getListView().getAdapter()).notifyDataSetChanged();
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
			// The EditText's tag, not the list view's tag, decides the target row, and each branch
			// writes only to its fixed row.
			if ("0".equals(editText.getTag())) {
				HashMap<String, Object> map = (HashMap<String, Object>) listView
						.getAdapter().getItem(0);
				map.put("value", content + "");
				((ShopsAuthenicationAdapter) listView.getAdapter())
						.notifyDataSetChanged();
			} else if ("3".equals(editText.getTag())) {
				// An invalid card number shows a toast and leaves the row's previous value
				// unchanged.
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
		// The row lookup happens before the request code is checked, so a row must have been
		// tapped; its tag is unboxed as the position.
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem((Integer) listView.getTag());
		// Request 0 is the edit screen's result, returned under the "content" extra; with no data
		// the row keeps its value.
		if (requestCode == 0) {
			if (data != null) {
				map.put("value", data.getStringExtra("content"));
			}
		} else if (requestCode == 1003) {
			// The picked photo is handed on for cropping, and the crop result is then uploaded.
			util.cropPhoto(resultCode, data, activity);
		} else if (requestCode == REQUEST_CODE_CROP) {
			util.upLoadImg(data, this, activity);
		}

		((ShopsAuthenicationAdapter) listView.getAdapter())
				.notifyDataSetChanged();
	}

	@Override
	public void onCitySelect(String cityCode) {
		util.onCitySelectWithListView(listView, cityWindow, cityCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCancel(DialogInterface dialog) {
		List<ShopsAuthentication> list = new ArrayList<ShopsAuthentication>();
		StringBuffer buffer = new StringBuffer();
		HashMap<String, Object> map = (HashMap<String, Object>) listView
				.getAdapter().getItem((Integer) listView.getTag());
		// Collects flagged entries into the submission list and joins their supplier types, each
		// followed by a comma: picking A and B gives "A,B,".
		for (ShopsAuthentication authentication : listAll) {
			if (authentication.isSelected()) {
				list.add(authentication);
				buffer.append(authentication.getSuppliertype() + ",");
			}
		}
		map.put("value", buffer.toString());
		send.setTag(list);
		notifyDataSetChanged();
		// With nothing selected, the row value is empty, send's tag holds an empty list, and a
		// toast is shown.
		if (TextUtils.isEmpty(buffer.toString())) {
			showToast("未选择主营范围");
		}
	}
}
