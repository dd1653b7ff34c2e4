package com.velvono.common.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

public class AlertDialogs {
	private static final long NONE = -10000;
	private static long mLastBack = NONE;

	/**
	 * The first back press shows a toast; a second one within 2 seconds returns true (exit).
	 */
	public static boolean ToastExit(Activity act, int keyCode, KeyEvent event) {
		long now = SystemClock.uptimeMillis();
		if (now - mLastBack < 2000) {
			mLastBack = NONE;
			return true;
		}
		mLastBack = now;
		Utils.ToastShow(act, "再按一次退出程序");
		return false;
	}
}
