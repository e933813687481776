/*
 * Screen for changing the member's phone number: it checks the typed number, starts a 60-second
 * countdown and asks MemberService.requestSMSCode for an SMS code, then compares the typed code
 * with the one stored by showData before calling MemberService.resetPhone. The send button's label
 * also serves as its state, so the timer, the button text and the click handler have to stay in
 * step. onDestroy cancels any running timer.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.MemberResetPhoneActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 修改手机号
 */
public class MemberResetPhoneView extends FunctionView<MemberResetPhoneActivity> {

    private EditText et_phone, et_code;
    private Button btn_send;
    /**
     * The expected verification code, set only by showData; until then it is null, so the finish
     * check shows the wrong-code toast.
     */
    private String code;
    /**
     * Kept so onDestroy can cancel the running countdown; a new timer replaces it on each accepted
     * send.
     */
    private SendCodeTimer sendCodeTimer;

    public MemberResetPhoneView(MemberResetPhoneActivity activity) {
        super(activity);
        setContentView(R.layout.activity_member_reset_phone);
    }

    /**
     * 初始化视图
     *
     * @param view 被初始化的视图
     */
    @Override
    protected void initView(View view) {
        setTitle("修改手机号");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListener() {

    }

    /**
     * 填充数据
     *
     * @param params 参数列表
     */
    @Override
    public <T> void showData(T... params) {
        // Only a String first argument is taken as the code; any other type leaves the stored code
        // unchanged.
        if (params[0] instanceof String) {
            code = (String) params[0];
        }
    }

    /**
     * 没有数据填充
     *
     * @param params 参数列表
     */
    @Override
    public <T> void showNoData(T... params) {

    }

    /**
     * 点击事件
     *
     * @param v 视图组件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                doClickSendButton();
                break;
            case R.id.btn_finish:
                doClickFinishButton();
                break;
        }
    }

    /**
     * 点击发送验证码
     */
    private void doClickSendButton() {
        // The label acts as a lock: during a countdown it reads like "59秒后重发", so this test fails
        // and taps are ignored until onFinish restores the text.
        if (btn_send.getText().toString().equals("发送验证码")) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!InputMatch.isMobileNO(phone)) {
                showToast("请输入正确格式的手机号码");
            } else {
                // 60000 ms in total with 1000 ms ticks gives about one label update per second;
                // the timer starts before the request is made.
                sendCodeTimer = new SendCodeTimer(60000, 1000);
                sendCodeTimer.start();
                MemberService.requestSMSCode(phone, sendCodeTimer, btn_send, this, activity);
            }
        }
    }

    /**
     * 点击完成
     */
    private void doClickFinishButton() {
        String phone = et_phone.getText().toString();
        // This local shadows the field, which is why the comparison below uses this.code
        // explicitly.
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!InputMatch.isMobileNO(phone)) {
            showToast("请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!InputMatch.isNumeric(code)) {
            showToast("请输入数字验证码");
        } else if (!code.equals(this.code)) {
            showToast("验证码错误");
        } else {
            MemberService.resetPhone(phone, code, this, activity);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from writing to the button after the screen is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }

    /**
     * 发送验证码计时器
     */
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59秒后重发".
            btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_send.setText("发送验证码");
        }
    }

}
