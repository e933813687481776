/*
 * Shows a shop profile screen from the activity_shopping_shops layout: an icon, a name and info
 * text, a collect button, a first list and a list of recommended shops. initView finds these
 * widgets, and the public fields, setters and two notify methods let other code fill them. Each
 * notify method creates an adapter the first time and later only refreshes it.
 * querylikebusinesslist results go to the view, while a createCollectbusiness result sets the
 * button state, flags a refresh and posts a MsgEvent on the default EventBus.
 */
package qlsl.androiddesign.activity.subactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.baseactivity.SeparateFunctionBaseActivity;
import qlsl.androiddesign.adapter.subadapter.AllShoppingListAdapter;
import qlsl.androiddesign.adapter.subadapter.ShopsFirstAdapter;
import qlsl.androiddesign.entity.commonentity.MsgEvent;
import qlsl.androiddesign.entity.otherentity.BusinessDetail;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshScrollView;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.activityview.ShoppingshopsView;

public class ShoppingshopsActivity extends SeparateFunctionBaseActivity {

    public ListView firstListView,likebusinessListView;
    public Button collection;
    public PullToRefreshScrollView refreshView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_shops;
    }

    @Override
    public void initView() {
        // The title is set through the inherited functionView, so that field must already hold the
        // view when initView runs.
        functionView.setTitle("商铺简介");
        TextView textView = (TextView) findViewById(R.id.color_name);
        textView.setText("相关店铺推荐");
        firstListView = (ListView) findViewById(R.id.listView);
        collection= (Button) findViewById(R.id.assessment_again);
        // The scroll view is found inside the function view's content view, and its first child is
        // the container whose children are the page sections.
        ViewGroup viewGroup = (ViewGroup) getFunctionView().getContentView().findViewById(R.id.scrollView);
        ViewGroup contentView = (ViewGroup) viewGroup.getChildAt(0);
        // the recommended shops list sits in the last child of the scroll content
        View view= contentView.getChildAt(contentView.getChildCount()-1);
        // Both lists use the id listView, so this lookup is scoped to the last section. An
        // activity-wide findViewById, as used for firstListView, would find the other list. For
        // example, with 3 sections, getChildCount()-1 gives index 2.
        likebusinessListView= (ListView) view.findViewById(R.id.listView);
        refreshView= (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
    }

    @Override
    public FunctionView<?> getFunctionView() {
        return functionView != null ? functionView : new ShoppingshopsView(this);
    }

    @Override
    public void onNetWorkSucceed(String method, Object values) {
          // queryShareBusiness is matched but does nothing, and any other method name is ignored.
          if (method.equals("querylikebusinesslist")) {
            functionView.showData(values);
        }else if(method.equals("createCollectbusiness")){
            // After the toast, refresh is flagged on the view, and values is cast to Boolean as
            // the new collect state. A MsgEvent carrying the string ShoppingshopsActivity is then
            // posted on the default EventBus.
            showToast("操作成功");
            functionView.setRefresh(true);
            this.setCollection((Boolean) values);
            EventBus.getDefault().post(new MsgEvent("ShoppingshopsActivity"));
        }else if (method.equals("queryShareBusiness")){

        }
    }


    /**
     * Loads the image at thumbUrl into iv_icon through ImageUtils.rectOri.
     */
    public void setIvIcon(String thumbUrl){
        ImageUtils.rectOri(this, thumbUrl, (ImageView) findViewById(R.id.iv_icon));
    }
    /**
     * Concatenating with an empty string means a null name shows as the text null instead of
     * throwing; setIvInfo behaves the same way.
     */
    public void setIvText(String name){
        ((TextView) findViewById(R.id.tv_name)).setText(""+name);
    }
    public void setIvInfo(String info){
        ((TextView) findViewById(R.id.tv_info)).setText(""+info);
    }
    /**
     * The collect state is kept only as the button's activated flag.
     */
    public void setCollection(boolean activated) {
        this.collection.setActivated(activated);
    }

    /**
     * The first call wraps mDatas in a new ShopsFirstAdapter. Later calls only notify the existing
     * adapter and do not use their mDatas argument, so callers must change the list that was
     * passed the first time.
     */
    public void notifyDataSetChanged(List<HashMap<String, Object>> mDatas) {
        BaseAdapter adapter=(BaseAdapter)firstListView.getAdapter();
        if (adapter == null) {
            adapter = new ShopsFirstAdapter(this, mDatas);
            firstListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Follows the same first-call pattern for the recommended list, using an
     * AllShoppingListAdapter over BusinessDetail items.
     */
    public void notifyLikeShopsDataSetChanged(List<BusinessDetail> mDatas) {
        BaseAdapter adapter=(BaseAdapter)likebusinessListView.getAdapter();
        if (adapter == null) {
            adapter = new AllShoppingListAdapter(this, mDatas);
            likebusinessListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
