package com.velvono.common.mmadview;

/**
 * The GDT ad banner. The ad service cannot be had here; this plain stand-in keeps the banner
 * setting only.
 */
public class CP_Banner_GDT {
	public static boolean sAutoCloseBanner;

	public static void setAutoCloseBanner() {
		sAutoCloseBanner = true;
	}
}
