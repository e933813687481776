/*
 * A plain Thread whose name is className.methodName, with no added behavior.
 */
package qlsl.androiddesign.thread;

/**
 * 网络请求线程，以服务类名和方法名命名
 */
public class HandlerThread extends Thread
{
	public HandlerThread(String className, String methodName)
	{
		super(className + "." + methodName);
	}
}
