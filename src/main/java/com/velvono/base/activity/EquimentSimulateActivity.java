/*
 * The simulator's item manager, title and slot count arrive through static fields that view() sets
 * just before it starts the activity. onCreate fills a grid with every item of that manager. Each
 * tap, while picks are below the slot count, adds the item's "price" to a running total, merges
 * its parsed "prop" string into the picked properties, and redraws the picked names and the
 * PropPriceMgr content text.
 */
package com.velvono.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.data.AbsItemMgr;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.common.R;

/**
 * Equipment simulator: adds items of one item manager, up to the slot count, and shows their
 * merged properties, price value and total price.
 */
public class EquimentSimulateActivity extends AbsActivity {
    /**
     * Static so that view() can hand them over before the activity exists; a later view() call
     * replaces them for any instance created after it.
     */
    private static AbsItemMgr mItemMgr;
    private static String mItemTitle;
    private static int mItemCount;
    private PropMgr mPicked = new PropMgr();
    private String mPickedNames = "";
    private int mPicks, mPrice;

    public static void view(Context context, AbsItemMgr itemMgr, String itemTitle, int itemCount) {
        mItemMgr = itemMgr;
        mItemTitle = itemTitle;
        mItemCount = itemCount;
        viewActivity(context, EquimentSimulateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishWithout is given the manager; when it returns true, onCreate stops before any
        // layout is set.
        if (finishWithout(mItemMgr)) {
            return;
        }
        setContentView(R.layout.simulate);
        ((TextView) findViewById(R.id.text_header)).setText(mItemTitle);
        GridView grid = (GridView) findViewById(R.id.grid_rune);
        AbsPersonAdapter adapter = new AbsPersonAdapter(mThis);
        adapter.addItems(mItemMgr.getAll());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Example: with a slot count of 6, the seventh and later taps do nothing; the
                // shown code has no way to remove a pick.
                if (mPicks < mItemCount) {
                    AbsPerson item = (AbsPerson) parent.getItemAtPosition(position);
                    mPicks++;
                    mPrice += item.mJson.optInt("price");
                    mPicked.add(Prop.parse(item.mJson.optString("prop")));
                    mPickedNames += " " + item.mName;
                    ((TextView) findViewById(R.id.txt_des)).setText("已选 " + mPicks + "/" + mItemCount + ":" + mPickedNames);
                    // Built each time from all picks so far, so the text covers the merged props
                    // and summed price of every chosen item, not just the new one.
                    String content = mItemMgr.getPropPriceMgr().getContent(mPicked.getMergedProps(), mPrice, false);
                    ((TextView) findViewById(R.id.txt_price_rate)).setText(Html.fromHtml(content));
                }
            }
        });
    }
}
