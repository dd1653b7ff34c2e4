package com.velvono.pokemongo.data;

import android.content.Context;
import android.text.Html;

import com.velvono.abs.AbsPerson;
import com.velvono.pokemongo.ItemDetailActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of the item list: key, name, icon, price, level, type and properties ("prop").
 */
public class Item extends AbsPerson {
	public static final String PER_KEY_MAGIC_ATTACK = "每级法术攻击";
	public String mLevel = "";
	public String mType = "";
	public String mProp = "";
	public int mPrice;

	public Item() {
	}

	/**
	 * Level and type become match keys; the price is the sort key.
	 */
	public Item(JSONObject json) {
		super(json);
		mLevel = json.optString("level");
		mType = json.optString("type");
		mProp = json.optString("prop");
		mPrice = json.optInt("price");
		mCompareFloat = mPrice;
		addMatchKey(mLevel);
		addMatchKey(mType);
	}

	public static Vector<Item> getItems(Context ctx, JSONArray json) {
		Vector<Item> result = new Vector<Item>();
		for (int i = 0; i < json.length(); i++) {
			result.add(new Item(json.optJSONObject(i)));
		}
		return result;
	}

	public static String getNewHint() {
		return "点击物品查看属性和性价比";
	}

	/**
	 * The properties, one a line.
	 */
	@Override
	public CharSequence getShowDes() {
		return Html.fromHtml(mProp);
	}

	@Override
	public String dirSDCardJson() {
		return Const.DIR_JSON;
	}

	@Override
	public void viewDetail(Context ctx) {
		ItemDetailActivity.viewActivity(ctx, DataParse.instance(ctx).mItemMgr, mKey);
	}
}
