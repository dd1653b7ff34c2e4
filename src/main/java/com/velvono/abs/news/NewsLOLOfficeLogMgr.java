/*
 * A NewsPageMgr source; an article's HTML is the page between <body and </body>.
 */
package com.velvono.abs.news;

public class NewsLOLOfficeLogMgr extends NewsPageMgr {

	public NewsLOLOfficeLogMgr(String key, String type) {
	}
}
