/*
 * Static, mutable location defaults: province, city, district and coordinates, all kept as
 * strings.
 */
package qlsl.androiddesign.constant;

public class Constant
{
	public static String province = "湖北省";

	public static String city = "武汉";

	public static String area = "洪山区";

	public static String longitude = "114.305";

	public static String latitude = "30.593";
}
