/*
 * Drives the shop's buying and selling screens end to end in Robolectric against the test server
 * fake. Each test seeds goods, accounts and orders through `call` (publish, register, submit,
 * ship), signs in through the login screen and then taps through activities. It checks both what
 * the screens show and the rows the server keeps. Order state passes from unpaid through paid,
 * shipped and received to evaluated, or to cancelled. `PayTask.paid` is the one static switch the
 * tests share, and it decides whether a payment succeeds.
 */
package com.prinefen.wj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.io.Serializable;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.activity.subactivity.EvaluateActivity;
import qlsl.androiddesign.activity.subactivity.LogisticMessageActivity;
import qlsl.androiddesign.activity.subactivity.LogisticSendActivity;
import qlsl.androiddesign.activity.subactivity.OrderActivity;
import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.SendGoodsActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCommentActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.fragment.subfragment.OrderBuyFragment;
import qlsl.androiddesign.fragment.subfragment.OrderSellFragment;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshSwipeListView;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.view.listview.swipe.SwipeListView;

/** Cart, orders, payment, shipping, logistics, evaluation and refund. */
public class OrderTest extends AppTest
{
	/**
	 * User id of the account that publishes goods and ships orders; it is passed as `userid`, not
	 * signed in with.
	 */
	private static final String SELLER = "1";

	/**
	 * Mobile number that `register` signs up and `signIn` logs in with; `submit` also uses it as
	 * the consignee's mobile.
	 */
	private static final String BUYER = "13100000001";

	/**
	 * Shared password: `register` sets it, and `signIn` must be given it for any account made by
	 * `register`.
	 */
	private static final String PASSWORD = "123456";

	/**
	 * Runs after every test and sets `PayTask.paid` back to false, so a test that turns payment
	 * success on cannot make a later test's payment succeed.
	 */
	@After
	public void unpaid()
	{
		PayTask.paid = false;
	}

