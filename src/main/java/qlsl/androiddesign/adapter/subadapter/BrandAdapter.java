/*
 * Lists brands with logo and name and supplies headers for StickyListHeadersAdapter. Rows whose
 * initials start with the same character share one header id, and the header shows that row's
 * initials.
 */
package qlsl.androiddesign.adapter.subadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.adapter.baseadapter.BaseAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 品牌列表，按首字母分组悬停
 */
public class BrandAdapter extends BaseAdapter<CarBrand> implements StickyListHeadersAdapter {

	public BrandAdapter(BaseActivity activity, List<CarBrand> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_brand, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);

		CarBrand item = getItem(position);
		ImageUtils.rectOri(parent.getContext(), item.getPhoto(), iv_icon);
		tv_name.setText(item.getName());
		return itemView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View headerView = getItemView(convertView, R.layout.listitem_brand_header, parent);
		TextView tv_text = getView(headerView, R.id.tv_text);
		tv_text.setText(getInitials(position));
		return headerView;
	}

	@Override
	public long getHeaderId(int position) {
		String initials = getInitials(position);
		// The id is the first character's code, so "B" and "BM" both give 66 and share a header.
		// Empty or null initials give 0. The library groups neighbouring rows with equal ids, so
		// the list needs sorting by initials to get one header per letter.
		return initials.length() == 0 ? 0 : initials.charAt(0);
	}

	private String getInitials(int position) {
		// Null initials become an empty string, which the header shows as empty text and
		// getHeaderId maps to 0.
		String initials = getItem(position).getInitials();
		return initials == null ? "" : initials;
	}
}
