/*
 * Fills the about layout with the installed package's version name, then passes the update button
 * and a Handler made on the main thread to UpdateActivity.showUpdateButton.
 */
package com.velvono.pokemongo;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;

/**
 * App name, version and the data-update button.
 */
public class AboutActivity extends AbsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// If the package lookup fails, the version text keeps whatever the layout gives it, and
		// the screen still opens.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.txt_version)).setText("版本 " + version);
		} catch (Exception e) {
		}
		UpdateActivity.showUpdateButton(this, findViewById(R.id.btn_update), new Handler());
	}
}
