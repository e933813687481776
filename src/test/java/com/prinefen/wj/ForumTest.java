/*
 * Exercises the forum screens end to end against the per-test server. Postings and replies are
 * seeded straight into the server, through call() or server.add(), or through the app's own
 * HttpProtocol. The tests then enter through the launcher and the forum tab, follow the activities
 * the app starts, and feed each result back by hand with receiveResult. Finally they check list
 * contents, toasts and the rows the server stored. The list helpers read items through adapters
 * rather than laid-out children, so they see every item whether or not it is on screen.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import qlsl.androiddesign.activity.commonactivity.CommentReplyActivity;
import qlsl.androiddesign.activity.commonactivity.LauncherActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.commonactivity.VideoPlayActivity;
import qlsl.androiddesign.activity.subactivity.GzzxActivity;
import qlsl.androiddesign.activity.subactivity.JrztActivity;
import qlsl.androiddesign.activity.subactivity.MyPostActivity;
import qlsl.androiddesign.activity.subactivity.PartsActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.activity.subactivity.PostingDetailActivity;
import qlsl.androiddesign.activity.subactivity.PostingHotActivity;
import qlsl.androiddesign.activity.subactivity.PostingReplyActivity;
import qlsl.androiddesign.activity.subactivity.PublishTypeActivity;
import qlsl.androiddesign.activity.subactivity.PublishTypeSecondActivity;
import qlsl.androiddesign.activity.subactivity.TestVpVpActivity;
import qlsl.androiddesign.activity.subactivity.ZlfxActivity;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.library.citypicker.CityPicker;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.view.subview.activityview.PostingReplyView;

/** The forum: posting lists, creating a posting, its detail, and replies to the user's postings. */
public class ForumTest extends AppTest
{
	/**
	 * Base64 text that detailShowsPicturesCountsViewAndShare decodes and writes to bucket.png;
	 * that test later waits for the grid's ImageView to hold a BitmapDrawable built from the
	 * uploaded file.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	/**
	 * Creates a posting as user 1 and returns its id by stripping the answer down to the first
	 * group of the regex. An answer holding "postingsid":"7" or "postingsid":7 gives "7". With no
	 * match, replaceAll leaves the answer unchanged.
	 */
	private String post(String title, String first, String cnfirst, String second, String cnsecond, String city) throws Exception
	{
		// The content is the title plus 的内容, which is why a row of the newest list begins with the
		// content line and then the title, e.g. "卡特手册的内容\n卡特手册\n".
		String answer = call("sendpostings", "fuserid", "1", "postingsname", title, "postingscontent", title + "的内容", "firstsection", first,
				"cnfirstsection", cnfirst, "secondsection", second, "cnsecondsection", cnsecond, "city", city);
		return answer.replaceAll(".*\"postingsid\":\"?(\\d+).*", "$1");
	}

	/** A reply to a posting, as written on the forum's web pages (no app call writes one). */
	private void reply(String postingsid, String username, String text)
	{
		// Map.of rejects null values, so the empty fields are empty strings; superaddition and
		// time are fixed because the assertions only look at author, text and posting.
		server.add("postingcomments", "id", Map.of("postingsid", postingsid, "username", username, "headphoto", "", "comment", text,
				"replyto", "", "superaddition", 0, "time", "2016-01-02 10:00:00"));
	}

	/**
	 * Enters the way a user does: the launcher flow runs until MainActivity appears, then the
	 * third tab is tapped. click() first waits for the tab to be enabled.
	 */
	private MainActivity forumTab()
	{
		start(LauncherActivity.class);
		MainActivity main = followTo(MainActivity.class);
		click(main, R.id.main_tab3);
		return main;
	}

