/*
 * Checks the main screen's outward links: the rate menu behind "hot好评" and each of its entries,
 * the client button's browser link, the marking of free entries from a fetched list, and the rank
 * and skin quick links. The free-list test talks to the stub server through the JVM's proxy
 * settings. It computes its expected names from what that server returns rather than from a fixed
 * answer. The quick links are reached by calling FilterFragment.onClickQuickLink through
 * reflection.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.velvono.abs.AbsPerson;
import com.velvono.base.fragment.FilterFragment;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.host.Start;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Person;
import com.velvono.stubs.StubServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
		// Each pass first proves the menu shows all four entries and its prompt, so a renamed
		// label fails here rather than at the click.
		assertTrue(Start.texts(select.getWindow().getDecorView()).containsAll(
				List.of("到市场评五星", "稍后有空再来", "反馈", "设置", "您的好评是我们优化的动力")));
		if (label == null) {
			select.onBackPressed();
		} else {
			Start.click(select.getWindow().getDecorView(), label);
		}
		// Every choice, back included, must finish the menu screen.
		assertTrue(select.isFinishing());
	}

	@Test
	public void rateMenuOpensMarketFeedbackAndAbout() throws Exception {
		PersonSelectActivity main = openMain();
		choose(main, "到市场评五星");
		Intent market = started();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.velvono.pokemongo", market.getDataString());
		// The market intent was taken just above, so the null checks after "稍后有空再来" and after back
		// show that neither starts anything new.
		choose(main, "稍后有空再来");
		assertNull(started());
		choose(main, null);
		assertNull(started());
		choose(main, "反馈");
		UMCommentListActivity list = next(UMCommentListActivity.class);
		// The feedback list's first text is its label and the feedback topic string, joined by one
		// space.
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
		// The server must be up for both fetches: the test's own read of the list and the app's
		// read inside initFreeHero.
		StubServer.start();
		String url = "http://pvp.qq.com/m201510/js/data.json";
		// The stub rotates its four free names by the current week, so the expected set must be
		// derived from this same response.
		JSONArray list = JsonUtils.array(NewsParser.httpGetHtml(url, null));
		List<String> free = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("pay_type").equals("hero_free")) {
				free.add(list.getJSONObject(i).getString("name"));
			}
		}
		DataParse parse = DataParse.instance(RuntimeEnvironment.getApplication());
		List<String> expected = new ArrayList<>();
		// Expected holds only names the app ships, since the list also holds names with no entry.
		// It is built in getAll() order, so the list equality also checks the order "周免" keeps.
		for (Object p : parse.mPersonMgr.getAll()) {
			if (free.contains(((Person) p).mName)) {
				expected.add(((Person) p).mName);
			}
		}
		parse.initFreeHero();
		// Clearing the proxy settings keeps later tests in the same JVM from reaching the stub
		// server.
		StubServer.stop();
		List<String> marked = new ArrayList<>();
		for (Object p : parse.mPersonMgr.getAll("周免")) {
			marked.add(((Person) p).mName);
		}
		// Without this check, a week in which the free names matched nothing shipped would pass on
		// two empty lists.
		assertTrue(expected.size() > 0);
		assertEquals(expected, marked);
	}

	/** The keys listed in the screen's grid, in order. */
	private static List<String> keys(Activity act) {
		GridView grid = act.findViewById(R.id.grid_person);
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each adapter item is an AbsPerson, and the assertions compare its mKey.
			keys.add(((AbsPerson) grid.getAdapter().getItem(i)).mKey);
		}
		return keys;
	}

	@Test
	public void rankAndSkinQuickLinksListShippedWinRatesAndSkins() throws Exception {
		PersonSelectActivity main = openMain();
		// onClickQuickLink is not public, so it is made accessible and invoked on the fragment the
		// main screen holds.
		Method quickLink = FilterFragment.class.getDeclaredMethod("onClickQuickLink", String.class);
		quickLink.setAccessible(true);
		quickLink.invoke(main.mHeroFragment, "排行");
		// Only the top three of the ranking are pinned, so later entries may reorder without
		// failing the test.
		assertEquals(List.of("006", "025", "009"), keys(next(PersonRankActivity.class)).subList(0, 3));
		quickLink.invoke(main.mHeroFragment, "皮肤");
		Activity skins = next(PersonFilteredActivity.class);
		// named skins first, the last found at the front; unnamed ones after
		assertEquals(List.of("0251", "0071", "0252"), keys(skins));
		assertTrue(Start.texts(skins.getWindow().getDecorView()).containsAll(List.of("最新皮肤", "帽子皮卡丘", "墨镜杰尼龟")));
	}
}
