// Replacement server (stand-in for the product's backend): accounts, SMS codes, sign-in, collections, shops, messages, system.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Server.Req;

final class MemberApi {

	private static final int SIGN_POINTS = 10;

	private MemberApi() {
	}

	static void register(final Server s) {
		// accounts; the token is the user id
		s.apis.put("login", r -> {
			Map<String, Object> u = s.find("users", "mobile", r.any("mobile", "phone", "account", "username", "loginname"));
			if (u == null) return Server.failMsg("该账号不存在");
			if (!String.valueOf(u.get("password")).equals(r.any("password", "pwd"))) return Server.failMsg("密码错误");
			return Server.ok("data", user(u), "token", u.get("token"));
		});
		s.apis.put("getuserinfo", r -> {
			Map<String, Object> u = s.user(r);
			return u == null ? Server.noUser() : Server.ok("data", user(u));
		});
		s.apis.put("requestsmscode", r -> {
			String phone = r.any("mobile", "phone");
			if (phone == null || !phone.matches("1\\d{10}")) return Server.failMsg("请输入正确的手机号");
			String code = String.valueOf(100000 + s.random.nextInt(900000));
			s.smsCodes.put(phone, code);
			return Server.ok("code", code, "smscode", code, "data", code);
		});
		s.apis.put("register", r -> {
			String phone = r.any("mobile", "phone");
			String password = r.any("password", "pwd");
			if (phone == null || password == null) return Server.failMsg("请输入手机号和密码");
			if (s.find("users", "mobile", phone) != null) return Server.failMsg("该手机号已注册");
			String bad = checkCode(s, phone, r);
			if (bad != null) return Server.failMsg(bad);
			Map<String, Object> u = Server.row("username", r.any("username", "nickname", "name") == null ? "挖友" + phone.substring(7) : r.any("username", "nickname", "name"),
					"mobile", phone, "password", password, "photo", "", "points", "0", "provincename", "", "cityname", "", "areaname", "", "isbusiness", "0");
			s.insert("users", "userid", u);
			u.put("token", u.get("userid"));
			s.smsCodes.remove(phone);
			return Server.ok("data", user(u), "token", u.get("token"));
		});
		s.apis.put("resetpassword", r -> {
			String phone = r.any("mobile", "phone");
			Map<String, Object> u = s.find("users", "mobile", phone);
			if (u == null) return Server.failMsg("该账号不存在");
			String bad = checkCode(s, phone, r);
			if (bad != null) return Server.failMsg(bad);
			String password = r.any("password", "newpassword", "pwd");
			if (password == null) return Server.failMsg("请输入新密码");
			u.put("password", password);
			s.smsCodes.remove(phone);
			return Server.ok();
		});
		s.apis.put("resetphone", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			String phone = r.any("mobile", "phone", "newmobile");
			if (phone == null || !phone.matches("1\\d{10}")) return Server.failMsg("请输入正确的手机号");
			Map<String, Object> other = s.find("users", "mobile", phone);
			if (other != null && other != u) return Server.failMsg("该手机号已注册");
			String bad = checkCode(s, phone, r);
			if (bad != null) return Server.failMsg(bad);
			u.put("mobile", phone);
			s.smsCodes.remove(phone);
			return Server.ok("data", user(u));
		});
		s.apis.put("updatenickname", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			String name = r.any("username", "nickname", "name");
			if (name == null) return Server.failMsg("请输入昵称");
			u.put("username", name);
			return Server.ok("data", user(u));
		});
		s.apis.put("createsign", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			if (Server.today().equals(u.get("lastsign"))) return Server.fail("40000");
			u.put("lastsign", Server.today());
			u.put("points", String.valueOf(Server.num(u.get("points")) + SIGN_POINTS));
			s.insert("signs", "signid", Server.row("fuserid", u.get("userid"), "points", String.valueOf(SIGN_POINTS), "time", Server.now()));
			return Server.ok("points", u.get("points"), "addpoints", String.valueOf(SIGN_POINTS));
		});

		// collections
		s.apis.put("getcollectlist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.where("goodscollects", "fuserid", r.uid())) {
				Map<String, Object> g = s.find("goods", "goodsid", c.get("goodsid"));
				if (g == null) continue;
				Map<String, Object> row = ShopApi.goods(s, r, g);
				row.put("collectid", c.get("collectid"));
				l.add(0, row);
			}
			return Server.page(r, l);
		});
		s.apis.put("cancelcollect", r -> {
			Map<String, Object> c = s.find("goodscollects", "collectid", r.any("collectid", "id"));
			if (c == null || !c.get("fuserid").equals(r.uid())) return Server.failMsg("收藏不存在");
			s.table("goodscollects").remove(c);
			return Server.ok();
		});
		s.apis.put("getcollectbusinesslist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.where("businesscollects", "fuserid", r.uid())) {
				Map<String, Object> b = s.find("businesses", "businessid", c.get("businessid"));
				if (b != null) l.add(0, shop(s, r, b));
			}
			return Server.page(r, l);
		});
		s.apis.put("getpostingreplylist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.table("postingcomments")) {
				Map<String, Object> p = s.find("postings", "postingsid", c.get("postingsid"));
				if (p == null || !r.uid().equals(p.get("fuserid"))) continue;
				Map<String, Object> row = Server.copy(c);
				Map<String, Object> author = ForumApi.author(s, p);
				row.put("photo", c.get("headphoto"));
				row.put("commentcontent", c.get("comment"));
				row.put("comment", String.valueOf(ForumApi.replies(s, p)));
				row.put("postingsid", p.get("postingsid"));
				row.put("title", p.get("postingsname"));
				row.put("postingscontent", p.get("postingscontent"));
				row.put("postingstime", p.get("time"));
				row.put("postingsusername", author.get("username"));
				row.put("postingsphoto", author.get("headphoto"));
				row.put("views", String.valueOf(p.get("views")));
				for (String k : new String[] { "firstsection", "cnfirstsection", "secondsection", "cnsecondsection" }) row.put(k, p.get(k));
				l.add(0, row);
			}
			return Server.page(r, l);
		});

		// shops
		s.apis.put("getbusinesslist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : s.table("businesses")) {
				if (!Server.has(b.get("businessname"), r.p("businessname")) || !Server.has(b.get("businessmain"), r.p("businessmain"))) continue;
				l.add(shop(s, r, b));
			}
			return Server.page(r, l);
		});
		s.apis.put("getlikebusinesslist", r -> {
			Map<String, Object> me = s.find("businesses", "businessid", r.p("businessid"));
			List<Map<String, Object>> like = new ArrayList<Map<String, Object>>(), other = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : s.table("businesses")) {
				if (me == b) continue;
				boolean shared = false;
				if (me != null) for (Object id : list(b.get("businessmainids"))) shared |= list(me.get("businessmainids")).contains(id);
				(shared ? like : other).add(shop(s, r, b));
			}
			like.addAll(other);
			return Server.page(r, like);
		});
		s.apis.put("sharebusiness", r -> {
			if (s.find("businesses", "businessid", r.any("fbusinessid", "businessid")) == null) return Server.failMsg("店铺不存在");
			s.insert("shares", "shareid", Server.row("fid", r.any("fbusinessid", "businessid"), "type", "business", "fuserid", r.uid(), "time", Server.now()));
			return Server.ok();
		});
		s.apis.put("collectbusiness", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> b = s.find("businesses", "businessid", r.p("businessid"));
			if (b == null) return Server.failMsg("店铺不存在");
			Map<String, Object> c = collected(s, r.uid(), b);
			if (c == null) c = s.insert("businesscollects", "collectid", Server.row("businessid", b.get("businessid"), "fuserid", r.uid(), "time", Server.now()));
			return Server.ok("collectid", c.get("collectid"), "collecteid", c.get("collectid"));
		});
		s.apis.put("cancelbusinesscollect", r -> {
			Map<String, Object> c = s.find("businesscollects", "collectid", r.any("collectid", "collecteid"));
			if (c == null && r.p("businessid") != null) c = collected(s, r.uid(), s.find("businesses", "businessid", r.p("businessid")));
			if (c == null || !c.get("fuserid").equals(r.uid())) return Server.failMsg("收藏不存在");
			s.table("businesscollects").remove(c);
			return Server.ok();
		});
		s.apis.put("getbusinessmainlist", r -> Server.page(r, s.table("businessscopes")));
		s.apis.put("businessauthentication", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			if (r.p("businessname") == null) return Server.failMsg("请输入店铺名称");
			Map<String, Object> b = s.find("businesses", "businessid", u.get("userid"));
			if (b == null) {
				b = Server.row("businessid", u.get("userid"), "time", Server.now());
				s.table("businesses").add(b);
			}
			for (String k : new String[] { "businessname", "provincename", "cityname", "areaname", "address", "cardno", "name", "alipayer",
					"businessphoto", "businesspapar", "idcardface", "idcardback" }) {
				if (r.p(k) != null || !b.containsKey(k)) b.put(k, r.p(k, ""));
			}
			if (r.p("businessmain") != null) {
				List<Object> ids = new ArrayList<Object>();
				StringBuilder names = new StringBuilder();
				for (Object o : list(Json.read(r.p("businessmain")))) {
					Object id = o instanceof Map ? ((Map<?, ?>) o).get("supplierid") : o;
					Map<String, Object> scope = s.find("businessscopes", "supplierid", id);
					ids.add(String.valueOf(id));
					if (scope != null) names.append(names.length() == 0 ? "" : "、").append(scope.get("suppliertype"));
				}
				b.put("businessmainids", ids);
				b.put("businessmain", names.toString());
			}
			if (!b.containsKey("businessmain")) b.put("businessmain", "");
			b.put("mobileno", u.get("mobile"));
			b.put("status", "1");
			u.put("isbusiness", "1");
			for (String k : new String[] { "provincename", "cityname", "areaname" }) {
				if ("".equals(u.get(k)) && r.p(k) != null) u.put(k, r.p(k));
			}
			return Server.ok("businessid", b.get("businessid"));
		});

		// messages and system
		s.apis.put("notifylist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : s.table("notifications")) {
				Object to = m.get("fuserid");
				if (to == null || "".equals(to) || String.valueOf(to).equals(r.uid())) l.add(m);
			}
			Collections.reverse(l);
			return Server.page(r, l);
		});
		s.apis.put("getadvertisement", r -> Server.page(r, r.p("indexs") == null ? s.table("banners") : s.where("banners", "indexs", r.p("indexs"))));
		s.apis.put("system_manifest", r -> {
			Map<String, Object> a = Server.ok();
			@SuppressWarnings("unchecked")
			Map<String, Object> m = (Map<String, Object>) s.data.get("system_manifest");
			if (m != null) a.putAll(m);
			return a;
		});
		s.apis.put("group_search", r -> {
			String word = r.any("keyword", "condtion");
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : s.table("postings")) {
				if (word != null && !Server.has(p.get("postingsname"), word)) continue;
				l.add(Server.row("id", p.get("postingsid"), "name", p.get("postingsname"), "type", r.p("type", "")));
			}
			int page = Math.max(1, r.i("page", 1)), size = r.i("size", 15) <= 0 ? 15 : r.i("size", 15);
			int from = Math.min(l.size(), (page - 1) * size);
			return Server.ok("data", new ArrayList<Object>(l.subList(from, Math.min(l.size(), from + size))), "totalcount", l.size());
		});
		s.apis.put("uploadimg", r -> {
			String text = r.any("stringbase64", "base64", "img");
			if (text == null) return Server.fail("40001");
			if (text.startsWith("data:")) text = text.substring(text.indexOf(',') + 1);
			byte[] bytes = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
			boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
			return Server.ok("imgurl", s.store(jpeg ? "upload.jpg" : "upload.png", bytes));
		});
	}

	private static String checkCode(Server s, String phone, Req r) {
		String code = r.any("code", "smscode", "verifycode", "checkcode", "validatecode");
		String sent = s.smsCodes.get(phone);
		if (sent == null) return "请先获取验证码";
		if (!sent.equals(code)) return "验证码错误";
		return null;
	}

	/** The user as answered: no password. */
	static Map<String, Object> user(Map<String, Object> u) {
		Map<String, Object> out = Server.row();
		for (String k : new String[] { "userid", "username", "mobile", "photo", "points", "provincename", "cityname", "areaname", "isbusiness", "token" }) {
			out.put(k, u.get(k) == null ? "" : String.valueOf(u.get(k)));
		}
		return out;
	}

	private static Map<String, Object> collected(Server s, String uid, Map<String, Object> b) {
		if (b == null || uid == null) return null;
		for (Map<String, Object> c : s.where("businesscollects", "fuserid", uid)) if (c.get("businessid").equals(b.get("businessid"))) return c;
		return null;
	}

	/** A shop row as answered, with the current user's collection. */
	private static Map<String, Object> shop(Server s, Req r, Map<String, Object> b) {
		Map<String, Object> row = Server.row();
		for (String k : new String[] { "businessid", "businessname", "businessphoto", "businessmain", "provincename", "cityname", "areaname", "address", "mobileno", "status", "time" }) {
			row.put(k, b.get(k) == null ? "" : b.get(k));
		}
		Map<String, Object> c = collected(s, r.uid(), b);
		row.put("iscollected", c == null ? 0 : 1);
		row.put("collecteid", c == null ? "" : c.get("collectid"));
		row.put("collectid", c == null ? "" : c.get("collectid"));
		return row;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}
}
