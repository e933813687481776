/*
 * Process-wide mutable settings: the login token, a resource URL prefix and the server base URL.
 */
package qlsl.androiddesign.constant;

public class BaseConstant
{
	/**
	 * 当前登录用户的token（与用户id相同），由 UserMethod.setToken 维护
	 */
	public static String TOKEN;

	/**
	 * 资源地址前缀；服务器返回的文件地址已是完整地址
	 */
	public static String RES_URL = "";

	/**
	 * 服务器地址，取系统属性 wj.server，不带末尾的斜杠
	 */
	public static String getServerUrl()
	{
		// Without the wj.server property the default is used.
		String url = System.getProperty("wj.server", "http://localhost:8080");
		// Every trailing slash is stripped, not just one; a value ending in // loses both.
		while (url.endsWith("/"))
		{
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
}
