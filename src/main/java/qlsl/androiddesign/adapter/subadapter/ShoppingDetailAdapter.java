/*
 * Adds nothing to CarDetailAdapter, so product detail rows use the same "name" and "content" maps
 * and the same layout.
 */
package qlsl.androiddesign.adapter.subadapter;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 商品详情信息行，与二手车详情相同
 */
public class ShoppingDetailAdapter extends CarDetailAdapter {

	public ShoppingDetailAdapter(BaseActivity activity, List<HashMap<String, String>> list) {
		super(activity, list);
	}
}
