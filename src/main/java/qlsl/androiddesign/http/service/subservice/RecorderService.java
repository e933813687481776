/*
 * Fetches the coshingloglist records on a thread taken from ThreadManager's pool. It parses the
 * "rows" array into JiFen objects and hands the handler a map holding "list" and "pager".
 * Exceptions, including parse failures, are sent with code 1024.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.JiFen;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.ThreadManager;
import qlsl.androiddesign.view.baseview.FunctionView;

public class RecorderService extends BaseService {

    private static String className=getClassName(RecorderService.class);

    /**
     * page is not sent with the request. It only goes to PagerUtils.createPager together with the
     * response, so the posted request carries no paging parameters.
     */
    public static void queryRecorder(final int page, FunctionView<?> functionView,final  HttpListener listener){
        final HttpHandler handler=getHandler(functionView,listener,className,"queryRecorder");
        ThreadManager.getThreadPool(className,"queryRecorder").execute(new Runnable() {
            @Override
            public void run() {
                HttpProtocol protocol=new HttpProtocol();
                try {
                    JSONObject jo=protocol.setMethod("coshingloglist").post();
                    if (isDataInvalid(jo,handler,protocol))return;
                    // The payload is a map with "list" for the parsed rows and "pager" for paging
                    // state, the same shape the other paged services here send.
                    HashMap<String,Object> map=new HashMap<>();
                    List<JiFen> list= JSONArray.parseArray(jo.getString("rows"),JiFen.class);
                    Pager pager= PagerUtils.createPager(page,jo);
                    map.put("list",list);
                    map.put("pager",pager);
                    handler.sendMessage(protocol, 256,map);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol,1024,e);
                }
            }
        });
    }
}
