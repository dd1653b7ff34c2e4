/*
 * An ability record read from JSON, plus a built-in plain-attack entry.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;

import org.json.JSONObject;

public class AbilityInfo extends AbsPerson {
	public AbilityInfo(JSONObject json) {
		super(json);
	}

	/**
	 * The plain attack, listed with the abilities.
	 */
	public static AbilityInfo createAttack(boolean isCircleAvatar) {
		// Empty JSON leaves the icon blank and gives no match keys; the key and name are set
		// afterwards.
		AbilityInfo info = new AbilityInfo(new JSONObject());
		info.mKey = "attack";
		info.mName = "普通攻击";
		info.isCircleAvatar = isCircleAvatar;
		return info;
	}
}
