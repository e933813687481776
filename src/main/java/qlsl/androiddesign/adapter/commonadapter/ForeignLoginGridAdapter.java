/*
 * Adds nothing to ForumMenuAdapter, so third-party login entries are shown exactly as forum menu
 * items from the same list of maps.
 */
package qlsl.androiddesign.adapter.commonadapter;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.subadapter.ForumMenuAdapter;

/**
 * 第三方登录图标，与论坛菜单同样显示 "icon" 和 "text"
 */
public class ForeignLoginGridAdapter extends ForumMenuAdapter {

	public ForeignLoginGridAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}
}
