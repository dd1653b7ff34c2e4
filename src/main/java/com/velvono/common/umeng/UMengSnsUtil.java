package com.velvono.common.umeng;

import android.content.Context;

import com.velvono.common.wallpapers.UMCommentListActivity;

/**
 * Community service. The community SDK can't be had, so topics and feeds open the app's own
 * comment list on that id.
 */
public class UMengSnsUtil {
	private static UMengSnsUtil mInstance = new UMengSnsUtil();
	private Context mContext;

	public static UMengSnsUtil init(Context ctx) {
		mInstance.mContext = ctx.getApplicationContext();
		return mInstance;
	}

	public static UMengSnsUtil instance() {
		return mInstance;
	}

	public void viewTopicDetailActivity(String topicId, String title) {
		UMCommentListActivity.viewActivity(mContext, topicId, title, 0);
	}

	public void viewFeedDetail(String feedId) {
		UMCommentListActivity.viewActivity(mContext, feedId, "", 0);
	}
}
