/*
 * A NewsPageMgr news source; articles render the raw body of their page.
 */
package com.velvono.abs.news;

public class NewsDKMgr extends NewsPageMgr {

	public NewsDKMgr(String key, String type) {
	}
}
