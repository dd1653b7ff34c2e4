package com.velvono.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegexParser {

	/**
	 * One object per match of regex in text, with keys[i] holding capture group i + 1.
	 */
	public JSONArray decodeData(String regex, String text, String[] keys) throws Exception {
		JSONArray result = new JSONArray();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			JSONObject item = new JSONObject();
			for (int i = 0; i < keys.length && i < m.groupCount(); i++) {
				item.put(keys[i], m.group(i + 1));
			}
			result.put(item);
		}
		return result;
	}

	public static String removeAllBlank(String s) {
		return s == null ? "" : s.replaceAll("\\s", "");
	}

	public static String removeHtmlAndBlank(String s) {
		return removeAllBlank(s).replaceAll("<[^>]*>", "");
	}

	/**
	 * Every piece of text between start and the next end.
	 */
	public static JSONArray subStringToJsonArray(String text, String start, String end, boolean include) {
		JSONArray result = new JSONArray();
		int from = 0;
		while (text != null) {
			int s = text.indexOf(start, from);
			int e = s < 0 ? -1 : text.indexOf(end, s + start.length());
			if (e < 0) {
				break;
			}
			result.put(include ? text.substring(s, e + end.length()) : text.substring(s + start.length(), e));
			from = e + end.length();
		}
		return result;
	}
}
