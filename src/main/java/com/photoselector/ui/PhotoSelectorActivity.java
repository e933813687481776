/*
 * Lets the user pick gallery images by querying MediaStore for external images, newest first, into
 * two parallel lists, ids and photos, that share indexes. The grid adapter draws each cell's
 * thumbnail from ids and its highlight from the matching PhotoModel's flag. Taps toggle selection
 * up to maxImage and refresh the title. The right button returns the selected list under "photos"
 * with RESULT_OK, and any other click finishes without setting a result.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片：extra key_max 为最多可选张数，结果以 photos（ArrayList&lt;PhotoModel&gt;）返回
 */
public class PhotoSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String KEY_MAX = "key_max";

	private int maxImage;

	private List<PhotoModel> photos = new ArrayList<PhotoModel>();

	private List<Long> ids = new ArrayList<Long>();

	private ArrayList<PhotoModel> selected = new ArrayList<PhotoModel>();

	private TextView tv_title;

	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_selector);
		// Without the extra, up to 10 images may be chosen.
		maxImage = getIntent().getIntExtra(KEY_MAX, 10);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		// Shown in place of the grid while the adapter has no items, e.g. when the query finds
		// nothing or fails.
		gridView.setEmptyView(findViewById(R.id.tv_empty));
		// Fills both lists before the adapter is attached, so the first layout already sees the
		// full count.
		loadPhotos();
		adapter = new PhotoAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		updateTitle();
	}

	private void loadPhotos() {
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			// Column 0 is _ID and column 1 is DATA, following the projection order. Each row adds
			// one entry to ids and one to photos, so their indexes stay aligned. A null cursor
			// skips the loop.
			while (cursor != null && cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
				photos.add(new PhotoModel(cursor.getString(1)));
			}
		} catch (Exception e) {
			// Rows read before the failure stay in the lists.
			Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void updateTitle() {
		// For example, 2 selected with maxImage 9 shows 选择图片(2/9).
		tv_title.setText("选择图片(" + selected.size() + "/" + maxImage + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoModel photo = photos.get(position);
		if (photo.isChecked()) {
			photo.setChecked(false);
			// PhotoModel does not override equals, so this removes this exact instance.
			selected.remove(photo);
		} else if (selected.size() >= maxImage) {
			Toast.makeText(this, "最多选择" + maxImage + "张", Toast.LENGTH_SHORT).show();
			return;
		} else {
			photo.setChecked(true);
			selected.add(photo);
		}
		updateTitle();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			if (selected.isEmpty()) {
				Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos", selected);
			setResult(RESULT_OK, new Intent().putExtras(bundle));
		}
		// Any other clicked view, such as btn_back, closes without setting a result, so the caller
		// receives RESULT_CANCELED.
		finish();
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(PhotoSelectorActivity.this);
				// Cells are a third of the grid's width, e.g. 360 px for a 1080 px grid, or 200 px
				// before the grid has been measured. A reused cell keeps the size it was created
				// with.
				int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
				imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(4, 4, 4, 4);
			}
			// The thumbnail is fetched by media id on every call, on the calling thread.
			Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), ids.get(position),
					MediaStore.Images.Thumbnails.MINI_KIND, null);
			imageView.setImageBitmap(bitmap);
			// Selected cells get an opaque blue background that shows through the 4 px padding,
			// while the others are transparent.
			imageView.setBackgroundColor(photos.get(position).isChecked() ? 0xFF2196F3 : 0x00000000);
			return imageView;
		}
	}
}
