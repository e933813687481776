/*
 * Binds RecruitJob entries to listitem_job rows the same way JobAdapter does: username, formatted
 * time, city tag, title and circular head photo. The one difference is the tag text, [city>招聘]
 * (recruiting), so the same entity and layout serve both the job-seeking and the recruiting lists.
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

public class JobRecruitAdapter<T> extends BaseAdapter<RecruitJob> {

	public JobRecruitAdapter(BaseActivity baseActivity, List<RecruitJob> list) {
		super(baseActivity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getItemView(convertView, R.layout.listitem_job, parent);
		TextView tv_text = getView(convertView, R.id.recruit_fragment_list_title);
		TextView tv_time = getView(convertView, R.id.recruit_fragment_list_time);
		TextView tv_recruit_job = getView(convertView, R.id.vehicle_fragment_item_text_time);
		TextView tv_content = getView(convertView, R.id.vehicle_fragment_item_text_context);
		ImageView iv_head = getView(convertView, R.id.recruit_fragment_list_img);
		RecruitJob recruitJob = getItem(position);
		String city = recruitJob.getCity();
		tv_text.setText(recruitJob.getUsername());
		tv_time.setText(TimeFormatUtils.format(recruitJob.getTime()));
		// The city comes only from the item, with no fallback here, so an empty city gives [>招聘]
		// and a null one [null>招聘].
		tv_recruit_job.setText("[" + city + ">招聘]");
		tv_content.setText(recruitJob.getTitle());  
		
		ImageUtils.circle(parent.getContext(), recruitJob.getHeadphoto(), iv_head);
		return convertView;
	}
}
