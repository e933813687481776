/*
 * Edits an existing job-seeking or recruiting post as a seven-row form. Each row is a HashMap with
 * "icon", "text" and "value", and rows 1 to 3 also carry raw fields such as "province", "city",
 * "time" and "price". The post comes from utils.getItem. Tapping a row opens the city popup, an
 * input dialog or EditActivity, chosen by the row index. The row index is stored as the ListView
 * tag, so the city and activity-result callbacks know which map to update. Send checks that every
 * row has a value and then passes the whole list to PostJobService.UpdateEditadvertises.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.prinefen.wj.R;

import java.util.HashMap;

import qlsl.androiddesign.activity.commonactivity.EditActivity;
import qlsl.androiddesign.activity.subactivity.ModifyPostRecruitActivity;
import qlsl.androiddesign.adapter.subadapter.PostJobAdapter;
import qlsl.androiddesign.entity.otherentity.RecruitJob;
import qlsl.androiddesign.http.service.subservice.PostJobService;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.InputMatch;
import qlsl.androiddesign.view.subview.activityview.peoplecenterbase.ListWapBaseView;

/**
 * 修改发布招聘的页面
 * 
 * 
 */
public class ModifyPostRecruitView extends ListWapBaseView<HashMap<String, Object>, ModifyPostRecruitActivity>
         implements CityPopupWindow.OnCitySelectListener
{
   /**
    * The post being edited. It supplies the initial row values, the title prefix, the
    * advertisement id and the type flag.
    */
   private RecruitJob item;

   /**
    * Created once in initView with this view as its listener, so onCitySelect receives the picks.
    */
   private CityPopupWindow cityWindow;

   public ModifyPostRecruitView(ModifyPostRecruitActivity activity)
   {
      super(activity);
   }

   @Override
   protected void initView(View view)
   {
      super.initView(view);
      send.setText("确认修改");
      item = (RecruitJob) utils.getItem(activity);
      // The post's flag is used as the title prefix, so the same screen serves both kinds of post.
      setTitle(item.getFlage() + "修改");
      cityWindow = new CityPopupWindow(activity, this);
   }

   @Override
   protected void initData()
   {
      // Rows are built before super.initData() runs, so the base class sees a filled list.
      setListViewData();
      super.initData();
   }

   @Override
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
         case R.id.send:
            doClickSendPost(view);
            break;
         case R.id.list_item:
            doClickListItem(view);
            break;
      }
   }

   protected void setListViewData()
   {
      // Row order matters: doClickListItem, the dialog tags and the getItem(2), getItem(3) and
      // getItem(6) calls all rely on these indexes.
      String[] names =
      { "标题", item.getFlage() + "地区", "驾驶时长", "薪资标准", "工作经验", "备注", "手机号" };
      // Row 5, the remark, is the only row without an icon.
      Integer[] icons =
      { 1, 1, 1, 1, 1, null, 1 };
      // Display values carry their units. For example, a driving time of 3 shows as "3年" and a pay
      // of 5000 as "5000元/月". Province and city are joined into one string.
      String[] values =
      { item.getTitle(), item.getProvince() + item.getCity(), item.getDrivertime() + "年", item.getPay() + "元/月",
               item.getWorkhistory(), item.getRemark(), item.getMobile() };
      for (int index = 0; index < names.length; index++)
      {
         HashMap<String, Object> map = new HashMap<String, Object>();
         // Raw values are kept apart from the display text. For example, "time" holds "3" while
         // "value" shows "3年".
         if (index == 1)
         {
            map.put("province", item.getProvince());
            map.put("city", item.getCity());
         }
         else if (index == 2)
         {
            map.put("time", item.getDrivertime());
         }
         else if (index == 3)
            map.put("price", item.getPay());
         map.put("icon", icons[index]);
         map.put("text", names[index]);
         map.put("value", values[index]);
         list.add(map);
      }
   }

   public void doClickSendPost(View view)
   {
      for (HashMap<String, Object> map : list)
      {
         Object value = map.get("value");
         // Every row must be non-empty, the remark included. The first empty row shows a toast and
         // stops the send.
         if (value == null || TextUtils.isEmpty(value.toString()))
         {
            showToast("请输入");
            return;
         }

      }
      // The type argument is "2" when the flag equals "求职" and "1" otherwise.
      PostJobService.UpdateEditadvertises(item.getAdvertisesid(), item.getFlage().equals("求职") ? "2" : "1", list, this,
               activity);
   }

   public void doClickListItem(View view)
   {
      int position = this.listView.getPositionForView(view);
      // The tag records which row is being edited, for onActivityResult and onCitySelect.
      listView.setTag(position);
      if (position == 1)
      {
         cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
      else if (position == 2)
      {
         // The last argument, the row number as text, is the tag that the dialog callback checks.
         DialogUtil.showEditTextDialog(this, null, "请输入驾驶时长(单位：年)", "请输入", null,
                  String.valueOf(position));
      }
      else if (position == 3)
      {
         DialogUtil.showEditTextDialog(this, null, "请输入薪资标准(单位：元/月)", "请输入", null,
                  String.valueOf(position));
      }
      else if (position == 6)
         DialogUtil.showEditTextDialog(this, null, "请输入手机号", "请输入", null, String.valueOf(position));
      else
      {
         @SuppressWarnings("unchecked")
         HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(position);
         String text = (String) map.get("text");
         String value = (String) map.get("value");
         Intent intent = new Intent(activity, EditActivity.class);
         intent.putExtra("title", "编辑" + text);
         // Title (row 0) and remark (row 5) allow up to 80 characters. The only other row that
         // reaches here, work experience (row 4), allows 16.
         intent.putExtra("maxLength", position == 0 || position == 5 ? 80 : 16);
         intent.putExtra("content", value);
         startActivityForResult(intent, 0);
      }
   }

   @Override
   public BaseAdapter getAdapter()
   {
      return new PostJobAdapter(activity, list);
   }

   @SuppressWarnings("unchecked")
   @Override
   public void onActivityResult(int requestCode, int arg1, Intent data)
   {
      // The row to update comes from the tag set by the last row click.
      HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(
               (Integer) listView.getTag());
      if (requestCode == 0 && data != null)
         map.put("value", data.getStringExtra("content"));
      notifyDataSetChanged();
   }

   @SuppressWarnings("unchecked")
   @Override
   public void onCitySelect(String city)
   {
      HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(
               (Integer) listView.getTag());
      // The province, city and county are read back from the picker, so the map's raw fields match
      // what was picked. The city argument is used only as the display value.
      String currentCity = cityWindow.getCityPicker().getCity();
      String currentProvince = cityWindow.getCityPicker().getProvince();
      map.put("value", city);
      map.put("province", currentProvince);
      map.put("city", currentCity);
      final String couny = cityWindow.getCityPicker().getCouny();
      map.put("couny", couny);
      ((PostJobAdapter) listView.getAdapter()).notifyDataSetChanged();
   }

   @SuppressWarnings("unchecked")
   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      AlertDialog alertDialog = (AlertDialog) dialog;// 对话框
      if (which == DialogInterface.BUTTON_POSITIVE)
      {
         EditText et_content = (EditText) alertDialog.findViewById(R.id.et_content);// 文本框
         String text = et_content.getText().toString();// 输入内容
         // The EditText tag is compared with the row numbers "2", "3" and "6", the same strings
         // doClickListItem passes to showEditTextDialog.
         if ("2".equals(et_content.getTag()))
         {// 标记为2，表示年
            // Invalid input shows a toast and leaves the row as it was. For example, entering "5"
            // stores value "5年" and time "5".
            if (!InputMatch.isNumeric(text))
               showToast("请输入有效的数字");
            else
            {
               HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(2);
               map.put("value", text + "年");
               map.put("time", text);
               ((PostJobAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
         }
         else if ("3".equals(et_content.getTag()))
         {// 标记为3，金钱
            if (!InputMatch.isNumeric(text))
               showToast("请输入有效的数字");
            else
            {
               // Row 3 is fetched by its fixed index rather than by the ListView tag. Entering
               // "6000" shows "6000元/月" and keeps price "6000".
               HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(3);
               map.put("value", text + "元/月");
               map.put("price", text);
               ((PostJobAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
         }
         else if ("6".equals(et_content.getTag()))
         {// 标记为6，电话
            // Only a number that passes the mobile check is stored. The display value and the raw
            // value are the same here, so no extra key is set.
            if (!InputMatch.isMobileNO(text))
               showToast("请输入有效电话");
            else
            {
               HashMap<String, Object> map = (HashMap<String, Object>) listView.getAdapter().getItem(6);
               map.put("value", text);
               ((PostJobAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
         }
      }
   }
}
