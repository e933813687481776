/*
 * Logged-in user record filled from JSON. Every field is a String, including points and the
 * business flag, so numeric use needs parsing by the caller. The userid JSON key maps to the
 * userId property through annotations on both accessors. The other keys match the property names
 * directly.
 */
package qlsl.androiddesign.entity.commonentity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 登录用户，由 login / getuserinfo 的 data 填充
 */
public class User implements Serializable
{
	/**
	 * Changing this fixed id makes User objects serialized under the old id unreadable.
	 */
	private static final long serialVersionUID = 3120866502740926181L;

	private String userId;

	private String username;

	private String mobile;

	private String photo;

	/**
	 * 挖币（整数文本）
	 */
	private String points;

	private String provincename;

	private String cityname;

	private String areaname;

	/**
	 * 是否商家："1" / "0"
	 */
	private String isbusiness;

	private String token;

	/**
	 * Both getter and setter carry the annotation, so fastjson reads and also writes the key
	 * userid instead of userId.
	 */
	@JSONField(name = "userid")
	public String getUserId()
	{
		return userId;
	}

	@JSONField(name = "userid")
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	/**
	 * Points arrive as text, so a caller must parse the value before doing arithmetic with it.
	 */
	public String getPoints()
	{
		return points;
	}

	public void setPoints(String points)
	{
		this.points = points;
	}

	public String getProvincename()
	{
		return provincename;
	}

	public void setProvincename(String provincename)
	{
		this.provincename = provincename;
	}

	public String getCityname()
	{
		return cityname;
	}

	public void setCityname(String cityname)
	{
		this.cityname = cityname;
	}

	public String getAreaname()
	{
		return areaname;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	/**
	 * A String, not a boolean, so callers compare it with "1" or "0".
	 */
	public String getIsbusiness()
	{
		return isbusiness;
	}

	public void setIsbusiness(String isbusiness)
	{
		this.isbusiness = isbusiness;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
