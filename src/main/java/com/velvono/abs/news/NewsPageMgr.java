package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

/**
 * A source whose saved articles show their page body as it is.
 */
abstract class NewsPageMgr extends NewsMgr {

	@Override
	public String getHtmlFormated(NewsInfo item) {
		return getHtml(item, "utf-8", "<body", "</body>", true);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}
}
