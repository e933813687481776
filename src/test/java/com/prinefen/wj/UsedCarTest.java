/*
 * Exercises the used-excavator screens end to end. Listings are seeded by posting multipart forms
 * straight to the test server; the app's screens are then driven through taps, popups, dialogs and
 * picker activities. Afterwards the server's usedcars, carphotos and carcollects rows are checked.
 * Picker activities are not followed automatically: each helper takes the intent the form started,
 * starts that activity itself, makes the choice and returns the finished activity's result with
 * answer(). The tall screen qualifier gives long forms and lists room to lay out their rows, which
 * row() depends on.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.photoselector.model.PhotoModel;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.MemberCenterActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoBrowseActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoUpdateActivity;
import qlsl.androiddesign.activity.subactivity.AssessmentResultActivity;
import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.activity.subactivity.CarActivity;
import qlsl.androiddesign.activity.subactivity.CarBuyActivity;
import qlsl.androiddesign.activity.subactivity.CarCollectActivity;
import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.activity.subactivity.MemberPublishActivity;
import qlsl.androiddesign.activity.subactivity.ModelActivity;
import qlsl.androiddesign.activity.subactivity.ModifySellVehicleActivity;
import qlsl.androiddesign.activity.subactivity.SellVehicleActivity;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.library.citypicker.CityPicker;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.view.banner.BGABanner;
import qlsl.androiddesign.view.baseview.FunctionView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Used excavators: browse, detail, collect, sell, edit, delete, valuation. */
@Config(qualifiers = "w360dp-h2000dp")
public class UsedCarTest extends AppTest
{
	/**
	 * The tonnage class that tonnage(2) and row 2 of the 买车 list show, as the tests check.
	 */
	private static final String MIDDLE = "中挖10-19吨";

	/**
	 * Holds the picture files and the external-storage root for one test; JUnit deletes the folder
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// ---- the server's side

	/** The automatic-login account's user id. */
	private String me()
	{
		// The user is found by mobile rather than by row position, so the lookup works however
		// many users exist.
		for (Map<String, Object> u : server.rows("users"))
			if ("13000000000".equals(u.get("mobile")))
				return String.valueOf(u.get("userid"));
		throw new AssertionError("no seed user");
	}

	private Map<String, Object> car(String usedcarid)
	{
		// String.valueOf lets the id compare whatever type the row stores. A null return means the
		// listing is gone, which the delete test relies on.
		for (Map<String, Object> c : server.rows("usedcars"))
			if (usedcarid.equals(String.valueOf(c.get("usedcarid"))))
				return c;
		return null;
	}

