package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.velvono.abs.AbsPerson;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.host.Start;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Person;
import com.velvono.stubs.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest extends AppTest {

	/** Taps "hot好评" on the Pokédex page, then the menu label (null: back). */
	private static void choose(PersonSelectActivity main, String label) throws Exception {
		Start.click(main.findViewById(R.id.main_heroes), "hot好评");
		Activity select = next(GridSelectActivity.class);
		assertTrue(Start.texts(select.getWindow().getDecorView()).containsAll(
				List.of("到市场评五星", "稍后有空再来", "反馈", "设置", "您的好评是我们优化的动力")));
		if (label == null) {
			select.onBackPressed();
		} else {
			Start.click(select.getWindow().getDecorView(), label);
		}
		assertTrue(select.isFinishing());
	}

	@Test
	public void rateMenuOpensMarketFeedbackAndAbout() throws Exception {
		PersonSelectActivity main = openMain();
		choose(main, "到市场评五星");
		Intent market = started();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.velvono.pokemongo", market.getDataString());
		choose(main, "稍后有空再来");
		assertNull(started());
		choose(main, null);
		assertNull(started());
		choose(main, "反馈");
		UMCommentListActivity list = next(UMCommentListActivity.class);
		assertEquals("反馈 " + main.getString(R.string.topic_feedback), Start.texts(list.getWindow().getDecorView()).get(0));
		choose(main, "设置");
		next(AboutActivity.class);
	}

	@Test
	public void clientButtonOpensBuiltInUrlInBrowser() {
		openMain().findViewById(R.id.btn_client).performClick();
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://pvp.qq.com/cp/a20151012wzlm/index.htm", browser.getDataString());
	}

	@Test
	public void freeEntriesAreMarkedFromTheFreeList() throws Exception {
		StubServer.start();
		String url = "http://pvp.qq.com/m201510/js/data.json";
		JSONArray list = JsonUtils.array(NewsParser.httpGetHtml(url, null));
		List<String> free = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("pay_type").equals("hero_free")) {
				free.add(list.getJSONObject(i).getString("name"));
			}
		}
		DataParse parse = DataParse.instance(RuntimeEnvironment.getApplication());
		List<String> expected = new ArrayList<>();
		for (Object p : parse.mPersonMgr.getAll()) {
			if (free.contains(((Person) p).mName)) {
				expected.add(((Person) p).mName);
			}
		}
		parse.initFreeHero();
		StubServer.stop();
		List<String> marked = new ArrayList<>();
		for (Object p : parse.mPersonMgr.getAll("周免")) {
			marked.add(((Person) p).mName);
		}
		assertTrue(expected.size() > 0);
		assertEquals(expected, marked);
	}

	@Test
	public void newSkinsListNamedFirstInFilteredList() throws Exception {
		DataParse parse = DataParse.instance(RuntimeEnvironment.getApplication());
		parse.mPersonMgr.getAll();
		parse.mPersonMgr.addItem(new Person(new JSONObject("{key:p1,skin:[{key:a1,name:''},{key:a2,name:'甲'}]}")));
		parse.mPersonMgr.addItem(new Person(new JSONObject("{key:p2,skin:[{key:b1,name:'乙'}]}")));
		Vector skins = parse.getNewsSkins();
		PersonFilteredActivity.view(RuntimeEnvironment.getApplication(), skins, "最新皮肤", "最新皮肤");
		Activity act = next(PersonFilteredActivity.class);
		GridView grid = act.findViewById(R.id.grid_person);
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			keys.add(((AbsPerson) grid.getAdapter().getItem(i)).mKey);
		}
		assertEquals(List.of("b1", "a2", "a1"), keys);
		assertTrue(Start.texts(grid.getRootView()).containsAll(List.of("最新皮肤", "乙", "甲")));
	}
}
