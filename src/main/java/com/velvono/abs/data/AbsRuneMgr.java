package com.velvono.abs.data;

import com.velvono.abs.AbsPersonMgr;

/**
 * Record list for runes; it adds nothing to the base manager.
 */
public class AbsRuneMgr extends AbsPersonMgr {
	public AbsRuneMgr(String topID) {
		super(topID);
	}
}
