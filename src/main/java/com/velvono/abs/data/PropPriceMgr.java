package com.velvono.abs.data;

import java.util.Vector;

/**
 * Prices each property from the items of an item manager, tier by tier.
 */
public class PropPriceMgr {
	private AbsItemMgr mItemMgr;

	public PropPriceMgr(AbsItemMgr itemMgr, String baseKeys, String secondKeys) {
		mItemMgr = itemMgr;
	}

	public void loadPropPricesAfterBase(String keys) {
	}

	public void loadPropPriceForChildNoBaseItem(String keys) {
	}

	public String getContent(Vector<Prop> props, int index, boolean detail) {
		return "";
	}
}
