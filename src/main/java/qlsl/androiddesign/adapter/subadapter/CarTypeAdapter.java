/*
 * Adds nothing to PublishTypeSecondAdapter: it passes the activity and the list of maps straight
 * through, so its rows are the same.
 */
package qlsl.androiddesign.adapter.subadapter;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;

/**
 * 国产 / 进口，与发布类型的文字行相同
 */
public class CarTypeAdapter extends PublishTypeSecondAdapter {

	public CarTypeAdapter(BaseActivity activity, List<HashMap<String, Object>> list) {
		super(activity, list);
	}
}
