/*
 * Serializable key-value bag for page arguments. add returns this, so calls chain; get yields null
 * for absent keys, and a later add with the same key replaces the value.
 */
package qlsl.androiddesign.entity.commonentity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 页面间传递的参数集合
 */
public class FragmentArgs implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, Object> args = new HashMap<String, Object>();

	public FragmentArgs add(String key, Object value) {
		args.put(key, value);
		return this;
	}

	public Object get(String key) {
		return args.get(key);
	}
}
