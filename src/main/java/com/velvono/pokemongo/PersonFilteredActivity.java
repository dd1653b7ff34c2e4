/*
 * Shows a grid of whatever entries the caller passes. view stores the entries, title and subtitle
 * in package-visible static fields, which subclasses such as PersonRankActivity fill in the same
 * way. onCreate builds an AbsPersonAdapter over the entries and wires item clicks through it.
 */
package com.velvono.pokemongo;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsPersonAdapter;

import java.util.Vector;

/**
 * A titled grid of the given entries (persons or skins); a click opens the entry's detail.
 */
public class PersonFilteredActivity extends AbsActivity {
	static Vector mEntries;
	static String mTitle, mSubTitle;

	public static void view(Context ctx, Vector entries, String title, String subTitle) {
		mEntries = entries;
		mTitle = title;
		mSubTitle = subTitle;
		viewActivity(ctx, PersonFilteredActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finishWithout decides from mEntries whether to stop here; when it does, no layout or
		// adapter is built.
		if (finishWithout(mEntries)) {
			return;
		}
		setContentView(R.layout.person_grid);
		setTitle(mTitle);
		((TextView) findViewById(R.id.txt_title)).setText(mSubTitle);
		GridView grid = (GridView) findViewById(R.id.grid_person);
		AbsPersonAdapter adapter = new AbsPersonAdapter(this);
		adapter.addItems(mEntries);
		grid.setAdapter(adapter);
		adapter.setonItemClick(grid, this);
	}
}
