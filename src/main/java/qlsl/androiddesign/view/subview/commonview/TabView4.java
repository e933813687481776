/*
 * Collects the inputs for a used-car valuation and opens the result screen with them. Brand and
 * model are picked in separate activities whose results return through onActivityResult, with
 * request code 0 for brand and 1 for model. The year comes from a date popup and the region from a
 * city popup, and each choice is written into its TextView. On submit, check() copies every
 * field's text into the string fields and validates them, and only then does buildAssessmentArgs()
 * package those fields with the chosen model for AssessmentResultActivity. The model list can only
 * be opened once a brand is shown, because that request needs the brand id.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.Calendar;
import java.util.Date;

import qlsl.androiddesign.activity.commonactivity.MainActivity;
import qlsl.androiddesign.activity.subactivity.AssessmentResultActivity;
import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.activity.subactivity.ModelActivity;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.entity.otherentity.CarModel;
import qlsl.androiddesign.fragment.commonfragment.FragmentTab4;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.library.datepicker.TimePopupWindow;
import qlsl.androiddesign.method.AppMethod;
import qlsl.androiddesign.view.baseview.FunctionView;

public class TabView4 extends FunctionView<MainActivity> implements CityPopupWindow.OnCitySelectListener, TimePopupWindow.OnTimeSelectListener{

	
	private CityPopupWindow cityWindow;
	private TimePopupWindow timeWindow;
	/**
	 * Model returned by ModelActivity; buildAssessmentArgs dereferences it, so it must be set
	 * before submitting.
	 */
	private CarModel item;
	/**
	 * Brand returned by BrandActivity; its id scopes the model list and its photo is copied onto
	 * the model.
	 */
	private CarBrand brand;
	private TextView tv_category;
	/**
	 * Snapshot strings written by check() from the on-screen fields and read afterwards by
	 * buildAssessmentArgs().
	 */
	String tv_brands;
	String tv_categorys;
	String tv_addresss;
	String tv_dates;
	String workHours;
	/**
	 * 1 when btn_no_1 is checked, otherwise 2; sent under the "postion" key.
	 */
	int loanChoice;
	public TabView4(FragmentTab4 fragment, ViewGroup rootView, ViewGroup contentView){
		super((MainActivity) fragment.getActivity());
		setContentView(rootView, contentView);
	}

	@Override
	protected void initView(View contentView) {

		setTitle("二手车评估");
		
		setRightButtonResource(R.drawable.home_icon_user);
		showRightButton();
		
		cityWindow = new CityPopupWindow(activity, this);
		// The date popup reports through onTimeSelect once initListener registers it; the city
		// popup receives this view as its listener in its constructor.
		timeWindow = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);

	}

	@Override
	protected void initData() {
		
	}
	
	
	@Override
	protected void initListener() {
		timeWindow.setOnTimeSelectListener(this);
	}
	
	@Override
	public <T> void showData(T... t) {

		
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	/**
	 * Requires check() to have run and item and brand to be non-null. useyear is the current
	 * calendar year minus the integer in tv_dates, so a stored year three below the current one
	 * gives 3; Integer.parseInt throws NumberFormatException if tv_dates is not a plain integer.
	 */
	public FragmentArgs buildAssessmentArgs(){
		FragmentArgs fargs = new FragmentArgs();
		fargs.add("tv_brands", tv_brands);
		fargs.add("tv_categorys", tv_categorys);
		fargs.add("tv_addresss", tv_addresss);
		fargs.add("tv_dates", tv_dates);
		fargs.add("forget_pwd_et_validate_codes", workHours);
		fargs.add("postion", loanChoice);
		// Mutates the model object itself, giving it the brand's photo before it goes into the
		// args.
		item.setPhoto(brand.getPhoto());
		fargs.add("newprice", item);
		fargs.add("useyear", Calendar.getInstance().get(Calendar.YEAR)  
                - Integer.parseInt(tv_dates));
		return fargs;
	}
	
	@Override
	public void onClick(View v) {

		
		switch(v.getId()){
		
		case R.id.email_sign_in_button:
			
			// check() also stores the field texts into the fields that buildAssessmentArgs() reads.
			boolean is = check();
			if(is){
			   startActivity(buildAssessmentArgs()
			    ,AssessmentResultActivity.class);
			}else{
				showToast("请填写");
			}
			break;
		case R.id.tv_brand:
			doClickBrandView();
			
			break;
		case R.id.tv_date:
			doClickDateView();
			break;
			
		case R.id.tv_category:
			doClickCategoryView();
			break;
		case R.id.tv_address:
			doClickAddressView();
			break;
			
	
		}

	}

	
	/**
	 * Returns false at the first empty field, checked in the order brand, model, address, year,
	 * work hours; the radio choice is always stored and never fails the check. The snapshot fields
	 * are overwritten on every call, even when validation fails.
	 */
	private boolean check(){  
		boolean is = true;
		TextView tv_brand = (TextView) findViewById(R.id.tv_brand);
		TextView tv_category = (TextView) findViewById(R.id.tv_category);
		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		EditText et_work_hours = (EditText) findViewById(R.id.forget_pwd_et_validate_code);
		
		
		tv_brands = tv_brand.getText().toString();
		
		tv_categorys = tv_category.getText().toString();
		tv_addresss = tv_address.getText().toString();
		tv_dates = tv_date.getText().toString();
		workHours = et_work_hours.getText().toString();
		
		        RadioButton rb_no_loan = (RadioButton) findViewById(R.id.btn_no_1);
		        loanChoice = rb_no_loan.isChecked() ? 1: 2;
		
		        if(TextUtils.isEmpty(tv_brands)){
		        	is = false;
		        }else if (TextUtils.isEmpty(tv_categorys)) {
		        	is = false;
				}else if (TextUtils.isEmpty(tv_addresss)) {
					is = false;
				}else if (TextUtils.isEmpty(tv_dates)) {
					is = false;
				}else if (TextUtils.isEmpty(workHours)) {
					is = false;
				}
		        
		
		return is;

		      
		}  
	
	/**
	 * 点击品牌控件事件
	 */
	private void doClickBrandView(){
		startActivityForResult(BrandActivity.class, 0);
	}
	
	/**
	 * Rejects when the brand text is empty or still contains the "请选择" placeholder; otherwise
	 * opens the model list for the chosen brand with request code 1.
	 */
	private void doClickCategoryView(){
		TextView tv_brand = (TextView) findViewById(R.id.tv_brand);
		String title = tv_brand.getText().toString();
		if(TextUtils.isEmpty(title) || title.contains("请选择")){
			showToast("请选择品牌");
		}else{
			Intent intent = new Intent(activity, ModelActivity.class);
			intent.putExtra("brandId", brand.getId());
			startActivityForResult(intent,1);
		}
	}
	
	
	/**
	 * 点击日期控件
	 */
	private void doClickDateView(){
		timeWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 点击地址
	 */
	private void doClickAddressView(){
		cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 时间选择监听事件回调
	 */
	@Override
	public void onTimeSelect(Date date) {
		// Keeps only the first '-'-separated segment, which buildAssessmentArgs later parses as an
		// integer.
		String time = AppMethod.formatDate(date, '-').split("-")[0];
		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setText(time);
	}
	
	/**
	 * 城市控件点击监听事件回调
	 */
	@Override
	public void onCitySelect(String cityName) {
		// The cityName argument is not used; province and city are read back from the picker and
		// joined with no separator.
		String province = cityWindow.getCityPicker().getProvince();
		String city = cityWindow.getCityPicker().getCity();
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(province + city);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a null data Intent leaves the current selection untouched.
		if(requestCode == 0){
			if(data != null){
				brand = (CarBrand) data.getSerializableExtra("brand");
				// A model picked for the previous brand no longer applies.
				((TextView) findViewById(R.id.tv_category)).setText("");
				TextView tv_brand = (TextView) findViewById(R.id.tv_brand);
				tv_brand.setText(brand.getName());
			}
		}else if(requestCode == 1){
			if(data != null){
				// Model comes from the "item" extra; the category TextView reference is cached in
				// the field here.
				item = (CarModel) data.getExtras().get("item");
				tv_category = (TextView) findViewById(R.id.tv_category);
				tv_category.setText(item.getName());
			}
		}
	}
	


}
