// Stand-in for the Bmob SDK (cn.bmob.v3.listener): single-object callback.
package cn.bmob.v3.listener;

public abstract class GetListener<T> {

	public abstract void onSuccess(T t);

	public abstract void onFailure(int code, String msg);
}
