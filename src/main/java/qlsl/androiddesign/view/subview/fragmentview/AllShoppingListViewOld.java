/*
 * Shows a paged list of businesses for a TabFragment in the main screen, using the list, pager and
 * list view of the list base class. Loading starts at page 1 with no name or main-business filter,
 * and nextPager requests the page after the one in pager. Each query goes through
 * AllShoppingListService with this view and the fragment. Tapping a row's group layout opens the
 * shop screen for the business in that row. Unlike AllShoppingListView, it takes the activity as a
 * separate argument and has no call to reload page 1.
 */
package qlsl.androiddesign.view.subview.fragmentview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingshopsActivity;
import qlsl.androiddesign.adapter.subadapter.AllShoppingListAdapter;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.fragment.commonfragment.TabFragment;
import qlsl.androiddesign.http.service.subservice.AllShoppingListService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView2;

/**
 * 所有商城
 *
 */
public class AllShoppingListViewOld extends ListWapBaseView2<BusinessDetail, MainActivity> {

	public AllShoppingListViewOld(MainActivity activity, TabFragment fragment, ViewGroup rootView, ViewGroup contentView) {
		super(activity, fragment, rootView, contentView);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		hideTitleBar();
	}

	@Override
	protected void initData() {
		querybusinesslist(null, null, 1);
	}

	@Override
	protected void initListener() {
	}
	
	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.layout_group:
			doClickGroupView(view);
			break;
		}
	}
	
	public void querybusinesslist(String businessname, String businessmain, int NowPage){
		AllShoppingListService.querybusinesslist(businessname, businessmain, NowPage, this, fragment);
	}
	
	private void doClickGroupView(View view) {
		// The position of the row holding the tapped view indexes the list view's adapter, so the
		// item matches the row that was shown.
		int position = listView.getPositionForView(view);
		BusinessDetail business = (BusinessDetail) listView.getAdapter().getItem(position);
		startActivity(business, ShoppingshopsActivity.class);
	}

	@Override
	public BaseAdapter getAdapter() {
		return new AllShoppingListAdapter(activity,list);
	}

	public void nextPager() {
		// From page 2 this requests page 3. It needs pager to be set by a previous load.
		querybusinesslist(null, null, pager.getPageNo() + 1);
	}

}
