package com.velvono.pokemongo.data;

import android.content.Context;

import java.util.Vector;

/**
 * Game accounts used on this device before.
 */
public class ZDLMgr {
	private static ZDLMgr mInstance = new ZDLMgr();

	public static ZDLMgr instance() {
		return mInstance;
	}

	public Vector<UserInfo> getHistoryUsers(Context ctx) {
		return new Vector<UserInfo>();
	}

	public static class UserInfo {
		public String name;
	}
}
