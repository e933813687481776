/*
 * Base for tab fragments, giving empty onTabResume and onTabPause hooks for subclasses to
 * override.
 */
package qlsl.androiddesign.fragment.commonfragment;

import qlsl.androiddesign.fragment.basefragment.BaseFragment;

public abstract class TabFragment extends BaseFragment {

	public void onTabResume() {
	}

	public void onTabPause() {
	}
}
