/*
 * Order checkout screen: it collects consignee details and a point deduction, submits the order,
 * then starts payment. initView binds the widgets and refills the consignee fields from stored
 * preferences, and initData then reads the goods, total and point cap from the launch bundle. The
 * tag on mtvPayMent[0] holds the chosen payment way (1 or 2) and is read both when the order is
 * submitted and when payment starts. Submission runs on a background thread and returns to the UI
 * thread to report failure or to start the payment chosen by that tag. The activity registers
 * itself with ActivityManager in onCreate and removes itself in finish.
 */
package qlsl.androiddesign.activity.subactivity;

import android.content.Context;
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
import qlsl.androiddesign.http.service.subservice.PayService;
import qlsl.androiddesign.http.xutils.HttpProtocol;
import qlsl.androiddesign.library.citypicker.City2PopupWindow;
import qlsl.androiddesign.listener.OnTextChangeListener;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.thread.HandlerThread;
import qlsl.androiddesign.util.commonutil.NetUtils;
import qlsl.androiddesign.util.commonutil.SPUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.NetUtil;
import qlsl.androiddesign.util.runfeng.StringUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.util.runfeng.UIUtils;

public class OrderActivity extends PayDemoActivity implements
		View.OnClickListener,City2PopupWindow.OnCitySelectListener{
	/**
	 * Index 0 is the first payment option and index 1 the second; mtvPayMent[0] also carries the
	 * selected way as its tag.
	 */
	private TextView[] mtvPayMent;//选择支付方式
    protected HttpUtils httpUtils;
    protected String goodslist;
	protected double totalprice;
	protected String maxcouldusepoint;
	protected double discount;
	protected OrderResult mOrderResult;
	TextView tv_title;
	TextView my_wb;
	TextView my_money;
	EditText use_wb;
	ToggleButton toggle;
	EditText mConsigneeEtName;
	EditText mConsigneeEtPhone;
	TextView mOrderAddress;
	EditText mDetailAddress;
	View btn_back;
	/**
	 * Preference keys under which the last consignee details are saved by cacheConsigneeInfo and
	 * read back by initView, so later orders start prefilled.
	 */
	private final String KEY_USERNAME = "order_username";
	private final String KEY_PHONE = "order_phone";
	private final String KEY_PROVINCE = "order_province";
	private final String KEY_CITY = "order_city";
	private final String KEY_AREA = "order_area";
	private final String KEY_ADDRESS = "order_address";
	private String province;
	private String city;
	private String area;
	private String address;
	/**
	 * Points shown by default: the smaller of the user's balance and the order's cap.
	 */
	private int num;
	public int maxcould;
	public int points;


	/**
	 * 选择城市
	 */
	public City2PopupWindow cityWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before setup so paySucess can look back through the stack, and balanced by
		// removeActivity in finish.
		ActivityManager.getInstance().pushActivity(this);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_order);
	    // initView must run before initData, because initData writes into the widgets and
	    // mtvPayMent that initView creates.
	    initView();
	    initData();
		initListener();
	}

	protected void initListener() {
	}

	protected void initData() {
		// The launch intent is expected to carry a FragmentArgs under "goumainBundle" holding
		// "goodslist", "totalprice" (a Double) and "maxcouldusepoint" (a numeric string).
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			FragmentArgs args = (FragmentArgs) bundle.getSerializable("goumainBundle");
			goodslist = (String) args.get("goodslist");
			totalprice = (Double) args.get("totalprice");
			maxcouldusepoint = (String) args.get("maxcouldusepoint");
			discount = Integer.parseInt(maxcouldusepoint) * 0.1;
			points = Integer.parseInt(UserMethod.getUser().getPoints());
			maxcould = Integer.parseInt(maxcouldusepoint);
			// For example, with a cap of 50 and a balance of 30, num is 30.
			num =maxcould>points?points:maxcould;

			my_wb.setText(totalprice+"元");
			use_wb.setText(num+"");
			my_money.setText(""+totalprice);
		}
		// The second option is preselected, and tag 2 records it; these two lines must agree with
		// the index+1 rule in doClickGuideView.
		mtvPayMent[1].setActivated(true);
		mtvPayMent[0].setTag(2);
	}

	protected void initView() {
		mtvPayMent = new TextView[2];

	findViewById(R.id.btn_right).setVisibility(View.GONE);
	mConsigneeEtName = (EditText) findViewById(R.id.register_et_pwd);
	use_wb = (EditText) findViewById(R.id.use_wb);
	mConsigneeEtPhone = (EditText) findViewById(R.id.register_et_rp_pwd);
	mOrderAddress = (TextView) findViewById(R.id.order_address);
	mDetailAddress = (EditText) findViewById(R.id.detail_address);

	tv_title = (TextView) findViewById(R.id.tv_title);
	my_money = (TextView) findViewById(R.id.my_money);
	my_wb= (TextView) findViewById(R.id.my_wb);
	toggle= (ToggleButton) findViewById(R.id.toggle);
	mtvPayMent[0] = (TextView) findViewById(R.id.tv_pay_ment_wx);
	mtvPayMent[1] = (TextView) findViewById(R.id.tv_pay_ment_zfb);

	btn_back = findViewById(R.id.btn_back);

	tv_title.setText("收货人信息");
	cityWindow = new City2PopupWindow(this,this);
		// Every edit to the point field recomputes the payable amount in my_money.
		use_wb.addTextChangedListener(textChangeListener);
	// Each saved value falls back to the logged-in user's data or the Constant location when
	// nothing has been stored yet; the city default gets "市" appended.
	String username = (String) SPUtils
				.get(this, KEY_USERNAME, UserMethod.getUser().getUsername());
	String phone = (String) SPUtils.get(this, KEY_PHONE,
				UserMethod.getUser().getMobile());
	province = (String) SPUtils.get(OrderActivity.this, KEY_PROVINCE, Constant.province);
	city = (String) SPUtils.get(OrderActivity.this, KEY_CITY, Constant.city+"市");
	area = (String) SPUtils.get(OrderActivity.this, KEY_AREA, Constant.area);
	address = (String) SPUtils.get(OrderActivity.this, KEY_ADDRESS, "");
	mConsigneeEtName.setText(username);
	mConsigneeEtPhone.setText(phone);
	mOrderAddress.setText(province + city
				+ area);
	mDetailAddress.setText(address);
	btn_back.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	});
}
	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus()!=null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.order_address_layout:
			hideSoftInput();
			cityWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			case R.id.toggle:
				// Turning the toggle on recomputes the discount from the current entry; turning it
				// off restores the full price.
				if(toggle.isChecked()){
					textChangeListener.afterTextChanged(use_wb.getText());
				}else{
					my_money.setText(""+totalprice);
				}
				break;
			case R.id.tv_pay_ment_wx:
			doClickGuideView(v);
			break;
	    case R.id.tv_pay_ment_zfb:
			doClickGuideView(v);
			break;
			case R.id.wb_guize:
				FragmentArgs args = new FragmentArgs();
				args.add("name", "挖币使用规则");
				args.add("url","file:///android_asset/other/use_role.html");
				ToActivityUtil.toNextActivity(OrderActivity.this, RefundActivity.class,
						"data", args);;
				break;
		// Submission happens only once check() accepts the form and the network.
		case R.id.register_next:
			if (!check()) {
				return;
			}
			requestData(v);

			break;

		default:
			break;
		}
	}

	/**
	 * Marks only the tapped option as active and stores its index plus one on mtvPayMent[0], so
	 * the first option maps to 1 and the second to 2.
	 */
	private void doClickGuideView(View view) {
		for (int i = 0; i < mtvPayMent.length; ++i) {
			if (view == mtvPayMent[i]) {
				mtvPayMent[i].setActivated(true);
				mtvPayMent[0].setTag(i + 1);
			} else {
				mtvPayMent[i].setActivated(false);
			}
		}
	}

	/**
	 * 提交订单
	 */
	public void requestData(final View v) {
		// The button stays disabled until the background reply comes back, which blocks duplicate
		// submissions in the meantime.
		v.setEnabled(false);
		// The consignee fields are saved before the request, and this also refreshes address,
		// which getDeatilAddress sends.
		cacheConsigneeInfo();
		new HandlerThread("ww", "subOrder") {

			@Override
			public void run() {
				JSONObject jo = new HttpProtocol().setMethod("submitorder")
						.addParam("goodslist", goodslist)
						.addParam("totalprice", totalprice + "")
						.addParam("consigneeaddress", getDeatilAddress())
						.addParam("consigneearea", getConsigneearea())
						.addParam("consigneecity", consigneecity())
						.addParam("paymentway", mtvPayMent[0].getTag())
						.addParam("consigneeprovince", consigneeprovince())
						.addParam("consigneemobile", phoneNumber())
						.addParam("consigneename", getUserName())
						.addParam("usedpoint", getUsedPoint()).post();
				mOrderResult = AbJsonUtil.fromJson(jo.toJSONString(),
						OrderResult.class);

				// A rejected result or a lost connection counts as failure; the toast shows the
				// error code when one exists, otherwise the server message.
				if (!mOrderResult.OK()
						|| !NetUtils.isConnected(getApplicationContext())) {
					UIUtils.runOnUIThread(new Runnable() {
						@Override
						public void run() {
							v.setEnabled(true);

							showToast("提交订单失败,请重新提交,"
									+ (TextUtils.isEmpty(mOrderResult
											.getErrorCode()) ? mOrderResult.getMsg()
											: mOrderResult.getErrorCode()));
						}
					});
					return;
				}

				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
						if (NetUtils.isConnected(getApplicationContext())) {
							showToast("请稍后...");
							// Tag 1 pays with the whole order result through Pay2, while tag 2
							// pays with only the result's pay info through Pay.
							int payMent = (Integer) mtvPayMent[0].getTag();
							if (payMent == 1) {
								PayService.Pay2(OrderActivity.this,mOrderResult);
							}else if (payMent == 2) {
								PayService.Pay(OrderActivity.this, mOrderResult.getPayInfo());
							}
							else {
								showToast("请选择支付方式");
							}
						}
					}
				});
			}
		}.start();
	}


	public void cacheConsigneeInfo() {

		address = mDetailAddress.getText().toString().trim();
		SPUtils.put(OrderActivity.this, KEY_USERNAME, mConsigneeEtName.getText()
				.toString().trim());
		SPUtils.put(OrderActivity.this, KEY_PHONE, mConsigneeEtPhone.getText()
				.toString().trim());
		SPUtils.put(OrderActivity.this, KEY_PROVINCE, province);
		SPUtils.put(OrderActivity.this, KEY_CITY, city);
		SPUtils.put(OrderActivity.this, KEY_AREA, area);
		SPUtils.put(OrderActivity.this, KEY_ADDRESS, address);
	}

	/**
	 * Checks run in order and stop at the first failure: name, phone format, region, detail
	 * address, and then connectivity.
	 */
	public boolean check() {
		if (TextUtils.isEmpty(mConsigneeEtName.getText().toString().trim())) {
			showToast(""+getString(R.string.people_names_null));
			return false;
		} else if (!isMobileNo(mConsigneeEtPhone.getText().toString()
				.trim())) {
			showToast(""+getString(R.string.error_invalid_email));
			return false;
		} else if (TextUtils.isEmpty(mOrderAddress.getText().toString()
				.trim())) {
			showToast(""+ getString(R.string.people_names_null));
			return false;
		} else if (TextUtils.isEmpty(mDetailAddress.getText().toString()
				.trim())) {
			showToast(""+getString(R.string.people_names_null));
			return false;
		}

		if (!NetUtil.isConnected(getApplicationContext())) {
			showToast(""+ getString(R.string.not_network));
			return false;
		} else {
			return true;
		}

	}

	public boolean isMobileNo(String mobile) {
		return StringUtils.isMobileNo(mobile);
	}
	protected String getDeatilAddress() {
		return address;
	}

	protected String getConsigneearea() {
		return  area;
	}

	protected String consigneecity() {
		return city;
	}

	protected String consigneeprovince() {
		return  province;
	}

	protected String phoneNumber() {
		return  "" + mConsigneeEtPhone.getText()
				.toString().trim();
	}

	protected String getUserName() {
		return  "" + mConsigneeEtName.getText()
				.toString().trim();
	}

	/**
	 * When the toggle is off, zero points are sent whatever the field holds.
	 */
	private String getUsedPoint() {
		return toggle.isChecked()? use_wb.getText().toString():"0"
	;
	}

	@Override
	protected String getShoppingName() {
		return totalprice+"";
	}

	@Override
	protected String getShoppingPrice() {
		return my_money.getText().toString();
	}

	@Override
	protected String getNotifyUrld() {
		return "http://pay.example/appservice/notifyurl.action";
	}

	@Override
	protected String getOutTradeNo() {
		// The server's trade number is used once an order result exists; otherwise the key is a
		// MMddHHmmss timestamp plus a random int, cut to the first 15 characters.
		String outtradno;
		if (mOrderResult !=null){
			 outtradno = mOrderResult.getOuttradno();
		}else {
			SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", java.util.Locale.getDefault());
			Date date = new Date();
			String key = format.format(date);

			Random r = new Random();
			key = key + r.nextInt();
			key = key.substring(0, 15);
			return key;
		}

		return outtradno;
	}

	@Override
	public void onCitySelect(String city) {
		// The argument is not used; province, city and county are all read from the picker, so the
		// three fields stay consistent with one another.
		this.city = cityWindow.getCityPicker().getCity();
		province =cityWindow.getCityPicker().getProvince();
		area  =cityWindow.getCityPicker().getCouny();
		mOrderAddress.setText(province + this.city
				+ area);
	}

	private OnTextChangeListener textChangeListener = new OnTextChangeListener() {
		@Override
		public void afterTextChanged(Editable s) {
			// An empty entry or an unchecked toggle shows the full price.
			if (!toggle.isChecked() || TextUtils.isEmpty(s.toString())) {
				my_money.setText(""+totalprice);
			}else{
				int number = Integer.parseInt(s.toString());
				// The discount applies only if the entry is at most the balance and at most
				// the cap. With 30 points and a cap of 50, entering 30 gives a discount of 3.0.
				if (points>=number&& maxcould>= number) {
					my_money.setText(""+ (totalprice- number/10.0));
				} else  {
					my_money.setText(""+totalprice);
					showToast("请查看挖币使用规则");
				}
			}


		}
	};
	@Override
	public void paySucess() {
		// After a successful payment the cart screen is popped, but only when it sits directly
		// below this one in the ActivityManager stack.
		if (ActivityManager.getInstance().previousActivity() instanceof ShoppingCarActivity)
			ActivityManager.getInstance().popActivity(ShoppingCarActivity.class);


	}

	@Override
	public void payFail() {

	}

	@Override
	public void finish() {
		// Removal from ActivityManager happens on every finish, whether from the back button or
		// elsewhere.
		super.finish();
		ActivityManager.getInstance().removeActivity(this);
	}

}
