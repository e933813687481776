/*
 * Requests the supplier goods-type list through getsuppliergoodstypelist, sending no parameters of
 * its own. The work is submitted to the ThreadManager pool keyed by this class name and the method
 * name, and the handler is obtained on the calling thread before submission. If isDataInvalid
 * accepts the response, it becomes a plain Object via JSON.toJavaObject and is sent with code 256;
 * exceptions are printed and sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class Copy2Service extends BaseService{

	private static String className = getClassName(Copy2Service.class);

	/**
	 * 获取供货商供应商品类型列表
	 */
	public static void getVersionInfo(FunctionView<?> functionView, HttpListener listener) {
		final HttpHandler handler = getHandler(functionView, listener,
				className, "getVersionInfo");
		
		ThreadManager.getThreadPool(className, "getVersionInfo").execute(new Runnable() {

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
		});
		

	}
	
	


}
