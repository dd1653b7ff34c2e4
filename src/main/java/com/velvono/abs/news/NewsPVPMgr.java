/*
 * A NewsPageMgr news source; articles keep their page's body markup as is.
 */
package com.velvono.abs.news;

public class NewsPVPMgr extends NewsPageMgr {

	public NewsPVPMgr(String key, String type) {
	}
}
