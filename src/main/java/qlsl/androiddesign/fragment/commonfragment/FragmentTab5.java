/*
 * Tab fragment that builds its view once, caches it in functionView, and returns that same view on
 * every onCreateView call after detaching it from any earlier parent. It subscribes to the event
 * bus: a true Boolean event starts a used-car list query. Results named queryUsedCarList or
 * queryBannerList both go to the view's showData.
 */
package qlsl.androiddesign.fragment.commonfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.TabView5;

public class FragmentTab5 extends TabFragment {
	private TabView5 functionView;

	@Override
	protected void initUIConfig(BaseFragment.FragmentConfig fragmentConfig) {
		fragmentConfig.isApplyEventBus = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (functionView == null) {
			ViewGroup contentView = (ViewGroup) inflater.inflate(
					R.layout.tab5, null);
			// This onCreateView(inflater) call has one argument, so it resolves to a different
			// overload and does not recurse into this method.
			functionView = new TabView5(this, onCreateView(inflater),
					contentView);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) functionView.view.getParent();
		// An Android View can have only one parent, so the cached view must be removed from the
		// old container before the framework attaches it again.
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
		if (ProtocolStr.equals("queryUsedCarList")) {
			functionView.showData(values);
		}else if (ProtocolStr.equals("queryBannerList")){
			functionView.showData(values);
		}
	}

	//要传递的消息 的类
	public void onEvent(Boolean is) {
		showToast("onEvent");
		if(is) {
			// Passes null for the first three arguments and page-like value 1, with the view and
			// this fragment as the listener.
			CarService.queryUsedCarList(null,null,null,1,functionView,this);
		}
	}
}
