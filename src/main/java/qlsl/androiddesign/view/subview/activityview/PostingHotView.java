/*
 * Shows the hot-postings list inside the pull-to-refresh list supplied by PeopleCenterBaseView.
 * initData starts the first query; ForumService returns a HashMap with "list" and "pager" to
 * showData, which appends the items and updates the adapter. Tapping a row opens the detail
 * screen, and the right button opens the create screen. Both are started for a result, so
 * onActivityResult can clear the list and query again when a refresh is flagged.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.PostingHotActivity;
import qlsl.androiddesign.adapter.subadapter.PostingCategoryAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class PostingHotView extends PeopleCenterBaseView<Posting,PostingHotActivity>{
	
	public PostingHotView(PostingHotActivity activity) {
		super(activity);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("热帖");
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
	}

	@Override
	protected void initData() {
		super.initData();
		query();
	}

	@Override
	protected void initListener() {
		super.initListener();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <A> void showData(A... t) {
		// Results that are not HashMaps are ignored. The pager from the server replaces the stored
		// one for the base class's paging.
		if(t[0] instanceof HashMap) {
			HashMap<String,Object> map = (HashMap<String, Object>) t[0];
			List<Posting> list_result = (List<Posting>) map.get("list");
			pager = (Pager) map.get("pager");
			
			// Items are appended, not replaced, which is why onActivityResult clears the list
			// before it queries again.
			list.addAll(list_result);
			
			notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			doClickRightButton();
			break;
		case R.id.list_item:
			doClickListItem(view);
			break;
		}
	}
	
	private void query() {
		ForumService.queryPostingList(1,1,this,activity);
	}
	
	private void doClickRightButton() {
		startActivityForResult(PostingCreateActivity.class, 0);
	}
	
	private void doClickListItem(View view) {
		// The position is taken from the inner list view, and the item from the refresh view's
		// adapter.
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Posting item = (Posting) refreshView.getAdapter().getItem(position);
		
		Intent intent = new Intent(activity,PostingDetailActivity.class);
		intent.putExtra("data", item);
		startActivityForResult(intent, 0);
	}

	@Override
	public BaseAdapter getAdapter() {
		// The adapter wraps the shared list, so later changes show after notifyDataSetChanged.
		return new PostingCategoryAdapter(activity, list);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// On a flagged result, the refresh is passed up, the list is emptied and redrawn, and it
		// is then filled by a fresh query.
		if(hasRefresh(intent)) {
			setRefresh(true);
			list.clear();
			notifyDataSetChanged();
			query();
		}
	}

}
