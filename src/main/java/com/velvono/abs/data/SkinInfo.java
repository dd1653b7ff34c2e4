/*
 * A skin entry: an AbsPerson built straight from its JSON object.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;

import org.json.JSONObject;

public class SkinInfo extends AbsPerson {
	public SkinInfo(JSONObject json) {
		super(json);
	}
}
