/*
 * Lets the user build a list of up to max_count pictures, picking them one at a time. Each picked
 * photo is cropped, and when the isUploadimg extra is set it is also uploaded as a Base64 string
 * whose returned URL is appended to a parallel URL list. selectPhotos, pictureFiles and
 * selectPhotosURL are kept index-aligned, so a delete at one grid position removes the same entry
 * from each. pictureFiles is also the adapter's data and carries one trailing null entry, which
 * notifyDataSetChanged re-appends after each change and doClickOKView strips before returning the
 * files (and URLs when uploading).
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.prinefen.wj.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.PhotoAddUrlActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.commonadapter.PictureAddAdapter;
import qlsl.androiddesign.http.service.commonservice.PhotoAddService;
import qlsl.androiddesign.util.commonutil.BitmapUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 多图选择界面
 */
public class PhotoAddUrlView extends FunctionView<PhotoAddUrlActivity> {
	/**
	 * Default limit of 5, replaced in initView by the max_count intent extra when one is given.
	 */
	private int max_count = 5;
	private List<File> pictureFiles = new ArrayList<>();
	private ArrayList<PhotoModel> selectPhotos = new ArrayList<>();
	private ArrayList<String> selectPhotosURL = new ArrayList<>();
	private GridView gridView;
	private Boolean isUploadimg = false;

	public PhotoAddUrlView(PhotoAddUrlActivity activity) {
		super(activity);
		setContentView(R.layout.activity_photo_add);
	}

	@Override
	protected void initView(View view) {
		max_count = activity.getIntent().getIntExtra("max_count", max_count);
		isUploadimg = activity.getIntent().getBooleanExtra("isUploadimg",
				isUploadimg);
		setTitle("添加图片");
		gridView = (GridView) view.findViewById(R.id.gridView);
	}

	@Override
	protected void initData() {
		setGridViewData();
	}

	@Override
	protected void initListener() {
	}

