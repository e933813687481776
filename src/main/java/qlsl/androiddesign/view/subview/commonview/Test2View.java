/*
 * Builds a grid of three login entries, each an icon paired with its label by array index, and
 * hands the adapter to the activity through setAdapter for it to place. setGridViewData must be
 * called by the activity; the lifecycle hooks here do nothing, and the constructor sets no content
 * view.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.Test2Activity;
import qlsl.androiddesign.adapter.commonadapter.ForeignLoginGridAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

public class Test2View extends FunctionView<Test2Activity>{

	EditText test;
	
	public Test2View(Test2Activity activity) {
		super(activity);
	}

	@Override
	protected void initView(View contentView) {
	}
	
	public void setGridViewData(){
		// Both arrays must have the same length, because the loop indexes texts by the icon count.
		Integer[] textIcon = {R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_sina_on};
		String[] texts = {"QQ","微信","微博"};
		List<HashMap<String, Object>> textList = new ArrayList<HashMap<String,Object>>();
		for(int i = 0; i < textIcon.length; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", textIcon[i]);
			map.put("text", texts[i]);
			textList.add(map);
		}
		ForeignLoginGridAdapter adapter = new ForeignLoginGridAdapter(activity, textList);
		activity.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		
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
		
	}

}
