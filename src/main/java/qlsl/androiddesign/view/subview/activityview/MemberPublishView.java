/*
 * Lists the used cars the member has published, loading page 1 from CarService when the view
 * starts. Each row has three tap targets. The row body opens the car detail screen. Edit opens
 * ModifySellVehicleActivity for a result. Delete calls CarService.DeleteDelusedcar for that car
 * straight away, with no confirmation dialog. When the edit screen returns and hasRefresh accepts
 * its intent, the list is loaded again from page 1.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.activity.subactivity.MemberPublishActivity;
import qlsl.androiddesign.activity.subactivity.ModifySellVehicleActivity;
import qlsl.androiddesign.adapter.subadapter.MemberPublishAdapter;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/***
 * 我的发布
 * 
 * 
 */
public class MemberPublishView extends PeopleCenterBaseView<CarDetail, MemberPublishActivity>
{
   public MemberPublishView(MemberPublishActivity activity)
   {
      super(activity);
   }

   protected void initView(View view)
   {
      super.initView(view);
      setTitle("我的发布");
   }

   protected void initData()
   {
      super.initData();
      CarService.queryUsedCarList(1, this, activity);
   }

   protected void initListener()
   {
      // Only the base listeners are registered; the row and button taps reach onClick(View).
      super.initListener();
   }

   @Override
   public void onClick(View view)
   {
      switch (view.getId())
      {
         case R.id.list_item:
            doClickListItem(view);
            break;
         case R.id.tv_delete:
            doClickTVDeleteView(view);
            break;
         case R.id.tv_edit:
            doClickTVEditView(view);
            break;
      }
   }

   @Override
   public BaseAdapter getAdapter()
   {
      return new MemberPublishAdapter(activity, list);
   }

   private void doClickListItem(View view)
   {
      int position = refreshView.getRefreshableView().getPositionForView(view);
      CarDetail item = (CarDetail) refreshView.getAdapter().getItem(position);
      // The CarDetail is handed to the base helper together with the detail screen class.
      startActivity(item, CarDetailActivity.class);
   }

   private void doClickTVEditView(View view)
   {
      int position = refreshView.getRefreshableView().getPositionForView(view);
      CarDetail item = (CarDetail) refreshView.getAdapter().getItem(position);
      Intent intent = new Intent(activity, ModifySellVehicleActivity.class);// 修改二手车信息
      intent.putExtra("data", item);
      // Request code 0 is not checked in onActivityResult; any result that passes hasRefresh
      // triggers a reload.
      startActivityForResult(intent, 0);
   }

   private void doClickTVDeleteView(View view)
   {
      int position = refreshView.getRefreshableView().getPositionForView(view);
      CarDetail item = (CarDetail) refreshView.getAdapter().getItem(position);
      // The car's usedcarid is passed with this view as the callback target for the service's
      // response.
      CarService.DeleteDelusedcar(item.getUsedcarid(), this, activity);
   }

   @Override
   public void onActivityResult(int arg0, int arg1, Intent arg2)
   {
      // The reload starts from page 1 rather than the current page, so the edited car is shown
      // with fresh data.
      if (hasRefresh(arg2))
         CarService.queryUsedCarList(1, this, activity);
   }
}
