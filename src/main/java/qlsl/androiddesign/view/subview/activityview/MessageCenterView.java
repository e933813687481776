/*
 * Shows the member's messages in a pull-to-refresh list, loading page 1 from MessageCenterService
 * when the view starts. Tapping a row opens MessageDetailActivity with that Message. An empty
 * result is deliberately ignored: the overridden showNoData does nothing.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.MessageCenterActivity;
import qlsl.androiddesign.activity.subactivity.MessageDetailActivity;
import qlsl.androiddesign.adapter.subadapter.MessageCenterAdapter;
import qlsl.androiddesign.entity.otherentity.Message;
import qlsl.androiddesign.http.service.subservice.MessageCenterService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 消息中心页面
 * 
 * 
 */
public class MessageCenterView extends PeopleCenterBaseView<Message, MessageCenterActivity>
{
   public MessageCenterView(MessageCenterActivity activity)
   {
      super(activity);
   }

   protected void initView(View view)
   {
      super.initView(view);
      setTitle("消息中心");
   }

   protected void initData()
   {
      super.initData();
      MessageCenterService.queryMessage(1, this, activity);
   }

   protected void initListener()
   {
      super.initListener();
   }

   @Override
   public <T> void showNoData(T... t)
   {

   }

   @Override
   public void onClick(View view)
   {
      int i = view.getId();
      if (i == R.id.list_item)
         doClickListItemView(view);
   }

   private void doClickListItemView(View view)
   {
      int position = refreshView.getRefreshableView().getPositionForView(view);
      // The item is read from the ListView's own adapter, the one whose positions
      // getPositionForView returns.
      Message msg = (Message) refreshView.getRefreshableView().getAdapter().getItem(position);
      Intent i = new Intent(activity, MessageDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("msg", msg);
      // The Message is wrapped in a Bundle under "msg", and that Bundle travels under "data". The
      // detail screen has to unwrap both levels.
      i.putExtra("data", bundle);
      activity.startActivity(i);
   }

   @Override
   public BaseAdapter getAdapter()
   {
      return new MessageCenterAdapter(activity, list);
   }
}
