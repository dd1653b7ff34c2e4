package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A person record; jsonExifs holds its {name, value} rows ("exif"), or null.
 */
public class AbsPersonInfo extends AbsPerson {
	public JSONArray jsonExifs;

	public AbsPersonInfo() {
	}

	public AbsPersonInfo(JSONObject json) {
		super(json);
		jsonExifs = json.optJSONArray("exif");
	}
}
