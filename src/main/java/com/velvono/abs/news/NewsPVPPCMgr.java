/*
 * News source on NewsPageMgr; a saved article shows its page's UTF-8 body.
 */
package com.velvono.abs.news;

public class NewsPVPPCMgr extends NewsPageMgr {

	public NewsPVPPCMgr(String key, String type) {
	}
}
