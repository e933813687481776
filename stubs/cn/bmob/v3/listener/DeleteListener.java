// Stand-in for the Bmob SDK (cn.bmob.v3.listener): delete callback.
package cn.bmob.v3.listener;

public abstract class DeleteListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
