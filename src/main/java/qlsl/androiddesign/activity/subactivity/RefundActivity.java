/*
 * A WebActivity whose inherited functionView is replaced by a RefundView.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.view.subview.commonview.RefundView;

/**
 * 退款 页面
 * 
 */
public class RefundActivity extends WebActivity {

	/**
	 * The RefundView is assigned only after WebActivity's onCreate completes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取功能View实例
		functionView = new RefundView(this);
	}
}
