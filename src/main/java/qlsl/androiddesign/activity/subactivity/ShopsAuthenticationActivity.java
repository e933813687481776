/*
 * Hosts a ShopsAuthenticationView in the separate-function base activity. getLayoutId returns 0
 * and the init hooks are empty. Network results for queryGetbusinessmainlist and upLoadImg both go
 * to the view's showData, and a failed upLoadImg also reaches showNoData. notifyDataSetChanged
 * lets callers fill any ListView with a SendGoodsAdapter.
 */
package qlsl.androiddesign.activity.subactivity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.adapter.subadapter.SendGoodsAdapter;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShopsAuthenticationView;

public class ShopsAuthenticationActivity extends SeparateFunctionBaseActivity {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView != null ? functionView : new ShopsAuthenticationView(this);
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
          if (method.equals("queryGetbusinessmainlist")) {
              functionView.showData(values);
        }else if(method.equals("upLoadImg")){
              functionView.showData(values);
          }
    }


    @Override
    public void onNetWorkFaild(String method, Object values) {
        // Base failure handling runs for every method first; only upLoadImg additionally calls
        // showNoData.
        super.onNetWorkFaild(method, values);
        if(method.equals("upLoadImg")){
            functionView.showNoData(values);
        }
    }

    /**
     * Takes the ListView as an argument, so one method can serve several lists. A list without an
     * adapter gets a new SendGoodsAdapter over mDatas. Later calls only notify the existing
     * adapter and leave the mDatas argument unused.
     */
    public void notifyDataSetChanged(ListView listView,List<HashMap<String, Object>> mDatas) {
        BaseAdapter adapter=(BaseAdapter)listView.getAdapter();
        if (adapter == null) {
            adapter = new SendGoodsAdapter(this, mDatas);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
