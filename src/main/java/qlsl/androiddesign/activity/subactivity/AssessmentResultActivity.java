/*
 * Hosts the assessment result screen. onCreate builds an AssessmentResultView. A successful
 * assessment query is forwarded to the view's showData, and failures are swallowed.
 */
package qlsl.androiddesign.activity.subactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.AssessmentResultView;

public class AssessmentResultActivity extends BaseActivity {

    private AssessmentResultView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new AssessmentResultView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
        // endsWith matches any method name ending in "queryAssessment", not just that exact name.
        if(method.endsWith("queryAssessment")){
            functionView.showData(values);
        }
    }

    /**
     * The body is empty, so the base class failure handling is not called for any request on this
     * screen.
     */
    @Override
    public void onNetWorkFaild(String method, Object values) {
    }
}
