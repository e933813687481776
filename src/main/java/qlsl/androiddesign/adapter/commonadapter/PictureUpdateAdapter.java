/*
 * Shows one grid cell per picture slot. A non-null string is loaded as an image through
 * ImageUtils.rect. A null entry hides the image and shows the text view instead, marking an empty
 * slot.
 */
package qlsl.androiddesign.adapter.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 修改图片：网络地址或本地路径各一格，null 为空位
 */
public class PictureUpdateAdapter extends BaseAdapter<String> {

	public PictureUpdateAdapter(BaseActivity activity, List<String> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.griditem_picture_update, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_text = getView(itemView, R.id.tv_text);

		String url = getItem(position);
		// Both branches set both views' visibility, because a cell passed back as convertView may
		// still carry the other state.
		if (url == null) {
			iv_icon.setVisibility(View.GONE);
			tv_text.setVisibility(View.VISIBLE);
		} else {
			iv_icon.setVisibility(View.VISIBLE);
			tv_text.setVisibility(View.GONE);
			ImageUtils.rect(parent.getContext(), url, iv_icon);
		}
		return itemView;
	}
}
