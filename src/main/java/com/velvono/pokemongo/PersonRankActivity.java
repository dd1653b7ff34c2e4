/*
 * Reuses the filtered grid screen for a ranking. view copies all persons from the shared DataParse
 * into a new Vector, sorts it with DataParse's WinRateCompare and stores it as the parent's
 * entries before starting this class.
 */
package com.velvono.pokemongo;

import android.content.Context;

import com.velvono.pokemongo.data.DataParse;

import java.util.Collections;
import java.util.Vector;

/**
 * Ranking list of persons: all of them, highest win rate first.
 */
public class PersonRankActivity extends PersonFilteredActivity {

	public static void view(Context ctx, String title, String subTitle) {
		DataParse parse = DataParse.instance(ctx);
		Vector persons = new Vector(parse.mPersonMgr.getAll());
		Collections.sort(persons, parse.new WinRateCompare());
		mEntries = persons;
		mTitle = title;
		mSubTitle = subTitle;
		viewActivity(ctx, PersonRankActivity.class);
	}
}
