// Stand-in for xUtils 2 (com.lidroid.xutils.http): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;
	public final boolean resultFormCache;

	/** response: the HTTP response object of the real library (unused here, callers pass null). */
	public ResponseInfo(Object response, T result, boolean resultFormCache) {
		this.result = result;
		this.resultFormCache = resultFormCache;
	}
}
