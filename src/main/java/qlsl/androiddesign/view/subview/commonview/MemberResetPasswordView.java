/*
 * Change-password screen built on the forgot-password form. It retitles the page and prefills the
 * phone field from the logged-in user.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import qlsl.androiddesign.activity.commonactivity.MemberResetPasswordActivity;
import qlsl.androiddesign.method.UserMethod;

/**
 * 修改密码（短信验证）
 */
public class MemberResetPasswordView extends MemberForgetPasswordView<MemberResetPasswordActivity> {

    public MemberResetPasswordView(MemberResetPasswordActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("修改密码");
        if (UserMethod.getUser() != null) {
            // With no logged-in user the field stays empty, and the number can be typed by hand.
            et_phone.setText(UserMethod.getUser().getMobile());
        }
    }

    /** 本页不接收验证码，交给服务器核对 */
    @Override
    protected boolean isCodeRight(String code) {
        return true;
    }
}
