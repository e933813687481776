/*
 * Lets the user pick a car model for a brand. The brand id arrives as the "brandId" intent extra
 * and the model list is loaded from CarService. Tapping a row returns the chosen model's name and
 * the CarModel itself to the calling screen, then closes this screen.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.ModelActivity;
import qlsl.androiddesign.adapter.subadapter.ModelAdapter;
import qlsl.androiddesign.entity.otherentity.CarModel;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 型号页面
 * 
 * 
 */
public class ModelView extends PeopleCenterBaseView<CarModel, ModelActivity>
{
   public ModelView(ModelActivity activity)
   {
      super(activity);
   }

   protected void initView(View view)
   {
      super.initView(view);
      setTitle("型号");
   }

   protected void initData()
   {
      super.initData();
      // A missing extra yields null, which is passed to the query unchanged.
      String brandId = activity.getIntent().getStringExtra("brandId");
      CarService.queryModelList(brandId, this, activity);
   }

   protected void initListener()
   {
      super.initListener();
   }

   @Override
   public void onClick(View view)
   {
      int i = view.getId();
      if (i == R.id.list_item)
         doClickListItem(view);
   }

   private void doClickListItem(View view)
   {
      int position = refreshView.getRefreshableView().getPositionForView(view);
      CarModel item = (CarModel) refreshView.getAdapter().getItem(position);
      Intent intent = new Intent();
      // The name is sent separately from the whole item, so callers can use either one.
      intent.putExtra("name", item.getName());
      intent.putExtra("item", item);
      // With RESULT_CANCELED, the caller must not test
      // for RESULT_OK.
      activity.setResult(Activity.RESULT_CANCELED, intent);
      // Closing right after setting the result delivers it to the screen that started this one.
      activity.finish();
   }

   @Override
   public BaseAdapter getAdapter()
   {
      return new ModelAdapter(activity, list);
   }
}
