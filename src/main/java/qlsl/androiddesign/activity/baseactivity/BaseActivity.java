/*
 * Base screen that pairs each activity with a FunctionView supplied by the subclass. It forwards
 * clicks and activity results to that view, and forwards resume, pause and destroy only when the
 * view is the screen's own content. It registers itself with the shared ActivityManager from
 * onCreate until onDestroy. As the HttpListener for requests, it toasts success messages and
 * failures, and two specific failure messages log the user out and restart at the login screen.
 */
package qlsl.androiddesign.activity.baseactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;

import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 界面基类：持有一个 FunctionView，把点击、结果和生命周期交给它，并作为网络请求的监听者
 */
public abstract class BaseActivity extends FragmentActivity implements HttpListener, View.OnClickListener
{
	/**
	 * 子类在 super.onCreate 之后才创建 view，此前返回 null
	 */
	public abstract FunctionView<?> getFunctionView();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before subclasses set any content, which a window
		// feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityManager.getInstance().pushActivity(this);
	}

	/**
	 * 只转发给作为本界面内容的 view；嵌在 Fragment 里的 view 由 Fragment 转发
	 */
	private FunctionView<?> getOwnFunctionView()
	{
		FunctionView<?> functionView = getFunctionView();
		if (functionView == null || functionView.view == null)
		{
			return null;
		}
		// Compares by reference with the content frame, so only a view set directly as the
		// activity content qualifies. A null functionView or a null view also gives null.
		return functionView.view.getParent() == findViewById(android.R.id.content) ? functionView : null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FunctionView<?> functionView = getOwnFunctionView();
		if (functionView != null)
		{
			functionView.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		FunctionView<?> functionView = getOwnFunctionView();
		if (functionView != null)
		{
			functionView.onPause();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The view is destroyed before the activity leaves the manager and before super.onDestroy.
		FunctionView<?> functionView = getOwnFunctionView();
		if (functionView != null)
		{
			functionView.onDestroy();
		}
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the lifecycle calls, results and clicks go to whatever getFunctionView returns,
		// including a view living in a fragment, such as MainActivity's current tab.
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v)
	{
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onClick(v);
		}
	}

	public void showToast(String text)
	{
		// String.valueOf turns a null text into the literal "null".
		Toast.makeText(this, String.valueOf(text), Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls)
	{
		startActivity(new Intent(this, cls));
	}

	public void startActivity(Serializable item, Class<?> cls)
	{
		Intent intent = new Intent(this, cls);
		// The target reads the item from the "data" extra.
		intent.putExtra("data", item);
		startActivity(intent);
	}

	public boolean stopService(Class<?> cls)
	{
		return stopService(new Intent(this, cls));
	}

	/**
	 * 裁剪图片，图片以 "data" 返回，请求码 1008
	 */
	public void cropPhoto(String path)
	{
		// Asks the system crop action for a square 300 by 300 pixel image returned inline. The
		// result comes back through onActivityResult and so reaches the function view.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FunctionView.REQUEST_CODE_CROP);
	}

	@Override
	public void onNetWorkSucceed(String protocolType, Object values)
	{
		// Only non-empty String values are shown; other types and empty strings are ignored.
		if (values instanceof String && ((String) values).length() > 0)
		{
			showToast((String) values);
		}
	}

	@Override
	public void onNetWorkFaild(String protocolType, Object values)
	{
		showToast(String.valueOf(values));
		// Runs after the toast, so the message is shown even when the user is then sent to login.
		toLoginIfLoggedOut(values);
	}

	/**
	 * 登录已失效或账号已在别的设备登录：清除登录信息，关闭所有页面，转到登录页
	 */
	public static void toLoginIfLoggedOut(Object values)
	{
		// Matches by exact string equality, so any other failure message, or a non-String value,
		// leaves the session alone.
		if ("登录已失效，请重新登录".equals(values) || "您的账号已在别的设备登录".equals(values))
		{
			// Clears the stored user and token before closing every tracked screen and opening
			// MemberLoginActivity.
			UserMethod.setUser(null);
			UserMethod.setToken(null);
			ActivityManager.getInstance().popAllActivity();
			ActivityManager.getInstance().startActivity(MemberLoginActivity.class);
		}
	}

	@Override
	public void onDbSucceed(String protocolType, Object values)
	{
	}

	@Override
	public void onDbFaild(String protocolType, Object values)
	{
	}

	@Override
	public void onCancel(String protocolType)
	{
	}

	@Override
	public void onOtherSucceed(String protocolType, Object values)
	{
	}

	@Override
	public void onOtherFaild(String protocolType, Object values)
	{
	}

	@Override
	public void onException(String protocolType, String requestString, Exception exception)
	{
		// Logged with the subclass's simple name as the tag, while the user sees only a generic
		// network message.
		Log.e(getClass().getSimpleName(), protocolType + " " + requestString, exception);
		showToast("网络连接异常，请检查网络~");
	}
}
