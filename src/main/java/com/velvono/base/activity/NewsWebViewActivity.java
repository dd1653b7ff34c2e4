/*
 * Shows one news item picked by view(), in one of two ways. Comic items fetch a formatted string
 * of page image URLs on a worker thread, hand the pages to a picture viewer and close. Other items
 * load formatted HTML into a web view under a comment preview bar, whose favourite icon adds or
 * removes the item in a favourites store. Work done off the main thread returns to the UI only
 * through runOnUiThread.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.news.NewsComicMgr;
import com.velvono.common.R;
import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.CommentPreView;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.AbsWebView;
import com.velvono.common.wallpapers.PictureFragmentActivity;

import java.util.Vector;

public class NewsWebViewActivity extends AbsActivity {
    /**
     * Static, so view() hands the item to onCreate. A screen the system recreates in a new process
     * has none and closes. A later view() call replaces it for any instance not yet created.
     */
    private static NewsInfo mNewsInfo;
    private AbsWebView mWebView;
    private ImageView iconFav;

    /**
     * The item is set before the screen starts, so the instance created by viewActivity reads it
     * in onCreate.
     */
    public static void view(Context context, NewsInfo info) {
        mNewsInfo = info;
        viewActivity(context, NewsWebViewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this reports true, the rest of setup is skipped, because every later step
        // dereferences mNewsInfo.
        if (finishWithout(mNewsInfo)) {
            return;
        }
        // Comic items are recognised by a type string equal to the comic manager's class name, not
        // by a subclass check.
        if (mNewsInfo.isType(NewsComicMgr.class.getName())) {
            setContentView(R.layout.abs_fragment);
            TextView txtView = (TextView) findViewById(R.id.txt_title);
            Utils.setGone(txtView, false);
            // A placeholder title stays visible while the page list is fetched, since this branch
            // never sets up the web view or a loading view.
            txtView.setText("读取中");
            // The task is keyed by the detail URL; run() executes off the main thread, so toasts,
            // finish and the viewer launch are all posted back.
            MultiTaskMng.execute(new MultiTaskMng.IdentityTask(mNewsInfo.mHtmlDetailUrl) {

                @Override
                public void run() {
                    String data = mNewsInfo.mNewsMgr.getHtmlFormated(mNewsInfo);
                    // A null or empty result, or one with no separator, is treated as a failure:
                    // the screen shows a toast and closes.
                    if (!Utils.exist(data) || !data.contains("@;@")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ToastShow(mThis, "读取错误");
                                finish();
                            }
                        });
                    } else {
                        // comic pages come as image urls joined by "@;@"
                        String[] urls = data.split("@;@");
                        final Vector<NewsInfo> infos = new Vector<NewsInfo>();
                        // Empty pieces are skipped, but mCompareFloat keeps the original index, so
                        // "a@;@@;@b" yields pages numbered 0 and 2.
                        for (int i = 0; i < urls.length; i++) {
                            String url = urls[i];
                            if (!Utils.exist(url)) {
                                continue;
                            }
                            NewsInfo info = new NewsInfo();
                            info.mIcon = url;
                            info.mCompareFloat = i;
                            info.mName = mNewsInfo.mName;
                            info.mDes = mNewsInfo.mDes;
                            info.setType(mNewsInfo.getType());
                            infos.add(info);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (infos != null) {
                                    PictureFragmentActivity.viewActivity(mThis, infos);
                                }
                                // The screen closes after the viewer is launched, so going back
                                // skips it.
                                finish();
                            }
                        });
                    }
                }

            });
            // Returning here leaves mWebView and iconFav null, so show, onFavClick and showFav
            // must not run for comic items.
            return;
        } else {
            setContentView(R.layout.news_webview_activity);
            mWebView = (AbsWebView) findViewById(R.id.webview);
        }

        // The preview is keyed by detail URL and item name; setOnFavClickListener returns the icon
        // view that showFav updates.
        CommentPreView preview = CommentPreView.find(mThis).init(mNewsInfo.mHtmlDetailUrl, mNewsInfo.mName);
        preview.show();
        iconFav = preview.setOnFavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick();
            }
        });
        // This must come after iconFav is assigned, since showFav writes to it.
        showFav();

        // The loading view stays up until show() hides it on the UI thread.
        Utils.showLoading(mThis, R.id.view_loading, true);
        MultiTaskMng.execute(new MultiTaskMng.IdentityTask(mNewsInfo.mHtmlDetailUrl) {

            @Override
            public void run() {
                final String content = mNewsInfo.mNewsMgr.getHtmlFormated(mNewsInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(content);
                    }
                });
            }

        });

    }

    /**
     * Runs on the UI thread with whatever the manager returned; it hides the loading view first,
     * then loads the HTML.
     */
    private void show(String html) {
        Utils.showLoading(mThis, R.id.view_loading, false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // With a null base URL the page has no site origin, so relative links and images in the
        // HTML do not resolve against the news site.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    /**
     * The stored state is read fresh on each click. A stored key is deleted; otherwise the item's
     * JSON is inserted. The icon is then redrawn from the store.
     */
    private void onFavClick() {
        boolean isFaved = NewsFavourDBMgr.inst(mThis).mDB.exist(mNewsInfo.mKey);
        if (isFaved) {
            NewsFavourDBMgr.inst(mThis).mDB.delete(mNewsInfo.mKey);
        } else {
            NewsFavourDBMgr.inst(mThis).mDB.insert(JsonUtils.obj(mNewsInfo.toJson()));
        }
        showFav();
    }

    /**
     * The icon follows the store, not any cached flag; the returned state is unused by the callers
     * shown.
     */
    private boolean showFav() {
        boolean isFaved = NewsFavourDBMgr.inst(mThis).mDB.exist(mNewsInfo.mKey);
        int fav = isFaved ? R.drawable.icon_fav : R.drawable.icon_unfav;
        iconFav.setImageResource(fav);
        return isFaved;
    }
}
