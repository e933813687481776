// Replacement server (stand-in for the product's backend): used cars, brands, models, machine versions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Server.Req;

final class CarApi {

	private static final String[] CAR_FIELDS = { "title", "brands", "modelno", "type", "price", "usedtime", "years",
			"contacter", "mobile", "sex", "remark", "province", "city", "area", "machinevision" };

	private CarApi() {
	}

	static void register(final Server s) {
		s.apis.put("usedcarlist", r -> {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			if (r.i("condition", 0) == 1) {
				if (s.user(r) == null) return Server.noUser();
				l.addAll(s.where("usedcars", "fuserid", r.uid()));
			} else {
				String province = r.p("province");
				if (province != null) province = province.replaceAll("[市省]$", "");
				for (Map<String, Object> c : s.table("usedcars")) {
					if (r.p("brands") != null && !r.p("brands").equals(c.get("brands"))) continue;
					if (r.p("type") != null && !r.p("type").equals(c.get("type"))) continue;
					if (province != null && !Server.has(c.get("province"), province) && !Server.has(c.get("city"), province)) continue;
					l.add(c);
				}
			}
			newestFirst(l, "usedcarid");
			return Server.page(r, l);
		});
		s.apis.put("usedcarphotos", r -> Server.page(r, s.where("carphotos", "usedcarid", r.p("usedcarid"))));
		s.apis.put("collectusedcar", r -> {
			if (s.user(r) == null) return Server.noUser();
			if (s.find("usedcars", "usedcarid", r.p("usedcarid")) == null) return Server.failMsg("该车辆已不存在");
			for (Map<String, Object> c : s.where("carcollects", "fuserid", r.uid())) {
				if (c.get("usedcarid").equals(r.p("usedcarid"))) return Server.ok("collectid", c.get("collectid"));
			}
			Map<String, Object> c = s.insert("carcollects", "collectid", Server.row("usedcarid", r.p("usedcarid"), "fuserid", r.uid(), "time", Server.now()));
			return Server.ok("collectid", c.get("collectid"));
		});
		s.apis.put("usedcarcollectlist", r -> {
			if (s.user(r) == null) return Server.noUser();
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : s.where("carcollects", "fuserid", r.uid())) {
				Map<String, Object> car = s.find("usedcars", "usedcarid", c.get("usedcarid"));
				if (car == null) continue;
				Map<String, Object> row = Server.copy(car);
				row.put("collectid", c.get("collectid"));
				l.add(0, row);
			}
			return Server.page(r, l);
		});
		s.apis.put("cancelcollectusedcar", r -> {
			Map<String, Object> c = s.find("carcollects", "collectid", r.p("collectid"));
			if (c == null || !c.get("fuserid").equals(r.uid())) return Server.failMsg("收藏不存在");
			s.table("carcollects").remove(c);
			return Server.ok();
		});
		s.apis.put("getbrandslist", r -> Server.page(r, s.table("brands")));
		s.apis.put("getmodelnolist", r -> Server.page(r, r.p("fbrandsid") == null ? s.table("models") : s.where("models", "fbrandsid", r.p("fbrandsid"))));
		s.apis.put("getmachineversionlist", r -> Server.page(r, s.table("machines")));
		s.apis.put("salecar", r -> {
			if (s.user(r) == null) return Server.noUser();
			Map<String, Object> car = Server.row();
			for (String k : CAR_FIELDS) car.put(k, r.p(k, ""));
			car.put("istop", r.flag("istop") ? 1 : 0);
			car.put("fuserid", r.uid());
			car.put("time", Server.now());
			car.put("views", 0);
			s.insert("usedcars", "usedcarid", car);
			for (String[] f : r.files) s.insert("carphotos", "photoid", Server.row("usedcarid", car.get("usedcarid"), "type", "IMAGE", "url", f[1]));
			cover(s, car);
			return Server.ok("usedcarid", car.get("usedcarid"));
		});
		s.apis.put("editusedcar", r -> {
			Map<String, Object> car = s.find("usedcars", "usedcarid", r.p("id"));
			if (car == null) return Server.failMsg("该车辆已不存在");
			if (!car.get("fuserid").equals(r.uid())) return Server.failMsg("无权修改");
			for (String k : CAR_FIELDS) if (r.p(k) != null) car.put(k, r.p(k));
			if (r.p("istop") != null) car.put("istop", r.flag("istop") ? 1 : 0);
			if (r.p("oldphotoids") != null) {
				for (String id : r.p("oldphotoids").split(",")) {
					Map<String, Object> p = s.find("carphotos", "photoid", id.trim());
					if (p != null && p.get("usedcarid").equals(car.get("usedcarid"))) s.table("carphotos").remove(p);
				}
			}
			for (String[] f : r.files) s.insert("carphotos", "photoid", Server.row("usedcarid", car.get("usedcarid"), "type", "IMAGE", "url", f[1]));
			cover(s, car);
			return Server.ok();
		});
		s.apis.put("delusedcar", r -> {
			Map<String, Object> car = s.find("usedcars", "usedcarid", r.p("id"));
			if (car == null) return Server.failMsg("该车辆已不存在");
			if (!car.get("fuserid").equals(r.uid())) return Server.failMsg("无权删除");
			s.table("usedcars").remove(car);
			s.table("carphotos").removeAll(s.where("carphotos", "usedcarid", car.get("usedcarid")));
			s.table("carcollects").removeAll(s.where("carcollects", "usedcarid", car.get("usedcarid")));
			return Server.ok();
		});
		s.apis.put("delusedcarphoto", r -> {
			Map<String, Object> p = s.find("carphotos", "photoid", r.p("photoid"));
			if (p == null) return Server.failMsg("图片不存在");
			Map<String, Object> car = s.find("usedcars", "usedcarid", p.get("usedcarid"));
			if (car != null && !car.get("fuserid").equals(r.uid())) return Server.failMsg("无权删除");
			s.table("carphotos").remove(p);
			if (car != null) cover(s, car);
			return Server.ok();
		});
	}

	private static void cover(Server s, Map<String, Object> car) {
		List<Map<String, Object>> photos = s.where("carphotos", "usedcarid", car.get("usedcarid"));
		car.put("photourl", photos.isEmpty() ? "" : photos.get(0).get("url"));
	}

	/** Pinned rows first, then the newest (highest id). */
	static void newestFirst(List<Map<String, Object>> l, final String idKey) {
		Collections.sort(l, (a, b) -> {
			int top = Server.num(b.get("istop")) - Server.num(a.get("istop"));
			return top != 0 ? top : Server.num(b.get(idKey)) - Server.num(a.get(idKey));
		});
	}
}
