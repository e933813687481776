/*
 * Queries forum posts and records post views and shares. Each call runs one POST request on its
 * own HandlerThread and reports to an HttpHandler obtained before the thread starts. The list
 * queries all call getpostingslist with a page index and PagerUtils.PAGE_SIZE and differ only in
 * the filters they send. Each one parses the response rows into Posting objects and sends a map
 * holding them under "list" with a Pager under "pager". Results arrive with code 256 and caught
 * exceptions with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Posting;
import qlsl.androiddesign.entity.otherentity.ShareShops;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.UIUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 帖子Service
 * 
 */
public class ForumService extends BaseService {

	private static String className = getClassName(ForumService.class);

	/**
	 * Lists the posts of one section in default order 0, with city sent as null and
	 * removeUserParam called before posting; the progress text is set on the caller's thread
	 * before the handler is obtained.
	 */
	public static void queryPostingList(final int page, final String section,
			FunctionView<?> functionView, HttpListener listener) {
		functionView.setProgressBarText("正在查询帖子");
		final HttpHandler handler = getHandler(functionView, listener,
				className, "queryPostingList");
		new HandlerThread(className, "queryPostingList") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingslist")
							.addParam("orderby", 0).addParam("section", section)
							.addParam("pageindex", page)
							.addParam("pagesize", PagerUtils.PAGE_SIZE)
							.addParam("city", null)
							.removeUserParam().post();

					// When isDataInvalid(jo, handler, protocol) is true, the worker returns
					// without sending a result, so nothing below runs.
					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();

					// The posts are read from the response's rows array, and
					// PagerUtils.createPager then builds paging state from the requested page and
					// that same response.
					List<Posting> list = JSONArray.parseArray(
							jo.getString("rows"), Posting.class);
					Pager pager = PagerUtils.createPager(page, jo);

					// The keys list and pager are the same in every list query here, so a receiver
					// can handle any of them alike.
					map.put("list", list);
					map.put("pager", pager);
					handler.sendMessage(protocol, 256,
							map);

				} catch (final Exception e) {
					// An exception from the request, the parsing or the pager creation ends here
					// and is forwarded with code 1024 in place of a result.
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}
	
	
	/**
	 * Sends the same request and result as the section query above, but the handler comes from
	 * getHandlerWithoutShowing and no progress text is set; it still registers under the
	 * queryPostingList name.
	 */
	public static void queryNewPostingList(final int page, final String section,
			FunctionView<?> functionView, HttpListener listener) {
		final HttpHandler handler = getHandlerWithoutShowing(functionView,
				listener, className, "queryPostingList");
		new HandlerThread(className, "queryPostingList") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingslist")
							.addParam("orderby", 0).addParam("section", section)
							.addParam("pageindex", page)
							.addParam("pagesize", PagerUtils.PAGE_SIZE)
							.addParam("city", null)
							.removeUserParam().post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();

					List<Posting> list = JSONArray.parseArray(
							jo.getString("rows"), Posting.class);
					Pager pager = PagerUtils.createPager(page, jo);

					map.put("list", list);
					map.put("pager", pager);
					handler.sendMessage(protocol, 256,
							map);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}



	/**
	 * Section query that also sends province, and sends the caller's city where the first overload
	 * sends null.
	 */
	public static void queryPostingList(final int page, final String section,final String province,final String city,
			FunctionView<?> functionView, HttpListener listener) {
		functionView.setProgressBarText("正在查询帖子");
		final HttpHandler handler = getHandler(functionView, listener,
				className, "queryPostingList");
		new HandlerThread(className, "queryPostingList") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingslist")
							.addParam("orderby", 0).addParam("province", province).addParam("section", section)
							.addParam("pageindex", page)
							.addParam("pagesize", PagerUtils.PAGE_SIZE)
							.addParam("city", city)
							.removeUserParam().post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();

					List<Posting> list = JSONArray.parseArray(
							jo.getString("rows"), Posting.class);
					Pager pager = PagerUtils.createPager(page, jo);

					map.put("list", list);
					map.put("pager", pager);
					handler.sendMessage(protocol, 256,
							map);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}
	
	/**
	 * Orders by the caller's orderby value in place of 0 and sends section and city as null;
	 * paging and the shape of the result match the other list queries.
	 */
	public static void queryPostingList(final int page, final int orderby, FunctionView<?> functionView, HttpListener listener) {
		functionView.setProgressBarText("正在查询帖子");
		final HttpHandler handler = getHandler(functionView, listener, className, "queryPostingList");
		new HandlerThread(className, "queryPostingList") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingslist").addParam("orderby", orderby).addParam("section", null)
							.addParam("pageindex", page).addParam("pagesize", PagerUtils.PAGE_SIZE).addParam("city", null).removeUserParam().post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();

					List<Posting> list = JSONArray.parseArray(jo.getString("rows"), Posting.class);
					Pager pager = PagerUtils.createPager(page, jo);

					map.put("list", list);
					map.put("pager", pager);
					handler.sendMessage(protocol, 256, map);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();

	}

