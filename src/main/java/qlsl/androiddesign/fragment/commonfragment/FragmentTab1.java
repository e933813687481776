/*
 * Hosts one TabView1 over the tab1 layout, reused across view recreation, and sends it
 * queryBannerList replies.
 */
package qlsl.androiddesign.fragment.commonfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.TabView1;

public class FragmentTab1 extends TabFragment {
	private TabView1 functionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created once; a rebuilt page gets back the same view rather than a fresh one.
		if (functionView == null) {
			ViewGroup contentView = (ViewGroup) inflater.inflate(
					R.layout.tab1, null);
			functionView = new TabView1(this, onCreateView(inflater),
					contentView);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) functionView.view.getParent();
		// addView throws IllegalStateException for a view that still has a parent, hence the
		// detach.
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
		// Other protocols are dropped and, with no super call, String replies are not toasted; the
		// name must be non-null.
		if (ProtocolStr.equals("queryBannerList")) {
			functionView.showData(values);
		}
	}
}
