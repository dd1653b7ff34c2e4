/*
 * Builds news lists from a JSON search endpoint for a keyword and extracts article bodies from the
 * result pages. The constructor strips a " 头条" suffix from the key and builds the search URL with
 * an offset placeholder. load turns the 1-based page number into that offset before the shared
 * load path runs. parse replaces the base mapping: it skips video items and off-site links and
 * renames the endpoint's fields to the keys NewsInfo is built from.
 */
package com.velvono.abs.news;

import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsToutiao extends NewsMgr {

	public NewsToutiao(String key) {
		if (Utils.exist(key)) {
			// Only " 头条" with a leading space is stripped, and every occurrence of it goes.
			key = key.contains(" 头条") ? key.replace(" 头条", "") : key;
			String urlindex = "http://toutiao.com/search_content/?offset=$page&format=json&keyword=" + key
					+ "&autoload=true&count=20";
			String regex = "data";
			// This two-argument NewsParser gets the string "data" in place of a list-page regex.
			super.mNewsParse = new NewsParser(urlindex, regex);
		}
	}

	@Override
	public Vector<NewsInfo> load(int page) {
		// Page 1 gives offset 0 and page 3 gives offset 40; NewsMgr.load then adds mPageOffset,
		// which stays 0 here.
		return super.load((page - 1) * 20);
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		String charset = "utf-8";
		String originHtml = NewsParser.httpGetHtml(item.mHtmlDetailUrl, null, charset);
		final String contentStart = "<span class=\"text\">正文";
		final String contentEnd = "<div class=\"top-actions clearfix\">";
		boolean include = false;
		// The markers are excluded from the cut; a failed fetch or missing marker yields "" rather
		// than null.
		return getHtmlContent(originHtml, contentStart, contentEnd, include);
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {

	}

	@Override
	public Vector<NewsInfoViewDetail> parse(JSONArray jarray, String type) {
		Vector<NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
		if (jarray != null && jarray.length() != 0) {
			for (int i = 0; i < jarray.length(); i ++) {
				JSONObject item = jarray.optJSONObject(i);
				// 跳过视频内容
				if (item.optBoolean("has_video")) {
					continue;
				}
				String url = item.optString("display_url");
				// Items whose display URL is on another host are dropped, since getHtmlFormated
				// only knows this site's markers.
				if (! url.contains("toutiao.com")) {
					continue;
				}
				JSONObject formattedItem = new JSONObject();
				JsonUtils.replace(formattedItem, "name", item.optString("title"));
				JsonUtils.replace(formattedItem, "time", item.optString("datetime"));
				JsonUtils.replace(formattedItem, "des", item.optString("abstract"));
				JsonUtils.replace(formattedItem, "url", url);
				String icon = item.optString("image_url");
				// When image_url is empty, the url inside middle_image is used; if both are
				// missing, icon stays empty.
				if (! Utils.exist(icon)) {
					JSONObject middleImage = item.optJSONObject("middle_image");
					if (middleImage != null) {
						icon = middleImage.optString("url");
					}
				}
				JsonUtils.replace(formattedItem, "icon", icon);

				NewsInfoViewDetail info = new NewsInfoViewDetail(formattedItem);
				info.setType(type);
				info.mNewsMgr = this;
				result.add(info);
			}
		}
		return result;
	}
}
