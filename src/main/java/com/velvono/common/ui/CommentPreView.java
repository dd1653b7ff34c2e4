package com.velvono.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Comment preview of one page (url, title) with its favourite icon.
 */
public class CommentPreView {
	private Activity mAct;
	private String mUrl, mTitle;

	private CommentPreView(Activity act) {
		mAct = act;
	}

	public static CommentPreView find(Activity act) {
		return new CommentPreView(act);
	}

	public CommentPreView init(String url, String title) {
		mUrl = url;
		mTitle = title;
		return this;
	}

	public void show() {
	}

	public ImageView setOnFavClickListener(View.OnClickListener listener) {
		ImageView fav = new ImageView(mAct);
		fav.setOnClickListener(listener);
		mAct.addContentView(fav, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return fav;
	}
}
