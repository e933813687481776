/*
 * Shows the user's saved used cars from CarService in the base view's pull-to-refresh list. A row
 * tap opens the detail screen, and a row's uncollect button sends an uncollect request. Both
 * handlers find the row by asking the list which position holds the tapped view.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CarCollectActivity;
import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.adapter.subadapter.CollectCarAdapter;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class CarCollectView extends PeopleCenterBaseView<CarDetail, CarCollectActivity> {

	public CarCollectView(CarCollectActivity activity) {
		super(activity);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("二手车收藏");
	}

	@Override
	protected void initData() {
		super.initData();
		//查询二手车收藏列表
		CarService.queryCollectCarList(1, this, activity);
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
		case R.id.tv_uncollect:
			doClickUncollectView(view);
			break;
		default:
			break;
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return new CollectCarAdapter(activity, list);
	}
	
	/**
	 * 点击列表项
	 */
	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		CarDetail item = (CarDetail) refreshView.getAdapter().getItem(
				position);
		// 启动车辆详情界面
		startActivity(item, CarDetailActivity.class);
	}

	/**
	 * 点击取消收藏视图
	 */
	private void doClickUncollectView(View view) {
		// 获取到列表对象
		int position = refreshView.getRefreshableView()
				.getPositionForView(view);
		CarDetail item = (CarDetail) refreshView.getAdapter().getItem(
				position);
		// 发送取消收藏请求
		CarService.uncollectUsedCar(item.getCollectid(), this, activity);
	}
	
}
