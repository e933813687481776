/*
 * Builds a two-tab order screen: two guide labels above a ViewPager that holds a buy fragment and
 * a sell fragment, with a cursor image that slides under the active label. initView measures the
 * cursor and the screen, and that step also creates the fragment list and adapter, so list exists
 * before any click or activity result arrives. Taps on the labels switch pages, while every other
 * click and every activity result goes to the fragment on the current page.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.subfragment.OrderBuyFragment;
import qlsl.androiddesign.fragment.subfragment.OrderSellFragment;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 我的订单界面视图
 */
public class BusinessOrderView extends FunctionView<BusinessOrderActivity> {
	
	// 提示文本
	private TextView[] tv_guides;
	// 指引页面
	private ImageView iv_cursor;
	// Fragment对象
	private List<BaseFragment> list;
	
	// ViewPager视图
	private ViewPager viewPager;
	
	// 上次切换的页面
	private int preIndex;

	public BusinessOrderView(BusinessOrderActivity activity) {
		super(activity);
		//设置内容视图
		setContentView(R.layout.activity_business_order);
	}

	@Override
	protected void initView(View view) {
		setTitle("我的订单");
		// 初始化UI
		tv_guides = new TextView[2];
		tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
		tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
		iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// 设置ViewPager页面限制数
		viewPager.setOffscreenPageLimit(tv_guides.length);
		
		// 设置CursorImageImageMatrix
		setCursorImageMatrix();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public <T> void showData(T... params) {
		
	}

	@Override
	public <T> void showNoData(T... params) {
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_guide1:
			doClickGuideView(view);
			break;
		case R.id.tv_guide2:
			doClickGuideView(view);
			break;
		default:
			 // Clicks that are not on a guide label belong to the visible fragment, and the page
			 // index equals that fragment's position in list.
			 int index = viewPager.getCurrentItem();
			 BaseFragment baseFragment = list.get(index);
			 baseFragment.onClick(view);
			break;
		}
	}
	
	/**
	 * 设置ImageView的Matrix
	 */
	private void setCursorImageMatrix() {
		int bmpW= BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率 宽度
		// Centers the cursor within one label's share of the screen width; a 1080 px screen and a
		// 60 px cursor give (1080 / 2 - 60) / 2 = 240 px.
		int offset = (screenW / tv_guides.length - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
		
		// The offset and cursor width are passed on so the page-change listener moves the cursor
		// from the same starting point.
		setViewPagerAdapter(offset, bmpW);
	}
	
	/**
	 * 设置Viewpager的适配器
	 * @param offset
	 * @param bmpW
	 */
	private void setViewPagerAdapter(int offset, int bmpW) {
		list = new ArrayList<>();
		BaseFragment fragment1 = new OrderBuyFragment();
		BaseFragment fragment2 = new OrderSellFragment();
		list.add(fragment1);
		list.add(fragment2);
		viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), list));
		viewPager.setCurrentItem(0);
		// Page 0 starts selected, so its label is marked active to match.
		tv_guides[0].setActivated(true);
		// 设置ViewPager滑动监听事件
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(tv_guides, iv_cursor, offset, bmpW));
	}
	
	/**
	 * 点击引导视图
	 * @param view
	 */
	private void doClickGuideView(View view) {
		// 取消其他引导视图的状态
		for (int i = 0; i < tv_guides.length ; i++) {
			// A label's index in tv_guides equals its page index, so the tapped label selects that
			// page and the other label is deactivated.
			if(view == tv_guides[i]) {
				viewPager.setCurrentItem(i);
				tv_guides[i].setActivated(true);
			} else {
				tv_guides[i].setActivated(false);
			}
		}
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		int position = viewPager.getCurrentItem();
		// Results go only to the function view of the fragment that is currently shown.
		FunctionView functionView = list.get(position).getFunctionView();
		functionView.onActivityResult(arg0, arg1, arg2);
	}
	
}
