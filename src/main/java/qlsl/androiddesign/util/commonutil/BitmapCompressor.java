/*
 * Shrinks photos to about a 1280 px longest side. One method subsamples while decoding a file,
 * another rescales a bitmap already in memory, and copyDataToFile writes a bitmap as quality-80
 * JPEG into a folder from FileNameUtils.getDir.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapCompressor {

	private static final int MAX_SIZE = 1280;

	/**
	 * 按最长边不超过1280采样读取
	 */
	public static Bitmap decodeSampledBitmapFromFile(String absolutePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(absolutePath, options);
		int inSampleSize = 1;
		// The sample size doubles only while the halved image still reaches 1280, so the long side
		// stays at least 1280. Example: for a 4000 px side, 2 gives 2000; 4 would give 1000, which
		// is below 1280, so the loop stops at 2.
		while (Math.max(options.outWidth, options.outHeight) / (inSampleSize * 2) >= MAX_SIZE) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(absolutePath, options);
	}

	/**
	 * 缩放到最长边不超过1280
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max <= MAX_SIZE) {
			return bitmap;
		}
		float scale = (float) MAX_SIZE / max;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * 以JPEG写入 应用目录/secondDir/name.jpg
	 */
	public static File copyDataToFile(Context context, Bitmap bitmap, String secondDir, String name) {
		File file = new File(FileNameUtils.getDir(context, secondDir), name + ".jpg");
		if (bitmap == null) {
			// A null bitmap still returns the path but writes nothing. A failed compress or an
			// IOException returns null.
			return file;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				return null;
			}
		} catch (IOException e) {
			Log.e(e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(e);
				}
			}
		}
		return file;
	}
}
