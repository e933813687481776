/*
 * Shows a fixed two-entry list, "国产" and "进口", and opens CarTypeSecondActivity for a result when a
 * row is tapped. setListViewData wraps each title in a map under the key "text". A click reads
 * that map back from the adapter to get the title. Data returned by the sub-screen is passed up to
 * this screen's caller, and then this screen closes.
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

import qlsl.androiddesign.activity.subactivity.CarTypeActivity;
import qlsl.androiddesign.activity.subactivity.CarTypeSecondActivity;
import qlsl.androiddesign.adapter.subadapter.CarTypeAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarTypeView extends FunctionView<CarTypeActivity> {
    private ListView listView;

    public CarTypeView(CarTypeActivity activity) {
        super(activity);
        setContentView(R.layout.activity_publish_type);
    }

    @Override
    protected void initView(View view) {
        setTitle("分类");
        listView = (ListView) findViewById(R.id.listView);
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
    public <T> void showData(T... data) {

    }

    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
        }
    }

    private void doClickListItem(View view) {
        // The clicked child view is mapped back to its row, so position is 0 or 1, in the order of
        // the titles array below.
        int position = listView.getPositionForView(view);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String ,Object>)listView.getAdapter().getItem(position);
        String str = (String)map.get("text");
        Intent intent = new Intent(activity,CarTypeSecondActivity.class);
        intent.putExtra("title",str);
        // The index goes along with the label; tapping "进口" sends title "进口" and position 1.
        intent.putExtra("position",position);
        startActivityForResult(intent, 0);
    }

    private void setListViewData() {
        String[] titles = new String[]{"国产", "进口"};
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("text", titles[i]);
            list.add(map);
        }

        CarTypeAdapter adapter = new CarTypeAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result keeps this list open so the user can pick again.
        if (data == null) return;
        // The result code is RESULT_CANCELED even when data comes back, so the caller has to go by
        // the data, not the code.
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }

}
