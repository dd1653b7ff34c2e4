package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.Utils;

/**
 * Articles of WeChat public accounts found by the WeChat article search for a key, ten a page.
 */
public class NewsWeiXinStrategyMgr extends NewsPageMgr {

	public NewsWeiXinStrategyMgr(String key) {
		if (Utils.exist(key)) {
			String urlindex = "http://weixin.sogou.com/weixin?type=2&query=" + key + "&page=$page";
			String regex = "<div class=\"img-box\"><a href=\"([^\"]+)\"[^>]*><img src=\"([^\"]+)\"[^>]*></a></div>\\s*"
					+ "<div class=\"txt-box\"><h3><a[^>]*>([^<]+)</a></h3>\\s*<p class=\"txt-info\">([^<]*)</p>"
					+ "[^@]*?<span class=\"s2\">([^<]+)</span>";
			super.initParse(regex, urlindex, new String[]{"url", "icon", "name", "des", "time"});
		}
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		// the article's pictures load from data-src
		String html = getHtml(item, "utf-8", "id=\"js_content\">", "<div class=\"rich_media_tool\"", false);
		return html.replace("data-src=", "src=");
	}
}
