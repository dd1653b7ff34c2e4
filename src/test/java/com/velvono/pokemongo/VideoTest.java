/*
 * Checks the video page against the stub video site: the channel tabs, each tab's list, opening a
 * video, loading more when scrolled to the end, and the cached-video screen. It also covers
 * searches from a key the page does not handle and from the search box. openVideos starts the stub
 * server before the main screen, so the first list comes from it. shown waits for the loading view
 * to be hidden before reading the list.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velvono.abs.AbsPerson;
import com.velvono.host.Start;
import com.velvono.stubs.StubServer;
import com.velvono.video.CachedActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {

	private View openVideos() throws Exception {
		StubServer.start();
		PersonSelectActivity main = openMain();
		Start.click(main.getWindow().getDecorView(), "视频");
		idle();
		return main.findViewById(R.id.main_video);
	}

	private List<String> shown(View page) throws Exception {
		waitFor(() -> page.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		idle();
		return Start.texts(page.findViewById(R.id.list_video));
	}

	@Test
	public void channelTabsShowTheirVideosAndOpenThemAndTheCache() throws Exception {
		View page = openVideos();
		assertEquals(List.of("最新", "游戏前瞻", "小智", "新闻", "玩法", "宣传"), Start.texts(page.findViewById(R.id.layout_filter)));
		assertEquals(List.of("口袋妖怪GO 新手玩法入门", "口袋妖怪GO 宣传片", "口袋妖怪GO 道馆玩法详解"), shown(page));
		Start.click(page, "游戏前瞻");
		assertEquals(List.of("口袋妖怪GO 新手玩法入门", "游戏前瞻 新版本道馆", "游戏前瞻 第1期"), shown(page).subList(0, 3));
		Start.click(page, "游戏前瞻 新版本道馆");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://video.example.com/v/v4.html", view.getDataString());
		GridView grid = (GridView) page.findViewById(R.id.list_video);
		// The first page holds 20 videos. Selecting the last one fetches more until the count
		// reaches 23, so position 22 is "第21期".
		assertEquals(20, grid.getCount());
		grid.setSelection(19);
		waitFor(() -> grid.getCount() == 23);
		assertEquals("游戏前瞻 第21期", ((AbsPerson) grid.getItemAtPosition(22)).mName);

		// An empty file in DIR_VIDEO is enough for the cache screen to list its name.
		new File(CachedActivity.DIR_VIDEO).mkdirs();
		new File(CachedActivity.DIR_VIDEO, "pikachu.mp4").createNewFile();
		Start.click(page, "缓存视频");
		Activity cached = next(CachedActivity.class);
		assertTrue(Start.texts(cached.getWindow().getDecorView()).contains("pikachu.mp4"));
	}

	@Test
	public void unhandledKeysAndTheSearchBoxSearchWithTheGameName() throws Exception {
		View page = openVideos();
		// "新闻" searches the prefix alone, other keys the prefix and the key.
		Start.click(page.findViewById(R.id.layout_filter), "新闻");
		assertEquals(List.of("口袋妖怪GO 新手玩法入门", "口袋妖怪GO 宣传片", "口袋妖怪GO 道馆玩法详解", "口袋妖怪GO 孵蛋技巧"), shown(page));
		Start.click(page, "玩法");
		// Only titles holding both words, "口袋妖怪GO" and "玩法", remain.
		assertEquals(List.of("口袋妖怪GO 新手玩法入门", "口袋妖怪GO 道馆玩法详解"), shown(page));
		((EditText) page.findViewById(R.id.edit_search)).setText("孵蛋");
		Start.click(page, "搜索");
		assertEquals(List.of("口袋妖怪GO 孵蛋技巧"), shown(page));
	}
}
