/*
 * Shows one used car with a banner of its photos, a two-column list of its fields, and buttons to
 * save, share or call the seller. The car arrives as the serialized "data" extra in initView,
 * which has to run before initData because the photo query and every click handler read item. The
 * photo list comes back through showData, is filtered to image URLs and fed to the banner. The
 * same URL list is stored as the banner's tag, so a banner tap can open the photo browser at the
 * tapped index.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.adapter.subadapter.CarDetailAdapter;
import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.entity.otherentity.FileType;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.http.service.subservice.ForumService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.banner.BGABanner;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarDetailView extends FunctionView<CarDetailActivity> implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {

	// 车辆对象
	private CarDetail item;

	// 下拉刷新
	private PullToRefreshScrollView refreshView;

	// 监听器
	private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pulling to refresh reloads nothing; it sets the refreshing label and marks loading
			// complete at once.
			refreshView
					.setRefreshingLabel(SoftwareApplication.getInstance()
							.getResources()
							.getString(R.string.refreshing_label));
			refreshView.onLoadComplete();
		}
	};

	// 车辆对象列表视图
	private ListView listView;

	// 指示器视图
	private BGABanner indicatorView;

	public CarDetailView(CarDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_car_detail);
	}

	@Override
	protected void initView(View view) {
		// 获取传递过来的车辆数据
		item = (CarDetail) activity.getIntent().getSerializableExtra("data");
		setTitle("详情");
		setRightButtonText("分享");
		showRightButton();
		// 初始化UI
		refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		listView = (ListView) findViewById(R.id.listView);
		indicatorView = (BGABanner) findViewById(R.id.net_indicate_view);
		// This is called only after item is set, since every row's content comes from it.
		setListViewData();
	}

	@Override
	protected void initData() {
		// 获得文件列表
		CarService.queryUsedCarPhotoList(item.getUsedcarid(), this, activity);
	}

	@Override
	protected void initListener() {
		// 设置刷新监听器
		refreshView.setOnRefreshListener(refreshListener);
		// 设置监听事件
		indicatorView.setDelegate(this);
	}

	@Override
	public <T> void showData(T... params) {
		// Only a List parameter is treated as photos, and any other value passed here is ignored.
		if(params[0] instanceof List) {
			List<FileType> list = (List<FileType>) params[0];
			setImages(list);
		}
		
	}

	@Override
	public <T> void showNoData(T... params) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			doClickShareView(view);
			break;
		case R.id.tv_store:
			doClickStoreView();
			break;
		case R.id.btn_buy:
			doClickPhoneNumberView();
			break;

		default:
			break;
		}
	}

	/**
	 * 点击了收藏视图
	 */
	private void doClickStoreView() {
		// 调用收藏接口
		CarService.storeUsedCar(item.getUsedcarid(), this, activity);
	}

	/**
	 * 点击电话号码
	 */
	private void doClickPhoneNumberView() {
		// An empty or null mobile number shows a toast instead of opening the dialer.
		if (!TextUtils.isEmpty(item.getMobile())) {
			ToActivityUtil.callPhoneActivity(activity, item.getMobile());
		} else {
			showToast("商家未提供电话号码");
		}
	}

	/**
	 * 点击分享视图
	 * 
	 * @param view
	 */
	private void doClickShareView(View view) {
		ForumService.querySharePostings(item.getUsedcarid(), 4, this, activity);
	}

	/**
	 * 设置加载图片
	 * @param list
	 */
	private void setImages(List<FileType> list) {
		// 设置引导图
		ArrayList<String> urls = new ArrayList<>();
		for (FileType fileType : list) {
			// Only entries whose type equals "IMAGE" become banner URLs, and entries of other
			// types are dropped.
			if (fileType.getType().equals("IMAGE")) {
				urls.add(fileType.getUrl());
			}
		}
		indicatorView.setAdapter(this);
		indicatorView.setData(urls, null);
		// The tag keeps the URL list so OnItemClick can recover it without another query.
		indicatorView.setTag(urls);
	}
	
	/**
	 * 设置列表视图数据
	 */
	private void setListViewData() {
		String single = activity.getString(R.string.single);
		// names and contents are matched by index, so both arrays have to keep twelve entries in
		// the same order.
		String[] names = new String[] { "标题", "机型", "品牌", "型号", "设备所在地",
				"价格", "使用小时数", "出厂年限", "发布日期","联系人", "联系电话","备注" };
		// The location is joined from province, city and area, with the separator string from
		// R.string.single between them.
		String[] contents = new String[] { item.getTitle(),
				item.getMachinevision(), item.getBrands(),
				item.getModelno(), item.getProvince() + single + item.getCity() + single + item.getArea(),
				item.getPrice(), item.getUsedtime(),
				item.getYears(), item.getTime(),item.getContacter(), item.getMobile(),item.getRemark()};
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			map.put("content", contents[i]);
			list.add(map);
		}
		BaseAdapter adapter = new CarDetailAdapter(activity, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void fillBannerItem(BGABanner banner, ImageView itemView,
			String model, int position) {
		ImageUtils.rect(activity, model, itemView, R.drawable.iv_default);
	}

	@Override
	public void onBannerItemClick(BGABanner banner, ImageView itemView,
			String model, int position) {
		// Banner taps go through OnItemClick with no view, since it needs only the position.
		OnItemClick(null, position);
	}

	public void OnItemClick(View v, int position) {
		ArrayList<String> urls = (ArrayList<String>) indicatorView.getTag();
		// With no stored URLs, as happens before the photo query has returned, the tap does
		// nothing.
		if (urls == null || urls.size() <= 0) {
			return;
		}
		startActivityToPhotoBrowseActivity(position, null, urls);
	}
	
}
