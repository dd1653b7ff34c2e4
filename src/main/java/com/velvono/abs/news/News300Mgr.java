/*
 * News source on NewsPageMgr, so a saved article renders its body unformatted.
 */
package com.velvono.abs.news;

public class News300Mgr extends NewsPageMgr {

	public News300Mgr(String key) {
	}
}
