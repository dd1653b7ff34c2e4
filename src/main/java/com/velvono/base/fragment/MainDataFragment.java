/*
 * Sets three pager tab titles; getFragment returns null for every position, supplying no page
 * content.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

public class MainDataFragment extends BaseMainFragment {

    public MainDataFragment() {
        mTitles = new String[] { "英雄", "物品", "铭文" };
    }

    @Override
    protected Fragment getFragment(int pos) {
        return null;
    }

}
