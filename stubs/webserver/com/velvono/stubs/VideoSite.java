/*
 * Stands in for the video API (video.example.com): get_user_video, get_playlist_video and
 * get_search_video, paged, and the thumbnails, from a few videos of its own.
 */
package com.velvono.stubs;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoSite implements StubServer.Site {
	static final String HOST = "video.example.com";

	/** id, title, user, playlist. */
	static final List<String[]> VIDEOS = new ArrayList<>(List.of(new String[][] {
			{ "v1", "口袋妖怪GO 新手玩法入门", "UMjkzODE1NTk5Mg==", "26733656" },
			{ "v2", "口袋妖怪GO 宣传片", "UMjkzODE1NTk5Mg==", "" },
			{ "v3", "口袋妖怪GO 道馆玩法详解", "UMjkzODE1NTk5Mg==", "" },
			{ "v4", "游戏前瞻 新版本道馆", "UMa1", "26733656" },
			{ "v5", "小智的皮卡丘", "UMzU3MjkzOTI0==", "UMzU3MjkzOTI0==" },
			{ "v6", "小智收服喷火龙", "UMzU3MjkzOTI0==", "UMzU3MjkzOTI0==" },
			{ "v7", "口袋妖怪GO 孵蛋技巧", "UMa1", "" } }));
	static {
		for (int i = 1; i <= 21; i++) {
			VIDEOS.add(new String[] { "p" + i, "游戏前瞻 第" + i + "期", "UMa1", "26733656" });
		}
	}

	@Override
	public Object answer(URI uri) throws Exception {
		String path = uri.getPath();
		if (path.startsWith("/img/")) {
			for (String[] v : VIDEOS) {
				if (path.equals("/img/" + v[0] + ".png")) {
					return StubServer.png(v[0]);
				}
			}
			return null;
		}
		Map<String, String> q = StubServer.query(uri);
		String key = q.get("q");
		int count = Integer.parseInt(q.get("count"));
		int skip = (Integer.parseInt(q.get("page")) - 1) * count;
		JSONArray videos = new JSONArray();
		for (String[] v : VIDEOS) {
			boolean match = path.equals("/get_user_video") ? v[2].equals(key)
					: path.equals("/get_playlist_video") ? v[3].equals(key)
					: path.equals("/get_search_video") && StubServer.hasWords(v[1], key);
			if (match && skip-- <= 0 && videos.length() < count) {
				videos.put(new JSONObject().put("id", v[0]).put("title", v[1])
						.put("thumbnail", "http://" + HOST + "/img/" + v[0] + ".png")
						.put("link", "http://" + HOST + "/v/" + v[0] + ".html"));
			}
		}
		return new JSONObject().put("videos", videos).toString();
	}
}
