/*
 * Holds one list entry and turns it to and from JSON. The JSONObject constructor reads the same
 * seven keys that toJson writes, so a saved entry round-trips, but mCompareFloat and mNewsMgr are
 * not saved.
 */
package com.velvono.common.ui;

import android.content.Context;

import com.velvono.abs.news.NewsMgr;

import org.json.JSONObject;

/**
 * One news or list entry. The type is the class name of the NewsMgr that made it.
 */
public class NewsInfo {
	/**
	 * The order must match the values array in toJson, which pairs each key with the field at the
	 * same index.
	 */
	private static final String[] KEYS = {"key", "name", "url", "icon", "time", "des", "type"};
	public String mKey = "";
	public String mName = "";
	public String mHtmlDetailUrl = "";
	public String mIcon = "";
	public String mTime = "";
	public String mDes = "";
	public float mCompareFloat;
	public NewsMgr mNewsMgr;
	private String mType = "";

	public NewsInfo() {
	}

	public NewsInfo(JSONObject json) {
		mKey = json.optString("key");
		mName = json.optString("name");
		mHtmlDetailUrl = json.optString("url");
		mIcon = json.optString("icon");
		mTime = json.optString("time");
		mDes = json.optString("des");
		mType = json.optString("type");
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	/**
	 * A null type never matches, even when mType is empty.
	 */
	public boolean isType(String type) {
		return type != null && type.equals(mType);
	}

	public void viewDetail(Context act) {
	}

	public String toJson() {
		String[] values = {mKey, mName, mHtmlDetailUrl, mIcon, mTime, mDes, mType};
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < KEYS.length; i++) {
				json.put(KEYS[i], values[i]);
			}
		} catch (Exception e) {
		}
		return json.toString();
	}
}
