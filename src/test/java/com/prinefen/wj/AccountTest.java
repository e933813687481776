/*
 * Robolectric tests that drive the account screens end to end against a test server: login and
 * logout, registration and password reset with SMS codes, moving the phone number, the member
 * centre's rows and nickname edit, and the message centre with pushed notifications. Each test
 * starts logged out. It opens screens, types and clicks through helpers inherited from AppTest,
 * and waits for asynchronous server replies before it checks screens, UserMethod and the server's
 * rows. Started activities come from the application's shadow queue, so older entries are drained
 * before a flow whose next start is checked.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.MemberCenterActivity;
import qlsl.androiddesign.activity.commonactivity.MemberForgetPasswordActivity;
import qlsl.androiddesign.activity.commonactivity.MemberInfoActivity;
import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.activity.commonactivity.MemberRegistActivity;
import qlsl.androiddesign.activity.commonactivity.MemberResetPasswordActivity;
import qlsl.androiddesign.activity.commonactivity.MemberResetPhoneActivity;
import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.activity.subactivity.CarCollectActivity;
import qlsl.androiddesign.activity.subactivity.CollectionActivity;
import qlsl.androiddesign.activity.subactivity.ExChangeActivity;
import qlsl.androiddesign.activity.subactivity.MemberProductActivity;
import qlsl.androiddesign.activity.subactivity.MemberPublishActivity;
import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.activity.subactivity.MessageCenterActivity;
import qlsl.androiddesign.activity.subactivity.MessageDetailActivity;
import qlsl.androiddesign.activity.subactivity.MyPostActivity;
import qlsl.androiddesign.activity.subactivity.PostingReplyActivity;
import qlsl.androiddesign.activity.subactivity.ShopCollectionActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivity;
import qlsl.androiddesign.activity.subactivity.Test2Activity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.subview.activityview.MessageCenterView;

/** Account, member centre and messages: log in and out, register, passwords and phone by SMS code, the centre, notifications. */
public class AccountTest extends AppTest
{
	/**
	 * Mobile of the seeded user, which is also that user's starting password, so typing SEED as
	 * the password logs in.
	 */
	private static final String SEED = "13000000000";

	/**
	 * Runs before each test: it clears the user and token so every test starts logged out, and
	 * clears toasts so toast checks see only this test's toasts.
	 */
	@Before
	public void loggedOut()
	{
		UserMethod.setUser(null);
		UserMethod.setToken(null);
		ShadowToast.reset();
	}

	// ---- helpers

