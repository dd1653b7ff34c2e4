/*
 * Shows one rune's detail screen: name, avatar, description and, when the item manager can price
 * properties, an HTML price summary of the rune's merged properties, followed by a grid of runes
 * that share its properties. Callers open it through viewActivity, which puts the rune key in the
 * "key" extra that onCreate reads back. The shared-property list is computed on a worker thread
 * and handed to showSameRune on the UI thread, which fills the grid.
 */
package com.velvono.pokemongo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.abs.data.PropMgr;
import com.velvono.common.ui.GroupTextView;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Rune;

import java.util.Vector;

public class RuneDetailActivity extends AbsActivity implements View.OnClickListener {

	/**
	 * Starts the screen for the rune with the given key; onCreate reads the same "key" extra, so
	 * the two names must stay in step.
	 */
	public static void viewActivity(Context c, String key) {
		Intent intent = new Intent(c, RuneDetailActivity.class);
		intent.putExtra("key", key);
		c.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rune_detail);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		// The intent must carry this extra and the key must resolve in the rune manager, because
		// the lines below use the rune without a null check.
		mKey = getIntent().getExtras().getString("key");
		final DataParse.RuneMgr runeMgr = (DataParse.RuneMgr) DataParse.instance(mThis).mRuneMgr;
		final Rune rune = (Rune) runeMgr.getByKey(mKey);
		AQuery aq = new AQuery(mThis);
		aq.id(com.velvono.common.R.id.text_header).text(rune.mName);
		aq.id(com.velvono.common.R.id.img_avatar).image(rune.getAvatar(mThis));
		aq.id(com.velvono.common.R.id.txt_des).text(rune.getShowDes());
		if (DataParse.instance(mThis).mItemMgr.getPropPriceMgr() != null){
			// A fresh PropMgr holds only this rune's merged properties, so the price text covers
			// this rune alone.
			PropMgr mgr = new PropMgr();
			mgr.add(rune.mPropCommonMgr.getMergedProps());
			aq.id(com.velvono.common.R.id.txt_price_rate).text(Html.fromHtml(DataParse.instance(mThis).mItemMgr.getPropPriceMgr().getContent(mgr.getMergedProps(), 0, false)));
		}
		
		new Thread() {
			public void run() {
				final GroupTextView runeTitle = (GroupTextView) findViewById(R.id.rune_title);
				runeTitle.setTitle("相同属性符文");
				final Vector<Rune> runes = runeMgr.getSamePropRune(rune);
				// The lookup finished off the main thread; the grid is built back on the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showSameRune(runes);
					}
				});
			}
		}.start();
	}

	/**
	 * Binds a new adapter that uses rune_item for each cell, adds the runes and refreshes it, then
	 * wires item taps through the adapter with this activity.
	 */
	private void showSameRune(final Vector<Rune> runes) {
		GridView grid_rune = (GridView) findViewById(R.id.grid_rune);
		AbsPersonAdapter adapter = new AbsPersonAdapter(mThis);
		adapter.setLayoutID(R.layout.rune_item);
		grid_rune.setAdapter(adapter);
		adapter.addItems(runes);
		adapter.notifyDataSetChanged();
		adapter.setonItemClick(grid_rune, mThis);
	}

	private String mKey;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
