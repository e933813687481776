/*
 * Deletes one uploaded photo on a background HandlerThread, choosing the server method from type
 * and sending the photo id with the current user's id as fuserid. A valid response yields an empty
 * string with code 256. Exceptions, including a NullPointerException from a null current user, go
 * to the handler with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONObject;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 图片Service
 * 
 */
public class ImageService extends BaseService {

	private static String className = getClassName(ImageService.class);

	/**
	 * 删除图片
	 */
	public static void deleteImage(final int type, final String photoid, FunctionView<?> functionView, HttpListener listener) {
		final HttpHandler handler = getHandler(functionView, listener, className, "deleteImage");
		new HandlerThread(className, "deleteImage") {

			@Override
			public void run() {
				HttpProtocol protocol = new HttpProtocol();

				// 向服务器发送post请求
				try {
					String method;
					// Only type 0 selects delusedcarphoto; any other value, such as 1 or -1,
					// selects delgoodsphoto.
					if(type==0){
						method = "delusedcarphoto";
					}else{
						method = "delgoodsphoto";
					}
					JSONObject jo = protocol.setMethod(method).addParam("photoid", photoid).addParam("fuserid", UserMethod.getUser().getUserId()).post();
					if (isDataInvalid(jo, handler, protocol)) {
						return;
					}
					handler.sendMessage(protocol, 256, "");

				} catch (final Exception e) {
					e.printStackTrace();
					handler.sendMessage(protocol, 1024, e);
				}
			}
		}.start();

	}

}
