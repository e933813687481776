/*
 * Runs a shop publish form of six label/value rows, with rows 2 to 4 prefilled from the current
 * user's region, mobile and user name. Depending on its position, tapping a row opens a text
 * editor, the service type dialog or the photo picker. The list view's tag remembers the tapped
 * row so onActivityResult can write the result back, and the dialog handler always writes to row
 * 1. Sending checks that every row has a value, posts the first five values with location and user
 * fields, and uploads the picked pictures with the request.
 */
package qlsl.androiddesign.view.subview.activityview;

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
import qlsl.androiddesign.activity.subactivity.RepairShoppingReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.RecruitReleasAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.http.xutils.Protocol;
import qlsl.androiddesign.listener.OnUploadFileListener;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.util.runfeng.SelectServerTypeDialog;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

public class RepairShoppingReleaseView extends ListWapBaseView<HashMap<String, Object>,  RepairShoppingReleaseActivity>{
	private SelectServerTypeDialog dialog;
	/**
	 * Pictures from the latest pick. The send only uploads when this list is non-empty.
	 */
	private List<File>files=new ArrayList<File>();
	public RepairShoppingReleaseView(RepairShoppingReleaseActivity context) {
		super(context);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("商家发布");
	}

	@Override
	protected void initData() {
		
		setListViewData();
		// Rows are added before the base class's initData runs.
		super.initData();
	}

	private void setListViewData() {
		String[]name={"店铺名","服务类型","商家地址","商家电话","老板姓名","添加图片"};
		// Rows 1 and 5 start empty. Row 1 is filled by the service type dialog and row 5 by the
		// photo picker. A null mobile or username stays null, which fails the empty check.
		String[]value={"不限","",UserMethod.getUser().getProvincename()+UserMethod.getUser().getCityname()+UserMethod.getUser().getAreaname(),UserMethod.getUser().getMobile(),UserMethod.getUser().getUsername(),""};
		for (int i = 0; i < name.length; i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("text", name[i]);
			map.put("value", value[i]);
			list.add(map);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_item:
			doClickListItem(v);
			break;
		case R.id.send:
			doClickSendPost(v);
			break;
		case R.id.dialog_list_item:
			doClickDialogListItem(v);
			break;
		}
	}
	/**处理服务类型选择*/
	private void doClickDialogListItem(View v) {
		dialog.dismiss();
    	String value=dialog.getSelectItem(v);
    	// The chosen service type goes into row 1, the row that opens this dialog.
    	list.get(1).put("value", value);
    	notifyDataSetChanged();
	}
	/**处理发送消息*/
    private void doClickSendPost(View v) {
    	for(HashMap<String, Object>map:list){
    		Object obj=map.get("value");
    		// Every row, the photo row included, needs a non-empty value. The first blank row
    		// stops the send with a toast.
    		if(obj!=null&&!TextUtils.isEmpty(obj.toString())){
    			continue;
    		}
    		showToast("请输入");
    		return;
    	}
		String[]key={"businessname","servertype","address","mobile","bossname"};
		HttpProtocol protocol=new HttpProtocol();
		protocol.setMethod("publishquicklyrepair");//商家发布
		// Keys map by index to rows 0 to 4. Row 5, the photo count, is not sent as a parameter.
		for (int i = 0,length=key.length; i <length; i++) {
			HashMap<String, Object>map=list.get(i);
			protocol.addParam(key[i], map.get("value"));
		}
		protocol.addParam("province", Constant.province+"");
		protocol.addParam("city", Constant.city+"");
		protocol.addParam("longitude", Constant.longitude+"");
		protocol.addParam("latitude", Constant.latitude+"");
		protocol.addParam("type","1");
		protocol.addParam("fuserid", UserMethod.getUser().getUserId());
		protocol.removeUserParam();//去掉userId
    	// Pictures are required. Without them only a toast shows and nothing is uploaded.
    	if(files.size()>0){
        	setProgressBarText("正在发布");
        	showProgressBar();
    		protocol.uploadFiles(files, Protocol.FileType.PICTURE, listener);
    	}else{
    		showToast("请上传图片");
    	}
	}
	private OnUploadFileListener listener=new OnUploadFileListener() {
		@Override
		public void onSuccess(JSONObject jo) {//成功后刷新列表和关闭activity
			setRefresh(true);
			activity.finish();
		}
		@Override
		public String getShowToastMessage() {
			return "正在审核中";
		}
	};
	/**显示服务类型选择框*/
	private void showQuickOption(){
		dialog = new SelectServerTypeDialog(activity);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**处理点击列表项*/
	private void doClickListItem(View v){
    	int position=listView.getPositionForView(v);
    	// The position is kept in the tag so onActivityResult knows which row map to update.
    	listView.setTag(position);
    	// The last row opens the photo picker and row 1 the service type dialog. Every other row
    	// goes to EditActivity with request code 0.
    	if(listView.getCount()-1==position){
    		//选择照片
        	doClickSelectPhoto();
    	}else if(1==position){
    		showQuickOption();//显示服务类型选择框
    	}else{
        	HashMap<String, Object>map=(HashMap<String, Object>)listView.getAdapter().getItem(position);
        	String key=(String) map.get("text");
        	String val=(String) map.get("value");
        	Intent intent=new Intent(activity,EditActivity.class);
        	intent.putExtra("title","编辑"+key);
        	intent.putExtra("content", val);
        	// Every edited row gets the same limit of 11.
        	int length=11;
        	intent.putExtra("maxLength", length);
        	startActivityForResult(intent, 0);
    	}
	}
	/**选择图片*/
	public void doClickSelectPhoto(){
		Intent intent = new Intent(activity, PhotoSelectorActivity.class);
		// The picker result comes back with request code 1003, which onActivityResult matches.
		// key_max passes 10 to the picker.
		intent.putExtra("key_max", 10);
		String secondDir=FileNameUtils.getAccountSecondDir();
		String prefixName=FileNameUtils.getAccountPrefixName(activity);
		intent.putExtra("secondDir", secondDir);//指定文件夹位置（二级）
		intent.putExtra("prefixName", prefixName);//指定文件夹名称前缀
		startActivityForResult(intent, 1003);
	}

	@Override
    public BaseAdapter getAdapter(){
    	// Each call wraps the current list in a new adapter.
    	return new RecruitReleasAdapter(activity,list);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The row is looked up from the tag before the request code is checked, so a row must have
		// been tapped first.
		HashMap<String, Object>map=(HashMap<String, Object>)listView.getAdapter().getItem((Integer)listView.getTag());
		if(requestCode==0){
			// Request 0 stores the edited text whenever data comes back, whatever the result code.
			if(data!=null){
				String val=data.getStringExtra("content");
				map.put("value", val);
			}
		}
		else if (requestCode == 1003 && resultCode == activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if(bundle==null){
					showToast("无法加载图片");
					return ;
				}
				List<PhotoModel> selectPhotos=(List<PhotoModel>) bundle.getSerializable("photos");
				// An empty pick leaves both files and the row value unchanged.
				if(selectPhotos.size()>0){
					files.clear();
					for(PhotoModel model:selectPhotos){
						// Each pick replaces the earlier files. The row text counts the latest
						// pick, for example 3 photos gives "3/9".
						files.add(new File(model.getOriginalPath()));
					}
					String val=selectPhotos.size()+"/9";
					map.put("value", val);
				}
		}
		// Refreshes the list for every result, even when no row changed.
		notifyDataSetChanged();
	}
}
