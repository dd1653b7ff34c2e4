package com.velvono.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's shared preferences. saveKey collects changes until commit.
 */
public class ConfigHelper {
	private static ConfigHelper _instance;
	private final Context mContext;
	private final SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

	private ConfigHelper(Context ctx) {
		mContext = ctx;
		mPref = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static synchronized ConfigHelper GetInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (_instance == null || _instance.mContext != app) {
			_instance = new ConfigHelper(app);
		}
		return _instance;
	}

	public synchronized void saveKey(String key, String value) {
		if (mEditor == null) {
			mEditor = mPref.edit();
		}
		mEditor.putString(key, value);
	}

	public String loadKey(String key) {
		return mPref.getString(key, "");
	}

	public synchronized void commit() {
		if (mEditor != null) {
			mEditor.commit();
			mEditor = null;
		}
	}

	public static boolean isHideMyApps(Context ctx) {
		return "true".equals(GetInstance(ctx).loadKey("hide_my_apps"));
	}
}
