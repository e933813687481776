package qlsl.androiddesign.handler.subhandler;

import android.os.Message;

import java.lang.ref.WeakReference;

import qlsl.androiddesign.handler.basehandler.Handler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 在UI线程把结果交给监听者：256 网络成功，257 网络失败，512/513 数据库成功/失败，1024 异常
 */
public class HttpHandler extends Handler
{
	private final WeakReference<FunctionView<?>> functionView;

	private final HttpListener listener;

	private final String className;

	private final String methodName;

	private final boolean showing;

	public HttpHandler(FunctionView<?> functionView, HttpListener listener, String className, String methodName, boolean showing)
	{
		super(functionView);
		this.functionView = new WeakReference<FunctionView<?>>(functionView);
		this.listener = listener;
		this.className = className;
		this.methodName = methodName;
		this.showing = showing;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		FunctionView<?> view = functionView.get();
		if (view == null || view.activity == null || view.activity.isFinishing())
		{
			return;
		}
		if (showing)
		{
			view.hideProgressBar();
		}
		if (listener == null)
		{
			return;
		}
		switch (msg.what)
		{
			case 256:
				listener.onNetWorkSucceed(methodName, msg.obj);
				break;
			case 257:
				listener.onNetWorkFaild(methodName, msg.obj);
				break;
			case 512:
				listener.onDbSucceed(methodName, msg.obj);
				break;
			case 513:
				listener.onDbFaild(methodName, msg.obj);
				break;
			case 1024:
				listener.onException(methodName, getRequestString(), (Exception) msg.obj);
				break;
		}
	}

	private String getRequestString()
	{
		if (getProtocol() instanceof HttpProtocol)
		{
			return className + ":" + ((HttpProtocol) getProtocol()).getParams();
		}
		return className + ":" + methodName;
	}
}
