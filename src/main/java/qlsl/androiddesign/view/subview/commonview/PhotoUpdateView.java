/*
 * Edits a fixed set of picture slots. The urls list from the intent is padded with null up to
 * max_count (default 9). Tapping a slot picks one photo, crops it into a new file path and writes
 * that path into the tapped slot. OK returns the whole list, null slots included, under urls.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.prinefen.wj.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.PhotoUpdateActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.adapter.commonadapter.PictureUpdateAdapter;
import qlsl.androiddesign.util.commonutil.FileNameUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PhotoUpdateView extends FunctionView<PhotoUpdateActivity> {
	private int max_count = 9;
	private GridView gridView;
	private List<String> list;
	private int position;
	private String destPath;

	public PhotoUpdateView(PhotoUpdateActivity activity) {
		super(activity);
		setContentView(R.layout.activity_photo_add);
	}

	@Override
	protected void initView(View view) {
		setTitle("修改图片");
		gridView = (GridView) view.findViewById(R.id.gridView);
		list = (List<String>) activity.getIntent()
				.getSerializableExtra("urls");
		list = (list == null) ? new ArrayList<String>() : list;
		int count = activity.getIntent().getIntExtra("max_count", max_count);
		// Only pads: a list already at or above count is left as it is. For example, 3 urls with
		// count 9 gain 6 nulls.
		for (int i = list.size(); i < count; i++) {
			list.add(null);
		}
	}

	@Override
	protected void initData() {
		notifyDataSetChanged();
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
		case R.id.grid_item:
			doClickGridItem(v);
			break;
		case R.id.btn_ok:
			doClickOKView();
		}
	}

	private void doClickGridItem(View view) {
		// The slot index is stored in a field because the replacement arrives two results later,
		// after picking and cropping.
		position = gridView.getPositionForView(view);
		Intent intent = new Intent(activity, PhotoSelectorActivity.class);
		intent.putExtra("key_max", 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 1003);
	}

	private void doClickOKView() {
		Intent data = new Intent();
		// Slots still holding null are sent back as well, under RESULT_CANCELED, so the caller
		// reads the data whatever the code is.
		data.putExtra("urls", (Serializable) list);
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}

	@SuppressLint("NewApi")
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
						destPath = FileNameUtils.getFilePath(activity,
								"crop","crop");
						cropPhoto(originalPath, destPath);
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_CROP) {
			if (data != null) {
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(destPath);
				photoModel.setChecked(true);
				// Only the path is kept in the slot; the PhotoModel just carries it.
				list.set(position, photoModel.getOriginalPath());
				notifyDataSetChanged();
			}
		}
	}

	private void notifyDataSetChanged() {
		// The adapter is built once over list; later edits to list entries only need a refresh.
		BaseAdapter<String> adapter = ((BaseAdapter<String>) gridView
				.getAdapter());
		if (adapter == null) {
			adapter = new PictureUpdateAdapter(activity, list);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