	/** The forum tab's own views (other tabs use the same ids). */
	private static View forum(MainActivity main)
	{
		// findFragmentByTag returns null until the tab has been shown, so call this only after
		// forumTab().
		return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	/**
	 * Builds a fresh view for each adapter item with getView(i, null, ...), so every item counts,
	 * not only the laid-out rows; each item's texts end with a "--" line.
	 */
	private static String rows(ListView listView)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < listView.getAdapter().getCount(); i++)
			sb.append(texts(listView.getAdapter().getView(i, null, listView))).append("--\n");
		return sb.toString();
	}

	/**
	 * Uses List.toString, so a result looks like "[趣图二, 工地趣图]" with the adapter's order kept.
	 */
	private static String names(ListView listView)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++)
			names.add(((Posting) listView.getAdapter().getItem(i)).getPostingsname());
		return names.toString();
	}

	/**
	 * Fails unless the adapter holds exactly one item, putting all rows in the failure message.
	 */
	private static String only(ListView listView)
	{
		assertEquals(rows(listView), 1, listView.getAdapter().getCount());
		return ((Posting) listView.getAdapter().getItem(0)).getPostingsname();
	}

	/** Posts (with a view) from a section screen's own 发帖 button; the create screen answers with a refresh. Returns the reloaded list. */
	private String postFrom(Activity section, String title, String cnsecond) throws Exception
	{
		// Seeds the new posting with one view and only a second-level code. It stands in for the
		// create screen by answering its request with RESULT_OK and refresh=true, which is what
		// makes the section reload.
		call("sendview", "id", post(title, "", "", "", cnsecond, ""), "type", "1");
		click(section, R.id.btn_right);
		// getNextStartedActivityForResult removes the entry, so the intent must be kept here to
		// route the result back.
		Intent toCreate = shadowOf(section).getNextStartedActivityForResult().intent;
		assertEquals(PostingCreateActivity.class.getName(), toCreate.getComponent().getClassName());
		shadowOf(section).receiveResult(toCreate, Activity.RESULT_OK, new Intent().putExtra("refresh", true));
		// The reload is asynchronous; the list is read again only after the new title shows up.
		waitFor(() -> names(list(section)).contains(title));
		return names(list(section));
	}

	/** The pull lists under a view, in view order. */
	private static List<PullToRefreshListView> lists(View view)
	{
		// Descent stops at a PullToRefreshListView, so nested lists are not collected twice; the
		// order is the order of the children in the view tree.
		List<PullToRefreshListView> found = new ArrayList<>();
		if (view instanceof PullToRefreshListView)
			found.add((PullToRefreshListView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(lists(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	/**
	 * Every single-list screen here uses the id refreshListView; getRefreshableView yields the
	 * inner ListView that holds the adapter.
	 */
	private static ListView list(Activity activity)
	{
		return ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
	}

	private Activity openMenu(MainActivity main, int position, Class<? extends Activity> cls)
	{
		// Grid positions used below: 0 create, 1 今日杂谈, 2 hot, 5 二手配件, 6 故障咨询, 7 资料分享.
		GridView grid = (GridView) forum(main).findViewById(R.id.gridView);
		grid.getChildAt(position).performClick();
		return followTo(cls);
	}

	@Test
	public void listsShowEachSectionPaged() throws Exception
	{
		// There are 16 出售 postings in 武汉市, plus one in 广州市 below, giving 17 for the 出售 page. The
		// newest list then holds 21 postings in all.
		for (int i = 1; i <= 16; i++)
			post("挖机配件" + i, "二手配件", "ESPJ", "出售", "CS", "武汉市");
		post("广州配件", "二手配件", "ESPJ", "出售", "CS", "广州市");
		post("求购斗齿", "二手配件", "ESPJ", "求购", "QG", "武汉市");
		post("工地趣图", "今日杂谈", "JRZT", "杂谈图库", "ZTTK", "");
		String hot = post("挖机冒黑烟", "故障咨询", "GZZX", "发动机冒烟", "FDJMY", "");
		String manual = post("卡特手册", "资料分享", "ZLFX", "卡特", "KT", "");
		call("sendview", "id", hot, "type", "1");
		reply(manual, "老张", "谢谢分享");
		reply(manual, "李师傅", "收藏了");

		MainActivity main = forumTab();
		ListView newest = (ListView) forum(main).findViewById(R.id.listView);
		waitFor(() -> newest.getAdapter() != null);
		// A first page holds 15 postings, and all 15 rows must really be laid out, not only
		// present in the adapter.
		assertEquals(15, newest.getAdapter().getCount());
		assertEquals(15, laidOut(newest));
		// The newest list starts with the last posting made.
		assertTrue(rows(newest), rows(newest).startsWith("卡特手册的内容\n卡特手册\n"));
		((PullToRefreshBase<?>) forum(main).findViewById(R.id.refreshScrollView)).setRefreshing(true);
		// Refreshing the scroll view loads the next page: 15 + 6 = 21.
		waitFor(() -> newest.getAdapter().getCount() == 21);
		assertTrue(rows(newest).contains("挖机配件1\n"));

		Activity jrzt = openMenu(main, 1, JrztActivity.class);
		waitFor(() -> list(jrzt).getAdapter() != null && list(jrzt).getAdapter().getCount() > 0);
		// Only one posting carries 杂谈图库 before postFrom adds one.
		assertEquals("工地趣图", only(list(jrzt)));
		// postFrom sets only the second-level code, yet the new posting is listed here, ahead of
		// the older one.
		assertEquals("[趣图二, 工地趣图]", postFrom(jrzt, "趣图二", "ZTTK"));
		jrzt.finish();
		Activity gzzx = openMenu(main, 6, GzzxActivity.class);
		waitFor(() -> list(gzzx).getAdapter() != null && list(gzzx).getAdapter().getCount() > 0);
		assertEquals("挖机冒黑烟", only(list(gzzx)));
		assertEquals("[冒烟二, 挖机冒黑烟]", postFrom(gzzx, "冒烟二", "FDJMY"));
		gzzx.finish();
		Activity zlfx = openMenu(main, 7, ZlfxActivity.class);
		waitFor(() -> list(zlfx).getAdapter() != null && list(zlfx).getAdapter().getCount() > 0);
		// The two replies seeded above belong to this posting.
		assertEquals("卡特手册", only(list(zlfx)));
		assertEquals("[手册二, 卡特手册]", postFrom(zlfx, "手册二", "KT"));
		zlfx.finish();
		Activity hotList = openMenu(main, 2, PostingHotActivity.class);
		waitFor(() -> list(hotList).getAdapter() != null && list(hotList).getAdapter().getCount() > 0);
		// Still one page of 15, although the list holds more postings by now.
		assertEquals(15, list(hotList).getAdapter().getCount());
		// hot: most views and replies first
		assertTrue(names(list(hotList)), names(list(hotList)).startsWith("[卡特手册, 挖机冒黑烟, "));
		// The row shows 浏览0 because this posting never got a sendview, and 评论2 for its two
		// replies.
		assertTrue(rows(list(hotList)), rows(list(hotList)).contains("卡特手册\n[资料分享>卡特]\n浏览0\n评论2\n"));
		// After postFrom the list still holds one page, so the count of names stays 15.
		assertEquals(15, postFrom(hotList, "热帖二", "ZTTK").split(", ").length);
		hotList.finish();

		// 二手配件: 出售 and 求购 pages, paged, and filtered by the city picked
		Activity parts = openMenu(main, 5, PartsActivity.class);
		// pages.get(0) is the 出售 page and pages.get(1) the 求购 page, following the order of the
		// view tree.
		List<PullToRefreshListView> pages = lists(parts.findViewById(R.id.viewPager));
		waitFor(() -> pages.get(0).getRefreshableView().getAdapter() != null && pages.get(1).getRefreshableView().getAdapter() != null);
		ListView sale = pages.get(0).getRefreshableView(), buy = pages.get(1).getRefreshableView();
		assertEquals(15, sale.getAdapter().getCount());
		pages.get(0).setRefreshing(true);
		// 17 出售 postings: a page of 15, then 2 more after the refresh.
		waitFor(() -> sale.getAdapter().getCount() == 17);
		waitFor(() -> buy.getAdapter().getCount() > 0);
		assertEquals("求购斗齿", only(buy));
		// The address view opens the city picker as a popup window, which is fetched from the
		// application shadow.
		click(parts, R.id.tv_city_address);
		PopupWindow cityWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((CityPicker) cityWindow.getContentView().findViewById(R.id.city_picker)).select("广东省", "广州市", null);
		cityWindow.getContentView().findViewById(R.id.tv_city_ok).performClick();
		// With 广州市 picked, 出售 shrinks to the single 广州 posting.
		waitFor(() -> sale.getAdapter().getCount() == 1);
		assertEquals("广州配件", only(sale));
		assertTrue(screen(parts).contains("广州市"));
		// The only 求购 posting is in 武汉市, so that page empties.
		waitFor(() -> buy.getAdapter().getCount() == 0);
		parts.finish();

		// the other 二手配件 screen: one page of 出售/求购 per city tab
		TestVpVpActivity vpvp = start(TestVpVpActivity.class);
		List<PullToRefreshListView> tvPages = lists(vpvp.findViewById(R.id.pager));
		waitFor(() -> tvPages.get(0).getRefreshableView().getAdapter() != null && tvPages.get(1).getRefreshableView().getAdapter() != null);
		// No city is picked here, so the counts match the first page of the 二手配件 screen.
		assertEquals(15, tvPages.get(0).getRefreshableView().getAdapter().getCount());
		assertEquals("求购斗齿", only(tvPages.get(1).getRefreshableView()));
	}

	@Test
	public void createdPostingShowsInItsSectionAndMine() throws Exception
	{
		// Registers a second user, so a posting that is not the logged-in user's exists.
		call("requestsmscode", "mobile", "13100000000");
		call("register", "mobile", "13100000000", "code", server.smsCode("13100000000"), "password", "123456");
		// Row 0 of users is the logged-in user 1; row 1 is the account just registered.
		String other = server.rows("users").get(1).get("userid").toString();
		call("sendpostings", "fuserid", other, "postingsname", "别人的帖子", "postingscontent", "内容", "firstsection", "今日杂谈",
				"cnfirstsection", "JRZT", "secondsection", "挖机信息", "cnsecondsection", "KWXX");

		MainActivity main = forumTab();
		ListView newest = (ListView) forum(main).findViewById(R.id.listView);
		waitFor(() -> newest.getAdapter() != null);
		// The create screen is started from MainActivity through the grid, which is why
		// MainActivity later receives its result.
		PostingCreateActivity create = (PostingCreateActivity) openMenu(main, 0, PostingCreateActivity.class);
		// Each failed publish shows one toast and sends nothing; the checks run in the order the
		// screen validates.
		click(create, R.id.btn_publish);
		assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

		// type: 今日杂谈 > 杂谈图库
		click(create, R.id.tv_select);
		// peek leaves the request in place so next() can still build the type screen; the intent
		// is kept for the reply later.
		Intent toType = shadowOf(create).peekNextStartedActivityForResult().intent;
		PublishTypeActivity type = (PublishTypeActivity) next();
		((ListView) type.findViewById(R.id.listView)).getChildAt(0).performClick();
		Intent toSecond = shadowOf(type).peekNextStartedActivityForResult().intent;
		PublishTypeSecondActivity second = (PublishTypeSecondActivity) next();
		assertTrue(screen(second), screen(second).contains("今日杂谈\n杂谈图库\n"));
		((ListView) second.findViewById(R.id.listView)).getChildAt(0).performClick();
		assertTrue(second.isFinishing());
		// Results are relayed by hand, one step at a time: the second screen's result goes into
		// the type screen, and the type screen's result goes into the create screen.
		shadowOf(type).receiveResult(toSecond, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertTrue(type.isFinishing());
		shadowOf(create).receiveResult(toType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		assertEquals("今日杂谈>杂谈图库", ((TextView) create.findViewById(R.id.tv_select)).getText().toString());

		click(create, R.id.btn_publish);
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		type(create, R.id.et_title, "今天的工地");
		type(create, R.id.et_content, "新到的挖机开工了");
		click(create, R.id.btn_publish);
		assertEquals("请添加图片或视频", ShadowToast.getTextOfLatestToast());
		// Only the other user's posting exists, because none of the rejected publishes reached the
		// server.
		assertEquals(1, server.rows("postings").size());

		// photos: PhotoAddActivity -> PhotoSelectorActivity -> crop
		File dir = Files.createTempDirectory("forum").toFile();
		File picture = new File(dir, "site.jpg");
		// Only a readable file is needed here; the cropped copy written below is what gets
		// uploaded.
		Files.write(picture.toPath(), new byte[] { 1, 2, 3, 4 });
		click(create, R.id.layout_add_photo);
		Intent toAdd = shadowOf(create).peekNextStartedActivityForResult().intent;
		PhotoAddActivity add = (PhotoAddActivity) next();
		add.findViewById(R.id.tv_add).performClick();
		Intent toSelector = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(PhotoSelectorActivity.class.getName(), toSelector.getComponent().getClassName());
		ArrayList<PhotoModel> photos = new ArrayList<>();
		photos.add(new PhotoModel(picture.getAbsolutePath()));
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", photos);
		shadowOf(add).receiveResult(toSelector, Activity.RESULT_OK, new Intent().putExtras(bundle));
		Intent toCrop = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", toCrop.getAction());
		// No crop app runs, so the test writes the crop output itself at the path the app passed
		// in the output extra.
		Files.copy(picture.toPath(), new File(((Uri) toCrop.getParcelableExtra("output")).getPath()).toPath());
		shadowOf(add).receiveResult(toCrop, Activity.RESULT_OK, new Intent());
		click(add, R.id.btn_ok);
		shadowOf(create).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		// The counter reads (1/9) after one photo.
		assertEquals("(1/9)", ((TextView) create.findViewById(R.id.tv_photo_num)).getText().toString());

		// a video from the file chooser
		File video = new File(dir, "dig.mp4");
		Files.write(video.toPath(), new byte[] { 5, 6, 7 });
		click(create, R.id.layout_add_video);
		Intent toChooser = shadowOf(create).getNextStartedActivityForResult().intent;
		// The chooser answers with a file URI, the form the create screen turns into a video
		// entry.
		shadowOf(create).receiveResult(toChooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		assertEquals("(1/1)", ((TextView) create.findViewById(R.id.tv_video_num)).getText().toString());

		click(create, R.id.btn_publish);
		waitFor(() -> create.isFinishing());
		// Index 1, because index 0 is the other user's posting.
		Map<String, Object> posting = server.rows("postings").get(1);
		assertEquals("今天的工地", posting.get("postingsname"));
		assertEquals("新到的挖机开工了", posting.get("postingscontent"));
		assertEquals("JRZT", posting.get("cnfirstsection"));
		assertEquals("ZTTK", posting.get("cnsecondsection"));
		assertEquals("今日杂谈", posting.get("firstsection"));
		assertEquals("杂谈图库", posting.get("secondsection"));
		assertEquals("1", posting.get("fuserid"));
		String detail = posting.get("postingsdetail").toString();
		// The detail lists an IMAGE served from the server's files with a _crop_ name, then the
		// VIDEO, in that order.
		assertTrue(detail, detail.matches(".*type=IMAGE, url=http://127.0.0.1:\\d+/files/\\d+_crop_.*type=VIDEO, url=.*dig.mp4.*"));

		// back on the forum tab, the newest list reloads with it on top
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(create).getResultCode(),
				shadowOf(create).getResultIntent());
		waitFor(() -> "今天的工地".equals(((Posting) newest.getAdapter().getItem(0)).getPostingsname()));

		// its section lists it, and so does 我的发帖 (without the other user's posting)
		Activity jrzt = openMenu(main, 1, JrztActivity.class);
		// Two postings: the other user's 今日杂谈 posting and the new one.
		waitFor(() -> list(jrzt).getAdapter() != null && list(jrzt).getAdapter().getCount() == 2);
		assertTrue(names(list(jrzt)).contains("今天的工地"));
		MyPostActivity mine = start(MyPostActivity.class);
		waitFor(() -> list(mine).getAdapter() != null && list(mine).getAdapter().getCount() > 0);
		// 我的发帖 holds only postings whose fuserid is the logged-in user.
		assertEquals("[今天的工地]", names(list(mine)));
		assertTrue(screen(mine).contains("我的发帖"));
	}

	@Test
	public void detailShowsPicturesCountsViewAndShare() throws Exception
	{
		File dir = Files.createTempDirectory("forum").toFile();
		File picture = new File(dir, "bucket.png");
		Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
		File video = new File(dir, "dig.mp4");
		Files.write(video.toPath(), new byte[] { 5, 6, 7 });
		boolean[] sent = new boolean[1];
		// Goes through the app's HttpProtocol with files instead of call(), so the server stores a
		// real picture and video for the detail screen. istop is set, which is what makes iv_top
		// visible later.
		new HttpProtocol().setMethod("sendpostings").addParam("postingsname", "新斗齿到货").addParam("postingscontent", "看图说话")
				.addParam("firstsection", "二手配件").addParam("cnfirstsection", "ESPJ").addParam("secondsection", "出售")
				.addParam("cnsecondsection", "CS").addParam("fuserid", "1").addParam("istop", true).removeUserParam()
				.uploadFilesUnchecked(Arrays.asList(picture, video), null, new RequestCallBack<String>()
				{
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						// Only success sets the flag; on failure waitFor runs out after 10 s.
						sent[0] = true;
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
					}
				});
		waitFor(() -> sent[0]);

		MainActivity main = forumTab();
		ListView newest = (ListView) forum(main).findViewById(R.id.listView);
		waitFor(() -> newest.getAdapter() != null);
		// The grid's first row is the only posting.
		newest.getChildAt(0).performClick();
		PostingDetailActivity detail = followTo(PostingDetailActivity.class);
		// Opening the detail records one view on the server, and the screen shows the new count.
		waitFor(() -> screen(detail).contains("浏览1"));
		assertEquals(1, server.rows("postings").get(0).get("views"));
		String shown = screen(detail);
		assertTrue(shown, shown.contains("挖机汇\n") && shown.contains("[二手配件>出售]\n新斗齿到货\n") && shown.contains("看图说话\n")
				&& shown.contains("浏览1\n评论0\n"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_top).getVisibility());

		// the picture in the grid, loaded from the server
		GridView pictures = (GridView) detail.findViewById(R.id.gridView);
		// Only the picture goes into the grid; the video is reached through iv_play.
		assertEquals(1, pictures.getAdapter().getCount());
		String url = (String) pictures.getAdapter().getItem(0);
		assertTrue(url, url.startsWith(server.url() + "/files/") && url.endsWith("bucket.png"));
		ImageView image = (ImageView) pictures.getChildAt(0).findViewById(R.id.iv_icon);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

		// the video plays in VideoPlayActivity
		click(detail, R.id.iv_play);
		VideoPlayActivity play = (VideoPlayActivity) next();
		String videoUrl = play.getIntent().getStringExtra("url");
		assertTrue(videoUrl, videoUrl.startsWith(server.url() + "/files/") && videoUrl.endsWith("dig.mp4"));
		assertTrue(screen(play).contains("视频播放"));

		// sharing records a share of this posting by the user
		click(detail, R.id.iv_border);
		// Sharing is written asynchronously, so the test waits for the row. fid is the posting's
		// id and fuserid the user, both 1 here.
		waitFor(() -> server.rows("shares").size() == 1);
		Map<String, Object> share = server.rows("shares").get(0);
		assertEquals("1", share.get("fid"));
		assertEquals("1", share.get("type"));
		assertEquals("1", share.get("fuserid"));
	}

	@Test
	public void repliesToMyPostingsListAndOpen() throws Exception
	{
		// Posted as user 1, the user the app logs in as, so the replies count as replies to the
		// user's own postings.
		String mine = post("新手开挖机要注意什么", "今日杂谈", "JRZT", "志同道合", "ZTDH", "");
		reply(mine, "老张", "先把安全规程背熟");
		reply(mine, "李师傅", "多看多练，别急着上手");
		forumTab();
		PostingReplyActivity replies = start(PostingReplyActivity.class);
		// forumTab() above logs in first, then the replies screen is started directly.
		waitFor(() -> list(replies).getAdapter() != null && list(replies).getAdapter().getCount() > 0);
		assertTrue(screen(replies).contains("回复我的"));
		assertEquals(2, list(replies).getAdapter().getCount());
		// Two replies fit on one page.
		assertEquals(1, ((PostingReplyView) replies.getFunctionView()).getPager().getTotalPage());
		String shown = rows(list(replies));
		// The later reply is listed first. Each row gives the author, the original title, the
		// reply and the posting's sections.
		assertTrue(shown, shown.startsWith("李师傅\n") && shown.contains("原帖：新手开挖机要注意什么\n回复我：多看多练，别急着上手\n[今日杂谈>志同道合]\n"));
		assertTrue(shown, shown.contains("老张\n") && shown.contains("回复我：先把安全规程背熟\n"));

		// 查看 opens the posting with its replies
		list(replies).getChildAt(0).findViewById(R.id.btn_look).performClick();
		PostingDetailActivity detail = followTo(PostingDetailActivity.class);
		// Opening the posting records its first view, and both replies appear as comments.
		waitFor(() -> screen(detail).contains("浏览1\n评论2\n"));
		ListView comments = (ListView) detail.findViewById(R.id.listView);
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals(2, laidOut(comments));
		assertTrue(rows(comments), rows(comments).contains("先把安全规程背熟"));

		// the reply box
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class).putExtra("hint", "回复老张:");
		CommentReplyActivity reply = start(CommentReplyActivity.class, intent);
		assertEquals("回复老张:", ((TextView) reply.findViewById(R.id.et_content)).getHint().toString());
		// An empty send only shows a toast and the screen stays open.
		click(reply, R.id.btn_send);
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		type(reply, R.id.et_content, " 谢谢指点 ");
		click(reply, R.id.btn_send);
		assertTrue(reply.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		// The content is returned trimmed of the surrounding spaces.
		assertEquals("谢谢指点", shadowOf(reply).getResultIntent().getStringExtra("content"));
	}
}
