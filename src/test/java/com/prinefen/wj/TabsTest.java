/*
 * Opens MainActivity through the launcher and, for each of its five tabs, seeds or reads server
 * data, then checks what the tab's list, grid or banner shows. Rows are read by building fresh
 * adapter views, so a row's texts can be checked whether or not it is laid out. The forum and
 * used-car tests post their data after the main screen has opened, then click the tab and wait for
 * the rows to arrive.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import qlsl.androiddesign.activity.commonactivity.LauncherActivity;
import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.adapter.commonadapter.CategoryAdapter;
import qlsl.androiddesign.adapter.subadapter.AllShoppingListAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

/** The five tabs of MainActivity, each showing what it lists from the server. */
public class TabsTest extends AppTest
{
	private MainActivity openMain()
	{
		start(LauncherActivity.class);
		MainActivity main = followTo(MainActivity.class);
		waitFor(() -> screen(main).contains("挖机"));
		return main;
	}

	private static ListView list(MainActivity main)
	{
		// The current tab's content sits in the function view's layout under the id listView.
		return (ListView) main.getFunctionView().view.findViewById(R.id.listView);
	}

	/** The texts of one row of a list's adapter. */
	private static String row(Adapter adapter, int position)
	{
		// getView with no recycled view inflates a fresh row inside a throwaway FrameLayout
		// parent, so the texts come from the adapter alone.
		return texts(adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication())));
	}

	@Test
	public void homeTabShowsBannersAndGrid() throws Exception
	{
		MainActivity main = openMain();
		IndicatorView banners = (IndicatorView) main.findViewById(R.id.net_indicate_view);
		waitFor(() -> banners.getTag() != null);
		// The banner's tag holds the loaded list, and three entries are expected from the server.
		assertEquals(3, ((List<?>) banners.getTag()).size());
		String shown = screen(main);
		for (String entry : new String[] { "商城", "论坛", "评估", "二手车", "签到", "招聘", "快修", "快拖" })
			assertTrue(entry, shown.contains(entry));
		// a tap on the first banner opens the points page
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_image);
		pager.setCurrentItem(0, false);
		// A down and an up at the same point (1,1) with no time between them form a tap on the
		// first page.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(page(next()).contains("挖币说明"));
	}

	@Test
	public void shopTabShowsShopsThenCategories()
	{
		MainActivity main = openMain();
		click(main, R.id.main_tab2);
		assertEquals(1, main.getCurrentItem());
		ListView list = list(main);
		// The shop tab first lists shops, exactly one of them: the seed mall.
		waitFor(() -> list.getAdapter() instanceof AllShoppingListAdapter && list.getAdapter().getCount() == 1);
		assertTrue(row(list.getAdapter(), 0).contains("挖机汇配件商城"));
		assertTrue(screen(main).contains("所有分类"));

		// The wait ends only when the category adapter has rows. While guide 1 is enabled, it
		// clicks guide 1 again if the category adapter is set but empty, and otherwise guide 2 to
		// switch away from the shop list.
		waitFor(() -> {
			if (list.getAdapter() instanceof CategoryAdapter && list.getAdapter().getCount() > 0)
				return true;
			if (main.findViewById(R.id.tv_guide1).isEnabled())
				main.findViewById(list.getAdapter() instanceof CategoryAdapter ? R.id.tv_guide1 : R.id.tv_guide2).performClick();
			return false;
		});
		// There must be one category row per suppliertypes row, and the first row must name the
		// first type.
		assertEquals(server.rows("suppliertypes").size(), list.getAdapter().getCount());
		assertTrue(row(list.getAdapter(), 0).contains(String.valueOf(server.rows("suppliertypes").get(0).get("suppliertype"))));
	}

	@Test
	public void forumTabShowsNewestPostings() throws Exception
	{
		MainActivity main = openMain();
		call("sendpostings", "userid", "1", "postingsname", "液压泵漏油怎么办", "postingscontent", "三一SY75C 液压泵漏油", "firstsection", "1",
				"cnfirstsection", "故障咨询");
		call("sendpostings", "userid", "1", "postingsname", "出一台二手小松", "postingscontent", "车况良好", "firstsection", "2",
				"cnfirstsection", "今日杂谈");
		click(main, R.id.main_tab3);
		ListView list = list(main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Both posts must be laid out, and the section grid must show 8 cells.
		assertEquals(2, laidOut(list));
		assertEquals(8, laidOut(main.getFunctionView().view.findViewById(R.id.gridView)));
		// Newest first: the second post is row 0 and the first post is row 1.
		assertTrue(row(list.getAdapter(), 0).contains("出一台二手小松"));
		assertTrue(row(list.getAdapter(), 1).contains("液压泵漏油怎么办"));
		assertTrue(screen(main).contains("今日杂谈"));
	}

	@Test
	public void valuationTabFillsBrandFromServerList()
	{
		MainActivity main = openMain();
		click(main, R.id.main_tab4);
		assertTrue(screen(main).contains("二手车评估"));
		click(main, R.id.tv_brand);
		// The brand picker is not followed; its intent is caught and the activity built from it by
		// hand, so its result can be fed back.
		Intent picker = shadowOf(main).getNextStartedActivity();
		assertEquals(BrandActivity.class.getName(), picker.getComponent().getClassName());
		BrandActivity brands = org.robolectric.Robolectric.buildActivity(BrandActivity.class, picker).setup().get();
		StickyListHeadersListView sticky = (StickyListHeadersListView) brands.findViewById(R.id.stickyView);
		waitFor(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 20);
		int position = -1;
		// The loop keeps the last row that matches, and a match is required below.
		for (int i = 0; i < sticky.getAdapter().getCount(); i++)
			if (row(sticky.getAdapter(), i).contains("小松"))
				position = i;
		assertTrue(position >= 0);
		sticky.getWrappedList().performItemClick(null, position, position);
		assertTrue(brands.isFinishing());
		// The picker must finish on the click; its result code and intent are then delivered to
		// MainActivity against the original request.
		shadowOf(main).receiveResult(picker, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
		waitFor(() -> screen(main).contains("小松"));
	}

	@Test
	public void usedCarTabListsCarsOnSale() throws Exception
	{
		MainActivity main = openMain();
		// Three cars are posted in this order and listed newest first, so the last posted is row 0
		// and the first is row 2.
		for (String[] car : new String[][] { { "三一", "SY75C", "1200" }, { "小松", "PC200", "3500" }, { "徐工", "XE60", "800" } })
			call("salecar", "userid", "1", "title", car[0] + car[1], "machinevision", "挖掘机", "brands", car[0], "modelno", car[1],
					"usedtime", car[2], "price", "20", "province", "广东省", "city", "广州市", "contacter", "王师傅", "mobile", "13000000000");
		click(main, R.id.main_tab5);
		assertTrue(screen(main).contains("二手车市场"));
		ListView list = list(main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(row(list.getAdapter(), 0).contains("XE60"));
		assertTrue(row(list.getAdapter(), 2).contains("SY75C"));
	}
}
