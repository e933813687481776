/*
 * Combines goods facts, seller, price and points limits, order state, consignee address, payment
 * info and a list of goods photos in one record. Values pass through plain accessors, except that
 * six getters trim the stored text on read, so the stored value stays as set while readers see it
 * trimmed. Int fields start at 0 and String fields start as null. Extending Base makes the record
 * Serializable, which is why the nested photo bean must be Serializable too.
 */
package qlsl.androiddesign.entity.otherentity;

import java.io.Serializable;
import java.util.List;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 订单商品信息
 */
public class ShoppingDetail extends Base {

	/**
	 * 售价
	 */
	private String price;
	/**
	 * 商家ID
	 */
	private String businessid;
    /**
     * 支付方式
     */
    private int paymentway;

    /**
     * paymentway is a primitive int, so an unset record reports 0, and that cannot be told apart
     * from an explicit 0.
     */
    public int getPaymentway() {
        return paymentway;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    /**
     * 商家名称
     */
	private String businessname;

	/**
	 * The field read here is declared further down; Java fields are visible across the whole class
	 * body, so its position has no effect on behavior.
	 */
	public int getSinglemaxcouldusepoint() {
		return singlemaxcouldusepoint;
	}

	public void setSinglemaxcouldusepoint(int singlemaxcouldusepoint) {
		this.singlemaxcouldusepoint = singlemaxcouldusepoint;
	}

	/**
	 * 单件最多可以使用的积分
	 */
	private int singlemaxcouldusepoint;
	/**
	 * 商家头像
	 */
	private String businessphoto;
	/**
	 * 总数量
	 */
	private String nums;
	/**
	 * 商品备注
	 */
	private String remark;
	/**
	 * 订单状态
	 */
	private int orderstate;
	/**
	 * 是否评论
	 */
	private int iscomment;
	/**
	 * 最多使用积分
	 **/
	private String maxcouldusepoint;
	/**
	 * 保修
	 */
	private String guaranteemonth;
	/**
	 * 购物车ID
	 */
	private String shopcartid;
	/**
	 * 积分
	 */
	private String points;
	/**
	 * 订单ID
	 */
	private String orderinfoid;
	/**
	 * 商品ID
	 */
	private String goodsinfoid;
	/**
	 * 购买记录
	 */
	private String buyerno;
	/**
	 * 商品图片列表
	 */
	private List<GoodsphotolistBean> goodsphotolist;
	/**
	 * 收藏当前状态
	 */
	private String iscollected;
	/**
	 * 收藏id
	 */
	private String collectid;
	/**
	 * 店铺名
	 */
	private String sumciername;
	/**
	 * 品质等级
	 */
	private String degree;
	/**
	 * 商品名称
	 */
	private String goodsname;
	/**
	 * 商品id
	 */
	private String goodsid;
	/**
	 * 商品图片
	 */
	private String photo;
	/**
	 * 商品原价
	 */
	private String oldprice;
	/**
	 * 商品会员价
	 */
	private String newprice;
	/**
	 * 销售量
	 */
	private String sales;
	/**
	 * 收藏
	 */
	private String collect;
	/**
	 * 品牌
	 */
	private String brands;
	/**
	 * 适配
	 */
	private String adapter;
	/**
	 * 原产地
	 */
	private String homeofclaret;
	/**
	 * 产品编号
	 */
	private String productno;
	/**
	 * 商家手机
	 */
	private String businessmobile;
	/**
	 * 状态值
	 */
	private String state;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 店铺ID
	 */
	private String sumcierid;
	/**
	 * 交易订单号
	 */
	private String orderinfono;
	/**
	 * 交易订单金额
	 */
	private String total;
	/**
	 * 收货人名称
	 */
	private String consigneename;
	/**
	 * 收货人联系方式
	 */
	private String consigneemobile;
	/**
	 * 收货人省
	 */
	private String consigneeprovince;
	/**
	 * 收货人市
	 */
	private String consigneecity;
	/**
	 * 收货人区
	 */
	private String consigneearea;
	/**
	 * 收货人地址
	 */
	private String consigneeaddress;
    /**
     * payInfo is held as a single string and returned as set, with no parsing or checking here.
     */
    private String payInfo;

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	/**
	 * orderstate and iscomment, like paymentway, default to 0 on a fresh record, so readers cannot
	 * tell whether they were ever set.
	 */
	public int getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(int orderstate) {
		this.orderstate = orderstate;
	}

	public int getIscomment() {
		return iscomment;
	}

	public void setIscomment(int iscomment) {
		this.iscomment = iscomment;
	}

	public String getBusinessname() {
		return businessname;
	}

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}

	public String getBusinessphoto() {
		return businessphoto;
	}

	public void setBusinessphoto(String businessphoto) {
		this.businessphoto = businessphoto;
	}

