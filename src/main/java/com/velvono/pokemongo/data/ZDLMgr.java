/*
 * Lists the names of earlier published entries: getHistoryUsers parses the JSON array saved under
 * UMFriendView.KEY_PUBLISHED in ConfigHelper and wraps each element's "name" in a UserInfo,
 * keeping the stored order.
 */
package com.velvono.pokemongo.data;

import android.content.Context;

import com.velvono.common.ui.UMFriendView;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.JsonUtils;

import org.json.JSONArray;

import java.util.Vector;

/**
 * Game accounts used on this device before: the "name" of each published entry.
 */
public class ZDLMgr {
	private static ZDLMgr mInstance = new ZDLMgr();

	public static ZDLMgr instance() {
		return mInstance;
	}

	public Vector<UserInfo> getHistoryUsers(Context ctx) {
		Vector<UserInfo> users = new Vector<UserInfo>();
		JSONArray entries = JsonUtils.array(ConfigHelper.GetInstance(ctx).loadKey(UMFriendView.KEY_PUBLISHED));
		// If JsonUtils.array yields null, the loop is skipped and an empty list is returned.
		for (int i = 0; entries != null && i < entries.length(); i++) {
			UserInfo user = new UserInfo();
			user.name = entries.optJSONObject(i).optString("name");
			users.add(user);
		}
		return users;
	}

	public static class UserInfo {
		public String name;
	}
}
