/*
 * Callback contract for request results: success and failure for network, database and other
 * sources, plus cancellation and exceptions. Each callback is keyed by a protocolType string.
 */
package qlsl.androiddesign.http;

public interface HttpListener {
    public abstract void onNetWorkSucceed(String protocolType, Object values);
    public abstract void onNetWorkFaild(String protocolType, Object values);

    public abstract void onDbSucceed(String protocolType, Object values);
    public abstract void onDbFaild(String protocolType, Object values);
    
    public abstract void onCancel(String protocolType);
    
    public abstract void onOtherSucceed(String protocolType, Object values);
    public abstract void onOtherFaild(String protocolType, Object values);
    
    /**
     * Unlike the other callbacks, this one receives the request string and the Exception instead
     * of a result value.
     */
    public abstract void onException(String protocolType,String requestString, Exception exception);
}
