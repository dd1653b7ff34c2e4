package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

public class NewsPVPMgr extends NewsMgr {

	public NewsPVPMgr(String key, String type) {
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8", "<body", "</body>", true);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
