package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

public class News300Mgr extends NewsMgr {

	public News300Mgr(String key) {
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8", "<body", "</body>", true);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
