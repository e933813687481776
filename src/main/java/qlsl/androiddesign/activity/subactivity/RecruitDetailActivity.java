/*
 * Hosts a RecruitDetailView. Results tagged queryRecruitDetailList or read go to its showData. For
 * read, it also posts a MsgEvent on the default EventBus so that subscribers learn the item was
 * read.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.entity.commonentity.MsgEvent;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.RecruitDetailView;

/**
 * 招聘详情
 * 
 */
public class RecruitDetailActivity extends BaseActivity {
	/**
	 * Created in onCreate, and its item field is read when the read event is posted.
	 */
	private RecruitDetailView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取功能View实例
		functionView = new RecruitDetailView(this);
	}

	@Override
	public FunctionView<?> getFunctionView() {
		return functionView;
	}

	@Override
	public void onNetWorkSucceed(String tag, Object returnObj) {
		// Both tags display the returned object, and only read goes on to broadcast.
		if (tag.equals("queryRecruitDetailList")) {
			functionView.showData(returnObj);
		} else if(tag.equals("read")){
			// The event text is "RecruitDetailActivity" followed by item.getFlage(), so a flag of
			// 2 gives "RecruitDetailActivity2". item must be non-null by now.
			functionView.showData(returnObj);
			
			// 发送已读事件
			EventBus.getDefault().post(
					new MsgEvent("RecruitDetailActivity" + functionView.item.getFlage()));
		}
	}
}