	/**
	 * Trims on read, not on write: the field keeps the raw text, and a remark that was never set
	 * makes this getter throw NullPointerException, unlike the plain getters around it.
	 */
	public String getRemark() {
		return remark.trim();
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Same read-time trim as getRemark; a stored " 12 " comes back as "12", and a null value
	 * throws.
	 */
	public String getGuaranteemonth() {
		return guaranteemonth.trim();
	}

	public void setGuaranteemonth(String guaranteemonth) {
		this.guaranteemonth = guaranteemonth;
	}

	/**
	 * maxcouldusepoint is text while singlemaxcouldusepoint is an int, so the two limits need
	 * different handling: one must be parsed, the other is ready for arithmetic and reads 0 when
	 * unset.
	 */
	public String getMaxcouldusepoint() {
		return maxcouldusepoint;
	}

	public void setMaxcouldusepoint(String maxcouldusepoint) {
		this.maxcouldusepoint = maxcouldusepoint;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getSumciername() {
		return sumciername;
	}

	public void setSumciername(String sumciername) {
		this.sumciername = sumciername;
	}

	/**
	 * goodsname is trimmed on read as well, so an unset name throws here even though setGoodsname
	 * accepts null.
	 */
	public String getGoodsname() {
		return goodsname.trim();
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getNewprice() {
		return newprice;
	}

	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * brands, adapter and homeofclaret follow the read-time trim rule; the same fields in
	 * PostingsGoods are returned untrimmed.
	 */
	public String getBrands() {
		return brands.trim();
	}

	public void setBrands(String brands) {
		this.brands = brands;
	}

	public String getAdapter() {
		return adapter.trim();
	}

	public void setAdapter(String adapter) {
		this.adapter = adapter;
	}

	public String getHomeofclaret() {
		return homeofclaret.trim();
	}

	public void setHomeofclaret(String homeofclaret) {
		this.homeofclaret = homeofclaret;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getProductno() {
		return productno;
	}

	public void setProductno(String productno) {
		this.productno = productno;
	}

	public String getBusinessmobile() {
		return businessmobile;
	}

	public void setBusinessmobile(String businessmobile) {
		this.businessmobile = businessmobile;
	}

	public String getIscollected() {
		return iscollected;
	}

	public void setIscollected(String iscollected) {
		this.iscollected = iscollected;
	}

	public String getCollectid() {
		return collectid;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	/**
	 * Returns the stored list itself; elements added through it change this record, and it is null
	 * until setGoodsphotolist runs.
	 */
	public List<GoodsphotolistBean> getGoodsphotolist() {
		return goodsphotolist;
	}

	public void setGoodsphotolist(List<GoodsphotolistBean> goodsphotolist) {
		this.goodsphotolist = goodsphotolist;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * price, oldprice and newprice are text, so they compare as strings unless parsed: "9.5" sorts
	 * after "10" as text.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getConsigneename() {
		return consigneename;
	}

	public void setConsigneename(String consigneename) {
		this.consigneename = consigneename;
	}

	public String getConsigneemobile() {
		return consigneemobile;
	}

	public void setConsigneemobile(String consigneemobile) {
		this.consigneemobile = consigneemobile;
	}

	public String getConsigneeprovince() {
		return consigneeprovince;
	}

	public void setConsigneeprovince(String consigneeprovince) {
		this.consigneeprovince = consigneeprovince;
	}

	public String getConsigneecity() {
		return consigneecity;
	}

	public void setConsigneecity(String consigneecity) {
		this.consigneecity = consigneecity;
	}

	public String getConsigneearea() {
		return consigneearea;
	}

	public void setConsigneearea(String consigneearea) {
		this.consigneearea = consigneearea;
	}

	public String getConsigneeaddress() {
		return consigneeaddress;
	}

	public void setConsigneeaddress(String consigneeaddress) {
		this.consigneeaddress = consigneeaddress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public String getSumcierid() {
		return sumcierid;
	}

	public void setSumcierid(String sumcierid) {
		this.sumcierid = sumcierid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrderinfono() {
		return orderinfono;
	}

	public void setOrderinfono(String orderinfono) {
		this.orderinfono = orderinfono;
	}

	public String getOrderinfoid() {
		return orderinfoid;
	}

	public void setOrderinfoid(String orderinfoid) {
		this.orderinfoid = orderinfoid;
	}

	public String getGoodsinfoid() {
		return goodsinfoid;
	}

	public void setGoodsinfoid(String goodsinfoid) {
		this.goodsinfoid = goodsinfoid;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getBuyerno() {
		return buyerno;
	}

	public void setBuyerno(String buyerno) {
		this.buyerno = buyerno;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Static nested, so instances hold no hidden reference to a ShoppingDetail. It implements
	 * Serializable because serializing the outer record also writes each element of
	 * goodsphotolist, and a non-serializable element would raise NotSerializableException; the
	 * list passed to setGoodsphotolist must itself be a serializable List such as ArrayList.
	 */
	public static class GoodsphotolistBean implements Serializable {
		/**
		 * No serialVersionUID is declared, so one is computed from the class shape and changes
		 * whenever these fields change.
		 */
		private String photoid;
		private String goodsphoto;

		public String getPhotoid() {
			return photoid;
		}

		public void setPhotoid(String photoid) {
			this.photoid = photoid;
		}

		public String getGoodsphoto() {
			return goodsphoto;
		}

		public void setGoodsphoto(String goodsphoto) {
			this.goodsphoto = goodsphoto;
		}
	}
}
