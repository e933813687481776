// Replacement server (stand-in for the product's backend): JDK com.sun.net.httpserver only, tables kept in memory.
// A request is <url>/<method>, form parameters (POST urlencoded or multipart, or GET query); answers are JSON.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {

	interface Api {
		Map<String, Object> call(Req r) throws Exception;
	}

	private static final byte[] SEED_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	final Map<String, Api> apis = new HashMap<String, Api>();
	final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Random random = new Random();
	Map<String, Object> data;
	private HttpServer http;
	private ExecutorService pool;
	private String url;
	private int fileCount;

	public static Server start(int port) {
		Server s = new Server();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
		s.load();
		CarApi.register(s);
		ShopApi.register(s);
		ForumApi.register(s);
		MemberApi.register(s);
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public String url() {
		return url;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.url());
	}

	/** The last SMS code made for this phone by requestsmscode, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** A copy of every row of a table (users, usedcars, goods, orders, ...); empty for an unknown table. */
	public synchronized List<Map<String, Object>> rows(String table) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) l.add(copy(row));
		return l;
	}

	/** Stores a row that comes from outside the app (e.g. a forum reply written on the web: no app call makes one); returns it with its new id. */
	public synchronized Map<String, Object> add(String table, String idKey, Map<String, Object> row) {
		return copy(insert(table, idKey, new LinkedHashMap<String, Object>(row)));
	}

	/** Names of the tables that hold rows. */
	public synchronized List<String> tables() {
		return new ArrayList<String>(tables.keySet());
	}

	// ---- data file

	@SuppressWarnings("unchecked")
	private void load() {
		String text;
		try (InputStream in = open()) {
			text = new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		data = (Map<String, Object>) absolute(Json.read(text));
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (e.getValue() instanceof List) {
				List<Map<String, Object>> rows = table(e.getKey());
				for (Object o : (List<Object>) e.getValue()) rows.add(longsToInts((Map<String, Object>) o));
			}
		}
		Object seeded = data.get("files");
		if (seeded instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) seeded).entrySet()) files.put(e.getKey(), String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
		}
		for (Map<String, Object> u : table("users")) {
			Map<String, Object> b = (Map<String, Object>) u.remove("business");
			if (b != null) {
				b.put("businessid", u.get("userid"));
				table("businesses").add(b);
			}
			u.put("token", u.get("userid"));
		}
	}

	private InputStream open() throws IOException {
		InputStream in = Server.class.getResourceAsStream("/server/data.json");
		if (in != null) return in;
		File f = new File("stubs/server/data.json");
		if (!f.exists()) f = new File(new File(Server.class.getProtectionDomain().getCodeSource().getLocation().getPath()), "server/data.json");
		return new FileInputStream(f);
	}

	@SuppressWarnings("unchecked")
	private Object absolute(Object o) {
		if (o instanceof String && ((String) o).startsWith("/files/")) return url + o;
		if (o instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(absolute(e.getValue()));
		} else if (o instanceof List) {
			List<Object> l = (List<Object>) o;
			for (int i = 0; i < l.size(); i++) l.set(i, absolute(l.get(i)));
		}
		return o;
	}

	// Whole numbers from the file become Integer, other numbers stay as they are.
	@SuppressWarnings("unchecked")
	private static Map<String, Object> longsToInts(Map<String, Object> m) {
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (e.getValue() instanceof Long) e.setValue(((Long) e.getValue()).intValue());
			else if (e.getValue() instanceof Map) longsToInts((Map<String, Object>) e.getValue());
		}
		return m;
	}

	// ---- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring(7));
				return;
			}
			String method = path.substring(path.lastIndexOf('/') + 1);
			if (method.endsWith(".action")) method = method.substring(0, method.length() - 7);
			Map<String, Object> answer;
			Api api = apis.get(method);
			if (api == null) {
				answer = failMsg("没有这个接口：" + method);
			} else {
				Req r = parse(ex);
				synchronized (this) {
					try {
						answer = api.call(r);
					} catch (Exception e) {
						e.printStackTrace();
						answer = failMsg("服务器异常：" + e);
					}
				}
			}
			send(ex, 200, "application/json; charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] body;
		synchronized (this) {
			body = files.get(name);
		}
		if (body == null && name.startsWith("seed_")) body = SEED_PNG;
		if (body == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String n = name.toLowerCase();
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".gif") ? "image/gif" : n.endsWith(".mp4") ? "video/mp4"
				: n.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) form(r, query);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			multipart(r, body, type);
		} else if (body.length > 0) {
			form(r, new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Req r, String text) throws IOException {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			r.params.put(k, v);
		}
	}

	private void multipart(Req r, byte[] body, String type) {
		String boundary = null;
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
		}
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0) break;
			int next = indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename != null) {
				if (content.length > 0 || !filename.isEmpty()) r.files.add(new String[] { filename, store(filename, content) });
			} else if (name != null) {
				r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		for (String line : head.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) continue;
			for (String p : line.split(";")) {
				p = p.trim();
				if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Keeps a file and answers its absolute URL. */
	synchronized String store(String filename, byte[] content) {
		String name = filename.replace('\\', '/');
		name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
		if (name.isEmpty()) name = "file";
		String key = (++fileCount) + "_" + name;
		files.put(key, content);
		return url + "/files/" + key;
	}

	// ---- tables

	List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** Adds a row under a new id (one past the highest id in the table), kept as text. */
	Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
		Integer last = ids.get(table);
		if (last == null) {
			last = 0;
			for (Map<String, Object> r : table(table)) {
				try {
					last = Math.max(last, Integer.parseInt(String.valueOf(r.get(idKey))));
				} catch (NumberFormatException e) {
					// not a number: ignored
				}
			}
		}
		ids.put(table, last + 1);
		row.put(idKey, String.valueOf(last + 1));
		table(table).add(row);
		return row;
	}

	Map<String, Object> find(String table, String key, Object value) {
		if (value == null) return null;
		for (Map<String, Object> r : table(table)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
		return null;
	}

	List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) l.add(r);
		return l;
	}

	Map<String, Object> user(Req r) {
		return find("users", "userid", r.uid());
	}

	// ---- answers

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> copy(Map<String, Object> row) {
		return new LinkedHashMap<String, Object>(row);
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = row("msg", "success", "state", 1);
		m.putAll(row(kv));
		return m;
	}

	static Map<String, Object> fail(String code) {
		return row("msg", "fail", "state", 0, "errorCode", code);
	}

	static Map<String, Object> failMsg(String text) {
		return row("msg", text, "state", 0);
	}

	static Map<String, Object> noUser() {
		return failMsg("登录已失效，请重新登录");
	}

	/** rows of one page (all rows when pageindex is absent) and the whole count. */
	static Map<String, Object> page(Req r, List<Map<String, Object>> list) {
		return page(r, list, "rows");
	}

	static Map<String, Object> page(Req r, List<Map<String, Object>> list, String key) {
		List<Map<String, Object>> rows = list;
		if (r.p("pageindex") != null) {
			int index = Math.max(1, r.i("pageindex", 1));
			int size = r.i("pagesize", 15);
			if (size <= 0) size = 15;
			int from = Math.min(list.size(), (index - 1) * size);
			rows = list.subList(from, Math.min(list.size(), from + size));
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) out.add(copy(row));
		return ok(key, out, "totalcount", list.size());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static int num(Object o) {
		if (o == null) return 0;
		try {
			return (int) Math.round(Double.parseDouble(String.valueOf(o).trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(Object o) {
		if (o == null) return 0;
		try {
			return Double.parseDouble(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
	}

	static boolean has(Object field, String word) {
		return word == null || (field != null && String.valueOf(field).contains(word));
	}

	/** One request: its parameters (absent, empty and "null" read alike as no value) and stored uploads. */
	static class Req {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		/** {original file name, absolute URL} per uploaded part. */
		final List<String[]> files = new ArrayList<String[]>();

		String p(String k) {
			String v = params.get(k);
			if (v == null || v.trim().isEmpty() || "null".equals(v.trim())) return null;
			return v.trim();
		}

		String p(String k, String def) {
			String v = p(k);
			return v == null ? def : v;
		}

		/** The first of several names that carries a value. */
		String any(String... keys) {
			for (String k : keys) if (p(k) != null) return p(k);
			return null;
		}

		int i(String k, int def) {
			String v = p(k);
			if (v == null) return def;
			try {
				return (int) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				return def;
			}
		}

		boolean flag(String k) {
			String v = p(k);
			return "true".equalsIgnoreCase(v) || "1".equals(v);
		}

		/** The current user: userid (the token) or fuserid. */
		String uid() {
			return any("userid", "fuserid", "token");
		}
	}
}
