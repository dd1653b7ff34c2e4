/*
 * Endless grid over a NewsMgr: reload clears the list and requests page 1, and onScroll asks for
 * the next page whenever the last cell comes into view. Each page is fetched by load(page) on a
 * background task and appended on the UI thread; an empty page stops loading until the next
 * reload. An init method must run before reload, because it sets the item layout, activity,
 * adapter and scroll listener, and mNewsMgr must also be set.
 */
package com.velvono.base.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.news.NewsMgr;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.wallpapers.PictureFragmentActivity;

import java.util.Vector;

/**
 * Grid of news (or comic pictures) read page by page from mNewsMgr.load(page); the next page loads
 * when the last cell shows, until a page comes back empty.
 */
public class MultiNewsListView extends GridView implements AbsListView.OnScrollListener {
    public NewsMgr mNewsMgr;
    private Activity mAct;
    private View mLoading;
    /**
     * mPage is the last page requested; numbering starts at 1 because loadNextPage increments
     * before use.
     */
    private int mItemLayout, mPage;
    /**
     * mBusy allows only one page request at a time; mNoMore blocks further requests once a page
     * comes back empty.
     */
    private boolean mBusy, mNoMore;
    /**
     * Replaced rather than cleared on reload, so a running task can tell whether its captured list
     * is still the current one.
     */
    private Vector<NewsInfo> mItems = new Vector<NewsInfo>();

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the grid offers one; the time view is checked for null because
            // not every item layout has one.
            View v = convertView != null ? convertView : mAct.getLayoutInflater().inflate(mItemLayout, parent, false);
            NewsInfo info = mItems.get(position);
            ((TextView) v.findViewById(R.id.txt_name)).setText(Html.fromHtml(info.mName));
            TextView time = (TextView) v.findViewById(R.id.txt_time);
            if (time != null) {
                time.setText(info.mTime);
            }
            PictureFragmentActivity.showImage((ImageView) v.findViewById(R.id.img_avatar), info.mIcon);
            return v;
        }
    };

    public MultiNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNewsView(int loadingViewId, Activity act, Object ref) {
        init(R.layout.news_item, loadingViewId, act);
        // News rows fill the width as a single column; the picture layout keeps the grid's own
        // column setting.
        setNumColumns(1);
    }

    public void initPictureView(int loadingViewId, Activity act, Object ref) {
        init(R.layout.person_item, loadingViewId, act);
    }

    private void init(int itemLayout, int loadingViewId, Activity act) {
        mItemLayout = itemLayout;
        mAct = act;
        // 0 means no loading view; setLoadingView can supply one later.
        if (loadingViewId != 0) {
            mLoading = act.findViewById(loadingViewId);
        }
        setAdapter(mAdapter);
        setOnScrollListener(this);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mItems.get(position).viewDetail(mAct);
            }
        });
    }

    public void setLoadingView(View loading) {
        mLoading = loading;
    }

    public void reload(String key) {
        // A fresh list, so a page still loading for the old list is dropped when it arrives.
        mItems = new Vector<NewsInfo>();
        mPage = 0;
        mBusy = mNoMore = false;
        mAdapter.notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (mBusy || mNoMore) {
            return;
        }
        mBusy = true;
        showLoading(true);
        final NewsMgr mgr = mNewsMgr;
        final Vector<NewsInfo> items = mItems;
        // Captured before the task runs; e.g. right after reload mPage goes from 0 to 1 and this
        // task loads page 1.
        final int page = ++mPage;
        MultiTaskMng.execute(new MultiTaskMng.IdentityTask("" + page) {
            @Override
            public void run() {
                final Vector<NewsInfo> news = mgr.load(page);
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // a reload came first: this page belongs to the old list
                        if (items != mItems) {
                            // reload has already reset mBusy, so dropping this page does not block
                            // the new list's own requests.
                            return;
                        }
                        mBusy = false;
                        // Example: page 4 comes back empty, so mNoMore is set and scrolling to the
                        // end requests nothing more.
                        mNoMore = news.isEmpty();
                        showLoading(false);
                        items.addAll(news);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void showLoading(boolean show) {
        if (mLoading != null) {
            mLoading.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 items, first visible 15 and 5 visible gives 20 >= 20, so the next page is
        // requested. The count check stops an empty grid from loading on its own; reload makes the
        // first request.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }
}
