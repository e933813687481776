/*
 * Builds a seven-row recruitment post form and posts it through PostJobService with type "1",
 * shown through PostJobAdapter. Each row is a map with "icon", "text" and "value" in the shared
 * list. Tapping a row records its position as the list view's tag, and then the city popup, a
 * numeric or phone dialog, or EditActivity supplies the new value. The callbacks write into the
 * matching row map and sometimes add "time", "price", "province", "city" or "couny", which travel
 * with the list on send. Sending is refused while any row's "value" is null or empty.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.subactivity.PostRecruitActivity;
import qlsl.androiddesign.adapter.subadapter.PostJobAdapter;
import qlsl.androiddesign.http.service.subservice.PostJobService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

/**发布招聘
 */
public class PostRecruitView extends ListWapBaseView<HashMap<String,Object>,PostRecruitActivity> implements CityPopupWindow.OnCitySelectListener{

	private CityPopupWindow cityWindow;

	public PostRecruitView(PostRecruitActivity act) {
		super(act);
	}

	@Override
	protected void initView(View parent) {
		super.initView(parent);
		setTitle("发布招聘");
		cityWindow = new CityPopupWindow(activity, this);
	}

	@Override
	protected void initData() {
		setListViewData();
		super.initData();
	}


	protected void setListViewData() {
		String[] title = new String[]{"标题", "招聘地区", "驾驶时长", "薪资标准", "工作经验", "备注", "手机号"};
		// the remark row has no icon
		Integer[] icon = new Integer[]{
				1,
				1,
				1,
				1,
				1,
				null,
				1,
		};
		for (int i = 0; i < title.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icon[i]);
			map.put("text", title[i]);
			// The phone row takes the user's mobile and the remark row a placeholder, leaving rows
			// 0 to 4 empty until edited.
			if (i == title.length - 1) {
				// A null mobile stays null and is caught by the send check.
				map.put("value", UserMethod.getUser().getMobile());

			} else if(i == title.length -2){
				map.put("value", "暂无备注");
			}
			else
				map.put("value", "");
			list.add(map);
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	public <T> void showData(T... datas) {

	}

	@Override
	public <T> void showNoData(T... datas) {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.list_item:
				doClickListItem(v);
				break;
			case R.id.send:
				doClickSendPost(v);
				break;
		}
	}
	public void doClickSendPost(View v) {

		// Returns at the first missing value, so nothing is sent until every row has one.
		for(HashMap<String, Object> map:list){
			Object value = map.get("value");
			if(value == null|| TextUtils.isEmpty(value.toString())){
				showToast("请输入");
				return;
			}
		}

		PostJobService.insertAdvertises("1", list,this,activity);
	}

	public void doClickListItem(View v) {
		int index = listView.getPositionForView(v);
		// onActivityResult and onCitySelect both read this tag back to find the row.
		listView.setTag(index);
		if(index==1){
			cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if(index==2){
			// The index string is later matched against the EditText's tag in
			// onClick(DialogInterface) to send the confirmed text to row 2, 3 or 6.
			DialogUtil.showEditTextDialog(this, null, "请输入驾驶时长(单位：年)", "请输入", null,index+"");

		}else if(index==3){
			DialogUtil.showEditTextDialog(this, null, "请输入薪资标准(单位：元/月)", "请输入", null,index+"");

		}else if(index==6){
			DialogUtil.showEditTextDialog(this, null, "请输入手机号", "请输入", null,index+"");
		}

		else{
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(index);
			String text = (String) map.get("text");
			String value = (String) map.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑"+text);
			// Rows reaching here are 0, 4 and 5; the remark (5) gets 80 characters, the others 11.
			intent.putExtra("maxLength",5==index ?80:11);
			intent.putExtra("content", value);
			startActivityForResult(intent, 0);
		}
	}
	@Override
	public BaseAdapter getAdapter() {
		return new PostJobAdapter(activity, list);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs the tag from doClickListItem; request code 0 with data replaces the row's value,
		// anything else only refreshes.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem((Integer)listView.getTag());
		if(requestCode == 0){
			if(data!=null){
				String content = data.getStringExtra("content");
				map.put("value", content);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onCitySelect(String region) {
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem((Integer)listView.getTag());
		String city = cityWindow.getCityPicker().getCity();
		String province = cityWindow.getCityPicker().getProvince();
		// The region is shown, while province, city and "couny" travel as extra keys for
		// submission.
		map.put("value", region);
		map.put("province",province);
		map.put("city",city);
		map.put("couny",cityWindow.getCityPicker().getCouny());
		((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog d = (AlertDialog) dialog;
		// Other buttons are ignored, and on invalid input the toast is the only effect.
		if(which == DialogInterface.BUTTON_POSITIVE){
			EditText et_content = (EditText) d.findViewById(R.id.et_content);
			String content = et_content.getText().toString();
			if("2".equals(et_content.getTag())){
				if(!InputMatch.isNumeric(content)){
					showToast("请输入有效的数字");
				}else{
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(2);
					map.put("value", content+"年");
					map.put("time", content);
					((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}else if("3".equals(et_content.getTag())){
				if(!InputMatch.isNumeric(content)){
					showToast("请输入有效的数字");
				}else{
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(3);
					// Input "3000" shows "3000元/月" while "price" holds "3000".
					map.put("value", content+"元/月");
					map.put("price",content);
					((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}else if("6".equals(et_content.getTag())){
				// The phone is checked with InputMatch.isMobileNO and stored as typed.
				if(!InputMatch.isMobileNO(content)){
					showToast("请输入有效电话");
				}else{
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(6);
					map.put("value", content+"");
					((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}
}
