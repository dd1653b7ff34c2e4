/*
 * Shows one item's detail. viewActivity stores the manager and key statically; onCreate looks the
 * item up by key and merges its parsed property string in a fresh PropMgr. It then asks the
 * manager's price helper to turn those props and the item's price into HTML for the rate text.
 */
package com.velvono.pokemongo;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.androidquery.AQuery;
import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsItemMgr;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.pokemongo.data.Item;

/**
 * Detail of the item with that key in that item manager: name, icon, properties and price value.
 */
public class ItemDetailActivity extends AbsActivity {
	private static AbsItemMgr mItemMgr;
	private static String mKey;

	public static void viewActivity(Context ctx, AbsItemMgr mgr, String key) {
		mItemMgr = mgr;
		mKey = key;
		viewActivity(ctx, ItemDetailActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simulate);
		Item item = (Item) mItemMgr.getByKey(mKey);
		PropMgr mgr = new PropMgr();
		// Prop.parse reads the item's raw prop string; getMergedProps later gives the list that
		// the price helper weighs against mPrice.
		mgr.add(Prop.parse(item.mProp));
		AQuery aq = new AQuery(mThis);
		aq.id(R.id.text_header).text(item.mName);
		aq.id(R.id.img_avatar).image(item.getAvatar(mThis));
		aq.id(R.id.txt_des).text(item.getShowDes());
		aq.id(R.id.txt_price_rate).text(Html.fromHtml(mItemMgr.getPropPriceMgr().getContent(mgr.getMergedProps(), item.mPrice, false)));
	}
}
