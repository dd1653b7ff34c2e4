/*
 * Grid of AbsPerson data driven by three button bars and an optional search box. Group buttons
 * change mGroupKey, while load-filter buttons and searches change mLoadKey. Every change goes
 * through showDatas, which sets the title, asks loadData for the load key's items and keeps those
 * whose isMatch accepts the group key. Subclasses set the key arrays and flags before the view is
 * built and override loadData, getTitle and onClickQuickLink; onActivityCreated then builds the
 * bars and shows the first data.
 */
package com.velvono.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.common.R;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.Utils;

import java.util.Arrays;
import java.util.Vector;

/**
 * A data grid with a head text, a title, group keys, load filters, quick links and a search box.
 * The grid shows loadData(load filter) narrowed to the selected group key.
 */
public class FilterFragment extends Fragment {
    /**
     * Starts as the last activity AbsActivity recorded and is replaced by the actual host in
     * onAttach.
     */
    protected Activity mThis = AbsActivity.mLastActivity;
    protected String[] mQuickLinkKeys = new String[0];
    protected String[] mLoadFilterKeys = new String[0];
    protected String[] mGroupFilterKeys = new String[0];
    protected boolean mEnableSearch = true;
    protected boolean mEnableDayMode;
    /**
     * Read only in initDataList, so changing it after the view is built has no effect.
     */
    protected int mGridColumCount = 4;
    /**
     * Icons for the group buttons by index; a button past the end of the array gets no icon.
     */
    protected int[] mGroupIconIds;
    protected int mGridItemLayoutID = R.layout.person_item;
    private GridView mGrid;
    /**
     * Set through setSelectedFilter and read only in onActivityCreated.
     */
    private String mSelectedFilter;
    private String mGroupKey = "";
    private String mLoadKey = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mThis = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_fragment, container, false);
    }

    /**
     * Builds the bars and shows the first data: the selected filter, else the first load filter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDataList();
        if (mEnableSearch) {
            initSearch();
        }
        // "全部" becomes the starting group wherever it sits in the list, e.g. {A, 全部} starts on 全部;
        // otherwise the first key is used, and with no keys the group stays empty.
        if (Arrays.asList(mGroupFilterKeys).contains("全部")) {
            mGroupKey = "全部";
        } else if (mGroupFilterKeys.length > 0) {
            mGroupKey = mGroupFilterKeys[0];
        }
        initButtons(R.id.layout_group, mGroupFilterKeys, BAR_GROUP);
        initButtons(R.id.layout_filter, mLoadFilterKeys, BAR_FILTER);
        initQuickLink();
        // A filter set before the view is built overrides the first load filter; with neither, the
        // load key stays empty.
        if (Utils.exist(mSelectedFilter)) {
            mLoadKey = mSelectedFilter;
        } else if (mLoadFilterKeys.length > 0) {
            mLoadKey = mLoadFilterKeys[0];
        }
        showDatas();
    }

    /**
     * Marks which bar a button belongs to, and so what its click does.
     */
    private static final int BAR_GROUP = 0, BAR_FILTER = 1, BAR_QUICK = 2;

    private void initButtons(int barId, String[] keys, final int kind) {
        LinearLayout bar = (LinearLayout) getView().findViewById(barId);
        bar.removeAllViews();
        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            Button btn = new Button(mThis);
            // Keys may carry HTML, and a line break in a key becomes an HTML break.
            btn.setText(Html.fromHtml(key.replace("\n", "<br>")));
            if (kind == BAR_GROUP && mGroupIconIds != null && i < mGroupIconIds.length) {
                btn.setCompoundDrawablesWithIntrinsicBounds(mGroupIconIds[i], 0, 0, 0);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group click keeps the current load key and only narrows it differently; a
                    // load-filter click switches the load key.
                    if (kind == BAR_GROUP) {
                        mGroupKey = key;
                        showDatas(mLoadKey);
                    } else if (kind == BAR_QUICK) {
                        onClickQuickLink(key);
                    } else {
                        showDatas(key);
                    }
                }
            });
            bar.addView(btn);
        }
    }

    protected void initQuickLink() {
        initButtons(R.id.layout_quick, mQuickLinkKeys, BAR_QUICK);
    }

    protected void onClickQuickLink(String name) {
    }

    protected String getTitle(String titleKey, String filterKey) {
        return titleKey + " " + filterKey;
    }

    public void showDatas() {
        showDatas(mLoadKey);
    }

    /**
     * Each call builds a new adapter from loadData, so the grid shows the current group and load
     * keys, not a cached result.
     */
    protected void showDatas(String filter) {
        mLoadKey = filter;
        ((TextView) getView().findViewById(R.id.txt_title)).setText(Html.fromHtml(getTitle(mGroupKey, filter)));
        AbsPersonAdapter adapter = new AbsPersonAdapter(mThis);
        adapter.setLayoutID(mGridItemLayoutID);
        Vector<AbsPerson> shown = new Vector<AbsPerson>();
        // isMatch is asked even when the group key is empty, so what an empty key matches is up to
        // AbsPerson.
        for (AbsPerson p : loadData(filter)) {
            if (p.isMatch(mGroupKey)) {
                shown.add(p);
            }
        }
        adapter.addItems(shown);
        mGrid.setAdapter(adapter);
        adapter.setonItemClick(mGrid, mThis);
    }

    /**
     * The base version gives an empty list, so the grid stays empty until a subclass overrides
     * this.
     */
    protected Vector<AbsPerson> loadData(String filter) {
        return new Vector<AbsPerson>();
    }

    protected void initDataList() {
        mGrid = (GridView) findDataList(R.id.list_person);
        mGrid.setNumColumns(mGridColumCount);
    }

    /**
     * Shows the data view with that id and returns it.
     */
    protected View findDataList(int id) {
        View v = getView().findViewById(id);
        Utils.setGone(v, false);
        return v;
    }

    protected View getLoadingView() {
        return getView().findViewById(R.id.view_loading);
    }

    protected void showLoading(boolean show) {
        Utils.setGone(getLoadingView(), !show);
    }

    /**
     * The search box filters this grid by name.
     */
    protected void initSearch() {
        initSearch(null, new RunnableBundle() {
            @Override
            public void run(Bundle bundle) {
                // The search text becomes the load key through FilterBySearch, so a search
                // replaces the load filter but keeps the group key.
                showDatas(AbsPerson.FilterBySearch(bundle.getString("search")));
            }
        });
    }

    /**
     * Shows the search box; its button runs onSearch with the text under "search".
     */
    protected void initSearch(Object ref, final RunnableBundle onSearch) {
        View view = getView();
        final EditText edit = (EditText) view.findViewById(R.id.edit_search);
        Utils.setGone(view.findViewById(R.id.layout_search), false);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The text is read at click time, so the search uses whatever is in the box at
                // that moment.
                bundle.putString("search", edit.getText().toString());
                onSearch.run(bundle);
            }
        });
    }

    public void setHeadText(String text) {
        TextView head = (TextView) getView().findViewById(R.id.txt_head);
        head.setText(Html.fromHtml(text));
        Utils.setGone(head, false);
    }

    /**
     * The filter of the first load, when given before the fragment is added.
     */
    public void setSelectedFilter(String filter) {
        // Takes effect only if called before onActivityCreated; after that, only showDatas changes
        // the load key.
        mSelectedFilter = filter;
    }
}
