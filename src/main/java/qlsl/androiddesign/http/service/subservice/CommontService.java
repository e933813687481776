/*
 * Fetches the supplier goods-type list by posting getsuppliergoodstypelist with no parameters. The
 * request runs as a Runnable on the pool that ThreadManager returns for this class and method
 * name, not on a dedicated thread. A valid response is converted with JSON.toJavaObject into a
 * plain Object and sent with code 256, while any exception, including one from that conversion,
 * goes to the handler with code 1024.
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

/**
 * 点评Service
 * 
 */
public class CommontService extends BaseService{

	private static String className = getClassName(CommontService.class);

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
