/*
 * Reads one rune from JSON. The parent constructor fills the match keys, which this class keeps as
 * its filters, and each "common" entry becomes a Prop gathered into mPropCommonMgr. forSort turns
 * a level filter into the sort value, getShowDes prints the merged props one per line, and a click
 * opens RuneDetailActivity with the key.
 */
package com.velvono.pokemongo.data;

import android.content.Context;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.pokemongo.RuneDetailActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One rune of runes.json: its filter ("三级;红色;物理攻击") and its common properties.
 */
public class Rune extends AbsPerson {
	public Vector<String> mMatchFilters;
	public PropMgr mPropCommonMgr = new PropMgr();

	public Rune(JSONObject json) {
		super(json);
		// This is an alias, not a copy, so the filters change whenever mMatchKeys does.
		mMatchFilters = mMatchKeys;
		Vector<Prop> props = new Vector<Prop>();
		JSONArray common = json.optJSONArray("common");
		for (int i = 0; common != null && i < common.length(); i++) {
			JSONObject p = common.optJSONObject(i);
			props.add(new Prop(p.optString("key"), p.optString("value"), p.optBoolean("percent")));
		}
		mPropCommonMgr.add(props);
	}

	/**
	 * Sorts higher levels first: "五级" gives 5.
	 */
	public void forSort() {
		for (String f : mMatchFilters) {
			if (f.endsWith("级")) {
				// A filter ending in 级 whose first character is not one of the five numerals gives
				// indexOf -1, so the value is 0; when several filters match, the last one wins.
				mCompareFloat = "一二三四五".indexOf(f.charAt(0)) + 1;
			}
		}
	}

	@Override
	public CharSequence getShowDes() {
		StringBuilder sb = new StringBuilder();
		for (Prop p : mPropCommonMgr.getMergedProps()) {
			sb.append(p.mName).append(" +").append(p.mValue).append(p.isPercent ? "%" : "").append("\n");
		}
		return sb.toString().trim();
	}

	@Override
	public String dirSDCardJson() {
		return Const.DIR_JSON;
	}

	@Override
	public void viewDetail(Context ctx) {
		RuneDetailActivity.viewActivity(ctx, mKey);
	}
}
