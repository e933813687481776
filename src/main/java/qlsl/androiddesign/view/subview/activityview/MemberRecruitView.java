/*
 * Hosts two fragment pages, job seeking and recruiting, in a ViewPager with two guide tabs and a
 * sliding cursor image. initView finds the views and then calls the cursor setup. The cursor setup
 * computes the cursor's starting offset and, as its last step, builds the fragment list and pager
 * adapter. So the fragment list exists only after initView has run. Clicks other than the two
 * tabs, and activity results, are forwarded to whichever fragment is currently shown.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.subfragment.MemberJobFragment;
import qlsl.androiddesign.fragment.subfragment.MemberRecruitFragment;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;

/**
 * 求职或招聘
 * 
 * 
 */
public class MemberRecruitView extends FunctionView<MemberRecruitActivity>
{

   /**
    * Guide tabs in page order. The array length is also the tab count used to split the screen
    * width.
    */
   private TextView[] tv_guides;

   private ViewPager viewPager;

   private ImageView iv_cursor;

   /**
    * The two fragments in page order. Click and result forwarding index into this list with the
    * pager's current item.
    */
   private List<BaseFragment> list;

   public MemberRecruitView(MemberRecruitActivity activity)
   {
      super(activity);
      setContentView(R.layout.activity_member_recruit);
   }

   protected void initView(View view)
   {
      setTitle("求职招聘");
      tv_guides = new TextView[2];
      tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
      tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);

      iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
      viewPager = (ViewPager) view.findViewById(R.id.viewPager);
      // With only two pages, a limit of 2 keeps both fragments alive while the user switches
      // between them.
      viewPager.setOffscreenPageLimit(2);

      // Must run after tv_guides, iv_cursor and viewPager are assigned, because it reads all three
      // and also creates the adapter.
      setCursorImageMatrix();// 设置游标位置
   }

   protected void initData()
   {}

   private void setCursorImageMatrix()
   {
      Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor);
      int bmpW = bmp.getWidth();
      int screenW;
      DisplayMetrics dm = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      screenW = dm.widthPixels;// 获取分辨率宽度
      // The cursor is centered inside the first tab's share of the screen. For example, a 1080 px
      // screen with 2 tabs and a 100 px cursor gives (540 - 100) / 2 = 220 px.
      int offset = (screenW / tv_guides.length - bmpW) / 2;// 计算偏移
      Matrix matrix = new Matrix();
      matrix.postTranslate(offset, 0);
      iv_cursor.setImageMatrix(matrix);// 设置动画初始位置
      // The offset and cursor width are passed to the page-change listener so it can move the
      // cursor on later page changes.
      setViewPagerAdapter(offset, bmpW);
   }

   protected void initListener()
   {}

   @Override
   public <T> void showData(T... t)
   {}

   @Override
   public <T> void showNoData(T... t)
   {}

   @Override
   public void onClick(View view)
   {
      switch (view.getId())
      {
         case R.id.tv_guide1:
            doClickGuideView(view);
            break;
         case R.id.tv_guide2:
            doClickGuideView(view);
            break;
         default:
            int index = viewPager.getCurrentItem();
            // Any click that is not a tab goes to the fragment on the current page, so views
            // inside the fragments can share this listener.
            list.get(index).onClick(view);
            break;
      }
   }

   @SuppressWarnings("deprecation")
   private void setViewPagerAdapter(int offset, int bmpW)
   {
      list = new ArrayList<BaseFragment>();
      BaseFragment fragment1 = new MemberJobFragment();
      BaseFragment fragment2 = new MemberRecruitFragment();
      list.add(fragment1);
      list.add(fragment2);

      viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), list));
      viewPager.setCurrentItem(0);
      // Page 0 is shown first, so only the first tab starts out activated.
      tv_guides[0].setActivated(true);
      viewPager.setOnPageChangeListener(new GuidePageChangeListener(tv_guides, iv_cursor, offset, bmpW));
   }

   private void doClickGuideView(View view)
   {
      // Exactly one tab ends up activated, the one matching the clicked view. A view that matches
      // no tab deactivates both and leaves the page unchanged.
      for (int index = 0; index < tv_guides.length; index++)
      {
         if (view == tv_guides[index])
         {
            viewPager.setCurrentItem(index);
            tv_guides[index].setActivated(true);
         }
         else
         {
            tv_guides[index].setActivated(false);
         }
      }
   }

   @Override
   public void onActivityResult(int arg0, int arg1, Intent arg2)
   {
      // The result goes only to the fragment on screen now, so it must be the same fragment that
      // started the request.
      int position = viewPager.getCurrentItem();
      list.get(position).onActivityResult(arg0, arg1, arg2);
   }

}
