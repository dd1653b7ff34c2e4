package com.velvono.abs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import org.json.JSONObject;

/**
 * One data record (person, item, rune, skin, ability): key, name, icon and the match keys that
 * filters select it by.
 */
public class AbsPerson {
	public String mKey = "";
	public String mName = "";
	public String mIcon = "";
	public float mCompareFloat;
	public boolean isCircleAvatar;
	public JSONObject mJson;
	public Vector<String> mMatchKeys = new Vector<String>();

	public AbsPerson() {
	}

	/**
	 * Reads "key", "name", "icon" and the ";"-separated "filter", whose parts become match keys.
	 */
	public AbsPerson(JSONObject json) {
		mJson = json;
		mKey = json.optString("key");
		mName = json.optString("name");
		mIcon = json.optString("icon");
		for (String f : json.optString("filter").split(";")) {
			addMatchKey(f);
		}
	}

	public void addMatchKey(String key) {
		if (Utils.exist(key) && !mMatchKeys.contains(key)) {
			mMatchKeys.add(key);
		}
	}

	/**
	 * "" and "全部" match every record, "搜索:x" matches names containing x, any other filter
	 * matches records holding it as a match key.
	 */
	public boolean isMatch(String filter) {
		if (!Utils.exist(filter) || filter.equals("全部")) {
			return true;
		}
		if (filter.startsWith("搜索:")) {
			return mName.contains(FormatFilter(filter));
		}
		return mMatchKeys.contains(filter);
	}

	public String dirSDCardJson() {
		return BitmapToolkit.DIR_DEFAULT + "json/";
	}

	public String dirAssetJson() {
		return "json/";
	}

	/**
	 * The img/ folder beside the json/ one.
	 */
	public String dirSDCardIcon() {
		return dirSDCardJson().replace("json/", "img/");
	}

	public String dirAssetIcon() {
		return "img/";
	}

	/**
	 * Icons are stored by key, so the key alone decides which avatar is loaded.
	 */
	public String getIconName() {
		return mKey + ".png";
	}

	public String getIconAssetPath() {
		return dirAssetIcon() + getIconName();
	}

	/**
	 * True when the icon is shipped or stored; otherwise it is downloaded from mIcon and stored.
	 */
	public boolean existAvatar(Context ctx) {
		try (InputStream in = ctx.getAssets().open(getIconAssetPath())) {
			return true;
		} catch (Exception e) {
			BitmapToolkit bt = new BitmapToolkit(dirSDCardIcon(), mIcon, "", "");
			bt.setOutPutFileName(getIconName());
			return bt.loadBytesNetOrLocal() != null;
		}
	}

	/**
	 * The stored icon, else the shipped one, else null.
	 */
	public Bitmap getAvatar(Context ctx) {
		File file = new File(dirSDCardIcon() + getIconName());
		if (file.exists()) {
			return BitmapFactory.decodeFile(file.getPath());
		}
		try (InputStream in = ctx.getAssets().open(getIconAssetPath())) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	public CharSequence getShowDes() {
		return mName;
	}

	/**
	 * Opens the record's detail screen; records without one do nothing.
	 */
	public void viewDetail(Context ctx) {
	}

	/**
	 * A tab filter as search text: the "搜索:" mark and line breaks removed.
	 */
	public static String FormatFilter(String filter) {
		return filter.replace("搜索:", "").replace("\n", "");
	}

	public static String FilterBySearch(String search) {
		return "搜索:" + search;
	}

	/**
	 * Adds the entries of src that dst does not hold yet.
	 */
	public static void addNoRepeat(Vector dst, Vector src) {
		for (Object o : src) {
			if (!dst.contains(o)) {
				dst.add(o);
			}
		}
	}
}
