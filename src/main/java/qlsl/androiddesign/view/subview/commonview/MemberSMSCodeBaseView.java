package qlsl.androiddesign.view.subview.commonview;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 短信验证页面（注册、修改密码）：手机号、验证码、密码，发送验证码后按钮倒计时
 */
public abstract class MemberSMSCodeBaseView<A extends BaseActivity> extends FunctionView<A> {

    protected EditText et_phone;

    private EditText et_code;

    private Button btn_send;

    private EditText et_password;

    private SendCodeTimer sendCodeTimer;

    private static class SendCodeTimer extends CountDownTimer {

        private Button btn_send;

        public SendCodeTimer(Button btn_send, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.btn_send = btn_send;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_send.setText("发送验证码");
        }
    }

    public MemberSMSCodeBaseView(A activity) {
        super(activity);
        setContentView(R.layout.activity_member_forget_password_new);
    }

    @Override
    protected void initView(View view) {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_send = (Button) findViewById(R.id.btn_send);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                doClickSendButton();
                break;
            case R.id.btn_finish:
                doClickFinishButton();
                break;
        }
    }

    private void doClickSendButton() {
        if (btn_send.getText().toString().equals("发送验证码")) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!InputMatch.isMobileNO(phone)) {
                showToast("请输入正确格式的手机号码");
            } else {
                sendCodeTimer = new SendCodeTimer(btn_send, 60000, 1000);
                sendCodeTimer.start();
                MemberService.requestSMSCode(phone, sendCodeTimer, btn_send, this, activity);
            }
        }
    }

    private void doClickFinishButton() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!InputMatch.isMobileNO(phone)) {
            showToast("请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!isCodeRight(code)) {
            showToast("验证码错误");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (password.length() < 6) {
            showToast("密码不得小于6位");
        } else {
            submit(phone, code, password);
        }
    }

    /** 本地核对验证码；默认交给服务器核对 */
    protected boolean isCodeRight(String code) {
        return true;
    }

    protected abstract void submit(String phone, String code, String password);

    @Override
    public void onDestroy() {
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }
}
