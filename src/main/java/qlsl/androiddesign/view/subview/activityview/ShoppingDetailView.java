/*
 * Shows one product's detail screen. initView reads the product passed in the "data" intent extra
 * and binds the views. If the product's business id equals the logged-in user's id, it disables
 * the buy buttons. initData asks ShoppingDetailService for the full detail, and showData swaps
 * that result into item before filling the spec list, the image banner and the text fields. The
 * click handlers read item and the quantity text to add to the cart, open the order screen,
 * collect the product, comment on it or call the seller.
 */
package qlsl.androiddesign.view.subview.activityview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinefen.wj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qlsl.androiddesign.activity.subactivity.OrderActivity;
import qlsl.androiddesign.activity.subactivity.RefundActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCarActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingCommentActivity;
import qlsl.androiddesign.activity.subactivity.ShoppingDetailActivity;
import qlsl.androiddesign.adapter.subadapter.ShoppingDetailAdapter;
import qlsl.androiddesign.entity.commonentity.City;
import qlsl.androiddesign.entity.commonentity.FragmentArgs;
import qlsl.androiddesign.entity.otherentity.GoodsList;
import qlsl.androiddesign.entity.otherentity.ShoppingDetail;
import qlsl.androiddesign.http.service.commonservice.MemberService;
import qlsl.androiddesign.http.service.subservice.ShoppingDetailService;
import qlsl.androiddesign.method.UserMethod;
import qlsl.androiddesign.util.commonutil.DialogUtil;
import qlsl.androiddesign.util.commonutil.ImageUtils;
import qlsl.androiddesign.util.commonutil.TextSizeUtils;
import qlsl.androiddesign.util.runfeng.AbJsonUtil;
import qlsl.androiddesign.util.runfeng.ToActivityUtil;
import qlsl.androiddesign.view.banner.BGABanner;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.indicatorview.ImageIndicatorView;

/**
 * Acts as its own banner delegate and banner adapter, and as the listener for view clicks and for
 * the call dialog's buttons.
 */
public class ShoppingDetailView extends FunctionView<ShoppingDetailActivity> implements ImageIndicatorView.OnItemClickListener ,BGABanner.Delegate<FrameLayout, String>,BGABanner.Adapter<FrameLayout, String> {

	private BGABanner indicatorView;
	/**
	 * Starts as the intent's object and is replaced by the fetched detail in showData. Every
	 * handler reads whichever object is current.
	 */
	private ShoppingDetail item;
	private ListView listView;

	public ShoppingDetailView(ShoppingDetailActivity activity) {
		super(activity);
		setContentView(R.layout.activity_shopping_detail);
	}

	@Override
	protected void initView(View view) {
		// item comes from the "data" extra. initData and disableBuyingOwnGoods both read it.
		item=(ShoppingDetail) activity.getIntent().getSerializableExtra("data");
		setTitle("商品详情");
		listView = (ListView) findViewById(R.id.listView);
		indicatorView = (BGABanner) findViewById(R.id.net_indicate_view);
		((TextView)findViewById(R.id.color_name)).setText("商品详情");
		setRightButtonResource(R.drawable.details_shopping);
		showRightButton();
		// Must come after item is assigned, because it compares item's business id with the
		// current user's id.
		disableBuyingOwnGoods();
	}

	@Override
	protected void initData() {
		// Only the goods id is sent. This view and the activity are handed to the service along
		// with it.
		ShoppingDetailService.queryShoppingDetai(item.getGoodsid(),this,activity);
	}
	
