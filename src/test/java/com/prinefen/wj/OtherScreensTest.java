/*
 * Opens the app's less-used screens one by one in Robolectric and checks what each builds. Data
 * comes from the test server fake, or from values the device reports such as memory, process id
 * and user id. Uploads that need files go through a hand-built multipart POST. Picker screens are
 * chained by passing one activity's result intent back to the one that started it.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import qlsl.androiddesign.activity.commonactivity.AboutActivity;
import qlsl.androiddesign.activity.commonactivity.BasicSettingActivity;
import qlsl.androiddesign.activity.commonactivity.ExampleActivity;
import qlsl.androiddesign.activity.commonactivity.LauncherActivity;
import qlsl.androiddesign.activity.commonactivity.LogActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.MemoryActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoBrowseActivity;
import qlsl.androiddesign.activity.commonactivity.ProcessDetailActivity;
import qlsl.androiddesign.activity.commonactivity.ProvisionActivity;
import qlsl.androiddesign.activity.commonactivity.SearchActivity;
import qlsl.androiddesign.activity.commonactivity.SendManagerActivity;
import qlsl.androiddesign.activity.commonactivity.TestActivity;
import qlsl.androiddesign.activity.commonactivity.VersionActivity;
import qlsl.androiddesign.activity.commonactivity.VideoPlayActivity;
import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.activity.subactivity.CarCategoryActivity;
import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.activity.subactivity.CarTypeActivity;
import qlsl.androiddesign.activity.subactivity.CarTypeSecondActivity;
import qlsl.androiddesign.activity.subactivity.CopyActivity;
import qlsl.androiddesign.activity.subactivity.CopyOfActivity;
import qlsl.androiddesign.activity.subactivity.MachineActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingtestActivity;
import qlsl.androiddesign.db.othertable.Example;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.service.subservice.LogFloatService;

/** The screens no main flow passes through: each opened from its start (or its manifest entry) showing what its code builds. */
public class OtherScreensTest extends AppTest
{
	private static String content(Activity activity)
	{
		// Collects the texts under the screen's `tv_content` view, which these informational
		// screens fill.
		return texts(activity.findViewById(R.id.tv_content));
	}

