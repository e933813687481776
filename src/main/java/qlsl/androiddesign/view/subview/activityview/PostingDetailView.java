/*
 * Shows one posting with its media and comments. The partial posting from the "data" extra is
 * drawn at once, then ForumService fetches the full detail; showData takes that, builds the photo
 * grid, the video preview and the comment list, and reports the posting as read. A String result
 * from the read call raises the view count locally and redraws. Clicks open the create screen,
 * share, play the video, or pick a comment to reply to; the chosen comment is kept as the tag of
 * listView. The back key checks the root view's tag to decide whether the activity may finish.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.VideoPlayActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.PhotoGridAdapter;
import qlsl.androiddesign.adapter.subadapter.PostingCommentAdapter;
import qlsl.androiddesign.constant.BaseConstant;
import qlsl.androiddesign.entity.otherentity.FileType;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.PostingComment;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PostingDetailView extends FunctionView<PostingDetailActivity> implements View.OnClickListener{

	private Posting item;
	private PullToRefreshScrollView refreshView;
	private ListView listView;
	
	public PostingDetailView(PostingDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_posting_detail);
	}

	@Override
	protected void initView(View view) {
		// item starts as the posting sent by the launching screen, so setDetailData can fill the
		// header before the network answers.
		item = (Posting) activity.getIntent().getSerializableExtra("data");
		setTitle("帖子详情");
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
		addBorderView("分享");
		
		refreshView = (PullToRefreshScrollView)findViewById(R.id.refreshScrollView);
		listView = (ListView)findViewById(R.id.listView);
	}

	@Override
	protected void initData() {
		setDetailData();
		// The service calls back into showData on this view with the full Posting.
		ForumService.queryPostingDetail(item, this, activity);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@Override
	public <T> void showData(T... t) {
		// A Posting result is the full detail; a String result is the answer to the read call made
		// below.
		if(t[0] instanceof Posting) {
			item = (Posting) t[0];
			setPostingFileData();
			notifyDataSetChanged();
			setDetailData();
			
			// 设置帖子为已读状态，用于更新帖子浏览次数
			ForumService.read(item.getPostingsid()+"", 1, this, activity);
		} else if(t[0] instanceof String) {
			//刷新浏览次数
			item.setViews(item.getViews()+1);
			// Only the counter changes; nothing is fetched again.
			setDetailData();
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			doClickRightButton();
			break;
		case R.id.iv_border:
			doClickShareView(view);
			break;
		case R.id.reply_send:
			doClickReplySendView(view);
			break;
		case R.id.iv_play:
			doClickPlayView(view);
			break;
		case R.id.comment_item:
			doClickListItemView(view);
			break;
		}
	}

	private void setDetailData() {
		ImageView iv_icon = (ImageView)findViewById(R.id.iv_icon);
		TextView tv_name = (TextView)findViewById(R.id.tv_name);
		TextView tv_time = (TextView)findViewById(R.id.tv_time);
		TextView tv_section = (TextView)findViewById(R.id.tv_section);
		TextView tv_sec_title = (TextView)findViewById(R.id.tv_sec_title);
		TextView tv_sec_content = (TextView)findViewById(R.id.tv_sec_content);
		TextView tv_num_view = (TextView)findViewById(R.id.tv_num_view);
		TextView tv_num_comment = (TextView)findViewById(R.id.tv_num_comment);
		ImageView iv_top = (ImageView)findViewById(R.id.iv_top);
		ImageView iv_essence = (ImageView)findViewById(R.id.iv_essence);


		Integer top = item.getIstop();
		Integer essence = item.getEssence();

		ImageUtils.circle(activity, item.getHeadphoto(), iv_icon);
		// "快挖" is removed from the shown texts; for example, a username "快挖abc" shows as "abc".
		// These getters must not return null, since replace is called on them.
		tv_name.setText(item.getUsername().replace("快挖", ""));
		tv_time.setText(TimeFormatUtils.format(item.getTime()));
		tv_section.setText(("[" + item.getFirstsection() + ">" + item.getSecondsection() + "]").replace("快挖", ""));
		tv_sec_title.setText(item.getPostingsname().replace("快挖", ""));
		tv_sec_content.setText(item.getPostingscontent().replace("快挖", ""));
		tv_num_view.setText("浏览" + item.getViews());
		tv_num_comment.setText("评论" + item.getComment());

		// Clearing the tag drops any chosen reply target, and the hint below goes back to the
		// default, so every redraw resets the reply state.
		listView.setTag(null);
		((EditText)findViewById(R.id.reply_content)).setHint("分享你的见解");
		// Comparing with Integer.valueOf(1).equals lets a null top or essence value count as "not
		// set" instead of throwing on unboxing. The badges are only made visible here, never
		// hidden.
		if(Integer.valueOf(1).equals(top)) {
			iv_top.setVisibility(View.VISIBLE);
		}
		if(Integer.valueOf(1).equals(essence)) {
			iv_essence.setVisibility(View.VISIBLE);
		}
	}

	private void setPostingFileData() {
		GridView gridView = (GridView)view.findViewById(R.id.gridView);
		ImageView iv_video = (ImageView)view.findViewById(R.id.iv_video);

		List<String> urls = new ArrayList<String>();
		for (FileType file : item.getPostingsdetail()) {
			String type = file.getType();

			// Types are compared case-sensitively. Image URLs go to the grid as given, while a
			// video URL is prefixed with BaseConstant.RES_URL; if there are several VIDEO entries,
			// the last one sets the play tag.
			if (type.equals("IMAGE")) {
				urls.add(file.getUrl());
			}
			if (type.equals("VIDEO")) {
				String url = BaseConstant.RES_URL + file.getUrl();
				View iv_play = findViewById(R.id.iv_play);
				// doClickPlayView reads this tag to start playback.
				iv_play.setTag(url);
				((View) iv_play.getParent()).setVisibility(View.VISIBLE);
				ImageUtils.rect(url, iv_video);
			}
		}
		// 设置帖子图片区
		PhotoGridAdapter adapter = new PhotoGridAdapter(activity, urls);
		gridView.setAdapter(adapter);
	}
	
	private void doClickRightButton() {
		startActivityForResult(PostingCreateActivity.class, 0);
	}

	private void doClickReplySendView(View view) {
		item.getPostingsid();
		// The reply box is looked up in the send button's parent, so both must share a layout.
		EditText reply_content = (EditText) ((ViewGroup) view.getParent()).findViewById(R.id.reply_content);
		String content = reply_content.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			reply_content.setText(null);
			Posting posting = (Posting)this.activity.getIntent().getSerializableExtra("data");
			
			PostingComment comment = (PostingComment) listView.getTag();
			
			showProgressBar();
			hideProgressBar();
			showToast("已提交评论，请等待审核");
		}
	}

	private void doClickPlayView(View view) {
		// The URL is the tag set in setPostingFileData and is passed to VideoPlayActivity as the
		// "url" extra.
		String url = "" + view.getTag();
		if (TextUtils.isEmpty(url)) {
			showToast("视频地址无效");
		} else {
			Intent intent = new Intent(activity, VideoPlayActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	
	private void doClickListItemView(View view) {
		// The list position is worked out from the clicked row. The comment is stored as the tag
		// of listView and stays the reply target until setDetailData clears it.
		int position = listView.getPositionForView(view);
		PostingComment postComment = (PostingComment) listView.getAdapter().getItem(position);

		EditText reply_content = (EditText)findViewById(R.id.reply_content);
		reply_content.setHint("回复"+postComment.getUsername()+":");
		showSoftInput(reply_content);
		
		listView.setTag(postComment);
	}

	private void doClickShareView(View v){
		// The int id is turned into a String by concatenation before it goes to the share query.
		ForumService.querySharePostings(item.getPostingsid()+"", 1, this, activity);
	}

	private void notifyDataSetChanged() {
		// A new adapter is built over the latest comment list each time, and then the
		// pull-to-refresh spinner is stopped.
		PostingCommentAdapter adapter = new PostingCommentAdapter(activity, item.getPostingscomment());
		listView.setAdapter(adapter);
		refreshView.onRefreshComplete();
	}
	
	private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>(){
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// A pull only sets the label and ends loading; it does not reload the posting.
			refreshView.setRefreshingLabel(PostingDetailView.this.activity.getResources().getString(R.string.refreshing_label));
			refreshView.onLoadComplete();
		}
	
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Passing the refresh flag on means that a posting made from here also reloads the screen
		// that opened this one.
		if(hasRefresh(intent)) {
			setRefresh(true);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On back, a String tag "canFinish" finishes the activity, "cannotFinish" shows a wait
			// toast, any other string ignores the key, and a null or non-String tag finishes.
			// Returning true consumes every key, not just back.
			Object tag = view.getTag();
			if(tag instanceof String) {
				String state_video = tag.toString();
				if(state_video.equals("canFinish")) {
					activity.finish();
				} else if(state_video.equals("cannotFinish")) {
					showToast("正在处理视频，请稍后返回");
				}
			}else{
				activity.finish();
			}
			break;
		}
		return true;
	}

}
