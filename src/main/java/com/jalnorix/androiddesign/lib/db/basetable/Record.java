/*
 * Plain data holder for one login record. It carries a client id, user name, login count and
 * description with getters and setters, and inherits from BaseBmobObject.
 */
package com.jalnorix.androiddesign.lib.db.basetable;

/**
 * Login record per client; clientId is the Bmob column queried by InstanceService.
 */
public class Record extends BaseBmobObject
{
	private static final long serialVersionUID = 3617504912785631275L;
	private String clientId;
	private String username;
	/**
	 * Boxed, so it stays null until set rather than defaulting to zero.
	 */
	private Integer loginCount;
	private String desc;

	public String getClientId()
	{
		return clientId;
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public Integer getLoginCount()
	{
		return loginCount;
	}

	public void setLoginCount(Integer loginCount)
	{
		this.loginCount = loginCount;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}
