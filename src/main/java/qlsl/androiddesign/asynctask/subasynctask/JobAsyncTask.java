/*
 * Fetches one page of recruitment or job-seeking ads on a background thread. The parsed page goes
 * to an HttpHandler as a map holding list, city and pager. The request sends type, page index,
 * city and the fixed page size, without user parameters. Cancellation is checked after the reply
 * and before each send, so a cancelled task posts nothing.
 */
package qlsl.androiddesign.asynctask.subasynctask;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.handler.subhandler.HttpHandler;
import qlsl.androiddesign.http.service.baseservice.BaseService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.util.commonutil.PagerUtils;

/**
 * 可取消的招聘求职列表查询,结果同JobService.queryJobList
 */
public class JobAsyncTask extends AsyncTask<Void, Void, Void> {

	private String type;

	private int pageindex;

	private String city;

	private HttpHandler handler;

	public JobAsyncTask(String type, int pageindex, String city, HttpHandler handler) {
		this.type = type;
		this.pageindex = pageindex;
		this.city = city;
		this.handler = handler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpProtocol protocol = new HttpProtocol();
		try {
			JSONObject object = protocol.setMethod("getadvertiseslist").addParam("type", type)
					.addParam("pageindex", pageindex).addParam("city", city)
					.addParam("pagesize", PagerUtils.PAGE_SIZE).removeUserParam().post();
			// The post blocks, so cancellation is checked once it returns. isDataInvalid receives
			// the handler and protocol, and when it reports the reply unusable the task stops here
			// without sending a map.
			if (isCancelled() || BaseService.isDataInvalid(object, handler, protocol)) {
				return null;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each element of rows becomes a RecruitJob, whose own rows key fills its comment
			// list.
			List<RecruitJob> list = JSONArray.parseArray(object.getString("rows"), RecruitJob.class);
			// The pager is built from the requested pageindex together with the reply.
			Pager pager = PagerUtils.createPager(pageindex, object);
			map.put("list", list);
			// The queried city travels with the page, so the receiver gets the city this page was
			// fetched for.
			map.put("city", city);
			map.put("pager", pager);
			// Checked again because parsing ran after the first check.
			if (!isCancelled()) {
				handler.sendMessage(protocol, 256, map);
			}
		} catch (Exception e) {
			// Any exception, including one raised while parsing, is logged and then sent with code
			// 1024 unless the task was cancelled.
			e.printStackTrace();
			if (!isCancelled()) {
				handler.sendMessage(protocol, 1024, e);
			}
		}
		// Results travel only through the handler; onPostExecute receives null.
		return null;
	}
}
