package com.velvono.video.ui;

import android.app.Activity;
import android.content.Context;

import com.velvono.common.utils.JsonUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Video channels from a channel JSON: each channel is {t: api type, u or k: user or list id,
 * s: order}; "ck" adds ";"-separated keys that have no channel, so they are searched.
 */
public class VideoUMConfigure {
	private static String mShowList;
	private JSONObject mChannels;

	public VideoUMConfigure(Activity act, String channelJson) {
		mChannels = JsonUtils.obj(channelJson);
		if (mChannels == null) {
			mChannels = new JSONObject();
		}
		VideoGridView.mClient = mChannels.optString("client");
	}

	public static void initShowList(Context ctx, String showList) {
		mShowList = showList;
	}

	public String[] getColumKeys() {
		Vector<String> keys = new Vector<String>();
		Iterator<String> it = mChannels.keys();
		while (it.hasNext()) {
			String key = it.next();
			if (mChannels.optJSONObject(key) != null) {
				keys.add(key);
			}
		}
		for (String key : mChannels.optString("ck").split(";")) {
			if (key.length() > 0) {
				keys.add(key);
			}
		}
		return keys.toArray(new String[0]);
	}

	/**
	 * Loads the channel named by the filter into the grid; false when no channel has that name.
	 */
	public boolean init(VideoGridView grid, Activity act, int loadingViewId, String filter) {
		JSONObject channel = mChannels.optJSONObject(filter);
		if (channel == null) {
			return false;
		}
		grid.initView(loadingViewId, act, channel.optString("t"), channel.optString("u", channel.optString("k")), null, channel.optString("s"));
		grid.reload();
		return true;
	}
}
