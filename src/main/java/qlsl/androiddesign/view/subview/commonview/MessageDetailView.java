/*
 * Shows a message's detail in a web view: it reads a serialized Message from the launching intent,
 * puts its title in the title bar, and loads its content string as a URL with zoom enabled.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.os.Bundle;
import android.view.View;

import qlsl.androiddesign.activity.commonactivity.WebActivity;
import qlsl.androiddesign.entity.otherentity.Message;

/**
 * 消息详情
 */
public class MessageDetailView extends WebView
{

    private Message item;

    public MessageDetailView(WebActivity activity) {
        super(activity);
    }

    /**
     * 初始化视图
     *
     * @param view 被初始化的视图
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle bundle = activity.getIntent().getBundleExtra("data");
        // The intent must carry a bundle under "data" that holds the Message under "msg"; initData
        // relies on item being set here first.
        item = (Message) bundle.getSerializable("msg");
        setTitle(item.getMsgtitle()+"");
        showTitleBar();
        webView.getSettings().setSupportZoom(true);     // 启用支持缩放
        webView.getSettings().setBuiltInZoomControls(true);     // 显示缩放按钮
    }

    @Override
    protected void initData() {
        // Appending "" turns null content into the literal string "null" instead of passing null.
        webView.loadUrl(item.getMsgcontent()+"");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... params) {

    }

    @Override
    public <T> void showNoData(T... params) {

    }

    @Override
    public void onClick(View v) {

    }
}
