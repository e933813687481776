/*
 * Wraps the server's used-car, brand, model, machine-type and collection calls. Each public method
 * sets up an HttpHandler for the caller and starts a HandlerThread. Inside run() it posts one
 * HttpProtocol request, checks it with isDataInvalid, then sends code 256 with a parsed payload or
 * code 1024 with any caught exception; the method itself returns before the reply arrives. Paged
 * lists go out as a map holding list and pager. The uncollect and delete calls instead show a
 * toast on the UI thread and reload page 1 of a list, so they chain into queryCollectCarList and
 * queryUsedCarList.
 */
package qlsl.androiddesign.http.service.subservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.entity.otherentity.CarModel;
import qlsl.androiddesign.entity.otherentity.FileType;
import qlsl.androiddesign.entity.otherentity.Machine;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.HttpListener;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.PagerUtils;
import qlsl.androiddesign.util.runfeng.UIUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarService extends BaseService {
    /**
     * Shared tag passed, together with the method name, to every handler and thread in this class.
     */
    private static String className = getClassName(CarService.class);

    /**
     * Filtered query: sends brands, province and type with condition 0, uses
     * getHandlerWithoutShowing, and sets no progress text, unlike the page-only overload below.
     * The filters go out as given; nothing here checks them for null or empty.
     */
    public static void queryUsedCarList(final String brands, final String province,
                                        final String type, final int page, FunctionView<?> functionView,
                                        HttpListener listener) {
        final HttpHandler handler = getHandlerWithoutShowing(functionView, listener,
                className, "queryUsedCarList");
        // Everything from the request to the handler message runs on this thread; the caller's
        // parameters are read from the captured finals.
        new HandlerThread(className, "queryUsedCarList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("usedcarlist")
                            .addParam("brands", brands)
                            .addParam("province", province)
                            .addParam("type", type)
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .addParam("condition", 0)
                            .post();
                    // Parsing and the pager happen only when isDataInvalid returns false;
                    // exceptions from the request or from parsing both land in the catch and go
                    // out as code 1024.
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<CarDetail> list = JSONArray.parseArray(
                                jo.getString("rows"), CarDetail.class);
                        // createPager receives the requested page and the whole reply, so the
                        // paging state comes from the same response as the rows.
                        Pager pager = PagerUtils.createPager(page, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Page-only overload: sends condition 1 and no filters, and uses getHandler, so the two
     * overloads also differ in handler kind. It is also the reload used after a delete in
     * DeleteDelusedcar.
     */
    public static void queryUsedCarList(final int page, final FunctionView<?> functionView,
                                        final HttpListener listener) {
        // The progress text is set on the calling thread, before getHandler is called and before
        // the request thread starts.
        functionView.setProgressBarText("正在查询二手车");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryUsedCarList");
        new HandlerThread(className, "queryUsedCarList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("usedcarlist")
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .addParam("condition", 1)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<CarDetail> list = JSONArray.parseArray(
                                jo.getString("rows"), CarDetail.class);
                        Pager pager = PagerUtils.createPager(page, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Loads the photos of one used car; the reply's rows are sent as a bare list of FileType with
     * no pager. No progress text is set before the handler is created.
     */
    public static void queryUsedCarPhotoList(final String usedcarid,
                                             FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryUsedCarPhotoList");
        new HandlerThread(className, "queryUsedCarPhotoList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("usedcarphotos")
                            .addParam("usedcarid", usedcarid)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        List<FileType> list = JSONArray.parseArray(
                                jo.getString("rows"), FileType.class);
                        handler.sendMessage(protocol, 256, list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Marks a used car as collected. Like queryUsedCarPhotoList, it sets no progress text. On
     * success the payload is the fixed text 收藏成功, not data from the reply.
     */
    public static void storeUsedCar(final String usedcarid,
                                    FunctionView<?> functionView, HttpListener listener) {
        final HttpHandler handler = getHandler(functionView, listener,
                className, "storeUsedCar");
        new HandlerThread(className, "storeUsedCar") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("collectusedcar")
                            .addParam("usedcarid", usedcarid)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // Nothing from the reply body is read on success; only isDataInvalid
                        // inspects it.
                        handler.sendMessage(protocol, 256, "收藏成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Removes a collection entry by collectid, not by usedcarid.
     */
    public static void uncollectUsedCar(final String collectid,
                                        final FunctionView<?> functionView, final HttpListener listener) {
        functionView.setProgressBarText("正在取消收藏");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "uncollectUsedCar");
        new HandlerThread(className, "uncollectUsedCar") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("cancelcollectusedcar")
                            .addParam("collectid", collectid)
                            .post();
                    // On success no result goes through the handler. The toast and the reload of
                    // page 1 of the collection list run on the UI thread instead.
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // The UI-thread hop goes through functionView.activity.runOnUiThread,
                        // whereas DeleteDelusedcar goes through UIUtils.runOnUIThread.
                        functionView.activity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        functionView.showToast("取消收藏成功");
                                        // The reload passes the same listener, so its result
                                        // reaches the same receiver that asked for the uncollect.
                                        queryCollectCarList(1, functionView, listener);
                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Sends the brand rows as a plain list in server order, with no initials and no pager; compare
     * queryBrand.
     */
    public static void queryBrandList(FunctionView<?> functionView, HttpListener listener) {
        functionView.setProgressBarText("正在查询品牌");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryBrandList");
        new HandlerThread(className, "queryBrandList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getbrandslist")
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        List<CarBrand> list = JSONArray.parseArray(
                                jo.getString("rows"), CarBrand.class);
                        handler.sendMessage(protocol, 256, list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Fetches the same getbrandslist data as queryBrandList but sends a map, and fills each
     * brand's initials before sorting. It reuses the queryBrandList tag for the handler and the
     * thread.
     */
    public static void queryBrand(FunctionView<?> functionView, HttpListener listener) {
        functionView.setProgressBarText("正在查询品牌");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryBrandList");
        new HandlerThread(className, "queryBrandList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getbrandslist")
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<CarBrand> list = JSONArray.parseArray(
                                jo.getString("rows"), CarBrand.class);
                        // The brand request is not paged, so the pager is built as page 1.
                        Pager pager = PagerUtils.createPager(1, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        // Initials come from the first character of each name. A Chinese character
                        // yields pinyin readings such as bao3 for 宝, and the first letter of the
                        // first reading is uppercased, giving B. A character with no reading, such
                        // as the b of bmw, is kept as is and stays lowercase b. An empty or null
                        // name throws here, and the whole call ends in code 1024.
                        for (CarBrand brand : list) {
                            String sortString = brand.getName();
                            String[] pingyin = PinyinHelper.toHanyuPinyinStringArray(sortString.charAt(0));
                            if (pingyin != null) {
                                // pingyin[0].charAt(0) is the first letter of the first reading,
                                // so a character with several readings uses only its first;
                                // uppercasing is applied only on this branch.
                                String currentLetter = String.valueOf(pingyin[0].charAt(0));
                                brand.setInitials(currentLetter.toUpperCase());
                            } else {
                                brand.setInitials(String.valueOf(sortString.charAt(0)));
                            }
                        }
                        // Sorting after the put still works: the map holds the same list object,
                        // so the sorted order is what gets sent. The order comes from CarBrand's
                        // own comparison.
                        Collections.sort(list);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Loads the models under one brand id, passed as fbrandsid; rows become CarModel and the pager
     * is fixed at page 1.
     */
    public static void queryModelList(final String fbrandsid,
                                      FunctionView<?> functionView, HttpListener listener) {
        functionView.setProgressBarText("正在查询型号");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryModelList");
        new HandlerThread(className, "queryModelList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getmodelnolist")
                            .addParam("fbrandsid", fbrandsid)
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<CarModel> list = JSONArray.parseArray(
                                jo.getString("rows"), CarModel.class);
                        Pager pager = PagerUtils.createPager(1, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Loads one page of the user's collected used cars. It is also the reload that
     * uncollectUsedCar triggers, with page 1.
     */
    public static void queryCollectCarList(final int page, final FunctionView<?> functionView,
                                           final HttpListener listener) {
        functionView.setProgressBarText("正在查询二手车");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryCollectCarList");
        new HandlerThread(className, "queryCollectCarList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    // Unlike usedcarlist, this request sends no condition or filter parameters.
                    JSONObject jo = protocol.setMethod("usedcarcollectlist")
                            .addParam("pageindex", page)
                            .addParam("pagesize", PagerUtils.PAGE_SIZE)
                            .post();
                    // The raw reply is logged before validation, so invalid replies are logged
                    // too.
                    Log.e("CarService", jo);
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<CarDetail> list = JSONArray.parseArray(
                                jo.getString("rows"), CarDetail.class);
                        Pager pager = PagerUtils.createPager(page, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Loads the machine-type list with no parameters; like the brand and model lists, its pager is
     * built for page 1.
     */
    public static void queryMachineList(FunctionView<?> functionView, HttpListener listener) {
        functionView.setProgressBarText("正在查询机型");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "queryMachineList");
        new HandlerThread(className, "queryMachineList") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("getmachineversionlist")
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        List<Machine> list = JSONArray.parseArray(
                                jo.getString("rows"), Machine.class);
                        Pager pager = PagerUtils.createPager(1, jo);
                        map.put("list", list);
                        map.put("pager", pager);
                        handler.sendMessage(protocol, 256, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }

    /**
     * Deletes one used car by id for the current user. Success is reported only by the toast and
     * the reload, never by a handler message.
     */
    public static void DeleteDelusedcar(final String id, final FunctionView<?> functionView,
                                        final HttpListener listener) {
        functionView.setProgressBarText("正在删除");
        final HttpHandler handler = getHandler(functionView, listener,
                className, "DeleteDelusedcar");
        new HandlerThread(className, "DeleteDelusedcar") {
            @Override
            public void run() {
                HttpProtocol protocol = new HttpProtocol();
                try {
                    JSONObject jo = protocol.setMethod("delusedcar")
                            .removeUserParam()
                            .addParam("id", id)
                            .addParam("fuserid", UserMethod.getUser().getUserId())
                            .post();
                    if (!isDataInvalid(jo, handler, protocol)) {
                        // The toast and the reload of page 1 of the page-only used-car list are
                        // posted through UIUtils.runOnUIThread.
                        UIUtils.runOnUIThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        functionView.showToast("删除成功");
                                        // The reload uses functionView.activity as the
                                        // listener, not the listener argument of this call.
                                        queryUsedCarList(1, functionView,
                                                functionView.activity);
                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(protocol, 1024, e);
                }
            }
        }.start();
    }
}
