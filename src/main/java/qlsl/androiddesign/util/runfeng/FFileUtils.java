/*
 * Turns a Uri into a readable local file path. File Uris return their path directly. Content Uris
 * first try the MediaStore DATA column, and when that gives no readable file the stream is copied
 * into the cache directory. Other schemes, and any exception, give null.
 */
package qlsl.androiddesign.util.runfeng;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import qlsl.androiddesign.util.commonutil.Log;

/**
 * 文件工具类
 */
public class FFileUtils {

	/**
	 * Uri对应的本地文件路径;无法直接取得时复制到缓存目录;失败返回null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
			if (!"content".equalsIgnoreCase(uri.getScheme())) {
				return null;
			}
			// The DATA path is used only when it names a file this process can read; otherwise the
			// content is copied.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				try {
					int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (index >= 0 && cursor.moveToFirst()) {
						String path = cursor.getString(index);
						if (path != null && new File(path).canRead()) {
							return path;
						}
					}
				} finally {
					cursor.close();
				}
			}
			// Also reached when the query returns no cursor, no DATA column or no rows.
			return copyToCache(context, uri);
		} catch (Exception e) {
			Log.e(e);
			return null;
		}
	}

	private static String copyToCache(Context context, Uri uri) throws Exception {
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		// getName strips any directories, so a last segment of "a/b.jpg" gives "b.jpg", and the
		// prefixed time in milliseconds keeps copies from overwriting each other, as in
		// "<millis>_b.jpg".
		String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
		File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
		OutputStream out = new FileOutputStream(file);
		try {
			// The stream is copied in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
		return file.getAbsolutePath();
	}
}
