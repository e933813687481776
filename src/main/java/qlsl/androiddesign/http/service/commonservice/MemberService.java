package qlsl.androiddesign.http.service.commonservice;

import android.os.CountDownTimer;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.User;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.entity.otherentity.PostingReply;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 会员：登录、用户信息、验证码、修改资料、收藏与回复
 */
public class MemberService extends BaseService
{
	private static String className = getClassName(MemberService.class);

	/**
	 * 登录成功后保存用户和token，再取用户信息（结果以 getUserInfo 报告）
	 */
	public static void loginByEmail(final String account, final String password, final FunctionView<?> functionView, final HttpListener listener)
	{
		functionView.setProgressBarText("正在登录");
		final HttpHandler handler = getHandler(functionView, listener, className, "loginByEmail");
		new HandlerThread(className, "loginByEmail")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("login").removeUserParam().addParam("mobile", account).addParam("password", password).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					User user = JSONObject.toJavaObject(jo.getJSONObject("data"), User.class);
					UserMethod.setUser(user);
					UserMethod.setToken(user.getToken() != null ? user.getToken() : user.getUserId());
					UserMethod.setRole("1".equals(user.getIsbusiness()) ? "business" : "member");
					handler.sendMessage(protocol, 256, user);
					handler.post(new Runnable()
					{

						@Override
						public void run()
						{
							getUserInfo(functionView, listener);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	/**
	 * 取当前用户（token）的信息并更新 UserMethod 中的用户
	 */
	public static void getUserInfo(FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "getUserInfo");
		new HandlerThread(className, "getUserInfo")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("getuserinfo").post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					User user = JSONObject.toJavaObject(jo.getJSONObject("data"), User.class);
					UserMethod.setUser(user);
					handler.sendMessage(protocol, 256, user);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	/**
	 * 请求短信验证码，成功返回验证码；失败时停止倒计时并恢复按钮
	 */
	public static void requestSMSCode(final String phone, final CountDownTimer timer, final Button btn_send, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "requestSMSCode");
		final Runnable reset = new Runnable()
		{

			@Override
			public void run()
			{
				if (timer != null)
				{
					timer.cancel();
				}
				if (btn_send != null)
				{
					btn_send.setText("发送验证码");
				}
			}
		};
		new HandlerThread(className, "requestSMSCode")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("requestsmscode").removeUserParam().addParam("mobile", phone).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						handler.post(reset);
						return;
					}
					handler.sendMessage(protocol, 256, jo.getString("code"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
					handler.post(reset);
				}
			}
		}.start();
	}

	public static void register(final String phone, final String code, final String password, FunctionView<?> functionView, HttpListener listener)
	{
		functionView.setProgressBarText("正在注册");
		final HttpHandler handler = getHandler(functionView, listener, className, "register");
		new HandlerThread(className, "register")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("register").removeUserParam().addParam("mobile", phone).addParam("code", code).addParam("password", password).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					handler.sendMessage(protocol, 256, "注册成功");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	public static void resetPasswordBySMSCode(final String phone, final String code, final String password, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "resetPasswordBySMSCode");
		new HandlerThread(className, "resetPasswordBySMSCode")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("resetpassword").removeUserParam().addParam("mobile", phone).addParam("code", code).addParam("password", password).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					handler.sendMessage(protocol, 256, "修改成功");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	public static void resetPhone(final String phone, final String code, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "resetPhone");
		new HandlerThread(className, "resetPhone")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("resetphone").addParam("mobile", phone).addParam("code", code).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					if (UserMethod.getUser() != null)
					{
						UserMethod.getUser().setMobile(phone);
					}
					handler.sendMessage(protocol, 256, "修改成功");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	public static void updateNickName(final String name, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "updateNickName");
		new HandlerThread(className, "updateNickName")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("updatenickname").addParam("username", name).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					if (UserMethod.getUser() != null)
					{
						UserMethod.getUser().setUsername(name);
					}
					handler.sendMessage(protocol, 256, "修改成功");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	/**
	 * 商品收藏
	 */
	public static void queryCollectList(final int page, FunctionView<?> functionView, HttpListener listener)
	{
		queryList("getcollectlist", "queryCollectList", ShoppingDetail.class, page, functionView, listener);
	}

	public static void cancelCollect(final String collectid, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, "cancelCollect");
		new HandlerThread(className, "cancelCollect")
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod("cancelcollect").addParam("collectid", collectid).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					handler.sendMessage(protocol, 256, "取消成功");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}

	/**
	 * 店铺收藏
	 */
	public static void queryCollectBusinessList(final int page, FunctionView<?> functionView, HttpListener listener)
	{
		queryList("getcollectbusinesslist", "queryCollectBusinessList", BusinessDetail.class, page, functionView, listener);
	}

	/**
	 * 回复我的
	 */
	public static void queryPostingReplytList(final int page, FunctionView<?> functionView, HttpListener listener)
	{
		queryList("getpostingreplylist", "queryPostingReplytList", PostingReply.class, page, functionView, listener);
	}

	/**
	 * 分页列表：结果为 HashMap{"list", "pager"}
	 */
	private static <E> void queryList(final String method, String methodName, final Class<E> cls, final int page, FunctionView<?> functionView, HttpListener listener)
	{
		final HttpHandler handler = getHandler(functionView, listener, className, methodName);
		new HandlerThread(className, methodName)
		{
			@Override
			public void run()
			{
				HttpProtocol protocol = new HttpProtocol();
				try
				{
					JSONObject jo = protocol.setMethod(method).addParam("pageindex", page).addParam("pagesize", PagerUtils.PAGE_SIZE).post();
					if (isDataInvalid(jo, handler, protocol))
					{
						return;
					}
					List<E> list = JSONArray.parseArray(jo.getString("rows"), cls);
					if (list == null)
					{
						list = new ArrayList<E>();
					}
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("list", list);
					map.put("pager", PagerUtils.createPager(page, jo));
					handler.sendMessage(protocol, 256, map);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();
	}
}
