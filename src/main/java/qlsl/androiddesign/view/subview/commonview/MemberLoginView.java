/*
 * Login screen. It checks account and password locally, then passes them to MemberService together
 * with this view. showData is the success path: once UserMethod holds a user, it opens
 * MainActivity and finishes the login screen. The right title button opens registration and the
 * forgot-password link opens the reset screen.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.MemberForgetPasswordActivity;
import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.activity.commonactivity.MemberRegistActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 登录：成功后进入首页
 */
public class MemberLoginView extends FunctionView<MemberLoginActivity> {

	private EditText et_account;

	private EditText et_password;

	/**
	 * Set on the first successful showData and never cleared, so later calls on the same screen do
	 * nothing.
	 */
	private boolean logined = false;

	public MemberLoginView(MemberLoginActivity activity) {
		super(activity);
		setContentView(R.layout.activity_member_login);
	}

	@Override
	protected void initView(View view) {
		setTitle("登录");
		setRightButtonText("注册");
		showRightButton();
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	/**
	 * 登录或取得用户信息后进入首页（只进入一次）
	 */
	@Override
	public <T> void showData(T... t) {
		if (!logined && UserMethod.getUser() != null) {
			logined = true;
			startActivity(MainActivity.class);
			activity.finish();
		}
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(MemberRegistActivity.class);
			break;
		case R.id.btn_login:
			doClickLoginButton();
			break;
		case R.id.tv_forget_pwd:
			startActivity(MemberForgetPasswordActivity.class);
			break;
		}
	}

	private void doClickLoginButton() {
		String account = et_account.getText().toString();
		String password = et_password.getText().toString();
		// Checks run in order and stop at the first failure: empty account, empty password, then
		// fewer than 6 characters. For example, '12345' has 5 characters, so it gets the length
		// toast and nothing is sent.
		if (TextUtils.isEmpty(account)) {
			showToast("请输入手机号");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
		} else if (password.length() < 6) {
			showToast("密码不得小于6位");
		} else {
			// Only input that passes all three checks reaches the service call.
			MemberService.loginByEmail(account, password, this, activity);
		}
	}
}
