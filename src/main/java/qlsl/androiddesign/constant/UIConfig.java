package qlsl.androiddesign.constant;

/**
 * 界面配置：子类在 initUIConfig 中填写
 */
public class UIConfig
{
	public boolean isApplyEventBus;
}
