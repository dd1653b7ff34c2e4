package com.velvono.pokemongo;

import android.content.Context;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsItemMgr;

/**
 * Detail of the item with that key in that item manager.
 */
public class ItemDetailActivity extends AbsActivity {
	private static AbsItemMgr mItemMgr;
	private static String mKey;

	public static void viewActivity(Context ctx, AbsItemMgr mgr, String key) {
		mItemMgr = mgr;
		mKey = key;
		viewActivity(ctx, ItemDetailActivity.class);
	}
}
