/*
 * Drives a sign screen through a SignView. A successful createSign shows a toast and requests
 * getUserInfo, whose result rewrites tv_name with the stored user's points. queryPointsGoodsList
 * results go to the view. A cached object from the database is shown wrapped in a one-element
 * array.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.runfeng.ToastUtils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.SignView;

public class SignActivity extends BaseActivity {

    private SignView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new SignView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        if (method.equals("createSign")) {
            showToast("签到成功");
            // Chains a getUserInfo request after signing; its result comes back here under the
            // name getUserInfo and reloads the points label.
            MemberService.getUserInfo(functionView, this);
        } else if (method.equals("queryPointsGoodsList")) {
            functionView.showData(values);
        } else if (method.equals("getUserInfo")) {
            TextView tv_name = (TextView) functionView.getContentView().findViewById(R.id.tv_name);
            // Reads points from UserMethod.getUser() rather than from values, so the user must be
            // stored there before this runs. For example, 120 points is shown as 120挖币.
            tv_name.setText("" + UserMethod.getUser().getPoints() + "挖币");
        }
    }

    @Override
    public void onNetWorkFaild(String method, Object values) {
        // The "40000" check comes first because the next branch matches every createSign failure.
        // Failures of other methods show nothing.
        if (method.equals("createSign") && values.equals("40000")) {
            showToast("重复签到");
        } else if (method.equals("createSign")) {
            ToastUtils.showToast("签到失败");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDbSucceed(String method, Object object) {
        if (method.equals("createCacheObj")) {
        } else if (method.equals("queryCacheObj")) {
            // createCacheObj results are ignored; for queryCacheObj, showData gets an array
            // holding the single cached map.
            functionView.showData(new HashMap[]{(HashMap<String, Object>) object});

        }
    }
}
