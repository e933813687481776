// Stand-in for the Bmob SDK (cn.bmob.v3, 3.x callback API): rows are kept in memory per class, in this process only.
package cn.bmob.v3;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;
	static final Map<Class<?>, List<BmobObject>> TABLES = new HashMap<Class<?>, List<BmobObject>>();
	private static int lastId;

	private String objectId;

	/**
	 * Rows live only in this process's memory with sequential ids, unlike the Bmob SDK, which
	 * saves to its cloud server.
	 */
	public void save(Context context, SaveListener listener) {
		synchronized (TABLES) {
			if (objectId == null) {
				objectId = String.valueOf(++lastId);
				table(getClass()).add(this);
			}
		}
		if (listener != null) listener.onSuccess();
	}

	public void update(Context context, UpdateListener listener) {
		boolean found;
		synchronized (TABLES) {
			List<BmobObject> rows = table(getClass());
			found = false;
			for (int i = 0; i < rows.size(); i++) {
				if (objectId != null && objectId.equals(rows.get(i).objectId)) {
					rows.set(i, this);
					found = true;
				}
			}
		}
		if (listener == null) return;
		if (found) listener.onSuccess();
		else listener.onFailure(101, "object not found");
	}

	static List<BmobObject> table(Class<?> type) {
		List<BmobObject> rows = TABLES.get(type);
		if (rows == null) {
			rows = new ArrayList<BmobObject>();
			TABLES.put(type, rows);
		}
		return rows;
	}
}
