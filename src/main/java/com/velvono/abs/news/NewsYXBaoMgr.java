/*
 * News source on NewsPageMgr, built with a Context and a key; articles show their body as is.
 */
package com.velvono.abs.news;

import android.content.Context;

public class NewsYXBaoMgr extends NewsPageMgr {

	public NewsYXBaoMgr(Context ctx, String key) {
	}
}
