package com.velvono.pokemongo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvono.pokemongo.data.DataParse;
import com.velvono.stubs.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared test steps: fresh data per test, and running the clock while workers finish. */
public abstract class AppTest {

	@Before
	public void resetData() throws Exception {
		Field f = DataParse.class.getDeclaredField("_instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Runs the main looper until cond holds (10 s at most). */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		if (!cond.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Runs the main looper, frames included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The main screen, its first frames run. */
	public static PersonSelectActivity openMain() {
		PersonSelectActivity main = Robolectric.buildActivity(PersonSelectActivity.class).setup().get();
		idle();
		return main;
	}

	/** The intent the app started next, or null. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next started activity, checks it is a cls and builds it. */
	public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
		Intent[] intent = new Intent[1];
		waitFor(() -> intent[0] != null || (intent[0] = started()) != null);
		assertEquals(cls.getName(), intent[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent[0]).setup().get();
		idle();
		return activity;
	}
}
