/*
 * Builds one entry from its JSON. The parent constructor reads the shared fields, then this class
 * adds a title, a published flag, a win rate and the skin and ability lists, wrapping each element
 * in SkinInfo or AbilityInfo. getPersons maps a JSON array to entries in order, and isFav checks a
 * per-key setting in ConfigHelper.
 */
package com.velvono.pokemongo.data;

import android.content.Context;

import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.abs.data.SkinInfo;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Utils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One Pokémon of the hero list: key, name, icon, types ("filter"), exif rows, skins and abilities.
 */
public class Person extends AbsPersonInfo {
	public String mTitle = "";
	public boolean isPublished = true;
	public float mWinRate;
	private final Vector<SkinInfo> mSkins = new Vector<SkinInfo>();
	private final Vector<AbilityInfo> mAbilities = new Vector<AbilityInfo>();

	public Person() {
	}

	/**
	 * An entry still carrying "publish" is not published yet.
	 */
	public Person(JSONObject json) {
		super(json);
		mTitle = json.optString("title");
		// Only the presence of the key counts, not its value: {"publish": false} still marks the
		// entry unpublished.
		isPublished = !json.has("publish");
		// A missing or non-numeric "win" gives 0.
		mWinRate = (float) json.optDouble("win", 0);
		JSONArray skins = json.optJSONArray("skin");
		// A missing array skips the loop, so the list stays empty rather than null.
		for (int i = 0; skins != null && i < skins.length(); i++) {
			mSkins.add(new SkinInfo(skins.optJSONObject(i)));
		}
		JSONArray abilities = json.optJSONArray("ability");
		for (int i = 0; abilities != null && i < abilities.length(); i++) {
			mAbilities.add(new AbilityInfo(abilities.optJSONObject(i)));
		}
	}

	public static Vector<Person> getPersons(JSONArray json, Context ctx) {
		Vector<Person> result = new Vector<Person>();
		for (int i = 0; i < json.length(); i++) {
			result.add(new Person(json.optJSONObject(i)));
		}
		return result;
	}

	public static String getNewHint() {
		return "点击分组、筛选或搜索查找宝可梦";
	}

	@Override
	public String dirSDCardJson() {
		return Const.DIR_JSON;
	}

	public Vector<SkinInfo> getSkins() {
		return mSkins;
	}

	public Vector<AbilityInfo> getAbilities() {
		return mAbilities;
	}

	public boolean isFav(Context ctx) {
		// An entry is a favourite when the value stored under "fav_" plus its key passes
		// Utils.exist; for example, key 25 reads "fav_25".
		return Utils.exist(ConfigHelper.GetInstance(ctx).loadKey("fav_" + mKey));
	}
}
