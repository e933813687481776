/*
 * Provides a reset-password form with phone number, SMS code and new password fields. The send
 * button checks the phone, starts a 60-second countdown on itself and asks MemberService for a
 * code. The code that comes back through showData is kept in a field and compared when the form is
 * submitted. The finish button runs its checks in a fixed order and shows a toast for the first
 * one that fails, then calls submit. onDestroy cancels any running countdown.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.lang.ref.WeakReference;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 短信验证改密码，也是注册、修改密码页面的基类：子类改标题并重写 isCodeRight、submit
 */
public class MemberForgetPasswordView<A extends BaseActivity> extends FunctionView<A>  {

    /**
     * Protected so subclasses can read the phone field.
     */
    protected EditText et_phone;

    private EditText et_code;

    private Button btn_send;

    private EditText et_password;

    private SendCodeTimer sendCodeTimer;

    /**
     * Counts down on the send button's label; that label also serves as the idle flag tested in
     * doClickSendButton.
     */
    private static class SendCodeTimer extends CountDownTimer {

        private MemberForgetPasswordView forgetPasswordView;

        public SendCodeTimer(MemberForgetPasswordView forgetPasswordView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            WeakReference<MemberForgetPasswordView> view = new WeakReference<>(forgetPasswordView);
            this.forgetPasswordView = view.get();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, e.g. 59999
            // becomes 59.
            forgetPasswordView.btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Restoring this exact text is what allows doClickSendButton to send again.
            forgetPasswordView.btn_send.setText("发送验证码");
        }
    }


    /**
     * Holds the code passed in through showData; while it is still null, isCodeRight returns false
     * for any input.
     */
    private String code;

    /**
     * Toggle state for doClickOpenView, starting at false.
     */
    private boolean password = false;

    public MemberForgetPasswordView(A activity) {
        super(activity);
        setContentView(R.layout.activity_member_forget_password_new);
    }

    @Override
    protected void initView(View view) {
        int type = activity.getIntent().getIntExtra("type", -1);
        // An intent extra of 1 selects one title; any other value, including the default of -1
        // when the extra is missing, selects the other.
        if (type == 1) {
            setTitle("重设密码");
        } else {
            setTitle("找回密码");
        }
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
        if (t[0] instanceof String) {
            code = (String) t[0];
        }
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
            case R.id.iv_open:
                doClickOpenView();
                break;
            case R.id.btn_finish:
                doClickFinishButton();
                break;
        }
    }

    private void doClickSendButton() {
        // A click while the countdown text is showing does nothing, so a second code cannot be
        // requested until onFinish resets the label.
        if (btn_send.getText().toString().equals("发送验证码")) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!InputMatch.isMobileNO(phone)) {
                showToast("请输入正确格式的手机号码");
            } else {
                // A countdown of 60000 ms that ticks every 1000 ms; it starts before the request,
                // and both the timer and the button are handed to MemberService.
                sendCodeTimer = new SendCodeTimer(this, 60000, 1000);
                sendCodeTimer.start();
                MemberService.requestSMSCode(phone, sendCodeTimer, btn_send, this, activity);
            }
        }
    }

    private void doClickFinishButton() {
        String phone = et_phone.getText().toString();
        // This local variable shadows the field of the same name; the field is compared only
        // inside isCodeRight.
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!InputMatch.isMobileNO(phone)) {
            showToast("请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!InputMatch.isNumeric(code)) {
            showToast("请输入数字验证码");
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

    protected boolean isCodeRight(String code) {
        return code.equals(this.code);
    }

    protected void submit(String phone, String code, String password) {
        MemberService.resetPasswordBySMSCode(phone, code, password, this, activity);
    }

    /**
     * The first call sets the password variation and flips the flag to true, and the next call
     * sets the visible variation, so the two types alternate.
     */
    private void doClickOpenView() {
        String digits = activity.getString(R.string.password_digits);
        DigitsKeyListener keyListener = DigitsKeyListener.getInstance(digits);
        if (!password) {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // setInputType installs its own key listener, so the character whitelist from
        // password_digits has to be applied again after it.
        et_password.setKeyListener(keyListener);
        Editable etable = et_password.getText();
        // Puts the caret back at the end of the text after the input type changes.
        Selection.setSelection(etable, etable.length());
        password = !password;
    }

    @Override
    public void onDestroy() {
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            // Clearing the field makes a second onDestroy skip the cancel.
            sendCodeTimer = null;
        }
    }
}
