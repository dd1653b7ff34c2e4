/*
 * Drives the Pokédex page of the main screen under Robolectric. The unfiltered grid must list 25
 * entries and show the page's labels. A filter key then narrows the grid, and a search term
 * narrows the full list again.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velvono.host.Start;
import com.velvono.pokemongo.data.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokedexTest extends AppTest {

	@Test
	public void gridHoldsShippedPokemonAndKeysAndSearchNarrowIt() {
		PersonSelectActivity main = openMain();
		View page = main.findViewById(R.id.main_heroes);
		GridView grid = (GridView) page.findViewById(R.id.list_person);
		assertEquals(25, grid.getAdapter().getCount());
		assertTrue(Start.texts(page).toString(), Start.texts(page).containsAll(java.util.List.of("宝可梦", Person.getNewHint(), "全部 全部", "妙蛙种子", "小火龙")));

		Start.click(page, "增强");
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(Start.texts(page).contains("增强 全部"));
		// Resetting to "全部" before searching stops the earlier "增强" filter from narrowing the
		// result, so the expected 3 comes from the term "妙蛙" alone.
		Start.click(page, "全部");
		((EditText) page.findViewById(R.id.edit_search)).setText("妙蛙");
		Start.click(page, "搜索");
		assertEquals(3, grid.getAdapter().getCount());
	}
}
