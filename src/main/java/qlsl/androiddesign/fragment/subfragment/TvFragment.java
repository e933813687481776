/*
 * Fragment for the TV home tab that caches its inflated view across onCreateView calls. On every
 * call it detaches the view from any old parent and resets the view's pager to its first page. It
 * does not override initUIConfig, so, unlike the other tab fragments shown, it does not turn on
 * the event bus.
 */
package qlsl.androiddesign.fragment.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.fragmentview.TvView;

/**
 *  功能说明：电视首页
 */
public class TvFragment extends TabFragment {
	private TvView functionView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (functionView == null) {
			Log.e("zcj","functionView == null");
			ViewGroup contentView = (ViewGroup) inflater.inflate(
					R.layout.fragment_test_vp, null);
			functionView = new TvView(this, onCreateView(inflater),
					contentView);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) functionView.view.getParent();
		if (parent != null) {
			Log.e("zcj","parent != null");
			parent.removeView(functionView.view);
		}

		if(functionView!=null){ 
			Log.e("zcj","1111");
			// Runs on every view creation, including reuse of the cached view, so coming back to
			// this tab always shows page 0.
			functionView.viewPager.setCurrentItem(0);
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
}
