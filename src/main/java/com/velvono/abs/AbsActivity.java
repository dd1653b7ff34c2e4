package com.velvono.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentAdder;

public class AbsActivity extends FragmentActivity {
	/**
	 * The activity created last, for fragments that need one before they are attached.
	 */
	public static Activity mLastActivity;
	protected Activity mThis = this;

	public static void viewActivity(Context ctx, Class<?> cls) {
		startIntent(ctx, new Intent(ctx, cls));
	}

	/**
	 * Starts the intent, in a new task when ctx is not an activity.
	 */
	public static void startIntent(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every onCreate adds its fragments again, and the inner ones cannot be rebuilt from saved
		// state (see FragmentAdder), so a recreated activity does not restore them.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		mLastActivity = this;
	}

	/**
	 * Finishes a screen whose static hand-over is null, as it is when the system recreates the
	 * screen in a new process, and tells onCreate to stop.
	 */
	protected boolean finishWithout(Object handed) {
		if (handed == null) {
			finish();
		}
		return handed == null;
	}

	public void addFragment(int containerId, Fragment fragment) {
		FragmentAdder.add(getSupportFragmentManager().beginTransaction(), containerId, fragment, null).commitAllowingStateLoss();
	}
}
