/*
 * Shows the paged tow-post list with pull-to-refresh, filtered by one area string chosen in
 * SelectCityActivity instead of a province and city. queryTrailerList always sends a null province
 * and passes the area as the city. showData replaces rows on page 1 and appends later pages, then
 * creates or notifies the TrailerAdapter. The chosen area is kept in pickedArea; currentCity falls
 * back to Constant.city for pull-downs and paging, while the first load and a refresh after a
 * child screen send an empty area.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.SelectCityActivity;
import qlsl.androiddesign.activity.subactivity.TrailerActivity;
import qlsl.androiddesign.activity.subactivity.TrailerDetailActivity;
import qlsl.androiddesign.activity.subactivity.TrailerReleaseActivity;
import qlsl.androiddesign.adapter.subadapter.TrailerAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.Trailer;
import qlsl.androiddesign.fragment.subfragment.RecruitFragment;
import qlsl.androiddesign.http.service.subservice.TrailerService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**快拖页面
 */
public class TrailerViewOld extends
		FunctionView<TrailerActivity> {

	private PullToRefreshListView refreshView;
	private RecruitFragment fragment;
	private List<Trailer> list = new ArrayList<Trailer>();
	private Pager pager;
	/**
	 * Area text from the last city pick; null until a pick is made and again after a child screen
	 * reports a refresh.
	 */
	private String pickedArea;

	public TrailerViewOld(TrailerActivity activity) {
		super(activity);
		setContentView(R.layout.activity_trailer);
	}

	@Override
	protected void initView(View view) {
		setTitle("快拖");
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		setRightButtonResource(R.drawable.forum_posth);
		showRightButton();
	}

	@Override
	protected void initData() {
		// The first load sends an empty area rather than Constant.city.
		queryTrailerList(1, "");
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
			// Page 1 replaces the rows and any later page is appended, so pull-down and first load
			// start the list over.
			if (pager.getPageNo() == 1) {
				resetList(list_result);
			} else {
				list.addAll(list_result);
			}
			notifyDataSetChanged();
		}
	}

	private void notifyDataSetChanged() {
		// The adapter is created on the first result around list itself; later results only notify
		// it, and onRefreshComplete ends any pull animation.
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
	public void queryTrailerList(int pageNo, String city) {
		TrailerService.queryQuickLyrepairList(pageNo,
				"", "" + Constant.longitude, "" + Constant.latitude, null,
				city, "2", TrailerViewOld.this, activity);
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
			Intent intent = new Intent(activity, SelectCityActivity.class);
			// Request code 101 marks the city-picker result in onActivityResult.
			startActivityForResult(intent, 101);
			break;
		}
	}

	private void doClickReleaseItemView(View view) {
		startActivityForResult(TrailerReleaseActivity.class, 0);
	}

	private void doClickListItem(View view) {
		int position = refreshView.getRefreshableView().getPositionForView(view);
		Trailer trailer = (Trailer) refreshView.getAdapter().getItem(position);
		// Opens the detail screen through the activity's own helper, passing the tapped Trailer.
		activity.startActivity(trailer,
				TrailerDetailActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (data != null) {
				// city2, when present, gives the first part of the area and city's name is
				// appended, so city2 "A" and city "B" give "AB", and without city2 just "B"; when
				// city is null no query is made.
				City city = (City) data.getExtras().get("city");
				City city2 = (City) data.getExtras().get("city2");
				String area = null;
				if (city2 != null)
					area = city2.getArea_name();
				if (city != null) {
					if (TextUtils.isEmpty(area)) {
						area = city.getArea_name();
					} else {
						area += city.getArea_name();
					}
					// The joined area is kept so later pull-downs and pages reuse it through
					// currentCity.
					pickedArea = "" + area;
					queryTrailerList(1, pickedArea);
				}
			}
		} else if (hasRefresh(data)) {
			pickedArea = null;
			queryTrailerList(1, "");
		}
	}

	private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {

		@Override
		public void onPullDown() {
			// Pull-down and paging filter by the area picked through SelectCityActivity,
			// or by Constant.city when none is picked.
			queryTrailerList(1, currentCity());
		}

		@Override
		public void onPullUp() {
			super.onPullUp(refreshView, pager);
		}

		@Override
		public void nextPager() {
			queryTrailerList(pager.getPageNo() + 1, currentCity());
		}

	};

	private String currentCity() {
		return pickedArea != null ? pickedArea : Constant.city;
	}

}
