/*
 * Lists forum postings for a fixed set of category codes by sending one page-1 query per code and
 * merging every answer into the list inherited from PeopleCenterBaseView. Each response that
 * reaches showData is appended and the adapter notified, so rows come in category groups in
 * whatever order the responses arrive. The right button opens PostingCreateActivity and a row tap
 * opens PostingDetailActivity with that Posting. When either screen reports a refresh, the list is
 * emptied and every category is queried again.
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
import qlsl.androiddesign.activity.subactivity.ZlfxActivity;
import qlsl.androiddesign.adapter.subadapter.PostingCategoryAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/** 资料分享界面
 */
public class ZlfxView extends
		PeopleCenterBaseView<Posting, ZlfxActivity> {

	public ZlfxView(ZlfxActivity activity) {
		super(activity);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("资料分享");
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
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<Posting> list_result = (List<Posting>) map.get("list");
			pager = (Pager) map.get("pager");
			// Responses are appended, never replaced, because each one answers a different
			// category; pager ends up holding whichever response came last.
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
		// One page-1 request is sent per code, 21 in all, and the codes go to ForumService
		// unchanged.
		String[] classifys = new String[] { "KT", "XS", "JT", "RL", "ZY", "SG",
				"JBT", "YM", "ZN", "XD", "DS", "SY", "ZL", "SH", "LG", "YC",
				"XG", "WEW", "SL", "WSL", "QTZL" };
		for (String classify:classifys) {
			ForumService.queryPostingList(1,classify,
					this, activity);
		}
	}

	private void doClickRightButton() {
		startActivityForResult(PostingCreateActivity.class, 0);
	}

	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Posting posting = (Posting) refreshView.getAdapter().getItem(position);
		Intent intent = new Intent(activity, PostingDetailActivity.class);
		intent.putExtra("data", posting);
		startActivityForResult(intent, 0);
	}

	@Override
	public BaseAdapter getAdapter() {
		return new PostingCategoryAdapter(activity, list);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (hasRefresh(data)) {
			// The list is cleared and redrawn before the queries start so the old rows vanish and
			// the new answers don't join them; setRefresh(true) also marks this screen as needing
			// a refresh.
			setRefresh(true);
			list.clear();
			notifyDataSetChanged();
			query();
		}
	}

}
