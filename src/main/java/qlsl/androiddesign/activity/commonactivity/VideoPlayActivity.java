/*
 * Hosts the video playback page. After the base onCreate, it builds a VideoPlayView on this
 * activity, and getFunctionView returns that view.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.VideoPlayView;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoPlayView functionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionView = new VideoPlayView(this);
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView;
    }

}
