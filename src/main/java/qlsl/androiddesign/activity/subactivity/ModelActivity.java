/*
 * Creates a ModelView and hands it list data. A successful queryModelList network reply is passed
 * through as is. onOtherSucceed for the same operation builds local placeholder data and shows it
 * instead.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.CarModel;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ModelView;

public class ModelActivity extends BaseActivity {
	private ModelView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		functionView = new ModelView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String operation, Object object) {
		if (operation.equals("queryModelList")) {
			functionView.showData(object);
		}
	}

	@Override
	public void onOtherSucceed(String operation, Object object) {
		if (operation.equals("queryModelList")) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			List<CarModel> list = new ArrayList<CarModel>();
			int pageIndex = 1;
			int pageSize = 999;
			// Page 1 with size 999, so all 50 entries fit on a single page.
			Pager pager = PagerUtils.createPager(pageIndex, pageSize);
			// The list goes into the map before it is filled; the map holds the same list, so the
			// added entries still reach showData.
			item.put("list", list);
			item.put("pager", pager);
			if (list.size() == 0) {
				for (int i = 0; i < 50; i++) {
					CarModel data = new CarModel();
					// Names run from 型号1 for i = 0 to 型号50 for i = 49.
					data.setName("型号" + (i + 1));
					list.add(data);
				}
			}
			functionView.showData(item);
		}
	}

}
