/*
 * Stands in for the free list at pvp.qq.com/m201510/js/data.json that DataParse.initFreeHero
 * reads: a JSON array of {name, pay_type}. Each week the next four names of its own list are
 * "hero_free", the others "hero_pay".
 */
package com.velvono.stubs;

import java.net.URI;

class FreeListSite implements StubServer.Site {
	/** Each group of four holds shipped and unshipped names. */
	private static final String[] NAMES = {"皮卡丘", "超梦", "小火龙", "杰尼龟", "梦幻", "妙蛙种子", "波波", "快龙", "阿柏蛇",
			"卡比兽", "喷火龙", "胖丁"};

	@Override
	public Object answer(URI uri) {
		if (!uri.getPath().equals("/m201510/js/data.json")) {
			return null;
		}
		long week = System.currentTimeMillis() / (7L * 24 * 3600 * 1000);
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < NAMES.length; i++) {
			String type = i / 4 == week % (NAMES.length / 4) ? "hero_free" : "hero_pay";
			json.append(i > 0 ? "," : "").append("{\"name\":\"").append(NAMES[i]).append("\",\"pay_type\":\"").append(type).append("\"}");
		}
		return json.append("]").toString();
	}
}
