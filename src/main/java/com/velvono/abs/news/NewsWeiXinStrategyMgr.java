package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

/**
 * Strategy and comic articles from WeChat accounts, by key. No source is named yet, so the list is
 * empty.
 */
public class NewsWeiXinStrategyMgr extends NewsPageMgr {

	public NewsWeiXinStrategyMgr(String key) {
	}

	@Override
	public Vector<NewsInfo> load(int page) {
		return new Vector<NewsInfo>();
	}
}
