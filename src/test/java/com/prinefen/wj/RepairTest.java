/*
 * Covers the quick-repair and trailer screens against the server object: listing with paging, the
 * service-type and place filters, detail screens that count views and record shares, publishing
 * through the release forms, the city selector, and the comment flow. publish() seeds entries
 * where type "1" is a repair shop and "2" a trailer, and both go into the "repairs" table. Tests
 * reach the lists from the home grid through openFromHome. They fill release forms with edit() and
 * pickPhotos(), then hand results back with returnTo() so the list reloads. Photo files are
 * written into the TemporaryFolder rule, which gives each test a fresh folder.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.photoselector.model.PhotoModel;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.SelectCityActivity;
import qlsl.androiddesign.activity.subactivity.CommentActivity;
import qlsl.androiddesign.activity.subactivity.RepairActivity;
import qlsl.androiddesign.activity.subactivity.RepairDetailActivity;
import qlsl.androiddesign.activity.subactivity.RepairDragCommentActivity;
import qlsl.androiddesign.activity.subactivity.RepairShoppingReleaseActivity;
import qlsl.androiddesign.activity.subactivity.TrailerActivity;
import qlsl.androiddesign.activity.subactivity.TrailerDetailActivity;
import qlsl.androiddesign.activity.subactivity.TrailerReleaseActivity;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.library.citypicker.CityPicker;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;

/** Quick repair and trailers: lists with filters and pages, details, publishing, comments. */
public class RepairTest extends AppTest
{
	/**
	 * Holds the photo files pickPhotos writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Another user's entry, published straight to the server. */
	private void publish(String type, String name, String servertype, String province, String city) throws Exception
	{
		// Each entry is posted as user 1 with a fixed mobile and fixed coordinates, and its
		// address is the province and city joined.
		call("publishquicklyrepair", "fuserid", "1", "businessname", name, "bossname", "张师傅", "servertype", servertype, "address", province + city,
				"mobile", "13100000000", "province", province, "city", city, "longitude", "114.305", "latitude", "30.593", "type", type);
	}

	/** Opens one of the home tab's grid entries (6 快修, 7 快拖). */
	private Activity openFromHome(MainActivity main, int position)
	{
		// Waits until the grid has a child at the position, then taps it and returns the screen
		// that click opened.
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		waitFor(() -> grid.getChildCount() > position);
		grid.getChildAt(position).performClick();
		return next();
	}

	private static List<String> names(PullToRefreshListView refreshView)
	{
		// Items of both the repair list and the trailer list are read as Trailer.
		List<String> l = new ArrayList<String>();
		ListAdapter adapter = refreshView.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			l.add(((Trailer) adapter.getItem(i)).getBusinessname());
		return l;
	}

