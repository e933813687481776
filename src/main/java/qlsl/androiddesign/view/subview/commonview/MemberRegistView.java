/*
 * Registration screen built on the MemberForgetPasswordView form. It changes the title after the
 * parent's setup and sends phone, code and password to MemberService.register through its submit
 * override.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.view.View;

import qlsl.androiddesign.activity.commonactivity.MemberRegistActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;

/**
 * 注册
 */
public class MemberRegistView extends MemberForgetPasswordView<MemberRegistActivity> {

    public MemberRegistView(MemberRegistActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("注册");
    }

    @Override
    protected void submit(String phone, String code, String password) {
        MemberService.register(phone, code, password, this, activity);
    }
}
