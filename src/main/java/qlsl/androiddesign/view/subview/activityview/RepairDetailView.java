/*
 * Shows one repair shop's details from a Trailer passed in the intent under "data". initView fills
 * the rating, comment count and view count. initData fills the name, round photo and four info
 * rows, then asks ForumService to read the record by its id. Nothing is cached, so every click
 * handler reads the Trailer from the intent again to share it, dial the shop, or open the comment
 * and all-comments screens with it.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CommentActivity;
import qlsl.androiddesign.activity.subactivity.RepairDetailActivity;
import qlsl.androiddesign.activity.subactivity.RepairDragCommentActivity;
import qlsl.androiddesign.adapter.subadapter.CarDetailAdapter;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

public class RepairDetailView extends FunctionView<RepairDetailActivity> {
	protected ListView listView;
	/**
	 * Rows for the info list, each a map with "name" and "content". The adapter is constructed
	 * with this same list object.
	 */
	protected List<HashMap<String, String>> list;
	public RepairDetailView(RepairDetailActivity context) {
		super(context);
		list = new ArrayList<HashMap<String,String>>();
		setContentView(R.layout.activity_trailer_detail);
	}
	
	@Override
	protected void initView(View view) {
		super.setTitle("详情");
		super.setRightButtonText("分享");
		super.showRightButton();
		
		listView = (ListView)findViewById(R.id.listView);
		Button btnAssessmentAgin=(Button)findViewById(R.id.assessment_again);
		// Relabels the reused button. In onClick, a tap on it dials the shop.
		btnAssessmentAgin.setText("我要修车");
        // Like initData, this returns early when the extra is missing.
        showDetailView();
	}
	private void showDetailView() {
		Trailer trailer = getTrailDetailItem();
		if(trailer==null){
			return;
		}
		TextView tv_info = (TextView)findViewById(R.id.tv_info); 
		RatingBar activity_rating = (RatingBar)findViewById(R.id.activity_rating); 
		TextView tv_num_view = (TextView)findViewById(R.id.tv_num_view);
		activity_rating.setRating(trailer.getStarlevel());
		// Adds a suffix to the comment count, so 12 becomes "12条评价".
		tv_info.setText(trailer.getComment()+"条评价");
		tv_num_view.setText("浏览"+trailer.getViews());
	}
	public Trailer getTrailDetailItem() {
		// Read anew on each call. It is null when the extra is absent, and the cast throws if the
		// extra holds another type.
		Trailer tailer = (Trailer) activity.getIntent().getSerializableExtra("data");
		return tailer;
	}

	@Override
	protected void initData() {
		//获取Tailer
		Trailer mTailer = getTrailDetailItem();
		if(mTailer==null){
			return;
		}
		TextView tv_name = (TextView)findViewById(R.id.tv_name); 
		ImageView iv_icon = (ImageView)findViewById(R.id.iv_icon);
		TextView tv_price = (TextView)findViewById(R.id.tv_price); 
		
		
		tv_name.setText(mTailer.getBusinessname());
		ImageUtils.circle(activity,mTailer.getPhoto(), iv_icon);
		// The price text is cleared rather than filled from the Trailer.
		tv_price.setText("");
		// Rows are built and shown first. The read request that follows sends the Trailer's id as
		// a string, with this view as the callback.
		setListViewData(mTailer);
		
		//请求网络加载Detail中的内容数据
		ForumService.read(getTrailDetailItem().getQuicklurepairid()+"",3, this,activity);
	}
	private void setListViewData(Trailer mTailer) {
		String[]name={"服务类型","商家地址","商家电话","老板姓名"};
		for (int i = 0; i < name.length; i++) {
			HashMap<String, String>map=new HashMap<String, String>();
			map.put("name", name[i]);
			String content=null;
			// The row index picks the getter, in the same order as name: 0 service type, 1
			// address, 2 mobile, 3 boss name. A null getter result is stored as null content.
			if(i==0){
				content=mTailer.getServertype();
			}else if(i==1){
				content=mTailer.getAddress();
			}
			else if(i==2){
				content=mTailer.getMobile();
			}
			else if(i==3){
				content=mTailer.getBossname();
			}
			map.put("content", content);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			doClickShareView(v);
			break;
		// Both the relabeled button and the comment-count view dial the shop.
		case R.id.assessment_again:
			doClickPhoneNumberView();
			break;
		case R.id.tv_num_comment:
			doClickPhoneNumberView();
			break;
		case R.id.comment:
			startActivity(getTrailDetailItem(),CommentActivity.class);
			break;
		case R.id.all_comment://所有评论
			startActivity(getTrailDetailItem(),RepairDragCommentActivity.class);
			break;
		}
	}

	/**拨打商家电话*/
	private void doClickPhoneNumberView() {
		// An empty or null mobile shows a toast instead of dialing.
		if(!TextUtils.isEmpty(getTrailDetailItem().getMobile())){
			ToActivityUtil.callNum(activity, getTrailDetailItem().getMobile());
		}else{
			showToast("对方提供手机号有误");
		}
	}
	/**分享*/
	private void doClickShareView(View v) {
		 // Sends the shop's id with 3, and this view as the callback.
		 ForumService.querySharePostings(getTrailDetailItem().getQuicklurepairid(),3, this,activity);
	}
	
	//	==========================================ListView===============================================
	
	/**
	 * 重置list
	 */
	protected void resetList(List<HashMap<String, String>> list_result) {
		// Clears and refills the existing list rather than assigning a new one, because the
		// adapter was constructed with this object.
		list.clear();
		list.addAll(list_result);
	}
	/**
	 * 刷新列表
	 */
	protected void notifyDataSetChanged() {
		BaseAdapter adapter = (BaseAdapter)listView.getAdapter();
		// A missing adapter means this is the first fill, so one is created over list and
		// attached. After that only a notify is needed.
		if (adapter == null) {
			adapter= new CarDetailAdapter(activity,list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
