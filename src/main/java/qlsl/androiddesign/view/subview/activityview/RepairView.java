/*
 * Shows a paged pull-to-refresh list of repair entries (Trailer) and lets the user filter it by
 * province, city and service type. Every query goes through queryTrailerList, which stores the
 * three filters as one comma-joined string in the list view's tag and asks TrailerService for a
 * page. The result comes back through showData. The pull, city, service-type and activity-result
 * handlers all read that tag back, so queryTrailerList must run before any of them; initData does
 * this with page 1 and no filters. Page 1 replaces the shared list, later pages append to it, and
 * one adapter is created on the first data and notified afterwards.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RepairActivity;
import qlsl.androiddesign.activity.subactivity.RepairDetailActivity;
import qlsl.androiddesign.activity.subactivity.RepairShoppingReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.TrailerAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.TrailerService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.popupwindow.subwindow.ServeTypePopupWindow;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 快修View
 * 
 */
public class RepairView extends FunctionView<RepairActivity> implements CityPopupWindow.OnCitySelectListener{

	private PullToRefreshListView refreshView;
	/**
	 * Backing list handed to the TrailerAdapter constructor; it is cleared and refilled in place
	 * and never reassigned.
	 */
	private List<Trailer> list = new ArrayList<Trailer>();

	/**
	 * Pager from the latest response; nextPager reads its page number, so it is null until the
	 * first result arrives.
	 */
	private Pager pager;
	private ServeTypePopupWindow serveTypeWindow;
	private CityPopupWindow cityWindow;

	public RepairView(RepairActivity activity) {
		super(activity);
		setContentView(R.layout.activity_repair);
	}

	@Override
	protected void initView(View view) {
		setTitle("快修");
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		// 设置顶部按钮
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
		serveTypeWindow = new ServeTypePopupWindow(activity);
		cityWindow = new CityPopupWindow(activity, this);
	}

