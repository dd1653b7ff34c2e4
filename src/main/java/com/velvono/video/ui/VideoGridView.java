package com.velvono.video.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid of videos from the video API: apiType names the call, search its keyword, user or list id.
 */
public class VideoGridView extends GridView {

	public VideoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(int loadingViewId, Activity act, String apiType, String search, Object ref) {
		initView(loadingViewId, act, apiType, search, ref, "");
	}

	public void initView(int loadingViewId, Activity act, String apiType, String search, Object ref, String order) {
	}

	public void reload() {
	}

	public void setLoadingView(View loading) {
	}

	public void showSearch(int containerId, boolean show) {
	}

	public void setNOAD() {
	}
}
