package com.velvono.common.umeng;

import android.content.Context;

import com.velvono.common.utils.MLOG;

/**
 * Umeng online parameters and analytics. The Umeng service cannot be had here, so this plain
 * stand-in answers every online parameter as "not set" (the caller's fallback is used) and writes
 * events to the log.
 */
public class UMengUtil {
	public static String loadUmConfigure(Context ctx, String key, String fallback) {
		return fallback;
	}

	public static String loadUmConfigure(Context ctx, String key) {
		return loadUmConfigure(ctx, key, "");
	}

	public static void onEvent(Context ctx, String event, String value) {
		MLOG.i("UMeng", event + " " + value);
	}
}
