/*
 * Video tab that fills a grid for a filter string. It first lets the channel configuration handle
 * the filter. If that declines, it falls back to a search request made from a prefix plus the
 * formatted filter. A quick link opens the cached-videos screen, and searches turn the query into
 * a filter and rerun showDatas.
 */
package com.velvono.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.video.CachedActivity;
import com.velvono.video.ui.VideoGridView;
import com.velvono.video.ui.VideoUMConfigure;

public class BaseVideoFragment extends FilterFragment {
    private VideoUMConfigure mVideoConfigure;
    public String mUserList;
    public String mShowList;
    public String mVideoChannel;

    public BaseVideoFragment() {
        // The quick-link label set here is the same literal that onClickQuickLink matches to open
        // the cached screen.
        mQuickLinkKeys = new String[] { "缓存视频" };
    }

    @Override
    protected void onClickQuickLink(String name) {
        super.onClickQuickLink(name);
        if (name.equals("缓存视频")) {
            Intent i = new Intent(getActivity(), CachedActivity.class);
            startActivity(i);
        }
    }

    public String mSearchPre;
    VideoGridView mStrategyList;

    /**
     * Created lazily once: mVideoChannel and mShowList must be set before the first call, and
     * later changes to them are ignored.
     */
    protected VideoUMConfigure getVideoConfigure() {
        if (mVideoConfigure == null) {
            mVideoConfigure = new VideoUMConfigure(mThis, mVideoChannel);
            VideoUMConfigure.initShowList(mThis, mShowList);
        }
        return mVideoConfigure;
    }

    protected void showUsers() {
    }

    protected void showShows() {
    }

    @Override
    protected String getTitle(String titleKey, String filterKey) {
        return "";
    }

    @Override
    public void showDatas(String filter) {
        // A false result means the configuration did not take this filter, so the generic search
        // fallback fills the grid; filter must be non-null for the check below.
        boolean isInited = getVideoConfigure().init(mStrategyList, getActivity(), 0, filter);
        if (!isInited) {
            // With prefix "P", the news filter gives "P" alone; any other filter gives "P "
            // followed by the formatted filter.
            String preSearch = mSearchPre + " ";
            if( filter.equals("新闻")){
                preSearch = mSearchPre;
            }else{
                preSearch += AbsPerson.FormatFilter(filter);
            }
            mStrategyList.initView(0, getActivity(), "get_search_video", preSearch, null);
            mStrategyList.reload();
        }
    }

    @Override
    protected void initDataList() {
        mStrategyList = (VideoGridView) findDataList(R.id.list_video);
        mStrategyList.setLoadingView(getLoadingView());
    }

    @Override
    protected void initSearch() {
        // The parent's search setup runs first, then this callback is registered to map a query to
        // a filter.
        super.initSearch();
        initSearch(null, new RunnableBundle() {
            @Override
            public void run(Bundle bundle) {
                String search = bundle.getString("search");
                showDatas(AbsPerson.FilterBySearch(search));
            }
        });
    }

}
