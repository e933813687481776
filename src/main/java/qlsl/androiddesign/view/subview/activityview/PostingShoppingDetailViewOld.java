/*
 * Shows a product detail screen for the goods item in the launching intent, using an IndicatorView
 * image strip that an AutoPlayManager cycles. initView reads the item and sets up the strip,
 * initData sends the detail request and then starts auto-play and the pager's single-touch
 * listener, and showData swaps in the fetched item and fills the spec list, images, name and
 * price. Taps on the strip or the pager open the photo browser; the buttons open the cart, refund
 * notice, exchange order or dialer, all reading the shared item field.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.ExChangeOrderActivity;
import qlsl.androiddesign.activity.subactivity.PostingShoppingDetailActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingDetailAdapter;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.subservice.ShoppingDetailService;
import qlsl.androiddesign.util.commonutil.AdapterViewUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.StringUtils;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.commonview.ChildViewPager;
import qlsl.androiddesign.view.indicatorview.AutoPlayManager;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;
import qlsl.androiddesign.view.indicatorview.IndicatorView;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PostingShoppingDetailViewOld extends FunctionView<PostingShoppingDetailActivity> implements
        ImageIndicatorView.OnItemClickListener ,ChildViewPager.OnSingleTouchListener{

    // Created in initData around indicatorView, and drives the automatic paging of that strip.
    private AutoPlayManager autoPlayManager;
    private ShoppingDetail item;
    private ListView listView;
    private IndicatorView indicatorView;


    public PostingShoppingDetailViewOld(PostingShoppingDetailActivity activity) {
        super(activity);
        setContentView(R.layout.activity_shopping_posting_detail);
    }

    @Override
    protected void initView(View view) {
        // Read here because initData takes the goods id from this item.
        item = (ShoppingDetail) activity.getIntent().getSerializableExtra("data");
        setTitle("商品详情");

        listView = (ListView) findViewById(R.id.listView);

        indicatorView = (IndicatorView) findViewById(R.id.net_indicate_view);

        // The strip is shown with its default layout at once and rebuilt with the real photos in
        // setHomeImages after the data arrives.
        indicatorView.setIndicateStyle(IndicatorView.INDICATE_DOT_STYLE);
        indicatorView.setupLayoutByDefaultResource(1);
        indicatorView.show();

        ((TextView) findViewById(R.id.color_name)).setText("商品详情");
        setRightButtonResource(R.drawable.details_shopping);
        showRightButton();
    }

    @Override
    protected void initData() {
        ShoppingDetailService.queryShoppingDetai(item.getGoodsid(),this,activity);

        // Auto-play and the touch listener are set up right after the request is sent, without
        // waiting for its result.
        startHomeImageManager();
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        viewPager.setIntercept(true);
        // Registers this view so that a single tap on the pager reaches onSingleTouch.
        viewPager.setOnSingleTouchListener(this);
    }

    private void startHomeImageManager() {
        autoPlayManager = new AutoPlayManager(indicatorView);
        autoPlayManager.setBroadcastEnable(true);
        // The repeat count is Integer.MAX_VALUE, so the loop has no practical end; both interval
        // arguments are 6000.
        autoPlayManager.setBroadCastTimes(Integer.MAX_VALUE);
        autoPlayManager.setBroadcastTimeIntevel(6000L, 6000L);
        autoPlayManager.loop();
    }

    @Override
    protected void initListener() {
        indicatorView.setOnItemClickListener(this);
    }

    @Override
    public <T> void showData(T... t) {
        // Only the first argument is checked; any other result type leaves the screen as it is.
        if (t[0] instanceof ShoppingDetail) {
            ShoppingDetail shopp_result = (ShoppingDetail) t[0];
            // Keeps the queried goods id on the fetched object, so ordering still uses the id that
            // was requested.
            shopp_result.setGoodsid(item.getGoodsid());
            this.item = shopp_result;
            setListViewData();
            setHomeImages();
            setDetail();
        }
    }

    @Override
    public <T> void showNoData(T... t) {

    }

    private void setHomeImages() {
        // Rebuilds the strip from the photo list and shows it again; the auto-play manager keeps
        // working on this same indicatorView.
        indicatorView.setupLayout(getPhotoList());
        indicatorView.show();
    }

    private ArrayList<String> getPhotoList() {
        ArrayList<String> urls = new ArrayList<>();
        List<ShoppingDetail.GoodsphotolistBean> list = item.getGoodsphotolist();
        // When the gallery is empty the main photo is used instead, so the strip never gets an
        // empty list.
        if(list.size()>0){
            for (ShoppingDetail.GoodsphotolistBean exhibition : list) {
                urls.add(exhibition.getGoodsphoto());
            }
        }else{
            urls.add(item.getPhoto());
        }
        return urls;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                startActivity(ShoppingCarActivity.class);
                break;
            case R.id.refund:
                doClickRefund();
                break;
            case R.id.goumai:
                doClickStartOrderView(v);
                break;
            case R.id.contact:
                doClickPhoneNumberView(v);
                break;
            default:
                break;
        }
    }

    protected void doClickRefund() {
        FragmentArgs args = new FragmentArgs();
        args.add("name", "退款须知");
        args.add("url","file:///android_asset/other/agreement.html");
        ToActivityUtil.toNextActivity(activity, RefundActivity.class, "data", args);
    }

    // Orders one unit: the goods id as text with quantity "1" is serialized to JSON, and the
    // item's points are sent as the total because the quantity is one.
    private void doClickStartOrderView(View v) {
        FragmentArgs fragmentArgs2 = new FragmentArgs();
        List<GoodsList> goodsList = new ArrayList<>();
        GoodsList goods = new GoodsList();
        goods.setGoodsinfoid(item.getGoodsid()+"");
        goods.setNums("1");
        goodsList.add(goods);
        fragmentArgs2.add("goodslist", AbJsonUtil.toJson(goodsList));
        fragmentArgs2.add("totalprice", item.getPoints());
        fragmentArgs2.add("goodsid",item.getGoodsid());
        ToActivityUtil.toNextActivity(activity,ExChangeOrderActivity.class, "goumainBundle", fragmentArgs2);
    }

    private void doClickPhoneNumberView(View v) {
        // A null or empty number shows a toast instead of opening the dialer.
        if(!TextUtils.isEmpty(item.getBusinessmobile())){
            ToActivityUtil.callPhoneActivity(activity, item.getBusinessmobile());
        }else{
            showToast("商家未提供电话号码");
        }
    }

    public TextView getTextViewNumber(View view) {
        // Assumes the number TextView is the third child (index 2) of the clicked view's parent.
        TextView tv_num = (TextView) ((ViewGroup) view.getParent()).getChildAt(2);
        return tv_num;
    }

    private void setListViewData() {
        String[] names = {"品牌","适配机型","产地","新旧","产品编号"};
        // Labels and values must stay in the same order, as the loop pairs them by index and runs
        // over contents.
        String[] contents = {item.getBrands(), item.getAdapter(), item.getHomeofclaret(),item.getDegree(),item.getProductno()};

        List<HashMap<String, String>> list = new ArrayList<>();
        contents = StringUtils.convertToStringArray(contents);
        for (int i = 0; i < contents.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", names[i]);
            map.put("content", contents[i]);
            list.add(map);
        }
        BaseAdapter adapter = new ShoppingDetailAdapter(activity, list);
        listView.setAdapter(adapter);
        AdapterViewUtils.setListViewHeight(listView);
    }

    // A null name shows as the text "null" because of the empty-string prefix; the price is the
    // points followed by the coin suffix.
    private void setDetail() {
        ((TextView)findViewById(R.id.goodname)).setText(""+item.getGoodsname());
        ((TextView)findViewById(R.id.goodnewprice1)).setText(item.getPoints()+"挖币");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int arg1, Intent data) {

        // On a refresh result only name and price are redrawn from the current item.
        if (hasRefresh(data)) {
            setDetail();
            showToast("hasRefresh");
        }
        // For request 101, city2's name comes before city's, so "A" and "B" give "AB"; the toast
        // is shown only when city is present.
        if (requestCode == 101 && data != null) {
            City city = (City) data.getExtras().get("city");
            City city2 = (City) data.getExtras().get("city2");
            StringBuffer cityText = new StringBuffer();
            if (city2 != null)
                cityText.append(city2.getArea_name());
            if (city != null) {
                cityText.append(city.getArea_name());
                showToast("当前选择城市" + cityText);
            }
        }
    }

    @Override
    public void OnItemClick(View v, int i) {
        // The index goes to the photo browser unchanged, so strip item 2 opens photo 2.
        startActivityToPhotoBrowseActivity(i, item.getGoodsname(), getPhotoList());
    }

    @Override
    public void onSingleTouch() {
        // Reads the pager's current page and forwards it as the clicked index, with no view.
        ChildViewPager viewPager = (ChildViewPager) findViewById(R.id.viewpager_image);
        int position = viewPager.getCurrentItem();
        OnItemClick(null, position);
    }
}
