/*
 * The app's host: runs the app in Robolectric as Android's launcher would. It resolves the
 * manifest's launcher activity, starts it with the stand-in web server up and the proxy pointed
 * at it, runs the clock and follows each activity the app starts, printing every screen's activity
 * and visible texts. -Dtap=text1,text2 clicks the views showing those texts, in order.
 *
 *   mvn -q test -Dtest=Start [-Dtap=新闻,...]
 */
package com.velvono.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvono.stubs.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private Activity mTop;

	@Test
	public void run() throws Exception {
		StubServer.start();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launcher);
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (!tap.isEmpty()) {
				System.out.println("== tap " + tap);
				click(mTop.getWindow().getDecorView(), tap);
				settle();
			}
		}
		StubServer.stop();
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		mTop = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
	}

	/**
	 * Runs the clock until the screen stays the same for a second (a minute at most), opening each
	 * activity the app starts.
	 */
	private void settle() throws Exception {
		List<String> shown = null;
		for (int quiet = 0, n = 0; quiet < 20 && n < 1200; quiet++, n++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			List<String> now = texts(mTop.getWindow().getDecorView());
			if (!now.equals(shown)) {
				shown = now;
				quiet = 0;
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				print();
				if (next.getComponent() == null) {
					System.out.println("== intent " + next.getAction() + " " + next.getDataString());
				} else {
					open(next);
					return;
				}
				quiet = 0;
			}
		}
		print();
	}

	private void print() {
		System.out.println("== screen " + mTop.getClass().getName() + (mTop.isFinishing() ? " (finished)" : ""));
		for (String text : texts(mTop.getWindow().getDecorView())) {
			System.out.println("   " + text);
		}
	}

	/** The texts of the visible text views under root, in order. */
	public static List<String> texts(View root) {
		List<String> result = new ArrayList<>();
		if (root.getVisibility() != View.VISIBLE) {
			return result;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			result.add(((TextView) root).getText().toString().replace("\n", " "));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				result.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return result;
	}

	/** Clicks the first visible view showing that text; a grid cell is clicked as its item. */
	public static void click(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no view shows " + text);
		}
		for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
			if (child.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) child.getParent();
				int pos = list.getPositionForView(child);
				list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		v.performClick();
	}

	public static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().replace("\n", "").equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
