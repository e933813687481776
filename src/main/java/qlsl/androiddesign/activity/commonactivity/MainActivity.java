/*
 * Home screen with five tab fragments kept in one array and switched by hiding and showing them.
 * setCurrentItem hides the other tabs, pauses the old tab, adds or shows the new one, recolours
 * the tab labels and resumes the new tab. getFunctionView returns the current tab's view, so
 * BaseActivity's click and result forwarding reaches that tab. The current index is saved across
 * recreation, and fragments are found again by tag.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab1;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab2;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab3;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab4;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab5;
import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 首页：首页、商城、论坛、评估、二手车五个标签，点击与返回结果交给当前标签的界面
 */
public class MainActivity extends BaseActivity
{
	/**
	 * Position in this array is the tab index used by fragments, createFragment and getTag.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4, R.id.main_tab5 };

	private final TabFragment[] fragments = new TabFragment[TAB_IDS.length];

	/**
	 * -1 means no tab yet, so the first setCurrentItem(0) is not skipped as a repeat.
	 */
	private int currentItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FragmentManager manager = getSupportFragmentManager();
		for (int index = 0; index < fragments.length; index++)
		{
			// After recreation the manager restores fragments itself, and finding them by tag
			// avoids adding a second copy. Tabs never opened stay null.
			fragments[index] = (TabFragment) manager.findFragmentByTag(getTag(index));
		}
		setCurrentItem(savedInstanceState == null ? 0 : savedInstanceState.getInt("currentItem", 0));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("currentItem", currentItem);
	}

	private static String getTag(int index)
	{
		// Index 0 gives "tab1" and index 4 gives "tab5".
		return "tab" + (index + 1);
	}

	private TabFragment createFragment(int index)
	{
		switch (index)
		{
			case 0:
				return new FragmentTab1();
			case 1:
				return new FragmentTab2();
			case 2:
				return new FragmentTab3();
			case 3:
				return new FragmentTab4();
			default:
				return new FragmentTab5();
		}
	}

	public void setCurrentItem(int item)
	{
		// Out-of-range indexes and taps on the already active tab do nothing.
		if (item < 0 || item >= fragments.length || item == currentItem)
		{
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int index = 0; index < fragments.length; index++)
		{
			if (index != item && fragments[index] != null && !fragments[index].isHidden())
			{
				transaction.hide(fragments[index]);
			}
		}
		// The old tab is paused only if its view exists.
		if (currentItem >= 0 && fragments[currentItem] != null && fragments[currentItem].getFunctionView() != null)
		{
			fragments[currentItem].onTabPause();
		}
		if (fragments[item] == null)
		{
			fragments[item] = createFragment(item);
			// Created lazily on first visit and added with its tag so it can be found after
			// recreation.
			transaction.add(R.id.main_content, fragments[item], getTag(item));
		}
		else
		{
			transaction.show(fragments[item]);
		}
		// Allows committing even after state has been saved, at the cost that the change may be
		// lost.
		transaction.commitAllowingStateLoss();
		// Runs the transaction now rather than on a later pass of the main loop.
		manager.executePendingTransactions();
		// Set only after the commit, so the pause check above still refers to the previous tab.
		currentItem = item;
		for (int index = 0; index < TAB_IDS.length; index++)
		{
			TextView tab = (TextView) findViewById(TAB_IDS[index]);
			tab.setActivated(index == item);
			// The active tab label is orange #F08300 and the rest are gray #666666.
			tab.setTextColor(index == item ? Color.parseColor("#F08300") : Color.parseColor("#666666"));
		}
		if (fragments[item].getFunctionView() != null)
		{
			fragments[item].onTabResume();
		}
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * 当前标签的界面
	 */
	@Override
	public FunctionView<?> getFunctionView()
	{
		// Null before any tab is shown or while the current slot is empty.
		if (currentItem < 0 || fragments[currentItem] == null)
		{
			return null;
		}
		return fragments[currentItem].getFunctionView();
	}

	@Override
	public void onClick(View v)
	{
		for (int index = 0; index < TAB_IDS.length; index++)
		{
			if (v.getId() == TAB_IDS[index])
			{
				setCurrentItem(index);
				return;
			}
		}
		if (v.getId() == R.id.btn_right)
		{
			startActivity(MemberCenterActivity.class);
			return;
		}
		super.onClick(v);
	}
}
