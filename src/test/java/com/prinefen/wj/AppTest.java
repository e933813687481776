package com.prinefen.wj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Base of the app's tests: a fresh replacement server per test, and helpers that drive the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected Server server;

	@Before
	public void startServer()
	{
		server = Server.start(0);
		System.setProperty("wj.server", server.url());
	}

	/** The app keeps its user, screen stack and event bus in static fields: clear them so that tests stay apart. */
	@After
	public void stopServer() throws Exception
	{
		server.stop();
		qlsl.androiddesign.manager.ActivityManager.getInstance().popAllActivity();
		qlsl.androiddesign.method.UserMethod.setUser(null);
		qlsl.androiddesign.lib.activity.commonactivity.InstanceActivity.isReady = false;
		java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 10 s. */
	protected void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent)
	{
		if (intent == null)
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> cls)
	{
		return start(cls, null);
	}

	/** Builds the next activity the app started, if any. */
	protected Activity next()
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		try
		{
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** The next activity the app asked for, checked by class. */
	protected Intent started(Class<?> cls)
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("nothing started, wanted " + cls.getSimpleName(), intent != null);
		assertTrue(cls.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Follows the activities the app starts, one after another, until one of the given class is on screen. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T followTo(Class<T> cls)
	{
		Activity[] found = new Activity[1];
		waitFor(() -> {
			Activity a = next();
			if (a != null && cls.isInstance(a))
				found[0] = a;
			return found[0] != null;
		});
		return (T) found[0];
	}

	/** Logs in through the start-up flow (the stored token, or the automatic account when null) and returns the main screen. */
	protected qlsl.androiddesign.activity.commonactivity.MainActivity login(String token)
	{
		qlsl.androiddesign.method.UserMethod.setToken(token);
		start(qlsl.androiddesign.activity.commonactivity.InstanceActivity.class);
		return followTo(qlsl.androiddesign.activity.commonactivity.MainActivity.class);
	}

	protected void click(Activity activity, int id)
	{
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		// a user can tap only an enabled view
		waitFor(view::isEnabled);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** All the texts shown under a view, one per line. */
	protected static String texts(View view)
	{
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), sb);
	}

	protected static String screen(Activity activity)
	{
		return texts(activity.getWindow().getDecorView());
	}

	/** How many rows of a list or grid are laid out on screen (have a height). */
	protected static int laidOut(android.widget.AdapterView<?> list)
	{
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++)
			n += list.getChildAt(i).getHeight() > 0 ? 1 : 0;
		return n;
	}

	/** The app's own page (file:///android_asset/...) that a web screen loaded: its text, read from the built assets. */
	protected static String page(Activity web) throws Exception
	{
		String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		try (InputStream in = web.getAssets().open(url.substring("file:///android_asset/".length())))
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Calls a server method directly, as another client would; returns the answer's text. */
	protected String call(String method, String... params) throws Exception
	{
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/" + method).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		try (InputStream in = connection.getInputStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
