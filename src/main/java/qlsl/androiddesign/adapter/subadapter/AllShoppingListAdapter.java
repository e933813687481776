/*
 * Binds one business row per BusinessDetail: photo, name, main business line and address. A cancel
 * button's visibility comes from the showCancel hook, which ShopCollectionAdapter overrides.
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
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.util.commonutil.ImageUtils;

/**
 * 商家列表：图片、名称、主营、地址
 */
public class AllShoppingListAdapter extends BaseAdapter<BusinessDetail> {

	@SuppressWarnings("unchecked")
	public AllShoppingListAdapter(BaseActivity activity, List<?> list) {
		// The list is cast without checking its elements, so a list holding anything other than
		// BusinessDetail fails only when getView reads an item.
		super(activity, (List<BusinessDetail>) list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getItemView(convertView, R.layout.listitem_business, parent);
		ImageView iv_icon = getView(itemView, R.id.iv_icon);
		TextView tv_name = getView(itemView, R.id.tv_name);
		TextView tv_main = getView(itemView, R.id.tv_main);
		TextView tv_address = getView(itemView, R.id.tv_address);
		View btn_cancel = getView(itemView, R.id.btn_cancel);

		BusinessDetail item = getItem(position);
		ImageUtils.rectOri(parent.getContext(), item.getBusinessphoto(), iv_icon);
		tv_name.setText(item.getBusinessname());
		// A null main-business value leaves just the "主营：" prefix rather than the word null.
		tv_main.setText("主营：" + (item.getBusinessmain() == null ? "" : item.getBusinessmain()));
		tv_address.setText(item.getAddress());
		btn_cancel.setVisibility(showCancel() ? View.VISIBLE : View.GONE);
		return itemView;
	}

	/**
	 * This base class hides btn_cancel on every row; a subclass returns true to show it.
	 */
	protected boolean showCancel() {
		return false;
	}
}
