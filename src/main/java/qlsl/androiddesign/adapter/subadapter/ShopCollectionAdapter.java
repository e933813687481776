/*
 * Shows the same business rows as AllShoppingListAdapter but overrides showCancel, so each row's
 * cancel button is visible.
 */
package qlsl.androiddesign.adapter.subadapter;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;

/**
 * 店铺收藏：商家行加取消收藏按钮
 */
public class ShopCollectionAdapter extends AllShoppingListAdapter {

	public ShopCollectionAdapter(BaseActivity activity, List<BusinessDetail> list) {
		super(activity, list);
	}

	@Override
	protected boolean showCancel() {
		return true;
	}
}