	@Override
	protected void initData() {
		// Page 1 with no filters, which also writes the first tag that the handlers below parse.
		queryTrailerList(1, null, null, null);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	/**
	 * 由Activity回调的数据方法
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if(t[0] instanceof HashMap<?, ?>) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0]; 
			List<Trailer> list_result = (List<Trailer>) map.get("list");
			pager = (Pager) map.get("pager");
			// A page number of 1 means a fresh query, so the list is replaced; any other page is
			// appended for paging.
			if(pager.getPageNo() == 1) {
				resetList(list_result);
			}
			else {
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public <T> void showNoData(T... t) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			doClickReleaseItemView(view);
			break;
		case R.id.list_item:
			doClickListItem(view);
			break;
		case R.id.tv_guide1:
			doClickChooseCityItem(view);
			break;
		case R.id.tv_guide2:
			doClickGuideItem(view);
			break;
		case R.id.window_list_item:
			doClickWindownListItem(view);
			break;
		}
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			// The tag holds province, city and service type, with absent values written as the
			// text "null". For example, after choosing only service type S the tag reads
			// "null,null,S", and each "null" is turned back into a real null before re-querying
			// page 1.
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			queryTrailerList(1, provinceCity[0].equals("null") ? null : provinceCity[0],
					provinceCity[1].equals("null") ? null : provinceCity[1], 
					provinceCity[2].equals("null") ? null : provinceCity[2]);
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			// Keeps the current filters and asks for the page after the one last shown.
			queryTrailerList(pager.getPageNo() + 1, 
					provinceCity[0].equals("null") ? null : provinceCity[0],
					provinceCity[1].equals("null") ? null : provinceCity[1], 
					provinceCity[2].equals("null") ? null : provinceCity[2]);
		}

	};

	/**
	 * 列表数据接口请求，筛选条件保存在refreshView的tag中
	 * 
	 * @param page
	 */
	public void queryTrailerList(int page, String province, String city, String servertype) {
		// String.valueOf and StringBuilder.append both write a null as "null", so a query with no
		// filters stores "null,null,null", which the readers compare against to restore nulls.
		refreshView.setTag(new StringBuilder(String.valueOf(province)).append(",").append(city).append(",").append(servertype).toString());
		// Position is sent as text built from the Constant longitude and latitude fields; the
		// reply arrives later through showData, with this view passed as the callback.
		TrailerService.queryQuickLyrepairList(page, servertype, Constant.longitude+"", Constant.latitude+"", province, city, "1", this,  activity);
	}

	/**
	 * 刷新列表数据
	 */
	@SuppressWarnings("unchecked")
	private void notifyDataSetChanged() {
		// The adapter is built only once, around the shared list, and later results just notify
		// it; onRefreshComplete ends any pull animation in both cases.
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new TrailerAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	/**
	 * 重置列表数据
	 * 
	 * @param list_result
	 */
	private void resetList(List<Trailer> list_result) {
		list.clear();
		list.addAll(list_result);
	}

	private void doClickWindownListItem(View view) {
		String[] provinceCity = ((String) refreshView.getTag()).split(",");
		String serverType = serveTypeWindow.getSelectItem(view);
		serveTypeWindow.dismiss();
		// Province and city are kept and only the service type changes. A null selection is
		// passed as null, which means no filter.
		queryTrailerList(1, provinceCity[0].equals("null") ? null : provinceCity[0],
				provinceCity[1].equals("null") ? null : provinceCity[1], serverType);
	}

	private void doClickGuideItem(View view) {
		// Marks the service-type tab active and the city tab inactive before opening the dropdown
		// below the tab row.
		findViewById(R.id.tv_guide2).setActivated(true);
		findViewById(R.id.tv_guide1).setActivated(false);
		serveTypeWindow.showAsDropDown((ViewGroup) view.getParent());
	}

	private void doClickListItem(View view) {
		// Maps the clicked row view back to its adapter position and passes that Trailer to the
		// detail screen; its result is handled in onActivityResult.
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Trailer trailer = (Trailer) refreshView.getAdapter().getItem(position);
		Intent intent = new Intent(activity, RepairDetailActivity.class);
		intent.putExtra("data", trailer);
		startActivityForResult(intent, 0);
	}

	private void doClickReleaseItemView(View view) {
		startActivityForResult(RepairShoppingReleaseActivity.class, 0);
	}

	private void doClickChooseCityItem(View view) {
		findViewById(R.id.tv_guide1).setActivated(true);
		findViewById(R.id.tv_guide2).setActivated(false);
		cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onCitySelect(String city) {
		// Only the service type is taken from the tag; province and city come from the picker.
		String[] provinceCity = ((String) refreshView.getTag()).split(",");
		String currentCity = cityWindow.getCityPicker().getCity();
		String currentProvince = cityWindow.getCityPicker().getProvince();
		String currentCityProvince;
		// If the picker has a city, it is sent as the city; otherwise the province fills the city
		// slot as well, so province P with no city queries (P, P, type).
		if (currentCity != null && !TextUtils.isEmpty(currentCity)) {
			currentCityProvince = currentCity;
		} else {
			currentCityProvince = currentProvince;
		}
		queryTrailerList(1, currentProvince, currentCityProvince, provinceCity[2].equals("null") ? null : provinceCity[2]);
	}

	@Override
	public void onActivityResult(int requestCode, int arg1, Intent data) {
		// Re-queries page 1 with the current filters only when hasRefresh accepts the returned
		// intent; the request code is not checked.
		if (hasRefresh(data)) {
			String[] provinceCity = ((String) refreshView.getTag()).split(",");
			queryTrailerList(1, provinceCity[0].equals("null") ? null : provinceCity[0], provinceCity[1].equals("null") ? null
					: provinceCity[1], provinceCity[2].equals("null") ? null : provinceCity[2]);
		}
	}

}
