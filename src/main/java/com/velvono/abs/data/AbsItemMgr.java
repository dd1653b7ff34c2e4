package com.velvono.abs.data;

import com.velvono.abs.AbsPersonMgr;

public class AbsItemMgr extends AbsPersonMgr {
	public AbsItemMgr(String topID) {
		super(topID);
	}

	/**
	 * null: this manager prices no properties.
	 */
	public PropPriceMgr getPropPriceMgr() {
		return null;
	}
}
