/*
 * Shows a topic's title and id as plain text: viewActivity stores them in static fields and then
 * starts this screen, and onCreate reads them back, so the values must be set before the activity
 * is created.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;

/**
 * Comment list of one community topic or feed.
 */
public class UMCommentListActivity extends AbsActivity {
	private static String mTopicId, mTitle;

	public static void viewActivity(Context ctx, String topicId, String title, int type) {
		mTopicId = topicId;
		mTitle = title;
		viewActivity(ctx, UMCommentListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(mTitle + "\n" + mTopicId);
		setContentView(text);
	}
}
