/*
 * Shows a grid of post pictures, one cell per string in the list, each loaded into the cell's
 * image with ImageUtils.rect.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 帖子图片
 */
public class PhotoGridAdapter extends BaseAdapter<String> {

	public PhotoGridAdapter(BaseActivity activity, List<String> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.griditem_photo, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		// Unlike PictureUpdateAdapter, this adapter shows no placeholder for a null entry; the
		// string goes straight to ImageUtils.rect.
		ImageUtils.rect(parent.getContext(), getItem(position), iv_icon);
		return itemView;
	}
}
