package com.jalnorix.androiddesign.lib.db.basetable;

/**
 * Bmob user row; only the user name is read.
 */
public class User extends BaseBmobObject
{
	private static final long serialVersionUID = -2150379560871209614L;
	private String username;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}
}
