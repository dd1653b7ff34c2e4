/*
 * Record list for abilities; it adds nothing to the base manager.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPersonMgr;

public class AbsAbilityMgr extends AbsPersonMgr {
	public AbsAbilityMgr(String topID) {
		super(topID);
	}
}
