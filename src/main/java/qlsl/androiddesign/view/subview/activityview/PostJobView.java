/*
 * Builds a seven-row job-seeking post form and submits it through PostJobService with type "2".
 * initData fills the shared list with one map per row, each holding "icon", "text" and "value".
 * Tapping a row stores its position as the list view's tag. The edit-screen result, the city pick
 * and the dialog confirm then write into the row map picked by that tag or by a fixed index. Send
 * only posts once every row's "value" is non-empty, and extra keys such as "time", "price",
 * "province", "city" and "couny" travel with the rows.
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
import qlsl.androiddesign.activity.subactivity.PostJobActivity;
import qlsl.androiddesign.adapter.subadapter.PostJobAdapter;
import qlsl.androiddesign.http.service.subservice.PostJobService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.runfeng.StringUtils;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

/**发布求职
 */
public class PostJobView extends ListWapBaseView<HashMap<String,Object>,PostJobActivity> implements CityPopupWindow.OnCitySelectListener{

	/**
	 * Created in initView with this view as listener, so a pick arrives in onCitySelect.
	 */
	private CityPopupWindow cityWindow;

	public PostJobView(PostJobActivity act) {
		super(act);
	}

	@Override
	protected void initView(View parent) {
		super.initView(parent);
		setTitle("发布求职");
		cityWindow = new CityPopupWindow(activity, this);
	}

	@Override
	protected void initData() {
		setListViewData();
		super.initData();
	}

	protected void setListViewData(){
		String[] title = new String[]{"标题","求职地区","驾驶时长","薪资标准","工作经验","备注","手机号"};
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
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("icon",icon[i]);
			map.put("text",title[i]);
			// Row 6 starts from the user's mobile and row 5 from a placeholder, so rows 0 to 4
			// start as "" and must be filled before send.
			if(i==title.length-1){
				// A null mobile stays null, so the empty check on send catches it.
				map.put("value",UserMethod.getUser().getMobile());

			}
			else if(i==title.length -2){
				map.put("value","暂无备注");
			}
			else
				map.put("value","");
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
	/**
	 * Stops at the first null or empty "value" with a toast and sends nothing; an untouched title
	 * row (index 0, value "") blocks the post.
	 */
	public void doClickSendPost(View v) {

		for(HashMap<String, Object> map:list){
			Object value = map.get("value");
			if(value == null||TextUtils.isEmpty(value.toString())){
				showToast("请输入");
				return;
			}
		}

		// The whole row list goes to the service, extra keys included.
		PostJobService.insertAdvertises("2", list,this,activity);
	}

	public void doClickListItem(View v) {
		// onActivityResult and onCitySelect read this tag back to know which row to update.
		int index = listView.getPositionForView(v);
		listView.setTag(index);
		if(index==1){
			cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if(index==2){
			// The trailing index string routes the confirmed text: onClick(DialogInterface)
			// compares the EditText's tag with "2", "3" and "6".
			DialogUtil.showEditTextDialog(this, null, "请输入驾驶时长(单位：年)", "请输入", null,index+"");

		}else if(index==3){
			DialogUtil.showEditTextDialog(this, null, "请输入薪资标准(单位：元/月)", "请输入", null,index+"");

		}else if(index==6){
			DialogUtil.showEditTextDialog(this, null, "请输入手机号", "请输入", null,index+"");

		}else{
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(index);
			String text = (String) map.get("text");
			String value = (String) map.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑"+text);
			// Only rows 0, 4 and 5 reach this branch; the remark (5) allows 80 characters, the
			// others 11.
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
		// The row is looked up before the request code is checked, so a tap must have set the tag
		// first. Only request code 0 with non-null data replaces the value; other results just
		// refresh.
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
		// The row shows the picker's region; province, city and "couny" are kept as extra keys in
		// the same row map.
		map.put("value", region);
		map.put("province",province);
		map.put("city",city);
		map.put("couny",cityWindow.getCityPicker().getCouny());
		((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		AlertDialog d = (AlertDialog) dialog;
		// Only the positive button acts; invalid input only shows a toast and leaves the row
		// unchanged.
		if(which == DialogInterface.BUTTON_POSITIVE){
			EditText et_content = (EditText) d.findViewById(R.id.et_content);
			String content = et_content.getText().toString();
			if("2".equals(et_content.getTag())){
				if(!InputMatch.isNumeric(content)){
					showToast("请输入有效的数字");
				}else{
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(2);
					// The shown value carries the unit while "time" keeps the bare number; input
					// "5" gives "5年" and "5".
					map.put("value", content+"年");
					map.put("time", content);
					((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}else if("3".equals(et_content.getTag())){
				if(!InputMatch.isNumeric(content)){
					showToast("请输入有效的数字");
				}else{
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(3);
					map.put("value", content+"元/月");
					map.put("price",content);
					((PostJobAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}else if("6".equals(et_content.getTag())){
				// The phone is checked with StringUtils.isMobileNo and stored as typed.
				if(!StringUtils.isMobileNo(content)){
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
