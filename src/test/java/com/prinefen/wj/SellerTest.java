/*
 * Drives the seller screens under Robolectric against the test server from AppTest, then checks
 * both the server's tables through server.rows and what the screens show. Helpers open form rows,
 * answer text dialogs and stand in for the photo selector and crop screens by handing results back
 * with receiveResult, because activities started here never run on their own. releaseForm builds
 * on clickText, next and pickAndCropInto to fill the release form, and publish and three tests
 * reuse it. Tests that call login(null) then index seed rows by position, such as goods row 0 and
 * businessid "1".
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.photoselector.model.PhotoModel;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoAddUrlActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoUpdateActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.MemberProductActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingChangeActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.activity.subactivity.ShopsAuthenticationActivity;
import qlsl.androiddesign.adapter.subadapter.AllShoppingListAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.entity.otherentity.ThreeCategory;
import qlsl.androiddesign.library.citypicker.CityPicker;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.method.UserMethod;

/** A seller's side of the shop: certification, publishing, editing and shelving goods, uploads by URL. */
public class SellerTest extends AppTest
{
	/**
	 * JUnit gives each test a fresh folder for the fake pictures and deletes it afterwards, so a
	 * file name need only be unique within one test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Registers a new account on the server and answers its user id. */
	private String register(String mobile) throws Exception
	{
		// Requesting a code first lets server.smsCode read it back, so registration can complete
		// with no phone.
		call("requestsmscode", "mobile", mobile);
		call("register", "mobile", mobile, "code", server.smsCode(mobile), "password", "secret1");
		// The last users row is taken as the one just added; the id becomes a String because it is
		// later compared with businessid by equals.
		return String.valueOf(server.rows("users").get(server.rows("users").size() - 1).get("userid"));
	}