	/**
	 * Receives an uploaded image URL; appending it and calling notifyDataSetChanged also moves the
	 * trailing null back behind the file that onActivityResult added without refreshing.
	 */
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof String) {
			selectPhotosURL.add((String) t[0]);

			notifyDataSetChanged();
		}
	}

	/**
	 * Undoes the latest crop: because the upload path skipped notifyDataSetChanged, the last
	 * element of pictureFiles is the new file rather than the null, so removing the last element
	 * of both lists takes back exactly that addition.
	 */
	@Override
	public <T> void showNoData(T... t) {
		if (t[0] instanceof String) {
			selectPhotos.remove(selectPhotos.size() - 1);
			pictureFiles.remove(pictureFiles.size() - 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			doClickSelectView();
			break;
		case R.id.btn_ok:
			doClickOKView();
			break;
		case R.id.iv_delete:
			doClickDeleteView(v);
			break;

		}
	}

	@SuppressWarnings({ "unchecked" })
	private void setGridViewData() {
		// The files list returned from the intent is adopted as pictureFiles rather than copied
		// into it, and a checked PhotoModel is built per file so the lists line up by index.
		List<File> pictureFiles = (List<File>) activity.getIntent()
				.getSerializableExtra("files");
		List<String> pictureFilesUrl = (List<String>) activity.getIntent()
				.getSerializableExtra("filesurl");
		if (pictureFiles != null) {
			this.pictureFiles = pictureFiles;
			for (File file : pictureFiles) {
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(file.getAbsolutePath());
				photoModel.setChecked(true);
				selectPhotos.add(photoModel);
			}

		}
		// Passed URLs replace any held ones wholesale and match the files by position.
		if (pictureFilesUrl != null) {
			selectPhotosURL.clear();
			selectPhotosURL.addAll(pictureFilesUrl);
		}
		notifyDataSetChanged();
	}

	// 添加图片
	private void doClickSelectView() {
		// The adapter count includes the trailing null, so the limit is hit at max_count + 1; with
		// max_count 5, five pictures give a count of 6 and the toast shows.
		if (gridView.getAdapter().getCount() == max_count + 1) {
			showToast("不能超过限定数量");
		} else {
			Intent intent = new Intent(activity, PhotoSelectorActivity.class);
			// One photo per pick; each one goes through cropping before it is added.
			intent.putExtra("key_max", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1003);
		}
	}

	private void doClickOKView() {
		Intent data = new Intent();
		// Strips the trailing null so only real files are returned.
		pictureFiles.remove(null);
		data.putExtra("files", (Serializable) pictureFiles);
		if (isUploadimg) {
			data.putExtra("filesurl", selectPhotosURL);
		}
		// The data travels under RESULT_CANCELED, so the caller has to read files and filesurl
		// whatever the result code is.
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}
	
	

	// 老版本
	public void onActivityResultOld(int requestCode, int resultCode, Intent data) {
		// Multi-select flow: replaces the whole selection with the picker's list and keeps only
		// paths whose files exist. It then adds a null, which notifyDataSetChanged removes and
		// appends again, leaving exactly one.
		if ((requestCode == 1003) && (resultCode == Activity.RESULT_OK)) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				showToast("无法加载图片");
			} else {
				selectPhotos = (ArrayList<PhotoModel>) bundle
						.getSerializable("photos");
				pictureFiles.clear();
				for (PhotoModel photoModel : selectPhotos) {
					String originalPath = photoModel.getOriginalPath();
					File file = new File(originalPath);
					if (file.exists()) {
						pictureFiles.add(file);
					}
				}

				pictureFiles.add(null);
				notifyDataSetChanged();

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two-step flow: a picker result (1003) starts a crop of the first chosen photo, and the
		// crop result is then saved to a file and added to the lists.
		if ((requestCode == 1003)) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					showToast("无法加载图片");
				} else {
					List<PhotoModel> photos = (List<PhotoModel>) bundle
							.getSerializable("photos");
					if (photos.size() > 0) {
						String originalPath = photos.get(0).getOriginalPath();
						cropPhoto(originalPath);
					}
				}
			}

		} else if (requestCode == REQUEST_CODE_CROP) {
			if (data != null) {
				// The cropped image arrives as a Bitmap in the data extra and is written to a file
				// by saveBitmapToFile.
				Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
				File file = saveBitmapToFile(bitmap);
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(file.getAbsolutePath());
				photoModel.setChecked(true);
				selectPhotos.add(photoModel);
				pictureFiles.add(file);
				// While uploading, the grid is not refreshed here; showData refreshes it when a
				// URL arrives, and showNoData removes the entry.
				if (!isUploadimg) {
					notifyDataSetChanged();
				}
				if (isUploadimg) {
					upLoadImg(photoModel,bitmap);
				}

			}
		}
	}

	private void upLoadImg(PhotoModel photoModel, Bitmap bitmap) {
		// Uploads the bitmap as a Base64 string, passing this view and the activity to the
		// service.
		PhotoAddService.upLoadImg(
				BitmapUtils.Bitmap2StrByBase64(bitmap), this, activity);
	}

	/**
	 * The first call appends one null and wraps pictureFiles in a new PictureAddAdapter. Later
	 * calls remove the first null and append it again, so files added since then end up ahead of
	 * it.
	 */
	private void notifyDataSetChanged() {
		BaseAdapter<File> adapter = ((BaseAdapter<File>) gridView.getAdapter());
		if (adapter == null) {
			pictureFiles.add(null);
			adapter = new PictureAddAdapter(activity, pictureFiles);
			gridView.setAdapter(adapter);
		} else {
			pictureFiles.remove(null);
			pictureFiles.add(null);
			adapter.notifyDataSetChanged();
		}
	}

	private void doClickDeleteView(View view) {
		// The grid position indexes all the lists directly, which only works while they stay
		// aligned and the null sits at the end.
		int position = gridView.getPositionForView(view);
		selectPhotos.remove(position);
		pictureFiles.remove(position);
		if (isUploadimg) {
			selectPhotosURL.remove(position);
		}
		PictureAddAdapter adapter = (PictureAddAdapter) gridView.getAdapter();
		adapter.notifyDataSetChanged();
	}

	
}
