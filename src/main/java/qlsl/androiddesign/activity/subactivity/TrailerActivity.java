/*
 * Shows a list through a TrailerView built after the base onCreate and returned by
 * getFunctionView. Only queryQuickLyrepairList results reach its showData.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.TrailerView;

public class TrailerActivity extends BaseActivity {

    private TrailerView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView=new TrailerView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }


    @Override
    public void onNetWorkSucceed(String method, Object values) {
          // Any other method name is ignored.
          if(method.equals("queryQuickLyrepairList")){
            functionView.showData(values);
        }
    }
}
