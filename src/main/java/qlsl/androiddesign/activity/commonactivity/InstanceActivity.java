/*
 * A startup gate that shows its own view and starts a second startup activity from the lib
 * package. A background thread waits until that activity reports itself ready. Back on the UI
 * thread, the cloud config then decides the path: exit, open MjActivity, or log in and go to
 * MainActivity. Login uses a stored token to fetch user info, or a default account if no token
 * exists; the result comes back through the network callbacks.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.jalnorix.androiddesign.lib.db.basetable.CloudConfig;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.lib.activity.subactivity.MjActivity;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.lib.util.singleton.CloudConfigUtils;
import qlsl.androiddesign.manager.ExitManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.service.subservice.LogFloatService;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.InstanceView;

public class InstanceActivity extends BaseActivity
{
	private InstanceView functionView;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	functionView = new InstanceView(this);
        // Started before check, which then polls that activity's isReady flag.
        startActivity(qlsl.androiddesign.lib.activity.commonactivity.InstanceActivity.class);
		check();
    }

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		functionView.hideProgressBar();
		if (method.equals("getUserInfo"))
		{
			// Only a successful getUserInfo leads on to the home page; any other successful method
			// just hides the progress bar.
			startToHomePage();
		}
	}

	@Override
	public void onNetWorkFaild(String method, Object values)
	{
		super.onNetWorkFaild(method, values);
		functionView.hideProgressBar();
		// Session messages (logged in on another device, login expired) are left to the base
		// handling. Any other failure stops the log float service and exits.
		if (!"您的账号已在别的设备登录".equals(values) && !"登录已失效，请重新登录".equals(values))
		{
			stopService(LogFloatService.class);
			ExitManager.ExitDelayed();
		}
	}

	/*
	 * 如果本地有token，直接调用getUserInfo接口
	 * 如果没有token，则使用默认账号登录
	 */
	private void forceLogin()
	{
		String token = UserMethod.getTokenFromProperty();
		if (token != null)
		{
			UserMethod.setToken(token);
			MemberService.getUserInfo(functionView, this);
		}
		else
		{
			MemberService.loginByEmail("13000000000", "13000000000", functionView, this);
		}
	}

	/**
	 * 启动页面
	 */
	private void startToHomePage()
	{
		// MainActivity is started before this screen finishes and the activity stack is popped.
		ActivityManager.getInstance().startActivity(MainActivity.class);
		finish();
		ActivityManager.getInstance().popAllActivity();
	}

	public void onActivityResult_(int requestCode, int resultCode, Intent intent)
	{
		functionView.setProgressBarText("正在下载图片");
		functionView.showProgressBar();
		CloudConfig config = CloudConfigUtils.get();
		// Checked first: if closeMjApp is set, nothing else in the config is used and the app
		// exits.
		if (CloudConfigUtils.get().getCloseMjApp())
		{
			functionView.hideProgressBar();
			ActivityManager.getInstance().popAllActivity();
			ExitManager.ExitDelayed();
		}
		else
		{
			// Push is resumed or stopped from openMj, and the same switch then chooses between
			// MjActivity and the login path.
			if (config.getOpenMj())
			{
				JPushInterface.resumePush(getApplicationContext());
			}
			else
			{
				JPushInterface.stopPush(getApplicationContext());
			}
			if (config.getOpenMj())
			{
				ActivityManager.getInstance().startActivity(MjActivity.class);
			}
			else
			{
				forceLogin();
			}
		}
	}

	private void check()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// The loop ends only through break once the UI work is posted. An interrupt
				// restarts the 60 ms polling instead of giving up.
				for (;;)
				{
					try
					{
						while (!qlsl.androiddesign.lib.activity.commonactivity.InstanceActivity.isReady)
							Thread.sleep(60);
						runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								onActivityResult_(0, 0, null);
							}
						});
						break;
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
