/*
 * Default pull-to-refresh listener: on refresh it sets the refreshing label from the current
 * activity's resources, then calls onLoadComplete at once without loading anything.
 */
package qlsl.androiddesign.listener;

import android.view.View;

import com.prinefen.wj.R;

import qlsl.androiddesign.library.pulltorefresh.PullToRefreshBase;
import qlsl.androiddesign.manager.ActivityManager;

/**
 * @Description:[下拉刷新上拉加载的默认监听器]
 */
public class OnDefaultRefreshListener<V extends View> implements PullToRefreshBase.OnRefreshListener<V>
{
    @Override
    public void onRefresh(PullToRefreshBase<V> refreshView)
    {
        refreshView.setRefreshingLabel(ActivityManager.getInstance().currentActivity().getResources().getString(R.string.refreshing_label));

        refreshView.onLoadComplete();
    }
}
