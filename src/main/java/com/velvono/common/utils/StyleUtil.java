package com.velvono.common.utils;

/**
 * Html markup for titles, shown through Html.fromHtml.
 */
public class StyleUtil {
	private static final String CHENG = "#ff8800";
	private static final String BLUE = "#3366cc";

	private static String font(String color, String s, boolean bold) {
		return "<font color=\"" + color + "\">" + (bold ? "<b>" + s + "</b>" : s) + "</font>";
	}

	public static String getColorChengFont(String s, boolean bold) {
		return font(CHENG, s, bold);
	}

	public static String getColorFont(String s, boolean bold) {
		return font(BLUE, s, bold);
	}

	public static String cheng(String s) {
		return font(CHENG, s, true);
	}

	public static String chengNormal(String s) {
		return font(CHENG, s, false);
	}

	public static String removeAllBlank(String s) {
		return RegexParser.removeAllBlank(s);
	}
}
