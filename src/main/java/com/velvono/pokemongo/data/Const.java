/*
 * Central paths and file names for the game's data: every directory hangs off
 * BitmapToolkit.DIR_DEFAULT plus one shared folder, and DIR and DIR_IN resolve to the same folder.
 */
package com.velvono.pokemongo.data;

import com.velvono.common.utils.BitmapToolkit;

public class Const {
	public static final String GAME_NAME = "口袋妖怪GO";

	public static final String DIR = BitmapToolkit.DIR_DEFAULT + "mandi_pokemongo/";
	public static final String DIR_IN = BitmapToolkit.DIR_DEFAULT + "mandi_pokemongo/";

	public static final String DIR_JSON = DIR + "json/";
	public static final String DIR_SOUND = DIR + "ogg/";
	public static final String DIR_IMAGE_CACHE = DIR + "image_cache/"; // 图片缓存目录
	public static final String DIR_SKINS = DIR + "all_skins/";
	public static final String DIR_SKINS_JSON = DIR + "all_skins_json/";
	public static final String DIR_MUSIC = DIR + "music/";

	/**
	 * Bare file names that the data classes join to their JSON directories; DataParse rewrites
	 * some of these into other paths.
	 */
	public static final String FILE_ITEM_LIST = "items.json";
	public static final String FILE_RUNES_LIST = "runes.json";
	public static final String FILE_HERO_LIST = "heroes.json";
	public static final String FILE_STRATEGY_LIST = "strategy.json";

	public static final String FILE_PRICE_LIST = "price.json";
}
