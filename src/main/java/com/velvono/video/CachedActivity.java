/*
 * Shows the file names found directly in the video cache folder as a plain list, reading the
 * folder once when the screen is created.
 */
package com.velvono.video;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.BitmapToolkit;

import java.io.File;

/**
 * Lists the videos in the video cache folder.
 */
public class CachedActivity extends AbsActivity {
	public static final String DIR_VIDEO = BitmapToolkit.DIR_DEFAULT + "video/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new File(DIR_VIDEO).list();
		ListView list = new ListView(this);
		// File.list returns null when the folder is missing or unreadable; the empty array keeps
		// null away from the adapter.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
		setContentView(list);
	}
}
