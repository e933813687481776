package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import qlsl.androiddesign.activity.commonactivity.MemberResetPasswordActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.method.UserMethod;

/**
 * 修改密码（短信验证）
 */
public class MemberResetPasswordView extends MemberSMSCodeBaseView<MemberResetPasswordActivity> {

    public MemberResetPasswordView(MemberResetPasswordActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("修改密码");
        if (UserMethod.getUser() != null) {
            et_phone.setText(UserMethod.getUser().getMobile());
        }
    }

    @Override
    protected void submit(String phone, String code, String password) {
        MemberService.resetPasswordBySMSCode(phone, code, password, this, activity);
    }
}
