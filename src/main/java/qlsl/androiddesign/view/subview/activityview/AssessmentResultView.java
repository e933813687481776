/*
 * Screen that shows a machinery valuation built from the FragmentArgs passed in the launching
 * intent under "data". initView fills the device-info fields and draws a six-bar chart of yearly
 * depreciated prices. initData then computes the valuation into the price fields and the star
 * rating, and starts an AssessmentService query. args and car are set in initView and read by the
 * valuation and chart code, so initView has to run before any of them.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinefen.wj.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import qlsl.androiddesign.activity.subactivity.AssessmentResultActivity;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.CarModel;
import qlsl.androiddesign.http.service.subservice.AssessmentService;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.runfeng.DoubleRetain;
import qlsl.androiddesign.view.baseview.FunctionView;

public class AssessmentResultView extends FunctionView<AssessmentResultActivity> {
    /**
     * Form values from the previous screen, looked up by string keys such as "newprice",
     * "useyear", "postion" and "forget_pwd_et_validate_codes".
     */
    private FragmentArgs args;
    /**
     * Supplies the new price, per-year and per-hour depreciation, and the photo used throughout
     * this screen.
     */
    private CarModel car;
    private BarChart chart;
    /**
     * Valuation in the same units as car.getPrice(); the view divides it by 10000 to show 万.
     */
    double AssessmentPrice;

    public AssessmentResultView(AssessmentResultActivity activity) {
        super(activity);
        setContentView(R.layout.activity_assessment_result);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(View view) {
        setTitle("评估结果");
        chart = (BarChart) findViewById(R.id.charts);
        TextView tv_brand = (TextView) findViewById(R.id.tv_brand);//品牌
        TextView tv_category = (TextView) findViewById(R.id.tv_category);//分类
        TextView tv_date = (TextView) findViewById(R.id.tv_date);//初登日期
        TextView tv_address = (TextView) findViewById(R.id.tv_address);//所在省市
        TextView tv_time = (TextView) findViewById(R.id.tv_time);//累计工作时长
        TextView is_dai = (TextView) findViewById(R.id.is_dai);
        SeekBar seek_bars = (SeekBar) findViewById(R.id.seek_bars);
        TextView color_name = (TextView) findViewById(R.id.color_name);//顶部TextView
        ImageView pinpai3 = (ImageView) findViewById(R.id.pinpai3);//底部图片
        // Finds the second color_name inside the third child of the root layout, because
        // findViewById would return only the first one with that id.
        TextView color_name2 = (TextView) ((ViewGroup) getContentView().getChildAt(0)).getChildAt(2).findViewById(R.id.color_name);
        seek_bars.setEnabled(false);
        color_name.setText("设备信息");
        color_name2.setText("评估价格");
        color_name.setTextColor(activity.getResources().getColor(R.color.black));
        color_name2.setTextColor(activity.getResources().getColor(R.color.black));
        // Throws a NullPointerException further down if the intent has no "data" extra, since args
        // is used without a check.
        args = (FragmentArgs) activity.getIntent().getSerializableExtra("data");
        car = (CarModel) args.get("newprice");
        ImageUtils.rectOri(activity, car.getPhoto(), pinpai3);
        tv_brand.setText(args.get("tv_brands") + "");//品牌
        tv_category.setText(args.get("tv_categorys") + "");//车型
        tv_date.setText(args.get("tv_dates") + "");//初登日期
        tv_address.setText(args.get("tv_addresss") + "");//所在省
        tv_time.setText(args.get("forget_pwd_et_validate_codes") + "");
        // Unboxes the Integer under "postion", which must be present. Value 1 shows "否" and any
        // other value shows "是". The same flag picks the formula in AssmentResult.
        if ((int) args.get("postion") == 1) {
            is_dai.setText("否");
        } else {
            is_dai.setText("是");
        }
        setBarChart();
    }

    @Override
    protected void initData() {
        // Fills the price fields locally before the service query is sent, so the numbers appear
        // without waiting for the network.
        AssmentResult();
        AssessmentService.queryAssessment(this, activity);
    }

    /**
     * 计算并显示评估价格
     */
    private void AssmentResult() {
        TextView activity_new_price = (TextView) findViewById(R.id.activity_new_price);//左边第一个指导价
        TextView activity_assment_center = (TextView) findViewById(R.id.activity_assment_center);//中间的评估价格
        TextView activity_assment_left = (TextView) findViewById(R.id.activity_assment_left);//左边的最低折价
        TextView activity_assment_right = (TextView) findViewById(R.id.activity_assment_right);//右边的最高折价
        RatingBar ratingBar = (RatingBar) findViewById(R.id.activity_rating);//评星
        double newprice = car.getPrice();
        // With "postion" equal to 1, the full new price is depreciated. Otherwise only 86% of it
        // is. Example: price 200000, 2 years at 10000, 500 hours at 20 gives 200000 − 20000 −
        // 10000 = 170000 when it is 1, and 172000 − 30000 = 142000 when it is not.
        if ((int) args.get("postion") == 1) {
            // Integer.parseInt throws NumberFormatException if the hours text is empty or not
            // numeric. That text is the same value initView shows in tv_time.
            AssessmentPrice = newprice - ((int) args.get("useyear")) * car.getYeardepreciate() - Integer.parseInt((String) args.get("forget_pwd_et_validate_codes")) * car.getHourdepreciate();
        } else {
            AssessmentPrice = newprice * 0.86 - ((int) args.get("useyear")) * car.getYeardepreciate() - Integer.parseInt((String) args.get("forget_pwd_et_validate_codes")) * car.getHourdepreciate();
        }
        // Results below 10000, including negatives from heavy depreciation, are not shown as
        // computed. A random whole number from 1 to 3 is shown instead. With mas = 2 the fields
        // read 2.0万, 1.5万 and 4.0万, with one star.
        if (AssessmentPrice < 10000) {
            Random random = new Random();
            double mas = random.nextInt(3) + 1;
            activity_assment_center.setText(mas + "万");
            activity_assment_left.setText((mas - 0.5) + "万");
            activity_assment_right.setText((2+mas) + "万");
            ratingBar.setRating(1f);
        } else {
            // Example with 170000: the center shows 170000/10000, the low end (170000 −
            // 15000)/10000, and the high end is checked against the new price below.
            activity_assment_center.setText(DoubleRetain.doubleRetain4(AssessmentPrice / 10000) + "万");
            activity_assment_left.setText(DoubleRetain.doubleRetain4((AssessmentPrice - 15000) / 10000) + "万");
            // The high end is capped at the new price. For 170000 against 200000, 190000 is under
            // the cap, so 19 is shown. For 190000, 210000 exceeds it, so 20.0 is shown.
            if (AssessmentPrice + 20000 > newprice) {
                activity_assment_right.setText(newprice / 10000 + "万");
            } else {
                activity_assment_right.setText(DoubleRetain.doubleRetain4((AssessmentPrice + 20000) / 10000) + "万");
            }
            // Five stars scaled by the share of the new price kept. 170000/200000 × 5 = 4.25
            // stars.
            ratingBar.setRating(((float) (AssessmentPrice / newprice)) * 5);
        }
        activity_new_price.setText("新车指导价:" + DoubleRetain.doubleRetain4(newprice / 10000) + "万");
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
            // Closing this screen is all "assess again" does here.
            case R.id.assessment_again:
                activity.finish();
                break;
        }
    }

    /**
     * 柱状图
     */
    public void setBarChart(){
        //设置描述
        chart.setDescription("");
        //设置是否绘制网格背景
        chart.setDrawGridBackground(false);
        //设置是否绘制柱形阴影
        chart.setDrawBarShadow(true);
        //获取坐标轴 X轴
        XAxis xAxis = chart.getXAxis();
        //设置坐标的位置 X轴就是设置到底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制网格
        xAxis.setDrawGridLines(true);
        //设置是否绘制 X轴的边线
        xAxis.setDrawAxisLine(true);
        //获得Y轴
        YAxis axisl=chart.getAxisLeft();
        // Both Y axes are hidden below, so the bars carry no value scale.
        YAxis axisr=chart.getAxisRight();
        //默认显示Y轴左线 设置为false不显示
        axisl.setEnabled(false);
        //默认显示Y轴右线 设置为false不显示
        axisr.setEnabled(false);
        //设置数据
        chart.setData(generateDataBar());
        //设置显示动画
        chart.animateY(700);
    }

    /**
     * 设置数据
     */
    private BarData generateDataBar() {
        //设置数据
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        double newprice = car.getPrice();
        double aa;
        // Bar i is the new price after i+1 years of depreciation. With price 200000 and 10000 per
        // year, the bars run 190000, 180000 … 140000. The price per hour is not used.
        for (int i=0;i < 6;i++){
            int a = i+1;
            aa = newprice -(a * car.getYeardepreciate());
            // The x index i pairs each bar with the i-th label from getYearLabels.
            entries.add(new BarEntry((float)aa, i));
        }
        //设置数据到显示图形数据
        BarDataSet d = new BarDataSet(entries, "价格");
        //设置柱形之间的距离
        d.setBarSpacePercent(10f);
        //添加颜色显示
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        //设置点击数据 变为高亮显示
        d.setHighLightAlpha(255);

        // Six entries and six labels, so every bar has a year label.
        BarData cd = new BarData(getYearLabels(), d);
        return cd;
    }
    /**
     * Labels start at the current calendar year. Bar 0, which already has one year of
     * depreciation, is labeled with this year.
     */
    private ArrayList<String> getYearLabels() {
        ArrayList<String> m = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        Integer years = cal.get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            m.add((years + i) + "");
        }
        return m;
    }
}
