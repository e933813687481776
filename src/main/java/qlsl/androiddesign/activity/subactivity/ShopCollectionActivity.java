/*
 * Hosts a ShopCollectionView. queryCollectBusinessList results are passed to its showData. After a
 * createCollectbusiness success, the list is requested again through MemberService, not edited
 * locally.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShopCollectionView;

/**
 * 我的收藏 店铺列表页面
 * 
 */
public class ShopCollectionActivity extends BaseActivity {
	/**
	 * Assigned in onCreate after super.onCreate, and this is what getFunctionView returns to the
	 * service call.
	 */
	private ShopCollectionView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new ShopCollectionView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Only these two exact tags are acted on.
		if (tag.equals("queryCollectBusinessList")) {
			functionView.showData(returnObj);
		} else if (tag.equals("createCollectbusiness")) {
			// Passes 1, the function view and this activity to
			// MemberService.queryCollectBusinessList, so the displayed list is rebuilt from a
			// fresh request.
			MemberService.queryCollectBusinessList(1, getFunctionView(), this);
		}
	}
}
