/*
 * Lists the current user's forum posts on top of the people-center base list. After the base setup
 * it loads the posts through ForumService.queryPostingList with 1, and a tapped row opens that
 * post in PostingDetailActivity.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.MyPostActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.MemberPostingAdapter;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class MyPostView extends PeopleCenterBaseView<Posting, MyPostActivity> {

	public MyPostView(MyPostActivity activity) {
		super(activity);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("我的发帖");
	}

	@Override
	protected void initData() {
		super.initData();
		ForumService.queryPostingList(1, this,activity);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.list_item:
			doClickListItem(view);
			break;
		}
	}

	private void doClickListItem(View view) {
		// The position comes from the inner list wrapped by refreshView and is looked up on
		// refreshView's adapter.
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Posting item = (Posting) refreshView.getAdapter().getItem(position);
		startActivity(item, PostingDetailActivity.class);
	}

	@Override
	public BaseAdapter getAdapter() {
		// A new adapter is built over the inherited list each time this is called.
		return new MemberPostingAdapter(activity, list);
	}


	
}
