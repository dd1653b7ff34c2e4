package com.velvono.common.wallpapers;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used in the app's layouts.
 */
public class AbsWebView extends WebView {

	public AbsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
