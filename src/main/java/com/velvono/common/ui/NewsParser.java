package com.velvono.common.ui;

import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.RegexParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a list page and cuts it into JSON rows: either the array named by a JSON field, or one
 * object per regex match with the keys in capture-group order. "$page" in the page url is replaced
 * by the page number; a first url, when given, serves page 1 and below.
 */
public class NewsParser {
	private String mFirstUrl, mPageUrl, mRegex, mArrayField;
	private String[] mKeys, mFrom = {}, mTo = {};
	private String mCharSet = "utf-8";

	public NewsParser(String pageUrl, String arrayField) {
		mPageUrl = pageUrl;
		mArrayField = arrayField;
	}

	public NewsParser(String name, String regex, String[] keys, String pageUrl) {
		this(name, regex, keys, null, pageUrl);
	}

	public NewsParser(String name, String regex, String[] keys, String firstUrl, String pageUrl) {
		mRegex = regex;
		mKeys = keys;
		mFirstUrl = firstUrl;
		mPageUrl = pageUrl;
	}

	public void setContentReplacement(String from, String to) {
		setContentReplacement(from.split(";"), to.split(";"));
	}

	public void setContentReplacement(String[] from, String[] to) {
		mFrom = from;
		mTo = to;
	}

	public void setCharSet(String charset) {
		mCharSet = charset;
	}

	public JSONArray parse(int page) {
		String url = mFirstUrl != null && page <= 1 ? mFirstUrl : mPageUrl.replace("$page", "" + page);
		String html = httpGetHtml(url, null, mCharSet);
		for (int i = 0; i < mFrom.length && i < mTo.length; i++) {
			html = html.replace(mFrom[i], mTo[i]);
		}
		try {
			if (mArrayField != null) {
				return new JSONObject(html).getJSONArray(mArrayField);
			}
			return new RegexParser().decodeData(mRegex, html, mKeys);
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	public static String httpGetHtml(String url, Object ref) {
		return httpGetHtml(url, ref, "utf-8");
	}

	public static String httpGetHtml(String url, Object ref, String charset) {
		return httpGetHtml(url, ref, charset, true);
	}

	/**
	 * Blocking GET; "" on any failure.
	 */
	public static String httpGetHtml(String url, Object ref, String charset, boolean useCache) {
		try {
			HttpToolkit http = new HttpToolkit(url);
			http.DoGetLuanma(charset == null ? "utf-8" : charset);
			return http.GetResponse();
		} catch (Exception e) {
			return "";
		}
	}

	public static String downloadHtml(String url, boolean useCache) {
		return downloadHtml(url, useCache, "utf-8");
	}

	public static String downloadHtml(String url, boolean useCache, String charset) {
		return httpGetHtml(url, null, charset, useCache);
	}
}
