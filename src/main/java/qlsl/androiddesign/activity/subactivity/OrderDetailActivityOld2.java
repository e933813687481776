/*
 * Order detail screen with an optional payment step. The item field, taken from Utils, decides
 * whether the order is unpaid (state "0"); only unpaid orders show the two payment-method views
 * and the pay button. The displayed fields instead come from the intent's "data" extra. The
 * contact button dials the buyer or the seller depending on the isBusiness extra, and pay hands
 * the item's payInfo to PayService. The PayDemoActivity overrides return the item's price and its
 * order number, with a time-plus-random id as the fallback.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.prinefen.wj.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.PayService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.commonutil.TimeFormatUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.Utils;

/**
 * 订单详情页
 */
public class OrderDetailActivityOld2 extends PayDemoActivity {
    /**
     * Created only for unpaid orders: index 0 is the wx view and index 1 the zfb view. Index 0's
     * tag holds the chosen index plus one.
     */
    private TextView[] mtvPayMent;
    private ShoppingDetail item;
    private Utils util = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        initData();
        initListener();
    }

    /**
     * 视图的处理
     */
    private void initView() {
        // This field serves the state check, contact, pay and the overrides; setOrderDetailData
        // reads its own copy from the intent.
        item = (ShoppingDetail) util.getItem(this);
        View view = findViewById(R.id.btn_right);
        view.setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_submint_order = (Button) findViewById(R.id.btn_submint_order);
        tv_title.setText("订单详情");
        // A missing extra counts as false, so the seller label is shown.
        boolean isBusiness = getIntent().getBooleanExtra("isBusiness",false);
        if(isBusiness){
            ((TextView)findViewById(R.id.tv_contact)).setText("联系买家");
        }else {
            ((TextView)findViewById(R.id.tv_contact)).setText("联系卖家");
        }
        // "0" means unpaid; only then are the pay button and method views shown and mtvPayMent
        // built.
        if (item.getState().equals("0")) {
            btn_submint_order.setVisibility(View.VISIBLE);
            findViewById(R.id.inc_pay_type).setVisibility(View.VISIBLE);
            mtvPayMent = new TextView[2];
            mtvPayMent[0] = (TextView) findViewById(R.id.tv_pay_ment_wx);
            mtvPayMent[1] = (TextView) findViewById(R.id.tv_pay_ment_zfb);
            // Payment way 2 preselects wx and stores tag 1; any other value preselects zfb and
            // stores tag 2 on view 0.
            if(item.getPaymentway()==2){
                mtvPayMent[0].setActivated(true);
                mtvPayMent[0].setTag(1);
            }else{
                mtvPayMent[1].setActivated(true);
                mtvPayMent[0].setTag(2);
            }
        }
    }

    /**
     * 数据的处理
     */
    private void initData() {
        setOrderDetailData();
    }

    /**
     * 事件监听
     */
    private void initListener() {

    }

    public void onClick(View v) {
        // The pay-method cases assume mtvPayMent exists, which holds only for unpaid orders, where
        // those views are visible.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_icon:
                doClickIconView(v);
                break;
            case R.id.tv_pay_ment_wx:
                doClickGuideView(v);
                break;
            case R.id.tv_pay_ment_zfb:
                doClickGuideView(v);
                break;
            case R.id.tv_contact:
                doClickPhoneNumberView();
                break;
            case R.id.btn_submint_order:
                doClickPay(v);
                break;
        }
    }

    /**
     * 点击联系人
     */
    private void doClickPhoneNumberView() {
        // The same extra chooses the number: the buyer's for a business user and the seller's
        // otherwise. An empty number shows a toast instead of dialing.
        boolean isBusiness = getIntent().getBooleanExtra("isBusiness",false);
        if(isBusiness){
            String mobile = item.getBuyerno();
            if(!TextUtils.isEmpty(mobile)){
                ToActivityUtil.callPhoneActivity(OrderDetailActivityOld2.this, mobile);
            }else showToast("买家未提供电话号码");
        }else {
            String mobile = item.getBusinessmobile();
            if(!TextUtils.isEmpty(mobile)){
                ToActivityUtil.callPhoneActivity(OrderDetailActivityOld2.this, mobile);
            }else showToast("卖家未提供电话号码");
        }
    }

    private void doClickIconView(View v) {
    }

    /**
     * 点击确认支付
     */
    private void doClickPay(View v) {
        // Only payInfo is passed; the selected method's tag is not read here.
        PayService.Pay(OrderDetailActivityOld2.this,item.getPayInfo());
    }

    /**
     * 选择支付方式
     */
    private void doClickGuideView(View v) {
        // Exactly one view ends up activated; index 0's tag gets i + 1, matching the 1/2 scheme
        // set in initView.
        for (int i = 0; i < mtvPayMent.length; i++) {
            if (v == mtvPayMent[i]) {
                mtvPayMent[i].setActivated(true);
                mtvPayMent[0].setTag(i + 1);
            } else mtvPayMent[i].setActivated(false);
        }
    }

    /**
     * 设置订单详情数据
     */
    private void setOrderDetailData() {
        // This local hides the item field; the two may come from different sources.
        final ShoppingDetail item = (ShoppingDetail) getIntent().getSerializableExtra("data");
        //获取控件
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

        //数据变量
        String name = item.getGoodsname();
        // "价格：" is three characters, so the styled range from 3 to the end starts at the ￥ sign.
        String price_new = "价格：" + "￥" + item.getNewprice();
        String price_old = "￥" + item.getOldprice();
        String num = item.getNums();
        String state = item.getState();
        // States other than "0" and "1" leave tv_state's layout text in place.
        if (state.equals("0")) {
            tv_state.setText("未支付");
        } else if (state.equals("1")) {
            tv_state.setText("已支付");
        }
        ImageUtils.rectOri(OrderDetailActivityOld2.this, item.getPhoto(), iv_icon);
        tv_name.setText(name);
        tv_num.setText("数量：" + num + "件");
        TextSizeUtils.setText(tv_price_sell, price_new, 3, price_new.length(), 14, this.getResources().getColor(R.color.half_red));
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
    @Override
    protected String getShoppingName() {
        // Returns the price text, not a product name.
        return item.getPrice()+"";
    }

    @Override
    protected String getShoppingPrice() {
        return item.getPrice();
    }

    @Override
    protected String getNotifyUrld() {
        return "http://shop.example/appservice/notifyurl.action";
    }

    @Override
    protected String getOutTradeNo() {
        // An empty or null order number makes the user cancel, while a 15-character id is still
        // returned: ten time digits plus five characters of a random int.
        if (!TextUtils.isEmpty(item.getOrderinfono()) && item.getOrderinfono() != null) {
            return item.getOrderinfono();
        } else {
            showToast("请取消支付");
            SimpleDateFormat dbf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
            Date d2 = new Date();
            String tid = dbf.format(d2);
            Random r1 = new Random();
            String leaderString = tid + r1.nextInt() + "";
            String result = leaderString.substring(0, 15);
            return result;
        }
    }
}