	/**
	 * Sends no section or city, and is the only list query that does not call removeUserParam
	 * before posting.
	 */
	public static void queryPostingList(final int page,
			FunctionView<?> functionView, HttpListener listener) {
		functionView.setProgressBarText("正在查询帖子");
		final HttpHandler handler = getHandler(functionView, listener,
				className, "queryPostingList");
		new HandlerThread(className, "queryPostingList") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingslist")
							.addParam("orderby", 0).addParam("pageindex", page)
							.addParam("pagesize", PagerUtils.PAGE_SIZE).post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					HashMap<String, Object> map = new HashMap<String, Object>();

					List<Posting> list = JSONArray.parseArray(
							jo.getString("rows"), Posting.class);
					Pager pager = PagerUtils.createPager(page, jo);

					map.put("list", list);
					map.put("pager", pager);
					handler.sendMessage(protocol, 256,
							map);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}

	/**
	 * Loads one post's detail by its postingsid. The id is read on the worker thread, so a null
	 * item raises a NullPointerException there, which is forwarded with code 1024.
	 */
	public static void queryPostingDetail(final Posting item, FunctionView<?> functionView, HttpListener listener) {
		functionView.setProgressBarText("正在查询帖子");
		final HttpHandler handler = getHandler(functionView, listener, className, "queryPostingDetail");
		new HandlerThread(className, "queryPostingDetail") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("getpostingsdetail").addParam("postingsid", item.getPostingsid()).post();
					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					// 以服务器返回的详情覆盖列表项中的已有字段
					JSONObject jo_old = (JSONObject) JSON.toJSON(item);
					// item is copied into the map first and the response over it, so response keys
					// win and item-only keys survive; for example, item {title:A, views:3} with
					// response {views:5} gives {title:A, views:5}.
					JSONObject jo_parent = new JSONObject();
					jo_parent.putAll(jo_old);
					jo_parent.putAll(jo);
					// The merged map becomes a new Posting, and this method leaves the caller's
					// item unchanged.
					Posting object = JSON.toJavaObject(jo_parent, Posting.class);
					handler.sendMessage(protocol, 256, object);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();

	}
	
	/**
	 * 看一下（浏览量）
	 */
	public static void read(final String id, final int type,
			FunctionView<?> functionView, HttpListener listener) {
		// Records a view of the object with the given id and type through sendview; nothing from
		// the response is used, so success sends an empty string with code 256.
		functionView.setProgressBarText("正在查询浏览量");
		final HttpHandler handler = getHandler(functionView, listener,
				className, "read");
		new HandlerThread(className, "read") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol.setMethod("sendview")
							.addParam("id", id)
							.addParam("type", type)
							.post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}

					handler.sendMessage(protocol, 256,
							"");

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}
	/**
	 * 分享帖子接口
	 */
	public static void querySharePostings(final String fid, final int type,
			final FunctionView<?> functionView, HttpListener listener) {
		// Shares a post for the current user: fid and type are sent, removeUserParam is applied,
		// and fuserid is then set from UserMethod.getUser(). A null user raises a
		// NullPointerException, which the catch below forwards with code 1024.
		final HttpHandler handler = getHandler(functionView, listener,
				className, "queryShareBusiness");
		new HandlerThread(className, "queryShareBusiness") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();
				try {
					// 向服务器发送post请求
					JSONObject jo = protocol
							.setMethod("sharepostings")
							.addParam("fid", fid)
							.addParam("type", type)
							.removeUserParam()
							.addParam("fuserid",UserMethod.getUser().getUserId()).post();

					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					final ShareShops share = JSON.toJavaObject(jo, ShareShops.class);
					// showToast touches the view, so the OK() check and the toast run on the UI
					// thread; functionView is final so that this Runnable can capture it.
					UIUtils.runOnUIThread(new Runnable(){

						@Override
						public void run() {
							if(!share.OK()){
								functionView.showToast("分享失败");
							}
							
						}});
					
					// This is sent whether or not share.OK() is true, so a failure shows only
					// through the toast.
					handler.sendMessage(protocol, 256,
							"登录成功");

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024,
							e);
				}
			}
		}.start();

	}

}
