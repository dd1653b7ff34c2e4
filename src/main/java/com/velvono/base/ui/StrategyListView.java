package com.velvono.base.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * List of strategy entries for one key.
 */
public class StrategyListView extends GridView {

    public StrategyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNewsView(int loadingViewId, Activity act, Object ref) {
    }

    public void reload(String key) {
    }
}
