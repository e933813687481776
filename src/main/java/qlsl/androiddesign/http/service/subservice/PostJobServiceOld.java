/*
 * Sends job-advertisement forms to the server: one method creates an advertisement and the other
 * edits one. Each method reads an ordered list of maps and sends each row's "value" under the key
 * at the same index of a fixed key array. Row 1 is split into province and city. The method then
 * adds type (and id when editing), posts, and reports to the HttpHandler from getHandler. Both
 * methods use the static className with their own method name for the handler and the
 * HandlerThread.
 */
package qlsl.androiddesign.http.service.subservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.view.baseview.FunctionView;

public class PostJobServiceOld extends BaseService {

    /**
     * Resolved once from the class. It is passed with each method name to getHandler and to
     * HandlerThread.
     */
    private static String className=getClassName(PostJobServiceOld.class);

    /**
     * Rows are read by position: row i fills keys[i], so the list order must follow the key array.
     * A list longer than seven rows makes keys[i] throw ArrayIndexOutOfBoundsException, which the
     * catch reports to the handler with code 1024.
     */
    public static void insertAdvertises(final String type,final List<HashMap<String,Object>> list, FunctionView<?> functionView, HttpListener listener){
        // Obtained on the calling thread before the thread starts, and captured as final by run,
        // so both results and exceptions from run go to this handler.
        final HttpHandler handler=getHandler(functionView,listener,className,"insertAdvertises");
        new HandlerThread(className,"insertAdvertises"){
            @Override
            public void run() {
                HttpProtocol protocol=new HttpProtocol();
                protocol.setMethod("sendadvertises");
                try {
                    // Index 0 is sent as title, 2 as drivertime, 3 as pay, and so on up to 6 as
                    // mobile.
                    String[] keys=new String[]{"title","province","drivertime","pay","workhistory","remark","mobile"};
                    for (int i=0;i<list.size();i++){
                        HashMap<String,Object> map=list.get(i);
                        // Row 1 holds the region as space-separated text. The first part is the
                        // province. The city is taken from the second part when there are two
                        // or more parts, so "A B C" and "A B" send city B, while "A" sends
                        // Constant.city.
                        if (i==1) {
                            // A null value throws NullPointerException and a non-String value
                            // throws ClassCastException. Both are caught below and sent with code
                            // 1024.
                            String[] splits = ((String) map.get("value")).split(" ");
                            String pro = splits[0];
                            String city = "";
                            if (splits.length > 1) {
                                city = splits[1];
                            }
                            protocol.addParam("province", pro);
                            protocol.addParam("city", TextUtils.isEmpty(city) ? Constant.city : city);
                        }else {
                            protocol.addParam(keys[i],map.get("value"));
                        }
                    }
                    // Added after the loop, so type is sent exactly once, whatever the list
                    // length.
                    protocol.addParam("type",type);
                    JSONObject jo=protocol.post();
                    // When isDataInvalid returns true, this method returns and sends no success
                    // message of its own.
                    if (isDataInvalid(jo,handler,protocol))return;
                    handler.sendMessage(protocol, 256,"发布成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from casting, key lookup, posting or checking, is forwarded
                    // with the exception object itself as the payload.
                    handler.sendMessage(protocol,1024,e);
                }
            }
        }.start();
    }

    /**
     * Follows the same flow as insertAdvertises but posts editadvertises with a nine-entry key
     * array. Indices 0 to 4 map the same way in both methods, and from index 5 they differ: here
     * index 5 is ability rather than remark. A list built for one method therefore sends different
     * keys if passed to the other.
     */
    public static void UpdateEditadvertises(final String id,final String type,final List<HashMap<String,Object>> list, FunctionView<?> functionView, HttpListener listener){
        final HttpHandler handler=getHandler(functionView,listener,className,"UpdateEditadvertises");
        new HandlerThread(className,"UpdateEditadvertises"){
            @Override
            public void run() {
                HttpProtocol protocol=new HttpProtocol();
                protocol.setMethod("editadvertises");
                try {
                    String[] keys=new String[]{"title","province","drivertime","pay","workhistory","ability","playdirection","welfare","mobile"};
                    for (int i=0;i<list.size();i++){
                        HashMap<String,Object> map=list.get(i);
                        if (i==1) {
                            String[] splits = ((String) map.get("value")).split(" ");
                            String pro = splits[0];
                            String city = "";
                            if (splits.length > 1) {
                                city = splits[1];
                            }
                            protocol.addParam("province", pro);
                            protocol.addParam("city", TextUtils.isEmpty(city) ? Constant.city : city);
                        }else {
                            protocol.addParam(keys[i],map.get("value"));
                        }
                    }
                    protocol.addParam("type",type);
                    // Like type, id is added outside the loop, so it does not depend on the number
                    // of rows.
                    protocol.addParam("id",id);
                    JSONObject jo=protocol.post();
                    // Logs the raw response and the sent parameters before validation, so both
                    // appear even when the response is rejected.
                    Log.e("zcj",jo);
                    Log.e("zcj",protocol.getParams());
                    if (isDataInvalid(jo,handler,protocol))return;
                    handler.sendMessage(protocol, 256,"修改成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol,1024,e);
                }
            }
        }.start();
    }
}
