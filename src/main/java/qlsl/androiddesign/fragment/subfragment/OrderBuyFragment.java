/*
 * Fragment for the bought-orders tab, built on the same cached-view pattern as the other tab
 * fragments. It subscribes to the event bus. Order list results are shown in the view. A
 * successful confirm-receipt or delete-cancelled-order result is first passed to the base
 * handling, then reloads the order list. A "PayService" message event triggers the same reload.
 */
package qlsl.androiddesign.fragment.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import qlsl.androiddesign.entity.commonentity.MsgEvent;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.fragmentview.OrderBuyView;

//功能说明：购买的订单。
public class OrderBuyFragment extends TabFragment {
	private OrderBuyView functionView;

	@Override
	protected void initUIConfig(BaseFragment.FragmentConfig fragmentConfig) {
		fragmentConfig.isApplyEventBus = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (functionView == null) {
			ViewGroup contentView = (ViewGroup) inflater.inflate(
					R.layout.fragment_order_buy, null);
			functionView = new OrderBuyView(this, onCreateView(inflater),
					contentView);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) functionView.view.getParent();
		// The cached view may still be attached to the container from a previous creation, and a
		// View can have only one parent.
		if (parent != null) {
			parent.removeView(functionView.view);
		}

		return functionView.view;
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}


	@Override
	public void onTabResume() {
	}

	@Override
	public void onTabPause() {
	}

	@Override
	public void onNetWorkSucceed(String ProtocolStr, Object values) {
		if (ProtocolStr.equals("queryOrderList")) {
			functionView.showData(values);
		}else if (ProtocolStr.equals("createSurereceive")) {
			// Lets the base class handle the success before the list is refreshed.
			super.onNetWorkSucceed(ProtocolStr, values);
			// Reloads with the same arguments as the pay-event reload, so the list reflects the
			// receipt just confirmed.
			OrderService.queryOrderList(1, 1, functionView, this);
		}else if (ProtocolStr.equals("deleteCancelorder")){
			super.onNetWorkSucceed(ProtocolStr, values);
			OrderService.queryOrderList(1, 1, functionView, this);
		}
	}

	//要传递的消息 的类
	public void onEvent(MsgEvent msgEvent) {
		// Events of any other type are ignored.
		if (msgEvent.getMsgType().equals("PayService")){
			OrderService.queryOrderList(1, 1, functionView, this);
		}
	}
}
