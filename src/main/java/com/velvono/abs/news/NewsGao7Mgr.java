/*
 * News source inheriting NewsPageMgr's body-as-is rendering of saved articles.
 */
package com.velvono.abs.news;

public class NewsGao7Mgr extends NewsPageMgr {

	public NewsGao7Mgr(String key, String type) {
	}
}
