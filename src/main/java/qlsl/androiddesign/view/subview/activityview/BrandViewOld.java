/*
 * Shows a list of car brands fetched by CarService and hands the tapped brand back to the activity
 * that opened this screen. The base view supplies the pull-to-refresh list and the list field, and
 * getAdapter wraps that list in a BrandAdapter.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.adapter.subadapter.BrandAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class BrandViewOld extends PeopleCenterBaseView<CarBrand, BrandActivity> {

	public BrandViewOld(BrandActivity activity) {
		super(activity);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("品牌");
	}

	@Override
	protected void initData() {
		super.initData();
		// This view is passed as the callback, so the brands come back through the base view's
		// data handling that fills list.
		CarService.queryBrand(this, activity);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击品牌项
	 */
	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(
				view);
		// The position from the refreshable list indexes the adapter, so the item is the CarBrand
		// shown in the tapped row.
		CarBrand item = (CarBrand) refreshView.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.putExtra("brand", item);
		// The brand travels as the "brand" extra under RESULT_CANCELED, so a caller that wants the
		// brand reads the extra rather than testing for RESULT_OK.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BrandAdapter(activity, list);
	}

}
