/*
 * Robolectric checks of the community side of the main screen. One test walks the trainer tabs,
 * switches to feedback and confirms the tabs come back after the activity is recreated. The other
 * drives the publish dialog, picks a server from the chooser and fills in name and text. It then
 * checks that the chat fragment's refresh hook ran and that the name was saved in ZDLMgr's
 * history.
 */
package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.velvono.abs.AbsMainActivity;
import com.velvono.base.fragment.ChatMainFragment;
import com.velvono.base.fragment.info.TopicInfo;
import com.velvono.host.Start;
import com.velvono.pokemongo.data.ZDLMgr;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTest {

	@Test
	public void trainerShowsFeedTopicsAndFeedbackTabs() {
		ActivityController<PersonSelectActivity> controller = Robolectric.buildActivity(PersonSelectActivity.class).setup();
		PersonSelectActivity main = controller.get();
		idle();
		Start.click(main.getWindow().getDecorView(), "训练师");
		idle();
		View community = main.findViewById(R.id.main_community);
		List<String> texts = Start.texts(community);
		// Only the first three texts are pinned, as the tab row in order; the rest are only
		// checked for the shown tab's content.
		assertEquals(List.of("秀秀", "话题", "反馈"), texts.subList(0, 3));
		assertTrue(texts.toString(), texts.containsAll(List.of(main.getString(R.string.topic_player_xiu), "秀秀宝可梦", "话题列表")));
		Start.click(community, "反馈");
		idle();
		assertTrue(Start.texts(community).containsAll(List.of(main.getString(R.string.topic_feedback), "反馈建议")));

		// turned, the main screen is built again and its trainer tabs come back
		main = controller.recreate().get();
		idle();
		Start.click(main.getWindow().getDecorView(), "训练师");
		idle();
		assertEquals(List.of("秀秀", "话题", "反馈"), Start.texts(main.findViewById(R.id.main_community)).subList(0, 3));
	}

	@Test
	public void publishWithServerAndTextRunsDoneCallback() throws Exception {
		PersonSelectActivity main = openMain();
		final boolean[] refreshed = {false};
		Field f = AbsMainActivity.class.getDeclaredField("mChatMainFragment");
		f.setAccessible(true);
		// A subclass that sets a flag replaces the private fragment field by reflection, so the
		// test can observe the refresh call that publishing triggers.
		f.set(main, new ChatMainFragment(new Vector<TopicInfo>()) {
			@Override
			public void refreshMakeFriendFragment() {
				refreshed[0] = true;
			}
		});
		main.publish();
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		View root = form.getWindow().getDecorView();
		Start.click(root, "选择");
		// Index 3 of the chooser list is expected to fill the server field with the name asserted
		// next.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("QQ1区精灵之森", ((TextView) root.findViewWithTag("server")).getText().toString());
		((TextView) root.findViewWithTag("name")).setText("123456");
		((TextView) root.findViewWithTag("word")).setText("一起抓");
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(refreshed[0]);
		// The saved entry's name comes back as the first history user.
		assertEquals("123456", ZDLMgr.instance().getHistoryUsers(main).get(0).name);
	}
}
