/*
 * News source inheriting NewsPageMgr, so articles show their page body unchanged.
 */
package com.velvono.abs.news;

public class NewsTuwan extends NewsPageMgr {

	public NewsTuwan(String key, String type) {
	}
}
