/*
 * Callback for an xUtils file upload: progress goes into the current BaseActivity's FunctionView,
 * then the fastjson-parsed reply is branched on its "msg" field. Subclasses implement
 * onSuccess(JSONObject), which runs only after "success", and may override getShowToastMessage for
 * the toast shown with it. The progress bar is hidden on both the success and failure paths, and
 * these calls cast the current activity to BaseActivity.
 */
package qlsl.androiddesign.listener;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * @Description:[文件上传的回调函数]
 */
public abstract class OnUploadFileListener extends RequestCallBack<String>
{
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        // 首先隐藏上传时候显示的ProgressBar
        hideProgressBar();

        String responseStr = responseInfo.result;
        Log.e("dev", "responseStr :" + responseStr);
        JSONObject jo = JSONObject.parseObject(responseStr);

        // parseObject yields null for an empty reply, which is reported as the server being
        // closed.
        if (jo == null)
        {
            ActivityManager.getInstance().showToast("服务器已关闭，请稍后再试");
        }
        else
        {
            // On "success" the subclass message is toasted before the subclass handler runs.
            if ("success".equals(jo.getString("msg")))
            {
                ActivityManager.getInstance().showToast(getShowToastMessage());
                onSuccess(jo);
            }
            else if ("fail".equals(jo.getString("msg")))
            {
                String errorCode = jo.getString("errorCode");
                // Only errorCode 40001 reports an upload failure; any other code under "fail" is
                // shown as a server error.
                if ("40001".equals(errorCode))
                {
                    ActivityManager.getInstance().showToast("上传失败");
                }
                else
                {
                    ActivityManager.getInstance().showToast("服务器错误");
                }
            }
            else if ("40002".equals(jo.getString("msg")))
            {
                ActivityManager.getInstance().showToast("补全店铺资料，才能发布商品");
            }
            else
            {
                // Any other msg is shown as is; appending "" turns a null msg into the text
                // "null".
                ActivityManager.getInstance().showToast(jo.getString("msg") + "");
            }
        }
    }

    @Override
    /**
     * @Config:[文件上传中，显示进度]
     */
    public void onLoading(long total, long current, boolean isUploading)
    {
        if (isUploading)
        {
            // Integer percentage, multiplied before dividing to keep precision: current 512 of
            // total 2048 gives 25.
            long progress = (current * 100) / total;
            String text = "正在上传：" + progress + "%";
            FunctionView<?> functionView = ((BaseActivity) ActivityManager.getInstance().currentActivity()).getFunctionView();
            functionView.setProgressBarText(text);
            functionView.showProgressBar();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        hideProgressBar();// 注意：出现异常的时候，需要隐藏进度条
        Toast.makeText(SoftwareApplication.getInstance(), "上传失败：" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Description:[隐藏ProgressBar]
     */
    private void hideProgressBar()
    {
        ((BaseActivity) ActivityManager.getInstance().currentActivity()).getFunctionView().hideProgressBar();
    }

    /**
     * @Config:[show toast]
     */
    public String getShowToastMessage()
    {
        // Default text of the toast shown on "success"; override to change it.
        return "发布成功";
    }

    /**
     * @Config:[业务逻辑处理]
     */
    public abstract void onSuccess(JSONObject jo);
}
