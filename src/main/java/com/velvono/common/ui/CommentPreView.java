/*
 * Wraps the activity's comment bar so find, init and show can be chained: init sets the bar's
 * title text and show makes the bar visible.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.common.R;
import com.velvono.common.utils.Utils;

/**
 * The comment bar of a page (its title) with the favourite icon, in the activity's layout.
 */
public class CommentPreView {
	private View mView;

	private CommentPreView(View view) {
		mView = view;
	}

	public static CommentPreView find(Activity act) {
		return new CommentPreView(act.findViewById(R.id.layout_comment));
	}

	public CommentPreView init(String url, String title) {
		((TextView) mView.findViewById(R.id.txt_comment)).setText(title);
		return this;
	}

	public void show() {
		Utils.setGone(mView, false);
	}

	/**
	 * Returns the icon the listener was set on, which is looked up inside the bar rather than
	 * across the whole activity.
	 */
	public ImageView setOnFavClickListener(View.OnClickListener listener) {
		ImageView fav = (ImageView) mView.findViewById(R.id.img_fav);
		fav.setOnClickListener(listener);
		return fav;
	}
}
