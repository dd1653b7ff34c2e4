/*
 * Base for news tabs driven by a filter string. Subclasses turn a filter into a NewsMgr. showDatas
 * puts that manager into the shared list and reloads it, while a search opens a separate list
 * screen with a manager built from the game name plus the query.
 */
package com.velvono.base.fragment;

import android.os.Bundle;

import com.velvono.abs.news.NewsMgr;
import com.velvono.base.activity.NewsListActivity;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.common.R;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.RunnableBundle;

abstract public class BaseNewsFragment extends FilterFragment {
    protected MultiNewsListView mStrategyList;

    @Override
    protected String getTitle(String titleKey, String filterKey) {
        return "";
    }

    @Override
    protected void showDatas(String filter) {
        showLoading(true);
        // The manager must be assigned before reload, because the list fetches through it.
        mStrategyList.mNewsMgr = getNewsMgr(filter);
        mStrategyList.reload("");
    }

    abstract protected NewsMgr getNewsMgr(String filter);

    @Override
    protected void initDataList() {
        mStrategyList = (MultiNewsListView) findDataList(R.id.list_strategy);
        mStrategyList.initNewsView(0, getActivity(), null);
        mStrategyList.setLoadingView(getLoadingView());
    }

    @Override
    protected void initSearch() {
        initSearch(null, new RunnableBundle() {
            @Override
            public void run(Bundle bundle) {
                String search_key = bundle.getString("search");
                String filter = Configure.getGameName(mThis);
                // The game name and query are joined with no separator: game "G" and query "abc"
                // give "Gabc", and a missing query gives "Gnull".
                filter += search_key;
                NewsListActivity.view(mThis, getNewsMgr(filter));
            }
        });
    }

}
