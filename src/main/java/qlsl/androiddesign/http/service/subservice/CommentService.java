/*
 * Posts a quick review to the server on a new HandlerThread and reports the outcome to an
 * HttpHandler made from the given view and listener. The id, comment text and float star level are
 * sent as parameters of sendquicklypaircomment. A valid response sends a fixed success text with
 * code 256, an invalid one stops the worker before that, and any exception is forwarded with code
 * 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 点评Service
 * 
 */
public class CommentService extends BaseService{

	private static String className = getClassName(CommentService.class);

	/**
	 * 点评接口
	 */
	public static void quicklyPaircomment(final String id, final String comment, final float starlevel,
			FunctionView<?> functionView, HttpListener listener) {
		final HttpHandler handler = getHandler(functionView, listener,
				className, "quicklyPaircomment");
		new HandlerThread(className, "quicklyPaircomment") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();

				// 向服务器发送post请求
				try {
					JSONObject jo = protocol.setMethod("sendquicklypaircomment")
							.addParam("id", id).addParam("comment", comment).addParam("starlevel", starlevel).post();
					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					handler.sendMessage(protocol, 256, "点评成功");

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();

	}
	
	


}
