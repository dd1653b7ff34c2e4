/*
 * Offers two ways to show web content. startActivityEnableJS parks the HTML, base url and title in
 * static fields and starts this screen, whose onCreate loads that HTML into a new
 * JavaScript-enabled WebView. ViewInWebBrowser instead hands the url to another app through an
 * ACTION_VIEW intent.
 */
package com.velvono.common.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.Utils;

/**
 * Shows given HTML with JavaScript on; ViewInWebBrowser hands a url to the browser.
 */
public class WebViewActivity extends AbsActivity {
	private static String mHtml, mUrl, mTitle;

	public static void startActivityEnableJS(Context ctx, String html, String url, String title) {
		mHtml = html;
		mUrl = url;
		mTitle = title;
		viewActivity(ctx, WebViewActivity.class);
	}

	public static void ViewInWebBrowser(Context ctx, String url) {
		if (Utils.exist(url)) {
			startIntent(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitle);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		// mUrl is only the base that relative links in the HTML resolve against; the page shown is
		// always mHtml.
		web.loadDataWithBaseURL(mUrl, mHtml, "text/html", "UTF-8", null);
		setContentView(web);
	}
}
