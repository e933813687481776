/*
 * Hosts two fragment pages, job listings first and recruitment listings second, in a ViewPager
 * with two tab labels and a sliding cursor image. initData measures the cursor and screen, then
 * builds the page list and adapter, so list is null until initData has run. Choosing a city in the
 * popup updates the label and asks both pages' views to query again for that province and city.
 * Clicks not handled here are forwarded to the fragment on the current page.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.RecruitActivity;
import qlsl.androiddesign.activity.subactivity.RecruitListActivity;
import qlsl.androiddesign.adapter.baseadapter.FragmentPagerAdapter;
import qlsl.androiddesign.constant.Constant;
import qlsl.androiddesign.fragment.basefragment.BaseFragment;
import qlsl.androiddesign.fragment.subfragment.JobFragment;
import qlsl.androiddesign.fragment.subfragment.RecruitFragment;
import qlsl.androiddesign.library.citypicker.CityPopupWindow;
import qlsl.androiddesign.listener.GuidePageChangeListener;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.fragmentview.JobView;

public class RecruitView extends FunctionView<RecruitActivity> implements CityPopupWindow.OnCitySelectListener {

    private ViewPager viewPager;
    private ImageView iv_cursor;
    /**
     * Two tab labels, indexed to match the fragment order in list: 0 for jobs, 1 for recruitment.
     */
    private TextView[] tv_guides;
    private int preIndex;
    private List<BaseFragment> list;
    private CityPopupWindow cityWindow;

    public RecruitView(RecruitActivity activity) {
        super(activity);
        setContentView(R.layout.activity_recruit);
    }

    @Override
    protected void initView(View view) {
        setTitle("求职招聘");
        setRightButtonText("发布");
        showRightButton();
        tv_guides = new TextView[2];
        tv_guides[0] = (TextView) view.findViewById(R.id.tv_guide1);
        tv_guides[1] = (TextView) view.findViewById(R.id.tv_guide2);
        iv_cursor = (ImageView) view.findViewById(R.id.iv_cursor);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A limit of 2 keeps both pages loaded, so onItemClick can reach the function view of each
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        cityWindow = new CityPopupWindow(activity, this);
        // If no city is stored in Constant.city, a fixed default city is shown.
        String city = TextUtils.isEmpty(Constant.city) ? "武汉市" : Constant.city;
        TextView tv_city_address = (TextView) findViewById(R.id.tv_city_address);
        tv_city_address.setText("当前地区" + activity.getString(R.string.space) + city);
    }

    @Override
    protected void initData() {
        setCursorImageMatrix();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置游标图片矩阵变换
     */
    private void setCursorImageMatrix() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_cursor);
        int offset = bitmap.getWidth();//获取图片的宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        int screenW = dm.widthPixels;//获取分辨率宽度
        // The offset centres the cursor under the first tab: (screen width / tab count − cursor
        // width) / 2. For example, a 1080-pixel screen, 2 tabs and a 120-pixel cursor give (540 −
        // 120) / 2 = 210.
        offset = (screenW / tv_guides.length - offset) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        iv_cursor.setImageMatrix(matrix);
        // The offset and the cursor width go to GuidePageChangeListener, which moves the cursor as
        // pages change.
        setViewPagerAdapter(offset, bitmap.getWidth());
    }

    @Override
    public <T> void showData(T... t) {

    }

    @Override
    public <T> void showNoData(T... t) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_city_address://城市选择
                doClickCityPickView(view);
                break;
            case R.id.btn_right://发布按钮点击
                doClickBtnRightView(view);
                break;
            case R.id.tv_guide1://导航栏
                doClickGuideView(view);
                break;
            case R.id.tv_guide2:
                doClickGuideView(view);
                break;
            default:
                // Any other clicked id is passed to the fragment on the visible page, so list must
                // already be built.
                int index = viewPager.getCurrentItem();
                BaseFragment fragment = list.get(index);
                fragment.onClick(view);
                break;
        }
    }

    /**
     * 执行城市选择
     *
     * @param view
     */
    private void doClickCityPickView(View view) {
        cityWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 执行发布按钮的点击事件
     *
     * @param view
     */
    private void doClickBtnRightView(View view) {
        // The publish button opens the menu screen that chooses between posting a job and posting
        // a recruitment.
        activity.startActivity(RecruitListActivity.class);
    }

    /**
     * 设置ViewPager适配器
     *
     * @param offset
     * @param width
     */
    private void setViewPagerAdapter(int offset, int width) {
        list = new ArrayList<BaseFragment>();
        BaseFragment jobFragment = new JobFragment();
        BaseFragment recruitFragment = new RecruitFragment();
        list.add(jobFragment);
        list.add(recruitFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), list));
        viewPager.setCurrentItem(0);//初始默认选择第一个页面
        // The first tab is marked active here because the page change listener is attached only
        // afterwards, so selecting page 0 does not update the tab.
        tv_guides[0].setActivated(true);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(tv_guides, iv_cursor, offset, width));
    }

    /**
     * 执行分页导航点击事件
     *
     * @param view
     */
    private void doClickGuideView(View view) {
        int index = 0;
        // Only the clicked tab is activated and its page shown; every other tab is deactivated. A
        // view matching no tab deactivates all of them and leaves the page unchanged.
        for (int i = 0; i < tv_guides.length; i++) {
            if (view == tv_guides[i]) {
                index = i;
                viewPager.setCurrentItem(index);
                tv_guides[index].setActivated(true);
            } else {
                tv_guides[i].setActivated(false);
            }
        }
    }

    public void onItemClick(String province, String city) {
        int index = 0;
        // Page 0 is expected to hold a JobView and page 1 the fragment-level RecruitView; each is
        // asked to query again with 1 as the first argument.
        JobView jobView = (JobView) list.get(index).getFunctionView();
        jobView.queryJobList(1, province, city);
        qlsl.androiddesign.view.subview.fragmentview.RecruitView recruitView =
                (qlsl.androiddesign.view.subview.fragmentview.RecruitView) list.get(++index).getFunctionView();
        recruitView.queryJobList(1, province, city);
    }

    @Override
    public void onCitySelect(String input) {
        // The input argument is not used; the picker's current province and city are read instead.
        String city = cityWindow.getCityPicker().getCity();
        String province = cityWindow.getCityPicker().getProvince();
        // When the picker gives no city, the province is shown and also passed as the city to both
        // queries.
        if (city == null || TextUtils.isEmpty(city)) {
            city = province;
        }
        TextView tv_city_address = (TextView) findViewById(R.id.tv_city_address);
        tv_city_address.setText("当前地区" + activity.getString(R.string.space) + city);
        onItemClick(province, city);
    }
}
