package com.velvono.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * null when the text is not a JSON array.
	 */
	public static JSONArray array(String s) {
		try {
			return new JSONArray(s);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * null when the text is not a JSON object.
	 */
	public static JSONObject obj(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}

	public static void replace(JSONObject obj, String key, String value) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * Copies src's value under key into dst; nothing happens when src has no such key.
	 */
	public static void replace(JSONObject dst, JSONObject src, String key) {
		try {
			if (src.has(key)) {
				dst.put(key, src.get(key));
			}
		} catch (JSONException e) {
		}
	}

	public static void replaceJsonArray(JSONObject dst, JSONObject src, String key) throws Exception {
		JSONArray array = src.optJSONArray(key);
		if (array != null) {
			dst.put(key, array);
		}
	}

	public static JSONArray StringToJSONArray(String s, String sep) throws Exception {
		JSONArray result = new JSONArray();
		for (String part : s.split(sep)) {
			if (Utils.exist(part)) {
				result.put(part);
			}
		}
		return result;
	}
}
