/*
 * Lets the user add pictures one at a time, up to max_count (default 9), without uploading. Each
 * picked photo is cropped into a path from FileNameUtils, and that file is added to the grid.
 * pictureFiles is the adapter's data and ends with a single null entry kept by
 * notifyDataSetChanged; selectPhotos holds a PhotoModel for each file at the same index. OK
 * returns the files without that trailing entry.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.content.Intent;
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

import qlsl.androiddesign.activity.commonactivity.PhotoAddActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.commonadapter.PictureAddAdapter;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 多图选择界面
 */
public class PhotoAddView extends FunctionView<PhotoAddActivity> {
	private int max_count = 9;
	private List<File> pictureFiles = new ArrayList<>();
	private ArrayList<PhotoModel> selectPhotos = new ArrayList<>();
	private GridView gridView;
	private String destPath;

	public PhotoAddView(PhotoAddActivity activity) {
		super(activity);
		setContentView(R.layout.activity_photo_add);
	}

	@Override
	protected void initView(View view) {
		max_count = activity.getIntent().getIntExtra("max_count", max_count);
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

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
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
		// The caller's files list is adopted as pictureFiles, and a checked PhotoModel is built
		// for each file so that deletes by position line up.
		List<File> pictureFiles = (List<File>) activity.getIntent()
				.getSerializableExtra("files");
		if (pictureFiles != null) {
			this.pictureFiles = pictureFiles;
			for (File file : pictureFiles) {
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(file.getAbsolutePath());
				photoModel.setChecked(true);
				selectPhotos.add(photoModel);
			}

		}
		notifyDataSetChanged();
	}

	// 添加图片
	private void doClickSelectView() {
		// The count includes the trailing null: with the default of 9, nine pictures make 10 and
		// the limit toast shows.
		if (gridView.getAdapter().getCount() == max_count + 1) {
			showToast("不能超过限定数量");
		} else {
			Intent intent = new Intent(activity, PhotoSelectorActivity.class);
			intent.putExtra("key_max", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, 1003);
		}
	}

	private void doClickOKView() {
		Intent data = new Intent();
		// Drops the last element, which after notifyDataSetChanged is the null, then returns the
		// files under RESULT_CANCELED, so the caller reads them whatever the code is.
		pictureFiles.remove(pictureFiles.size() - 1);
		data.putExtra("files", (Serializable) pictureFiles);
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}
	
	

	// 老版本
	public void onActivityResultOld(int requestCode, int resultCode, Intent data) {
		// Multi-select flow: replaces the selection wholesale and skips paths whose files no
		// longer exist, then adds a null that notifyDataSetChanged moves back to the end.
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
						// destPath is kept in a field because the crop result comes back in a
						// later onActivityResult call, and only then is the file at that path
						// recorded.
						destPath = FileNameUtils.getFilePath(activity,
								"crop","crop");
						cropPhoto(originalPath, destPath);
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_CROP) {
			// Any non-null result intent counts as a finished crop; the picture is taken from
			// destPath rather than read from the intent.
			if (data != null) {
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(destPath);
				photoModel.setChecked(true);
				selectPhotos.add(photoModel);
				pictureFiles.add(new File(destPath));
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Creates the adapter once, appending the null; after that it moves the null to the end so
	 * newly added files sit before it.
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
		// Removes the same index from both lists; the positions match because the null is last.
		int position = gridView.getPositionForView(view);
		selectPhotos.remove(position);
		pictureFiles.remove(position);
		PictureAddAdapter adapter = (PictureAddAdapter) gridView.getAdapter();
		adapter.notifyDataSetChanged();
	}
}
