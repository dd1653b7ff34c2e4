/*
 * Base screen for the data updater. onCreate builds a vertical root layout holding a scrolling log
 * list, then calls doPrepare for subclass setup. showActionBtn adds a button that runs doUpdate on
 * a MultiTaskMng task and logs whether it succeeded. showLog and showFail can be called from any
 * thread, because showLine posts each line to the UI thread. The make helpers turn parallel string
 * arrays into JSON rows under one field of the object being built.
 */
package com.velvono.abs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.RegexParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the data updater: doPrepare() runs on create, the action button runs doUpdate() on a
 * worker thread, and every showLog/showFail line is listed on screen.
 */
public class AbsUpdateActivity extends AbsActivity {
	protected RegexParser mRegexParser = new RegexParser();
	protected UpdateMgr mUpdateMgr;
	/**
	 * The root layout: the action button goes in at index 0, and the log scroll view sits below
	 * it.
	 */
	private LinearLayout mLayout;
	private LinearLayout mLogView;

	/**
	 * Shows vg and makes a click on it open cls from act.
	 */
	public static void showUpdateButton(final Activity act, View vg, Handler handler, final Class<?> cls, int version) {
		vg.setVisibility(View.VISIBLE);
		vg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewActivity(act, cls);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLogView = new LinearLayout(this);
		mLogView.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(mLogView);
		mLayout.addView(scroll);
		setContentView(mLayout);
		doPrepare();
	}

	protected void doPrepare() {
	}

	protected boolean doUpdate(String tag) {
		return false;
	}

	protected void initUpdateMgr(int version) {
		mUpdateMgr = new UpdateMgr(version);
	}

	protected void showActionBtn() {
		Button btn = new Button(this);
		btn.setText("开始更新");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled so a second tap cannot start another update while one
				// runs; nothing here enables it again.
				v.setEnabled(false);
				MultiTaskMng.execute(new MultiTaskMng.IdentityTask("update") {
					@Override
					public void run() {
						// This runs on a worker thread, so doUpdate may block on the network; the
						// result line reaches the screen through showLine's post.
						showLog(doUpdate("") ? "更新完成" : "更新失败");
					}
				});
			}
		});
		// Index 0 puts the button above the scroll view that was added first.
		mLayout.addView(btn, 0);
	}

	protected void showLog(String log) {
		showLine(log, Color.BLACK);
	}

	protected void showFail(String fail) {
		showLine("失败: " + fail, Color.RED);
	}

	private void showLine(final String line, final int color) {
		// Views may only be touched on the UI thread, so worker calls are posted. Lines appear in
		// the order they were posted.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView tv = new TextView(mThis);
				tv.setText(line);
				tv.setTextColor(color);
				mLogView.addView(tv);
			}
		});
	}

	/**
	 * The page in that charset; a failed fetch shows a fail line and gives "".
	 */
	protected String getHtml(String url, String charset) {
		HttpToolkit http = new HttpToolkit(url);
		try {
			// A failed fetch is logged as a fail line, but the method still goes on to read the
			// response.
			http.DoGetLuanma(charset);
		} catch (Exception e) {
			showFail(url + " " + e);
		}
		return http.GetResponse();
	}

	protected String httpGetHtml(String url, String charset) {
		return getHtml(url, charset);
	}

	protected void exifMake(JSONObject obj, String[] names, String[] values) throws Exception {
		rowsMake(obj, "exif", new String[]{"name", "value"}, names, values);
	}

	protected void attributeMake(JSONObject hero, JSONArray props, boolean replace) throws Exception {
		hero.put("attribute", props);
	}

	protected void tipMake(JSONObject obj, String[] names, String[] values) throws Exception {
		rowsMake(obj, "tips", new String[]{"name", "value"}, names, values);
	}

	protected void groupMake(JSONObject obj, String field, String[] groupNames, String[] keys, String[] des) throws Exception {
		rowsMake(obj, field, new String[]{"name", "keys", "des"}, groupNames, keys, des);
	}

	protected void growMake(JSONObject obj, String[] names, String[] values) throws Exception {
		rowsMake(obj, "grow", new String[]{"name", "value"}, names, values);
	}

	protected void skinMake(JSONObject obj, String[] names, String[] keys, String[] icons, String[] portraits) throws Exception {
		rowsMake(obj, "skin", new String[]{"name", "key", "icon", "portrait"}, names, keys, icons, portraits);
	}

	/**
	 * Writes one row per entry of the first array under field; a null array leaves its column out.
	 */
	private static void rowsMake(JSONObject obj, String field, String[] columns, String[]... values) throws Exception {
		JSONArray rows = new JSONArray();
		// The row count comes from the first array. For example, names {a,b} and values {1,2} give
		// [{name:a,value:1},{name:b,value:2}].
		for (int i = 0; i < values[0].length; i++) {
			JSONObject row = new JSONObject();
			for (int c = 0; c < columns.length; c++) {
				// A null array leaves its column out of every row, so a row can carry fewer fields
				// than there are columns.
				if (values[c] != null) row.put(columns[c], values[c][i]);
			}
			rows.put(row);
		}
		obj.put(field, rows);
	}

	public static class UpdateMgr {
		private int mVersion;

		public UpdateMgr(int version) {
			mVersion = version;
		}

		public int getServerVersion() {
			return mVersion;
		}
	}
}
