package com.velvono.common.ui;

import android.content.Context;

import com.velvono.common.utils.RunnableBundle;

import java.util.Vector;

/**
 * Community "find friends" forms.
 */
public class UMFriendView {

	public static void publish(Context ctx, Vector<PublishFriendView.PublishInfo> infos, String title,
			SearchFeature.onSelectClick onSelect, RunnableBundle onDone) {
	}

	public static void showPublishSelect(Context ctx, SearchFeature info, String field, String[] choices, String title) {
	}
}
