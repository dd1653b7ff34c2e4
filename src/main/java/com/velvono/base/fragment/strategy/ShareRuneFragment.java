/*
 * A four-column grid of every person in mPersonMgr; a tap puts that person's mKey under "key" in a
 * new Bundle and passes it to the shared mRunnable.
 */
package com.velvono.base.fragment.strategy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.common.utils.RunnableBundle;

/**
 * Shared rune pages: a grid of the persons. mRunnable gets a Bundle holding the "key" of the
 * person a page is for.
 */
public class ShareRuneFragment extends Fragment {
    /**
     * Static, so every instance shares one callback, and it must be set before any tap.
     */
    public static RunnableBundle mRunnable;
    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public AbsPersonMgr mPersonMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        final AbsPersonAdapter adapter = new AbsPersonAdapter(getActivity());
        adapter.addItems(mPersonMgr.getAll());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("key", adapter.getItem(position).mKey);
                mRunnable.run(bundle);
            }
        });
        return grid;
    }
}
