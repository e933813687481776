/*
 * Drives the points screens against the server object: sign-in, the list of points goods,
 * exchanging an item for points, and the two exchange-record lists. Each test seeds rows through
 * call(), logs in and starts a screen. It then clicks through the screen and waits for it to
 * update before comparing its text and toasts with what server.rows() returns. The balance is
 * traced in numbers: it starts at 500, one sign-in brings it to 510, and a 300-point exchange
 * leaves 200. pointsGoods seeds the items and user() reads back the stored balance.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qlsl.androiddesign.activity.subactivity.ExChangeActivity;
import qlsl.androiddesign.activity.subactivity.ExChangeOrderActivity;
import qlsl.androiddesign.activity.subactivity.PostingShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.RecorderActivity;
import qlsl.androiddesign.activity.subactivity.SignActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.subview.activityview.ExChangeView;

/** Points (挖币): daily sign-in, points goods, exchange and exchange records. */
public class PointsTest extends AppTest
{
	/** A points goods item (type 2) of the seed shop, made as the shop's own client would. */
	private String pointsGoods(String name, String price) throws Exception
	{
		// Type "2" marks a points item, and the price is set as both old and new price, which
		// makes it the points cost; a type-1 item stays out of the sign-in list.
		call("publishgoods", "fuserid", "1", "name", name, "oldprice", price, "newprice", price, "brands", "卡特", "adapter", "320D",
				"homeofclaret", "日本", "remark", "全新", "guaranteemonth", "3", "type", "2", "fsumcierid", "1001");
		// Reads the id of the last row of "goods", which is the row this publishgoods call just
		// appended.
		return String.valueOf(server.rows("goods").get(server.rows("goods").size() - 1).get("goodsid"));
	}

	private Map<String, Object> user()
	{
		// The first users row, whose stored balance the assertions compare with the screens.
		return server.rows("users").get(0);
	}

