/*
 * Stand-in for the WeChat article search weixin.sogou.com (/weixin?type=2&query=<key>&page=<n>, ten
 * results a page), the articles on mp.weixin.qq.com (/s/<id>) and their pictures on mmbiz.qpic.cn,
 * from the few articles below: the search keeps those whose text holds every word of the query.
 */
package com.velvono.stubs;

import java.net.URI;
import java.util.Map;

class WeixinSite implements StubServer.Site {
	/** account|title|summary */
	static final String[] ARTICLES = {
			"萌宠画报|娱乐漫画:皮卡丘的第一天|小智和皮卡丘初次见面", "萌宠画报|娱乐漫画:妙蛙种子晒太阳|草系宝可梦最爱的午后",
			"宝可梦日报|娱乐漫画:小火龙的尾巴|尾巴上的火苗不能熄灭", "萌宠画报|娱乐漫画:杰尼龟戴墨镜|杰尼龟小队出动",
			"宝可梦日报|道馆攻略合集|娱乐漫画之外的正经攻略", "训练家之家|娱乐漫画:卡比兽挡路|睡着的卡比兽怎么叫醒",
			"训练家之家|娱乐漫画:可达鸭头疼|可达鸭又在发呆", "萌宠画报|娱乐漫画:胖丁唱歌|听完歌的都睡着了",
			"宝可梦日报|本周活动汇总|新活动上线", "训练家之家|娱乐漫画:喵喵数金币|喵喵的猫老大梦想",
			"萌宠画报|娱乐漫画:鲤鱼王的逆袭|跳跃也是一种力量", "宝可梦日报|娱乐漫画:伊布进化之谜|雷火水三选一",
			"训练家之家|娱乐漫画:超梦的心事|最强宝可梦也会烦恼"};
	static final int PAGE_SIZE = 10;

	@Override
	public Object answer(URI uri) throws Exception {
		if (uri.getHost().equals("mmbiz.qpic.cn")) {
			return StubServer.png(uri.getPath());
		}
		if (uri.getPath().equals("/weixin")) {
			return search(StubServer.query(uri));
		}
		for (int id = 0; id < ARTICLES.length; id++) {
			if (uri.getPath().equals("/s/wx" + id)) {
				String[] a = ARTICLES[id].split("\\|");
				return "<html><head><title>" + a[1] + "</title></head><body><h2 class=\"rich_media_title\">" + a[1]
						+ "</h2><div class=\"rich_media_content \" id=\"js_content\"><p>" + a[2] + "</p><p><img data-src=\"http://mmbiz.qpic.cn/mmbiz/"
						+ id + "/0\"></p></div><div class=\"rich_media_tool\">阅读</div></body></html>";
			}
		}
		return null;
	}

	private static String search(Map<String, String> q) {
		int page = Integer.parseInt(q.get("page")), found = 0;
		StringBuilder html = new StringBuilder("<html><body><ul class=\"news-list\">\n");
		for (int id = 0; id < ARTICLES.length; id++) {
			String[] a = ARTICLES[id].split("\\|");
			if (StubServer.hasWords(a[1] + a[2], q.get("query")) && found++ / PAGE_SIZE == page - 1) {
				String url = "http://mp.weixin.qq.com/s/wx" + id;
				html.append("<li id=\"sogou_vr_11002601_box_" + id + "\"><div class=\"img-box\"><a href=\"" + url
						+ "\" target=\"_blank\"><img src=\"http://mmbiz.qpic.cn/mmbiz_list/" + id + "/0\"></a></div>\n<div class=\"txt-box\"><h3><a target=\"_blank\" href=\""
						+ url + "\">" + a[1] + "</a></h3>\n<p class=\"txt-info\">" + a[2] + "</p>\n<div class=\"s-p\"><a class=\"account\">" + a[0]
						+ "</a><span class=\"s2\">2016-08-" + (10 + id) + "</span></div></div></li>\n");
			}
		}
		return html.append("</ul></body></html>").toString();
	}
}
