// Replacement server (stand-in for the product's backend): forum postings, recruitment ads, quick repair / trailers.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Server.Req;

final class ForumApi {

	private static final String[] POSTING_FIELDS = { "postingsname", "postingscontent", "firstsection", "cnfirstsection", "secondsection", "cnsecondsection", "city", "province" };
	private static final String[] AD_FIELDS = { "title", "province", "city", "drivertime", "pay", "workhistory", "remark", "mobile", "type" };
	private static final String[] REPAIR_FIELDS = { "businessname", "bossname", "servertype", "address", "mobile", "province", "city", "longitude", "latitude", "type" };

	private ForumApi() {
	}

	static void register(final Server s) {
		// postings
		s.apis.put("getpostingslist", r -> {
			String mine = r.p("userid"), section = r.p("section"), word = r.p("condtion");
			String province = trim(r.p("province")), city = trim(r.p("city"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : s.table("postings")) {
				if (mine != null && !mine.equals(p.get("fuserid"))) continue;
				if (section != null && !section.equals(p.get("cnsecondsection")) && !section.equals(p.get("cnfirstsection"))) continue;
				// postings keep only the city they were posted from: a city picked decides alone
				if (city == null && province != null && !Server.has(p.get("province"), province) && !Server.has(p.get("city"), province)) continue;
				if (city != null && !Server.has(p.get("city"), city)) continue;
				if (word != null && !Server.has(p.get("postingsname"), word) && !Server.has(p.get("postingscontent"), word)) continue;
				l.add(p);
			}
			if (r.i("orderby", 0) == 1) {
				Collections.sort(l, (a, b) -> Server.num(b.get("views")) + replies(s, b) - Server.num(a.get("views")) - replies(s, a));
			} else {
				CarApi.newestFirst(l, "postingsid");
			}
			Map<String, Object> answer = authors(s, Server.page(r, l));
			for (Object p : (List<?>) answer.get("rows")) counted(s, (Map<String, Object>) p);
			return answer;
		});
		s.apis.put("getpostingsdetail", r -> {
			Map<String, Object> p = s.find("postings", "postingsid", r.p("postingsid"));
			if (p == null) return Server.failMsg("该帖子已删除");
			Map<String, Object> a = Server.ok();
			a.putAll(counted(s, author(s, p)));
			a.put("postingscomment", s.where("postingcomments", "postingsid", p.get("postingsid")));
			return a;
		});
		s.apis.put("sendpostings", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> p = Server.row();
			for (String k : POSTING_FIELDS) p.put(k, r.p(k, ""));
			p.put("fuserid", r.uid());
			p.put("istop", r.flag("istop") ? 1 : 0);
			p.put("essence", 0);
			p.put("views", 0);
			p.put("comment", 0);
			p.put("time", Server.now());
			List<Object> detail = new ArrayList<Object>();
			for (String[] f : r.files) {
				String n = f[0].toLowerCase();
				boolean video = n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".avi") || n.endsWith(".mov") || n.endsWith(".mkv");
				detail.add(Server.row("type", video ? "VIDEO" : "IMAGE", "url", f[1], "photoid", String.valueOf(detail.size() + 1)));
			}
			p.put("postingsdetail", detail);
			s.insert("postings", "postingsid", p);
			return Server.ok("postingsid", p.get("postingsid"));
		});
		s.apis.put("sendview", r -> {
			int type = r.i("type", 1);
			String[] t = type == 2 ? new String[] { "ads", "advertisesid" } : type == 3 ? new String[] { "repairs", "quicklurepairid" }
					: type == 4 ? new String[] { "usedcars", "usedcarid" } : new String[] { "postings", "postingsid" };
			Map<String, Object> row = s.find(t[0], t[1], r.p("id"));
			if (row == null) return Server.failMsg("内容不存在");
			row.put("views", Server.num(row.get("views")) + 1);
			return Server.ok("views", row.get("views"));
		});
		s.apis.put("sharepostings", r -> {
			s.insert("shares", "shareid", Server.row("fid", r.p("fid"), "type", r.p("type"), "fuserid", r.uid(), "time", Server.now()));
			return Server.ok();
		});

