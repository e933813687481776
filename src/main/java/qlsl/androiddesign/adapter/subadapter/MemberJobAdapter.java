/*
 * Builds listitem_member_job rows from RecruitJob entries. Each row shows the username, the time
 * formatted by TimeFormatUtils, a [city>求职] tag, the title and a circular head photo through
 * ImageUtils.circle. It follows JobAdapter but inflates the member layout. setCity stores a city
 * on the adapter, but getView declares its own local city from the item, which hides that field
 * inside the method.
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
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;

public class MemberJobAdapter<T> extends BaseAdapter<RecruitJob> {

	private String city;  
	public void setCity(String city) {
		this.city = city;
	}
	
	public MemberJobAdapter(BaseActivity baseActivity, List<RecruitJob> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_member_job, parent);
		TextView tv_text = getView(convertView, R.id.recruit_fragment_list_title);
		TextView tv_time = getView(convertView, R.id.recruit_fragment_list_time);
		TextView tv_recruit_job = getView(convertView, R.id.vehicle_fragment_item_text_time);
		TextView tv_content = getView(convertView, R.id.vehicle_fragment_item_text_context);
		ImageView iv_head = getView(convertView, R.id.recruit_fragment_list_img);
		RecruitJob recruitJob = getItem(position);
		// The tag takes the item's city as it is, so for city 北京 the row reads [北京>求职] and an
		// empty city leaves the brackets holding only >求职.
		String city = recruitJob.getCity();
		tv_text.setText(recruitJob.getUsername());
		tv_time.setText(TimeFormatUtils.format(recruitJob.getTime()));
		tv_recruit_job.setText("[" + city + ">求职]");
		tv_content.setText(recruitJob.getTitle());  

		ImageUtils.circle(parent.getContext(), recruitJob.getHeadphoto(), iv_head);
		return convertView;
	}
}
