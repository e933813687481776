/*
 * Shows a paged, pull-to-refresh list of tow posts near Constant.longitude and Constant.latitude,
 * optionally filtered by a province and city chosen in a CityPopupWindow. Every query goes through
 * queryTrailerList, which first records the province and city as a "prov,city" tag on the refresh
 * view. Later pull-downs, pages and returns from child screens split that tag to repeat the same
 * filter. TrailerService answers through showData, which replaces the list on page 1 and appends
 * otherwise, then creates or notifies the TrailerAdapter.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.TrailerActivity;
import qlsl.androiddesign.activity.subactivity.TrailerDetailActivity;
import qlsl.androiddesign.activity.subactivity.TrailerReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.TrailerAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.http.service.subservice.TrailerService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**快拖页面
 */
public class TrailerView extends
		FunctionView<TrailerActivity> implements CityPopupWindow.OnCitySelectListener {

	private PullToRefreshListView refreshView;
	private List<Trailer> list = new ArrayList<Trailer>();
	/**
	 * Paging state from the last response; nextPager asks for its page number plus one, so a
	 * showData call must have set it before paging.
	 */
	private Pager pager;
	private CityPopupWindow cityWindow;

	public TrailerView(TrailerActivity activity) {
		super(activity);
		setContentView(R.layout.activity_trailer);
	}

	@Override
	protected void initView(View view) {
		setTitle("快拖");
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		setRightButtonResource(R.drawable.forum_posth);
		cityWindow = new CityPopupWindow(activity, this);
		showRightButton();
	}

	@Override
	protected void initData() {
		queryTrailerList(1, null, null);
	}

	@Override
	protected void initListener() {
		refreshView.setOnRefreshListener(refreshListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		if (t[0] instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) t[0];
			List<Trailer> list_result = (List<Trailer>) map.get("list");
			pager = (Pager) map.get("pager");
			// Page 1 means a fresh query or pull-down, so the old rows are dropped; later pages
			// extend the list.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}

	private void notifyDataSetChanged() {
		// The adapter is created on the first result and wraps list itself, so later changes only
		// need notifyDataSetChanged; onRefreshComplete ends any pull animation either way.
		BaseAdapter adapter = refreshView.getBaseAdapter();
		if (adapter == null) {
			adapter = new TrailerAdapter(activity, list);
			refreshView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		refreshView.onRefreshComplete();
	}

	// 快拖列表
	public void queryTrailerList(int pageNo, String prov, String city) {
		// Null values become the text "null" in the tag, so initData stores "null,null"; every
		// reader turns "null" back into null after splitting on the comma.
		refreshView.setTag(prov+","+city);
		// The type "2" is the same value TrailerReleaseView sends when publishing, and the
		// coordinates come from Constant as strings.
		TrailerService.queryQuickLyrepairList(pageNo,
				"", "" + Constant.longitude, "" + Constant.latitude, prov,
				city, "2", TrailerView.this, activity);
	}

	private void resetList(List<Trailer> list_result) {
		list.clear();
		list.addAll(list_result);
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
			cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	private void doClickReleaseItemView(View view) {
		startActivityForResult(TrailerReleaseActivity.class, 0);
	}

	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Trailer trailer = (Trailer) refreshView.getAdapter().getItem(position);
		Intent intent = new Intent(activity, TrailerDetailActivity.class);
		intent.putExtra("data", trailer);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a child screen reports a refresh, page 1 is reloaded with the filter kept in the
		// tag.
		if (hasRefresh(data)) {
			String[] provCity = ((String) refreshView.getTag()).split(",");
			queryTrailerList(1, provCity[0].equals("null")?null:provCity[0], provCity[1].equals("null")?null:provCity[1]);
		}
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			String[] provCity = ((String) refreshView.getTag()).split(",");
			queryTrailerList(1, provCity[0].equals("null")?null:provCity[0], provCity[1].equals("null")?null:provCity[1]);
		}

		@Override
		public void onPullUp() {
			// Paging is handed to the base listener with the current pager.
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			String[] provCity = ((String) refreshView.getTag()).split(",");
			queryTrailerList(pager.getPageNo() + 1, provCity[0].equals("null")?null:provCity[0], provCity[1].equals("null")?null:provCity[1]);
		}

	};

	@Override
	public void onCitySelect(String city) {
		// The city argument is not used; the picker is read directly. When no city is chosen the
		// province is sent as the city too, so province P with an empty city queries (P, P).
		String selectCity = cityWindow.getCityPicker().getCity();
		String selectProvince = cityWindow.getCityPicker().getProvince();
		queryTrailerList(1, selectProvince, selectCity == null || TextUtils.isEmpty(selectCity)?selectProvince:selectCity);
	}

}
