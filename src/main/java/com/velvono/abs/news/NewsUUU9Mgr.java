/*
 * A NewsPageMgr news source; each article renders its page's raw body section.
 */
package com.velvono.abs.news;

public class NewsUUU9Mgr extends NewsPageMgr {

	public NewsUUU9Mgr(String key, String type) {
	}
}
