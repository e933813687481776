package qlsl.androiddesign.entity.otherentity;

/**
 * 支付回应
 */
public class ResponseBean {
}
