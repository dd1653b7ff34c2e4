package com.velvono.pokemongo;

import android.content.Context;

import com.velvono.abs.AbsActivity;

/**
 * Ranking list of persons.
 */
public class PersonRankActivity extends AbsActivity {
	private static String mTitle, mSubTitle;

	public static void view(Context ctx, String title, String subTitle) {
		mTitle = title;
		mSubTitle = subTitle;
		viewActivity(ctx, PersonRankActivity.class);
	}
}
