/*
 * A NewsPageMgr source whose articles render the unformatted body of their page.
 */
package com.velvono.abs.news;

public class NewsSmiteCNMgr extends NewsPageMgr {

	public NewsSmiteCNMgr(String key) {
	}
}
