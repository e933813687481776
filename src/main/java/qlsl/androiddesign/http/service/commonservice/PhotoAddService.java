/*
 * Uploads one image, given as a base64 string, to the server's "uploadimg" method on a background
 * thread and reports the returned image URL to the calling view's listener. upLoadImg sends the
 * URL alone as a string. upLoadImg2 sends a map that pairs the URL with a caller-supplied
 * position. Both return early when isDataInvalid flags the response, and both send any exception
 * with code 1024.
 */
package qlsl.androiddesign.http.service.commonservice;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * Function:添加照片接口
 */

public class PhotoAddService extends BaseService {

    private static String className = BaseService.getClassName(PhotoAddService.class);

    /**
     * 上传图片
     * @param base64  图片base64字符串
     * @param functionView  调用该方法的view
     * @param listener view与service之间的数据传递监听
     */
    public static void upLoadImg(String base64, FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler = getHandler(functionView, listener, className, "upLoadImg");
        new HandlerThread(className, "upLoadImg"){
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject jo = protocol.setMethod("uploadimg")
                            .addParam("stringbase64", base64)
                            .post();

                    if(isDataInvalid(jo, handler, protocol)){
                        return;
                    }
                    // Appending "" makes the value a String even when "imgurl" is absent, in which
                    // case Java string concatenation yields the text "null".
                    handler.sendMessage(protocol, 256, jo.getString("imgurl")+"");
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
    /**
     * Performs the same upload as upLoadImg, under the same "upLoadImg" tag. The reply also
     * carries the position given here, so the listener can tell which image it belongs to.
     */
    public static void upLoadImg2(int position,String base64, FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler = getHandler(functionView, listener, className, "upLoadImg");
        new HandlerThread(className, "upLoadImg"){
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();

                try {
                    JSONObject jo = protocol.setMethod("uploadimg")
                            .addParam("stringbase64", base64)
                            .post();

                    if(isDataInvalid(jo, handler, protocol)){
                        return;
                    }
                    // The map keys are "img" for the URL and "position" for the index. Here the
                    // URL is stored without the "" concatenation used in upLoadImg.
                    HashMap<String,Object>map=new HashMap<>();
                    map.put("img",jo.getString("imgurl"));
                    map.put("position",position);
                    handler.sendMessage(protocol, 256, map);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
