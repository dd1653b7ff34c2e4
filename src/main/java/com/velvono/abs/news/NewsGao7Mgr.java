package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

public class NewsGao7Mgr extends NewsMgr {

	public NewsGao7Mgr(String key, String type) {
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8", "<body", "</body>", true);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
