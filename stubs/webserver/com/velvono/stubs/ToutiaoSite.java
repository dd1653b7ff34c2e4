/*
 * Stand-in for the news search site toutiao.com (search_content JSON and article pages) and its
 * image host p3.pstatp.com. Answers come from the few articles below: the search keeps the articles
 * whose text holds every word of the keyword and pages them by offset and count.
 */
package com.velvono.stubs;

import java.net.URI;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ToutiaoSite implements StubServer.Site {
	/** title|abstract, then v for a video, x for an article on another site */
	static final String[] ARTICLES = {
			"口袋妖怪GO新手入门指南|从注册到抓到第一只宝可梦", "口袋妖怪GO皮卡丘获取方法|开局走远几步就能遇到皮卡丘",
			"口袋妖怪GO道馆对战技巧|属性克制决定胜负", "口袋妖怪GO实机演示|一段视频看捕捉过程|v",
			"口袋妖怪GO孵蛋距离一览|2公里5公里10公里蛋", "口袋妖怪GO精灵球投掷教学|曲线球加成更高",
			"口袋妖怪GO官方公告|服务器维护通知|x", "口袋妖怪GO补给站使用说明|转动图标领取道具",
			"口袋妖怪GO主播解说合集|精彩捕捉瞬间", "口袋妖怪GO进化糖果攻略|糖果怎样攒得快",
			"口袋妖怪GO稀有宝可梦分布|水边草地各有不同", "夏季手游新品一览|多款新游本月开测",
			"口袋妖怪GO队伍选择建议|三支队伍各有特色", "口袋妖怪GO省电设置|长时间出门也不怕",
			"口袋妖怪GO星尘用途|强化宝可梦要星尘", "口袋妖怪GO皮卡丘帽子活动|限时活动开启",
			"口袋妖怪GO等级经验表|升级需要多少经验", "口袋妖怪GO诱饵模块效果|半小时吸引宝可梦",
			"口袋妖怪GO图鉴收集进度|如何补全图鉴", "口袋妖怪GO天气加成|不同天气出现不同属性",
			"手机游戏排行榜周报|本周下载榜变化", "口袋妖怪GO道具背包扩容|背包满了怎么办",
			"口袋妖怪GO招式评价|快招式与蓄力招式", "口袋妖怪GO传说宝可梦|团体战即将到来",
			"口袋妖怪GO好友系统|交换与礼物"};

	@Override
	public Object answer(URI uri) throws Exception {
		if (uri.getHost().equals("p3.pstatp.com")) {
			return StubServer.png(uri.getPath());
		}
		if (uri.getPath().startsWith("/search_content/")) {
			return search(uri);
		}
		for (int id = 0; id < ARTICLES.length; id++) {
			if (uri.getPath().equals("/a63" + id + "/")) {
				String[] a = ARTICLES[id].split("\\|");
				return "<html><body><h1>" + a[0] + "</h1><span class=\"text\">正文</span><div><p>" + a[1]
						+ "</p><img src=\"http://p3.pstatp.com/large/" + id + ".png\"></div><div class=\"top-actions clearfix\">分享</div></body></html>";
			}
		}
		return null;
	}

	private static String search(URI uri) throws Exception {
		Map<String, String> q = StubServer.query(uri);
		String keyword = q.get("keyword");
		int offset = Integer.parseInt(q.get("offset")), count = Integer.parseInt(q.get("count"));
		JSONArray data = new JSONArray();
		int found = 0;
		for (int id = 0; id < ARTICLES.length; id++) {
			String[] a = ARTICLES[id].split("\\|");
			if (!StubServer.hasWords(a[0] + a[1], keyword) || found++ < offset || data.length() >= count) {
				continue;
			}
			String flag = a.length > 2 ? a[2] : "";
			String icon = "http://p3.pstatp.com/list/" + id + ".png";
			JSONObject row = new JSONObject().put("title", a[0]).put("abstract", a[1]).put("has_video", flag.equals("v"))
					.put("datetime", String.format("2016-08-%02d 10:%02d", 28 - id, id))
					.put("display_url", flag.equals("x") ? "http://news.example.com/" + id : "http://toutiao.com/a63" + id + "/");
			data.put(id % 2 == 0 ? row.put("image_url", icon) : row.put("middle_image", new JSONObject().put("url", icon)));
		}
		return new JSONObject().put("data", data).toString();
	}
}
