/*
 * Submits an order review: the order id, integer level and text content are set on a
 * sendordercomment request, and the given files are uploaded with it through uploadFilesUnchecked.
 */
package qlsl.androiddesign.http.service.subservice;

import java.io.File;
import java.util.List;

import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.listener.OnUploadFileListener;

/**
 * 评价订单Service
 * 
 */
public class EvaluateService extends BaseService {

	private static String className = getClassName(EvaluateService.class);

	/**
	 * 评价订单接口
	 */
	public static void createSendordercomment(String orderid, int level, String content, List<File> files, OnUploadFileListener listener) {
		// No thread or handler is created here, so the OnUploadFileListener is the only
		// caller-supplied channel for the outcome; null is passed as the second upload argument.
		new HttpProtocol().setMethod("sendordercomment")
		.addParam("level", level).addParam("content", content).addParam("orderid",orderid).uploadFilesUnchecked(files, null, listener);
		
	}

}
