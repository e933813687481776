/*
 * Shows the logged-in user's photo, name, mobile and points, and opens editors for them. showData
 * reads every field from UserMethod's current user. The nickname row opens EditActivity with the
 * shown name, the mobile row opens MemberResetPhoneActivity, and the password row opens
 * MemberForgetPasswordActivity. When a result comes back with a refresh flag,
 * MemberService.getUserInfo is called with this view so the user can be fetched again.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.MemberForgetPasswordActivity;
import qlsl.androiddesign.activity.commonactivity.MemberInfoActivity;
import qlsl.androiddesign.activity.commonactivity.MemberResetPhoneActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 个人资料：昵称、手机号、密码
 */
public class MemberInfoView extends FunctionView<MemberInfoActivity> {

	private ImageView iv_photo;

	private TextView tv_username;

	private TextView tv_mobile;

	private TextView tv_points;

	public MemberInfoView(MemberInfoActivity activity) {
		super(activity);
		setContentView(R.layout.activity_member_info);
	}

	@Override
	protected void initView(View view) {
		setTitle("个人资料");
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_points = (TextView) findViewById(R.id.tv_points);
	}

	@Override
	protected void initData() {
		showData();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public <T> void showData(T... t) {
		// With no user logged in, the fields keep their layout defaults instead of failing on a
		// null user.
		if (UserMethod.getUser() == null) {
			return;
		}
		// The photo is loaded into iv_photo through ImageUtils.circle.
		ImageUtils.circle(activity, UserMethod.getUser().getPhoto(), iv_photo);
		tv_username.setText(UserMethod.getUser().getUsername());
		tv_mobile.setText(UserMethod.getUser().getMobile());
		tv_points.setText(UserMethod.getUser().getPoints());
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_nickname:
			doClickNickNameView();
			break;
		case R.id.layout_mobile:
			startActivityForResult(MemberResetPhoneActivity.class, 1);
			break;
		case R.id.layout_password:
			doClickPasswordView();
			break;
		}
	}

	private void doClickNickNameView() {
		Intent intent = new Intent(activity, EditActivity.class);
		intent.putExtra("title", "编辑用户昵称");
		// The currently shown name is sent as the editor's starting content.
		intent.putExtra("content", tv_username.getText().toString());
		intent.putExtra("maxLength", 20);
		startActivityForResult(intent, 0);
	}

	private void doClickPasswordView() {
		Intent intent = new Intent(activity, MemberForgetPasswordActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 are not told apart here; any result whose data carries the refresh
		// flag reloads the user.
		if (hasRefresh(data)) {
			MemberService.getUserInfo(this, activity);
		}
	}
}
