/*
 * Drives the shop screens end to end under Robolectric against the test server that AppTest
 * provides. Goods are seeded through server calls or the app's own HttpProtocol upload. Activities
 * are then started or followed to, and their lists, on-screen texts and the server's rows are
 * checked. Private helpers build the seed data: a second shop, goods with and without pictures,
 * and commented orders. Other helpers find and click views by id and text. As the paging asserts
 * show, the server returns 15 rows per page, newest first, and a pull-up refresh loads the rest.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.commonactivity.PhotoBrowseActivity;
import qlsl.androiddesign.activity.subactivity.BannerCategoryActivity;
import qlsl.androiddesign.activity.subactivity.CategoryListActivity;
import qlsl.androiddesign.activity.subactivity.CollectionActivity;
import qlsl.androiddesign.activity.subactivity.FirstCategoryActivity;
import qlsl.androiddesign.activity.subactivity.PostingShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.SearchActivity;
import qlsl.androiddesign.activity.subactivity.ShopCollectionActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCommentActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingListActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingReleaseActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingshopsActivity;
import qlsl.androiddesign.entity.otherentity.HomeBanner;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.http.xutils.Protocol.FileType;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;

/** The shop: categories, goods lists, search, goods detail, comments, shops and collections. */
public class ShopTest extends AppTest
{
	/** Goods of the seed shop (user 1) without pictures, published as the shop's own client does. */
	private void publish(String name, String sumcierid, String price) throws Exception
	{
		// Every seeded item has old price 100 and the given new price. fsumcierid decides which
		// category lists the goods: the first test finds 1001 goods under 液压件 and a 1011 item
		// under 发动机件.
		call("publishgoods", "fuserid", "1", "name", name, "oldprice", "100", "newprice", price, "brands", "卡特", "adapter", "320D",
				"homeofclaret", "广州", "remark", "原厂", "guaranteemonth", "3", "type", "1", "fsumcierid", sumcierid);
	}

	/** Registers a second user and makes him a shop selling 液压件, as his own client would; returns his user id. */
	private String secondShop() throws Exception
	{
		// Registration needs the SMS code the server issued for this mobile, so the code is
		// requested first and then read back from the server.
		call("requestsmscode", "mobile", "13100000001");
		call("register", "mobile", "13100000001", "code", server.smsCode("13100000001"), "password", "123456");
		// Row 1 of the users table is taken as the new user, which holds only while the seed user
		// is the single earlier row.
		String uid = String.valueOf(server.rows("users").get(1).get("userid"));
		// businessmain names supplier 1 as the shop's main line. The business name set here is
		// what the detail and shop-page tests look for on screen.
		call("businessauthentication", "fuserid", uid, "businessname", "鑫达液压", "businessmain", "[{\"supplierid\":\"1\"}]",
				"provincename", "湖北省", "cityname", "武汉市", "areaname", "洪山区", "address", "光谷大道8号");
		return uid;
	}

