package com.velvono.base.activity;

import android.content.Context;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.news.NewsMgr;

/**
 * A separate list screen for one NewsMgr's items.
 */
public class NewsListActivity extends AbsActivity {
    private static NewsMgr mNewsMgr;

    public static void view(Context context, NewsMgr mgr) {
        mNewsMgr = mgr;
        viewActivity(context, NewsListActivity.class);
    }
}
