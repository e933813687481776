/*
 * Builds a two-page screen: a horizontal list of six city names above a ViewPager holding a
 * JobFragment and a RecruitFragment, with two guide labels and a sliding cursor image. initData
 * fills the city list and then places the cursor, which in turn creates the fragment list and the
 * pager adapter. Tapping a city sends its name to both fragments' views. Tapping a guide switches
 * the page, and any other click goes to the fragment on the current page.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitListActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.adapter.subadapter.RecruitAdapter;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.subfragment.JobFragment;
import qlsl.androiddesign.fragment.subfragment.RecruitFragment;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.HorizontalScrollListView;
import qlsl.androiddesign.view.subview.fragmentview.JobView;

public class RecruitViewOld2 extends FunctionView<RecruitActivity> implements AdapterView.OnItemClickListener{
	private ViewPager viewPager;
	private ImageView iv_cursor;
	/**
	 * Two guide labels, index-aligned with the two pager pages, so guide i selects page i.
	 */
	private TextView[]tv_guides;
	private HorizontalScrollListView listView;
	/**
	 * Pager fragments, filled in setViewPagerAdapter. Index 0 is the JobFragment and 1 the
	 * RecruitFragment, which onItemClick relies on when it casts their views.
	 */
	private List<BaseFragment>list;
	private int preIndex;
	public RecruitViewOld2(RecruitActivity context){
		super(context);
		setContentView(R.layout.activity_recruit);
	};
	@Override
	protected void initView(View view) {
		super.setTitle("求职招聘");
		super.setRightButtonText("发布");
		super.showRightButton();
		listView=(HorizontalScrollListView)findViewById(R.id.listView);
		tv_guides=new TextView[2];
		tv_guides[0] = (TextView)view.findViewById(R.id.tv_guide1);
		tv_guides[1] = (TextView)view.findViewById(R.id.tv_guide2);
		iv_cursor = (ImageView)view.findViewById(R.id.iv_cursor);
		viewPager=(ViewPager)view.findViewById(R.id.viewPager);
		// With only two pages, a limit of 2 keeps both fragments retained while the user switches,
		// so either one can receive a city query.
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	protected void initData() {
		setListViewData();
		// This call also creates the fragment list and the pager adapter, so list stays null until
		// it has run.
		setCursorImageMatrix();
	}
	private void setCursorImageMatrix(){
		Bitmap bmp=BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor);
		int bmpW = bmp.getWidth();//光标图片的宽度
		DisplayMetrics dm=new DisplayMetrics();
		Display display=activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		
		int screenW=dm.widthPixels;//屏幕的宽度
	    // Centers the cursor within one guide's share of the width. With a 1080 px screen, two
	    // guides and a 100 px bitmap, offset = (540 - 100) / 2 = 220.
	    int offset = (screenW / tv_guides.length - bmpW) / 2;//图片居中偏移量
	    Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		iv_cursor.setImageMatrix(matrix);//设置图片的偏移量
		
		// The page-change listener built there gets this same offset and bitmap width.
		setViewPagerAdapter(offset,bmpW);
	}
	/**设置ListVIew数据*/
	protected void setListViewData(){
		// The local list built below is separate from the field list, which holds the fragments.
		// Each row map carries the city under "text", the key that onItemClick reads back.
		String[]text={"武汉市","黄石市","荆州市","宜昌市","十堰市","孝感市"};
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < text.length;i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("text", text[i]);
			list.add(map);
		}
        RecruitAdapter adapter = new RecruitAdapter(activity,list);
        listView.setAdapter(adapter);
	}
	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public <T> void showData(T... t) {
	}

	@Override
	public <T> void showNoData(T... t) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			doClickBtnRightView(v);
			break;
		case R.id.tv_guide1:
			doClickGuideView(v);
			break;
		case R.id.tv_guide2:
			doClickGuideView(v);
			break;
		default:
		// Any other view id goes to the fragment on the current page, which needs list to have
		// been built by initData.
		int index=viewPager.getCurrentItem();
		list.get(index).onClick(v);
		break;
		}
	}
	private void doClickBtnRightView(View v) {
		activity.startActivity(RecruitListActivity.class);
	}
	private void setViewPagerAdapter(int offset,int bmpW){
		list   = new ArrayList<BaseFragment>();
		BaseFragment fragment1 = new JobFragment();
		BaseFragment fragment2 = new RecruitFragment();
		list.add(fragment1);
		list.add(fragment2);
		//设置Adapter
		viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),list));
		//设置当前项
		viewPager.setCurrentItem(0);
		// Only the first guide is marked active here, matching page 0 set above. doClickGuideView
		// updates the marks when a guide is tapped.
		tv_guides[0].setActivated(true);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(tv_guides,iv_cursor,offset,bmpW));
	}
	
	private void doClickGuideView(View v) {
		for (int i = 0; i < tv_guides.length; i++) {
			// Compares by reference with the stored guide views, so only the tapped guide is
			// activated and its page shown, and every other guide is deactivated.
			if(v==tv_guides[i]){
				viewPager.setCurrentItem(i);
				tv_guides[i].setActivated(true);
			}else{
				tv_guides[i].setActivated(false);
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Reads the tapped row's "text" entry, for example "武汉市" at position 0, and passes it with
		// 1 and null to the JobView of page 0 and the RecruitView of page 1.
		String city=(String) ((RecruitAdapter)parent.getAdapter()).getItem(position).get("text");
		((JobView)list.get(0).getFunctionView()).queryJobList(1,null,city);;
		((qlsl.androiddesign.view.subview.fragmentview.RecruitView)list.get(1).getFunctionView()).queryJobList(1,null, city);
	}
}
