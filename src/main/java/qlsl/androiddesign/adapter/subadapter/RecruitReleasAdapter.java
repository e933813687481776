/*
 * Reuses CarSellAdapter as is for the driver and merchant posting forms, passing the activity and
 * the list of maps straight through.
 */
package qlsl.androiddesign.adapter.subadapter;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.commonadapter.CarSellAdapter;

/**
 * 司机 / 商家发布表单，与卖车表单同样的行
 */
public class RecruitReleasAdapter extends CarSellAdapter {

	public RecruitReleasAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}
}
