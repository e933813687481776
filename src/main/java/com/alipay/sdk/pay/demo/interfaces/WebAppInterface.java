/*
 * Declares an empty public class that has no fields or methods.
 */
package com.alipay.sdk.pay.demo.interfaces;

public class WebAppInterface {
	
}
