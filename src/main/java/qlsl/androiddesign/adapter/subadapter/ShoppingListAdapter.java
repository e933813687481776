/*
 * Keeps ShoppingListNewAdapter's row binding but inflates listitem_shopping_search through the
 * protected constructor, so that layout must hold the same view ids.
 */
package qlsl.androiddesign.adapter.subadapter;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;

/**
 * 搜索结果中的商品，行点击为 layout_group（list_item 属于帖子行）
 */
public class ShoppingListAdapter extends ShoppingListNewAdapter {

	public ShoppingListAdapter(BaseActivity activity, List<ShoppingDetail> list) {
		super(activity, list, R.layout.listitem_shopping_search);
	}
}
