/*
 * Interface through which a logistics node-progress view reads its entry count and its
 * LogisticsData list.
 */
package qlsl.androiddesign.view.commonview.logistic;

import java.util.List;

import qlsl.androiddesign.entity.commonentity.LogisticsData;

public interface NodeProgressAdapter {

    int getCount();

    List<LogisticsData> getData();
}
