/*
 * Lists the member's saved goods, using the refresh view and row list inherited from
 * PeopleCenterBaseView. initData asks MemberService for page 1, and getAdapter supplies a
 * CollectionAdapter over the inherited list. A row tap opens the goods detail, and a row's cancel
 * button removes that saved entry by its collect id.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CollectionActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.CollectionAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 类描述: 我的收藏
 */
public class CollectionView extends PeopleCenterBaseView<ShoppingDetail,CollectionActivity> {
    public CollectionView(CollectionActivity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("商品收藏");
    }

    @Override
    protected void initData() {
        super.initData();
        MemberService.queryCollectList(1,this,activity);
    }


    @Override
    protected void initListener() {
        super.initListener();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                doClickListItem(view);
                break;
            case R.id.btn_cancel:
                doClickCancelView(view);
                break;
        }
    }

    private void doClickCancelView(View view){
        // The tapped button sits inside a row, so getPositionForView maps it to that row's item.
        int position = refreshView.getRefreshableView().getPositionForView(view);
        ShoppingDetail item = (ShoppingDetail)refreshView.getAdapter().getItem(position);
        MemberService.cancelCollect(item.getCollectid(),this,activity);
    }

    private void doClickListItem(View view) {
        int position = refreshView.getRefreshableView().getPositionForView(view);
        ShoppingDetail item = (ShoppingDetail)refreshView.getAdapter().getItem(position);
        // If no item is found for that position, nothing is opened.
        if(item != null){
            startActivity(item, ShoppingDetailActivity.class);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        // Wraps the inherited list, so whatever the base class puts in it shows up as rows.
        return new CollectionAdapter(activity,list);
    }

}
