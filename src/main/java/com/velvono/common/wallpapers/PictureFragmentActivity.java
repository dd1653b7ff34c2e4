package com.velvono.common.wallpapers;

import android.content.Context;

import com.velvono.abs.AbsActivity;
import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

/**
 * Picture viewer over each entry's mIcon.
 */
public class PictureFragmentActivity extends AbsActivity {
	private static Vector<NewsInfo> mInfos;

	public static void viewActivity(Context ctx, Vector<NewsInfo> infos) {
		mInfos = infos;
		viewActivity(ctx, PictureFragmentActivity.class);
	}
}
