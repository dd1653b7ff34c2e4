package com.velvono.pokemongo;

import android.content.Context;

import com.velvono.abs.AbsActivity;

import java.util.Vector;

/**
 * A titled grid of the given entries (persons or skins).
 */
public class PersonFilteredActivity extends AbsActivity {
	private static Vector mEntries;
	private static String mTitle, mSubTitle;

	public static void view(Context ctx, Vector entries, String title, String subTitle) {
		mEntries = entries;
		mTitle = title;
		mSubTitle = subTitle;
		viewActivity(ctx, PersonFilteredActivity.class);
	}
}