	/**
	 * Writes a few bytes that start with the PNG signature into the temp folder; callers only need
	 * a path and some content to upload, not a full image.
	 */
	private File picture(String name) throws Exception
	{
		File file = new File(folder.getRoot(), name);
		// Files.write replaces an existing file, so calling this twice with one name just rewrites
		// the same bytes.
		Files.write(file.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		return file;
	}

	/** The row of a form list at this position, scrolled into view. */
	private static View row(ListView rows, int position)
	{
		// Selecting moves the list but builds no child views; the measure and layout pass at the
		// list's own size creates them, and getChildAt is then offset by the first visible
		// position, e.g. position 7 with first visible 5 gives child 2.
		rows.setSelection(position);
		rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	private static String value(ListView rows, int position)
	{
		// Reads the adapter item rather than the view, so it works for rows that are off screen;
		// each item is cast to a Map, and String.valueOf turns a missing "value" into "null".
		return String.valueOf(((Map<?, ?>) rows.getAdapter().getItem(position)).get("value"));
	}

	/** Types into the text dialog a row opened and confirms it. */
	private void answerDialog(String text)
	{
		// Takes the latest dialog, so it must run straight after the click that opened it.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted, so the row's value and any toast exist
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a photo in PhotoSelectorActivity, then returns the cropped picture as the crop screen does. */
	private void pickAndCrop(Activity form, String name) throws Exception
	{
		// Consumes two started activities in order, the selector and then the crop, so it must
		// follow the click that opened the selector; the selector's result carries the PhotoModel
		// list as a Serializable under "photos".
		Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(picture(name).getAbsolutePath()));
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", photos);
		shadowOf(form).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtras(bundle));
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The crop result returns a 30x30 bitmap under "data" rather than a file, unlike
		// pickAndCropInto.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	@Test
	public void certifiedUserBecomesABusinessListedAmongShops() throws Exception
	{
		String userid = register("13100000001");
		MainActivity main = login(userid);
		// A freshly registered account is not yet a business.
		assertTrue(!UserMethod.isBusiness());
		ShopsAuthenticationActivity form = start(ShopsAuthenticationActivity.class);
		ListView rows = form.findViewById(R.id.listView);
		// Rows come from the adapter, so none can be clicked until children exist.
		waitFor(() -> rows.getChildCount() > 0);

		// incomplete: refused by the screen
		click(form, R.id.send);
		assertEquals("请将资料补充完整", ShadowToast.getTextOfLatestToast());

		// Rows 0 to 6 feed the fields checked at the end: name, region, address, card number,
		// holder name, Alipay account and business scope; rows 7 to 10 take pictures.
		row(rows, 0).performClick();
		answerDialog("江城挖机配件");
		row(rows, 1).performClick();
		// Row 1 opens a popup holding a CityPicker; province, city and district are chosen there
		// and take effect on tv_city_ok.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((CityPicker) picker.findViewById(R.id.city_picker)).select("湖北省", "武汉市", "洪山区");
		picker.findViewById(R.id.tv_city_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Row 2 edits in EditActivity, whose result is handed back by hand since Robolectric does
		// not route it to the form.
		row(rows, 2).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
		type(edit, R.id.et_content, "光谷大道88号");
		click(edit, R.id.btn_right);
		shadowOf(form).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		// a bank card that fails the check is refused with the screen's message
		row(rows, 3).performClick();
		answerDialog("1234567890123456");
		assertEquals("请输入有效的银行卡", ShadowToast.getTextOfLatestToast());
		// After the refusal the row keeps its placeholder "请输入", showing nothing was stored.
		assertEquals("请输入", value(rows, 3));
		row(rows, 3).performClick();
		answerDialog("6222020200112345679");
		row(rows, 4).performClick();
		answerDialog("王五");
		row(rows, 5).performClick();
		answerDialog("wangwu@example.com");

		// business scopes from getbusinessmainlist: two picked
		row(rows, 6).performClick();
		// More than two children are required so that index 2 exists when it is clicked below.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).getChildCount() > 2);
		Dialog scopes = ShadowDialog.getLatestDialog();
		ListView scopeList = scopes.findViewById(R.id.listView);
		scopeList.getChildAt(0).performClick();
		scopeList.getChildAt(2).performClick();
		// The row joins picks with a trailing comma, "液压件,底盘件,", while the server row holds
		// "液压件、底盘件", so the form changes the separators before sending.
		scopes.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("液压件,底盘件,", value(rows, 6));

		// Each picture row takes one picture under its own name, e.g. shop7.png, and reads "(1/1)"
		// once it is back.
		for (int i = 7; i <= 10; i++)
		{
			row(rows, i).performClick();
			pickAndCrop(form, "shop" + i + ".png");
			// A final copy of i is needed because the lambda cannot capture the changing loop
			// variable.
			final int position = i;
			waitFor(() -> "(1/1)".equals(value(rows, position)));
		}

		click(form, R.id.send);
		// The submit has finished once UserMethod reports a business; the toast is checked only
		// after that.
		waitFor(() -> UserMethod.isBusiness());
		assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
		// Scans every business row for businessid equal to the new user id, keeping the last
		// match; no match leaves null and the next line throws.
		Map<String, Object> shop = null;
		for (Map<String, Object> b : server.rows("businesses"))
			if (userid.equals(b.get("businessid")))
				shop = b;
		assertEquals("江城挖机配件", shop.get("businessname"));
		assertEquals("湖北省", shop.get("provincename"));
		assertEquals("洪山区", shop.get("areaname"));
		assertEquals("光谷大道88号", shop.get("address"));
		assertEquals("6222020200112345679", shop.get("cardno"));
		assertEquals("王五", shop.get("name"));
		assertEquals("wangwu@example.com", shop.get("alipayer"));
		assertEquals("液压件、底盘件", shop.get("businessmain"));
		String photo = String.valueOf(shop.get("businessphoto"));
		assertTrue(photo, photo.startsWith(server.url() + "/files/"));
		assertTrue(String.valueOf(shop.get("idcardback")).startsWith(server.url() + "/files/"));
		// Index 1 is taken as the row register added.
		assertEquals("1", server.rows("users").get(1).get("isbusiness"));

		// the shop tab lists it
		click(main, R.id.main_tab2);
		// The shop tab's list lives in the function view the main screen swaps in.
		ListView shops = (ListView) main.getFunctionView().view.findViewById(R.id.listView);
		// Two shops are expected, the seed one and the new one; both rows are rendered and their
		// texts joined, so the check does not depend on order.
		waitFor(() -> shops.getAdapter() instanceof AllShoppingListAdapter && shops.getAdapter().getCount() == 2);
		String listed = texts(shops.getAdapter().getView(0, null, new FrameLayout(main))) + texts(shops.getAdapter().getView(1, null, new FrameLayout(main)));
		assertTrue(listed, listed.contains("江城挖机配件"));
	}

	/** The first view under root with this id whose texts contain text. */
	private static View find(View root, int id, String text)
	{
		// Depth-first, parent before children, returning the first match; a parent matches too if
		// the texts gathered under it contain text.
		if (root.getId() == id && texts(root).contains(text))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				View found = find(((ViewGroup) root).getChildAt(i), id, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private void clickText(Activity activity, int id, String text)
	{
		// The view may appear only after data loads, so the search runs until it finds one and is
		// then repeated for the click.
		waitFor(() -> find(activity.getWindow().getDecorView(), id, text) != null);
		find(activity.getWindow().getDecorView(), id, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a picture in PhotoSelectorActivity, then writes it where the crop screen was asked to; answers that file. */
	private File pickAndCropInto(Activity screen, String name) throws Exception
	{
		// Unlike pickAndCrop, the crop is asked to write to the "output" Uri, so the picture is
		// copied there and an empty result returned; the file is answered so a test can match it
		// against the server's path.
		Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<PhotoModel> picked = new ArrayList<PhotoModel>();
		picked.add(new PhotoModel(picture(name).getAbsolutePath()));
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", picked);
		shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtras(bundle));
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		Files.copy(picture(name).toPath(), out.toPath());
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return out;
	}

	/** Fills the release form: category 液压件 > 液压泵 > the given level-3 type, the 14 rows' fields, type, photos. */
	private ActivityController<ShoppingReleaseActivity> releaseForm(Intent started, String name, String type3, String... photoNames) throws Exception
	{
		// The controller is returned so the release screen's lifecycle can still be driven.
		ActivityController<ShoppingReleaseActivity> controller = Robolectric.buildActivity(ShoppingReleaseActivity.class, started).setup();
		ShoppingReleaseActivity release = controller.get();

		// Choosing a category passes through FirstCategoryActivity for levels 1 and 2, then
		// CategoryListActivity for level 3, both of which finish once chosen.
		click(release, R.id.choose_category);
		FirstCategoryActivity first = (FirstCategoryActivity) next();
		clickText(first, R.id.layout_group, "液压件");
		clickText(first, R.id.layout_child, "液压泵");
		CategoryListActivity third = (CategoryListActivity) next();
		clickText(third, R.id.layout_group, type3);
		assertTrue(first.isFinishing() && third.isFinishing());
		// The chosen level-3 type shows in register_et_pwd only after the pause and resume.
		controller.pause().resume();
		assertEquals(type3, ((TextView) release.findViewById(R.id.register_et_pwd)).getText().toString());

		// Ten values go into form children 2 to 11 in this order; of these the server checks name,
		// both prices, brand, adapter, origin, remark and guarantee months.
		String[] values = { name, "1200", "980", "0", "川崎", "SY215", "日本", "K3V112", "原厂正品", "6" };
		// The rows share the grandparent of choose_category, and the first two children are
		// skipped, so value i lands in child i+2.
		ViewGroup form = (ViewGroup) release.findViewById(R.id.choose_category).getParent().getParent();
		for (int i = 0; i < values.length; i++)
			((EditText) form.getChildAt(i + 2).findViewById(R.id.detail_address)).setText(values[i]);

		// Each picture is added with tv_add and a pick-and-crop; btn_ok returns the list, and the
		// counter reads count over 10, e.g. "2/10" for two photos.
		click(release, R.id.choose_photo);
		Intent photoIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoAddActivity photos = Robolectric.buildActivity(PhotoAddActivity.class, photoIntent).setup().get();
		for (String photo : photoNames)
		{
			click(photos, R.id.tv_add);
			pickAndCropInto(photos, photo);
		}
		click(photos, R.id.btn_ok);
		shadowOf(release).receiveResult(photoIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertEquals(photoNames.length + "/10", ((TextView) release.findViewById(R.id.number)).getText().toString());
		return controller;
	}

	/** The goods list of a level-1 category, opened as the shop tab opens it. */
	private ShoppingListActivity categoryList(String supplierid, String name)
	{
		// Builds a level-1 category (flage 1) with the given id and name, as the shop tab would
		// pass it under "data".
		ThreeCategory.RowsBean category = new ThreeCategory.RowsBean();
		category.setPhoto("");
		category.flage = 1;
		category.setSumcierid(supplierid);
		category.setSumciertype(name);
		return start(ShoppingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class).putExtra("data", category));
	}

	@Test
	public void publishedGoodsShowInTheirCategoryAndInMyGoods() throws Exception
	{
		// login(null) uses the seed account, whose shop tab offers iv_border to open the release
		// form.
		MainActivity main = login(null);
		click(main, R.id.main_tab2);
		waitFor(() -> main.findViewById(R.id.iv_border) != null);
		click(main, R.id.iv_border);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShoppingReleaseActivity.class.getName(), started.getComponent().getClassName());
		// Two photos here must yield two goodsphotos rows on the server.
		ShoppingReleaseActivity release = releaseForm(started, "K3V112主泵", "主泵", "pump1.png", "pump2.png").get();

		click(release, R.id.email_sign_in_button);
		waitFor(() -> release.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> goods = server.rows("goods").get(0);
		assertEquals("K3V112主泵", goods.get("goodsname"));
		assertEquals("1200", goods.get("oldprice"));
		assertEquals("980", goods.get("newprice"));
		assertEquals("川崎", goods.get("brands"));
		assertEquals("SY215", goods.get("adapter"));
		assertEquals("日本", goods.get("homeofclaret"));
		assertEquals("原厂正品", goods.get("remark"));
		assertEquals("6", goods.get("guaranteemonth"));
		// Choosing 液压件 > 液压泵 > 主泵 stores sumcierid "1001"; the seed shop's businessid is "1".
		assertEquals("1", goods.get("type"));
		assertEquals("1001", goods.get("sumcierid"));
		assertEquals("1", goods.get("businessid"));
		assertEquals(2, server.rows("goodsphotos").size());
		String photo = String.valueOf(goods.get("photo"));
		assertTrue(photo, photo.startsWith(server.url() + "/files/"));

		// the category's list (液压件, as the shop tab opens it) and My goods show it
		ShoppingListActivity list = categoryList("1", "液压件");
		waitFor(() -> screen(list).contains("K3V112主泵"));
		MemberProductActivity mine = start(MemberProductActivity.class);
		waitFor(() -> screen(mine).contains("K3V112主泵"));
	}

	@Test
	public void publishingWithoutAShopProfileIsRefused() throws Exception
	{
		// A new account has no shop profile, so the form is opened directly rather than from the
		// shop tab.
		String userid = register("13100000002");
		login(userid);
		ShoppingReleaseActivity release = releaseForm(new Intent(RuntimeEnvironment.getApplication(), ShoppingReleaseActivity.class),
				"滤芯", "先导泵", "filter.png").get();
		click(release, R.id.email_sign_in_button);
		// The refusal arrives as a toast while the form stays open and no goods row is written.
		waitFor(() -> "补全店铺资料，才能发布商品".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!release.isFinishing());
		assertEquals(0, server.rows("goods").size());
	}

	/** Publishes goods of the seed shop through the release form. */
	private void publish(String name, String... photoNames) throws Exception
	{
		// Always publishes under the level-3 type 主泵.
		ShoppingReleaseActivity release = releaseForm(new Intent(RuntimeEnvironment.getApplication(), ShoppingReleaseActivity.class), name, "主泵", photoNames).get();
		click(release, R.id.email_sign_in_button);
		waitFor(() -> release.isFinishing());
	}

	@Test
	public void editedGoodsShowTheChangeInTheirDetail() throws Exception
	{
		// pictures are kept on the device's storage, as the change screen expects of new local pictures
		ShadowEnvironment.setExternalStoragePublicDirectory(new File(folder.getRoot(), "storage/emulated/0").toPath());
		login(null);
		publish("K3V112主泵", "old1.png", "old2.png");
		// The two photo ids let the test tell later which photo was replaced and which kept.
		String oldFirst = String.valueOf(server.rows("goodsphotos").get(0).get("photoid"));
		String oldSecond = String.valueOf(server.rows("goodsphotos").get(1).get("photoid"));

		MemberProductActivity mine = start(MemberProductActivity.class);
		ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> myList.getChildCount() > 0);
		myList.getChildAt(0).performClick();
		Intent changeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShoppingChangeActivity change = Robolectric.buildActivity(ShoppingChangeActivity.class, changeIntent).setup().get();
		ListView rows = change.findViewById(R.id.listView);
		// Row 10 reads "(2/9)" once the two published photos have loaded.
		waitFor(() -> "(2/9)".equals(value(rows, 10)));

		// name through EditActivity, new price through the price dialog
		row(rows, 2).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
		type(edit, R.id.et_content, "K3V112主泵（加强版）");
		click(edit, R.id.btn_right);
		shadowOf(change).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		row(rows, 4).performClick();
		answerDialog("880");
		// The price dialog formats the number as "880.0", and the server stores that string while
		// oldprice stays "1200".
		assertEquals("880.0", value(rows, 4));

		// the first photo is replaced on PhotoUpdateActivity
		row(rows, 10).performClick();
		Intent photoIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoUpdateActivity photos = Robolectric.buildActivity(PhotoUpdateActivity.class, photoIntent).setup().get();
		GridView grid = photos.findViewById(R.id.gridView);
		// Clicking the first grid cell starts the selector for a replacement, which
		// pickAndCropInto answers.
		grid.getChildAt(0).findViewById(R.id.grid_item).performClick();
		File out = pickAndCropInto(photos, "new1.png");
		click(photos, R.id.btn_ok);
		shadowOf(change).receiveResult(photoIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		// Replacing keeps the count at two.
		assertEquals("(2/9)", value(rows, 10));

		click(change, R.id.btn_change);
		waitFor(() -> change.isFinishing());
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> goods = server.rows("goods").get(0);
		assertEquals("K3V112主泵（加强版）", goods.get("goodsname"));
		assertEquals("880.0", goods.get("newprice"));
		assertEquals("1200", goods.get("oldprice"));
		List<Map<String, Object>> photoRows = server.rows("goodsphotos");
		assertEquals(2, photoRows.size());
		// After the update the kept photo comes first and the replacement is a new row whose path
		// ends with the crop output's file name.
		assertEquals(oldSecond, photoRows.get(0).get("photoid"));
		assertTrue(!oldFirst.equals(photoRows.get(1).get("photoid")));
		assertTrue(String.valueOf(photoRows.get(1).get("goodsphoto")).endsWith(out.getName()));

		// My goods takes the changed item back; the detail shows the change
		shadowOf(mine).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		ShoppingDetail item = (ShoppingDetail) myList.getAdapter().getItem(myList.getHeaderViewsCount());
		assertEquals("K3V112主泵（加强版）", item.getGoodsname());
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class,
				new Intent(mine, ShoppingDetailActivity.class).putExtra("data", item));
		waitFor(() -> "K3V112主泵（加强版）".equals(((TextView) detail.findViewById(R.id.goodname)).getText().toString()));
		// The detail shows the new price as "￥880.0元".
		assertEquals("￥880.0元", ((TextView) detail.findViewById(R.id.goodnewprice)).getText().toString());
	}

	@Test
	public void myGoodsGoOffTheShelfAndBack() throws Exception
	{
		// The goods row is written through the server call directly, so this test needs no release
		// form.
		call("publishgoods", "fuserid", "1", "name", "斗齿", "oldprice", "90", "newprice", "80", "brands", "卡特", "adapter", "320D",
				"homeofclaret", "徐州", "remark", "耐磨", "guaranteemonth", "1", "type", "1", "fsumcierid", "1001");
		login(null);
		MemberProductActivity mine = start(MemberProductActivity.class);
		ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.refreshListView)).getRefreshableView();
		// While the goods are on the shelf the row's button reads "下架商品".
		waitFor(() -> myList.getChildCount() > 0 && texts(myList.getChildAt(0)).contains("下架商品"));

		myList.getChildAt(0).findViewById(R.id.tv_under).performClick();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(prompt.getWindow().getDecorView()).contains("确定下架该商品？"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> texts(myList.getChildAt(0)).contains("上架商品"));
		// State "-1" marks goods off the shelf and "1" on it.
		assertEquals("-1", server.rows("goods").get(0).get("state"));
		ShoppingListActivity list = categoryList("1", "液压件");
		ListView publicList = ((PullToRefreshListView) list.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> publicList.getAdapter() != null);
		// The wrapping adapter counts headers and footers, so a count equal to their sum means the
		// public list holds no goods.
		assertEquals(publicList.getHeaderViewsCount() + publicList.getFooterViewsCount(), publicList.getAdapter().getCount());

		myList.getChildAt(0).findViewById(R.id.tv_under).performClick();
		prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(prompt.getWindow().getDecorView()).contains("确定上架该商品？"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> texts(myList.getChildAt(0)).contains("下架商品"));
		assertEquals("1", server.rows("goods").get(0).get("state"));
		ShoppingListActivity again = categoryList("1", "液压件");
		waitFor(() -> screen(again).contains("斗齿"));
	}

	@Test
	public void pictureUploadedByUrlIsServedBack() throws Exception
	{
		login(null);
		// max_count caps the pictures at 3; isUploadimg is set to true for this start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAddUrlActivity.class).putExtra("max_count", 3).putExtra("isUploadimg", true);
		PhotoAddUrlActivity add = start(PhotoAddUrlActivity.class, intent);
		GridView grid = add.findViewById(R.id.gridView);
		// Before any pick the grid holds a single cell, the add cell.
		assertEquals(1, grid.getAdapter().getCount());
		click(add, R.id.tv_add);
		pickAndCrop(add, "licence.png");
		// the picture's cell shows once its URL is back, ahead of the add cell
		waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getAdapter().getItem(0) != null);

		click(add, R.id.btn_ok);
		// btn_ok finishes at once with lists of files and their URLs, one entry each here.
		assertTrue(add.isFinishing());
		Intent result = shadowOf(add).getResultIntent();
		List<?> urls = (List<?>) result.getSerializableExtra("filesurl");
		assertEquals(1, urls.size());
		assertEquals(1, ((List<?>) result.getSerializableExtra("files")).size());
		String url = String.valueOf(urls.get(0));
		assertTrue(url, url.startsWith(server.url() + "/files/"));
		// Fetching the URL shows the server serves the upload back with status 200 and a non-empty
		// body.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream())
		{
			assertTrue(in.readAllBytes().length > 0);
		}
	}
}
