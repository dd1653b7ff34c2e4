/*
 * Lists the items of one NewsMgr: view() stores the manager in a static field, then onCreate
 * builds a MultiNewsListView, hands it the manager and loads the first page.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.news.NewsMgr;
import com.velvono.base.ui.MultiNewsListView;

/**
 * A separate list screen for one NewsMgr's items.
 */
public class NewsListActivity extends AbsActivity {
    private static NewsMgr mNewsMgr;

    public static void view(Context context, NewsMgr mgr) {
        mNewsMgr = mgr;
        viewActivity(context, NewsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finishWithout(mNewsMgr)) {
            return;
        }
        MultiNewsListView list = new MultiNewsListView(this, null);
        setContentView(list);
        // 0 means no loading view is looked up; the manager must be set before reload, which
        // requests page 1.
        list.initNewsView(0, this, null);
        list.mNewsMgr = mNewsMgr;
        list.reload("");
    }
}
