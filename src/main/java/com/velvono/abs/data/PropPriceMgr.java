package com.velvono.abs.data;

import com.velvono.abs.AbsPerson;

import java.util.HashMap;
import java.util.Vector;

/**
 * Prices each property from the items of an item manager, tier by tier: an item's price, less the
 * value of its properties already priced, is shared among the properties it prices first.
 */
public class PropPriceMgr {
	private AbsItemMgr mItemMgr;
	private HashMap<String, Float> mPrices = new HashMap<String, Float>();

	/**
	 * The base items price their single property; the second tier prices what the base left.
	 */
	public PropPriceMgr(AbsItemMgr itemMgr, String baseKeys, String secondKeys) {
		mItemMgr = itemMgr;
		loadPropPricesAfterBase(baseKeys);
		loadPropPricesAfterBase(secondKeys);
	}

	public void loadPropPricesAfterBase(String keys) {
		for (String key : keys.split(";")) {
			AbsPerson item = mItemMgr.getByKey(key);
			if (item == null) continue;
			float rest = item.mJson.optInt("price");
			Vector<Prop> unpriced = new Vector<Prop>();
			for (Prop p : Prop.parse(item.mJson.optString("prop"))) {
				Float price = mPrices.get(p.getKey());
				if (price == null) {
					unpriced.add(p);
				} else {
					rest -= price * p.getValue();
				}
			}
			for (Prop p : unpriced) {
				mPrices.put(p.getKey(), rest / unpriced.size() / p.getValue());
			}
		}
	}

	/**
	 * Items whose extra properties no base item has (crit effect, percent attack...) price them
	 * the same way.
	 */
	public void loadPropPriceForChildNoBaseItem(String keys) {
		loadPropPricesAfterBase(keys);
	}

	/**
	 * Each property's gold value and the total, as HTML; a price above 0 adds the rate of value to
	 * price. The flag is not used here.
	 */
	public String getContent(Vector<Prop> props, int price, boolean flag) {
		StringBuilder sb = new StringBuilder();
		float total = 0;
		for (Prop p : props) {
			Float unit = mPrices.get(p.getKey());
			float gold = unit == null ? 0 : unit * p.getValue();
			total += gold;
			sb.append(p.mName).append(" +").append(p.mValue).append(p.isPercent ? "%" : "").append(": ").append(Math.round(gold)).append("金币<br>");
		}
		sb.append("总价值: ").append(Math.round(total)).append("金币");
		if (price > 0) {
			sb.append("<br>价格: ").append(price).append("金币 性价比: ").append(Math.round(total * 100 / price)).append("%");
		}
		return sb.toString();
	}
}
