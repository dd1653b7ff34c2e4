package com.velvono.common.wallpapers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.velvono.abs.AbsActivity;

/**
 * Shows the choices in a grid. A click hands the choice and its index to the listener; leaving
 * without a choice hands index -1.
 */
public class GridSelectActivity extends AbsActivity {
	private static onDoneListener mListener;
	private static String[] mItems;
	private static String mTitle;
	private boolean isDone;

	public interface onDoneListener {
		void onDone(String value, int index);
	}

	public static void showSelect(Context ctx, onDoneListener listener, String[] items) {
		showSelect(ctx, listener, items, "");
	}

	public static void showSelect(Context ctx, onDoneListener listener, String[] items, String title) {
		mListener = listener;
		mItems = items;
		mTitle = title;
		viewActivity(ctx, GridSelectActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (finishWithout(mItems)) {
			return;
		}
		setTitle(mTitle);
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mItems));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				done(mItems[position], position);
			}
		});
		setContentView(grid);
	}

	@Override
	public void onBackPressed() {
		done(null, -1);
	}

	private void done(String value, int index) {
		if (!isDone) {
			isDone = true;
			mListener.onDone(value, index);
		}
		finish();
	}
}
