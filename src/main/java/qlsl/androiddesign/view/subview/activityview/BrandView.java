/*
 * Brand picker that loads the brand list, shows it in a sticky-header list with an alphabet side
 * bar, and returns the picked CarBrand to the caller. CarService.queryBrand delivers a HashMap
 * with a "list" entry to showData, which fills both lists. Typing in the search box narrows
 * list_current. Touching a side-bar letter scrolls to the first brand at or after it. Tapping a
 * row puts the brand in the result intent and finishes.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.BrandActivity;
import qlsl.androiddesign.adapter.subadapter.BrandAdapter;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.listener.OnTextChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.firstsort.SideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandView extends FunctionView<BrandActivity> implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {


    private EditText et_search;
    private StickyListHeadersListView stickyView;
    private SideBar sideBar;

    /**
     * Every brand from the last load. Search results are always taken from this list.
     */
    private List<CarBrand> list_all = new ArrayList<>();
    /**
     * The rows on screen, which is the same object the BrandAdapter holds. It is always refilled
     * in place and never reassigned.
     */
    private List<CarBrand> list_current = new ArrayList<>();

    public BrandView(BrandActivity activity) {
        super(activity);
        setContentView(R.layout.activity_select_brand);
    }

    @Override
    protected void initView(View view) {
        setTitle("品牌");
        et_search = (EditText) findViewById(R.id.et_search);
        stickyView = (StickyListHeadersListView) findViewById(R.id.stickyView);
        stickyView.setStickyHeaderTopOffset(0);
        stickyView.setAreHeadersSticky(true);
        stickyView.setDrawingListUnderStickyHeader(true);
        stickyView.setFastScrollEnabled(false);
        stickyView.setFastScrollAlwaysVisible(false);
        stickyView.setDivider(null);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        TextView tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        sideBar.setTextView(tv_dialog);
    }

    @Override
    protected void initData() {
        queryCarBrandList();
    }

    @Override
    protected void initListener() {
        stickyView.setOnItemClickListener(this);
        et_search.addTextChangedListener(onTextChangeListener);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public <T> void showData(T... t) {
        // Only a HashMap payload is handled, and its "list" entry must be a List of CarBrand.
        if (t[0] instanceof HashMap) {
            List<CarBrand> list_result = (List<CarBrand>) (((HashMap) t[0]).get("list"));
            list_all.clear();
            list_all.addAll(list_result);
            list_current.clear();
            // The first fill keeps the server's order. Sorting only happens once the search text
            // changes.
            list_current.addAll(list_result);
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 品牌查询
     */
    private void queryCarBrandList() {
        CarService.queryBrand(this, activity);
    }

    /**
     * 选中品牌后带回结果并关闭页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from stickyView instead of indexing list_current, so the position is resolved the
        // way the list view itself maps it.
        CarBrand carBrand = (CarBrand) stickyView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("brand", carBrand);
        // With RESULT_CANCELED, the caller must look for the "brand" extra
        // rather than test for RESULT_OK.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    /**
     * 通知adapter更新数据
     */
    private void notifyDataSetChanged() {
        BrandAdapter adapter = (BrandAdapter) stickyView.getAdapter();
        // The first load creates the adapter over list_current. Later changes only notify it.
        if (adapter == null) {
            adapter = new BrandAdapter(activity, list_current);
            stickyView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 品牌搜索
     */
    private OnTextChangeListener onTextChangeListener = new OnTextChangeListener() {

        @Override
        public void afterTextChanged(Editable s) {
            // Typing before the brands have loaded does nothing. Filtering starts with the first
            // text change after the load.
            if (list_all.size() > 0) {
                if (s.length() > 0) {
                    List<CarBrand> list_result = new ArrayList<>();
                    for (CarBrand carBrand : list_all) {
                        // Case-sensitive substring match anywhere in the name. "ab" does not match
                        // "AB".
                        if (carBrand.getName().contains(s.toString())) {
                            list_result.add(carBrand);
                        }
                    }
                    list_current.clear();
                    list_current.addAll(list_result);
                    // Collections.sort requires CarBrand to be Comparable, and the adapter's
                    // headers follow the resulting order.
                    Collections.sort(list_current);
                    notifyDataSetChanged();
                } else {
                    list_current.clear();
                    list_current.addAll(list_all);
                    Collections.sort(list_current);
                    notifyDataSetChanged();
                }
            }
        }

    };

    /**
     * 侧边栏搜寻处理
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // Linear scan of the shown rows, comparing initials as Strings. If the letters are A, B, D
        // and "C" is touched, it scrolls to the first D. If no initial is at or after the letter,
        // it does not scroll.
        for (int i = 0; i < list_current.size(); i++) {
            String currentLetter = list_current.get(i).getInitials();
            // 滚动到首字母不小于所选字母的第一项
            if (currentLetter.compareTo(s) >= 0) {
                stickyView.smoothScrollToPosition(i);
                break;
            }
        }
    }
}
