/*
 * Shows the member's own goods in a pull-to-refresh list built from ShoppingDetail entries. Page 1
 * is loaded when the view starts, and query(page) loads later pages through ShoppingListService.
 * Tapping a row opens ShoppingChangeActivity for a result, and the edited item comes back to
 * replace its row. The under button asks for confirmation; the chosen row index is kept in a field
 * until the dialog's positive button sends that row's goods id to ShoppingListService.deleteGood.
 * The click on the under button must come before the dialog callback.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.subactivity.MemberProductActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingChangeActivity;
import qlsl.androiddesign.adapter.subadapter.MemberProductAdapter;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.ShoppingListService;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.PeopleCenterBaseView;

/**
 * 会员的商品
 * 
 * 
 */
public class MemberProductView extends PeopleCenterBaseView<ShoppingDetail, MemberProductActivity>
{
   /**
    * Row index of the item whose under button was last tapped. doClickUnderView sets it and the
    * dialog callback reads it, so it only holds a meaningful value after such a tap.
    */
   private int position;

   public MemberProductView(MemberProductActivity activity)
   {
      super(activity);
   }

   protected void initView(View view)
   {
      super.initView(view);
      setTitle("我的商品");
   }

   protected void initData()
   {
      super.initData();
      ShoppingListService.queryShoopingList(1, this, activity);
   }

   protected void initListener()
   {
      // Only refreshListener2 is registered here. super.initListener() is not called, so anything
      // the base class registers in that method is skipped for this view.
      refreshView.setOnRefreshListener(refreshListener2);
   }

   public <A> void showData(A... t)
   {
      // The base class handles the list data first. A String as the first argument, rather than
      // list data, makes the view query the page the pager is on, so the list reloads in place.
      super.showData(t);
      if (t[0] instanceof String)
         ShoppingListService.queryShoopingList(pager.getPageNo(), this, activity);
   }

   @Override
   public void onClick(View view)
   {
      switch (view.getId())
      {
         case R.id.list_item:
            doClickListItem(view);
            break;
         case R.id.tv_under:
            doClickUnderView(view);
            break;
      }

   }

   protected void doClickListItem(View view)
   {
      // The adapter position comes from the tapped row view, so this works for rows that have been
      // recycled.
      int pos = refreshView.getRefreshableView().getPositionForView(view);
      ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(pos);
      Intent intent = new Intent(activity, ShoppingChangeActivity.class);
      // The whole ShoppingDetail is passed under "data". onActivityResult later matches the edited
      // copy back to its row by goodsid.
      intent.putExtra("data", item);
      startActivityForResult(intent, 0);
   }

   private void doClickUnderView(View view)
   {
      position = refreshView.getRefreshableView().getPositionForView(view);
      String name;
      // The prompt depends on the item's state. "-1" picks the first confirmation text and any
      // other state picks the second. Only the prompt changes; the positive button sends the same
      // request either way.
      if (((ShoppingDetail) refreshView.getAdapter().getItem(position)).getState().equals("-1"))
         name = "确定上架该商品？";
      else
         name = "确定下架该商品？";
      // The dialog reports back to this view through onClick(DialogInterface, int), which reads
      // the stored position.
      DialogUtil.showDialog(this, null, name);
   }

   @Override
   public BaseAdapter getAdapter()
   {
      return new MemberProductAdapter(activity, list);
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Only the positive button sends a request; any other button closes the dialog with no
      // effect.
      if (which == DialogInterface.BUTTON_POSITIVE)
      {
         ShoppingDetail item = (ShoppingDetail) refreshView.getAdapter().getItem(position);
         ShoppingListService.deleteGood(item.getGoodsid(), this, activity);
      }
   }

   @Override
   protected void query(int page)
   {
      ShoppingListService.queryShoopingList(page, this, activity);
   }

   @Override
   public void onActivityResult(int arg0, int arg1, Intent intent)
   {
      // A null intent, for example when the user backs out of the change screen, leaves the list
      // untouched and does not redraw it.
      if (intent != null)
      {
         ShoppingDetail item = (ShoppingDetail) intent.getSerializableExtra("item");
         if (item != null)
         {
            for (int i = 0; i < list.size(); i++)
            {
               // The first entry whose goodsid equals the returned one is replaced and the search
               // stops there. The list is redrawn even when no entry matched.
               if (list.get(i).getGoodsid().equals(item.getGoodsid()))
               {
                  list.set(i, item);
                  break;
               }
            }
         }
         notifyDataSetChanged();
      }
   }
}