	private List<Object> photoUrls(String usedcarid)
	{
		// URLs keep the carphotos row order, which the tests compare with the banner's tag and
		// index by photo position.
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> p : server.rows("carphotos"))
			if (usedcarid.equals(String.valueOf(p.get("usedcarid"))))
				l.add(p.get("url"));
		return l;
	}

	/** A listing put on sale by another client of the server (multipart, with its photos); returns its id. */
	private String listing(String type, String brand, String model, String city, File... photos) throws Exception
	{
		// Flat key/value pairs, read two at a time below. Only type, brand, model and city vary,
		// so every seeded listing has the 1200 hours and 30.0 price that the list and detail
		// asserts look for.
		String[] params = { "fuserid", me(), "title", brand + model + "出售", "brands", brand, "modelno", model, "type", type,
				"price", "30.0", "usedtime", "1200", "years", "2018", "contacter", "老王", "mobile", "13900000000", "sex", "个人",
				"remark", "车况好", "province", "湖北省", "city", city, "area", "洪山区", "machinevision", "挖掘机", "istop", "false" };
		// Each part opens with -- and this boundary, and the body closes with the boundary
		// followed by --, as multipart/form-data requires.
		String boundary = "----usedcar";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each text field becomes its own part whose body is the value, ended by CRLF.
		for (int i = 0; i < params.length; i += 2)
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
		for (File f : photos)
		{
			// Photos are sent as parts named file, each carrying the file's name; the detail test
			// finds that name at the end of the stored URL.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			body.write(Files.readAllBytes(f.toPath()));
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		// The form is posted to salecar directly instead of through the app, and the reply's
		// usedcarid identifies the new listing.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/salecar").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Closing the output stream ends the request body before the response is read.
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(body.toByteArray());
		}
		try (InputStream in = connection.getInputStream())
		{
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getString("usedcarid");
		}
	}

	/** A small picture file on the device. */
	private File picture(String name) throws Exception
	{
		// Each picture gets a new folder, so equal names never collide. The content, "picture "
		// plus the name, is what download() later expects back from the server.
		File f = new File(tmp.newFolder(), name);
		Files.write(f.toPath(), ("picture " + name).getBytes("UTF-8"));
		return f;
	}

	// ---- the screens

	private static List<String> models(AdapterView<?> list)
	{
		List<String> l = new ArrayList<String>();
		// A missing adapter yields an empty list instead of an error, so waits can call this
		// before the list has loaded.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			l.add(((CarDetail) list.getAdapter().getItem(i)).getModelno());
		return l;
	}

	/** The laid-out row view of an adapter position. */
	private static View row(AdapterView<?> list, int position)
	{
		// Pending main-thread work runs first so the list lays out its rows. A ListView only has
		// children for visible positions, hence the offset by the first visible one; a row that is
		// off screen fails the assert.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("row " + position + " not laid out", row != null);
		return row;
	}

	/** The text shown by a row of an adapter (built as the list would). */
	private static String rowText(AdapterView<?> list, int position)
	{
		// Unlike row(), this inflates a fresh view from the adapter, so it also reads rows that
		// are not laid out.
		return texts(list.getAdapter().getView(position, null, (ViewGroup) list));
	}

	private static View popup()
	{
		// The latest popup must exist and still be showing; the filter grid, city picker and date
		// picker are all read from it.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window != null && window.isShowing());
		return window.getContentView();
	}

	/** Taps a cell of a filter popup's grid (by its text) and its 确定 button. */
	private void pick(String text)
	{
		View content = popup();
		GridView grid = content.findViewById(R.id.gridView);
		int i = 0;
		// The scan walks the grid's items until one equals the text.
		while (!text.equals(grid.getAdapter().getItem(i)))
			i++;
		// The cell is built fresh from the adapter and its tv_text clicked; the 确定 button then
		// applies the choice.
		grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_text).performClick();
		content.findViewById(R.id.btn_ok).performClick();
	}

	/** Picks a place in the open city picker. */
	private void place(String province, String city, String county)
	{
		View content = popup();
		((CityPicker) content.findViewById(R.id.city_picker)).select(province, city, county);
		// The picker is set to the given province, city and county before its confirm button is
		// clicked.
		content.findViewById(R.id.tv_city_ok).performClick();
	}

	/** Picks a date in the open date picker. */
	private void date(int year)
	{
		// Only the year varies; the month and day are always set to January 1 before confirming.
		View content = popup();
		((DatePicker) content.findViewById(R.id.date_picker)).updateDate(year, 0, 1);
		content.findViewById(R.id.tv_time_ok).performClick();
	}

	/** Types into the open text dialog and confirms. */
	private void answerDialog(String text)
	{
		// The input field is looked up by id in the latest AlertDialog, and the positive button
		// confirms what was typed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.et_content)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}



	/** Hands a finished picker's result back to the screen that asked for it. */
	private static void answer(Activity caller, Intent request, Activity picker)
	{
		// The picker must have finished, because only then has it set the result that is handed
		// back.
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Edits a text row through EditActivity. */
	private void editText(Activity form, String text)
	{
		// The intent the form started is reused to start EditActivity, so the result returns
		// against that same request.
		Intent request = started(EditActivity.class);
		EditActivity edit = start(EditActivity.class, request);
		type(edit, R.id.et_content, text);
		click(edit, R.id.btn_right);
		answer(form, request, edit);
	}

	/** The photo picker then the crop screen, as PhotoAddView / PhotoUpdateView start them. */
	private void choosePhoto(Activity host, File picture) throws Exception
	{
		// The selector activity is never run; its result is delivered directly, with one
		// PhotoModel for the picture under the photos extra.
		Intent selector = started(com.photoselector.ui.PhotoSelectorActivity.class);
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(picture.getAbsolutePath()));
		shadowOf(host).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		// Receiving the selection makes the host start a crop intent, whose output extra names the
		// file it expects back.
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		// The picture is copied to that output path, so the file holds the picture's bytes when
		// the crop returns RESULT_OK.
		Files.copy(picture.toPath(), out.toPath());
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a brand in BrandActivity's sticky initial-letter list. */
	private void chooseBrand(Activity form, String name)
	{
		Intent request = started(BrandActivity.class);
		BrandActivity brands = start(BrandActivity.class, request);
		StickyListHeadersListView sticky = brands.findViewById(R.id.stickyView);
		// Twenty brands must have loaded from the server before the list is read.
		waitFor(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 20);
		int position = -1;
		String last = "";
		for (int i = 0; i < sticky.getAdapter().getCount(); i++)
		{
			CarBrand brand = (CarBrand) sticky.getAdapter().getItem(i);
			// Brands must be ordered by initials, with no step backwards.
			assertTrue("sorted by initial", brand.getInitials().compareTo(last) >= 0);
			last = brand.getInitials();
			if (brand.getName().equals(name))
				position = i;
		}
		// The sticky header built for the chosen position must show that brand's initials.
		View header = ((se.emilsjolander.stickylistheaders.StickyListHeadersAdapter) sticky.getAdapter()).getHeaderView(position, null,
				sticky.getWrappedList());
		assertEquals(((CarBrand) sticky.getAdapter().getItem(position)).getInitials(), ((TextView) header.findViewById(R.id.tv_text)).getText().toString());
		sticky.getWrappedList().performItemClick(null, position, position);
		answer(form, request, brands);
	}

	/** Picks a model of the chosen brand in ModelActivity. */
	private void chooseModel(Activity form, String name)
	{
		Intent request = started(ModelActivity.class);
		ModelActivity models = start(ModelActivity.class, request);
		ListView list = ((PullToRefreshListView) models.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		int position = -1;
		// The last row whose text contains the name is the one clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (rowText(list, i).contains(name))
				position = i;
		row(list, position).performClick();
		answer(form, request, models);
	}

	private MemberCenterActivity memberCenter(MainActivity main)
	{
		// The title's right button opens the member centre, which is then started from the intent
		// it launched.
		click(main, R.id.btn_right);
		return start(MemberCenterActivity.class, started(MemberCenterActivity.class));
	}

	/** A row of the member centre, by its name. */
	private void memberRow(MemberCenterActivity center, String name)
	{
		ListView list = center.findViewById(R.id.listView);
		// The first row whose text contains the name is clicked; if no row matches, the test
		// fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (rowText(list, i).contains(name))
			{
				row(list, i).performClick();
				return;
			}
		throw new AssertionError("no row " + name);
	}

	/** The used-car list of one tonnage class, as 买车 opens it. */
	private ListView tonnage(int position)
	{
		// The 买车 list is skipped by starting CarActivity with the class position directly;
		// position 2 lists MIDDLE.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarActivity.class).putExtra("position", position);
		CarActivity cars = start(CarActivity.class, intent);
		ListView list = ((PullToRefreshListView) cars.findViewById(R.id.refreshListView)).getRefreshableView();
		// Only the adapter is waited for, not its rows.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	// ---- the jobs

	@Test
	public void browseListsOneTonnageClassPagedAndFiltered() throws Exception
	{
		// Even i gets the second brand and odd i the first; i ≤ 4 lie in 宜昌市 and the rest in 武汉市.
		// The filters then go: second brand leaves 8 (M16 down to M2); adding 宜昌 leaves M4 and M2;
		// clearing the brand leaves M4 to M1; clearing the city restores all 16, of which page one
		// holds 15.
		for (int i = 1; i <= 16; i++)
			listing(MIDDLE, i % 2 == 0 ? "徐工" : "三一", "M" + i, i <= 4 ? "宜昌市" : "武汉市");
		// A listing in another class is newest, so it heads the tab's mixed list but never shows
		// in the middle-class list.
		listing("小挖6吨以下", "三一", "SMALL", "武汉市");
		MainActivity main = login(null);

		click(main, R.id.main_tab5);
		FunctionView<?> tab = main.getFunctionView();
		ListView tabList = tab.view.findViewById(R.id.listView);
		// The tab lists all 17 listings of every class, 15 to a page.
		waitFor(() -> models(tabList).size() == 15);
		assertEquals("SMALL", models(tabList).get(0));
		row((GridView) tab.view.findViewById(R.id.gridView), 0).performClick();
		CarBuyActivity buy = start(CarBuyActivity.class, started(CarBuyActivity.class));
		assertTrue(screen(buy).contains("买车"));
		// Row 2 of the 买车 list opens the middle tonnage class.
		row((ListView) buy.findViewById(R.id.listView), 2).performClick();
		CarActivity cars = start(CarActivity.class, started(CarActivity.class));
		assertTrue(screen(cars).contains("中挖"));
		PullToRefreshListView refresh = cars.findViewById(R.id.refreshListView);
		ListView list = refresh.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && models(list).size() == 15);
		assertEquals("M16", models(list).get(0));
		// A row shows the hours followed by the province and city.
		assertTrue(texts(row(list, 0)).contains("1200小时 / 湖北省 武汉市"));

		// The pull-up must bring page two: the single oldest listing, M1.
		refresh.setRefreshing(true);
		waitFor(() -> models(list).size() == 16);
		assertEquals("M1", models(list).get(15));

		click(cars, R.id.tv_guide1);
		pick("徐工");
		waitFor(() -> models(list).size() == 8);
		assertEquals(List.of("M16", "M14", "M12", "M10", "M8", "M6", "M4", "M2"), models(list));

		click(cars, R.id.tv_guide2);
		pick("宜昌");
		waitFor(() -> models(list).size() == 2);
		assertEquals(List.of("M4", "M2"), models(list));

		click(cars, R.id.tv_guide1);
		pick("不限");
		waitFor(() -> models(list).size() == 4);
		assertEquals(List.of("M4", "M3", "M2", "M1"), models(list));

		click(cars, R.id.tv_guide2);
		pick("不限");
		waitFor(() -> models(list).size() == 15);
	}

	@Test
	public void detailShowsTheListingAndItsPhotos() throws Exception
	{
		String id = listing(MIDDLE, "三一", "SY215C", "武汉市", picture("front.jpg"), picture("side.jpg"));
		login(null);
		ListView list = tonnage(2);
		row(list, 0).performClick();
		CarDetailActivity detail = start(CarDetailActivity.class, started(CarDetailActivity.class));
		ListView fields = detail.findViewById(R.id.listView);
		// All 12 field rows must be laid out on the tall screen. Rows 0, 2, 4, 5 and 10 hold the
		// title, brand, place, price and mobile.
		assertEquals(12, fields.getAdapter().getCount());
		assertEquals(12, laidOut(fields));
		assertEquals("标题\n三一SY215C出售\n", rowText(fields, 0));
		assertTrue(rowText(fields, 2).contains("三一"));
		assertTrue(rowText(fields, 4).contains("湖北省") && rowText(fields, 4).contains("武汉市"));
		assertTrue(rowText(fields, 5).contains("30.0"));
		assertTrue(rowText(fields, 10).contains("13900000000"));

		BGABanner banner = detail.findViewById(R.id.net_indicate_view);
		waitFor(() -> banner.getTag() != null);
		// The banner's tag holds the photo URLs in carphotos order.
		assertEquals(photoUrls(id), banner.getTag());
		assertTrue(String.valueOf(photoUrls(id).get(1)).endsWith("side.jpg"));
		ViewGroup pages = (ViewGroup) banner.getChildAt(0);
		waitFor(() -> pages.getChildCount() == 2);
		// Clicking the second page opens the browser at position 1, shown as 2/2.
		pages.getChildAt(1).performClick();
		Intent browse = started(PhotoBrowseActivity.class);
		assertEquals(1, browse.getIntExtra("position", -1));
		PhotoBrowseActivity photos = start(PhotoBrowseActivity.class, browse);
		assertTrue(screen(photos).contains("2/2"));
	}

	@Test
	public void collectAddsToMyCollectionAndUncollectRemoves() throws Exception
	{
		String id = listing(MIDDLE, "三一", "SY215C", "武汉市");
		MainActivity main = login(null);
		row(tonnage(2), 0).performClick();
		CarDetailActivity detail = start(CarDetailActivity.class, started(CarDetailActivity.class));
		click(detail, R.id.tv_store);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting stores one carcollects row linking this listing to the automatic-login user.
		assertEquals(1, server.rows("carcollects").size());
		assertEquals(id, String.valueOf(server.rows("carcollects").get(0).get("usedcarid")));
		assertEquals(me(), String.valueOf(server.rows("carcollects").get(0).get("fuserid")));

		memberRow(memberCenter(main), "二手车收藏");
		CarCollectActivity collected = start(CarCollectActivity.class, started(CarCollectActivity.class));
		ListView list = ((PullToRefreshListView) collected.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> models(list).equals(List.of("SY215C")));
		assertTrue(texts(row(list, 0)).contains("1200小时 / 湖北省 武汉市"));

		// Uncollecting from the collection list removes only the carcollects row; the listing
		// itself stays.
		row(list, 0).findViewById(R.id.tv_uncollect).performClick();
		waitFor(() -> models(list).isEmpty());
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.rows("carcollects").isEmpty());
		assertNotNull(car(id));
	}

	@Test
	public void sellPutsANewListingOnSale() throws Exception
	{
		MainActivity main = login(null);
		click(main, R.id.main_tab5);
		FunctionView<?> tab = main.getFunctionView();
		row((GridView) tab.view.findViewById(R.id.gridView), 1).performClick();
		Intent sellRequest = started(SellVehicleActivity.class);
		SellVehicleActivity sell = start(SellVehicleActivity.class, sellRequest);
		ListView form = sell.findViewById(R.id.listView);

		// Form rows by position: 0 title, 1 brand, 2 model, 3 class, 4 place, 5 price, 6 hours, 7
		// year, 8 photos, 9 contact, 10 mobile, 11 seller kind, 12 remark, as the values check
		// below lists.
		row(form, 0).performClick();
		editText(sell, "三一SY215C九成新");
		row(form, 1).performClick();
		chooseBrand(sell, "三一");
		row(form, 2).performClick();
		chooseModel(sell, "SY215C");
		row(form, 3).performClick();
		// The class picker reuses CarBuyActivity, where row 2 is the middle class.
		Intent typeRequest = started(CarBuyActivity.class);
		CarBuyActivity classes = start(CarBuyActivity.class, typeRequest);
		assertTrue(screen(classes).contains("分类"));
		row((ListView) classes.findViewById(R.id.listView), 2).performClick();
		answer(sell, typeRequest, classes);
		row(form, 4).performClick();
		place("湖北省", "武汉市", "洪山区");
		row(form, 5).performClick();
		// A non-numeric price is refused with a toast, and the row is then answered again with 32.
		answerDialog("三十万");
		assertEquals("请输入有效的价格", ShadowToast.getTextOfLatestToast());
		row(form, 5).performClick();
		answerDialog("32");
		row(form, 6).performClick();
		answerDialog("1500");
		row(form, 7).performClick();
		date(2019);
		row(form, 9).performClick();
		answerDialog("张师傅");
		row(form, 11).performClick();
		// Item 1 of the seller-kind list is 车商, as the values check shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		row(form, 12).performClick();
		editText(sell, "手续齐全");
		// The typed 32 shows as 32.0万元. Row 8 still reads 请选择 because no photos are chosen yet,
		// and row 10 holds the account's mobile without being edited.
		assertEquals("三一SY215C九成新\n三一\nSY215C\n中挖10-19吨\n湖北省武汉市洪山区\n32.0万元\n1500小时\n2019\n请选择\n张师傅\n13000000000\n车商\n手续齐全",
				values(form));

		click(sell, R.id.btn_sell);
		// Without photos the form counts as incomplete and nothing is sent.
		assertEquals("请将资料补充完整", ShadowToast.getTextOfLatestToast());
		row(form, 8).performClick();
		Intent photoRequest = started(PhotoAddActivity.class);
		PhotoAddActivity add = start(PhotoAddActivity.class, photoRequest);
		// Confirming with no photo sets the row to (0/9). The form is then refused for lacking
		// pictures, with the progress overlay still hidden and no listing stored.
		click(add, R.id.btn_ok);
		answer(sell, photoRequest, add);
		assertEquals("(0/9)", rowValue(form, 8));
		click(sell, R.id.btn_sell);
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, sell.findViewById(R.id.viewgroup_progressbar).getVisibility());
		assertTrue(server.rows("usedcars").isEmpty());

		row(form, 8).performClick();
		photoRequest = started(PhotoAddActivity.class);
		add = start(PhotoAddActivity.class, photoRequest);
		GridView grid = add.findViewById(R.id.gridView);
		row(grid, 0).findViewById(R.id.tv_add).performClick();
		choosePhoto(add, picture("front.jpg"));
		// After one photo is chosen the grid has two cells.
		assertEquals(2, grid.getAdapter().getCount());
		click(add, R.id.btn_ok);
		answer(sell, photoRequest, add);
		assertEquals("(1/9)", rowValue(form, 8));

		click(sell, R.id.btn_sell);
		SellVehicleActivity selling = sell;
		waitFor(() -> selling.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.rows("usedcars").size());
		Map<String, Object> car = server.rows("usedcars").get(0);
		String id = String.valueOf(car.get("usedcarid"));
		// The stored fields joined with | must match what was typed or picked: the price as 32.0,
		// and the owner as the automatic-login user.
		assertEquals("三一SY215C九成新|三一|SY215C|中挖10-19吨|32.0|1500|2019|张师傅|13000000000|车商|手续齐全|湖北省|武汉市|洪山区|挖掘机|" + me(),
				String.join("|", List.of("title", "brands", "modelno", "type", "price", "usedtime", "years", "contacter", "mobile", "sex", "remark",
						"province", "city", "area", "machinevision", "fuserid").stream().map(k -> String.valueOf(car.get(k))).toList()));
		assertEquals(1, photoUrls(id).size());
		// The stored photo serves the picture's own bytes, so the copied crop output is what was
		// uploaded.
		assertEquals("picture front.jpg", download(String.valueOf(photoUrls(id).get(0))));
		// After the sell result is returned to MainActivity, the tab list must show just the new
		// listing.
		answer(main, sellRequest, sell);
		ListView tabList = tab.view.findViewById(R.id.listView);
		waitFor(() -> models(tabList).equals(List.of("SY215C")));

		// The new listing appears in class 2 and not in class 1.
		assertEquals(List.of("SY215C"), models(tonnage(2)));
		assertEquals(List.of(), models(tonnage(1)));
		memberRow(memberCenter(main), "我的发布");
		MemberPublishActivity mine = start(MemberPublishActivity.class, started(MemberPublishActivity.class));
		ListView published = ((PullToRefreshListView) mine.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> models(published).equals(List.of("SY215C")));
		assertTrue(texts(row(published, 0)).contains("1500小时 / 湖北省 武汉市"));
	}

	@Test
	public void editFromMyPublishedChangesFieldsAndAPhoto() throws Exception
	{
		String id = listing(MIDDLE, "三一", "SY215C", "武汉市", picture("front.jpg"), picture("side.jpg"));
		// The URLs are kept from before the edit to show which photo was replaced.
		List<Object> before = photoUrls(id);
		// External storage lies under /storage on a device; ModifySellVehicle uploads only such paths.
		ShadowEnvironment.setExternalStoragePublicDirectory(tmp.newFolder("storage", "emulated", "0").toPath());
		MainActivity main = login(null);
		memberRow(memberCenter(main), "我的发布");
		MemberPublishActivity mine = start(MemberPublishActivity.class, started(MemberPublishActivity.class));
		ListView published = ((PullToRefreshListView) mine.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> models(published).size() == 1);
		row(published, 0).findViewById(R.id.tv_edit).performClick();
		Intent editRequest = started(ModifySellVehicleActivity.class);
		ModifySellVehicleActivity modify = start(ModifySellVehicleActivity.class, editRequest);
		ListView form = modify.findViewById(R.id.listView);
		// The form must first load the listing's two photos.
		waitFor(() -> "(2/9)".equals(rowValue(form, 8)));
		assertEquals("三一SY215C出售", rowValue(form, 0));

		row(form, 0).performClick();
		editText(modify, "三一SY215C降价");
		row(form, 5).performClick();
		answerDialog("28.5");
		row(form, 8).performClick();
		Intent photosRequest = started(PhotoUpdateActivity.class);
		PhotoUpdateActivity update = start(PhotoUpdateActivity.class, photosRequest);
		GridView grid = update.findViewById(R.id.gridView);
		// Tapping grid cell 1 and choosing a picture replaces the second photo.
		row(grid, 1).performClick();
		choosePhoto(update, picture("new.jpg"));
		click(update, R.id.btn_ok);
		answer(modify, photosRequest, update);
		click(modify, R.id.btn_sell);
		waitFor(() -> modify.isFinishing());
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());

		// Only the edited fields change: usedtime keeps the seeded 1200, the first photo URL
		// stays, and the second now serves new.jpg's bytes.
		assertEquals("三一SY215C降价", car(id).get("title"));
		assertEquals("28.5", car(id).get("price"));
		assertEquals("1200", car(id).get("usedtime"));
		List<Object> after = photoUrls(id);
		assertEquals(2, after.size());
		assertEquals(before.get(0), after.get(0));
		assertFalse(after.contains(before.get(1)));
		assertEquals("picture new.jpg", download(String.valueOf(after.get(1))));

		answer(mine, editRequest, modify);
		// After the edit result is handed back, the published list must reload with the new price.
		waitFor(() -> ((CarDetail) published.getAdapter().getItem(0)).getPrice().equals("28.5"));
		row(published, 0).performClick();
		CarDetailActivity detail = start(CarDetailActivity.class, started(CarDetailActivity.class));
		ListView fields = detail.findViewById(R.id.listView);
		assertTrue(rowText(fields, 0).contains("三一SY215C降价"));
		assertTrue(rowText(fields, 5).contains("28.5"));
		BGABanner banner = detail.findViewById(R.id.net_indicate_view);
		waitFor(() -> banner.getTag() != null);
		assertEquals(after, banner.getTag());
	}

	@Test
	public void deleteFromMyPublishedRemovesTheListingEverywhere() throws Exception
	{
		listing(MIDDLE, "徐工", "XE215DA", "武汉市");
		// Created second, so it is the newest: row 0 of both the class list and the published
		// list.
		String gone = listing(MIDDLE, "三一", "SY215C", "武汉市", picture("front.jpg"));
		MainActivity main = login(null);
		row(tonnage(2), 0).performClick();
		CarDetailActivity detail = start(CarDetailActivity.class, started(CarDetailActivity.class));
		// It is collected first, so the deletion can be seen to clear carcollects as well.
		click(detail, R.id.tv_store);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MemberCenterActivity center = memberCenter(main);
		memberRow(center, "我的发布");
		MemberPublishActivity mine = start(MemberPublishActivity.class, started(MemberPublishActivity.class));
		ListView published = ((PullToRefreshListView) mine.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> models(published).equals(List.of("SY215C", "XE215DA")));
		row(published, 0).findViewById(R.id.tv_delete).performClick();
		waitFor(() -> models(published).equals(List.of("XE215DA")));
		assertTrue(ShadowToast.showedToast("删除成功"));
		// Deleting removes the listing, its photos and its collections; the other listing stays in
		// the class list.
		assertEquals(null, car(gone));
		assertTrue(photoUrls(gone).isEmpty());
		assertTrue(server.rows("carcollects").isEmpty());

		assertEquals(List.of("XE215DA"), models(tonnage(2)));
		// The same member centre is reused to open the collections, which must now be empty.
		memberRow(center, "二手车收藏");
		CarCollectActivity collected = start(CarCollectActivity.class, started(CarCollectActivity.class));
		ListView list = ((PullToRefreshListView) collected.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(List.of(), models(list));
	}

	@Test
	public void valuationShowsThePriceFromTheModelsDepreciation() throws Exception
	{
		MainActivity main = login(null);
		click(main, R.id.main_tab4);
		View tab = main.getFunctionView().view;
		tab.findViewById(R.id.tv_brand).performClick();
		chooseBrand(main, "三一");
		tab.findViewById(R.id.tv_category).performClick();
		chooseModel(main, "SY215C");
		// The year picked is three years back, which gives the factor 3 in the worked figure
		// below.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		tab.findViewById(R.id.tv_date).performClick();
		date(year - 3);
		tab.findViewById(R.id.tv_address).performClick();
		place("湖北省", "武汉市", "洪山区");
		((TextView) tab.findViewById(R.id.forget_pwd_et_validate_code)).setText("2000");
		// The 2000 typed into that field is the hours figure, which shows again under tv_time.
		tab.findViewById(R.id.email_sign_in_button).performClick();

		AssessmentResultActivity result = start(AssessmentResultActivity.class, started(AssessmentResultActivity.class));
		// SY215C: 850000 new, 65000 a year, 20 an hour: 850000 - 3 * 65000 - 2000 * 20 = 615000
		assertEquals("61.5000万", text(result, R.id.activity_assment_center));
		// The range runs from 15000 below to 20000 above the 615000 estimate.
		assertEquals("60.0000万", text(result, R.id.activity_assment_left));
		assertEquals("63.5000万", text(result, R.id.activity_assment_right));
		assertEquals("新车指导价:85.0000万", text(result, R.id.activity_new_price));
		assertEquals("三一", text(result, R.id.tv_brand));
		assertEquals("SY215C", text(result, R.id.tv_category));
		assertEquals("湖北省武汉市", text(result, R.id.tv_address));
		assertEquals("2000", text(result, R.id.tv_time));

		BarChart chart = result.findViewById(R.id.charts);
		List<Float> bars = new ArrayList<Float>();
		for (BarEntry e : chart.getData().getDataSet().getYVals())
			bars.add(e.getVal());
		// Six bars fall by the yearly 65000 from the new price, with no hour deduction: 850000 −
		// 65000 = 785000 down to 850000 − 6 × 65000 = 460000.
		assertEquals(List.of(785000f, 720000f, 655000f, 590000f, 525000f, 460000f), bars);
		// The bar labels start at the current year.
		assertEquals(String.valueOf(year), chart.getData().getXVals().get(0));
		assertEquals(6, chart.getData().getXVals().size());
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Form rows are maps whose value entry is what the row shows; String.valueOf turns a missing
	 * value into "null".
	 */
	@SuppressWarnings("unchecked")
	private static String rowValue(ListView form, int position)
	{
		return String.valueOf(((Map<String, Object>) form.getAdapter().getItem(position)).get("value"));
	}

	/**
	 * All row values are joined with newlines, in row order, for a single comparison.
	 */
	private static String values(ListView form)
	{
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < form.getAdapter().getCount(); i++)
			l.add(rowValue(form, i));
		return String.join("\n", l);
	}

	/**
	 * The whole body is read as UTF-8. The seeded pictures are text, so equality with "picture
	 * <name>" checks the stored bytes.
	 */
	private static String download(String url) throws Exception
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
