/*
 * Favourite news stored as one JSON array in news_favour.json in the app's files directory. Every
 * JsonDB call reads the whole file. insert replaces any row with the same "key" and writes the
 * whole array back, and a missing or unreadable file reads as an empty array.
 */
package com.velvono.common.jsondb;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Favourite news, kept as JSON rows in the app's files and keyed by each row's "key".
 */
public class NewsFavourDBMgr {
	public JsonDB mDB;

	private NewsFavourDBMgr(Context ctx) {
		mDB = new JsonDB(new File(ctx.getFilesDir(), "news_favour.json"));
	}

	public static NewsFavourDBMgr inst(Context ctx) {
		// Each call makes a new manager on the same file, and the synchronized methods lock only
		// their own JsonDB instance.
		return new NewsFavourDBMgr(ctx);
	}

	public static class JsonDB {
		private File mFile;

		public JsonDB(File file) {
			mFile = file;
		}

		public synchronized JSONArray selectAll() {
			try {
				return new JSONArray(new String(Files.readAllBytes(mFile.toPath()), "UTF-8"));
			} catch (Exception e) {
				return new JSONArray();
			}
		}

		public boolean exist(String key) {
			return indexOf(selectAll(), key) >= 0;
		}

		public synchronized void delete(String key) {
			JSONArray rows = selectAll();
			int i = indexOf(rows, key);
			if (i >= 0) {
				rows.remove(i);
				save(rows);
			}
		}

		public synchronized void insert(JSONObject row) {
			if (row != null) {
				// Deleting first means a repeated key ends up stored once, moved to the end of the
				// array.
				delete(row.optString("key"));
				save(selectAll().put(row));
			}
		}

		private static int indexOf(JSONArray rows, String key) {
			for (int i = 0; i < rows.length(); i++) {
				if (rows.optJSONObject(i).optString("key").equals(key)) return i;
			}
			return -1;
		}

		private void save(JSONArray rows) {
			try {
				// A failed write is caught and dropped, so callers are not told about it.
				Files.write(mFile.toPath(), rows.toString().getBytes("UTF-8"));
			} catch (Exception e) {
			}
		}
	}
}
