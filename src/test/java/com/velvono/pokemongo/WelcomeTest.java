/*
 * Covers start-up and exit. The launcher intent must name Welcome, and the first start shows the
 * welcome text before handing over to the main screen. A second start must show the exifs of the
 * Pokémon whose key the first start stored under welcome_key. On the main screen, back needs two
 * presses to exit.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.velvono.common.utils.ConfigHelper;
import com.velvono.host.Start;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Person;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTest {

	private Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velvono.pokemongo");
		// Launching through the package manager checks the app's launcher entry, not only the
		// class.
		assertEquals(Welcome.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Welcome.class, intent).setup().get();
	}

	@Test
	public void firstStartWelcomesThenOpensMainAndNextStartShowsStoredExifs() throws Exception {
		Activity first = launch();
		assertTrue(Start.texts(first.getWindow().getDecorView()).get(0).startsWith("欢迎使用《口袋图鉴》"));
		waitFor(first::isFinishing);
		assertEquals(PersonSelectActivity.class.getName(),
				started().getComponent().getClassName());

		// The key is read after the first start so the second start's texts can be matched against
		// that entry.
		String key = ConfigHelper.GetInstance(first).loadKey("welcome_key");
		Activity second = launch();
		idle();
		List<String> texts = Start.texts(second.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("属性", "分类", "身高", "体重")));
		Person shown = (Person) DataParse.instance(second).mPersonMgr.getByKey(key);
		// Index 1 of jsonExifs is the 分类 entry, in the order 属性, 分类, 身高, 体重.
		assertTrue(texts.contains(shown.jsonExifs.optJSONObject(1).optString("value")));
		assertNotNull(((BitmapDrawable) ((ImageView) second.findViewById(R.id.loading)).getDrawable()).getBitmap());
	}

	@Test
	public void backTwiceOnMainScreenExits() {
		PersonSelectActivity main = openMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back is consumed and only shows the toast.
		assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		// Exit kills the process as well as finishing the screen.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
