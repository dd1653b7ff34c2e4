package com.velvono.base.activity;

import android.content.Context;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsItemMgr;

/**
 * Equipment simulator: adds items of one item manager and shows their merged properties.
 */
public class EquimentSimulateActivity extends AbsActivity {
    private static AbsItemMgr mItemMgr;
    private static String mItemTitle;
    private static int mItemCount;

    public static void view(Context context, AbsItemMgr itemMgr, String itemTitle, int itemCount) {
        mItemMgr = itemMgr;
        mItemTitle = itemTitle;
        mItemCount = itemCount;
        viewActivity(context, EquimentSimulateActivity.class);
    }
}
