/*
 * Hosts one MemberJobView over the fragment_job layout; queryJobList replies fill it, and after a
 * DeleteDeladVertises reply the view is asked to query the job list again.
 */
package qlsl.androiddesign.fragment.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinefen.wj.R;

import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.fragmentview.MemberJobView;

//功能说明：我发布的求职
public class MemberJobFragment extends TabFragment {
	private MemberJobView functionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once; a rebuilt page reuses the same view.
		if (functionView == null) {
			ViewGroup contentView = (ViewGroup) inflater.inflate(
					R.layout.fragment_job, null);
			functionView = new MemberJobView(this, onCreateView(inflater),
					contentView);
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) functionView.view.getParent();
		// Android refuses to add a child that already has a parent, so the cached view leaves its
		// old one.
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
		if (ProtocolStr.equals("queryJobList")) {
			functionView.showData(values);
		} else if (ProtocolStr.equals("DeleteDeladVertises")) {
			// Only this branch calls super, so the delete reply is toasted when it is a non-empty
			// String before the new query starts with argument 1.
			super.onNetWorkSucceed(ProtocolStr, values);
			functionView.queryJobList(1);
		}
	}
}
