// Replacement server (stand-in for the product's backend): a tiny JSON writer and reader, no outside library.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

	private Json() {
	}

	public static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first) sb.append(',');
				first = false;
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object v : (Collection<?>) o) {
				if (!first) sb.append(',');
				first = false;
				write(sb, v);
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			string(sb, o.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
		}
		sb.append('"');
	}

	/** Maps become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
	public static Object read(String text) {
		Json.Reader r = new Json.Reader(text);
		r.space();
		Object o = r.value();
		r.space();
		if (r.i != text.length()) throw new IllegalArgumentException("trailing text at " + r.i);
		return o;
	}

	private static final class Reader {
		final String s;
		int i;

		Reader(String s) {
			this.s = s;
		}

		void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}

		Object value() {
			if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
			char c = s.charAt(i);
			if (c == '{') {
				i++;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				space();
				if (s.charAt(i) == '}') { i++; return m; }
				while (true) {
					space();
					String k = str();
					space();
					expect(':');
					space();
					m.put(k, value());
					space();
					if (s.charAt(i) == ',') { i++; continue; }
					expect('}');
					return m;
				}
			}
			if (c == '[') {
				i++;
				List<Object> l = new ArrayList<Object>();
				space();
				if (s.charAt(i) == ']') { i++; return l; }
				while (true) {
					space();
					l.add(value());
					space();
					if (s.charAt(i) == ',') { i++; continue; }
					expect(']');
					return l;
				}
			}
			if (c == '"') return str();
			if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
			if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
			if (s.startsWith("null", i)) { i += 4; return null; }
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(start, i);
			if (n.isEmpty()) throw new IllegalArgumentException("bad value at " + start);
			if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.valueOf(n);
			return Long.valueOf(n);
		}

		String str() {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') return sb.toString();
				if (c != '\\') { sb.append(c); continue; }
				char e = s.charAt(i++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: sb.append(e);
				}
			}
		}

		void expect(char c) {
			if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
			i++;
		}
	}
}
