/*
 * Small app-wide helpers: one formats dates with a chosen separator, one keeps a random
 * per-install id in the "app" preferences, and one looks up the cloud user, which always returns
 * null.
 */
package qlsl.androiddesign.method;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnorix.androiddesign.lib.db.basetable.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.application.SoftwareApplication;

public class AppMethod
{
	/**
	 * 格式化为 yyyy{sep}MM{sep}dd
	 */
	public static String formatDate(Date date, char sep)
	{
		// The separator is quoted in the pattern so it stays literal even if it is a pattern
		// letter.
		return new SimpleDateFormat("yyyy'" + sep + "'MM'" + sep + "'dd", Locale.CHINA).format(date);
	}

	/**
	 * 本机的固定标识，首次取用时生成并保存
	 */
	public static String getAppId()
	{
		SharedPreferences preferences = SoftwareApplication.getInstance().getSharedPreferences("app", Context.MODE_PRIVATE);
		String appId = preferences.getString("appId", null);
		// Only the first call makes a UUID; commit writes it synchronously, so later calls read
		// the same id.
		if (appId == null)
		{
			appId = UUID.randomUUID().toString();
			preferences.edit().putString("appId", appId).commit();
		}
		return appId;
	}

	/**
	 * 云端（Bmob）登录用户；本应用的账号在应用服务器上，云端无人登录
	 */
	public static User getUser(BaseActivity activity)
	{
		return null;
	}
}
