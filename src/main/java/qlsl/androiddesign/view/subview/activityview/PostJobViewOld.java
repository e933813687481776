/*
 * Builds a seven-row job-seeking form as row maps and posts it with type "2" through
 * PostJobService once every row's "value" is non-empty. Row 1 opens the city popup, and every
 * other row opens EditActivity with request code 0. The tapped position is stored as the list
 * view's tag, so onActivityResult and onCitySelect know which row map to write. onActivityResult
 * also accepts request code 101 and builds a place name from two City extras.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.subactivity.PostJobActivity;
import qlsl.androiddesign.adapter.subadapter.PostJobAdapter;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.http.service.subservice.PostJobService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

/**发布求职
 */
public class PostJobViewOld extends ListWapBaseView<HashMap<String,Object>,PostJobActivity> implements CityPopupWindow.OnCitySelectListener{

	private CityPopupWindow cityWindow;

	public PostJobViewOld(PostJobActivity act) {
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
			// Only the phone row starts with a value; the other six, remark included, start as ""
			// and all must be edited before send.
			if(i==title.length-1){
				// A null mobile leaves the value null, so it must be filled before send.
				map.put("value",UserMethod.getUser().getMobile());

			}else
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
	public void doClickSendPost(View v) {

		for(HashMap<String, Object> map:list){
			Object value = map.get("value");
			// The first null or empty value stops the post with a toast.
			if(value == null|| TextUtils.isEmpty(value.toString())){
				showToast("请输入");
				return;
			}
		}

		PostJobService.insertAdvertises("2", list,this,activity);
	}

	public void doClickListItem(View v) {
		int index = listView.getPositionForView(v);
		listView.setTag(index);
		if(index==1){
			cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(index);
			String text = (String) map.get("text");
			String value = (String) map.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑"+text);
			// Index 5 allows 80 characters; every other row opened here gets 11, phone row 6
			// included.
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
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem((Integer)listView.getTag());
		if(requestCode == 0){
			if(data!=null){
				String content = data.getStringExtra("content");
				map.put("value", content);
			}
		}
		else if (requestCode == 101) {
			if (data != null) {
				City cityVo = (City) data.getExtras().get("city");
				City areaVo = (City) data.getExtras().get("city2");
				String area = "";
				if (areaVo != null) {
					area = areaVo.getArea_name()+activity.getString(R.string.single);
				}
				if (cityVo != null) {
					area += cityVo.getArea_name();
					map.put("value", area);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onCitySelect(String region) {
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem((Integer)listView.getTag());
		cityWindow.getCityPicker().getProvince();
		String city2 = cityWindow.getCityPicker().getCity();
		showToast("city2===="+city2);
		// Only the picker's city is stored as the row value; the region argument is not used and
		// no extra keys are added.
		map.put("value", city2);
		notifyDataSetChanged();
	}
}
