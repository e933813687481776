/*
 * Feeds the shop profile page with rows of maps; every row is rendered by CarSellAdapter
 * unchanged.
 */
package qlsl.androiddesign.adapter.subadapter;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.commonadapter.CarSellAdapter;

/**
 * 商铺简介：主营类型、地址、电话，与卖车表单同样的行
 */
public class ShopsFirstAdapter extends CarSellAdapter {

	public ShopsFirstAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}
}