	@Test
	public void signInAddsPointsOnceADay() throws Exception
	{
		login(null);
		// Before any sign-in the balance is 500, and the screen shows it with the points unit
		// appended.
		assertEquals("500", UserMethod.getUser().getPoints());
		SignActivity sign = start(SignActivity.class);
		TextView points = sign.findViewById(R.id.tv_name);
		assertEquals("500挖币", points.getText().toString());

		click(sign, R.id.assessment_again);
		// One sign-in adds 10 points, taking 500 to 510, first on the label and then in the stored
		// row.
		waitFor(() -> "510挖币".equals(points.getText().toString()));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("510", user().get("points"));

		// A second tap on the same day is refused with the repeat toast, and neither the stored
		// balance nor the label changes.
		click(sign, R.id.assessment_again);
		waitFor(() -> "重复签到".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("510", user().get("points"));
		assertEquals("510挖币", points.getText().toString());
		// The comment button opens a page whose text mentions sign-in.
		click(sign, R.id.comment);
		assertTrue(page(next()).contains("签到"));
	}

	@Test
	public void pointsGoodsArePagedAndOpenTheirDetail() throws Exception
	{
		// Sixteen points items priced 101 to 116 plus one type-1 item, so 17 goods rows exist but
		// only the 16 points items may be listed.
		for (int i = 1; i <= 16; i++)
			pointsGoods("兑换品" + i, String.valueOf(100 + i));
		call("publishgoods", "fuserid", "1", "name", "普通商品", "newprice", "50", "type", "1", "fsumcierid", "1001");
		login(null);
		SignActivity sign = start(SignActivity.class);
		ListView list = sign.findViewById(R.id.listView);
		// The first page holds 15 items, newest first, so the last seeded item is at position 0.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
		assertEquals("兑换品16", ((ShoppingDetail) list.getAdapter().getItem(0)).getGoodsname());

		((PullToRefreshBase<?>) sign.findViewById(R.id.refreshScrollView)).setRefreshing(true);
		// Refreshing loads the second page, which adds the one remaining points item for a total
		// of 16 and leaves out the type-1 item.
		waitFor(() -> list.getAdapter().getCount() == 16);
		assertEquals(16, laidOut(list));
		assertEquals("兑换品1", ((ShoppingDetail) list.getAdapter().getItem(15)).getGoodsname());

		waitFor(() -> list.getChildCount() > 0);
		// The first row's price is 100 + 16 = 116 points.
		assertTrue(texts(list.getChildAt(0)).contains("116挖币"));
		list.getChildAt(0).findViewById(R.id.grid_item).performClick();
		PostingShoppingDetailActivity detail = (PostingShoppingDetailActivity) next();
		waitFor(() -> "兑换品16".equals(((TextView) detail.findViewById(R.id.goodname)).getText().toString()));
		assertEquals("116挖币", ((TextView) detail.findViewById(R.id.goodnewprice1)).getText().toString());
	}

	@Test
	public void exchangeSpendsPointsAndIsRefusedWithTooFew() throws Exception
	{
		// One item costing 300 points, against the starting balance of 500.
		String goodsid = pointsGoods("液压泵", "300");
		login(null);
		SignActivity sign = start(SignActivity.class);
		ListView list = sign.findViewById(R.id.listView);
		waitFor(() -> list.getChildCount() > 0);

		list.getChildAt(0).findViewById(R.id.reply_send).performClick();
		ExChangeOrderActivity order = (ExChangeOrderActivity) next();
		// The form shows the consignee name and address fields, hides the ll_pay_ment_zfb row and
		// fills the phone field with the user's mobile.
		assertTrue(order.findViewById(R.id.register_et_pwd).isShown() && order.findViewById(R.id.detail_address).isShown());
		assertTrue(!order.findViewById(R.id.ll_pay_ment_zfb).isShown());
		assertEquals("13000000000", ((TextView) order.findViewById(R.id.register_et_rp_pwd)).getText().toString());
		type(order, R.id.register_et_pwd, "张三");
		type(order, R.id.detail_address, "光谷大道1号");
		click(order, R.id.register_next);
		waitFor(() -> order.isFinishing());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// 500 - 300 = 200 is left on the server, and one cashinglogs row records the item, its
		// cost and the consignee; the province is stored even though the test never types one.
		assertEquals("200", user().get("points"));
		Map<String, Object> log = server.rows("cashinglogs").get(0);
		assertEquals(goodsid, log.get("goodsid"));
		assertEquals("300", log.get("points"));
		assertEquals("张三", log.get("consigneename"));
		assertEquals("光谷大道1号", log.get("consigneeaddress"));
		assertEquals("湖北省", log.get("consigneeprovince"));

		list.getChildAt(0).findViewById(R.id.reply_send).performClick();
		ExChangeOrderActivity again = (ExChangeOrderActivity) next();
		// The second form opens with the address of the first exchange already filled.
		assertEquals("光谷大道1号", ((TextView) again.findViewById(R.id.detail_address)).getText().toString());
		click(again, R.id.register_next);
		// A second 300-point exchange against 200 points is refused: the form stays open, the
		// balance stays 200 and no second log row is written.
		waitFor(() -> "挖币不够".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!again.isFinishing());
		assertEquals("200", user().get("points"));
		assertEquals(1, server.rows("cashinglogs").size());
	}

	@Test
	public void exchangeRecordsListTheUsersExchanges() throws Exception
	{
		// One 10-point item exchanged 16 times gives more records than one page holds.
		String goodsid = pointsGoods("滤芯", "10");
		for (int i = 0; i < 16; i++)
			call("cashing", "userid", "1", "goodsinfoid", goodsid, "nums", "1", "totalpoints", "10", "consigneename", "张三");
		login(null);

		ExChangeActivity orders = start(ExChangeActivity.class);
		ListView orderList = ((PullToRefreshListView) orders.findViewById(R.id.refreshListView)).getRefreshableView();
		// The orders list loads 15 on its first page, and the pager reports 16 in total over 2
		// pages, since 16 / 15 rounded up is 2.
		waitFor(() -> orderList.getAdapter() != null && orderList.getAdapter().getCount() == 15);
		ExChangeView view = (ExChangeView) orders.getFunctionView();
		assertEquals(16, view.getPager().getTotalCount());
		assertEquals(2, view.getPager().getTotalPage());
		waitFor(() -> orderList.getChildCount() > 0);
		String row = texts(orderList.getChildAt(0));
		// The first order row shows the item name, its 10-point cost, the shop name and an order
		// number.
		assertTrue(row, row.contains("滤芯") && row.contains("10挖币") && row.contains("挖机汇配件商城") && row.contains("订单编号：DH10016"));

		SignActivity sign = start(SignActivity.class);
		// The sign-in screen's right button opens the records screen, which reaches all 16 records
		// without a refresh.
		click(sign, R.id.btn_right);
		RecorderActivity records = (RecorderActivity) next();
		ListView recordList = ((PullToRefreshListView) records.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> recordList.getAdapter() != null && recordList.getAdapter().getCount() == 16);
		waitFor(() -> recordList.getChildCount() > 0);
		row = texts(recordList.getChildAt(0));
		assertTrue(row, row.contains("滤芯") && row.contains("10") && row.contains("日期:"));
	}
}
