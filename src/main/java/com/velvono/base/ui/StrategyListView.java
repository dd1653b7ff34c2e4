package com.velvono.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvono.abs.news.NewsToutiao;
import com.velvono.common.utils.Configure;

/**
 * List of strategy entries for one key: the news found for that key.
 */
public class StrategyListView extends MultiNewsListView {

    public StrategyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reload(String key) {
        mNewsMgr = new NewsToutiao(Configure.getGameSearchKey(getContext(), key));
        super.reload(key);
    }
}
