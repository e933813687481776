/*
 * Holds the JPush message permission name as a string constant in a nested permission class.
 */
package com.prinefen.ssgsc;

public final class Manifest
{
	public static final class permission
	{
		// @formatter:off
		public static final String JPUSH_MESSAGE = "com.prinefen.wj.permission.JPUSH_MESSAGE";
		
		// @formatter:on
	}
}