	@Override
	protected void initListener() {
		indicatorView.setDelegate(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void showData(T... t) {
		// Only a ShoppingDetail result is applied. Any other result type passes through untouched.
		if (t[0] instanceof ShoppingDetail) {
		  ShoppingDetail shopp_result=(ShoppingDetail) t[0];
		  // Copies the goods id from the intent's item onto the fetched object. Cart, collection
		  // and order calls then keep using the id this screen was opened with.
		  shopp_result.setGoodsid(item.getGoodsid());
		  item=shopp_result;
		  setListViewData();
		  setHomeImages();
		  setDetail();
		}
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}
	
	/**
	 * Returns the gallery photo URLs in order. If the gallery list is null or empty, it returns a
	 * one-entry list holding the main photo instead.
	 */
	private java.util.ArrayList<String> getPhotoList(){
		java.util.ArrayList<String> urls = new java.util.ArrayList<String>();
		java.util.List<ShoppingDetail.GoodsphotolistBean> list = item.getGoodsphotolist();
		if(list!=null && list.size()>0){
			for(ShoppingDetail.GoodsphotolistBean exhibition : list){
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
		// Dispatches on view id. The two quantity buttons share one handler and pass -1 or +1 as
		// the direction.
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(ShoppingCarActivity.class);
			break;
		case R.id.refund:
			doClickRefund();
			break;
		case R.id.comment:
			doClickComment(v);
			break;
		case R.id.gouwu:
			doClickAddShoppingCarView(v);//添加到购物车
			break;
		case R.id.goumai:
			doClickStartOrderView(v);//立即购买
			break;
		case R.id.collection:	
			doClickCollectionView(v);//收藏
			break;
		case R.id.number_jian:	
			doClickPlusOrMinusView(v,-1);//减
			break;
		case R.id.number_jia:
			doClickPlusOrMinusView(v,1);//加 
			break;
		case R.id.contact:	
			doClickPhoneNumberView(v);
			break;
		default:
			break;
		}
	}
	
	private void disableBuyingOwnGoods(){
		// When the product belongs to the logged-in user, both buttons are made non-clickable,
		// relabelled and tinted. Otherwise they stay as the layout defines them.
		if(item.getBusinessid().equals(UserMethod.getUser().getUserId())){  
			Button gouwuRight=(Button)findViewById(R.id.gouwu);
			Button goumaiRight=(Button)findViewById(R.id.goumai);
			gouwuRight.setClickable(false);
			gouwuRight.setText("不支持此操作");
			gouwuRight.setBackgroundColor(activity.getResources().getColor(R.color.half_red));
			goumaiRight.setClickable(false);
			goumaiRight.setText("不支持此操作");
			goumaiRight.setBackgroundColor(activity.getResources().getColor(R.color.half_red));
		}
	}
	
	private void setHomeImages(){
		java.util.ArrayList<String> imgUrls = getPhotoList();
		java.util.ArrayList<String> titles = new java.util.ArrayList<String>();
		
		// This view is the banner adapter, so fillBannerItem loads each URL into the home_image
		// view of a common_watermark_image item. The titles list passed with the URLs is empty.
		indicatorView.setAdapter(this);
		indicatorView.setData(R.layout.common_watermark_image, imgUrls, titles);
	}
	
	protected void doClickRefund() {
		FragmentArgs args = new FragmentArgs();
		args.add("name", "退款须知");
		// The refund screen receives a name and a bundled asset page under the "data" key.
		args.add("url","file:///android_asset/other/agreement.html");
		ToActivityUtil.toNextActivity(activity, RefundActivity.class,"data", args);
	}
	
	private void doClickComment(View v){
		startActivity(item,ShoppingCommentActivity.class);
	}

	/**
	 * 立即购买
	 * @param v
	 */
	private void doClickStartOrderView(View v) {
		// The user-info request is started with this view as its callback. The order bundle below
		// is built and sent without waiting for that request.
		MemberService.getUserInfo(this, activity);  
	    FragmentArgs fragmentArgs = new FragmentArgs();
		List<GoodsList> goodsList=new ArrayList<GoodsList>();
		GoodsList goods=new GoodsList();
		goods.setGoodsinfoid(item.getGoodsid()+"");
		TextView goumaiNumberText=(TextView) findViewById(R.id.number_text);
		String numbers = goumaiNumberText.getText().toString().trim();
		//商品数量 numbers
		goods.setNums(numbers);
		goodsList.add(goods);
		// Worked example: quantity text "3" and newprice "12.5" give totalprice 37.5. A
		// maxcouldusepoint of "10" gives "30" points.
		int count = Integer.valueOf(numbers);
		double pricev=count*Double.valueOf(item.getNewprice());
		// goodslist is a JSON array holding one entry: the goods id as a string and the quantity
		// text.
		fragmentArgs.add("goodslist", AbJsonUtil.toJson(goodsList));
		fragmentArgs.add("totalprice", pricev);
		fragmentArgs.add("maxcouldusepoint",  Integer.parseInt(item.getMaxcouldusepoint())*Integer.parseInt(numbers)+"");//添加需要兑换的积分
		ToActivityUtil.toNextActivity(activity, OrderActivity.class, "goumainBundle", fragmentArgs);//传送到订单确认页面
	}
	/**
	 * 添加购物车
	 * @param v
	 */
	private void doClickAddShoppingCarView(View v){
		  TextView goumaiNumberText=(TextView) findViewById(R.id.number_text);
		  String numbers = goumaiNumberText.getText().toString().trim();
		  // The quantity is sent as the trimmed text of number_text, exactly as the counter left
		  // it.
		  ShoppingDetailService.insertShoppingCart(numbers,item.getGoodsid(),this,activity);		 
	}

	private void doClickPhoneNumberView(View v){
	       // The call dialog is shown only when a seller mobile number is present. This view is
	       // passed as the dialog's listener, so its onClick(DialogInterface, int) handles the
	       // buttons.
	       if(!TextUtils.isEmpty(item.getBusinessmobile())){
	    	   DialogUtil.showCallDialog(this, null, item.getBusinessmobile(),false);
	       }else{
	    	   showToast("商家未提供电话号码");
	       }
	}
	/**
	 * 添加收藏
	 * @param v
	 */
	private void doClickCollectionView(View v){
		ShoppingDetailService.createCollectgoods(item.getGoodsid(),this,activity);
	}
	
	/**
	 * 数量+/-
	 * @param v
	 * @param type
	 */
	private void doClickPlusOrMinusView(View v,int type){
		// The count view is found by its position among the clicked button's siblings, not by its
		// id.
		TextView tv_num=getTextViewNumber(v);  
		int value=Integer.parseInt(tv_num.getText().toString());
		if(type==1){ 
			value=value+1;
		}else{
			// A decrement stops at 1, so 2 becomes 1 and 1 stays 1. An increment has no upper
			// limit.
			if(value>1){
				value=value-1;
			} 
		}
		tv_num.setText(value+"");
	}
	
	public TextView getTextViewNumber(View v){
		// Relies on the layout putting the count text at child index 2 of the same parent as both
		// buttons. Reordering those children breaks both the counter and this lookup.
		TextView tv_num=(TextView) ((ViewGroup) v.getParent()).getChildAt(2);//2是textview在linearlayout的位置
		return tv_num;
	} 
	
	private void setListViewData() {
			// names and contents are parallel arrays: index i pairs a label with its field. Adding
			// a row means extending both arrays.
			String[] names = { "品牌", "适配机型", "产地", "保用期","备注" };
			String[] contents = {item.getBrands(),item.getAdapter(),item.getHomeofclaret(),item.getGuaranteemonth(),item.getRemark()};
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < names.length; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", names[i]);
				map.put("content", contents[i]);
				list.add(map);
			}
			BaseAdapter adapter = new ShoppingDetailAdapter(activity, list);
			listView.setAdapter(adapter);
			setListViewHeight(listView);
		}
	

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows, so all rows show at once. For example, 5 rows of 40px with 1px dividers give 200 + 4 =
	 * 204.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				int currentHeight = listItem.getMeasuredHeight();
				totalHeight += currentHeight;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// There is one divider fewer than there are rows, hence count - 1.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	private void setDetail() {
		((TextView) findViewById(R.id.goodname)).setText("" + item.getGoodsname());
		((TextView) findViewById(R.id.goodnewprice1)).setText("价格:");
		((TextView) findViewById(R.id.goodnewprice)).setText("￥" + item.getNewprice()+ "元");
		TextView tv_line= ((TextView) findViewById(R.id.goodoldprice));
		tv_line.setText("￥" + item.getOldprice()+ "元");
		TextSizeUtils.setTextCenterLine(tv_line);
		((TextView) findViewById(R.id.collection_number)).setText(item.getSales()+ "件");
        // The guarantee label is hidden entirely when the guarantee month text is empty, rather
        // than showing a blank value.
        if(TextUtils.isEmpty(item.getGuaranteemonth())){
        	findViewById(R.id.bytime).setVisibility(View.GONE);
        }else{
        	((TextView) findViewById(R.id.bytime)).setText("保用"+item.getGuaranteemonth()+"个月");
        }
		((TextView) findViewById(R.id.tv_phone)).setText(""+item.getBusinessmobile());
		ImageUtils.rectOri(activity, item.getBusinessphoto(), ((ImageView) findViewById(R.id.iv_shops_photo)));
		((TextView) findViewById(R.id.tv_shopping_name)).setText(""+item.getBusinessname());
	}
	@Override
	public void onActivityResult(int requestCode, int arg1, Intent intent) {
		// A refresh redraws the text fields from the current item without fetching the detail
		// again.
		if (hasRefresh(intent)) {
			setDetail();            //刷新时重新显示当前页面
			showToast("hasRefresh");
		}
		// For request code 101, city2's name is appended first and then city's name. The toast
		// appears only when city is present.
		if(requestCode==101){
			// A null result intent, as when the opened screen returns no data, ends handling here.
			if(intent==null) return;
			City city = (City) intent.getExtras().get("city");
			City city2 = (City) intent.getExtras().get("city2");
			StringBuffer cityText = new StringBuffer();
			if(city2!=null){
				cityText.append(city2.getArea_name());
				}
			if(city!=null){
				
				cityText.append(city.getArea_name());
				showToast("当前选择城市"+cityText);
			}
		}
	}

	@Override
	public void OnItemClick(View view, int position) {
		if(getPhotoList().size()>0){
			// getPhotoList is rebuilt from item on each call, so the browser gets the current
			// photo URLs.
			startActivityToPhotoBrowseActivity(position,item.getGoodsname(), getPhotoList());
		}
	}

	@Override
	public void fillBannerItem(BGABanner banner, FrameLayout itemView, String model, int position) {
		ImageUtils.rect(activity, model, ((ImageView) itemView.findViewById(R.id.home_image)),R.drawable.iv_default);
	}

	@Override
	public void onBannerItemClick(BGABanner banner, FrameLayout itemView, String model, int position) {
		// Banner taps are forwarded with a null view. OnItemClick uses only the position.
		OnItemClick(null, position);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog alertDialog=(AlertDialog)dialog;
		switch (which) {
			// The title tag is set to true before the dial
			// screen opens.
			case DialogInterface.BUTTON_POSITIVE:
					getTitle().setTag(true);
					ToActivityUtil.callPhoneActivity2(activity,item.getBusinessmobile());
				break;
			default:
				break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The Boolean cast relies on the title tag being set only to a Boolean, as the dial
		// handler does.
		if(getTitle().getTag()!=null && (Boolean)getTitle().getTag()){
		}
	}
}
