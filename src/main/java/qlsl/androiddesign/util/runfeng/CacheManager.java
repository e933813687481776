/*
 * Caches Serializable objects as Java-serialized files under cacheDir/object, one file per key
 * named cache_<key>.data. Reading does not check age: callers use isCacheDataFailure to decide
 * whether a cached object is still fresh.
 */
package qlsl.androiddesign.util.runfeng;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存:序列化到应用缓存目录,超过一小时视为过期
 */
public class CacheManager {

	/**
	 * One hour: 60 × 60 × 1000 = 3,600,000 ms.
	 */
	private static final long CACHE_TIME = 60 * 60 * 1000;

	/**
	 * Overwrites any earlier file for the key. It returns true on success, and otherwise the
	 * IOException is thrown rather than returning false.
	 */
	public static boolean saveObject(Context context, Serializable obj, String key) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(context, key)));
		try {
			out.writeObject(obj);
			return true;
		} finally {
			out.close();
		}
	}

	/**
	 * Returns null when no file exists. A truncated or empty file makes the ObjectInputStream
	 * constructor or readObject throw. Closing fileIn also releases the object stream built on it.
	 */
	public static Serializable readObject(Context context, String key) throws IOException, ClassNotFoundException {
		if (!isExistDataCache(context, key)) {
			return null;
		}
		FileInputStream fileIn = new FileInputStream(getFile(context, key));
		try {
			ObjectInputStream in = new ObjectInputStream(fileIn);
			return (Serializable) in.readObject();
		} finally {
			fileIn.close();
		}
	}

	public static boolean isExistDataCache(Context context, String key) {
		return getFile(context, key).exists();
	}

	/**
	 * 缓存是否过期
	 */
	public static boolean isCacheDataFailure(Context context, String key) {
		File file = getFile(context, key);
		// A missing file counts as expired. Otherwise the file's age is its last modification
		// time, so a file saved 61 minutes ago is expired and one saved 59 minutes ago is not.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > CACHE_TIME;
	}

	private static File getFile(Context context, String key) {
		File dir = new File(context.getCacheDir(), "object");
		// Called on every lookup so that the directory exists before any write; the result is
		// ignored because an existing directory also returns false.
		dir.mkdirs();
		return new File(dir, "cache_" + key + ".data");
	}
}
