/*
 * Shows the detail of a Trailer passed to the activity as the "data" serializable extra. A header
 * shows the star rating, comment count and view count, plus the name and photo, and a four-row
 * list of labelled fields is rendered through CarDetailAdapter. When a trailer is present,
 * initData fills the header, builds the rows, and calls ForumService.read with the trailer's id.
 * Clicks share the trailer, open its comments, or dial its mobile number, and each handler reads
 * the trailer from the intent again.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CommentActivity;
import qlsl.androiddesign.activity.subactivity.RepairDragCommentActivity;
import qlsl.androiddesign.activity.subactivity.TrailerDetailActivity;
import qlsl.androiddesign.adapter.subadapter.CarDetailAdapter;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

public class TrailDetailView extends FunctionView<TrailerDetailActivity> {
	protected ListView listView;
	/**
	 * Each row is a map with a "name" label and its "content" value, as the adapter receives it.
	 */
	protected List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	public TrailDetailView(TrailerDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_trailer_detail);
	}

	@Override
	protected void initView(View view) {
		setTitle("详情");
		setRightButtonText("分享");
		showRightButton();
		listView = (ListView) findViewById(R.id.listView);
		showDetailView();
	}

	/**
	 * 显示上面的详情信息
	 */
	private void showDetailView() {
		Trailer trailer = getTrailDetailItem();
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		RatingBar activity_rating = (RatingBar) findViewById(R.id.activity_rating);
		TextView tv_num_view = (TextView) findViewById(R.id.tv_num_view);
		activity_rating.setRating(trailer.getStarlevel());
		tv_info.setText(trailer.getComment() + "条评价");
		tv_num_view.setText("浏览" + trailer.getViews());
	}

	public Trailer getTrailDetailItem() {
		// Returns null when the extra is missing, and reads the intent anew on every call.
		return (Trailer) activity.getIntent().getSerializableExtra("data");
	}

	@Override
	protected void initData() {
		Trailer mTailer = getTrailDetailItem();
		if (mTailer != null) {
			TextView tv_name = (TextView) findViewById(R.id.tv_name);
			ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
			TextView tv_price = (TextView) findViewById(R.id.tv_price);
			tv_name.setText(mTailer.getBusinessname());
			ImageUtils.circle(activity, mTailer.getPhoto(), iv_icon);
			// The price text is cleared to an empty string.
			tv_price.setText("");
			setListViewData(mTailer);
			// The id is sent as a string, with the same type argument 3 that the share request
			// uses.
			ForumService.read(getTrailDetailItem().getQuicklurepairid() + "", 3, this, activity);
		}
	}

	private void setListViewData(Trailer mTailer) {
		// The label order must match the index branches below: 0 for the boss name, 1 for the
		// service type, 2 for the address, 3 for the mobile number.
		String[] arrs_name = { "司机姓名", "服务类型", "司机地址", "司机电话" };
		for (int i = 0; i < arrs_name.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", arrs_name[i]);
			String content = null;
			if (i == 0)
				content = mTailer.getBossname();
			else if (i == 1)
				content = mTailer.getServertype();
			else if (i == 2)
				content = mTailer.getAddress();
			else if (i == 3)
				content = mTailer.getMobile();
			// A null field is stored as null content.
			map.put("content", content);
			// Rows are appended without clearing the list first, so a second call would show eight
			// rows.
			list.add(map);
		}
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			doClickShareView(view);
			break;
		case R.id.comment:
			startActivity(getTrailDetailItem(), CommentActivity.class);
			break;
		case R.id.assessment_again:
		// Both ids lead to the same phone action.
		case R.id.tv_num_comment:
			doClickPhoneNumberView();
			break;
		case R.id.all_comment:
			startActivity(getTrailDetailItem(), RepairDragCommentActivity.class);
			break;
		default:
			break;
		}

	}

	/**
	 * 电话
	 */
	private void doClickPhoneNumberView() {
		// A null or empty mobile number shows a toast instead of dialing.
		if (!TextUtils.isEmpty(getTrailDetailItem().getMobile()))
			ToActivityUtil.callNum(activity, getTrailDetailItem().getMobile());
		else
			showToast("对方提供手机号有误");
	}
	private void doClickShareView(View view) {
		// Uses the same trailer id and type 3 as the read request in initData.
		ForumService.querySharePostings(getTrailDetailItem().getQuicklurepairid(), 3, this,
					activity);
	}

	
	/**
	 * 重新设置数据
	 * 
	 * @param list_result
	 */
	protected void resetList(List<HashMap<String, String>> list_result) {
		// Refills in place so the adapter keeps the same list instance.
		list.clear();
		list.addAll(list_result);
	}

	/**
	 * 刷新
	 */
	protected void notifyDataSetChanged() {
		// The adapter is created on the first call and only notified after that.
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		if (adapter == null) {
			adapter = new CarDetailAdapter(activity, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
