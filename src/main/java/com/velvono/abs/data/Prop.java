package com.velvono.abs.data;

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
}
