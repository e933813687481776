/*
 * Keeps the running Application in a static field set in onCreate, plus one Bundle slot any code
 * may set and read. getInstance returns null until the system has called onCreate.
 */
package qlsl.androiddesign.application;

import android.app.Application;
import android.os.Bundle;

public class SoftwareApplication extends Application
{
	private static SoftwareApplication instance;

	private Bundle bundle;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static SoftwareApplication getInstance()
	{
		return instance;
	}

	public Bundle getBundle()
	{
		return bundle;
	}

	public void setBundle(Bundle bundle)
	{
		this.bundle = bundle;
	}
}
