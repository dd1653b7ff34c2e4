package com.velvono.base.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.velvono.abs.news.NewsMgr;

/**
 * Grid of news (or comic pictures) read page by page from mNewsMgr.load(page).
 */
public class MultiNewsListView extends GridView {
    public NewsMgr mNewsMgr;

    public MultiNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNewsView(int loadingViewId, Activity act, Object ref) {
    }

    public void initPictureView(int loadingViewId, Activity act, Object ref) {
    }

    public void setLoadingView(View loading) {
    }

    public void reload(String key) {
    }
}
