/*
 * Callback for an xUtils picture upload that reports progress and errors through toasts and passes
 * the uploaded picture URLs to the subclass. The reply's "state" field picks the path: nonzero
 * parses the "urls" array into strings for onSuccess(List), zero toasts the server's "msg".
 */
package qlsl.androiddesign.listener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.manager.ActivityManager;

public abstract class OnUploadPictureListener extends RequestCallBack<String>
{
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        // Shown as soon as the request completes, before the reply is checked, so it also appears
        // when state is 0 or the reply is empty.
        ActivityManager.getInstance().showToast("上传成功");
        String responseStr = responseInfo.result;
        JSONObject jo = JSONObject.parseObject(responseStr);

        if (jo == null)
        {
            ActivityManager.getInstance().showToast("网络连接异常，请检查网络");
        }
        else
        {
            Integer state = jo.getInteger("state");
            if (state != 0)
            {
                Object[] array = JSONArray.parseArray(jo.getString("urls")).toArray();
                List<String> urls = new ArrayList<String>();
                for (Object object : array)
                {
                    // Each element becomes its string form, e.g. ["a.jpg","b.jpg"] gives a list of
                    // two strings.
                    urls.add(object.toString());
                }
                onSuccess(urls);
            }
            else
            {
                String msg = jo.getString("msg");
                ActivityManager.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        if (isUploading)
        {
            // Every progress callback shows a new toast; current 300 of total 1200 shows 25%.
            ActivityManager.getInstance().showToast("正在上传图片：" + (current * 100) / total + "%");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        ActivityManager.getInstance().showToast("上传失败：" + msg);
    }

    /**
     * @Description:[图片上传成功后的回调操作]
     * @param pictureUrls
     *            图片的网络路径
     */
    public abstract void onSuccess(List<String> pictureUrls);
}
