/*
 * Order submission screen built on PayDemoActivity. onCreate registers the activity with
 * ActivityManager and looks up the views. It prefills the consignee from cached preferences,
 * falling back to the user profile, then reads the goods list, total and point cap from the intent
 * and seeds the coin amount. Typing a coin amount or flipping the toggle rewrites the payable
 * amount in my_money as total minus coins/10. Submitting validates the form, caches the consignee,
 * posts "submitorder" on a background thread, keeps the OrderResult and calls pay on success; the
 * PayDemoActivity overrides return my_money's text as the price and the server's out-trade number.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.prinefen.wj.R;
import com.lidroid.xutils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.OrderResult;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.library.citypicker.City2PopupWindow;
import qlsl.androiddesign.listener.OnTextChangeListener;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.Log;
import qlsl.androiddesign.util.commonutil.NetUtils;
import qlsl.androiddesign.util.commonutil.SPUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.NetUtil;
import qlsl.androiddesign.util.runfeng.StringUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.UIUtils;

/**
 * 订单
 */
public class OrderActivityOld extends PayDemoActivity implements View.OnClickListener, City2PopupWindow.OnCitySelectListener {

    /**
     * Goods list string from the intent, posted unchanged as the goodslist parameter.
     */
    protected String goodslist;
    protected double totalprice;//订单总金额
    /**
     * Coin cap as text; initData parses it into maxcould and discount, so it must hold digits.
     */
    protected String maxcouldusepoint;
    protected double discount;
    EditText mConsigneeEtName;
    EditText mConsigneeEtPhone;
    EditText mDetailAddress;
    TextView mOrderAddress;
    /**
     * Province, city and area come from preferences or the city picker; they are posted as the
     * consignee region and written back by cacheConsigneeInfo.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Detail address as it was last cached; it is refreshed from mDetailAddress only in
     * cacheConsigneeInfo, just before submission.
     */
    private String address;
    public City2PopupWindow cityWindow;
    /**
     * Preference keys for the consignee fields. initView reads them and cacheConsigneeInfo writes
     * them, so the last submitted consignee prefills the next order.
     */
    private final String KEY_USERNAME = "order_username";
    private final String KEY_PHONE = "order_phone";
    private final String KEY_PROVINCE = "order_province";
    private final String KEY_CITY = "order_city";
    private final String KEY_AREA = "order_area";
    private final String KEY_ADDRESS = "order_address";
    EditText use_wb;
    TextView my_money;
    TextView my_wb;
    TextView tv_title;
    ToggleButton toggle;
    View btn_back;
    /**
     * The user's coin balance, parsed from the profile in initData.
     */
    public int points;
    public int maxcould;
    /**
     * Initial coin amount, the smaller of balance and cap. The toggle discount uses this value,
     * not whatever is typed into use_wb later.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with removeActivity in finish; paySucess relies on this stack to find the previous
        // screen.
        ActivityManager.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // initView must run first: initData writes to views it looks up, and setting use_wb's text
        // fires the listener registered there.
        initView();
        initData();
        initListener();
    }

    /**
     * 事件监听
     */
    protected void initListener() {

    }
    private OnTextChangeListener textChangeListener=new OnTextChangeListener() {

        public void afterTextChanged(Editable s) {
            // An empty field means no coins, so the full total is shown.
            if(TextUtils.isEmpty(s.toString())) {
                my_money.setText(totalprice+"");
                return;
            }
            // num here shadows the field, so the toggle's amount is not changed by typing.
            int num =Integer.parseInt(s.toString());
            // 输入点数不小于现有点数, 或者超过最多可使用点数
            if(points<=num||maxcould<num){
                my_money.setText(totalprice+"");
                showToast("请查看挖币使用规则");
            }else{
                // Integer division takes one unit off per ten coins, and remainders are dropped:
                // with totalprice 100.0 and 25 typed, 25/10 = 2, so 98.0 is shown.
                my_money.setText((totalprice-(num/10))+"");
            }
        }

    };
    /**
     * 数据处理
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every order field keeps its default (null or 0).
        if (bundle != null) {
            FragmentArgs args = (FragmentArgs) bundle.getSerializable("goumainBundle");
            goodslist = (String) args.get("goodslist");
            // The stored value must be a boxed Double for this cast to succeed.
            totalprice = (double) args.get("totalprice");
            maxcouldusepoint =  (String) args.get("maxcouldusepoint");
            // One tenth of the cap as a value: a cap of "30" gives 3.0.
            discount = Integer.parseInt(maxcouldusepoint)*0.1;
            points = Integer.parseInt(UserMethod.getUser().getPoints());
            maxcould = Integer.parseInt(maxcouldusepoint);
            // For example, points 50 and cap 30 give 30; points 20 and cap 30 give 20.
            num = maxcould>points?points:maxcould;
            my_wb.setText(totalprice+"元");
            // This fires textChangeListener, which may change my_money, so the next line resets
            // my_money to the full total.
            use_wb.setText(num+"");
            my_money.setText(totalprice+"");
        }
    }

    protected HttpUtils httpUtils;

    /**
     * 视图的处理
     */
    protected void initView() {
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        mConsigneeEtName = (EditText) findViewById(R.id.register_et_pwd);
        use_wb = (EditText) findViewById(R.id.use_wb);
        mConsigneeEtPhone = (EditText) findViewById(R.id.register_et_rp_pwd);
        mOrderAddress = (TextView) findViewById(R.id.order_address);
        mDetailAddress = (EditText) findViewById(R.id.detail_address);
        tv_title = (TextView) findViewById(R.id.tv_title);
        my_money = (TextView) findViewById(R.id.my_money);
        my_wb = (TextView) findViewById(R.id.my_wb);
        toggle = (ToggleButton) findViewById(R.id.toggle);
        btn_back = findViewById(R.id.btn_back);
        tv_title.setText("收货人信息");
        cityWindow = new City2PopupWindow(OrderActivityOld.this, this);
        use_wb.addTextChangedListener(textChangeListener);
        // A cached value wins; the profile name and mobile are only fallbacks when nothing has
        // been cached yet.
        final String username = (String) SPUtils.get(OrderActivityOld.this, KEY_USERNAME, UserMethod.getUser().getUsername());
        final String phone = (String) SPUtils.get(OrderActivityOld.this, KEY_PHONE, UserMethod.getUser().getMobile());
        province = (String) SPUtils.get(OrderActivityOld.this, KEY_PROVINCE, Constant.province);
        // The default city gets "市" appended to Constant.city.
        city = (String) SPUtils.get(OrderActivityOld.this, KEY_CITY, Constant.city+"市");
        area = (String) SPUtils.get(OrderActivityOld.this, KEY_AREA, Constant.area);
        address = (String) SPUtils.get(OrderActivityOld.this, KEY_ADDRESS, "");
        mConsigneeEtName.setText(username);
        mConsigneeEtPhone.setText(phone);
        mOrderAddress.setText(province + city + area);
        mDetailAddress.setText(address);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Every clicked id is handled here; ids that are not listed do nothing.
        switch (v.getId()) {
            case R.id.order_address_layout:
                // The keyboard is closed first so that it does not cover the popup, which is
                // anchored to the bottom.
                hideSoftInput();
                cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.register_next:
                // requestData runs only if every check passes; check shows its own toast on
                // failure.
                if (check()) {
                    requestData(v);
                }
                break;
            case R.id.toggle:
                if(toggle.isChecked()){
                    // Same formula as the text listener, using the field num: with num 30 and
                    // total 100.0, 30/10 = 3, so 97.0 is shown.
                    my_money.setText((totalprice-(num/10))+"");
                }else{
                    my_money.setText(totalprice+"");
                }
                break;
            case R.id.wb_guize:
                FragmentArgs args = new FragmentArgs();
                args.add("name", "挖币使用规则");
                args.add("url", "file:///android_asset/other/use_role.html");
                ToActivityUtil.toNextActivity(OrderActivityOld.this, RefundActivity.class, "data", args);
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    public void requestData(final View v) {
        // The button stays disabled until a result arrives, which blocks duplicate submissions;
        // both result branches enable it again.
        v.setEnabled(false);
        // This must run before the request, because it copies the detail address into the field
        // that getDeatilAddress returns.
        cacheConsigneeInfo();
        new HandlerThread("ww", "subOrder") {
            @Override
            public void run() {
                // This runs off the UI thread, so every view update below goes through
                // UIUtils.runOnUIThread.
                HttpProtocol pro = new HttpProtocol().setMethod("submitorder").addParam("goodslist", goodslist)
                        .addParam("totalprice", totalprice+"").
                                addParam("consigneeaddress", getDeatilAddress()).
                                addParam("consigneearea", getConsigneearea()).
                                addParam("consigneecity", consigneecity()).
                                addParam("consigneeprovince", consigneeprovince()).
                                addParam("consigneemobile", phoneNumber()).
                                addParam("consigneename", getUserName());
                // "0" unless the toggle is on, in which case it is the raw text of use_wb.
                pro.addParam("usedpoint", getUsedPoint());
                JSONObject jo = pro.post();
                // The result is stored in a field so that getOutTradeNo can return the server's
                // trade number once payment starts.
                mOrderResult = AbJsonUtil.fromJson(jo.toJSONString(), OrderResult.class);
                Log.e("zcj", pro.getParams());
                Log.e("zcj", jo);
                // Success needs both an OK result and a live connection; otherwise the failure
                // branch runs.
                if (mOrderResult.OK() && NetUtils.isConnected(getApplicationContext())) {
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                            if (NetUtils.isConnected(getApplicationContext())) {
                                showToast("请稍后...");
                                // Starts the inherited payment flow, passing a null view.
                                pay(null);
                            }
                        }
                    });
                } else {
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                            // Shows the error code, or the server message when the code is empty.
                            showToast("提交订单失败,请重新提交," + (TextUtils.isEmpty(mOrderResult.getErrorCode()) ? mOrderResult.getMsg() : mOrderResult.getErrorCode()));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 缓存收货人信息
     */
    public void cacheConsigneeInfo() {
        address = mDetailAddress.getText().toString().trim();
        SPUtils.put(OrderActivityOld.this, KEY_USERNAME, mConsigneeEtName.getText().toString().trim());
        SPUtils.put(OrderActivityOld.this, KEY_PHONE, mConsigneeEtPhone.getText().toString().trim());
        SPUtils.put(OrderActivityOld.this, KEY_PROVINCE, province);
        SPUtils.put(OrderActivityOld.this, KEY_CITY, city);
        SPUtils.put(OrderActivityOld.this, KEY_AREA, area);
        SPUtils.put(OrderActivityOld.this, KEY_ADDRESS, address);
    }

    /**
     * 检查信息完善性
     *
     * @return 是否通过
     */
    public boolean check() {
        // Checks run in order, and only the first failing one shows a toast. Several cases reuse
        // the people_names_null string, and a phone failure shows error_invalid_email.
        boolean passed = false;
        if (TextUtils.isEmpty(mConsigneeEtName.getText().toString().trim())) {
            showToast("" + getString(R.string.people_names_null));
        } else if (!isMobileNo(mConsigneeEtPhone.getText().toString().trim())) {
            showToast("" + getString(R.string.error_invalid_email));
        } else if (TextUtils.isEmpty(mOrderAddress.getText().toString().trim())) {
            showToast("" + getString(R.string.people_names_null));
        } else if (TextUtils.isEmpty(mDetailAddress.getText().toString().trim())) {
            showToast("" + getString(R.string.people_names_null));
        } else if (!NetUtil.isConnected(getApplicationContext())) {
            showToast("" + getString(R.string.not_network));
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * Validates a phone number through StringUtils.isMobileNo.
     */
    public boolean isMobileNo(String mobile) {
        return StringUtils.isMobileNo(mobile);
    }

    /**
     * These accessors feed requestData: the region and address come from cached fields, while the
     * name and phone are read live, trimmed, from the inputs.
     */
    protected String getDeatilAddress() {
        return address;
    }

    ;

    protected String getConsigneearea() {
        return area;
    }

    ;

    protected String consigneecity() {
        return city;
    }

    ;

    protected String consigneeprovince() {
        return province;
    }

    ;

    protected String phoneNumber() {
        return mConsigneeEtPhone.getText().toString().trim() + "";
    }

    ;

    protected String getUserName() {
        return mConsigneeEtName.getText().toString().trim() + "";
    }

    ;
    /**
     * Sent as usedpoint; the text is not checked against the balance or cap here.
     */
    private String getUsedPoint() {
        if(toggle.isChecked()){
            return use_wb.getText().toString();
        }else{
            return "0";
        }
    }
    protected OrderResult mOrderResult;

    @Override
    protected String getShoppingName() {
        // Returns the order total as text, not a product name.
        return totalprice+"";
    }

    @Override
    protected String getShoppingPrice() {
        // Returns the amount currently shown, so any coin deduction is included.
        return my_money.getText().toString();
    }

    @Override
    protected String getNotifyUrld() {
        return "http://shop.example/appservice/notifyurl.action";
    }

    @Override
    protected String getOutTradeNo() {
        // Before any submit result exists, an id is built locally.
        if (mOrderResult != null) {
            return mOrderResult.getOuttradno();
        } else {
            // Ten digits of month, day, hour, minute and second, followed by the digits of a
            // random int (with a leading '-' when it is negative); the first 15 characters are
            // kept, which is the time plus five characters of the random part.
            SimpleDateFormat dbf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
            Date d2 = new Date();
            String tid = dbf.format(d2);
            Random r1 = new Random();
            String leaderString = tid + r1.nextInt() + "";
            String result = leaderString.substring(0, 15);
            return result;
        }
    }

    @Override
    public void onCitySelect(String str) {
        // The str argument is ignored; all values are read from the picker.
        String city = cityWindow.getCityPicker().getCity();
        String province = cityWindow.getCityPicker().getProvince();
        this.province = province;
        this.city = city;
        area = cityWindow.getCityPicker().getCouny();
        mOrderAddress.setText(province + this.city + area);
    }

    @Override
    public void paySucess() {
        // After payment the cart screen is removed from ActivityManager if it sits directly below
        // this one.
        if (ActivityManager.getInstance().previousActivity() instanceof ShoppingCarActivity) {
            ActivityManager.getInstance().popActivity(ShoppingCarActivity.class);
        }
    }

    @Override
    public void payFail() {

    }

    @Override
    public void finish() {
        super.finish();
        // Removes the entry pushed in onCreate.
        ActivityManager.getInstance().removeActivity(this);
    }
}
