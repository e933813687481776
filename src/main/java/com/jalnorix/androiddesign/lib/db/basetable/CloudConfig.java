/*
 * A cloud config record read from Bmob that holds six nullable feature switches as boxed Booleans,
 * so an unset field stays null instead of false. Only the update-dialog setter has a side effect:
 * it also writes the value to shared preferences, which lets later code read it without this
 * object. toString shows only a subset of the switches.
 */
package com.jalnorix.androiddesign.lib.db.basetable;

import java.util.HashMap;

import qlsl.androiddesign.application.SoftwareApplication;
import qlsl.androiddesign.util.commonutil.SPUtils;

public class CloudConfig extends BaseBmobObject
{
	private static final long serialVersionUID = -4775776541414086033L;
	/**
	 * Boxed Booleans: a caller that unboxes a switch absent from the cloud row gets a
	 * NullPointerException, not false.
	 */
	private Boolean openMoreApp;
	private Boolean openMj;
	private Boolean openPushShare;
	private Boolean closeMjApp;
	private Boolean showMjUpdateDialog;
	private Boolean closeMainActivity;

	public Boolean getOpenMoreApp()
	{
		return openMoreApp;
	}

	public void setOpenMoreApp(Boolean openMoreApp)
	{
		this.openMoreApp = openMoreApp;
	}

	public Boolean getOpenMj()
	{
		return openMj;
	}

	public void setOpenMj(Boolean openMj)
	{
		this.openMj = openMj;
	}

	public Boolean getOpenPushShare()
	{
		return openPushShare;
	}

	public void setOpenPushShare(Boolean openPushShare)
	{
		this.openPushShare = openPushShare;
	}

	public Boolean getCloseMjApp()
	{
		return closeMjApp;
	}

	public void setCloseMjApp(Boolean closeMjApp)
	{
		this.closeMjApp = closeMjApp;
	}

	public Boolean getShowMjUpdateDialog()
	{
		return showMjUpdateDialog;
	}

	public void setShowMjUpdateDialog(Boolean showMjUpdateDialog)
	{
		this.showMjUpdateDialog = showMjUpdateDialog;
		// Also saves the value through SPUtils under "show_mj_update_dialog", so the local copy
		// follows each call to this setter.
		SPUtils.put(SoftwareApplication.getInstance(), "show_mj_update_dialog", showMjUpdateDialog);
	}

	public Boolean getCloseMainActivity()
	{
		return closeMainActivity;
	}

	public void setCloseMainActivity(Boolean closeMainActivity)
	{
		this.closeMainActivity = closeMainActivity;
	}

	@Override
	public String toString()
	{
		// Only openMj, openPushShare and closeMjApp are printed; the other three switches do not
		// appear, for example "{openMj=true, closeMjApp=false, openPushShare=null}" in whatever
		// order HashMap gives.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("openMj", openMj);
		map.put("openPushShare", openPushShare);
		map.put("closeMjApp", closeMjApp);
		return map.toString();
	}
}
