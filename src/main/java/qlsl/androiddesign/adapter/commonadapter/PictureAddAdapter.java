/*
 * Grid of images picked for upload, with one cell per local file and a null element marking the
 * add cell. The same layout serves both kinds by switching child visibility.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.io.File;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 添加图片：每张本地图片一格（可删除），末尾的 null 为添加格
 */
public class PictureAddAdapter extends BaseAdapter<File> {

	public PictureAddAdapter(BaseActivity activity, List<File> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.griditem_picture_add, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		ImageView iv_delete = getView(itemView, R.id.iv_delete);
		TextView tv_add = getView(itemView, R.id.tv_add);

		File file = getItem(position);
		// Visibility is set on every branch because a recycled cell may have shown the other kind.
		if (file == null) {
			iv_icon.setVisibility(View.GONE);
			iv_delete.setVisibility(View.GONE);
			tv_add.setVisibility(View.VISIBLE);
		} else {
			iv_icon.setVisibility(View.VISIBLE);
			iv_delete.setVisibility(View.VISIBLE);
			tv_add.setVisibility(View.GONE);
			// The image is loaded from the file's absolute path into the icon view.
			ImageUtils.rect(parent.getContext(), file.getAbsolutePath(), iv_icon);
		}
		return itemView;
	}
}
