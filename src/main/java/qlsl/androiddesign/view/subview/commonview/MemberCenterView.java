/*
 * Builds the member-center screen: a fixed title with a right-hand button, a header showing the
 * current user's name and round photo, and a list of menu rows that each open another screen.
 * initData fills the list once, while onResume reloads the header from UserMethod every time the
 * screen comes back. Every click arrives through onClick and is sent by view id to the
 * right-button, list-row or exit handler. The exit confirmation dialog calls back into the
 * DialogInterface onClick overload, which clears the login state and restarts at the login screen.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.commonactivity.MemberCenterActivity;
import qlsl.androiddesign.activity.commonactivity.MemberInfoActivity;
import qlsl.androiddesign.activity.commonactivity.MemberLoginActivity;
import qlsl.androiddesign.activity.subactivity.BusinessOrderActivity;
import qlsl.androiddesign.activity.subactivity.CarCollectActivity;
import qlsl.androiddesign.activity.subactivity.CollectionActivity;
import qlsl.androiddesign.activity.subactivity.ExChangeActivity;
import qlsl.androiddesign.activity.subactivity.MemberProductActivity;
import qlsl.androiddesign.activity.subactivity.MemberPublishActivity;
import qlsl.androiddesign.activity.subactivity.MemberRecruitActivity;
import qlsl.androiddesign.activity.subactivity.MessageCenterActivity;
import qlsl.androiddesign.activity.subactivity.MyPostActivity;
import qlsl.androiddesign.activity.subactivity.PostingReplyActivity;
import qlsl.androiddesign.activity.subactivity.ShopCollectionActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingOrderActivity;
import qlsl.androiddesign.activity.subactivity.SignActivity;
import qlsl.androiddesign.adapter.commonadapter.MemberCenterAdapter;
import qlsl.androiddesign.manager.ActivityManager;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.view.baseview.FunctionView;

public class MemberCenterView extends FunctionView<MemberCenterActivity> {

    private ListView listView;

    public MemberCenterView(MemberCenterActivity activity) {
        super(activity);
        setContentView(R.layout.activity_member_center);
    }

    @Override
    protected void initView(View view) {
        setTitle("个人中心");
        // The right-hand title button has id btn_right, which onClick routes to SignActivity.
        setRightButtonResource(R.drawable.registration);
        showRightButton();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onResume() {
        // The user is read again on every resume rather than once in initData, so a changed name
        // or photo is shown on return to this screen.
        setMemberInfo();
    }

    @Override
    protected void initData() {
        setListViewData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> void showData(T... t) {

    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                startActivity(SignActivity.class);
                break;
            case R.id.list_item:
                doClickListItem(view);
                break;
            case R.id.btn_exit:
                doClickExitView();
                break;
        }
    }

    /**
     * Requires UserMethod.getUser() to be non-null, since both getter calls dereference it
     * directly.
     */
    private void setMemberInfo() {
        String userName = UserMethod.getUser().getUsername();

        String userPic = UserMethod.getUser().getPhoto();

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        ImageView iv_photo = (ImageView) findViewById(R.id.photoView);

        tv_name.setText(userName);
        // ImageUtils.circle loads userPic into iv_photo, with this activity passed as the first
        // argument.
        ImageUtils.circle(activity, userPic, iv_photo);
    }

    private void setListViewData() {
        // Indices are list positions; 0, 3, 8, 12, 15 and 18 get no icon and stay null, and
        // doClickListItem has no branch for them.
        Integer[] icons = new Integer[20];
        icons[1] = R.drawable.personal_data;
        icons[2] = R.drawable.personal_message;
        icons[4] = R.drawable.personal_order;
        icons[5] = R.drawable.personal_car;
        icons[6] = R.drawable.personal_collection;
        icons[7] = R.drawable.personal_collection;
        icons[9] = R.drawable.personal_posted;
        icons[10] = R.drawable.personal_reply;
        icons[11] = R.drawable.personal_replyp;
        icons[13] = R.drawable.personal_released;
        icons[14] = R.drawable.personal_collection1;
        icons[16] = R.drawable.personal_exchange;
        icons[17] = R.drawable.personal_service;
        icons[19] = R.drawable.personal_released;

        // Row order must match the position numbers in doClickListItem; inserting a name shifts
        // every later branch to the wrong screen.
        String[] names = {"个人信息", "个人资料", "消息中心", "商城", "我的订单", "购物车", "商品收藏", "店铺收藏", "论坛", "我的发帖", "回复我的", "招聘求职", "二手车市场", "我的发布", "二手车收藏", "个人中心", "兑换订单", "联系客服", "商家中心", "我的商品"};
        List<HashMap<String, Object>> list = new ArrayList<>();
        int length = names.length;
        // Non-business users lose the last two rows: 20 names become 18, so indices 18 and 19 are
        // never built and position 19 can only be clicked by a business user.
        if (!UserMethod.isBusiness()) {
            length -= 2;
        }
        for (int index = 0; index < length; index++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("icon", icons[index]);
            map.put("text", names[index]);
            list.add(map);
        }
        MemberCenterAdapter adapter = new MemberCenterAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    private void doClickListItem(View view) {
        // The clicked view's id is list_item; getPositionForView turns it back into its row index,
        // which is checked against the fixed positions below.
        int position = listView.getPositionForView(view);
        if (position == 1) {
            startActivity(MemberInfoActivity.class);
        } else if (position == 2) {
            startActivity(MessageCenterActivity.class);
        } else if (position == 4) {
            // The same row opens a different order screen depending on whether the current user is
            // a business user.
            if (UserMethod.isBusiness()) {
                startActivity(BusinessOrderActivity.class);
            } else {
                startActivity(ShoppingOrderActivity.class);
            }
        } else if (position == 5) {
            startActivity(ShoppingCarActivity.class);
        } else if (position == 6) {
            startActivity(CollectionActivity.class);
        } else if (position == 7) {
            startActivity(ShopCollectionActivity.class);
        } else if (position == 9) {
            startActivity(MyPostActivity.class);
        } else if (position == 10) {
            startActivity(PostingReplyActivity.class);
        } else if (position == 11) {
            startActivity(MemberRecruitActivity.class);
        } else if (position == 13) {
            startActivity(MemberPublishActivity.class);
        } else if (position == 14) {
            startActivity(CarCollectActivity.class);
        } else if (position == 16) {
            startActivity(ExChangeActivity.class);
        } else if (position == 17) {
        } else if (position == 19) {
            startActivity(MemberProductActivity.class);
        }
    }

    private void doClickExitView() {
        // The title and message are passed with this view as the first argument; confirming is
        // handled in onClick(DialogInterface, int).
        DialogUtil.showDialog(this, "注销登录", "确定退出当前登录用户?");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; any other button leaves the login untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UserMethod.setUser(null);
            UserMethod.setToken(null);
            UserMethod.setRole(null);
            // User, token and role are cleared before the activity stack is emptied, so the login
            // screen opens with nothing from the old session left.
            ActivityManager.getInstance().popAllActivity();
            startActivity(MemberLoginActivity.class);
        }
    }
}
