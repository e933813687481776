/*
 * Creates and caches one fragment per tab position in a static map, so repeated calls for the same
 * position return the same instance. Position 0 gives AllShoppingListFragment and position 1 gives
 * FirstCategoryFragment. Any other position stores null in the map and returns null.
 */
package qlsl.androiddesign.util.other;

import java.util.HashMap;

import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.commonfragment.AllShoppingListFragment;
import qlsl.androiddesign.fragment.commonfragment.FirstCategoryFragment;
import qlsl.androiddesign.util.commonutil.Log;

public class FragmentFactory {

	public static HashMap<Integer, BaseFragment> sFragmentMap = new HashMap<>();

	public static BaseFragment createFragment(int pos) {

		try {
			if(sFragmentMap == null) sFragmentMap = new HashMap<>();
			BaseFragment fragment = sFragmentMap.get(pos);
			//存在直接返回在做操作
			if (fragment==null) {
				switch (pos) {
					case 0:// 首页
						fragment = new AllShoppingListFragment();
						break;
					case 1:// 分类
						fragment = new FirstCategoryFragment();
						break;
				}
				sFragmentMap.put(pos, fragment);
			}
			return fragment;
		} catch (Exception e) {
			// An exception during creation is logged, and the method then returns null.
			Log.e("zcj",e);
		}
		return null;
	}


}
