/*
 * Names the kinds of file an upload can declare; picture is the one kind defined.
 */
package qlsl.androiddesign.http.xutils;

public class Protocol
{
	/**
	 * 上传文件的类型
	 */
	public enum FileType
	{
		PICTURE
	}
}
