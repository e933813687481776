/*
 * Builds a login test screen itself rather than through a layout hook. onCreate creates the
 * Test2View, sets activity_test as content, finds the grid and the two input fields, then runs
 * initData and initListener. Clicks route by view id to registration, login or password recovery.
 * Login checks the inputs before calling MemberService.loginByEmail.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.activity.commonactivity.MemberForgetPasswordActivity;
import qlsl.androiddesign.activity.commonactivity.MemberRegistActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.Test2View;

public class Test2Activity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Test2View functionView;

    private GridView gridView;
    private EditText et_account;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new Test2View(this);
        // The content must be set before the findViewById calls below, since the widgets exist
        // only once activity_test is inflated.
        setContentView(R.layout.activity_test);
        gridView = (GridView) findViewById(R.id.gridView);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        // When Log.isDebug is set, both fields are prefilled with a test account.
        if (Log.isDebug) {
            et_account.setText("username");
            et_password.setText("123456");
        }
        // initData and initListener run only after gridView is found, because both use it.
        initData();
        initListener();
    }

    protected void initData() {
        functionView.setGridViewData();
    }

    /**
     * Public so other code can place an adapter on the grid.
     */
    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    protected void initListener() {
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.btn_right:
                doClickRightButton();
                break;
            case R.id.btn_login:
                doClickLoginButton();
                break;
            case R.id.tv_forget_pwd:
                doClickForgetPwdView();
                break;
        }
    }

    private void doClickRightButton() {
        startActivity(MemberRegistActivity.class);
    }

    /**
     * The checks stop at the first failure: empty account, then empty password, then length. For
     * example, "12345" has 5 characters and gets the too-short toast. "123456" passes, and the
     * request is sent with functionView and this activity.
     */
    private void doClickLoginButton() {
        String account = et_account.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (password.length() < 6) {
            showToast("密码不得小于6位");
        } else {
            MemberService.loginByEmail(account, password, functionView, this);
        }
    }

    private void doClickForgetPwdView() {
        startActivity(MemberForgetPasswordActivity.class);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
