/*
 * Holds the logged-in user and role in static fields. It also keeps the auth token in the "user"
 * preferences and copies it into BaseConstant.TOKEN. setToken(null) removes the stored token, and
 * getTokenFromProperty reads it back on a later launch.
 */
package qlsl.androiddesign.method;

import android.content.Context;
import android.content.SharedPreferences;

import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.constant.BaseConstant;
import qlsl.androiddesign.entity.commonentity.User;

/**
 * 当前登录用户；token 保存在本地，下次启动直接取用户信息
 */
public class UserMethod
{
	private static final String PREFERENCES = "user";

	private static final String KEY_TOKEN = "token";

	private static User user;

	private static String role;

	public static User getUser()
	{
		return user;
	}

	public static void setUser(User user)
	{
		UserMethod.user = user;
	}

	public static void setToken(String token)
	{
		BaseConstant.TOKEN = token;
		SharedPreferences preferences = getPreferences();
		// Before the application instance exists, the token is set only in memory and is not
		// saved.
		if (preferences != null)
		{
			if (token == null)
			{
				preferences.edit().remove(KEY_TOKEN).commit();
			}
			else
			{
				preferences.edit().putString(KEY_TOKEN, token).commit();
			}
		}
	}

	public static String getTokenFromProperty()
	{
		SharedPreferences preferences = getPreferences();
		return preferences == null ? null : preferences.getString(KEY_TOKEN, null);
	}

	public static void setRole(String role)
	{
		UserMethod.role = role;
	}

	public static boolean isBusiness()
	{
		// Only the string "1" counts as business; with no user this is false.
		return user != null && "1".equals(user.getIsbusiness());
	}

	private static SharedPreferences getPreferences()
	{
		Context context = SoftwareApplication.getInstance();
		return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
