/*
 * News source on NewsPageMgr; saved articles show the page's UTF-8 body section.
 */
package com.velvono.abs.news;

public class News18183Mgr extends NewsPageMgr {

	public News18183Mgr(String key, String type) {
	}
}
