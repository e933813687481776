/*
 * Talks to the Bmob cloud tables for the app's shared objects. queryCloudConfig fetches at most
 * one CloudConfig row and hands the result straight to the library FindListener, which passes it
 * on to the handler. queryRecord looks up this app id's Record. If there is none, it builds one
 * with a login count of 1 and goes to createRecord; otherwise it bumps the count and goes to
 * updateRecord. Both paths send 256 with "success" to the same handler. Any failure in the lookup,
 * save or update instead hides the progress bar, shows a network toast and calls
 * ExitManager.ExitDelayed.
 */
package qlsl.androiddesign.lib.http.service.commonservice;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.jalnorix.androiddesign.lib.db.basetable.CloudConfig;
import com.jalnorix.androiddesign.lib.db.basetable.Record;
import com.jalnorix.androiddesign.lib.db.basetable.User;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.lib.listener.FindListener;
import qlsl.androiddesign.manager.ExitManager;
import qlsl.androiddesign.method.AppMethod;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * @description bmob自带对象网络访问服务类
 */
public class InstanceService extends BaseService {
    /**
     * Worked out once from the class itself, then passed with each method name to every handler
     * and listener built here.
     */
    private static String className = getClassName(InstanceService.class);

    // 查询CloudConfig表
    public static void queryCloudConfig(final FunctionView<?> functionView, HttpListener listener) {
        BmobQuery<CloudConfig> query = new BmobQuery<>();
        query.setLimit(1);// 最多取一条
        // The handler receives the outcome through the library FindListener: 256 with the result
        // list on success, or 257 with the reason on error.
        HttpHandler handler = getHandlerWithoutShowing(functionView, listener, className, "queryCloudConfig");
        FindListener<CloudConfig> findListener = new FindListener<CloudConfig>(handler, className, "queryCloudConfig") {

        };
        query.findObjects(functionView.activity, findListener);
    }

    // 查询用户挖机汇纪录
    public static void queryRecord(final FunctionView<?> functionView, final HttpListener listener) {
        // Declared final so the anonymous callback, and through it createRecord and updateRecord,
        // can all report to this one handler.
        final HttpHandler handler = getHandlerWithoutShowing(functionView, listener, className, "queryRecord");
        // 查询该clientId对应的信息
        BmobQuery<Record> query = new BmobQuery<>();
        query.setLimit(1);// 最多取一条
        // The filter matches on the app id, and the limit of 1 means only the first match is ever
        // read, so any duplicate rows are left untouched.
        query.addWhereEqualTo("clientId", AppMethod.getAppId());
        cn.bmob.v3.listener.FindListener<Record> findListener = new cn.bmob.v3.listener.FindListener<Record>() {
            @Override
            public void onSuccess(List<Record> list) {
                if (list.isEmpty()) {
                    Record record = new Record();
                    record.setClientId(AppMethod.getAppId());
                    // The cast requires the view's activity to be a BaseActivity. When no user is
                    // returned, the username is left unset.
                    User user = AppMethod.getUser((BaseActivity) functionView.activity);
                    if (user != null) {
                        record.setUsername(user.getUsername());
                    }
                    record.setLoginCount(1);
                    record.setDesc("挖机汇");
                    createRecord(record, handler, functionView, listener);
                } else {
                    Record record = list.get(0);
                    // The username is overwritten on every run with the current user's name; when
                    // there is no user, the stored name is kept.
                    User user = AppMethod.getUser((BaseActivity) functionView.activity);
                    if (user != null) {
                        record.setUsername(user.getUsername());
                    }
                    record.setLoginCount(record.getLoginCount() + 1);
                    updateRecord(record, handler, functionView, listener);
                }
            }

            @Override
            public void onError(int code, String msg) {
                functionView.hideProgressBar();
                functionView.showToast("网络连接异常，请检查网络~");
                ExitManager.ExitDelayed();
            }
        };
        query.findObjects(functionView.activity, findListener);
    }

    // 创建一条新纪录
    private static void createRecord(Record record, final HttpHandler handler, final FunctionView<?> functionView, HttpListener listener) {
        // 256 is sent only once the server confirms the save; a failure takes the same
        // toast-and-exit path as a failed lookup.
        record.save(functionView.activity, new SaveListener() {

            @Override
            public void onSuccess() {
                handler.sendMessage(256, "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                functionView.hideProgressBar();
                functionView.showToast("网络连接异常，请检查网络~");
                ExitManager.ExitDelayed();
            }
        });
    }

    // 更新一条纪录
    private static void updateRecord(Record record, final HttpHandler handler, final FunctionView<?> functionView, HttpListener listener) {
        // The row found by the query is sent back with its changed username and count; success and
        // failure are handled just as in createRecord.
        record.update(functionView.activity, new UpdateListener() {
            @Override
            public void onSuccess() {
                handler.sendMessage(256, "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                functionView.hideProgressBar();
                functionView.showToast("网络连接异常，请检查网络~");
                ExitManager.ExitDelayed();
            }
        });
    }
}
