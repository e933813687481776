/*
 * Wraps a subclass's FunctionView in a FrameLayout that is created once and returned from every
 * onCreateView. initLazy fills it the first time the fragment is both created and visible,
 * whichever of onCreateView or setUserVisibleHint(true) comes second, and passes it the bundle
 * from the latest onCreateView.
 */
package qlsl.androiddesign.fragment.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 懒加载：先返回一个空容器，Fragment 可见时才调用一次 onCreateViewLazy 并放入 view
 */
public abstract class LazyFragment2 extends BaseFragment
{
	private FrameLayout layout;

	private Bundle savedInstanceState;

	private boolean isInit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.savedInstanceState = savedInstanceState;
		if (layout == null)
		{
			layout = new FrameLayout(getActivity());
		}
		else if (layout.getParent() != null)
		{
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		// The hint defaults to true outside a pager, so such fragments initialize at once.
		if (getUserVisibleHint())
		{
			initLazy();
		}
		return layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// A pager can set the hint before any view exists; the null check leaves that case to
		// onCreateView.
		if (isVisibleToUser && layout != null)
		{
			initLazy();
		}
	}

	private void initLazy()
	{
		if (isInit)
		{
			return;
		}
		isInit = true;
		onCreateViewLazy(savedInstanceState);
		FunctionView<?> functionView = getFunctionView();
		// The subclass must build its FunctionView inside onCreateViewLazy; if it is still null
		// here, nothing is added and isInit blocks any retry.
		if (functionView != null && functionView.view != null)
		{
			if (functionView.view.getParent() != null)
			{
				((ViewGroup) functionView.view.getParent()).removeView(functionView.view);
			}
			layout.addView(functionView.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	protected void onCreateViewLazy(Bundle savedInstanceState)
	{
	}
}
