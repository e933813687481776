/*
 * Lists used excavators for one tonnage class, with brand and province filters and page-by-page
 * loading. The "position" intent extra (0 to 4) picks both the title and the tonnage string sent
 * to CarService; a value outside that range throws on the array lookup. On start it requests the
 * brand list and page 1 of cars, and showData tells the two replies apart by type. The OK button
 * and pull-up paging both go through doClickOKView, which rebuilds the query from the popups'
 * current selections.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.CarActivity;
import qlsl.androiddesign.activity.subactivity.CarDetailActivity;
import qlsl.androiddesign.adapter.subadapter.UsedCarAdapter;
import qlsl.androiddesign.entity.commonentity.Pager;
import qlsl.androiddesign.entity.otherentity.CarBrand;
import qlsl.androiddesign.entity.otherentity.CarDetail;
import qlsl.androiddesign.http.service.subservice.CarService;
import qlsl.androiddesign.library.pulltorefresh.PullToRefreshListView;
import qlsl.androiddesign.listener.OnPullRefreshListener;
import qlsl.androiddesign.popupwindow.subwindow.BrandPopupWindow;
import qlsl.androiddesign.popupwindow.subwindow.ProvincePopupWindow;
import qlsl.androiddesign.view.baseview.FunctionView;

public class CarView extends FunctionView<CarActivity> {
    private PullToRefreshListView refreshView;
    /**
     * Rows shown by the adapter; they are cleared and refilled in place rather than replaced,
     * because the adapter keeps this same list object.
     */
    private List<CarDetail> list = new ArrayList<>();
    private BrandPopupWindow brandWindow;
    private ProvincePopupWindow provinceWindow;
    /**
     * Paging state from the latest car-list reply; nextPager derives the next page number from it.
     */
    private Pager pager;
    public CarView(CarActivity activity) {
        super(activity);
        setContentView(R.layout.activity_car);
    }

    @Override
    protected void initView(View view) {
        int position = activity.getIntent().getIntExtra("position",0);
        // Titles repeat because two tonnage bands share a size class; positions 2 and 3 both show
        // "中挖".
        String[] titles = new String[]{"小挖","小挖","中挖","中挖","大挖"};
        setTitle(titles[position]);
        refreshView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        brandWindow = new BrandPopupWindow(activity);
        provinceWindow = new ProvincePopupWindow(activity);
    }

    @Override
    protected void initData() {
        int position = activity.getIntent().getIntExtra("position",0);
        String[] tonnages = new String[]{"小挖6吨以下","小挖6-9吨","中挖10-19吨","中挖20-29吨","大挖30吨以上"};
        // The brand reply fills the brand popup through the List branch of showData.
        CarService.queryBrandList(this,activity);
        queryCarList(null,null,tonnages[position],1);
    }



    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(refreshListener);

    }

    private OnPullRefreshListener<ListView> refreshListener = new OnPullRefreshListener<ListView>() {
        @Override
        public void onPullDown() {
            // Pulling down only ends the refresh animation and does not reload anything.
            refreshView.onRefreshComplete();
        }

        @Override
        public void onPullUp() {
            super.onPullUp(refreshView,pager);
        }

        // Loads the page after the current one with the filters now selected in the popups; after
        // page 2 it asks for page 3.
        @Override
        public void nextPager() {
            //上拉加载功能
            doClickOKView(pager.getPageNo() + 1);
        }
    };

    @Override
    public <T> void showData(T... data) {
        // A HashMap carries a car page under "list" and "pager", while a plain List carries
        // brands.
        if(data[0] instanceof HashMap){
            @SuppressWarnings("unchecked")
            HashMap<String,Object> map = (HashMap<String,Object>)data[0];
            @SuppressWarnings("unchecked")
            List<CarDetail> list_result = (List<CarDetail>)map.get("list");
            pager = (Pager)map.get("pager");
            // Page 1 replaces the rows, as on a first load or a new filter; later pages are
            // appended so earlier rows stay.
            if(pager.getPageNo() == 1){
                resetList(list_result);
            }else{
                list.addAll(list_result);
            }
            notifyDataSetChanged();
        }else if(data[0] instanceof List<?>){
            @SuppressWarnings("unchecked")
            List<CarBrand> list = (List<CarBrand>)data[0];
            brandWindow.setGridViewData(list);
        }
    }


    @Override
    public <T> void showNoData(T... data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.list_item:
                doClickListItem(view);
                break;
            case R.id.tv_guide1:
                doClickGuideView(view,0);
                break;
            case R.id.tv_guide2:
                doClickGuideView(view,1);
                break;
            case R.id.btn_ok:
                doClickOKView(1);
                break;
        }
    }

    private void doClickGuideView(View view, int pos) {
        // Exactly one guide tab is activated and only its popup is shown, anchored under the tab's
        // parent bar.
        if(pos == 0){
            findViewById(R.id.tv_guide1).setActivated(true);
            findViewById(R.id.tv_guide2).setActivated(false);
            brandWindow.showAsDropDown((ViewGroup)view.getParent());
            provinceWindow.dismiss();
        }else if(pos == 1){
            findViewById(R.id.tv_guide1).setActivated(false);
            findViewById(R.id.tv_guide2).setActivated(true);
            brandWindow.dismiss();
            provinceWindow.showAsDropDown((ViewGroup)view.getParent());
        }
    }

    private void queryCarList(String brand,String province,String tonnage,int pageNo){
        CarService.queryUsedCarList(brand,province,tonnage,pageNo,this,activity);
    }

    private void doClickListItem(View view){
        int position = refreshView.getRefreshableView().getPositionForView(view);
        CarDetail item = (CarDetail)refreshView.getAdapter().getItem(position);
        startActivity(item,CarDetailActivity.class);
    }

    private void doClickOKView(int pageno){
        brandWindow.dismiss();
        provinceWindow.dismiss();
        CarBrand brand = brandWindow.getSelectItem();
        String province = provinceWindow.getSelectItem();
        // "不限" is turned into null so no province filter is sent.
        if(province.equals("不限")){
            province = null;
        }
        String brandname = null;
        // With no brand chosen, or "不限" chosen, brandname stays null.
        if(brand != null){
            if(brand.getName().equals("不限")){
                brandname = null;
            }else{
                brandname = brand.getName();
            }
        }
        int position = activity.getIntent().getIntExtra("position",0);
        String[] tonnages = new String[]{"小挖6吨以下","小挖6-9吨","中挖10-19吨","中挖20-29吨","大挖30吨以上"};
        // A chosen province gets "市" appended, so "北京" is sent as "北京市"; a null or empty province
        // is sent as null.
        queryCarList(brandname,isEmpty(province) ? null : province + "市",tonnages[position],pageno);
    }

    private void resetList(List<CarDetail> list_result){
        list.clear();
        list.addAll(list_result);
    }

    private void notifyDataSetChanged(){
        BaseAdapter adapter = refreshView.getBaseAdapter();
        // The first reply creates the adapter on the field list; later replies only notify it.
        if(adapter == null){
            adapter = new UsedCarAdapter(activity,list);
            refreshView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        refreshView.onRefreshComplete();
    }
}
