/*
 * Launcher screen base. onCreate shows the welcome layout and runs initPerson and setTips on the
 * UI thread, then runs onLoadData on a worker. When loading returns, it opens the main activity
 * and finishes itself.
 */
package com.velvono.abs;

import android.os.Bundle;

import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.R;
import com.velvono.common.utils.MultiTaskMng;

/**
 * Launcher screen: shows the tips, loads the data on a worker, then opens mMainActivity.
 */
public class AbsWelcomeActivity extends AbsActivity {
	protected AbsPersonInfo mPerson;
	protected Class<?> mMainActivity;
	protected String mDefaultWelcomeText = "<br>正在加载数据…";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		initPerson();
		setTips();
		MultiTaskMng.execute(new MultiTaskMng.IdentityTask("welcome") {
			@Override
			public void run() {
				onLoadData();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This is back on the UI thread; a subclass must set mMainActivity before
						// loading ends.
						viewActivity(mThis, mMainActivity);
						finish();
					}
				});
			}
		});
	}

	protected void initPerson() {
	}

	protected void onLoadData() {
	}

	protected void setTips() {
	}
}
