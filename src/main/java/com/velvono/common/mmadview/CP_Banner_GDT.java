package com.velvono.common.mmadview;

/**
 * The GDT ad banner. The ad service cannot be had here; this plain stand-in keeps the banner
 * setting only.
 */
public class CP_Banner_GDT {
	public static boolean mAutoCloseBanner;

	public static void setAutoCloseBanner() {
		mAutoCloseBanner = true;
	}
}
