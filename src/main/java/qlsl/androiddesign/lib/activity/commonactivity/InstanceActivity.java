/*
 * Runs one cloud-configuration query through InstanceService, with this activity as the callback.
 * It stores the result in CloudConfigUtils, raises isReady and closes itself. A successful
 * queryCloudConfig reply, a network failure and an exception all lead to ready, so the flag is set
 * however the request ends. Anything other than a non-empty list leaves the all-false default
 * config in place.
 */
package qlsl.androiddesign.lib.activity.commonactivity;

import android.os.Bundle;
import android.view.View;

import com.jalnorix.androiddesign.lib.db.basetable.CloudConfig;

import java.util.List;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.lib.http.service.commonservice.InstanceService;
import qlsl.androiddesign.lib.util.singleton.CloudConfigUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 启动时读取云端配置（CloudConfig 表），取得或失败后置 isReady 并结束
 */
public class InstanceActivity extends BaseActivity
{
	/**
	 * Volatile because other threads read it; it only ever goes from false to true here, and only
	 * after CloudConfigUtils already holds the config.
	 */
	public static volatile boolean isReady;

	private ConfigView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new ConfigView(this);
		InstanceService.queryCloudConfig(functionView, this);
	}

	@Override
	public FunctionView<?> getFunctionView()
	{
		return functionView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetWorkSucceed(String method, Object values)
	{
		// Only the first row of the reply is used; a null or empty list counts as no config.
		if (method.equals("queryCloudConfig"))
		{
			List<CloudConfig> list = (List<CloudConfig>) values;
			ready(list == null || list.isEmpty() ? null : list.get(0));
		}
	}

	@Override
	public void onNetWorkFaild(String method, Object values)
	{
		ready(null);
	}

	@Override
	public void onException(String method, String requestString, Exception exception)
	{
		ready(null);
	}

	private void ready(CloudConfig config)
	{
		// The config is stored before the flag is raised, so any reader that sees isReady as true
		// finds the config already in place.
		CloudConfigUtils.set(config);
		isReady = true;
		finish();
	}

	/**
	 * Has no view and handles no events; it only satisfies the FunctionView that the base activity
	 * and the service call expect.
	 */
	private static class ConfigView extends FunctionView<InstanceActivity>
	{
		ConfigView(InstanceActivity activity)
		{
			super(activity);
		}

		@Override
		protected void initView(View view)
		{
		}

		@Override
		protected void initData()
		{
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
		}
	}
}