	@Test
	public void addToCartThenSwipeDelete() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		register(BUYER);
		signIn(BUYER, PASSWORD);
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, with(ShoppingDetailActivity.class, goods(goodsid)));
		waitFor(() -> screen(detail).contains("￥200元"));
		// Two taps of `number_jia` take the quantity from its start of 1 to 3, which is the `nums`
		// asserted on the cart row.
		click(detail, R.id.number_jia);
		click(detail, R.id.number_jia);
		click(detail, R.id.gouwu);
		waitFor(() -> server.rows("carts").size() == 1);
		assertEquals("3", server.rows("carts").get(0).get("nums"));

		click(detail, R.id.btn_right);
		ShoppingCarActivity cart = (ShoppingCarActivity) next();
		SwipeListView list = ((PullToRefreshSwipeListView) cart.findViewById(R.id.refreshListView)).getRefreshableView();
		waitFor(() -> row(list, "液压主泵") != null);
		View row = row(list, "液压主泵");
		assertTrue(texts(row).contains("3"));
		// The row's `front_view` moves left (negative translation), which shows the `btn_delete`
		// behind it; without the swipe the delete button stays covered.
		swipeLeft(list, row);
		assertTrue(row.findViewById(R.id.front_view).getTranslationX() < 0);
		row.findViewById(R.id.btn_delete).performClick();
		waitFor(() -> server.rows("carts").isEmpty() && row(list, "液压主泵") == null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyNowSubmitsAnUnpaidOrderAndRemembersTheAddress() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		// This account signs in with its mobile as the password and is not registered here;
		// `shipFromSellerPage` signs in with the same account to act as the seller.
		signIn("13000000000", "13000000000");
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, with(ShoppingDetailActivity.class, goods(goodsid)));
		waitFor(() -> screen(detail).contains("￥200元"));
		// One tap makes the quantity 2, so the order totals 2 × 200 = 400, as `my_wb` shows.
		click(detail, R.id.number_jia);
		click(detail, R.id.goumai);
		OrderActivity order = followTo(OrderActivity.class);
		assertEquals("400.0元", text(order, R.id.my_wb));
		assertEquals("40", text(order, R.id.use_wb));

		type(order, R.id.register_et_pwd, "张三");
		type(order, R.id.register_et_rp_pwd, "13100000009");
		click(order, R.id.order_address_layout);
		order.cityWindow.getCityPicker().select("广东省", "广州市", "天河区");
		order.cityWindow.getContentView().findViewById(R.id.tv_city_ok).performClick();
		assertEquals("广东省广州市天河区", text(order, R.id.order_address));
		type(order, R.id.detail_address, "天河路1号");
		// Spends 25 points. At the rate the rules page states (10 points per yuan) that is 2.5
		// yuan, but it only comes off once `toggle` is switched on: 400 before, 400 − 2.5 = 397.5
		// after.
		type(order, R.id.use_wb, "25");
		assertEquals("400.0", text(order, R.id.my_money));
		click(order, R.id.toggle);
		assertEquals("397.5", text(order, R.id.my_money));
		click(order, R.id.register_next);
		// `PayTask.paid` is still false, so the payment step reports 支付失败, yet the order is
		// already stored unpaid (state "0").
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, server.rows("orders").size());
		Map<String, Object> row = server.rows("orders").get(0);
		assertEquals("0", row.get("state"));
		assertEquals("2", row.get("nums"));
		assertEquals("张三", row.get("consigneename"));
		assertEquals("13100000009", row.get("consigneemobile"));
		assertEquals("广州市", row.get("consigneecity"));
		assertEquals("天河路1号", row.get("consigneeaddress"));
		assertEquals("25", row.get("usedpoint"));
		// The account's points drop by the 25 used as soon as the order is submitted, even though
		// payment failed.
		assertEquals("475", user("13000000000").get("points"));
		// The billing string sent to the pay step holds 398, while the screen showed 397.5.
		assertTrue(row.get("payInfo").toString().contains("total_fee=\"398\""));

		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "液压主泵") != null);
		assertTrue(texts(row(list, "液压主泵")).contains("未支付"));
		assertTrue(texts(row(list, "液压主泵")).contains("付款"));

		// Reopening the order screen with the same intent shows that the consignee name, mobile,
		// region and street were remembered from the submit above.
		OrderActivity again = start(OrderActivity.class, order.getIntent());
		assertEquals("张三", text(again, R.id.register_et_pwd));
		assertEquals("13100000009", text(again, R.id.register_et_rp_pwd));
		assertEquals("广东省广州市天河区", text(again, R.id.order_address));
		assertEquals("天河路1号", text(again, R.id.detail_address));
		click(again, R.id.wb_guize);
		assertTrue(page(next()).contains("10挖币抵1元"));
	}

	@Test
	public void payingAnUnpaidOrderFailsUntilTheBillingAnswersPaid() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		String buyer = register(BUYER);
		// The order is created on the server as another client would, so the buyer's list starts
		// with one unpaid order.
		submit(buyer, goodsid);
		signIn(BUYER, PASSWORD);
		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "未支付") != null);
		// On an unpaid row, `tv_left` opens the order detail screen.
		row(list, "未支付").findViewById(R.id.tv_left).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) next();
		assertEquals("未支付", text(detail, R.id.tv_state));

		// The first attempt fails because `PayTask.paid` is false, and the order stays at state
		// "0".
		click(detail, R.id.btn_submint_order);
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", server.rows("orders").get(0).get("state"));

		// With payment now answering paid, the same button moves the order to state "1", and the
		// list re-renders the row as 已支付 with a 确认收货 action.
		PayTask.paid = true;
		click(detail, R.id.btn_submint_order);
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.rows("orders").get(0).get("state"));
		waitFor(() -> row(list, "已支付") != null);
		assertTrue(texts(row(list, "已支付")).contains("确认收货"));
	}

	@Test
	public void buyerListsCancelsAndConfirmsReceipt() throws Exception
	{
		String pump = publish("液压主泵", "200");
		String valve = publish("多路阀", "100");
		String buyer = register(BUYER);
		submit(buyer, pump);
		// Only the valve order is paid and shipped; the pump order is left unpaid so one list can
		// show both states.
		JSONObject shipped = submit(buyer, valve);
		call("paynow", "userid", buyer, "outtradno", shipped.getString("outtradno"), "paid", "1");
		ship(shipped.getString("orderinfoid"));
		signIn(BUYER, PASSWORD);

		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "液压主泵") != null && row(list, "多路阀") != null);
		assertTrue(texts(row(list, "液压主泵")).contains("未支付"));
		assertTrue(texts(row(list, "多路阀")).contains("已发货"));

		// On an unpaid row, `tv_center` cancels: the row leaves the list and the server's `state`
		// becomes "-1".
		row(list, "液压主泵").findViewById(R.id.tv_center).performClick();
		waitFor(() -> row(list, "液压主泵") == null);
		assertEquals("-1", order(pump).get("state"));

		// On a shipped row, `tv_left` confirms receipt, which sets `orderstate` (a separate field
		// from `state`) to 2. `String.valueOf` lets the check pass whether the fake stores a
		// number or a string.
		row(list, "多路阀").findViewById(R.id.tv_left).performClick();
		waitFor(() -> row(list, "已收货") != null);
		assertEquals("2", String.valueOf(order(valve).get("orderstate")));

		row(list, "多路阀").findViewById(R.id.list_item).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) next();
		assertTrue(screen(detail).contains("多路阀"));
		assertTrue(screen(detail).contains("已支付"));
		assertTrue(screen(detail).contains("合计：100元"));

		BusinessOrderActivity business = start(BusinessOrderActivity.class);
		ListView buyPage = list(fragment(business, OrderBuyFragment.class).getView());
		waitFor(() -> row(buyPage, "多路阀") != null);
		assertTrue(texts(row(buyPage, "多路阀")).contains("评价"));
		// The cancelled pump order no longer appears on the buy page, only the received valve
		// order.
		assertTrue(row(buyPage, "液压主泵") == null);
	}

	/** A paid order of the buyer; the seller taps 发货 on it in the seller page and picks the way to ship. */
	private Activity shipFromSellerPage(String way) throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		String buyer = register(BUYER);
		JSONObject order = submit(buyer, goodsid);
		call("paynow", "userid", buyer, "outtradno", order.getString("outtradno"), "paid", "1");
		signIn("13000000000", "13000000000");

		BusinessOrderActivity business = start(BusinessOrderActivity.class);
		// `tv_guide2` switches to the sell tab; the `OrderSellFragment` lookup below assumes that
		// tab's fragment is attached by now.
		click(business, R.id.tv_guide2);
		ListView sellPage = list(fragment(business, OrderSellFragment.class).getView());
		waitFor(() -> row(sellPage, "液压主泵") != null);
		assertEquals("发货", text(row(sellPage, "液压主泵"), R.id.tv_send_cancel));
		row(sellPage, "液压主泵").findViewById(R.id.tv_send_cancel).performClick();
		ListView options = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView));
		// The dialog's list has no child rows until it is measured and laid out, and `row` only
		// searches laid-out children.
		layout(options);
		row(options, way).performClick();
		return next();
	}

	@Test
	public void sellerShipsByExpressAndTheBuyerSeesItShipped() throws Exception
	{
		SendGoodsActivity send = (SendGoodsActivity) shipFromSellerPage("快递发货");

		// `send.listView` holds two editable entries, the company and the waybill number, each
		// opening its own dialog.
		row(send.listView, "选择快递公司").performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ListView companies = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		layout(companies);
		row(companies, "顺丰速运").performClick();
		row(send.listView, "输入运单编号").performClick();
		AlertDialog number = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) number.findViewById(R.id.et_content)).setText("928374651");
		number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work so the list rebinds with the chosen company and
		// number before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(texts(send.listView).contains("顺丰速运"));
		assertTrue(texts(send.listView).contains("928374651"));
		click(send, R.id.btn_change);
		// Confirming with `btn_change` stores the shipment and moves on to the logistics screen.
		// The server row then has `orderstate` 1 and the company's code "SF".
		waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
		assertEquals(LogisticMessageActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		Map<String, Object> row = server.rows("orders").get(0);
		assertEquals("1", String.valueOf(row.get("orderstate")));
		assertEquals("SF", row.get("expressagecode"));
		assertEquals("928374651", row.get("expressageno"));

		signIn(BUYER, PASSWORD);
		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "液压主泵") != null);
		assertTrue(texts(row(list, "液压主泵")).contains("已发货"));
		assertTrue(texts(row(list, "液压主泵")).contains("查看物流"));
	}

	@Test
	public void shippingByFreightShowsTheSellersRemarkInsteadOfSteps() throws Exception
	{
		LogisticSendActivity send = (LogisticSendActivity) shipFromSellerPage("物流发货");
		// Freight shipping takes free text instead of a company and waybill number.
		type(send, R.id.et_content, "德邦物流 明早到");
		click(send, R.id.send_sell);
		LogisticMessageActivity logistics = followTo(LogisticMessageActivity.class);
		assertEquals("1", String.valueOf(server.rows("orders").get(0).get("orderstate")));
		// `sendtype` "1" marks freight; `ship` below uses `type` "2" for express.
		assertEquals("1", server.rows("orders").get(0).get("sendtype"));
		waitFor(() -> "德邦物流 明早到".equals(logistics.tv_send_number.getText().toString()));
		assertEquals("备注", text(logistics, R.id.tv_number_remark));
		// Freight has no tracking steps, so the logistics screen shows the seller's text under the
		// label 备注 and builds no progress nodes.
		assertEquals(0, logistics.npv_nodeprogressView.getChildCount());
	}

	@Test
	public void logisticsShowTheExpressSteps() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		String buyer = register(BUYER);
		JSONObject order = submit(buyer, goodsid);
		call("paynow", "userid", buyer, "outtradno", order.getString("outtradno"), "paid", "1");
		// Ships by express with company SF and waybill 928374651, which the logistics screen then
		// reads back.
		ship(order.getString("orderinfoid"));
		signIn(BUYER, PASSWORD);

		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "查看物流") != null);
		row(list, "查看物流").findViewById(R.id.tv_center).performClick();
		LogisticMessageActivity logistics = (LogisticMessageActivity) next();
		waitFor(() -> logistics.npv_nodeprogressView.getChildCount() > 0);
		// The fake reports exactly one tracking step for this waybill, with the status 运输中.
		assertEquals(1, logistics.npv_nodeprogressView.getChildCount());
		assertTrue(texts(logistics.npv_nodeprogressView).contains("【顺丰速运】已揽收，运单号 928374651"));
		assertEquals("运输中", logistics.tv_states.getText().toString());
		assertEquals("928374651", logistics.tv_send_number.getText().toString());
	}

	@Test
	public void evaluationShowsInTheGoodsComments() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		String buyer = register(BUYER);
		JSONObject order = submit(buyer, goodsid);
		call("paynow", "userid", buyer, "outtradno", order.getString("outtradno"), "paid", "1");
		ship(order.getString("orderinfoid"));
		// Receipt is confirmed server side, so the buyer's row offers 评价.
		call("surereceive", "userid", buyer, "orderid", order.getString("orderinfoid"));
		signIn(BUYER, PASSWORD);

		ShoppingOrderActivity orders = start(ShoppingOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> row(list, "评价") != null);
		row(list, "评价").findViewById(R.id.tv_center).performClick();
		// The evaluation screen is started for a result. The test takes the captured intent and
		// builds that activity itself.
		Intent intent = shadowOf(orders).getNextStartedActivityForResult().intent;
		EvaluateActivity evaluate = start(EvaluateActivity.class, intent);
		// Choosing `tv_middle_eve` is what makes the stored comment's `level` "2".
		click(evaluate, R.id.tv_middle_eve);
		type(evaluate, R.id.et_content, "质量不错，发货快");
		click(evaluate, R.id.send_sell);
		waitFor(evaluate::isFinishing);
		Map<String, Object> comment = server.rows("goodscomments").get(0);
		assertEquals(goodsid, comment.get("goodsid"));
		assertEquals("2", comment.get("level"));
		assertEquals("质量不错，发货快", comment.get("content"));
		// The stored photo is a URL under the fake server's `/files/` path, so an uploaded image
		// went along with the comment.
		assertTrue(String.valueOf(comment.get("photo")).startsWith(server.url() + "/files/"));

		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, with(ShoppingDetailActivity.class, goods(goodsid)));
		click(detail, R.id.comment);
		ShoppingCommentActivity comments = (ShoppingCommentActivity) next();
		waitFor(() -> screen(comments).contains("质量不错，发货快"));
	}

	@Test
	public void refundOpensItsPage() throws Exception
	{
		String goodsid = publish("液压主泵", "200");
		register(BUYER);
		signIn(BUYER, PASSWORD);
		ShoppingDetailActivity detail = start(ShoppingDetailActivity.class, with(ShoppingDetailActivity.class, goods(goodsid)));
		click(detail, R.id.refund);
		RefundActivity refund = (RefundActivity) next();
		assertEquals("退款须知", text(refund, R.id.tv_title));
		// The page's `WebView` has no id lookup here, so `find` walks the decor view tree for the
		// first one.
		WebView web = find(refund.getWindow().getDecorView(), WebView.class);
		assertEquals("file:///android_asset/other/agreement.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(page(refund).contains("退款"));
	}

	// ---- helpers

	/** Publishes a goods item as the seed account (a business with a shop); returns its id. */
	private String publish(String name, String price) throws Exception
	{
		// The goods id comes from the `goodsid` field of the JSON answer. Old price, category id,
		// brand and type are fixed for every goods item published here.
		return JSON.parseObject(call("publishgoods", "userid", SELLER, "name", name, "newprice", price, "oldprice", "300", "fsumcierid", "1001",
				"brands", "川崎", "type", "1")).getString("goodsid");
	}

	/** Registers an account with an SMS code; returns its user id. */
	private String register(String mobile) throws Exception
	{
		// The server fake keeps the code it issued, and `smsCode` reads it back so registration
		// can pass the code check.
		call("requestsmscode", "mobile", mobile);
		return JSON.parseObject(call("register", "mobile", mobile, "code", server.smsCode(mobile), "password", PASSWORD))
				.getJSONObject("data").getString("userid");
	}

	/** Logs in on the login screen, then drops the screens it started. */
	private void signIn(String mobile, String password)
	{
		MemberLoginActivity login = start(MemberLoginActivity.class);
		type(login, R.id.et_account, mobile);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		// Waits until the login screen has finished and the signed-in user is this mobile; a login
		// by the previous account would otherwise satisfy a weaker check.
		waitFor(() -> login.isFinishing() && UserMethod.getUser() != null && mobile.equals(UserMethod.getUser().getMobile()));
		// Drains the application's queue of started activities, so screens that login launched are
		// not taken for ones a test starts afterwards.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** An order of one goods item by the buyer, as another client would submit it. */
	private JSONObject submit(String buyer, String goodsid) throws Exception
	{
		// One unit of one goods item paid with no points and `paymentway` "2". Callers read
		// `outtradno` (for paying) and `orderinfoid` (for shipping and receipt) from the returned
		// answer.
		return JSON.parseObject(call("submitorder", "userid", buyer, "goodslist", "[{\"goodsinfoid\":\"" + goodsid + "\",\"nums\":\"1\"}]",
				"totalprice", "0", "consigneename", "李四", "consigneemobile", BUYER, "consigneeprovince", "湖北省", "consigneecity", "武汉市",
				"consigneearea", "洪山区", "consigneeaddress", "光谷大道1号", "usedpoint", "0", "paymentway", "2"));
	}

	/**
	 * Ships an order by express as the seller account: company 顺丰速运, code SF, waybill 928374651.
	 */
	private void ship(String orderid) throws Exception
	{
		call("sendoutorder", "userid", SELLER, "orderid", orderid, "type", "2", "expressagecompany", "顺丰速运", "expressagecode", "SF",
				"expressageno", "928374651");
	}

	/** The goods row as the shop list hands it to the detail screen. */
	private ShoppingDetail goods(String goodsid) throws Exception
	{
		// Scans the whole goods list for the matching id and fails the test with an
		// `AssertionError` if it is missing, rather than returning null.
		for (ShoppingDetail item : JSON.parseArray(JSON.parseObject(call("getgoodslist")).getString("rows"), ShoppingDetail.class))
			if (goodsid.equals(item.getGoodsid()))
				return item;
		throw new AssertionError("no goods " + goodsid);
	}

	/**
	 * Builds an intent for `cls` carrying the object under the extra key "data", which is where
	 * the detail screens read it from.
	 */
	private static Intent with(Class<? extends Activity> cls, Serializable data)
	{
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data);
	}

	/**
	 * Returns the first user row whose mobile matches, or null when none does.
	 */
	private Map<String, Object> user(String mobile)
	{
		for (Map<String, Object> u : server.rows("users"))
			if (mobile.equals(u.get("mobile")))
				return u;
		return null;
	}

	/**
	 * Matches orders by goods id, so it returns the first order of that goods item. Callers that
	 * use it give each goods item only one order.
	 */
	private Map<String, Object> order(String goodsid)
	{
		for (Map<String, Object> o : server.rows("orders"))
			if (goodsid.equals(o.get("goodsid")))
				return o;
		return null;
	}

	/**
	 * Throws `ClassCastException` if the view is not a `TextView`, and `NullPointerException` if
	 * no view has the id.
	 */
	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity activity)
	{
		return list(activity.getWindow().getDecorView());
	}

	/**
	 * Unwraps the pull-to-refresh container found under `refreshListView` to the `ListView` that
	 * holds the rows.
	 */
	private static ListView list(View view)
	{
		return ((PullToRefreshListView) view.findViewById(R.id.refreshListView)).getRefreshableView();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls)
	{
		// Returns the first attached fragment of the class and fails the test when none is
		// attached yet.
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (cls.isInstance(f))
				return (T) f;
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The laid-out row of a list that shows the text, or null. */
	private static View row(ListView list, String text)
	{
		// Searches only the children that currently exist, so rows scrolled out of view or not
		// laid out yet are not found. It returns the first row whose text contains the string.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	/** Lays out a list shown in a dialog so that its rows exist. */
	private static void layout(ListView list)
	{
		View root = list.getRootView();
		// Width is exactly 720 px and height at most 1200 px, enough for the rows in these
		// dialogs.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
	}

	/** Drags a row to the left as a finger would. */
	private static void swipeLeft(ListView list, View row)
	{
		long t = SystemClock.uptimeMillis();
		// The touch starts 20 px inside the list's right edge, at the row's vertical centre.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 60 px each, 10 ms apart. Move 10 ends 600 px left of the start, and
		// `ACTION_UP` lands at that same point at 120 ms.
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
		// Runs the work the swipe posted to the main looper so the row's new position can be read
		// at once.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> cls)
	{
		// Depth-first search: it returns `view` itself if it matches, then the first match in
		// child order, and null when the subtree has none.
		if (cls.isInstance(view))
			return (T) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				T found = find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