	private PopupWindow popup()
	{
		// The most recent popup window the application showed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void repairListFiltersPagesAndOpensDetail() throws Exception
	{
		// Seeds 16 Wuhan engine shops, 1 Wuhan circuit shop, 1 Guangzhou engine shop and one
		// trailer: 18 repair entries, of which 15 fill the first page.
		for (int i = 1; i <= 16; i++)
			publish("1", "武汉修理厂" + i, "发动机维修", "湖北省", "武汉");
		publish("1", "电路专修", "电路维修", "湖北省", "武汉");
		publish("1", "广州修理厂", "发动机维修", "广东省", "广州");
		publish("2", "武汉拖车", "拖车", "湖北省", "武汉");

		RepairActivity repair = (RepairActivity) openFromHome(login(null), 6);
		PullToRefreshListView refreshView = (PullToRefreshListView) repair.findViewById(R.id.refreshListView);
		waitFor(() -> names(refreshView).size() == 15);
		assertTrue(screen(repair).contains("快修"));

		// the next page is added below the first
		refreshView.setRefreshing(true);
		// The second page adds 3 for a total of 18, and the type-2 trailer does not appear.
		waitFor(() -> names(refreshView).size() == 18);
		assertTrue(!names(refreshView).contains("武汉拖车"));

		// service type
		click(repair, R.id.tv_guide2);
		ListView types = (ListView) popup().getContentView().findViewById(R.id.listView);
		// Service type row 0 is built through the adapter and tapped. Filtering to engine repair
		// leaves 17 entries, again shown as 15, without the circuit shop.
		View engine = types.getAdapter().getView(0, null, types);
		assertEquals("发动机维修", ((TextView) engine).getText().toString());
		engine.performClick();
		waitFor(() -> names(refreshView).size() == 15 && !names(refreshView).contains("电路专修"));

		// place: 广东省 广州市 keeps the service type
		click(repair, R.id.tv_guide1);
		View picker = popup().getContentView();
		((CityPicker) picker.findViewById(R.id.city_picker)).select("广东省", "广州市", "天河区");
		picker.findViewById(R.id.tv_city_ok).performClick();
		// Both filters apply together, so only the Guangzhou engine shop remains.
		waitFor(() -> names(refreshView).size() == 1);
		assertEquals("广州修理厂", names(refreshView).get(0));

		// a row opens the detail, which counts a view; sharing is recorded
		ListView listView = refreshView.getRefreshableView();
		waitFor(() -> listView.getChildCount() > 0);
		// Adding the header count makes the tap land on the first data row rather than a header.
		listView.getChildAt(listView.getHeaderViewsCount()).performClick();
		RepairDetailActivity detail = (RepairDetailActivity) next();
		assertEquals(4, laidOut(detail.findViewById(R.id.listView)));
		assertTrue(screen(detail).contains("广州修理厂"));
		assertTrue(screen(detail).contains("发动机维修"));
		// Rows 0 to 15 are the Wuhan shops and 16 the circuit shop, so row 17 is the Guangzhou
		// shop; its views become 1 once the detail opens.
		Map<String, Object> row = server.rows("repairs").get(17);
		waitFor(() -> "1".equals(String.valueOf(server.rows("repairs").get(17).get("views"))));
		click(detail, R.id.btn_right);
		waitFor(() -> server.rows("shares").size() == 1);
		assertEquals(row.get("quicklurepairid"), server.rows("shares").get(0).get("fid"));
		// A repair share is stored with type "3" and the entry's quicklurepairid as its fid.
		assertEquals("3", server.rows("shares").get(0).get("type"));
	}

	/** Fills a form row through EditActivity, as the editor hands its text back. */
	private void edit(Activity form, ListView rows, int position, String text)
	{
		rows.getChildAt(position).performClick();
		// Reads the started intent from the application's queue rather than a for-result queue,
		// then hands EditActivity's result back to the form.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		type(edit, R.id.et_content, text);
		click(edit, R.id.btn_right);
		shadowOf(form).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/** Picks photos in the photo row, as PhotoSelectorActivity returns them. */
	private void pickPhotos(Activity form, ListView rows, String... names) throws Exception
	{
		// The photo row is the form's last row. Each file begins with the PNG signature bytes and
		// is followed by three filler bytes, and the list goes back under "photos" with RESULT_OK.
		rows.getChildAt(rows.getCount() - 1).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		for (String name : names)
		{
			File file = new File(folder.getRoot(), name);
			Files.write(file.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
			photos.add(new PhotoModel(file.getAbsolutePath()));
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", photos);
		shadowOf(form).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtras(bundle));
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private void returnTo(Activity caller, Intent started, Activity finished)
	{
		// Fails unless the screen is finishing, then hands its result code and intent to the
		// caller.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static String value(ListView rows, int position)
	{
		// Form rows are maps whose "value" key holds the shown value; String.valueOf turns an
		// absent value into "null".
		return String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(position)).get("value"));
	}

	@Test
	public void publishedRepairShowsInTheList() throws Exception
	{
		// Nothing is seeded, so the list loads empty.
		RepairActivity repair = (RepairActivity) openFromHome(login(null), 6);
		PullToRefreshListView refreshView = (PullToRefreshListView) repair.findViewById(R.id.refreshListView);
		waitFor(() -> refreshView.getAdapter() != null);
		assertEquals(0, names(refreshView).size());

		click(repair, R.id.btn_right);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The release form is built from the started intent and lays out 6 rows, with the place
		// row (index 2) already filled.
		RepairShoppingReleaseActivity release = Robolectric.buildActivity(RepairShoppingReleaseActivity.class, started).setup().get();
		ListView rows = (ListView) release.findViewById(R.id.listView);
		waitFor(() -> rows.getChildCount() == 6);
		assertEquals("广东省广州市天河区", value(rows, 2));

		// the service type is still empty: refused
		click(release, R.id.send);
		// The service type is still empty, so the send is refused.
		assertEquals("请输入", ShadowToast.getTextOfLatestToast());

		edit(release, rows, 0, "江城快修");
		// Row 1 opens a dialog of service types, and its entry 2 becomes the circuit-repair type.
		rows.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		waitFor(() -> types.getChildCount() > 2);
		types.getChildAt(2).performClick();
		edit(release, rows, 4, "李老板");
		pickPhotos(release, rows, "shop1.png", "shop2.png");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("江城快修", value(rows, 0));
		assertEquals("电路维修", value(rows, 1));
		// After two photos, row 5 (the photo row) shows 2/9.
		assertEquals("2/9", value(rows, 5));

		click(release, R.id.send);
		waitFor(() -> release.isFinishing());
		assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
		// The first repairs row holds the form values. The mobile and fuserid come from the
		// logged-in user, type "1" marks a repair entry, and both photos are stored.
		Map<String, Object> row = server.rows("repairs").get(0);
		assertEquals("江城快修", row.get("businessname"));
		assertEquals("电路维修", row.get("servertype"));
		assertEquals("李老板", row.get("bossname"));
		assertEquals("13000000000", row.get("mobile"));
		assertEquals("1", row.get("type"));
		assertEquals("1", row.get("fuserid"));
		assertEquals(2, ((List<?>) row.get("photos")).size());

		// Handing the result back makes the list reload and include the new shop.
		returnTo(repair, started, release);
		waitFor(() -> names(refreshView).contains("江城快修"));
	}

	@Test
	public void trailerIsPublishedListedAndShown() throws Exception
	{
		// One trailer and one repair shop are seeded, and only the trailer is listed.
		publish("2", "广州拖车", "平板拖车", "广东省", "广州");
		publish("1", "武汉修理厂", "发动机维修", "湖北省", "武汉");
		TrailerActivity trailer = (TrailerActivity) openFromHome(login(null), 7);
		PullToRefreshListView refreshView = (PullToRefreshListView) trailer.findViewById(R.id.refreshListView);
		waitFor(() -> names(refreshView).size() == 1);
		assertEquals("广州拖车", names(refreshView).get(0));

		click(trailer, R.id.btn_right);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		TrailerReleaseActivity release = Robolectric.buildActivity(TrailerReleaseActivity.class, started).setup().get();
		ListView rows = (ListView) release.findViewById(R.id.listView);
		waitFor(() -> rows.getChildCount() == 6);
		// Row 1 comes filled with the logged-in user's name, which is stored as bossname.
		assertEquals("挖机汇", value(rows, 1));

		// store name and service type still show 请输入: refused
		click(release, R.id.send);
		assertEquals("请输入", ShadowToast.getTextOfLatestToast());

		edit(release, rows, 0, "江城拖车");
		edit(release, rows, 2, "平板拖车");
		// no photo picked yet: refused
		click(release, R.id.send);
		// With the name and type filled, a send without a photo is refused with the upload-photo
		// toast.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		pickPhotos(release, rows, "truck.png");
		click(release, R.id.send);
		waitFor(() -> release.isFinishing());
		// Index 2 is the new trailer, after the two seeded entries; its province is stored as 湖北省
		// though the test types none.
		Map<String, Object> row = server.rows("repairs").get(2);
		assertEquals("江城拖车", row.get("businessname"));
		assertEquals("挖机汇", row.get("bossname"));
		assertEquals("2", row.get("type"));
		assertEquals("湖北省", row.get("province"));

		returnTo(trailer, started, release);
		// After the reload both trailers are listed.
		waitFor(() -> names(refreshView).size() == 2);

		// the place filter keeps to 湖北省 武汉市
		click(trailer, R.id.tv_guide1);
		View picker = popup().getContentView();
		((CityPicker) picker.findViewById(R.id.city_picker)).select("湖北省", "武汉市", "洪山区");
		picker.findViewById(R.id.tv_city_ok).performClick();
		// Filtering to Wuhan leaves only the new trailer.
		waitFor(() -> names(refreshView).size() == 1);
		assertEquals("江城拖车", names(refreshView).get(0));

		ListView listView = refreshView.getRefreshableView();
		waitFor(() -> listView.getChildCount() > 0);
		listView.getChildAt(listView.getHeaderViewsCount()).performClick();
		TrailerDetailActivity detail = (TrailerDetailActivity) next();
		// The detail lays out 4 rows and shows the boss under the driver label, and opening it
		// counts one view.
		assertEquals(4, laidOut(detail.findViewById(R.id.listView)));
		String shown = screen(detail);
		assertTrue(shown, shown.contains("江城拖车") && shown.contains("司机姓名") && shown.contains("挖机汇"));
		waitFor(() -> "1".equals(String.valueOf(server.rows("repairs").get(2).get("views"))));
	}

	@Test
	public void selectCityReturnsThePickedCity()
	{
		// Needs no login. Confirming the picker finishes the screen with RESULT_OK, the city under
		// "city" and the province under "city2"; the district given to select is not checked.
		SelectCityActivity select = start(SelectCityActivity.class);
		click(select, R.id.tv_city);
		View picker = popup().getContentView();
		((CityPicker) picker.findViewById(R.id.city_picker)).select("湖北省", "宜昌市", "西陵区");
		picker.findViewById(R.id.tv_city_ok).performClick();
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals("宜昌市", ((City) result.getSerializableExtra("city")).getArea_name());
		assertEquals("湖北省", ((City) result.getSerializableExtra("city2")).getArea_name());
	}

	@Test
	public void commentIsSentAndListed() throws Exception
	{
		publish("1", "武汉修理厂", "发动机维修", "湖北省", "武汉");
		for (int i = 1; i <= 16; i++)
			call("sendquicklypaircomment", "userid", "1", "id", "1", "comment", "评价" + i, "starlevel", "3");
		RepairActivity repair = (RepairActivity) openFromHome(login(null), 6);
		PullToRefreshListView refreshView = (PullToRefreshListView) repair.findViewById(R.id.refreshListView);
		waitFor(() -> names(refreshView).size() == 1);
		ListView listView = refreshView.getRefreshableView();
		waitFor(() -> listView.getChildCount() > 0);
		listView.getChildAt(listView.getHeaderViewsCount()).performClick();
		RepairDetailActivity detail = (RepairDetailActivity) next();
		assertTrue(screen(detail).contains("16条评价"));

		click(detail, R.id.comment);
		CommentActivity comment = (CommentActivity) next();
		// nothing typed: the screen sends nothing
		click(comment, R.id.assessment_again);
		// Waiting 300 ms and idling the looper gives any request time to arrive before the count
		// is checked, and it stays at 16.
		sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(16, server.rows("repaircomments").size());

		type(comment, R.id.et_content, "修得又快又好");
		((RatingBar) comment.findViewById(R.id.activity_rating)).setRating(4);
		click(comment, R.id.assessment_again);
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> sent = server.rows("repaircomments").get(16);
		assertEquals("修得又快又好", sent.get("comment"));
		// The rating is stored as the number 4.0, and the entry's comment count becomes the text
		// "17".
		assertEquals(4.0, sent.get("starlevel"));
		assertEquals("1", sent.get("fuserid"));
		assertEquals("17", server.rows("repairs").get(0).get("comment"));

		click(detail, R.id.all_comment);
		RepairDragCommentActivity all = (RepairDragCommentActivity) next();
		// The full comment list pages at 15 with the newest first, so the new comment is first.
		waitFor(() -> all.refreshView.getAdapter() != null);
		ListAdapter comments = all.refreshView.getAdapter();
		assertEquals(15, comments.getCount());
		Trailer first = (Trailer) comments.getItem(0);
		assertEquals("修得又快又好", first.getComment());
		assertEquals("挖机汇", first.getUsername());
		assertEquals(4f, first.getStarlevel(), 0);
		all.refreshView.setRefreshing(true);
		// One pull adds the remaining 2 for a total of 17, with the oldest seeded comment last.
		waitFor(() -> all.refreshView.getAdapter().getCount() == 17);
		assertEquals("评价1", ((Trailer) all.refreshView.getAdapter().getItem(16)).getComment());
	}
}
