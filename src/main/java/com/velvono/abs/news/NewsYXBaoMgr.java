package com.velvono.abs.news;

import android.content.Context;

import com.velvono.common.ui.NewsInfo;

public class NewsYXBaoMgr extends NewsMgr {

	public NewsYXBaoMgr(Context ctx, String key) {
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8", "<body", "</body>", true);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
