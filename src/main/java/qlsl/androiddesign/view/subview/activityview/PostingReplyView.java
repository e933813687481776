/*
 * Lists the replies made to the current user's postings. MemberService loads the first batch into
 * the base view's list at start. The "look" button rebuilds a Posting from the reply's fields and
 * opens the detail screen, which draws its header from that object and fetches the rest itself.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.PostingReplyActivity;
import qlsl.androiddesign.adapter.subadapter.PostingReplyAdapter;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.PostingReply;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

public class PostingReplyView extends PeopleCenterBaseView<PostingReply,PostingReplyActivity>{
	public PostingReplyView(PostingReplyActivity activity) {
		super(activity);
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		setTitle("回复我的");
	}

	@Override
	protected void initData() {
		super.initData();
		MemberService.queryPostingReplytList(1, this, activity);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_look:
			doClickLookView(view);
			break;
		}
	}

	private void doClickLookView(View v){
		int position = refreshView.getRefreshableView().getPositionForView(v);
		// The row position comes from the inner list, and the reply from the refresh view's
		// adapter.
		PostingReply reply = (PostingReply) refreshView.getAdapter().getItem(position);

		Posting item = new Posting();
		// The reply holds the id, views and comment count as strings; Integer.parseInt throws
		// NumberFormatException if any of them is not a whole number.
		item.setPostingsid(Integer.parseInt(reply.getPostingsid()));
		item.setFirstsection(reply.getFirstsection());
		item.setSecondsection(reply.getSecondsection());
		item.setPostingsname(reply.getTitle());
		item.setPostingscontent(reply.getPostingscontent());
		item.setViews(Integer.parseInt(reply.getViews()));
		item.setComment(Integer.parseInt(reply.getComment()));
		item.setUsername(reply.getPostingsusername());
		item.setHeadphoto(reply.getPostingsphoto());
		item.setTime(reply.getTime());
		// Only the header fields are copied, because the detail screen queries the files and
		// comments on its own.
		startActivity(item, PostingDetailActivity.class);
	}

	@Override
	public BaseAdapter getAdapter() {
		// The adapter wraps the shared list that the base view fills from MemberService results.
		return new PostingReplyAdapter(activity, list);
	}
}
