/*
 * A reply entry screen. It takes an optional hint from the launching intent's "hint" extra. When
 * the send button is pressed, it returns the trimmed text as the "content" extra with RESULT_OK
 * and finishes the activity.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.CommentReplyActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 评论回复：输入回复内容，以 content 返回给上一页
 */
public class CommentReplyView extends FunctionView<CommentReplyActivity> {

	private EditText et_content;

	public CommentReplyView(CommentReplyActivity activity) {
		super(activity);
		setContentView(R.layout.activity_comment_reply);
	}

	@Override
	protected void initView(View view) {
		setTitle("回复");
		et_content = (EditText) findViewById(R.id.et_content);
		String hint = activity.getIntent().getStringExtra("hint");
		// Without a "hint" extra, the hint from the layout stays.
		if (hint != null) {
			et_content.setHint(hint);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
		// Only btn_send is acted on; other ids fall through the switch unhandled.
		switch (v.getId()) {
		case R.id.btn_send:
			doClickSendButton();
			break;
		}
	}

	private void doClickSendButton() {
		// Trimmed so that whitespace-only input counts as empty and keeps the screen open with a
		// toast.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入回复内容");
		} else {
			Intent intent = new Intent();
			intent.putExtra("content", content);
			// RESULT_OK is set only with non-empty content, so the caller can rely on "content"
			// being present.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
