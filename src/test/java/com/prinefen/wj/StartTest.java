/*
 * Starts the app from its launcher under Robolectric and checks three start-up paths: a stored
 * login the server accepts, a token it refuses, and a password changed on the server before the
 * app starts. After each path the user and token state is read back through UserMethod.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import qlsl.androiddesign.activity.commonactivity.InstanceActivity;
import qlsl.androiddesign.activity.commonactivity.LauncherActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.method.UserMethod;

/** The start: launcher, start-up flow, automatic login, main screen. Also the README's start command. */
public class StartTest extends AppTest
{
	@Test
	public void startsLoggedInOnMainScreen()
	{
		start(LauncherActivity.class);
		MainActivity main = followTo(MainActivity.class);
		waitFor(() -> screen(main).contains("挖机"));
		System.out.println("== MainActivity ==\n" + screen(main));
		// The automatic login must leave the seed account as the current user.
		assertEquals("13000000000", UserMethod.getUser().getMobile());
	}

	@Test
	public void aStoredLoginTheServerRefusesGoesToTheLoginScreenAndOnToTheMainScreen()
	{
		// A token the server does not know must send the launcher to the login screen with a toast
		// and clear the stored token; logging in by hand then stores token 1.
		UserMethod.setToken("999");
		start(LauncherActivity.class);
		MemberLoginActivity login = followTo(MemberLoginActivity.class);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(UserMethod.getTokenFromProperty() == null);
		type(login, R.id.et_account, "13000000000");
		type(login, R.id.et_password, "13000000000");
		click(login, R.id.btn_login);
		followTo(MainActivity.class);
		assertEquals("1", UserMethod.getTokenFromProperty());
	}

	@Test
	public void refusedLoginIsShownAndTheAppCloses() throws Exception
	{
		// The password is reset on the server first, so the credentials the app logs in with no
		// longer match.
		call("requestsmscode", "mobile", "13000000000");
		call("resetpassword", "mobile", "13000000000", "code", server.smsCode("13000000000"), "password", "another1");
		InstanceActivity instance = start(InstanceActivity.class);
		followTo(qlsl.androiddesign.lib.activity.commonactivity.InstanceActivity.class);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> instance.isFinishing());
		// After the wrong-password toast the instance screen must finish with no user set.
		assertTrue(UserMethod.getUser() == null);
	}
}
