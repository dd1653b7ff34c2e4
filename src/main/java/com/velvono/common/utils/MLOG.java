package com.velvono.common.utils;

import android.util.Log;

public class MLOG {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
