/*
 * Covers the rune and item screens and the price model behind them: the rune simulator and its
 * per-Pokémon form, and the rune and item detail pages. It also checks PropPriceMgr's per-property
 * gold prices and PropMgr's merge rules. Screens are checked by their full shown text, so each
 * expected string ties a property's value to its price. A change to any shipped value breaks a
 * specific assertion.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.abs.data.PropPriceMgr;
import com.velvono.base.activity.EquimentSimulateActivity;
import com.velvono.host.Start;
import com.velvono.pokemongo.data.DataParse;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RuneItemTest extends AppTest {
	private PersonSelectActivity main;
	private DataParse parse;

	@Before
	public void openData() {
		// Each test starts from the main screen and the DataParse built for it.
		main = openMain();
		parse = DataParse.instance(main);
	}

	@Test
	public void runeButtonOpensSimulatorThatSumsPickedRunes() throws Exception {
		Start.click(main.getWindow().getDecorView(), "符文");
		View sim = next(RuneSimulateActivity.class).getWindow().getDecorView();
		Start.click(sim, "红色");
		// Waiting after the colour tab lets its rune list appear before "猎杀" is clicked.
		idle();
		Start.click(sim, "猎杀");
		// Picking the rune twice doubles it. One 猎杀 gives +3.2 attack and +3.6 penetration worth
		// 40 and 25 gold, as the detail test shows, so two give +6.4 and +7.2 worth 80 + 50 = 130.
		Start.click(sim, "猎杀");
		List<String> texts = Start.texts(sim);
		assertTrue(texts.toString(), texts.containsAll(List.of("符文模拟", "已选: 猎杀 猎杀",
				"物理攻击 +6.4: 80金币 物理护甲穿透 +7.2: 50金币 总价值: 130金币")));

		RuneSimulateActivity.view(main, parse.getPersons().get(0));
		// The intent that view() started is built into a controller so the screen can be recreated
		// below.
		ActivityController<RuneSimulateActivity> forPerson = Robolectric.buildActivity(RuneSimulateActivity.class, started()).setup();
		assertTrue(Start.texts(forPerson.get().getWindow().getDecorView()).contains("妙蛙种子 符文模拟"));
		// turned, the screen keeps its Pokémon and shows one simulator
		texts = Start.texts(forPerson.recreate().get().getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("妙蛙种子 符文模拟") && !texts.contains("符文模拟"));
	}

	@Test
	public void runeDetailShowsPriceAndRunesSharingAPropertyThatOpen() throws Exception {
		parse.mRuneMgr.getByKey("5101").viewDetail(main);
		RuneDetailActivity last = next(RuneDetailActivity.class);
		View detail = last.getWindow().getDecorView();
		GridView grid = (GridView) detail.findViewById(R.id.grid_rune);
		// The grid's adapter is set after the page appears, so the count is read only once it
		// exists.
		waitFor(() -> grid.getAdapter() != null);
		idle();
		assertTrue(Start.texts(detail).containsAll(List.of("猎杀", "相同属性符文", "物理攻击 +3.2 物理护甲穿透 +3.6",
				"物理攻击 +3.2: 40金币 物理护甲穿透 +3.6: 25金币 总价值: 65金币")));
		assertEquals(5, grid.getAdapter().getCount());
		Start.click(detail, "锐刃");
		// A sibling rune opens its own detail, with its key carried in the "key" extra.
		assertEquals("4101", started().getStringExtra("key"));
		Start.click(detail, "返回");
		assertTrue(last.isFinishing());
	}

	@Test
	public void eachTierPricesWhatItsItemLeavesUnpriced() {
		PropPriceMgr prices = parse.getPropPriceMgr();
		// Attack is priced at 12.5 gold a point (+20 gives 250), and +8% lifesteal is 285, so the
		// total is 535.
		assertEquals("物理攻击 +20: 250金币<br>物理吸血 +8%: 285金币<br>总价值: 535金币",
				prices.getContent(Prop.parse("+20物理攻击<br>+8%物理吸血"), 0, false));
		// Every tier item is worth exactly its price once its own properties are priced.
		for (String key : "tiej;bis;shenszx;xixzl;dikzx;xiongczl;xuezzs;wujdf;xuwfz;boxzzn;pojg".split(";")) {
			AbsPerson item = parse.mItemMgr.getByKey(key);
			String content = prices.getContent(Prop.parse(item.mJson.optString("prop")), item.mJson.optInt("price"), false);
			// The ratio compares the summed property prices with the item's price field, so
			// changing a price or property of any listed item breaks this loop.
			assertTrue(key + " " + content, content.endsWith("性价比: 100%"));
		}
	}

	@Test
	public void capsAndUniquePropertiesLimitTheMerge() {
		// Called only for its effect, since the result is discarded, before the merge is built.
		parse.getPropPriceMgr();
		PropMgr mgr = new PropMgr();
		mgr.add(Prop.parse("+25%冷却缩减<br>+60移动速度<br>+30%法术攻击<br>+40法术攻击<br>+5%移动速度"));
		mgr.add(Prop.parse("+25%冷却缩减<br>+60移动速度<br>+20%法术攻击<br>+40法术攻击<br>+5%移动速度"));
		StringBuilder sb = new StringBuilder();
		for (Prop p : mgr.getMergedProps()) {
			sb.append(p.getKey()).append(p.mValue).append(";");
		}
		// The numbers show each rule. Cooldown 25+25 stops at 40, and move speed 60+60 stays 60.
		// Percent spell attack keeps the larger 30 rather than summing to 50, while flat spell
		// attack sums to 80 and percent move speed to 10.
		assertEquals("冷却缩减%40;移动速度60;法术攻击%30;法术攻击80;移动速度%10;", sb.toString());
	}

	@Test
	public void itemOpensDetailWithPropertiesAndPriceValue() throws Exception {
		parse.mItemMgr.getByKey("xixzl").viewDetail(main);
		View detail = next(ItemDetailActivity.class).getWindow().getDecorView();
		assertTrue(Start.texts(detail).containsAll(List.of("吸血之镰", "+10物理攻击 +8%物理吸血",
				"物理攻击 +10: 125金币 物理吸血 +8%: 285金币 总价值: 410金币 价格: 410金币 性价比: 100%")));
		assertNotNull(((ImageView) detail.findViewById(R.id.img_avatar)).getDrawable());
	}

	@Test
	public void equipmentSimulatorTotalsTwoItems() throws Exception {
		// The last argument is the slot limit, shown as "2/6".
		EquimentSimulateActivity.view(main, parse.mItemMgr, "装备模拟", 6);
		View sim = next(EquimentSimulateActivity.class).getWindow().getDecorView();
		Start.click(sim, "铁剑");
		Start.click(sim, "匕首");
		// 540 = 250 for the +20 attack + 290 for the +10% attack speed.
		assertTrue(Start.texts(sim).toString(), Start.texts(sim).containsAll(List.of("装备模拟", "已选 2/6: 铁剑 匕首",
				"物理攻击 +20: 250金币 攻击速度 +10%: 290金币 总价值: 540金币 价格: 540金币 性价比: 100%")));
	}
}
