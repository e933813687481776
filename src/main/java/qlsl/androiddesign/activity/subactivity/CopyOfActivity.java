/*
 * Template page built on SeparateFunctionBaseActivity: the base class is expected to call
 * getLayoutId, initView, initData and initListener. getFunctionView supplies the view, and
 * notifyDataSetChanged binds a list to listView, creating a SendGoodsAdapter on the first call and
 * only refreshing it on later calls.
 */
package qlsl.androiddesign.activity.subactivity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.adapter.subadapter.SendGoodsAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.CopyOfView;

/**
 * 通用创建副本
 */
public class CopyOfActivity extends SeparateFunctionBaseActivity {

    /**
     * Public and never assigned in this class, so it must be set before notifyDataSetChanged runs.
     */
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_list_view_no_margin_divider;
    }

    @Override
    public void initView() {
        // functionView is an inherited field, so it must already be set when initView runs.
        functionView.setTitle("所有评论");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public FunctionView<?> getFunctionView() {
        // When the inherited field is null, each call builds a new CopyOfView, and this method
        // does not store it.
        return functionView != null ? functionView : new CopyOfView(this);
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
    }

    public void notifyDataSetChanged(List<HashMap<String, Object>> list) {
        // The cast throws ClassCastException if the list holds an adapter that is not a
        // BaseAdapter.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        if (adapter == null) {
            // First call: the adapter is built from the given list and attached.
            adapter = new SendGoodsAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            // Later calls do not use the list argument and only ask the existing adapter to
            // refresh.
            adapter.notifyDataSetChanged();
        }
    }
}