	/** Publishes goods with pictures through the app's own upload call (type 1 regular, 2 points); returns the goods id. */
	private String publishWithPhotos(String uid, String name, String type, int photos) throws Exception
	{
		// Each picture is a short temp file whose few bytes only need to make a non-empty .png
		// upload.
		List<File> files = new ArrayList<>();
		for (int i = 0; i < photos; i++)
		{
			File file = File.createTempFile("goods" + i, ".png");
			Files.write(file.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
			files.add(file);
		}
		// A one-slot array lets the anonymous callback hand back its result, since an inner class
		// can only capture effectively final locals.
		String[] answer = new String[1];
		// fuserid and type are added after removeUserParam(), so the goods are published for uid
		// rather than for whoever is logged in.
		new HttpProtocol().setMethod("publishgoods").addParam("name", name).addParam("oldprice", "9800").addParam("newprice", "8800")
				.addParam("brands", "川崎").addParam("adapter", "PC200-8").addParam("homeofclaret", "日本").addParam("remark", "拆机件")
				.addParam("guaranteemonth", "6").removeUserParam().addParam("fuserid", uid).addParam("type", type).addParam("fsumcierid", "1001")
				.uploadFiles(files, FileType.PICTURE, new RequestCallBack<String>()
				{
					@Override
					public void onSuccess(ResponseInfo<String> info)
					{
						answer[0] = info.result;
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{
						// On failure the message is stored instead, so the wait below ends with
						// either callback and the parse reads whatever text arrived.
						answer[0] = msg;
					}
				});
		// The test does not go on until one of the callbacks has filled the slot.
		waitFor(() -> answer[0] != null);
		// The reply is JSON, and its goodsid field is the id the detail tests open.
		return JSONObject.parseObject(answer[0]).getString("goodsid");
	}

	/** An order of the goods by the seed user, commented as his client does after buying. */
	private void comment(String goodsid, String text) throws Exception
	{
		// Each call creates a separate one-item order of the goods, so 16 calls leave 16 comments:
		// enough to spill onto a second page of 15.
		String order = JSONObject.parseObject(call("submitorder", "userid", "1", "goodslist", "[{\"goodsinfoid\":\"" + goodsid + "\",\"nums\":\"1\"}]",
				"paymentway", "1")).getString("orderinfoid");
		// Every comment is given level 4 by user 1 on its own order.
		call("sendordercomment", "userid", "1", "orderid", order, "level", "4", "content", text);
	}

	/** The intent a goods row opens its detail with. */
	private static Intent detailIntent(Class<? extends Activity> cls, String goodsid, String businessid)
	{
		// Only the goods id and business id are set; the detail tests then wait for the goods name
		// to appear, loaded from the server.
		ShoppingDetail item = new ShoppingDetail();
		item.setGoodsid(goodsid);
		item.setBusinessid(businessid);
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", item);
	}

	/** The first view under root with this id whose texts contain text. */
	private static View row(View root, int id, String text)
	{
		// Depth-first and pre-order: a matching parent wins over its children, and the first
		// matching subtree in child order is returned. Null means no match anywhere. With "" as
		// the text only the id has to match, because String.contains("") is always true.
		if (root.getId() == id && texts(root).contains(text))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				View found = row(((ViewGroup) root).getChildAt(i), id, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private void clickRow(Activity activity, int id, String text)
	{
		// The view is looked up twice: the wait only proves it exists, and a fresh search returns
		// it for the click.
		waitFor(() -> row(activity.getWindow().getDecorView(), id, text) != null);
		row(activity.getWindow().getDecorView(), id, text).performClick();
		// Idling the main looper runs the work the click posted to the main thread before the
		// caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity activity)
	{
		// The rows live in the ListView wrapped by the pull-to-refresh view under refreshListView.
		return ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
	}

	private static int count(ListView list)
	{
		// -1 stands for no adapter yet, so a wait for count 0 passes only once an empty adapter is
		// actually set.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Setting the view refreshing is how the tests ask for the next page; the paging asserts show
	 * it adding row 16 after the first 15.
	 */
	private static void pullUp(Activity activity)
	{
		((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).setRefreshing(true);
	}

	/** Clicks the first page of a BGABanner (its ViewPager is its first child). */
	private void clickBanner(Activity activity)
	{
		// The pager may have no pages yet, so the click waits until one exists.
		ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.net_indicate_view)).getChildAt(0);
		waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
	}

	@Test
	public void categoriesExpandAndOpenTheirGoodsPaged() throws Exception
	{
		// Names 主泵1 to 主泵16 with rising prices give a first page of 15 headed by 主泵16; the pull-up
		// then adds 主泵1 as row 15.
		for (int i = 1; i <= 16; i++)
			publish("主泵" + i, "1001", String.valueOf(100 + i));
		// One item in another category checks that each category lists only its own goods.
		publish("缸体X", "1011", "900");
		MainActivity main = login(null);
		click(main, R.id.main_tab2);
		// the categories guide shows what has arrived when it is picked: pick it again until they are there
		waitFor(() -> {
			click(main, R.id.tv_guide1);
			click(main, R.id.tv_guide2);
			return row(main.getWindow().getDecorView(), R.id.layout_group_category, "液压件") != null;
		});
		// The hydraulic category must open a goods list holding all 16 hydraulic items.
		clickRow(main, R.id.layout_group_category, "液压件");
		ShoppingListActivity goods = followTo(ShoppingListActivity.class);
		ListView rows = list(goods);
		waitFor(() -> count(rows) == 15);
		assertEquals("主泵16", ((ShoppingDetail) rows.getAdapter().getItem(0)).getGoodsname());
		pullUp(goods);
		waitFor(() -> count(rows) == 16);
		assertEquals("主泵1", ((ShoppingDetail) rows.getAdapter().getItem(15)).getGoodsname());
		goods.finish();

		// The 分类 grid entry opens the first-level list, which must hold 油品 but not 积分兑换.
		clickRow(main, R.id.grid_item, "分类");
		FirstCategoryActivity first = followTo(FirstCategoryActivity.class);
		waitFor(() -> screen(first).contains("油品"));
		assertFalse(screen(first).contains("积分兑换"));
		clickRow(first, R.id.layout_group, "发动机件");
		ShoppingListActivity engine = followTo(ShoppingListActivity.class);
		waitFor(() -> count(list(engine)) == 1);
		assertTrue(screen(engine).contains("缸体X"));
		engine.finish();
		first.finish();

		// opened from the publish screen, a first level expands to its second level, which opens the third
		click(main, R.id.iv_border);
		ShoppingReleaseActivity release = followTo(ShoppingReleaseActivity.class);
		click(release, R.id.choose_category);
		FirstCategoryActivity picker = followTo(FirstCategoryActivity.class);
		clickRow(picker, R.id.layout_group, "液压件");
		// A second-level click shows its siblings 液压阀 and 油缸 on the picker and also leads on to
		// the third level, listed by CategoryListActivity.
		clickRow(picker, R.id.layout_child, "液压泵");
		assertTrue(screen(picker).contains("液压阀") && screen(picker).contains("油缸"));
		CategoryListActivity third = followTo(CategoryListActivity.class);
		waitFor(() -> screen(third).contains("齿轮泵"));
		assertTrue(screen(third).contains("主泵") && screen(third).contains("先导泵"));

		// Only the banner id is set before the banner is handed over under the data extra.
		HomeBanner banner = new HomeBanner();
		banner.setId("1");
		BannerCategoryActivity all = start(BannerCategoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BannerCategoryActivity.class).putExtra("data", banner));
		clickRow(all, R.id.list_item, "液压阀");
		// The second-level list must not show the engine assembly entry, and the valve third level
		// must not show pump entries.
		assertFalse(screen(all).contains("发动机总成"));
		CategoryListActivity valves = followTo(CategoryListActivity.class);
		waitFor(() -> screen(valves).contains("溢流阀"));
		assertFalse(screen(valves).contains("齿轮泵"));
	}

	@Test
	public void searchFindsGoodsByNameAndOpensTheirDetail() throws Exception
	{
		// Both goods contain 主泵 but only one has the searched word in its name, so a single result
		// shows the search matches on name.
		publishWithPhotos(secondShop(), "川崎主泵K3V", "1", 1);
		publish("力士乐主泵", "1001", "300");
		MainActivity main = login(null);
		click(main, R.id.main_tab2);
		clickRow(main, R.id.grid_item, "搜索");
		SearchActivity search = followTo(SearchActivity.class);
		type(search, R.id.et_search, "川崎");
		click(search, R.id.btn_search);
		waitFor(() -> count(list(search)) == 1);
		assertFalse(screen(search).contains("力士乐主泵"));
		clickRow(search, R.id.layout_group, "川崎主泵K3V");
		ShoppingDetailActivity detail = followTo(ShoppingDetailActivity.class);
		// The business name comes from the second shop's authentication, so its presence shows the
		// detail loaded the shop as well as the goods.
		waitFor(() -> screen(detail).contains("鑫达液压"));
		assertTrue(screen(detail).contains("川崎主泵K3V"));
	}

	@Test
	public void goodsDetailShowsFieldsPhotosAndPagedComments() throws Exception
	{
		String shop = secondShop();
		String goodsid = publishWithPhotos(shop, "川崎主泵K3V", "1", 2);
		for (int i = 1; i <= 16; i++)
			comment(goodsid, "好评" + i);
		login(null);
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, detailIntent(ShoppingDetailActivity.class, goodsid, shop));
		waitFor(() -> screen(detail).contains("川崎主泵K3V"));
		String shown = screen(detail);
		// 8800 and 9800 are the upload's new and old prices, 6 months its guarantee, and the
		// mobile is the second shop's registered one.
		for (String text : new String[] { "￥8800元", "￥9800元", "保用6个月", "鑫达液压", "13100000001", "川崎", "PC200-8", "日本", "拆机件" })
			assertTrue(text + " in " + shown, shown.contains(text));

		clickBanner(detail);
		PhotoBrowseActivity photos = (PhotoBrowseActivity) next();
		List<String> urls = new ArrayList<>();
		// The browser must receive every stored photo URL, in the server's row order.
		for (Map<String, Object> photo : server.rows("goodsphotos"))
			urls.add(String.valueOf(photo.get("goodsphoto")));
		assertEquals(urls, photos.getIntent().getStringArrayListExtra("urls"));
		// The title joins the goods name with the page over the photo count: 1/2 for the first of
		// two.
		assertTrue(screen(photos).contains("川崎主泵K3V 1/2"));

		click(detail, R.id.comment);
		ShoppingCommentActivity comments = (ShoppingCommentActivity) next();
		ListView rows = list(comments);
		// 16 comments give a first page of 15 with the newest, 好评16, on it; the pull-up adds the
		// last one.
		waitFor(() -> count(rows) == 15);
		assertTrue(screen(comments).contains("好评16"));
		pullUp(comments);
		waitFor(() -> count(rows) == 16);
	}

	@Test
	public void collectedGoodsShowInMyCollectionsUntilCancelled() throws Exception
	{
		String shop = secondShop();
		String goodsid = publishWithPhotos(shop, "川崎主泵K3V", "1", 1);
		login(null);
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, detailIntent(ShoppingDetailActivity.class, goodsid, shop));
		waitFor(() -> screen(detail).contains("川崎主泵K3V"));
		click(detail, R.id.collection);
		// The toast is waited for before the server rows are read, so the collect request has
		// finished first.
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.rows("goodscollects").size());
		assertEquals(goodsid, server.rows("goodscollects").get(0).get("goodsid"));
		// fuserid is the logged-in seed user's id, 1.
		assertEquals("1", server.rows("goodscollects").get(0).get("fuserid"));

		CollectionActivity mine = start(CollectionActivity.class);
		waitFor(() -> count(list(mine)) == 1);
		assertTrue(screen(mine).contains("川崎主泵K3V"));
		// The cancel button is matched by id alone through the empty text, so the first btn_cancel
		// on screen is clicked.
		clickRow(mine, R.id.btn_cancel, "");
		waitFor(() -> server.rows("goodscollects").isEmpty());

		CollectionActivity again = start(CollectionActivity.class);
		// A fresh CollectionActivity must set an adapter with no rows, not merely leave the
		// adapter unset.
		waitFor(() -> count(list(again)) == 0);
	}

	@Test
	public void shopsAreListedSharedCollectedAndUncollected() throws Exception
	{
		String shop = secondShop();
		publishWithPhotos(shop, "川崎主泵K3V", "1", 1);
		publish("力士乐主泵", "1001", "300");
		MainActivity main = login(null);
		click(main, R.id.main_tab2);
		// The shop row is found on the shop tab by its name; the mall name is checked on that
		// screen before the shop page is followed to.
		clickRow(main, R.id.layout_group, "鑫达液压");
		assertTrue(screen(main).contains("挖机汇配件商城"));
		ShoppingshopsActivity page = followTo(ShoppingshopsActivity.class);
		assertTrue(screen(page).contains("液压件"));
		waitFor(() -> count(page.likebusinessListView) == 1);
		// laidOut counts rows actually laid out: 3 in the first list, and one other shop in the
		// liked-businesses list.
		assertEquals(3, laidOut(page.firstListView));
		assertEquals(1, laidOut(page.likebusinessListView));
		assertTrue(texts(page.likebusinessListView).contains("挖机汇配件商城"));

		click(page, R.id.btn_right);
		// The share records the shop's user id under fid.
		waitFor(() -> server.rows("shares").size() == 1);
		assertEquals(shop, server.rows("shares").get(0).get("fid"));

		click(page, R.id.assessment_again);
		// The assessment_again click must make the collection view activated and store a
		// businesscollects row for this shop.
		waitFor(() -> page.collection.isActivated());
		assertEquals(shop, server.rows("businesscollects").get(0).get("businessid"));

		click(page, R.id.enter_shops);
		ShoppingListActivity goods = followTo(ShoppingListActivity.class);
		// Entering the shop lists only its own single upload, not the seed shop's item.
		waitFor(() -> count(list(goods)) == 1);
		assertTrue(screen(goods).contains("川崎主泵K3V"));

		ShopCollectionActivity collected = start(ShopCollectionActivity.class);
		waitFor(() -> screen(collected).contains("鑫达液压"));
		clickRow(collected, R.id.btn_cancel, "");
		waitFor(() -> count(list(collected)) == 0);
		assertTrue(server.rows("businesscollects").isEmpty());
	}

	@Test
	public void pointsGoodsDetailShowsTheItem() throws Exception
	{
		String shop = secondShop();
		String goodsid = publishWithPhotos(shop, "液压油滤芯", "2", 2);
		login(null);
		PostingShoppingDetailActivity detail = start(PostingShoppingDetailActivity.class,
				detailIntent(PostingShoppingDetailActivity.class, goodsid, shop));
		waitFor(() -> screen(detail).contains("液压油滤芯"));
		String shown = screen(detail);
		// Points goods show the new price followed by 挖币, and a code of WJ1000 followed by the
		// goods id.
		for (String text : new String[] { "8800挖币", "川崎", "PC200-8", "日本", "WJ1000" + goodsid })
			assertTrue(text + " in " + shown, shown.contains(text));
		clickBanner(detail);
		PhotoBrowseActivity photos = (PhotoBrowseActivity) next();
		// Two uploaded photos must reach the browser as two URLs.
		assertEquals(2, photos.getIntent().getStringArrayListExtra("urls").size());
		assertTrue(screen(photos).contains("液压油滤芯 1/2"));
	}
}