	private void drainStarted()
	{
		// getNextStartedActivity removes one intent per call, so looping until null empties the
		// queue and later checks see only new starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}



	private void waitForToast(String text)
	{
		// Polls until the newest toast has exactly this text, then resets so a later wait cannot
		// match the same toast.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Logs in on the login screen and returns the main screen it opens. */
	private MainActivity signIn(String mobile, String password)
	{
		// Empties the queue first so the MainActivity start comes from this login.
		drainStarted();
		MemberLoginActivity login = start(MemberLoginActivity.class);
		type(login, R.id.et_account, mobile);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		MainActivity main = followTo(MainActivity.class);
		assertTrue(login.isFinishing());
		return main;
	}

	/** Asks for an SMS code on a code screen: the button counts down and the code arrives. */
	private String sendCode(Activity screen, String phone)
	{
		type(screen, R.id.et_phone, phone);
		click(screen, R.id.btn_send);
		String counting = ((TextView) screen.findViewById(R.id.btn_send)).getText().toString();
		// Right after the click the button shows a countdown, a whole number of seconds followed
		// by 秒后重发, before the server has answered.
		assertTrue(counting, counting.matches("\\d+秒后重发"));
		// Waits until the server holds a code for this phone and a toast has appeared, then clears
		// the toast for the caller.
		waitFor(() -> server.smsCode(phone) != null && ShadowToast.getTextOfLatestToast() != null);
		ShadowToast.reset();
		return server.smsCode(phone);
	}

	/**
	 * Scans the server's users rows by mobile; null means no row has that number, which the
	 * phone-move test uses to prove the old number is gone.
	 */
	private Map<String, Object> user(String mobile)
	{
		for (Map<String, Object> u : server.rows("users"))
			if (mobile.equals(u.get("mobile")))
				return u;
		return null;
	}

	/**
	 * Opens the member centre from the main screen's right title button and starts it from the
	 * intent that was fired.
	 */
	private MemberCenterActivity memberCenter(MainActivity main)
	{
		click(main, R.id.btn_right);
		return start(MemberCenterActivity.class, started(MemberCenterActivity.class));
	}

	/** Taps a row of the member centre's list (scrolled into view) and returns what it started. */
	private Intent tapRow(MemberCenterActivity center, int position)
	{
		ListView list = center.findViewById(R.id.listView);
		// setSelection scrolls the row into view, and the short idle lets the list lay out before
		// the child is looked up.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Only visible rows are children, so the adapter position is shifted by the first visible
		// one; for example, position 15 with first visible 12 is child 3.
		list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the tap started nothing, as for header rows.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String get(String url) throws Exception
	{
		// Reads the whole body as UTF-8; try-with-resources closes the stream even if reading
		// fails.
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	// ---- the jobs

	@Test
	public void logsInWithPhoneAndPasswordAndLogsOutToTheLoginScreen()
	{
		MemberLoginActivity login = start(MemberLoginActivity.class);
		// Local checks come before any request: an empty account gives the phone toast, and a
		// 5-character password gives the length toast.
		click(login, R.id.btn_login);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_account, SEED);
		type(login, R.id.et_password, "12345");
		click(login, R.id.btn_login);
		assertEquals("密码不得小于6位", ShadowToast.getTextOfLatestToast());
		// A password that is long enough but wrong passes the local checks; the server refuses it
		// and no user is set.
		type(login, R.id.et_password, "wrong-password");
		click(login, R.id.btn_login);
		waitForToast("密码错误");
		assertNull(UserMethod.getUser());

		type(login, R.id.et_password, SEED);
		click(login, R.id.btn_login);
		MainActivity main = followTo(MainActivity.class);
		assertTrue(login.isFinishing());
		assertEquals("挖机汇", UserMethod.getUser().getUsername());
		// The stored token is the user id, which is '1' for the seeded user.
		assertEquals("1", UserMethod.getTokenFromProperty());

		// the member centre's logout closes every screen and leaves the login screen alone
		MemberCenterActivity center = memberCenter(main);
		click(center, R.id.btn_exit);
		// Logout asks for confirmation, and the positive button signs out.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing() && center.isFinishing());
		assertNull(UserMethod.getUser());
		assertNull(UserMethod.getTokenFromProperty());
		MemberLoginActivity again = start(MemberLoginActivity.class, started(MemberLoginActivity.class));
		// After logout the new login screen is the only tracked activity: it is current and
		// nothing comes before it.
		assertTrue(ActivityManager.getInstance().currentActivity() == again && ActivityManager.getInstance().previousActivity() == null);

		// the older login screen Test2Activity logs in the same way
		Test2Activity test2 = start(Test2Activity.class);
		type(test2, R.id.et_account, SEED);
		type(test2, R.id.et_password, "wrong-password");
		click(test2, R.id.btn_login);
		waitForToast("密码错误");
		type(test2, R.id.et_password, SEED);
		click(test2, R.id.btn_login);
		// Waits until the user also has points, not just a user object, before checking the
		// mobile.
		waitFor(() -> UserMethod.getUser() != null && UserMethod.getUser().getPoints() != null);
		assertEquals(SEED, UserMethod.getUser().getMobile());
	}

	@Test
	public void registersWithAnSmsCodeAndTheNewAccountLogsIn()
	{
		String phone = "13200000001";
		MemberLoginActivity login = start(MemberLoginActivity.class);
		click(login, R.id.btn_right);
		MemberRegistActivity regist = start(MemberRegistActivity.class, started(MemberRegistActivity.class));
		String code = sendCode(regist, phone);
		type(regist, R.id.et_code, code);
		type(regist, R.id.et_password, "abc123");
		click(regist, R.id.btn_finish);
		// Registration finishes asynchronously, so the test waits for the new row on the server.
		waitFor(() -> user(phone) != null);
		assertEquals("abc123", user(phone).get("password"));
		// New accounts are stored as non-business, with isbusiness '0'.
		assertEquals("0", user(phone).get("isbusiness"));

		signIn(phone, "abc123");
		assertEquals(phone, UserMethod.getUser().getMobile());
		// After login, the stored token equals the new user's server id.
		assertEquals(String.valueOf(user(phone).get("userid")), UserMethod.getTokenFromProperty());
	}

	@Test
	public void forgottenPasswordIsSetAgainWithAnSmsCode()
	{
		MemberLoginActivity login = start(MemberLoginActivity.class);
		click(login, R.id.tv_forget_pwd);
		MemberForgetPasswordActivity forget = start(MemberForgetPasswordActivity.class, started(MemberForgetPasswordActivity.class));
		assertTrue(screen(forget).contains("找回密码"));
		String code = sendCode(forget, SEED);
		TextView send = forget.findViewById(R.id.btn_send);
		// Idling 61 seconds runs out the resend countdown and restores the button's label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("发送验证码", send.getText().toString());

		type(forget, R.id.et_code, code);
		type(forget, R.id.et_password, "newpass1");
		click(forget, R.id.btn_finish);
		waitFor(() -> "newpass1".equals(user(SEED).get("password")));

		MemberLoginActivity old = start(MemberLoginActivity.class);
		type(old, R.id.et_account, SEED);
		type(old, R.id.et_password, SEED);
		click(old, R.id.btn_login);
		// The old password, SEED, is refused after the reset.
		waitForToast("密码错误");
		signIn(SEED, "newpass1");
		assertEquals("1", UserMethod.getUser().getUserId());

		MemberResetPasswordActivity reset = start(MemberResetPasswordActivity.class);
		assertTrue(screen(reset).contains("修改密码"));
		// The change-password screen fills in the logged-in user's mobile.
		assertEquals(SEED, ((TextView) reset.findViewById(R.id.et_phone)).getText().toString());
	}

	@Test
	public void aWrongSmsCodeIsRefusedByTheServer()
	{
		login(null);
		MemberResetPasswordActivity reset = start(MemberResetPasswordActivity.class);
		String code = sendCode(reset, SEED);
		// Picks a code that surely differs from the real one: '222222' when the real code is
		// '111111', otherwise '111111'.
		type(reset, R.id.et_code, code.equals("111111") ? "222222" : "111111");
		type(reset, R.id.et_password, "newpass1");
		click(reset, R.id.btn_finish);
		waitForToast("验证码错误");
		// The password is still SEED, which proves the server refused the change.
		assertEquals(SEED, user(SEED).get("password"));
	}

	@Test
	public void phoneIsMovedToANewNumberWithAnSmsCode() throws Exception
	{
		String phone = "13300000002";
		login(null);
		drainStarted();
		MemberInfoActivity info = start(MemberInfoActivity.class);
		click(info, R.id.layout_mobile);
		Intent request = started(MemberResetPhoneActivity.class);
		MemberResetPhoneActivity reset = start(MemberResetPhoneActivity.class, request);
		String code = sendCode(reset, phone);
		type(reset, R.id.et_code, code);
		click(reset, R.id.btn_finish);
		// The reset screen finishes itself once the server accepts the new number.
		waitFor(() -> reset.isFinishing());
		assertEquals("1", String.valueOf(user(phone).get("userid")));
		// The same user id now sits under the new number, and no row keeps the old one.
		assertNull(user(SEED));

		// Hands the reset screen's result back to MemberInfoActivity, whose onActivityResult
		// reloads the user so the new mobile shows.
		shadowOf(info).receiveResult(request, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		TextView mobile = info.findViewById(R.id.tv_mobile);
		waitFor(() -> phone.equals(mobile.getText().toString()));
		// Login works with the new mobile and the unchanged password.
		assertTrue(call("login", "mobile", phone, "password", SEED).contains("\"success\""));
	}

	@Test
	public void memberCentreShowsTheUserOpensEachRowAndTheNicknameChanges() throws Exception
	{
		MainActivity main = login(null);
		drainStarted();
		// Each of the five main tabs must start the member centre from its right title button.
		for (int tab : new int[] { R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4, R.id.main_tab5 })
		{
			click(main, tab);
			click(main, R.id.btn_right);
			started(MemberCenterActivity.class);
		}
		// Built with a controller so the test can pause and resume it later and see the refreshed
		// name.
		ActivityController<MemberCenterActivity> controller = Robolectric.buildActivity(MemberCenterActivity.class).setup();
		MemberCenterActivity center = controller.get();
		assertEquals("挖机汇", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());
		ImageView photo = center.findViewById(R.id.photoView);
		// The photo counts as loaded once its drawable is a BitmapDrawable.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

		// a business user's rows, by position (the headers open nothing)
		Class<?>[] opens = new Class<?>[20];
		opens[1] = MemberInfoActivity.class;
		opens[2] = MessageCenterActivity.class;
		opens[4] = BusinessOrderActivity.class;
		opens[5] = ShoppingCarActivity.class;
		opens[6] = CollectionActivity.class;
		opens[7] = ShopCollectionActivity.class;
		opens[9] = MyPostActivity.class;
		opens[10] = PostingReplyActivity.class;
		opens[11] = MemberRecruitActivity.class;
		opens[13] = MemberPublishActivity.class;
		opens[14] = CarCollectActivity.class;
		opens[16] = ExChangeActivity.class;
		opens[19] = MemberProductActivity.class;
		ListView list = center.findViewById(R.id.listView);
		assertEquals(20, list.getAdapter().getCount());
		for (int position = 0; position < opens.length; position++)
		{
			Intent intent = tapRow(center, position);
			assertEquals("row " + position, opens[position] == null ? null : opens[position].getName(),
					intent == null ? null : intent.getComponent().getClassName());
		}

		// the user's details, and the nickname changed in EditActivity
		MemberInfoActivity info = start(MemberInfoActivity.class, new Intent(center, MemberInfoActivity.class));
		assertEquals("挖机汇", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
		assertEquals(SEED, ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());
		assertEquals("500", ((TextView) info.findViewById(R.id.tv_points)).getText().toString());
		click(info, R.id.layout_nickname);
		Intent request = started(EditActivity.class);
		// The info screen sends the shown nickname to the editor as its content extra.
		assertEquals("挖机汇", request.getStringExtra("content"));
		EditActivity edit = start(EditActivity.class, request);
		type(edit, R.id.et_content, "老王挖机");
		click(edit, R.id.btn_right);
		waitFor(() -> edit.isFinishing());
		// The new name is saved on the server before the editor closes.
		assertEquals("老王挖机", user(SEED).get("username"));
		shadowOf(info).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		TextView name = info.findViewById(R.id.tv_username);
		waitFor(() -> "老王挖机".equals(name.getText().toString()));
		// Pausing and resuming the centre makes it show the new name.
		controller.pause().resume();
		assertEquals("老王挖机", ((TextView) center.findViewById(R.id.tv_name)).getText().toString());

		// a member who is no business sees his own orders and no seller rows
		call("requestsmscode", "mobile", "13200000003");
		// Creates a non-business account directly through server calls, without using the screens.
		call("register", "mobile", "13200000003", "code", server.smsCode("13200000003"), "password", "abc123");
		MemberCenterActivity member = memberCenter(signIn("13200000003", "abc123"));
		// A non-business member sees 18 rows, and row 4 opens ShoppingOrderActivity in place of
		// BusinessOrderActivity.
		assertEquals(18, ((ListView) member.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(ShoppingOrderActivity.class.getName(), tapRow(member, 4).getComponent().getClassName());
	}

	@Test
	public void messageCentreListsTheNotificationsAndOpensOne() throws Exception
	{
		login(null);
		drainStarted();
		MessageCenterActivity messages = start(MessageCenterActivity.class);
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.refreshListView)).getRefreshableView();
		// Waits for the first page of notices, then idles briefly so the rows are laid out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		String shown = screen(messages);
		// The notice with 签到送挖币 must be listed above the one with 欢迎使用挖机汇.
		assertTrue(shown, shown.indexOf("签到送挖币") >= 0 && shown.indexOf("签到送挖币") < shown.indexOf("欢迎使用挖机汇"));
		Pager pager = ((MessageCenterView) messages.getFunctionView()).getPager();
		assertEquals(1, pager.getPageNo());
		// The pager's total count equals the number of notification rows on the server.
		assertEquals(server.rows("notifications").size(), pager.getTotalCount());

		int first = -1;
		// Finds the visible row showing 签到送挖币; if several match, the last one is kept.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains("签到送挖币"))
				first = i;
		list.getChildAt(first).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MessageDetailActivity detail = start(MessageDetailActivity.class, started(MessageDetailActivity.class));
		assertTrue(screen(detail).contains("签到送挖币"));
		String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
		// The detail loads the notice's HTML file from the test server, and its body is then
		// fetched over HTTP and checked.
		assertEquals(server.url() + "/files/notice_2.html", url);
		assertTrue(get(url).contains("每天签到可得10挖币"));

		// a pushed message becomes a notice that opens the same detail
		Map<String, Object> pushed = server.rows("notifications").get(0);
		// Simulates a JPush custom message: the broadcast carries the first notification row, as
		// JSON, to this app's receiver.
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("cn.jpush.android.MESSAGE", JSON.toJSONString(pushed));
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted, titled with the message's msgtitle.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notice = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(pushed.get("msgtitle"), notice.extras.getString(Notification.EXTRA_TITLE));
		// The notification's content intent opens MessageDetailActivity for the pushed message,
		// which loads msgcontent as its URL.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		MessageDetailActivity pushedDetail = start(MessageDetailActivity.class, open);
		assertTrue(screen(pushedDetail).contains(String.valueOf(pushed.get("msgtitle"))));
		assertEquals(pushed.get("msgcontent"), shadowOf((android.webkit.WebView) pushedDetail.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
