package com.velvono.base.fragment.strategy;

import android.support.v4.app.Fragment;

import com.velvono.common.utils.RunnableBundle;

/**
 * Shared rune pages. mRunnable gets a Bundle holding the "key" of the person a page is for.
 */
public class ShareRuneFragment extends Fragment {
    public static RunnableBundle mRunnable;
}
