// Replacement server (stand-in for the product's backend): goods types, goods, cart, orders, logistics, points.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Server.Req;

final class ShopApi {

	private static final String[] GOODS_TEXT = { "oldprice", "newprice", "brands", "adapter", "homeofclaret", "remark", "guaranteemonth" };

	private ShopApi() {
	}

	static void register(final Server s) {
		// goods type tree: suppliertypes (level 1) > subtiertypes (level 2) > sumciertypes (level 3)
		s.apis.put("getsuppliergoodstypelist", r -> Server.page(r, s.table("suppliertypes")));
		s.apis.put("getsubtiergoodstypelist", r -> {
			String id = r.p("supplierid");
			return Server.page(r, id == null || "0".equals(id) ? s.table("subtiertypes") : s.where("subtiertypes", "supplierid", id));
		});
		s.apis.put("getsumciergoodstypelist", r -> {
			String sub = r.p("subtierid"), sup = r.p("supplierid");
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : s.table("sumciertypes")) {
				if (sub != null && !"0".equals(sub) && !sub.equals(t.get("subtierid"))) continue;
				if (sub == null && sup != null && !"0".equals(sup) && !sup.equals(t.get("supplierid"))) continue;
				l.add(t);
			}
			return Server.page(r, l);
		});

		// goods
		s.apis.put("getgoodslist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			if (r.i("self", 0) == 1) {
				if (s.user(r) == null) return Server.noUser();
				l.addAll(s.where("goods", "businessid", r.uid()));
			} else {
				String type = r.p("sumcierid"), shop = r.p("businessid"), word = r.p("condtion");
				if ("0".equals(type)) type = null;
				for (Map<String, Object> g : s.table("goods")) {
					if ("-1".equals(g.get("state"))) continue;
					if (type != null && !type.equals(g.get("sumcierid")) && !type.equals(g.get("subtierid")) && !type.equals(g.get("supplierid"))) continue;
					if (shop != null && !shop.equals(g.get("businessid"))) continue;
					if (word != null && !Server.has(g.get("goodsname"), word) && !Server.has(g.get("brands"), word)) continue;
					l.add(g);
				}
			}
			final int orderby = r.i("orderby", 0);
			Collections.sort(l, (a, b) -> orderby == 1 ? Server.num(b.get("sales")) - Server.num(a.get("sales"))
					: orderby == 2 ? Double.compare(Server.dbl(a.get("newprice")), Server.dbl(b.get("newprice")))
					: Server.num(b.get("goodsid")) - Server.num(a.get("goodsid")));
			return out(s, r, Server.page(r, l));
		});
		s.apis.put("getgoodsinfobyid", r -> {
			Map<String, Object> g = s.find("goods", "goodsid", r.any("goodsinfoid", "goodsid"));
			if (g == null) return Server.failMsg("该商品已不存在");
			Map<String, Object> a = Server.ok();
			a.putAll(goods(s, r, g));
			return a;
		});
		s.apis.put("collectgoods", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> g = s.find("goods", "goodsid", r.any("goodsinfoid", "goodsid"));
			if (g == null) return Server.failMsg("该商品已不存在");
			Map<String, Object> c = collect(s, r.uid(), g);
			if (c == null) c = s.insert("goodscollects", "collectid", Server.row("goodsid", g.get("goodsid"), "fuserid", r.uid(), "time", Server.now()));
			return Server.ok("collectid", c.get("collectid"));
		});
		s.apis.put("publishgoods", r -> {
			if (s.user(r) == null) return Server.noUser();
			if (s.find("businesses", "businessid", r.uid()) == null) return Server.failMsg("40002");
			Map<String, Object> g = Server.row("goodsname", r.p("name", ""));
			for (String k : GOODS_TEXT) g.put(k, r.p(k, ""));
			g.put("type", r.p("type", "1"));
			g.put("state", "1");
			g.put("sales", "0");
			g.put("businessid", r.uid());
			g.put("time", Server.now());
			g.put("degree", "");
			g.put("productno", "");
			kind(s, g, r.p("fsumcierid"));
			derive(g);
			s.insert("goods", "goodsid", g);
			g.put("productno", "WJ" + (10000 + Server.num(g.get("goodsid"))));
			for (String[] f : r.files) s.insert("goodsphotos", "photoid", Server.row("goodsid", g.get("goodsid"), "goodsphoto", f[1]));
			cover(s, g);
			return Server.ok("goodsid", g.get("goodsid"));
		});
		s.apis.put("editgoods", r -> {
			Map<String, Object> g = s.find("goods", "goodsid", r.p("id"));
			if (g == null) return Server.failMsg("该商品已不存在");
			if (!g.get("businessid").equals(r.uid())) return Server.failMsg("无权修改");
			if (r.p("name") != null) g.put("goodsname", r.p("name"));
			for (String k : GOODS_TEXT) if (r.p(k) != null) g.put(k, r.p(k));
			if (r.p("type") != null) g.put("type", r.p("type"));
			if (r.p("fsumcierid") != null) kind(s, g, r.p("fsumcierid"));
			derive(g);
			if (r.p("oldphotoids") != null) {
				for (String id : r.p("oldphotoids").split(",")) {
					Map<String, Object> p = s.find("goodsphotos", "photoid", id.trim());
					if (p != null && p.get("goodsid").equals(g.get("goodsid"))) s.table("goodsphotos").remove(p);
				}
			}
			for (String[] f : r.files) s.insert("goodsphotos", "photoid", Server.row("goodsid", g.get("goodsid"), "goodsphoto", f[1]));
			cover(s, g);
			return Server.ok();
		});
		s.apis.put("delgoods", r -> {
			Map<String, Object> g = s.find("goods", "goodsid", r.p("goodsid"));
			if (g == null) return Server.failMsg("该商品已不存在");
			if (!g.get("businessid").equals(r.uid())) return Server.failMsg("无权修改");
			g.put("state", "-1".equals(g.get("state")) ? "1" : "-1");
			return Server.ok("goodsstate", g.get("state"));
		});
		s.apis.put("delgoodsphoto", r -> {
			Map<String, Object> p = s.find("goodsphotos", "photoid", r.p("photoid"));
			if (p == null) return Server.failMsg("图片不存在");
			Map<String, Object> g = s.find("goods", "goodsid", p.get("goodsid"));
			if (g != null && r.uid() != null && !g.get("businessid").equals(r.uid())) return Server.failMsg("无权删除");
			s.table("goodsphotos").remove(p);
			if (g != null) cover(s, g);
			return Server.ok();
		});
		s.apis.put("getgoodscommentlist", r -> {
			List<Map<String, Object>> l = s.where("goodscomments", "goodsid", r.p("goodsid"));
			Collections.reverse(l);
			return Server.page(r, l);
		});
		s.apis.put("getpointsgoodslist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : s.where("goods", "type", "2")) if (!"-1".equals(g.get("state"))) l.add(g);
			Collections.reverse(l);
			return out(s, r, Server.page(r, l));
		});

		// cart
		s.apis.put("addshoppingcart", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> g = s.find("goods", "goodsid", r.any("goodsinfoid", "goodsid"));
			if (g == null || "-1".equals(g.get("state"))) return Server.failMsg("该商品已下架");
			int nums = Math.max(1, r.i("nums", 1));
			for (Map<String, Object> c : s.where("carts", "fuserid", r.uid())) {
				if (c.get("goodsid").equals(g.get("goodsid"))) {
					c.put("nums", String.valueOf(Server.num(c.get("nums")) + nums));
					return Server.ok("shopcartid", c.get("shopcartid"));
				}
			}
			Map<String, Object> c = s.insert("carts", "shopcartid", Server.row("goodsid", g.get("goodsid"), "nums", String.valueOf(nums), "fuserid", r.uid()));
			return Server.ok("shopcartid", c.get("shopcartid"));
		});
		s.apis.put("getshoppingcartlist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			int cap = 0;
			for (Map<String, Object> c : s.where("carts", "fuserid", r.uid())) {
				Map<String, Object> g = s.find("goods", "goodsid", c.get("goodsid"));
				if (g == null) continue;
				Map<String, Object> row = goods(s, r, g);
				row.put("shopcartid", c.get("shopcartid"));
				row.put("nums", c.get("nums"));
				cap += Server.num(g.get("maxcouldusepoint")) * Server.num(c.get("nums"));
				l.add(row);
			}
			Map<String, Object> a = Server.page(r, l);
			a.put("maxcouldusepoint", String.valueOf(cap));
			return a;
		});
		s.apis.put("delshoppingcart", r -> {
			Map<String, Object> c = s.find("carts", "shopcartid", r.p("shopcartid"));
			if (c == null || !c.get("fuserid").equals(r.uid())) return Server.failMsg("购物车中没有该商品");
			s.table("carts").remove(c);
			return Server.ok();
		});

		// orders
		s.apis.put("submitorder", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			List<Object> lines = lines(r.p("goodslist"));
			if (lines.isEmpty()) return Server.failMsg("请选择商品");
			int used = Math.max(0, r.i("usedpoint", 0));
			if (used > Server.num(u.get("points"))) return Server.fail("40002");
			String trade = "WJ" + System.currentTimeMillis() + s.random.nextInt(10);
			int way = r.i("paymentway", 1);
			List<Object> ids = new ArrayList<Object>();
			double total = 0;
			List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
			for (Object o : lines) {
				@SuppressWarnings("unchecked")
				Map<String, Object> line = (Map<String, Object>) o;
				Map<String, Object> g = s.find("goods", "goodsid", first(line.get("goodsinfoid"), line.get("goodsid")));
				if (g == null || "-1".equals(g.get("state"))) return Server.failMsg("商品已下架");
				int nums = Math.max(1, Server.num(first(line.get("nums"), "1")));
				Map<String, Object> order = Server.row("orderinfono", trade + "-" + (made.size() + 1), "goodsid", g.get("goodsid"), "goodsname", g.get("goodsname"),
						"photo", g.get("photo"), "nums", String.valueOf(nums), "newprice", g.get("newprice"), "oldprice", g.get("oldprice"),
						"price", Server.money(Server.dbl(g.get("newprice")) * nums), "state", "0", "orderstate", 0, "paymentway", way, "iscomment", 0);
				for (String k : new String[] { "brands", "adapter", "homeofclaret", "remark", "guaranteemonth", "type", "points", "businessid" }) order.put(k, g.get(k));
				for (String k : new String[] { "consigneename", "consigneemobile", "consigneeprovince", "consigneecity", "consigneearea", "consigneeaddress" }) order.put(k, r.p(k, ""));
				order.put("buyerid", u.get("userid"));
				order.put("buyerno", u.get("mobile"));
				order.put("usedpoint", made.isEmpty() ? String.valueOf(used) : "0");
				order.put("total", r.p("totalprice", ""));
				order.put("outtradno", trade);
				order.put("time", Server.now());
				total += Server.dbl(order.get("price"));
				made.add(order);
			}
			String payInfo = "out_trade_no=\"" + trade + "\"&subject=\"" + made.get(0).get("goodsname") + "\"&total_fee=\"" + Server.money(total - used / 10) + "\"";
			for (Map<String, Object> order : made) {
				order.put("payInfo", payInfo);
				s.insert("orders", "orderinfoid", order);
				ids.add(order.get("orderinfoid"));
				for (Map<String, Object> c : s.where("carts", "fuserid", u.get("userid"))) {
					if (c.get("goodsid").equals(order.get("goodsid"))) s.table("carts").remove(c);
				}
			}
			u.put("points", String.valueOf(Server.num(u.get("points")) - used));
			return Server.ok("outtradno", trade, "payInfo", payInfo, "paymentway", String.valueOf(way), "orderinfoid", ids.get(0), "orderinfoids", ids,
					"totalprice", Server.money(total));
		});
		s.apis.put("paynow", r -> {
			// PayService reports a paid answer by the trade number (outtradno, paid=1); OrderDetailView asks by orderid.
			Map<String, Object> o = r.p("outtradno") != null ? s.find("orders", "outtradno", r.p("outtradno"))
					: s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null || !o.get("buyerid").equals(r.uid())) return Server.failMsg("订单不存在");
			if ("-1".equals(o.get("state"))) return Server.failMsg("订单已取消");
			if (r.p("paymentway") != null) o.put("paymentway", r.i("paymentway", 1));
			if (r.flag("paid") && "0".equals(o.get("state"))) {
				for (Map<String, Object> each : s.where("orders", "outtradno", o.get("outtradno"))) {
					if (!"0".equals(each.get("state"))) continue;
					each.put("state", "1");
					Map<String, Object> g = s.find("goods", "goodsid", each.get("goodsid"));
					if (g != null) g.put("sales", String.valueOf(Server.num(g.get("sales")) + Server.num(each.get("nums"))));
				}
			}
			return Server.ok("paymentway", String.valueOf(o.get("paymentway")), "payInfo", o.get("payInfo"), "outtradno", o.get("outtradno"),
					"orderinfoid", o.get("orderinfoid"), "orderstatus", o.get("state"));
		});
		s.apis.put("getorderlistbyself", r -> {
			if (s.user(r) == null) return Server.noUser();
			boolean sell = r.i("type", 1) == 2;
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : s.where("orders", sell ? "businessid" : "buyerid", r.uid())) {
				if (!"-1".equals(o.get("state"))) l.add(o);
			}
			Collections.reverse(l);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : l) rows.add(order(s, o));
			return Server.page(r, rows, sell ? "rows2" : "rows");
		});
		s.apis.put("surereceive", r -> {
			Map<String, Object> o = s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null || !o.get("buyerid").equals(r.uid())) return Server.failMsg("订单不存在");
			if (!"1".equals(o.get("state"))) return Server.failMsg("订单未支付");
			o.put("orderstate", 2);
			return Server.ok();
		});
		s.apis.put("cancelorder", r -> {
			Map<String, Object> o = s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null || !(o.get("buyerid").equals(r.uid()) || o.get("businessid").equals(r.uid()))) return Server.failMsg("订单不存在");
			if (Server.num(o.get("orderstate")) != 0 || "-1".equals(o.get("state"))) return Server.failMsg("订单已发货，不能取消");
			o.put("state", "-1");
			Map<String, Object> buyer = s.find("users", "userid", o.get("buyerid"));
			if (buyer != null) buyer.put("points", String.valueOf(Server.num(buyer.get("points")) + Server.num(o.get("usedpoint"))));
			o.put("usedpoint", "0");
			return Server.ok();
		});
		s.apis.put("sendordercomment", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			Map<String, Object> o = s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null || !o.get("buyerid").equals(r.uid())) return Server.failMsg("订单不存在");
			s.insert("goodscomments", "commentid", Server.row("goodsid", o.get("goodsid"), "orderinfoid", o.get("orderinfoid"), "fuserid", u.get("userid"),
					"username", u.get("username"), "headphoto", u.get("photo"), "level", String.valueOf(r.i("level", 5)), "content", r.p("content", ""),
					"photo", r.files.isEmpty() ? "" : r.files.get(0)[1], "time", Server.now()));
			o.put("iscomment", 1);
			return Server.ok();
		});

		// logistics
		s.apis.put("sendoutorder", r -> {
			Map<String, Object> o = s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null || !o.get("businessid").equals(r.uid())) return Server.failMsg("订单不存在");
			if (!"1".equals(o.get("state"))) return Server.failMsg("订单未支付");
			o.put("orderstate", 1);
			o.put("sendtype", r.p("type", "1"));
			o.put("sendremark", r.p("remark", ""));
			o.put("expressagecompany", r.p("expressagecompany", ""));
			o.put("expressagecode", r.p("expressagecode", ""));
			o.put("expressageno", r.p("expressageno", ""));
			o.put("sendtime", Server.now());
			return Server.ok();
		});
		s.apis.put("orderhandle", r -> {
			Map<String, Object> o = s.find("orders", "orderinfoid", r.any("orderid", "orderinfoid"));
			if (o == null) return Server.failMsg("订单不存在");
			List<Object> traces = new ArrayList<Object>();
			boolean express = "2".equals(o.get("sendtype"));
			if (express) {
				traces.add(Server.row("AcceptTime", o.get("sendtime"), "AcceptStation", "【" + o.get("expressagecompany") + "】已揽收，运单号 " + o.get("expressageno"), "Remark", ""));
				if (Server.num(o.get("orderstate")) == 2) traces.add(Server.row("AcceptTime", Server.now(), "AcceptStation", "已签收", "Remark", ""));
			}
			int state = Server.num(o.get("orderstate")) == 2 ? 3 : 2;
			String remark = express ? "" : String.valueOf(o.get("sendremark") == null ? "" : o.get("sendremark"));
			if (!express && remark.isEmpty() && o.get("sendtype") == null) remark = "商家尚未发货";
			return Server.row("msg", "success", "state", state, "success", true, "remark", remark, "reason", "",
					"logisticCode", express ? o.get("expressageno") : "", "shipperCode", express ? o.get("expressagecode") : "", "Traces", traces);
		});
		s.apis.put("getexpressagecompany", r -> Server.page(r, s.table("expresses")));

		// points
		s.apis.put("cashing", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			String gid = r.p("goodsinfoid");
			if (gid == null) {
				List<Object> lines = lines(r.p("goodslist"));
				if (!lines.isEmpty()) gid = String.valueOf(first(((Map<?, ?>) lines.get(0)).get("goodsinfoid"), ((Map<?, ?>) lines.get(0)).get("goodsid")));
			}
			Map<String, Object> g = s.find("goods", "goodsid", gid);
			if (g == null) return Server.failMsg("该商品已不存在");
			int nums = Math.max(1, r.i("nums", 1));
			int cost = Server.num(g.get("points")) * nums;
			if (cost <= 0) cost = r.i("totalpoints", 0);
			if (cost > Server.num(u.get("points"))) return Server.fail("40002");
			u.put("points", String.valueOf(Server.num(u.get("points")) - cost));
			g.put("sales", String.valueOf(Server.num(g.get("sales")) + nums));
			Map<String, Object> b = s.find("businesses", "businessid", g.get("businessid"));
			Map<String, Object> log = Server.row("fuserid", u.get("userid"), "goodsid", g.get("goodsid"), "goodsname", g.get("goodsname"), "photo", g.get("photo"),
					"points", String.valueOf(cost), "nums", String.valueOf(nums), "newprice", g.get("newprice"), "oldprice", g.get("oldprice"),
					"businessid", g.get("businessid"), "businessname", b == null ? "" : b.get("businessname"), "businessmobile", b == null ? "" : b.get("mobileno"),
					"time", Server.now());
			for (String k : new String[] { "brands", "adapter", "homeofclaret", "remark", "guaranteemonth" }) log.put(k, g.get(k));
			for (String k : new String[] { "consigneename", "consigneemobile", "consigneeprovince", "consigneecity", "consigneearea", "consigneeaddress" }) log.put(k, r.p(k, ""));
			s.insert("cashinglogs", "id", log);
			log.put("orderinfono", "DH" + (10000 + Server.num(log.get("id"))));
			return Server.ok("points", u.get("points"), "id", log.get("id"));
		});
		s.apis.put("coshingloglist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = s.where("cashinglogs", "fuserid", r.uid());
			Collections.reverse(l);
			return Server.page(r, l);
		});
	}

	private static Object first(Object a, Object b) {
		return a == null || "".equals(a) ? b : a;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> lines(String text) {
		if (text == null) return new ArrayList<Object>();
		Object o = Json.read(text);
		if (o instanceof Map) {
			List<Object> l = new ArrayList<Object>();
			l.add(o);
			return l;
		}
		return (List<Object>) o;
	}

	private static void kind(Server s, Map<String, Object> g, String sumcierid) {
		Map<String, Object> t = s.find("sumciertypes", "sumcierid", sumcierid);
		g.put("sumcierid", sumcierid == null ? "" : sumcierid);
		g.put("sumciername", t == null ? "" : t.get("sumciertype"));
		g.put("subtierid", t == null ? "" : t.get("subtierid"));
		g.put("supplierid", t == null ? "" : t.get("supplierid"));
	}

	/** Points goods cost their price in 挖币; regular goods let a tenth of the price be paid with 挖币. */
	private static void derive(Map<String, Object> g) {
		double price = Server.dbl(g.get("newprice"));
		boolean points = "2".equals(g.get("type"));
		g.put("points", points ? String.valueOf((int) price) : "0");
		g.put("maxcouldusepoint", points ? "0" : String.valueOf((int) (price / 10)));
	}

	private static void cover(Server s, Map<String, Object> g) {
		List<Map<String, Object>> photos = s.where("goodsphotos", "goodsid", g.get("goodsid"));
		g.put("photo", photos.isEmpty() ? "" : photos.get(0).get("goodsphoto"));
	}

	private static Map<String, Object> collect(Server s, String uid, Map<String, Object> g) {
		for (Map<String, Object> c : s.where("goodscollects", "fuserid", uid)) if (c.get("goodsid").equals(g.get("goodsid"))) return c;
		return null;
	}

	/** A goods row as answered: with its shop, its photos and the current user's collection. */
	static Map<String, Object> goods(Server s, Req r, Map<String, Object> g) {
		Map<String, Object> row = Server.copy(g);
		Map<String, Object> b = s.find("businesses", "businessid", g.get("businessid"));
		row.put("businessname", b == null ? "" : b.get("businessname"));
		row.put("businessmobile", b == null ? "" : b.get("mobileno"));
		row.put("businessphoto", b == null ? "" : b.get("businessphoto"));
		List<Object> photos = new ArrayList<Object>();
		for (Map<String, Object> p : s.where("goodsphotos", "goodsid", g.get("goodsid"))) photos.add(Server.row("photoid", p.get("photoid"), "goodsphoto", p.get("goodsphoto")));
		row.put("goodsphotolist", photos);
		Map<String, Object> c = r.uid() == null ? null : collect(s, r.uid(), g);
		row.put("iscollected", c == null ? "0" : "1");
		row.put("collectid", c == null ? "" : c.get("collectid"));
		row.put("goodsinfoid", g.get("goodsid"));
		return row;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> out(Server s, Req r, Map<String, Object> answer) {
		List<Map<String, Object>> rows = (List<Map<String, Object>>) answer.get("rows");
		for (int i = 0; i < rows.size(); i++) rows.set(i, goods(s, r, rows.get(i)));
		return answer;
	}

	private static Map<String, Object> order(Server s, Map<String, Object> o) {
		Map<String, Object> row = Server.copy(o);
		Map<String, Object> b = s.find("businesses", "businessid", o.get("businessid"));
		row.put("businessname", b == null ? "" : b.get("businessname"));
		row.put("businessmobile", b == null ? "" : b.get("mobileno"));
		row.put("businessphoto", b == null ? "" : b.get("businessphoto"));
		return row;
	}
}
