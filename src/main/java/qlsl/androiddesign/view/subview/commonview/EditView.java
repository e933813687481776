/*
 * Single-field text editor screen set up entirely from Intent extras: title, right-button label,
 * initial content and maxLength. Pressing the right button trims the text. Depending on which
 * marker the title contains, it either submits the text as a nickname through MemberService or
 * returns it to the caller as the "content" extra and finishes. The title checks run in order, so
 * the first matching branch wins.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingChangeActivity;
import qlsl.androiddesign.activity.subactivity.ShopsAuthenticationActivity;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.SingleEditText;

public class EditView extends FunctionView<EditActivity>
{
	private SingleEditText et_content;
	private TextView tv_sum;
	private int maxLength = 40;

	public EditView(EditActivity activity)
	{
		super(activity);
		setContentView(R.layout.activity_edit);
	}
	
	@Override
	public void onPause()
	{
		// Forwards the pause to the edit field, whose draw thread is started in initData.
		et_content.onPause();
	}

	@Override
	protected void initView(View mainview)
	{
		Intent intent = activity.getIntent();
		
		String title = intent.getStringExtra("title");
		setTitle(title);
		
		String rightText = intent.getStringExtra("rightText");
		// A missing "rightText" extra falls back to the default save label.
		if (rightText == null)
		{
			rightText = "保存";
		}
		setRightButtonText(rightText);
		showRightButton();
		
		et_content = (SingleEditText) mainview.findViewById(R.id.et_content);
		tv_sum = (TextView) mainview.findViewById(R.id.tv_sum);
		
		// Keeps the default of 40 when the extra is absent.
		maxLength = intent.getIntExtra("maxLength", maxLength);
	}

	@Override
	protected void initData()
	{
		et_content.setSleepSpan(80);
		// Hands the field the intent's initial text, the counter view and the length limit.
		et_content.startDrawThread(activity.getIntent().getStringExtra("content"), tv_sum, maxLength);
	}

	@Override
	protected void initListener()
	{
		
	}

	@Override
	public <T> void showData(T... t)
	{
		
	}

	@Override
	public <T> void showNoData(T... t)
	{
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_right:
			doClickRightButton();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void doClickRightButton()
	{
		// Entries 0 to 8 of this array are each compared against the title below.
		String[] titles = SoftwareApplication.getInstance().getResources()
				.getStringArray(R.array.listview_job_name);
		String title = activity.getIntent().getStringExtra("title");
		String content = et_content.getText().toString().trim();

		// Empty or whitespace-only input only shows a toast and keeps the screen open.
		if (TextUtils.isEmpty(content))
		{
			showToast("未输入");
		} else if (title.contains("编辑用户昵称"))// 用户修改昵称
		{
			// Nickname edits are submitted rather than returned, and this screen is not finished
			// here.
			MemberService.updateNickName(content, this, activity);
		} else if (title.contains(titles[0]) || title.contains(titles[1])
				|| title.contains(titles[2]) || title.contains(titles[3])
				|| title.contains(titles[4]) || title.contains(titles[5])
				|| title.contains(titles[6]) || title.contains(titles[7])
				|| title.contains(titles[8]))// 用户修改职业,需传回职业
		{
			Intent intent = new Intent();
			intent.putExtra("content", content);
			// With RESULT_CANCELED, callers must read "content" without
			// requiring RESULT_OK.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		} else if (title.contains("司机姓名") || title.contains("服务类型")
				|| title.contains("司机地址") || title.contains("司机电话"))// 修改司机信息
		{
			// The service-type marker also appears in the merchant branch, but titles containing
			// it stop here first.
			Intent intent = new Intent();
			intent.putExtra("content", content);
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		} else if (title.contains("店铺名") || title.contains("服务类型")
				|| title.contains("商家地址") || title.contains("商家电话")
				|| title.contains("老板姓名"))// 修改商家信息
		{

			Intent intent = new Intent();
			intent.putExtra("content", content);
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		} else
		{
			// Titles matching no marker return the text only when ActivityManager's previous
			// activity is ShoppingChangeActivity or ShopsAuthenticationActivity. Otherwise the
			// press does nothing.
			if (ActivityManager.getInstance().previousActivity() instanceof ShoppingChangeActivity)
			{
				Intent intent = new Intent();
				intent.putExtra("content", content);
				activity.setResult(Activity.RESULT_CANCELED, intent);
				activity.finish();
			} else if (ActivityManager.getInstance().previousActivity() instanceof ShopsAuthenticationActivity)
			{
				Intent intent = new Intent();
				intent.putExtra("content", content);
				activity.setResult(Activity.RESULT_CANCELED, intent);
				activity.finish();
			}

		}
	}
}
