/*
 * Exercises UpdateActivity. One run against the stub wiki writes heroes.json, and that result is
 * read back as a Person. Another run has a fetch that cannot connect. The remaining tests cover
 * the once-per-version cache delete and the pinyin key helper. runUpdate is shared: it presses
 * start and polls the visible texts until a done or failed line shows.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvono.host.Start;
import com.velvono.pokemongo.data.Const;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Person;
import com.velvono.stubs.StubServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {
	private static final File HEROES = new File(Const.DIR_JSON, "heroes.json");

	private static List<String> runUpdate(Activity update) throws Exception {
		Start.click(update.getWindow().getDecorView(), "开始更新");
		// The pattern accepts either end line, so a failed run also ends the wait and the
		// following asserts report what went wrong.
		waitFor(() -> Start.texts(update.getWindow().getDecorView()).toString().matches(".*更新(完成|失败).*"));
		return Start.texts(update.getWindow().getDecorView());
	}

	@Test
	public void aboutOpensUpdaterWhoseActionWritesTheSpeciesList() throws Exception {
		StubServer.start();
		Start.click(openMain().getWindow().getDecorView(), "关于");
		Activity about = next(AboutActivity.class);
		List<String> texts = Start.texts(about.getWindow().getDecorView());
		assertEquals(List.of("口袋图鉴", "版本 1.0", "数据更新"), texts.subList(0, 3));
		Start.click(about.getWindow().getDecorView(), "数据更新");
		Activity update = next(UpdateActivity.class);

		texts = runUpdate(update);
		assertTrue(texts.toString(), texts.containsAll(List.of("走路草 草毒;杂草宝可梦;0.5m;5.4kg", "保存英雄列表数据成功",
				"更新英雄走路草", "更新完成")));
		assertFalse(texts.toString(), texts.toString().contains("失败"));
		JSONArray heroes = new JSONArray(new String(Files.readAllBytes(HEROES.toPath()), "UTF-8"));
		// The stub wiki lists 21 species numbered from 026, so index 17 is 026 + 17 = 043, 走路草.
		assertEquals(21, heroes.length());
		JSONObject hero = heroes.getJSONObject(17);
		// filter keeps the types separated by ';', while the exif 属性 value joins them with
		// nothing, as "草毒".
		assertEquals("043 走路草 http://www.pokemon.name/w/images/043.png 草;毒", hero.getString("key") + " "
				+ hero.getString("name") + " " + hero.getString("icon") + " " + hero.getString("filter"));
		String exifs = "[{\"name\":\"属性\",\"value\":\"草毒\"},{\"name\":\"分类\",\"value\":\"杂草宝可梦\"},"
				+ "{\"name\":\"身高\",\"value\":\"0.5m\"},{\"name\":\"体重\",\"value\":\"5.4kg\"}]";
		assertEquals(exifs, hero.getJSONArray("exif").toString());

		// The list is read back from the img/ name PersonMgr builds.
		Method icon = DataParse.class.getDeclaredMethod("getIconPath");
		icon.setAccessible(true);
		// getIconPath is private and static, so it is invoked with a null target. The list is
		// copied under that name into img/ in place of json/.
		File listed = new File(Const.DIR_JSON.replace("json/", "img/"), (String) icon.invoke(null));
		Files.copy(HEROES.toPath(), listed.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// After the reset, DataParse.instance reads the copied file, so its Person must carry the
		// exifs written by the update.
		resetData();
		Person person = (Person) DataParse.instance(update).mPersonMgr.getByKey("043");
		assertEquals(exifs, person.jsonExifs.toString());
		assertTrue(person.isMatch("毒"));
		// Removing the copy lets later tests load the shipped list.
		listed.delete();
	}

	@Test
	public void failedFetchShowsAFailLineAndTheActionEnds() throws Exception {
		// Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
		// listening there, so every proxied request fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		}
		Activity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		List<String> texts = runUpdate(update);
		assertTrue(texts.toString(), texts.get(2).startsWith("失败: http://www.pokemon.name/wiki/"));
		assertTrue(texts.contains("更新失败"));
	}

	@Test
	public void deletecacheDeletesHeroesOncePerVersion() throws Exception {
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		HEROES.getParentFile().mkdirs();
		Files.write(HEROES.toPath(), "[]".getBytes());
		// The first call deletes heroes.json; the second, in the same version, leaves the
		// rewritten file alone.
		UpdateActivity.deletecache(ctx);
		assertFalse(HEROES.exists());
		Files.write(HEROES.toPath(), "[]".getBytes());
		UpdateActivity.deletecache(ctx);
		assertTrue(HEROES.exists());
	}

	@Test
	public void pinyinGivesItemKeyForm() {
		assertEquals("tiej", UpdateActivity.getPinYin("铁剑", true));
	}
}
