/*
 * Describes a goods item recommended in a post: ids, name, photo, brand, fit, origin, grade,
 * product number, seller phone and points, all stored as Strings. Accessors store and return
 * values unchanged; unlike the same-named getters in ShoppingDetail, none of these trims.
 */
package qlsl.androiddesign.entity.otherentity;

import qlsl.androiddesign.entity.commonentity.Base;

/**
 * 帖子推荐商品
 */
public class PostingsGoods extends Base {
	/**
     * 商品ID
     */
    private String goodsid;
    /**
     * 商品名称
     */
    private String goodsname;
    /**
     * 图片
     */
    private String photo;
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
     * 品质等级
     */
    private String degree;
    /**
     * 产品编号
     */
    private String productno;
    /**
     * 商家手机号码
     */
    private String businessmobile;
    /**
     * 商品积分
     */
    private String points;

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape;
     * adding or removing fields changes it and stops streams written under the old shape from
     * being read.
     */
    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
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

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getHomeofclaret() {
        return homeofclaret;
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

    /**
     * points is text, so arithmetic on it needs parsing by the caller, and a null or non-numeric
     * value reaches that parse unchanged.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
