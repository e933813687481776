/*
 * Shows a shopping order's details read-only, using the same layout as the payable detail screen
 * but with no payment controls or order number. Each method that needs the order reads it again
 * from the "data" intent extra instead of keeping a field. The "isBusiness" extra decides whether
 * the contact view calls the buyer or the seller, and tapping the product icon opens
 * ShoppingDetailActivity for that order.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;

public class OrderDetailView2 extends FunctionView<OrderDetailActivity>{

	public OrderDetailView2(OrderDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	protected void initView(View view) {
        setTitle("订单详情");

		// A missing extra means false, so the label defaults to contacting the seller.
		boolean isBusiness = activity.getIntent().getBooleanExtra("isBusiness", false);
			if (isBusiness) {
				((TextView) findViewById(R.id.tv_contact)).setText("联系买家");
			}else {
				((TextView) findViewById(R.id.tv_contact)).setText("联系卖家");
			}
	}

	@Override
	protected void initData() {
		setOrderDetailData();
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public <T> void showData(T... t) {
		
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_icon:
			doClickIconView(view);
			break;
		case R.id.tv_contact:
			doClickPhoneNumberView();
			break;
		}
	}

	private void doClickPhoneNumberView() {
		// The order is read from the intent on each tap. With isBusiness the buyer number is
		// dialed, otherwise the seller mobile; an empty or null number shows a toast naming the
		// side that gave none.
		ShoppingDetail item = (ShoppingDetail) activity.getIntent().getSerializableExtra("data");
		boolean isBusiness = activity.getIntent().getBooleanExtra("isBusiness", false);
		String mobile = null;
		if (isBusiness) {
			mobile = item.getBuyerno();
			if (!TextUtils.isEmpty(mobile)) {
				ToActivityUtil.callPhoneActivity(activity, mobile);
			}else {
				showToast("买家未提供电话号码");
			}
		}else {
			mobile = item.getBusinessmobile();
			if (!TextUtils.isEmpty(mobile)) {
				ToActivityUtil.callPhoneActivity(activity, mobile);
			}else {
				showToast("卖家未提供电话号码");
			}
		}

	}

	private void doClickIconView(View view) {
        ShoppingDetail item = (ShoppingDetail) activity.getIntent().getSerializableExtra("data");
        // Passes the same ShoppingDetail read from "data" on to ShoppingDetailActivity through the
        // base class startActivity.
        startActivity(item, ShoppingDetailActivity.class);
	}
	
	/**
	 * 设置订单详情信息
	 */
	private void setOrderDetailData(){
		ShoppingDetail item = (ShoppingDetail) activity.getIntent().getSerializableExtra("data");
		ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_num = (TextView) findViewById(R.id.tv_num);
		TextView tv_price_sell = (TextView) findViewById(R.id.tv_price_sell);
		TextView tv_price_src = (TextView) findViewById(R.id.tv_price_src);
		TextView tv_state = (TextView) findViewById(R.id.tv_state);
		TextView tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		TextView tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		TextView tv_username = (TextView) findViewById(R.id.tv_username);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		String name = item.getGoodsname();
		String price_new = "价格：￥" + item.getNewprice();
		String price_old = "￥" + item.getOldprice();
		String num = item.getNums();
		String state = item.getState();
		// Only "0" (unpaid) and "1" (paid) set text; any other state keeps the layout text.
		if (state.equals("0")) {
			tv_state.setText("未支付");
		} else if (state.equals("1")) {
			tv_state.setText("已支付");
		}
		ImageUtils.rectOri(activity,item.getPhoto(), iv_icon);
		tv_name.setText(name);
		tv_num.setText("数量：" + num + "件");
		// Index 3 skips the label 价格：, so the range passed covers ￥ and the price. For a price of
		// 12.5 the text 价格：￥12.5 has length 8 and the range is 3 to 8.
		TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14,
				activity.getResources().getColor(R.color.half_red));
		tv_price_src.setText(price_old);
		TextSizeUtils.setTextCenterLine(tv_price_src);
		tv_total_num.setText("共" + num + "件商品 ");
		tv_total_price.setText("合计："+item.getPrice()+"元");
		tv_username.setText(item.getConsigneename());
		tv_phone.setText(item.getConsigneemobile());
		tv_address.setText(item.getConsigneeaddress());
		// Unlike OrderDetailView, no order number is set here, so tv_orderinfono keeps its layout
		// text.
		tv_time.setText("下单时间："+TimeFormatUtils.format(item.getTime()));

	}

}
