/*
 * Loads the supplier goods-type list by posting getsuppliergoodstypelist without parameters. The
 * handler is built from the view and listener on the caller's thread, and a fresh HandlerThread
 * named after this class and method then performs the request. A response that passes
 * isDataInvalid is converted to a plain Object with JSON.toJavaObject and delivered with code 256,
 * and any exception is delivered with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 首页Service
 * 
 */
public class HomeService extends BaseService{

	private static String className = getClassName(HomeService.class);

	/**
	 * 获取供货商供应商品类型列表
	 */
	public static void getVersionInfo(FunctionView<?> functionView, HttpListener listener) {
		final HttpHandler handler = getHandler(functionView, listener,
				className, "getVersionInfo");
		
		new HandlerThread(className, "getVersionInfo") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();

				// 向服务器发送post请求
				try {
					JSONObject jo = protocol.setMethod("getsuppliergoodstypelist")
							.post();
					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					Object object = JSON.toJavaObject(jo, Object.class);
					handler.sendMessage(protocol, 256, object);

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();

	}
	
	


}
