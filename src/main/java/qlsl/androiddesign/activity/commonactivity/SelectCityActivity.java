/*
 * Hosts a SelectCityView, built after super.onCreate, and relies on BaseActivity to route its
 * clicks and activity results to it. getFunctionView returns null before the view is built.
 */
package qlsl.androiddesign.activity.commonactivity;

import android.os.Bundle;

import qlsl.androiddesign.activity.baseactivity.BaseActivity;
import qlsl.androiddesign.view.baseview.FunctionView;
import qlsl.androiddesign.view.subview.commonview.SelectCityView;

/**
 * 选择城市，结果：city（城市）、city2（省份）
 */
public class SelectCityActivity extends BaseActivity
{
	private SelectCityView functionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		functionView = new SelectCityView(this);
	}

	@Override
	public FunctionView< ? > getFunctionView()
	{
		return functionView;
	}
}
