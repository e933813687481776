/*
 * Drives the screen for editing a used-equipment listing. It shows a 13-row list built from the
 * CarDetail handed to the activity. Tapping a row opens a picker, a dialog or another activity,
 * and each result is written back into that row's HashMap before the adapter is refreshed. Row
 * positions are hard-coded in doClickListItem, onActivityResult, the dialog handler and submit, so
 * they must stay in step with the array order in setListViewData. Photos come from
 * queryUsedCarPhotoList into showData, which fills the url list kept as the ListView tag and the
 * parallel photoids list. Submit checks for placeholder values, sends every keyed row plus the
 * location fields, and uploads only files whose path contains "storage".
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import qlsl.androiddesign.activity.commonactivity.PhotoUpdateActivity;
import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.activity.subactivity.CarBuyActivity;
import qlsl.androiddesign.activity.subactivity.ModelActivity;
import qlsl.androiddesign.activity.subactivity.ModifySellVehicleActivity;
import qlsl.androiddesign.adapter.commonadapter.CarSellAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.entity.otherentity.FileType;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.library.datepicker.TimePopupWindow;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.AppMethod;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class ModifySellVehicle extends FunctionView<ModifySellVehicleActivity> implements CityPopupWindow.OnCitySelectListener, TimePopupWindow.OnTimeSelectListener {
	private Utils utils = Utils.getInstance();
	private CityPopupWindow cityWindow;
	private TimePopupWindow timeWindow;
	/**
	 * Set only by a BrandActivity result. Until a brand is picked again, row 2 (model) will not
	 * open, even though the listing already has a brand.
	 */
	private CarBrand brand;
	private ListView listView;
	private CarDetail item;
	/**
	 * Server photo ids, appended in the same order as the IMAGE urls. They are passed to the photo
	 * editor and read by index at submit.
	 */
	private List<String>photoids=new ArrayList<String>();
	public ModifySellVehicle(ModifySellVehicleActivity activity) {
		super(activity);
		setContentView(R.layout.activity_sell_vehicle_new);
	}
	@Override
	protected void initView(View view) {
		setTitle("二手车修改");
		listView = (ListView) findViewById(R.id.listView);
		((Button) findViewById(R.id.btn_sell)).setText("确认修改");
		findViewById(R.id.ll_check).setVisibility(View.GONE);
		cityWindow = new CityPopupWindow(activity, this);
		timeWindow = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// initData reads item to query photos and build the rows, so it must be set before then.
		item=(CarDetail)utils.getItem(activity);
	}

	@Override
	protected void initData() {
		CarService.queryUsedCarPhotoList(item.getUsedcarid(),this,activity);
		// setImages reads row 8 from the adapter, so the photo result must arrive after this has
		// built the list.
		setListViewData();
	}

	@Override
	protected void initListener() {
		timeWindow.setOnTimeSelectListener(this);
	}

	@Override
	public <T> void showData(T... t) {
			// Only a List result is handled, and it is taken as the FileType photo list.
			if(t[0] instanceof List){
				List<FileType>list=(List<FileType>) t[0];
				setImages(list);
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
		case R.id.tv_check:
			doClickCheckView(view);
			break;
		case R.id.btn_sell:
			doClickSellView();
			break;

		}
	}
	private void setImages(List<FileType>list){
		ArrayList<String>urls=new ArrayList<String>();
		// Non-IMAGE entries are skipped for both lists, which keeps urls and photoids
		// index-aligned.
		for(FileType item:list){
			if(item.getType().equals("IMAGE")){
				urls.add(item.getUrl());
				photoids.add(item.getPhotoid());
			}
		}
		// Row 8 is the photo row: with 3 IMAGE entries it shows "(3/9)". The tag carries the
		// urls to the photo editor and to submit.
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(8);
		map.put("value", "(" + urls.size() + "/9)");
		((CarSellAdapter)listView.getAdapter()).notifyDataSetChanged();
		listView.setTag(urls);
	}
	/**
	 * 切换选中状态
	 */
	private void doClickCheckView(View view) {
		// The activated flag is read at submit and sent as istop.
		view.setActivated(!view.isActivated());
	}

	/**
	 * 设置listview
	 */
	private String[] names, keys, values;
	public void setListViewData() {
		keys = new String[] { "title", "brands", "modelno", "type", null, "price", "usedtime", "years", null,
				"contacter", "mobile", "sex", "remark" };
		names = new String[] { "标题", "品牌", "型号", "类型", "设备所在地", "价格", "使用小时数", "出厂年限", "设备照片", "联系人","手机号", "身份", "备注" };
		// The location row joins the three levels, so "广东" + "广州" + "天河" shows "广东广州天河". Row 8
		// stays at the placeholder 请选择 until setImages replaces it with a count, and while it
		// does, submit refuses.
		values = new String[] { item.getTitle(), item.getBrands(), item.getModelno(),
				item.getType(),item.getProvince()+item.getCity()+item.getArea(), item.getPrice()+"万元", item.getUsedtime()+"小时", item.getYears(), "请选择", item.getContacter(),
				item.getMobile(), item.getSex(), item.getRemark() };
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			// Each row map holds text (the label), value (the display string) and key (the request
			// parameter name).
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", names[i]);
			map.put("value", values[i]);
			map.put("key", keys[i]);
			list.add(map);
		}
		CarSellAdapter adapter = new CarSellAdapter(activity, list);
		listView.setAdapter(adapter);
		setDefaultValue();
	}
	/**
	 * 设置默认值
	 */
	private void setDefaultValue(){
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(4);
		map.put("province", item.getProvince());
		map.put("city", item.getCity());
		map.put("couny", item.getArea());
		HashMap<String, Object> map1 = (HashMap<String, Object>) listView.getAdapter().getItem(5);
		map1.put("value", item.getPrice()+"万元");
		map1.put("price", item.getPrice()+"");
		HashMap<String, Object> map2 = (HashMap<String, Object>) listView.getAdapter().getItem(6);
		map2.put("value", item.getUsedtime()+"小时");
		map2.put("usedtime", item.getUsedtime()+"");
	}
	/**
	 * 位置1选择品牌，2选择型号，3选择类型，4选择所在地，5输入价格，6输入小时数，7选择年限，8编辑照片，9、10输入联系人和手机号，11选择身份，其余为编辑文本
	 */
	private void doClickListItem(View view) {
		// The position doubles as the request code and the dialog tag, so every result is routed
		// back to the same row.
		int i = listView.getPositionForView(view);
		if (i == 1) {
			startActivityForResult(BrandActivity.class, i);
		} else if (i == 2) {
			if (brand == null) {
				showToast("请选择品牌");
			} else {
				Intent intent = new Intent(activity, ModelActivity.class);
				intent.putExtra("brandId", brand.getId());
				startActivityForResult(intent, i);
			}
		} else if (i == 3) {
			startActivityForResult(CarBuyActivity.class, i);
		} else if (i == 4) {
			cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (i == 5) {
			// Dialog results for rows 5, 6, 9 and 10 come back through onClick(DialogInterface,
			// int), not onActivityResult.
			DialogUtil.showEditTextDialog(this, null, "价格(单位：万元)", "请输入", null, i + "");
		} else if (i == 6) {
			DialogUtil.showEditTextDialog(this, null, "使用小时数(单位：小时)", "请输入", null, i + "");
		} else if (i == 7) {
			timeWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if (i == 8) {
			List<String>urls=(List<String>) listView.getTag();
			Intent intent = new Intent(activity, PhotoUpdateActivity.class);
			// The ids and urls are sent together so the editor can match each photo to its id.
			intent.putExtra("urls", (Serializable)urls);
			intent.putExtra("type", 0);
			intent.putExtra("photoids", (Serializable)photoids);
			startActivityForResult(intent, i);
		} else if (i == 9) {
			DialogUtil.showEditTextDialog(this, null, "联系人", "请输入", null, i + "");
		}  else if (i == 10) {
			DialogUtil.showEditTextDialog(this, null, "手机号", "请输入", null, i + "");
		} else if (i == 11) {
			// The row's map and adapter are handed to the dialog. Nothing for row 11 is handled in
			// onActivityResult.
			HashMap<String, Object> map = (HashMap<String, Object>)listView.getAdapter().getItem(11);
			DialogUtil.showSexDialog(map,(CarSellAdapter)listView.getAdapter(),this);
		} else {
			// This branch covers rows 0 (title) and 12 (remark). Their EditActivity results return
			// with request code 0 or 12.
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(i);
			String text = (String) map.get("text");
			String value = (String) map.get("value");
			Intent intent = new Intent(activity, EditActivity.class);
			intent.putExtra("title", "编辑" + text);
			intent.putExtra("maxLength", 80);
			intent.putExtra("content", value);
			startActivityForResult(intent, i);
		}
	}

	/**
	 * 点击出售
	 */
	private void doClickSellView() {
		List<HashMap<String, Object>> list = ((CarSellAdapter) listView.getAdapter()).getList();
		// Any row still showing 请输入 or 请选择 stops submit before the progress bar appears.
		for (HashMap<String, Object> hashMap : list) {
			String value = (String) hashMap.get("value");
			if ("请输入".equals(value) || "请选择".equals(value)) {
				showToast("请将资料补充完整");
				return;
			}
		}
		setProgressBarText("正在修改");
		showProgressBar();
		HttpProtocol hp=new HttpProtocol().setMethod("editusedcar");
		for(int i=0,n=list.size();i<n;i++){
			// Null-keyed rows 4 and 8 are skipped. Rows 5 and 6 send the raw number stored beside
			// the display text: for price, "12.5" instead of "12.5万元".
			if(i!=4&&i!=8){
				HashMap<String, Object> map =list.get(i);
				String key=(String) map.get("key");
				String value;
				if(i==5){
					value=(String) map.get("price");
				} else if(i==6){
					value=(String) map.get("usedtime");
				}else{
					value=(String) map.get("value");
				}
				hp.addParam(key,value);
			}
		}
		// Location goes as three separate fields taken from the picker, not as the joined display
		// string.
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(4);
		hp.addParam("province",(String) map.get("province"));
		hp.addParam("city",(String) map.get("city"));
		hp.addParam("area",(String) map.get("couny"));
		boolean isTop=((TextView) findViewById(R.id.tv_check)).isActivated();
		List<String>urls=(List<String>) listView.getTag();
		List<File>files=new ArrayList<File>();
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<urls.size();i++) {//只上传本地存储中的图片
			String url=urls.get(i);
			if(!TextUtils.isEmpty(url)&&url.contains("storage")){
				files.add(new File(url));
				if(photoids.size()>i){
					sb.append(photoids.get(i)+",");
				}
			}
		}
		String str=sb.toString();
		// The trailing comma is dropped, so "3,7," becomes "3,7". If no id was collected,
		// oldphotoids is sent as null.
		if(str.contains(",")){
			str=sb.deleteCharAt(sb.length()-1).toString();
		}else{
			str=null;
		}
		hp.addParam("oldphotoids", str);
		hp.addParam("machinevision", "挖掘机");
		// The default user parameters are removed first, then fuserid and the listing id are
		// added. The result arrives in listener.
		hp.removeUserParam().addParam("fuserid", UserMethod.getUser().getUserId()).addParam("id", item.getUsedcarid()).addParam("istop",isTop).uploadFilesUnchecked(files, null, listener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 0 and 12 are the title and remark rows edited in EditActivity, which returns
		// "content".
		if (requestCode == 0 || requestCode == 12) {
			if (data != null) {
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
				map.put("value", data.getStringExtra("content"));
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		} else if (requestCode == 1) {
			if (data != null) {
				brand = (CarBrand) data.getSerializableExtra("brand");
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
				map.put("value", brand.getName());
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		} else if (requestCode == 2) {
			if (data != null) {
				String name = data.getStringExtra("name");
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
				map.put("value", name);
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		} else if (requestCode == 3) {
			if (data != null) {
				String name = data.getStringExtra("category");
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
				// The category is trimmed before display and before it is later sent as the type
				// value.
				map.put("value", name.trim());
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		}else if(requestCode==8){
			if(data!=null){
				List<String> urls=(List<String>) data.getSerializableExtra("urls");
				// Empty strings in the returned list are counted as free slots, not photos, so
				// ["a", "", "b"] shows (2/9). The full list, empties included, becomes the tag,
				// and submit skips the empty entries.
				int length=0;
				for(int i=0;i<urls.size();i++){
					if(!TextUtils.isEmpty(urls.get(i))){
						length++;
					}
				}
				listView.setTag(urls);
				String photo_num="("+length+"/9"+")";
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(requestCode);
				map.put("value", photo_num);
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog ad = (AlertDialog) dialog;
		// The EditText tag is the row position set in
		// doClickListItem.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			EditText et_content = (EditText) ad.findViewById(R.id.et_content);
			String text = et_content.getText().toString();
			// The price is parsed as a Double, so input "12" shows "12.0万元" and is sent as "12.0".
			if ("5".equals(et_content.getTag())) {
				if (!InputMatch.isPrice(text)) {
					showToast("请输入有效的价格");
					return;
				}
				Double price=Double.parseDouble(text);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(5);
				map.put("value", price + "万元");
				map.put("price", price + "");
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			}else if ("6".equals(et_content.getTag())) {
				if (!InputMatch.isNumeric(text)) {
					showToast("请输入有效的小时数");
					return;
				}
				// Parsing drops leading zeros, so "0300" is stored as 300.
				Integer hour=Integer.parseInt(text);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(6);
				map.put("value", hour + "小时");
				map.put("usedtime", hour + "");
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			} else if ("9".equals(et_content.getTag())) {
				if (TextUtils.isEmpty(text)) {
					showToast("未输入");
				} else if (text.length() > 4) {
					showToast("名字过长");
				} else {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(9);
					map.put("value", text);
					((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
				}
			} else if ("10".equals(et_content.getTag())) {
				if (!InputMatch.isMobileNO(text)) {
					showToast("请输入有效的手机号");
					return;
				}
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(10);
				map.put("value", text);
				((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
			} 
		}
	}

	@Override
	public void onTimeSelect(Date date) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(7);
		// Only the first '-'-separated field of the formatted date is kept as the year value.
		map.put("value", AppMethod.formatDate(date, '-').split("-")[0]);
		((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onCitySelect(String city) {
		// The city argument is only the display text. The picker's three levels are read back and
		// stored separately for submit.
		HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(4);
		String currentCity = cityWindow.getCityPicker().getCity();//二级
		String currentProvince=cityWindow.getCityPicker().getProvince();//一级
		map.put("value", city);
		map.put("province", currentProvince);
		map.put("city", currentCity);
		map.put("couny", cityWindow.getCityPicker().getCouny());//三级
		((CarSellAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
	/**
	 * On success the screen is marked for refresh and then closed, and the toast shows "更新成功".
	 */
	private OnUploadFileListener listener = new OnUploadFileListener() {

		@Override
		public void onSuccess(JSONObject jo) {
			setRefresh(true);
			activity.finish();
		}

		@Override
		public String getShowToastMessage() {
			return "更新成功";
		}
	};
}
