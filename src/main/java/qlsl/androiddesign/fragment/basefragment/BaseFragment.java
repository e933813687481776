/*
 * Default behaviour for fragments whose screen is a FunctionView: each lifecycle, click and
 * activity-result forward skips a null view, so events arriving before the subclass builds it are
 * dropped. As the HttpListener it toasts non-empty String successes and every failure, logs
 * exceptions, and ignores the other callbacks. A per-fragment config filled in initUIConfig
 * decides whether the fragment is subscribed to EventBus from onCreate to onDestroy.
 */
package qlsl.androiddesign.fragment.basefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prinefen.wj.R;

import de.greenrobot.event.EventBus;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.constant.UIConfig;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * Fragment 基类：持有一个 FunctionView，把点击、结果和生命周期交给它，并作为网络请求的监听者
 */
public abstract class BaseFragment extends Fragment implements HttpListener, View.OnClickListener
{
	private FragmentConfig fragmentConfig;

	/**
	 * Flags such as isApplyEventBus come from UIConfig; a fresh instance is made in each onCreate.
	 */
	protected static class FragmentConfig extends UIConfig
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The hook runs before registration so a subclass can turn isApplyEventBus on in time;
		// EventBus 2 rejects a subscriber with no onEvent method, so only set the flag where one
		// exists.
		fragmentConfig = new FragmentConfig();
		initUIConfig(fragmentConfig);
		if (fragmentConfig.isApplyEventBus)
		{
			EventBus.getDefault().register(this);
		}
	}

	protected void initUIConfig(FragmentConfig fragmentConfig)
	{
	}

	/**
	 * 根视图框架：标题栏、内容容器和进度条，内容由 FunctionView.setContentView(rootView, contentView) 放入
	 */
	protected ViewGroup onCreateView(LayoutInflater inflater)
	{
		// Inflating with a null parent drops the root's layout_ attributes, and each call builds a
		// new tree, so callers create it once and cache it.
		return (ViewGroup) inflater.inflate(R.layout.common_root, null);
	}

	public abstract FunctionView<?> getFunctionView();

	@Override
	public void onClick(View v)
	{
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onClick(v);
		}
	}

	public void showToast(String text)
	{
		// Skipped while detached, since getActivity() is null then; a null text shows as "null".
		if (getActivity() != null)
		{
			Toast.makeText(getActivity(), String.valueOf(text), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onResume();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onPause();
		}
	}

	@Override
	public void onDestroy()
	{
		// The view is torn down first, then the EventBus subscription is removed, and the
		// framework's onDestroy runs last.
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onDestroy();
		}
		if (fragmentConfig != null && fragmentConfig.isApplyEventBus)
		{
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		FunctionView<?> functionView = getFunctionView();
		if (functionView != null)
		{
			functionView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onNetWorkSucceed(String protocolType, Object values)
	{
		// An empty string or any non-String value stays silent, and overrides that skip super lose
		// this toast.
		if (values instanceof String && ((String) values).length() > 0)
		{
			showToast((String) values);
		}
	}

	@Override
	public void onNetWorkFaild(String protocolType, Object values)
	{
		showToast(String.valueOf(values));
		BaseActivity.toLoginIfLoggedOut(values);
	}

	@Override
	public void onDbSucceed(String protocolType, Object values)
	{
	}

	@Override
	public void onDbFaild(String protocolType, Object values)
	{
	}

	@Override
	public void onCancel(String protocolType)
	{
	}

	@Override
	public void onOtherSucceed(String protocolType, Object values)
	{
	}

	@Override
	public void onOtherFaild(String protocolType, Object values)
	{
	}

	@Override
	public void onException(String protocolType, String requestString, Exception exception)
	{
		// Logged under the subclass's simple name with protocol and request, then a fixed
		// network-error toast is shown instead of the exception text.
		Log.e(getClass().getSimpleName(), protocolType + " " + requestString, exception);
		showToast("网络连接异常，请检查网络~");
	}
}
