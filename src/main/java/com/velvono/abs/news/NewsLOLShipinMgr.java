/*
 * News source built on NewsPageMgr, showing each article's page body unchanged.
 */
package com.velvono.abs.news;

public class NewsLOLShipinMgr extends NewsPageMgr {

	public NewsLOLShipinMgr(String key) {
	}
}
