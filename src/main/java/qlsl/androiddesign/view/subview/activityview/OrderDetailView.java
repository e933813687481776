/*
 * Shows one shopping order's details. For an order whose state is "0", it also lets the user pick
 * one of two payment options and start payment. initView fills the ShoppingDetail field from
 * util.getItem and sets up the payment choice, while initData fills the detail views from the
 * "data" intent extra instead. The chosen option is kept as 1 or 2 in the tag of the first option
 * view; doClickPay sends it to OrderService.createPayNow with this view, and showData hands a
 * returned OrderResult to PayService. The "isBusiness" extra decides whether contact means the
 * buyer or the seller.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.OrderDetailActivity;
import qlsl.androiddesign.entity.otherentity.OrderResult;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.OrderService;
import qlsl.androiddesign.http.service.subservice.PayService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class OrderDetailView extends FunctionView<OrderDetailActivity> {

    /**
     * Payment option views, with index 0 for tv_pay_ment_wx and 1 for tv_pay_ment_zfb; the array
     * is only built when the order state is "0".
     */
    private TextView[] mtvPayMent;
    /**
     * Order obtained through util.getItem in initView and used by the contact and pay handlers;
     * setOrderDetailData reads its own copy from the intent instead.
     */
    private ShoppingDetail item;
    private Utils util;

    public OrderDetailView(OrderDetailActivity activity) {
        super(activity);
        util = Utils.getInstance();
        setContentView(R.layout.activity_order_detail);
    }

	@Override
    protected void initView(View view) {
        item = (ShoppingDetail) util.getItem(activity);
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_submint_order = (Button) findViewById(R.id.btn_submint_order);
        tv_title.setText("订单详情");
        // The extra defaults to false, so an intent without it shows the contact-seller label.
        boolean isBusiness = activity.getIntent().getBooleanExtra("isBusiness", false);
        if (isBusiness) {
            ((TextView) findViewById(R.id.tv_contact)).setText("联系买家");
        } else {
            ((TextView) findViewById(R.id.tv_contact)).setText("联系卖家");
        }
        // Only for state "0", which setOrderDetailData shows as unpaid, are the submit button and
        // payment section made visible and the option array created.
        if (item.getState().equals("0")) {
            btn_submint_order.setVisibility(View.VISIBLE);
            findViewById(R.id.inc_pay_type).setVisibility(View.VISIBLE);
            mtvPayMent = new TextView[2];
            mtvPayMent[0] = (TextView) findViewById(R.id.tv_pay_ment_wx);
            mtvPayMent[1] = (TextView) findViewById(R.id.tv_pay_ment_zfb);
            // 所选支付方式统一保存在第一个选项的tag中
            if (item.getPaymentway() == 1) {
                mtvPayMent[0].setActivated(true);
                mtvPayMent[0].setTag(1);
            } else {
                mtvPayMent[1].setActivated(true);
                mtvPayMent[0].setTag(2);
            }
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
        // Only an OrderResult is handled and other arguments are ignored. Its paymentway is
        // compared as the string "1", which passes the whole order to PayService.Pay2; any other
        // value passes just getPayInfo() to PayService.Pay.
        if (t[0] instanceof OrderResult) {
            OrderResult order = (OrderResult) t[0];
            if (order.getPaymentway().equals("1")) {
                PayService.Pay2(activity, order);
            } else {
                PayService.Pay(activity, order.getPayInfo());
            }
        }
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
            case R.id.tv_pay_ment_wx:
                doClickGuideView(view);
                break;
            case R.id.tv_pay_ment_zfb:
                doClickGuideView(view);
                break;
            case R.id.tv_contact:
                doClickPhoneNumberView();
                break;
            case R.id.btn_submint_order:
                doClickPay(view);
                break;
        }
    }

    private void doClickPhoneNumberView() {
        // The same extra as in initView decides whose number to dial: the buyer number for a
        // business view, otherwise the seller mobile. An empty or null number shows a toast
        // instead of a call.
        boolean isBusiness = activity.getIntent().getBooleanExtra("isBusiness", false);
        String mobile = null;
        if (isBusiness) {
            mobile = item.getBuyerno();
            if (!TextUtils.isEmpty(mobile)) {
                ToActivityUtil.callPhoneActivity(activity, mobile);
            } else {
                showToast("买家未提供电话号码");
            }
        } else {
            mobile = item.getBusinessmobile();
            if (!TextUtils.isEmpty(mobile)) {
                ToActivityUtil.callPhoneActivity(activity, mobile);
            } else {
                showToast("卖家未提供电话号码");
            }
        }

    }

    private void doClickIconView(View view) {
    }

    private void doClickPay(View view) {
        // The tag holds 1 or 2, as set by initView or doClickGuideView. The submit button is
        // visible only for state "0", the same case that creates mtvPayMent. This view is passed
        // along with the activity, and showData is where an OrderResult is handled.
        OrderService.createPayNow(item.getOrderinfoid(), (Integer) mtvPayMent[0].getTag(), this, activity);
    }

    private void doClickGuideView(View view) {
        // Activates only the clicked option and stores its 1-based position in the first option's
        // tag, so clicking tv_pay_ment_zfb at index 1 stores 2.
        for (int index = 0; index < mtvPayMent.length; index++) {
            if (view == mtvPayMent[index]) {
                mtvPayMent[index].setActivated(true);
                mtvPayMent[0].setTag(index + 1);
            } else {
                mtvPayMent[index].setActivated(false);
            }
        }

    }

    /**
     * 设置订单详情信息
     */
    private void setOrderDetailData() {
        // This local shadows the item field and comes from the "data" extra, not from
        // util.getItem.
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
        TextView tv_orderinfono = (TextView) findViewById(R.id.tv_orderinfono);
        String name = item.getGoodsname();
        String price_new = "价格：￥" + item.getNewprice();
        String price_old = "￥" + item.getOldprice();
        String num = item.getNums();
        String state = item.getState();
        // A state other than "0" or "1" leaves tv_state with its layout text.
        if (state.equals("0")) {
            tv_state.setText("未支付");
        } else if (state.equals("1")) {
            tv_state.setText("已支付");
        }
        ImageUtils.rectOri(activity, item.getPhoto(), iv_icon);
        tv_name.setText(name);
        tv_num.setText("数量：" + num + "件");
        // Start index 3 is just past the three-character label 价格：, so the range runs from ￥ to
        // the end. For a new price of 99 the text is 价格：￥99, its length is 6, and the range is 3
        // to 6.
        TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, activity.getResources().getColor(R.color.half_red));
        tv_price_src.setText(price_old);
        TextSizeUtils.setTextCenterLine(tv_price_src);
        tv_total_num.setText("共" + num + "件商品 ");
        tv_total_price.setText("合计：" + item.getPrice() + "元");
        tv_username.setText(item.getConsigneename());
        tv_phone.setText(item.getConsigneemobile());
        tv_address.setText(item.getConsigneeaddress());
        tv_time.setText("下单时间：" + TimeFormatUtils.format(item.getTime()));
        tv_orderinfono.setText("订单编号：" + item.getOrderinfono());
    }


}
