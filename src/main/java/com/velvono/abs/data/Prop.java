package com.velvono.abs.data;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One property of an item or rune, such as "攻击速度" "10" percent.
 */
public class Prop {
	public String mName;
	public String mValue;
	public boolean isPercent;

	public Prop(String name, String value, boolean isPercent) {
		mName = name;
		mValue = value;
		this.isPercent = isPercent;
	}

	/**
	 * The name, with "%" for a percent property: "法术攻击" and "法术攻击%" are different properties.
	 */
	public String getKey() {
		return isPercent ? mName + "%" : mName;
	}

	public float getValue() {
		try {
			return Float.parseFloat(mValue.replace("%", "").replace("+", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Reads an item's "prop" text, "<value><name>" parts joined by "<br>": "+20物理攻击<br>+10%攻击速度".
	 */
	public static Vector<Prop> parse(String text) {
		Vector<Prop> result = new Vector<Prop>();
		Pattern pattern = Pattern.compile("\\+?([\\d.]+)(%?)(.+)");
		for (String part : text.split("<br>")) {
			Matcher m = pattern.matcher(part.trim());
			if (m.matches()) {
				result.add(new Prop(m.group(3), m.group(1), m.group(2).length() > 0));
			}
		}
		return result;
	}
}
