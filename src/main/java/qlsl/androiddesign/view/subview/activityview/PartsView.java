/*
 * Hosts two fragment tabs in a ViewPager, with a cursor image under the guide labels and a city
 * picker popup that filters both tabs. initView wires the views and must run before initData,
 * which sizes the cursor from the screen width and then creates the fragment list and adapter.
 * Clicks on view ids not handled here go to the fragment on the current page. A chosen city is
 * sent to both tabs' function views as a query. The right button opens PostingCreateActivity, and
 * a result for which hasRefresh(data) holds sets the refresh flag.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.PartsActivity;
import qlsl.androiddesign.activity.subactivity.PostingCreateActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.commonfragment.TestVp2Fragment;
import qlsl.androiddesign.fragment.commonfragment.TestVp3Fragment;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.fragmentview.TestVp2View;
import qlsl.androiddesign.view.subview.fragmentview.TestVp3View;

public class PartsView extends FunctionView<PartsActivity> implements CityPopupWindow.OnCitySelectListener{

	/**
	 * Created in setViewPagerAdapter, with a TestVp2Fragment at index 0 and a TestVp3Fragment at
	 * index 1; onItemClick relies on this order when it casts their function views.
	 */
	private List<BaseFragment> list;
	private TextView[] tv_guides;
	private ImageView iv_cursor;
	private ViewPager viewPager;
	private int preIndex;

	private CityPopupWindow cityWindow;

	public PartsView(PartsActivity activity) {
		super(activity);
		setContentView(R.layout.activity_parts);
	}

	@Override
	protected void initView(View view) {
        setTitle("二手车配件");
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
		tv_guides = new TextView[2];
		tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
		tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
		iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// With only two pages, a limit of 2 keeps both fragments alive while paging.
		viewPager.setOffscreenPageLimit(2);

		cityWindow = new CityPopupWindow(activity, this);
		// The label falls back to 武汉市 when Constant.city is empty or null.
		String city_name = "武汉市";
		if (!TextUtils.isEmpty(Constant.city)) {
			city_name = Constant.city;
		}
		((TextView) findViewById(R.id.tv_city_address)).setText("当前地区" + activity.getString(R.string.space) + city_name);
	}

	@Override
	protected void initData() {
		setCursorImageMatrix();
	}

	@Override
	protected void initListener() {
	}

	/** 设置光标图片的属性 */
	private void setCursorImageMatrix() {
		int bmpW = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		//屏幕宽度 - 光标宽度
		int offset = (screenW / tv_guides.length - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);
		setViewPagerAdapter(offset, bmpW);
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
		case R.id.btn_right:
			doClickBtnRightView(view);
			break;
		case R.id.tv_guide1:
			doClickGuideView(view);
			break;
		case R.id.tv_guide2:
			doClickGuideView(view);
			break;
		case R.id.tv_city_address:
			doClickCityPickView(view);
			break;
		// Any other clicked id goes to the fragment on the current page; list is only set once
		// setViewPagerAdapter has run from initData.
		default:
			int index = viewPager.getCurrentItem();
			list.get(index).onClick(view);
			break;
		}
	}

	/**选择城市*/
	private void doClickCityPickView(View view) {
		cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 点击btn_right执行方法*/
	private void doClickBtnRightView(View view) {
		startActivityForResult(PostingCreateActivity.class,0);
	}

	/** 设置ViewPager适配器 */
	private void setViewPagerAdapter(int offset, int bmpW) {
		list = new ArrayList<BaseFragment>();
		BaseFragment fragment1 = new TestVp2Fragment();
		BaseFragment fragment2 = new TestVp3Fragment();
		list.add(fragment1);
		list.add(fragment2);
		viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),list));
		viewPager.setCurrentItem(0);
		// Page 0 is selected first, so its guide is activated by hand here; the listener gets the
		// same guides, cursor, offset and width.
		tv_guides[0].setActivated(true);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(tv_guides,iv_cursor ,offset,bmpW));
	}

	/** 点击导航项执行方法 */
	private void doClickGuideView(View view){
		for (int index = 0; index < tv_guides.length; index++) {
			if (view == tv_guides[index]) {
				// Selecting the page and activating only the clicked guide keeps the label state
				// in step with the shown page.
				viewPager.setCurrentItem(index);
				tv_guides[index].setActivated(true);
			} else {
				tv_guides[index].setActivated(false);
			}
		}
	}

	public void onItemClick(String province, String city){

		((TestVp2View) list.get(0).getFunctionView()).query(1, province, city);
		((TestVp3View) list.get(1).getFunctionView()).query(1, province, city);
	}
	@Override
	public void onCitySelect(String city) {
		// The callback argument is not used, and the names come from the picker instead. An empty
		// city falls back to the province, so both tabs still get a region to query.
		String city_name = cityWindow.getCityPicker().getCity();
		String province_name = cityWindow.getCityPicker().getProvince();
		if(city_name==null||TextUtils.isEmpty(city_name)){
			city_name = province_name;
		}
		((TextView)findViewById(R.id.tv_city_address)).setText("当前地区"+ activity.getString(R.string.space)+city_name);
		onItemClick(province_name,city_name);
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; 0 is the only code this view starts an activity with.
        if(hasRefresh(data)){
        	setRefresh(true);
        }
	}
}
