// Stand-in for xUtils 2 (com.lidroid.xutils): only the type is named (an unused field in OrderActivity).
package com.lidroid.xutils;

public class HttpUtils {
}
