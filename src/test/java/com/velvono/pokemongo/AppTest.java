package com.velvono.pokemongo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvono.pokemongo.data.DataParse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Shared test steps: fresh data per test, and running the clock while workers finish. */
public abstract class AppTest {

	@Before
	public void resetData() throws Exception {
		Field f = DataParse.class.getDeclaredField("_instance");
		f.setAccessible(true);
		f.set(null, null);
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
}