		// recruitment ads: type "1" 招聘, "2" 求职
		s.apis.put("getadvertiseslist", r -> {
			String mine = r.p("userid"), type = r.p("type");
			String province = trim(r.p("province")), city = trim(r.p("city"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : s.table("ads")) {
				if (mine != null && !mine.equals(a.get("fuserid"))) continue;
				if (type != null && !type.equals(a.get("type"))) continue;
				if (province != null && !Server.has(a.get("province"), province)) continue;
				if (city != null && !Server.has(a.get("city"), city)) continue;
				l.add(a);
			}
			Collections.reverse(l);
			return authors(s, Server.page(r, l));
		});
		s.apis.put("sendadvertises", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> a = Server.row();
			for (String k : AD_FIELDS) a.put(k, r.p(k, ""));
			a.put("fuserid", r.uid());
			a.put("views", 0);
			a.put("time", Server.now());
			s.insert("ads", "advertisesid", a);
			return Server.ok("advertisesid", a.get("advertisesid"));
		});
		s.apis.put("editadvertises", r -> {
			Map<String, Object> a = s.find("ads", "advertisesid", r.p("id"));
			if (a == null) return Server.failMsg("该信息已删除");
			if (!a.get("fuserid").equals(r.uid())) return Server.failMsg("无权修改");
			for (String k : AD_FIELDS) if (r.p(k) != null) a.put(k, r.p(k));
			return Server.ok();
		});
		s.apis.put("deladvertises", r -> {
			Map<String, Object> a = s.find("ads", "advertisesid", r.p("id"));
			if (a == null) return Server.failMsg("该信息已删除");
			if (!a.get("fuserid").equals(r.uid())) return Server.failMsg("无权删除");
			s.table("ads").remove(a);
			s.table("adcomments").removeAll(s.where("adcomments", "advertisesid", a.get("advertisesid")));
			return Server.ok();
		});
		s.apis.put("getadvertisescommentlist", r -> {
			Map<String, Object> page = Server.page(r, s.where("adcomments", "advertisesid", r.p("advertisesid")));
			Map<String, Object> a = s.find("ads", "advertisesid", r.p("advertisesid"));
			if (a != null) page.put("views", a.get("views"));
			return page;
		});
		s.apis.put("createcomment", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			Map<String, Object> a = s.find("ads", "advertisesid", r.p("advertisesid"));
			if (a == null) return Server.failMsg("该信息已删除");
			String content = r.any("content", "comment");
			if (content == null) return Server.failMsg("请输入评论内容");
			Map<String, Object> parent = s.find("adcomments", "id", r.any("parentid", "commentid", "replyid", "id"));
			Map<String, Object> c = s.insert("adcomments", "id", Server.row("advertisesid", a.get("advertisesid"), "fuserid", u.get("userid"),
					"username", u.get("username"), "headphoto", u.get("photo"), "content", content, "comment", content,
					"parentid", parent == null ? "" : parent.get("id"), "replyto", parent == null ? "" : parent.get("username"),
					"superaddition", parent == null ? 0 : 1, "time", Server.now()));
			return Server.ok("id", c.get("id"));
		});

		// quick repair ("1" 商家) and trailers ("2" 司机)
		s.apis.put("publishquicklyrepair", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> q = Server.row();
			for (String k : REPAIR_FIELDS) q.put(k, r.p(k, ""));
			q.put("fuserid", r.uid());
			List<Object> photos = new ArrayList<Object>();
			for (String[] f : r.files) photos.add(f[1]);
			q.put("photo", photos.isEmpty() ? "" : photos.get(0));
			q.put("photos", photos);
			q.put("comment", "0");
			q.put("views", 0);
			q.put("starlevel", 5.0);
			q.put("time", Server.now());
			s.insert("repairs", "quicklurepairid", q);
			q.put("quicklyrepairid", q.get("quicklurepairid"));
			return Server.ok("quicklurepairid", q.get("quicklurepairid"));
		});
		s.apis.put("getquicklyrepairlist", r -> {
			String type = r.p("type"), servertype = r.p("servertype");
			String province = trim(r.p("province")), city = trim(r.p("city"));
			final double lon = Server.dbl(r.p("longitude")), lat = Server.dbl(r.p("latitude"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> q : s.table("repairs")) {
				if (type != null && !type.equals(q.get("type"))) continue;
				if (servertype != null && !Server.has(q.get("servertype"), servertype)) continue;
				if (province != null && !Server.has(q.get("province"), province)) continue;
				if (city != null && !Server.has(q.get("city"), city)) continue;
				Map<String, Object> row = Server.copy(q);
				if (lon != 0 || lat != 0) row.put("distance", Server.money(Math.round(km(lon, lat, Server.dbl(q.get("longitude")), Server.dbl(q.get("latitude"))) * 10) / 10.0));
				l.add(row);
			}
			if (lon != 0 || lat != 0) Collections.sort(l, (a, b) -> Double.compare(Server.dbl(a.get("distance")), Server.dbl(b.get("distance"))));
			else Collections.reverse(l);
			return Server.page(r, l);
		});
		s.apis.put("sendquicklypaircomment", r -> {
			Map<String, Object> u = s.user(r);
			if (u == null) return Server.noUser();
			Map<String, Object> q = s.find("repairs", "quicklurepairid", r.any("id", "quicklyrepairid"));
			if (q == null) return Server.failMsg("该信息已删除");
			s.insert("repaircomments", "commentid", Server.row("quicklurepairid", q.get("quicklurepairid"), "quicklyrepairid", q.get("quicklurepairid"),
					"fuserid", u.get("userid"), "username", u.get("username"), "bossname", u.get("username"), "headphoto", u.get("photo"), "photo", u.get("photo"),
					"comment", r.p("comment", ""), "starlevel", Server.dbl(r.p("starlevel", "5")), "time", Server.now()));
			List<Map<String, Object>> all = s.where("repaircomments", "quicklurepairid", q.get("quicklurepairid"));
			double sum = 0;
			for (Map<String, Object> c : all) sum += Server.dbl(c.get("starlevel"));
			q.put("comment", String.valueOf(all.size()));
			q.put("starlevel", Math.round(sum / all.size() * 10) / 10.0);
			return Server.ok();
		});
		s.apis.put("getquicklyrepaircommentlist", r -> {
			List<Map<String, Object>> l = s.where("repaircomments", "quicklurepairid", r.any("quicklyrepairid", "quicklurepairid", "id"));
			Collections.reverse(l);
			return Server.page(r, l);
		});
	}

	private static String trim(String place) {
		return place == null ? null : place.replaceAll("[市省]$", "");
	}

	private static double km(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The author's current name and photo on a posting or ad. */
	static Map<String, Object> author(Server s, Map<String, Object> row) {
		Map<String, Object> out = Server.copy(row);
		Map<String, Object> u = s.find("users", "userid", row.get("fuserid"));
		out.put("username", u == null ? "" : u.get("username"));
		out.put("headphoto", u == null ? "" : u.get("photo"));
		return out;
	}

	static int replies(Server s, Map<String, Object> posting) {
		return s.where("postingcomments", "postingsid", posting.get("postingsid")).size();
	}

	/** A posting's comment count: the replies stored for it. */
	static Map<String, Object> counted(Server s, Map<String, Object> posting) {
		posting.put("comment", replies(s, posting));
		return posting;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> authors(Server s, Map<String, Object> answer) {
		List<Map<String, Object>> rows = (List<Map<String, Object>>) answer.get("rows");
		for (int i = 0; i < rows.size(); i++) rows.set(i, author(s, rows.get(i)));
		return answer;
	}
}
