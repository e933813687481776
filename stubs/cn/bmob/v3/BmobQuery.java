// Stand-in for the Bmob SDK (cn.bmob.v3): equality queries with a limit over the in-memory rows of BmobObject.
package cn.bmob.v3;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {

	private final Map<String, Object> equal = new LinkedHashMap<String, Object>();
	private int limit = 10;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void addWhereEqualTo(String key, Object value) {
		equal.put(key, value);
	}

	/** The row class is the type argument given to the listener's class, as the SDK reads it. */
	@SuppressWarnings("unchecked")
	public void findObjects(Context context, FindListener<T> listener) {
		Class<?> type = rowClass(listener.getClass());
		List<T> found = new ArrayList<T>();
		if (type == null) {
			listener.onError(9015, "unknown table");
			return;
		}
		// Matches come from in-memory rows, and the listener is called at once on the calling
		// thread, unlike the Bmob SDK, which queries its server asynchronously.
		synchronized (BmobObject.TABLES) {
			for (BmobObject row : BmobObject.table(type)) {
				if (found.size() >= limit) break;
				if (matches(row)) found.add((T) row);
			}
		}
		listener.onSuccess(found);
	}

	private boolean matches(BmobObject row) {
		for (Map.Entry<String, Object> e : equal.entrySet()) {
			Object v = value(row, e.getKey());
			if (v == null ? e.getValue() != null : !v.equals(e.getValue())) return false;
		}
		return true;
	}

	private static Object value(Object row, String name) {
		for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(row);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	private static Class<?> rowClass(Class<?> c) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType) {
				for (Type a : ((ParameterizedType) t).getActualTypeArguments()) {
					if (a instanceof Class && BmobObject.class.isAssignableFrom((Class<?>) a)) return (Class<?>) a;
				}
			}
		}
		return null;
	}
}
