package qlsl.androiddesign.http.service.baseservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.xutils.Protocol;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 服务基类：在UI线程创建 HttpHandler，工作线程请求后经它把结果交给监听者
 */
public class BaseService
{
	public static String getClassName(Class<?> cls)
	{
		return cls.getSimpleName();
	}

	/**
	 * 显示进度条
	 */
	public static HttpHandler getHandler(FunctionView<?> functionView, HttpListener listener, String className, String methodName)
	{
		functionView.showProgressBar();
		return new HttpHandler(functionView, listener, className, methodName, true);
	}

	public static HttpHandler getHandlerWithShowing(FunctionView<?> functionView, HttpListener listener, String className, String methodName)
	{
		return getHandler(functionView, listener, className, methodName);
	}

	/**
	 * 不显示进度条
	 */
	public static HttpHandler getHandlerWithoutShowing(FunctionView<?> functionView, HttpListener listener, String className, String methodName)
	{
		return new HttpHandler(functionView, listener, className, methodName, false);
	}

	/**
	 * 应答不成功时自己向 handler 报告失败（257）并返回 true；成功返回 false
	 */
	public static boolean isDataInvalid(JSONObject jo, HttpHandler handler, Protocol protocol)
	{
		if (jo == null)
		{
			handler.sendMessage(protocol, 257, "服务器已关闭，请稍后再试");
			return true;
		}
		String msg = jo.getString("msg");
		if ("success".equals(msg))
		{
			return false;
		}
		if ("fail".equals(msg))
		{
			String errorCode = jo.getString("errorCode");
			handler.sendMessage(protocol, 257, errorCode != null ? errorCode : "操作失败");
		}
		else
		{
			handler.sendMessage(protocol, 257, msg != null ? msg : "服务器异常，请稍后再试");
		}
		return true;
	}
}
