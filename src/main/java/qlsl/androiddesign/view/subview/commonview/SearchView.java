/*
 * Searches groups by keyword and lists their names. A click on the search button sends the trimmed
 * keyword to SearchService with this view. The result arrives in showData as a map holding 'list'
 * and 'pager', and the group names are added to the list that backs an ArrayAdapter.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.prinefen.wj.R;

import qlsl.androiddesign.entity.otherentity.Group;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.SearchActivity;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.http.service.commonservice.SearchService;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 关键字搜索群组
 */
public class SearchView extends FunctionView<SearchActivity> {

	private EditText et_search;

	private ListView listView;

	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw.
	 */
	private List<String> list = new ArrayList<String>();

	private ArrayAdapter<String> adapter;

	/**
	 * Last pager received; its page number decides whether results replace or extend the list.
	 */
	private Pager pager;

	public SearchView(SearchActivity activity) {
		super(activity);
		setContentView(R.layout.activity_group_search);
	}

	@Override
	protected void initView(View view) {
		setTitle("搜索");
		et_search = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.listView);
		// The empty view shows whenever the adapter has no rows, including before the first
		// search.
		listView.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected void initData() {
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		HashMap<String, Object> map = (HashMap<String, Object>) t[0];
		List<?> list_result = (List<?>) map.get("list");
		pager = (Pager) map.get("pager");
		// A missing pager or page 1 starts a fresh result set, and later pages append; for
		// example, page 2 adds its names below those of page 1.
		if (pager == null || pager.getPageNo() == 1) {
			list.clear();
		}
		if (list_result != null) {
			for (Object group : list_result) {
				// Each entry is cast to Group and only its name is kept.
				list.add(((Group) group).getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public <T> void showNoData(T... t) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			doClickSearchButton();
			break;
		}
	}

	private void doClickSearchButton() {
		String keyword = et_search.getText().toString().trim();
		// A keyword of only spaces trims to empty and is refused the same way as an empty one.
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入关键字");
		} else {
			SearchService.searchGroup(keyword, 0, 1, this, activity);
		}
	}
}
