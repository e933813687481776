/*
 * Loads remote, local or video images into ImageViews. load first checks an LRU memory cache keyed
 * by shape, target size and path. On a miss it shows the placeholder, decodes on a three-thread
 * pool and posts the result to the main thread. A WeakHashMap records each view's latest key, so a
 * late result for a reused view is dropped.
 */
package qlsl.androiddesign.util.commonutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.prinefen.wj.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import qlsl.androiddesign.constant.BaseConstant;

/**
 * 图片加载:后台线程下载、按控件大小采样解码,主线程显示;同一ImageView以最后一次请求为准
 */
public class ImageUtils {

	private static final int SHAPE_RECT = 0;

	private static final int SHAPE_RECT_ORI = 1;

	private static final int SHAPE_CIRCLE = 2;

	/**
	 * At most three loads run at once and the rest wait in the queue. Daemon threads do not keep
	 * the process alive.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Weak keys let views that are gone be collected without being removed here.
	 */
	private static final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	/**
	 * The budget is one eighth of the max heap in bytes, because sizeOf counts bitmap bytes; a 256
	 * MB heap gives 32 MB.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * 圆形(头像)
	 */
	public static void circle(Context context, String url, ImageView imageView) {
		load(context, url, imageView, SHAPE_CIRCLE, R.drawable.iv_default);
	}

	/**
	 * 填满控件(裁剪)
	 */
	public static void rect(Context context, String url, ImageView imageView) {
		load(context, url, imageView, SHAPE_RECT, R.drawable.iv_default);
	}

	public static void rect(Context context, String url, ImageView imageView, int placeholderResId) {
		load(context, url, imageView, SHAPE_RECT, placeholderResId);
	}

	/**
	 * url可为视频地址,取其首帧
	 */
	public static void rect(String url, ImageView imageView) {
		load(imageView.getContext(), url, imageView, SHAPE_RECT, R.drawable.iv_default);
	}

	/**
	 * 保持原图比例
	 */
	public static void rectOri(Context context, String url, ImageView imageView) {
		load(context, url, imageView, SHAPE_RECT_ORI, R.drawable.iv_default);
	}

	private static void load(Context context, String url, final ImageView imageView, final int shape, final int placeholderResId) {
		if (imageView == null) {
			return;
		}
		// Only SHAPE_RECT forces center-crop; rectOri and circle keep the view's own scale type.
		if (shape == SHAPE_RECT) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// A blank url drops any pending request for this view, so an older result cannot overwrite
		// the placeholder.
		if (url == null || url.trim().length() == 0) {
			requests.remove(imageView);
			imageView.setImageResource(placeholderResId);
			return;
		}
		final String path = url.trim();
		// The size comes from the laid-out size, then a fixed layout-params size, then the screen
		// width. WRAP_CONTENT and MATCH_PARENT are negative, so they fall through.
		final int reqWidth = getRequestSize(context, imageView.getWidth(), imageView.getLayoutParams() == null ? 0 : imageView.getLayoutParams().width);
		final int reqHeight = getRequestSize(context, imageView.getHeight(), imageView.getLayoutParams() == null ? 0 : imageView.getLayoutParams().height);
		// Shape and size are part of the key, so the same url at another size is decoded and
		// cached separately, e.g. "2|120x120|/a.jpg".
		final String key = shape + "|" + reqWidth + "x" + reqHeight + "|" + path;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			// A cache hit clears the pending entry, so an in-flight load for this view cannot
			// replace the cached image.
			requests.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		requests.put(imageView, key);
		imageView.setImageResource(placeholderResId);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = decode(path, reqWidth, reqHeight);
					if (bitmap != null && shape == SHAPE_CIRCLE) {
						bitmap = toCircle(bitmap);
					}
				} catch (Throwable e) {
					Log.e("ImageUtils", path + " " + e);
				}
				final Bitmap result = bitmap;
				if (result != null) {
					// The result is cached even if the view has moved on, so a later request with
					// the same key hits the cache.
					cache.put(key, result);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Drops the result if this view has since asked for another key or was
						// cleared.
						if (!key.equals(requests.get(imageView))) {
							return;
						}
						requests.remove(imageView);
						if (result != null) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private static int getRequestSize(Context context, int size, int paramSize) {
		if (size > 0) {
			return size;
		}
		if (paramSize > 0) {
			return paramSize;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	private static Bitmap decode(String path, int reqWidth, int reqHeight) throws Exception {
		// Video paths skip sampling and return the retriever's frame at full size.
		if (isVideo(path)) {
			return videoFrame(path);
		}
		// The whole source is read into memory so that bounds and pixels decode from the same
		// bytes; a network stream cannot be read twice.
		byte[] data = read(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int inSampleSize = 1;
		// Halves while both halved sides still cover the request. Example: 3000x2000 for 400x400
		// gives 4 (750x500); 8 would give 375, below 400.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static boolean isVideo(String path) {
		String lower = path.toLowerCase();
		// The query is cut off before the extension check, so "a.mp4?t=1" counts as a video.
		int query = lower.indexOf('?');
		if (query >= 0) {
			lower = lower.substring(0, query);
		}
		return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".avi")
				|| lower.endsWith(".mkv") || lower.endsWith(".flv") || lower.endsWith(".wmv");
	}

	private static Bitmap videoFrame(String path) throws Exception {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			String full = toUrl(path);
			if (full.startsWith("http")) {
				retriever.setDataSource(full, new HashMap<String, String>());
			} else {
				retriever.setDataSource(full.startsWith("file://") ? full.substring(7) : full);
			}
			return retriever.getFrameAtTime();
		} finally {
			retriever.release();
		}
	}

	/**
	 * 本地路径、file://、http(s)原样;其余视为服务器相对路径
	 */
	private static String toUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
			return path;
		}
		// An absolute path with no local file is treated as server-relative.
		if (path.startsWith("/") && new File(path).exists()) {
			return path;
		}
		// Adds a slash only when the path lacks one, so "img/a.jpg" becomes the server url plus
		// "/img/a.jpg".
		return BaseConstant.getServerUrl() + (path.startsWith("/") ? "" : "/") + path;
	}

	private static byte[] read(String path) throws Exception {
		String url = toUrl(path);
		InputStream in;
		HttpURLConnection connection = null;
		if (url.startsWith("http")) {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 20 s to read. An HTTP error status makes getInputStream throw,
			// and the worker logs it.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			in = connection.getInputStream();
		} else {
			in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static Bitmap toCircle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Shifts the shader so the centered square is drawn; a 300x200 source gives size 200 and
		// an x offset of -50.
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
