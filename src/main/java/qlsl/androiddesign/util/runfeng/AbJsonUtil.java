/*
 * Converts between JSON text and Java objects using fastjson's parseObject and toJSONString.
 */
package qlsl.androiddesign.util.runfeng;

import com.alibaba.fastjson.JSON;

/**
 * json与对象互转(fastjson)
 */
public class AbJsonUtil {

	public static <T> T fromJson(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}
}
