/*
 * Reads and writes UTF-8 data files. loadData prefers a file at the SD-card path and falls back to
 * the shipped asset, and loadJsonArray parses that text. saveData writes files that later loads
 * then pick up first.
 */
package com.velvono.abs;

import android.content.Context;

import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;

/**
 * Data files: a file in the SD-card folder wins over the shipped asset.
 */
public class DataParseUtil {

	public static JSONArray loadJsonArray(Context ctx, String sdFullPath, String assetFullPath) {
		return JsonUtils.array(loadData(ctx, sdFullPath, assetFullPath));
	}

	/**
	 * The SD-card file, else the asset ("" sdPath reads the asset only), else null.
	 */
	public static String loadData(Context ctx, String sdPath, String assetPath) {
		try {
			File file = new File(sdPath);
			if (Utils.exist(sdPath) && file.exists()) {
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			}
			try (InputStream in = ctx.getAssets().open(assetPath)) {
				return new String(Utils.readBytes(in), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// Any failure, including a missing asset, is logged and gives null, which
			// loadJsonArray hands to JsonUtils.array.
			MLOG.i("DataParseUtil", assetPath + " " + e);
			return null;
		}
	}

	public static void saveData(String text, String dir, String fileName) {
		try {
			// Missing folders are created first. A failed write is only logged, so the caller gets
			// no error.
			new File(dir).mkdirs();
			Files.write(new File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			MLOG.i("DataParseUtil", dir + fileName + " " + e);
		}
	}

	public static void deleteData(String dir, String fileName) throws Exception {
		Files.deleteIfExists(new File(dir, fileName).toPath());
	}
}
