/*
 * Reuses the order screen to exchange goods. initData hides the address sections, both payment
 * rows, a rules block and a divider. It then reads the goods list, total price and goods id from a
 * FragmentArgs stored under goumainBundle in the intent extras. requestData caches the consignee
 * details, then posts a cashing request on a HandlerThread. The reply is parsed into the inherited
 * mOrderResult and ends either in a toast followed by finish or in an error toast.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.prinefen.wj.R;

import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.OrderResult;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.UIUtils;

public class ExChangeOrderActivity extends OrderActivity implements View.OnClickListener {

	/**
	 * Looked up in initData only to be hidden; they stay bound so later code can reach them.
	 */
	protected LinearLayout is_address;
	protected LinearLayout is_address2;
	protected LinearLayout is_address3;
	protected LinearLayout ll_pay_ment_zfb;
	protected LinearLayout ll_pay_ment_wx;
	protected LinearLayout wb_guize;
	protected View inc_devider_view;
	/**
	 * Filled from the intent extras in initData and sent as goodsinfoid; null if the activity
	 * started without extras.
	 */
	protected String goodsid;
	protected String totalprice;

	@Override
	protected void initData() {
		is_address = (LinearLayout) findViewById(R.id.is_address);
		is_address.setVisibility(View.GONE);
		is_address2 = (LinearLayout) findViewById(R.id.is_address2);
		is_address2.setVisibility(View.GONE);
		is_address3 = (LinearLayout) findViewById(R.id.is_address3);
		is_address3.setVisibility(View.GONE);
		ll_pay_ment_zfb = (LinearLayout) findViewById(R.id.ll_pay_ment_zfb);
		ll_pay_ment_zfb.setVisibility(View.GONE);
		ll_pay_ment_wx = (LinearLayout) findViewById(R.id.ll_pay_ment_wx);
		ll_pay_ment_wx.setVisibility(View.GONE);
		wb_guize = (LinearLayout) findViewById(R.id.wb_guize);
		wb_guize.setVisibility(View.GONE);
		inc_devider_view = findViewById(R.id.inc_devider_view);
		inc_devider_view.setVisibility(View.GONE);
		// Without extras the three values keep their earlier content, and requestData sends those.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			FragmentArgs args = (FragmentArgs) bundle.getSerializable("goumainBundle");
			goodslist = (String) args.get("goodslist");
			totalprice = (String) args.get("totalprice");
			goodsid = (String) args.get("goodsid");
		}
	}

	@Override
	public void requestData(View view) {
		cacheConsigneeInfo(); // as OrderActivity does: the typed consignee details are read from what it keeps
		// The request runs on this thread, so post blocks here rather than on the UI thread.
		new HandlerThread("ww", "subOrder") {
			@Override
			public void run() {
				// The quantity is always 1 and totalprice goes out as totalpoints. Consignee
				// fields come from the inherited getters, which read what cacheConsigneeInfo
				// stored just before.
				JSONObject jo = new HttpProtocol().setMethod("cashing").addParam("goodslist", goodslist)
						.addParam("consigneeaddress", getDeatilAddress()).addParam("consigneearea", getConsigneearea())
						.addParam("consigneecity", consigneecity()).addParam("goodsinfoid", goodsid)
						.addParam("nums", "1").addParam("totalpoints", totalprice)
						.addParam("consigneeprovince", consigneeprovince()).addParam("consigneemobile", phoneNumber())
						.addParam("consigneename", getUserName()).post();
				mOrderResult = AbJsonUtil.fromJson(jo.toJSONString(), OrderResult.class);
				// Success requires an OK result. Otherwise the error
				// code decides the message.
				if (mOrderResult.OK()) {
					// The toast and finish are posted to the UI thread because this code runs on
					// the background thread.
					UIUtils.runOnUIThread(new Runnable() {
						@Override
						public void run() {
							showToast("兑换成功");
							finish();
						}
					});
				} else if (mOrderResult.getErrorCode().equals("40002")) {
					// The error paths use showAsynToast from this thread and leave the screen
					// open, so the user can submit again.
					showAsynToast("挖币不够");
				} else {
					showAsynToast("提交订单失败，请重新提交");
				}
			}
		}.start();
	}

}