	/** Posts files as multipart/form-data, as the app's uploads do; returns the answer's text. */
	private String upload(String method, String[] files, String... params) throws Exception
	{
		// The boundary adds `System.nanoTime()` so it is unlikely to appear inside any part's
		// content.
		String boundary = "----wj" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// `params` must come in name/value pairs; an odd count makes `params[i + 1]` run past the
		// end.
		for (int i = 0; i < params.length; i += 2)
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n" + params[i + 1] + "\r\n")
					.getBytes("UTF-8"));
		// Each file part is sent under the field name "file", and its content is just the file
		// name's bytes.
		for (String file : files)
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + file + "\r\n").getBytes("UTF-8"));
		// The closing boundary ends in an extra "--", which marks the end of the multipart body.
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/" + method).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		connection.getOutputStream().write(body.toByteArray());
		// For an error status `getInputStream` throws, which fails the test instead of returning
		// the error text.
		try (InputStream in = connection.getInputStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static <T extends Activity> T returned(Class<T> cls, Intent intent)
	{
		// Builds the activity from a captured intent and runs it through create, start and resume,
		// so values passed in the intent's extras reach it.
		return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void deviceScreensShowAppAndDeviceFigures()
	{
		assertTrue(content(start(AboutActivity.class)).contains("挖机\n版本：1.0"));

		Runtime runtime = Runtime.getRuntime();
		// Maximum memory is shown in whole megabytes, so the expected text uses integer division:
		// 268435456 bytes gives 256M.
		assertTrue(content(start(MemoryActivity.class)).startsWith("最大内存：" + runtime.maxMemory() / (1024 * 1024) + "M\n已分配："));

		ProcessDetailActivity process = start(ProcessDetailActivity.class);
		assertTrue(content(process).startsWith("进程号：" + Process.myPid() + "\n用户号：" + Process.myUid()));
		assertTrue(screen(process).contains("进程详情"));

		assertTrue(content(start(SendManagerActivity.class)).contains("调试模式：日志将输出到控制台"));

		// LogView reads the device's logcat; the JVM running the tests has none, so the screen says it could not be read.
		LogActivity log = start(LogActivity.class);
		waitFor(() -> !content(log).isEmpty());
		assertTrue(content(log), content(log).startsWith("读取日志失败") || content(log).contains("\n"));

		Intent service = new Intent(RuntimeEnvironment.getApplication(), LogFloatService.class);
		RuntimeEnvironment.getApplication().startService(service);
		// This checks only that the start request was recorded, not that the service ran.
		assertEquals(LogFloatService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void versionScreenShowsServerVersionInfo()
	{
		VersionActivity version = start(VersionActivity.class);
		waitFor(() -> content(version).contains("最新版本"));
		// The whole text is compared, including the trailing newline, so the current version and
		// the server's version must both be 1.0.
		assertEquals("当前版本：1.0\n最新版本：1.0\n当前已是最新版本\n", content(version));
	}

	@Test
	public void staticScreensOpenFromTheirManifestEntries()
	{
		assertTrue(screen(start(BasicSettingActivity.class)).contains("基本设置"));

		String provision = screen(start(ProvisionActivity.class));
		assertTrue(provision.contains("使用条款") && provision.contains("挖机是挖掘机的交易与服务平台"));
		assertTrue(screen(start(CopyOfActivity.class)).contains("所有评论"));
		assertNotNull(start(CopyActivity.class).findViewById(R.id.common_root));
		assertNotNull(start(ShoppingtestActivity.class).findViewById(R.id.common_root));
	}

	@Test
	public void homeTabTestEntryOpensTestScreen()
	{
		start(LauncherActivity.class);
		MainActivity main = followTo(MainActivity.class);
		// On the home screen, the first `list_item` found is the entry that opens the test screen.
		click(main, R.id.list_item);
		Activity test = next();
		assertTrue(test instanceof TestActivity);
		assertTrue(screen(test).contains("测试"));
	}

	@Test
	public void webScreenLoadsTheUrlItIsGiven()
	{
		String url = server.url() + "/files/notice_1.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
		WebActivity web = start(WebActivity.class, intent);
		android.webkit.WebView page = (android.webkit.WebView) web.findViewById(R.id.webView);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void pickedCarPhotoIsBrowsed() throws Exception
	{
		// Seeds one used-car listing with two photos, so the detail banner has two pages.
		upload("salecar", new String[] { "front.png", "side.png" }, "userid", "1", "title", "三一SY75C", "machinevision", "挖掘机", "brands", "三一",
				"modelno", "SY75C", "usedtime", "1200", "price", "28", "province", "广东省", "city", "广州市");
		String rows = JSON.parseObject(call("usedcarlist", "condition", "0")).getString("rows");
		CarDetail car = JSON.parseArray(rows, CarDetail.class).get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("data", car);
		CarDetailActivity detail = start(CarDetailActivity.class, intent);
		View banner = detail.findViewById(R.id.net_indicate_view);
		// The banner sets its tag once its photos are bound; the pager is looked for only after
		// that.
		waitFor(() -> banner.getTag() != null);
		ViewPager pager = null;
		// The `ViewPager` is found among the banner's direct children; the last matching child is
		// kept.
		for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++)
			if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager)
				pager = (ViewPager) ((ViewGroup) banner).getChildAt(i);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping the second page opens the browser at index 1, which its title shows as 2/2.
		pager.getChildAt(1).performClick();

		Activity browse = next();
		assertTrue(browse instanceof PhotoBrowseActivity);
		assertTrue(screen(browse).contains("图片浏览 2/2"));
		ViewPager photos = (ViewPager) browse.findViewById(R.id.viewPager);
		assertEquals(1, photos.getCurrentItem());
		List<String> urls = browse.getIntent().getStringArrayListExtra("urls");
		// The browser's URL list follows the order of the server's `carphotos` rows.
		assertEquals(server.rows("carphotos").get(1).get("url"), urls.get(1));
	}

	@Test
	public void postingVideoPlays() throws Exception
	{
		upload("sendpostings", new String[] { "clip.mp4" }, "userid", "1", "postingsname", "挖机作业视频", "postingscontent", "试机",
				"firstsection", "2", "cnfirstsection", "今日杂谈");
		start(LauncherActivity.class);
		MainActivity main = followTo(MainActivity.class);
		click(main, R.id.main_tab3);
		ListView list = (ListView) main.getFunctionView().view.findViewById(R.id.listView);
		// The one posting seeded above is the only row in the third tab's list.
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.list_item).performClick();
		Activity detail = next();
		assertTrue(detail instanceof PostingDetailActivity);
		View play = detail.findViewById(R.id.iv_play);
		// The play button gets its tag when the video's URL is bound, so tapping earlier would
		// have nothing to play.
		waitFor(() -> play.getTag() != null);
		click(detail, R.id.iv_play);

		Activity video = next();
		assertTrue(video instanceof VideoPlayActivity);
		// Takes the value after `url=` up to the next comma or closing brace of the stored
		// detail's string form; for "{a=1, url=b}" the result is "b".
		String url = String.valueOf(server.rows("postings").get(0).get("postingsdetail")).replaceAll(".*url=([^,}]*).*", "$1");
		assertEquals(url, video.getIntent().getStringExtra("url"));
		VideoView player = (VideoView) video.findViewById(R.id.videoView);
		assertEquals(url, shadowOf(player).getVideoURIString());
		// the spinner shows until the video is prepared
		assertEquals(View.VISIBLE, video.findViewById(R.id.viewgroup_progressbar).getVisibility());
		// Calls the player's prepared listener by hand, since no real media loads under
		// Robolectric.
		shadowOf(player).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
		assertEquals(View.GONE, video.findViewById(R.id.viewgroup_progressbar).getVisibility());
	}

	@Test
	public void carTypePickersReturnThePickedModel()
	{
		CarTypeActivity type = start(CarTypeActivity.class);
		ListView types = (ListView) type.findViewById(R.id.listView);
		assertEquals(2, types.getAdapter().getCount());
		// The second of the two types starts the second-level picker with an intent that is
		// captured, not run.
		types.getChildAt(1).findViewById(R.id.list_item).performClick();
		Intent secondIntent = shadowOf(type).getNextStartedActivity();
		CarTypeSecondActivity second = returned(CarTypeSecondActivity.class, secondIntent);
		assertTrue(screen(second).contains("进口"));
		ListView brands = (ListView) second.findViewById(R.id.listView);
		assertEquals(1, brands.getAdapter().getCount());
		brands.getChildAt(0).findViewById(R.id.list_item).performClick();
		assertTrue(second.isFinishing());
		// Passes the second picker's result back to the first, which then finishes with the chosen
		// brand under "text".
		shadowOf(type).receiveResult(secondIntent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertTrue(type.isFinishing());
		String brand = shadowOf(type).getResultIntent().getStringExtra("text");
		assertEquals("大宇", brand);

		// The model list is chosen by the brand passed as `title`; for this brand it has 16
		// entries.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCategoryActivity.class).putExtra("title", brand);
		CarCategoryActivity category = start(CarCategoryActivity.class, intent);
		ListView models = (ListView) category.findViewById(R.id.listView);
		assertEquals(16, models.getAdapter().getCount());
		// The third model returns its name and its price as strings under "text" and "newprice".
		models.getChildAt(2).findViewById(R.id.list_item).performClick();
		assertTrue(category.isFinishing());
		assertEquals("ZX20U", shadowOf(category).getResultIntent().getStringExtra("text"));
		assertEquals("15789", shadowOf(category).getResultIntent().getStringExtra("newprice"));
	}

	@Test
	public void machinePickerListsServerMachines()
	{
		MachineActivity machines = start(MachineActivity.class);
		// `android.R.id.list` is the inner list of the pull-to-refresh view under
		// `refreshListView`.
		ListView list = (ListView) machines.findViewById(R.id.refreshListView).findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<java.util.Map<String, Object>> rows = server.rows("machines");
		// The screen lists every server machine row, in the same order, so the first row's name
		// comes back as the result.
		assertEquals(rows.size(), list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.list_item).performClick();
		assertTrue(machines.isFinishing());
		assertEquals(rows.get(0).get("name"), shadowOf(machines).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void exampleScreenOpensAndItsTableKeepsRows() throws Exception
	{
		ExampleActivity example = start(ExampleActivity.class);
		assertTrue(screen(example).contains("ExampleActivity"));
		SQLiteDatabase db = example.openOrCreateDatabase("example.db", 0, null);
		AndroidConnectionSource source = new AndroidConnectionSource(db);
		// Creates the table only if it is missing, so it can run against a database the screen may
		// already have made.
		TableUtils.createTableIfNotExists(source, Example.class);
		Dao<Example, Integer> dao = DaoManager.createDao(source, Example.class);
		dao.create(new Example());
		dao.create(new Example());
		List<Example> rows = dao.queryForAll();
		assertEquals(2, rows.size());
		// Generated ids start at 1 on a fresh table, so the second row inserted gets id 2.
		assertEquals(Integer.valueOf(2), rows.get(1).getId());
		source.close();
	}

	@Test
	public void groupSearchShowsMatchingPostings() throws Exception
	{
		call("sendpostings", "userid", "1", "postingsname", "小松PC200转让", "postingscontent", "车况好");
		call("sendpostings", "userid", "1", "postingsname", "三一配件求购", "postingscontent", "液压泵");
		call("sendpostings", "userid", "1", "postingsname", "小松原厂配件", "postingscontent", "滤芯");
		SearchActivity search = start(SearchActivity.class);
		type(search, R.id.et_search, "小松");
		click(search, R.id.btn_search);
		ListView list = (ListView) search.findViewById(R.id.listView);
		// Two of the three postings have 小松 in their name, so the search should match two.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Builds each row through the adapter with a fresh parent instead of reading list
		// children, so the check does not depend on the list being laid out.
		String shown = texts(list.getAdapter().getView(0, null, new FrameLayout(search))) + texts(list.getAdapter().getView(1, null, new FrameLayout(search)));
		assertTrue(shown, shown.contains("小松PC200转让") && shown.contains("小松原厂配件"));
	}
}
