/*
 * Record list for persons; it adds nothing to the base manager.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPersonMgr;

public class AbsPersonInfoMgr extends AbsPersonMgr {
	public AbsPersonInfoMgr(String topID) {
		super(topID);
	}
}
