/*
 * News tabs: each page is a NewsFragment given the filter-key array at its position, and every
 * filter on that page resolves to a NewsMgr through the subclass's getAllNewsMgr. Each page also
 * has a single quick link, and a click on it shows the favourites.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.abs.news.NewsMgr;

import java.util.Vector;

/**
 * One news tab per title. The tab at a position lists the filters at that position, each filter's
 * news coming from getAllNewsMgr.
 */
public abstract class BaseMainNewsFragment extends BaseMainFragment {
    protected Vector<String[]> mFilters;
    protected NewsFragment mFavFragment;

    public BaseMainNewsFragment(Vector<String[]> filters, String[] titles) {
        mFilters = filters;
        mTitles = titles;
    }

    @Override
    protected Fragment getFragment(int pos) {
        // A position at or past mFilters.size() gets null instead of a fragment, e.g. three titles
        // with two filter arrays.
        return pos < mFilters.size() ? new NewsFragment(mFilters.get(pos)) : null;
    }

    protected abstract NewsMgr getAllNewsMgr(String name);

    public class NewsFragment extends BaseNewsFragment {

        public NewsFragment(String[] filterKeys) {
            mLoadFilterKeys = filterKeys;
            mQuickLinkKeys = new String[]{"我的收藏"};
        }

        @Override
        protected NewsMgr getNewsMgr(String filter) {
            return getAllNewsMgr(filter);
        }

        @Override
        protected void onClickQuickLink(String name) {
            super.onClickQuickLink(name);
            if (name.contains("收藏")) {
                showDatas("收藏");
            }
        }
    }
}
