package com.velvono.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on worker threads; results go back to the UI with runOnUiThread.
 */
public class MultiTaskMng {
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "MultiTaskMng");
			t.setDaemon(true);
			return t;
		}
	});

	public static void execute(IdentityTask task) {
		POOL.execute(task);
	}

	public static abstract class IdentityTask implements Runnable {
		public String mID;

		public IdentityTask(String id) {
			mID = id;
		}

		@Override
		public abstract void run();
	}
}
