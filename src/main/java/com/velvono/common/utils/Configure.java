package com.velvono.common.utils;

import android.content.Context;

import com.velvono.common.R;

/**
 * The app's game name and community topic ids, from its string resources.
 */
public class Configure {
	public static String getGameName(Context ctx) {
		return ctx.getString(R.string.game_name);
	}

	public static String getPlayerXiuKey(Context ctx) {
		return ctx.getString(R.string.topic_player_xiu);
	}

	public static String getFeedBackKey(Context ctx) {
		return ctx.getString(R.string.topic_feedback);
	}

	/**
	 * The game name and the name, e.g. "<game> 头条".
	 */
	public static String getGameSearchKey(Context ctx, String name) {
		return getGameName(ctx) + " " + name;
	}
}
