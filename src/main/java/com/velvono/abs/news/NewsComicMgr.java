/*
 * Lists comic entries from a fixed set of category index pages and builds each entry's detail as a
 * string of image URLs joined by "@;@". The constructor picks the index page by key and sets up
 * the shared parser. It sets nothing up for an empty key, which is how NewsFavourMgr builds it
 * just to render detail pages. getHtmlFormated fetches the first page and then each linked
 * sub-page through getHtmlToShow. Both paths take the image source from formatHtmlToShow.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;

import org.json.JSONArray;

public class NewsComicMgr extends NewsMgr {

	public NewsComicMgr(String key) {
		if (Utils.exist(key)) {
			mEncoding = "gb2312";
			URLMAP.put("邪恶漫画", "http://www.xieeren.com/ribenxieemanhuadaquan/");
			URLMAP.put("少女漫画", "http://www.xieeren.com/seliemanhua/");
			URLMAP.put("大喝将军", "http://www.xieeren.com/dahejiangjun/");
			URLMAP.put("SE小组", "http://www.xieeren.com/sexiaozu/");
			URLMAP.put("蚂蚁蜜蜂", "http://www.xieeren.com/mayiyufengmi/");
			URLMAP.put("高跟鞋", "http://www.xieeren.com/gaogenxie/");
			String urlIndex = URLMAP.get(key);
			String regex = "<a href=\"([^\"]+)\" class=\"pic show\" title=\"([^\"]+)\" [^@]+@([^\"]+)\"";
			// The capture groups map in order onto the keys url, name and icon; "$page" in the
			// second URL is the placeholder for the page number.
			super.initParse(regex, urlIndex, urlIndex + "index_$page.html", new String[]{"url", "name", "icon"});
			mNewsParse.setContentReplacement("=\"/;xSrc=\"", "=\"http://www.xieeren.com/;@");
			mNewsParse.setCharSet("gb2312");
		}
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		String originHtml = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, "gb2312", false);
		String img = "";
		if (Utils.exist(originHtml)) {
			// Root-relative attribute values become absolute, so the extracted image src is a full
			// URL.
			originHtml = originHtml.replace("=\"/", "=\"http://www.xieeren.com/");
			img = formatHtmlToShow(originHtml);
			String morePage = Utils.getSubString(originHtml, "<ul class=\"pagelist\">", "</ul>", false);
			RegexParser regexParser = new RegexParser();
			try {
				JSONArray array = regexParser.decodeData("<a href=\"([^\"]+)\"", morePage, new String[]{"url"});
				// The last two pagelist links are always skipped, and only lists of four or more
				// links are followed; with 6 links, links 0 to 3 are fetched, giving up to five
				// images in all.
				if (array != null && array.length() > 3) {
					for (int i = 0; i < array.length() - 2; i++) {
						String url = array.optJSONObject(i).optString("url");
						img += "@;@" + this.getHtmlToShow(url);
					}
				}
			} catch (Exception e) {
			}
			// A single image still gets a trailing separator, so the result always has the
			// multi-image form when non-empty.
			if (Utils.exist(img) && ! img.contains("@;@")) {
				img += "@;@";
			}
		}
		return img;
	}

	private String getHtmlToShow(String url) {
		String originHtml = NewsParser.httpGetHtml(url, null, "gb2312", false);
		if (!Utils.exist(originHtml)) {
			return "";
		}
		originHtml = originHtml.replace("=\"/", "=\"http://www.xieeren.com/");
		return formatHtmlToShow(originHtml);
	}

	private String formatHtmlToShow(String originHtml) {
		String content = Utils.getSubString(originHtml, "id=\"imgshow\"", "</li>", false);
		return Utils.getSubString(content, "src=\"", "\"", false);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
		// 第一个时间信息
		String time = Utils.getSubString(info.mIcon, "/2", "/", false);
		if (Utils.exist(time)) {
			info.mTime = "2" + time.replace("/", "");
		}
	}

}
