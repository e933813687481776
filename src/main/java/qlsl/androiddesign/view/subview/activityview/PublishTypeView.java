/*
 * Shows a fixed four-entry publishing category list and, when an entry is tapped, opens the
 * second-level category screen with that entry's title and position. Rows are built as maps in
 * setListViewData and handed to CarBuyAdapter; doClickListItem reads the "text" key back out of
 * the tapped row. Any result returned from the second screen is forwarded to this activity's
 * caller, and this screen closes.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.PublishTypeActivity;
import qlsl.androiddesign.activity.subactivity.PublishTypeSecondActivity;
import qlsl.androiddesign.adapter.subadapter.CarBuyAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 功能：发布分类界面
 *
 */
public class PublishTypeView extends FunctionView<PublishTypeActivity> {

    /**
     * Set up in initView; setListViewData and doClickListItem both rely on it being non-null, so
     * initView must run before initData.
     */
    private ListView listView;

    public PublishTypeView(PublishTypeActivity activity) {
        super(activity);
        setContentView(R.layout.activity_publish_type);
    }

    @Override
    protected void initView(View view) {
        setTitle("分类");
        listView = (ListView) findViewById(R.id.listView);
        // The tv_empty view is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    protected void initData() {
        setListViewData();
    }

    @Override
    protected void initListener() {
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
            // Row clicks reach this handler by the row view's id, not through an item click
            // listener, so the position is recovered from the view itself.
            case R.id.list_item://listView选项点击
                doClickListItem(view);
                break;
        }
    }

    private void doClickListItem(View view) {
        // getPositionForView maps the clicked row (or a child of it) back to its adapter index;
        // the same index is sent on as the "position" extra.
        int position = listView.getPositionForView(view);
        HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(position);
        String title = (String) map.get("text");
        Intent intent = new Intent(activity, PublishTypeSecondActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        // Request code 0 is not checked in onActivityResult, which reacts to any returned Intent.
        startActivityForResult(intent, 0);
    }

    private void setListViewData() {
        // The four arrays are parallel: index i of icons, texts and descs forms one row, so they
        // must keep equal lengths; the loop is bounded by texts.length.
        Integer[] icons = new Integer[]{
                R.drawable.talk_h,
                R.drawable.parts_h,
                R.drawable.consultation_h,
                R.drawable.share_h};
        String[] texts = new String[]{"今日杂谈", "二手配件", "故障咨询", "资料分享"};
        String[] descs = new String[]{
                "挖机生活  志同道合",
                "出售求购  方便求购",
                "故障排除  快速解决",
                "故障代码  维修手册"
        };
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < texts.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            // The keys "icon", "text" and "desc" must match what the adapter and doClickListItem
            // read.
            item.put("icon", icons[i]);
            item.put("text", texts[i]);
            item.put("desc", descs[i]);
            list.add(item);
        }
        CarBuyAdapter adapter = new CarBuyAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whenever the second screen returns data, whatever its result code, that Intent is passed
        // back with RESULT_CANCELED and this screen finishes. The chosen category therefore
        // reaches the screen that opened this one. A null Intent, such as from pressing back,
        // leaves this screen open.
        if (data != null) {
            activity.setResult(Activity.RESULT_CANCELED, data);
            activity.finish();
        }
    }
}
