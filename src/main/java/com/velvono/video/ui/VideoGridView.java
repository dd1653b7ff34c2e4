/*
 * Pages through a video API into a two-column grid. initView builds the request url from the api
 * type, query and order, and reload swaps in a fresh adapter and fetches page one. The scroll
 * listener calls load again whenever the last cell shows while more pages remain. Each load
 * fetches and parses on a MultiTaskMng worker, then posts the rows to the UI thread, where the
 * paging state changes. mClient must hold the client id before initView, because its value is
 * copied into the url at that point.
 */
package com.velvono.video.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of videos from the video API: apiType names the call, search its keyword, user or list id.
 */
public class VideoGridView extends GridView {
	public static final String API = "http://video.example.com/";
	/**
	 * This is the page size; a page that returns exactly this many rows is taken to have more
	 * after it.
	 */
	private static final int COUNT = 20;
	/** The client id, from the channel JSON. */
	public static String mClient = "";
	private Activity mAct;
	private View mLoadingView;
	private String mUrl;
	private int mPage;
	private boolean mLoading, mHasMore;
	private AbsPersonAdapter mAdapter;

	public VideoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
		// The next page loads when the last cell shows.
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total > 0 keeps an empty grid from loading, mLoading blocks overlapping
				// requests, and mHasMore stops paging after a short page.
				if (total > 0 && first + visible >= total && mHasMore && !mLoading) {
					load();
				}
			}
		});
	}

	public void initView(int loadingViewId, Activity act, String apiType, String search, Object ref) {
		initView(loadingViewId, act, apiType, search, ref, "");
	}

	public void initView(int loadingViewId, Activity act, String apiType, String search, Object ref, String order) {
		mAct = act;
		if (loadingViewId != 0) {
			mLoadingView = act.findViewById(loadingViewId);
		}
		// For example, apiType "search", search "pika chu" and an empty order give API +
		// "search?client_id=" + mClient + "&q=pika%20chu&orderby=&count=20"; load then appends
		// "&page=N".
		mUrl = API + apiType + "?client_id=" + mClient + "&q=" + Uri.encode(search) + "&orderby=" + order + "&count=" + COUNT;
	}

	/**
	 * Clears the grid and loads the first page.
	 */
	public void reload() {
		mPage = 0;
		// A new adapter per reload also acts as a token: loads started for an older adapter see
		// the mismatch in their callback and drop their rows.
		mAdapter = new AbsPersonAdapter(mAct);
		setAdapter(mAdapter);
		mAdapter.setonItemClick(this, mAct);
		load();
	}

	private void load() {
		mLoading = true;
		showLoading(true);
		final AbsPersonAdapter adapter = mAdapter;
		// mPage counts the pages already shown, so the request asks for mPage + 1, which is 1
		// right after reload; mPage only advances when the result lands.
		final String url = mUrl + "&page=" + (mPage + 1);
		MultiTaskMng.execute(new MultiTaskMng.IdentityTask(url) {
			@Override
			public void run() {
				HttpToolkit http = new HttpToolkit(url);
				http.DoGet();
				JSONObject json = JsonUtils.obj(http.GetResponse());
				JSONArray rows = json == null ? null : json.optJSONArray("videos");
				final Vector<Video> videos = new Vector<Video>();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					Video v = new Video(rows.optJSONObject(i));
					// This call runs on the worker thread, before the rows reach the adapter.
					v.existAvatar(mAct);
					videos.add(v);
				}
				mAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A reload since then has its own load.
						if (adapter != mAdapter) {
							return;
						}
						mLoading = false;
						mPage++;
						// A failed request or bad JSON yields zero rows, so mHasMore turns false
						// and paging stops; 20 rows keep it true.
						mHasMore = videos.size() == COUNT;
						showLoading(false);
						adapter.addItems(videos);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	private void showLoading(boolean show) {
		if (mLoadingView != null) {
			Utils.setGone(mLoadingView, !show);
		}
	}

	public void setLoadingView(View loading) {
		mLoadingView = loading;
	}

	/**
	 * The grid has no search box of its own.
	 */
	public void showSearch(int containerId, boolean show) {
	}

	/**
	 * The grid shows no ads.
	 */
	public void setNOAD() {
	}

	/**
	 * One video: id, title, thumbnail; a click opens its page.
	 */
	static class Video extends AbsPerson {
		Video(JSONObject json) {
			mJson = json;
			mKey = json.optString("id");
			mName = json.optString("title");
			mIcon = json.optString("thumbnail");
		}

		@Override
		public void viewDetail(Context ctx) {
			WebViewActivity.ViewInWebBrowser(ctx, mJson.optString("link"));
		}
	}
}
