package com.velvono.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A title over rows of name/value text.
 */
public class GroupTextView extends LinearLayout {
	private final TextView mTitle;

	public GroupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTitle = new TextView(context);
		addView(mTitle);
	}

	/**
	 * May be called from any thread; the text is set on the UI thread.
	 */
	public void setTitle(final String title) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mTitle.setText(title);
			}
		});
	}

	/**
	 * One row per {name, value} object; a row with no name shows its value alone.
	 */
	public void initView(JSONArray rows, int rowLayout) {
		removeViews(1, getChildCount() - 1);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			View v = LayoutInflater.from(getContext()).inflate(rowLayout, this, false);
			TextView name = (TextView) v.findViewById(R.id.txt_name);
			name.setText(row.optString("name"));
			Utils.setGone(name, !Utils.exist(row.optString("name")));
			((TextView) v.findViewById(R.id.txt_value)).setText(row.optString("value"));
			addView(v);
		}
	}
}
