/*
 * Holds the data managers that a subclass assigns; the person and item filter calls pass through
 * to those managers.
 */
package com.velvono.abs.data;

import java.util.Vector;

/**
 * The app's data managers.
 */
public class AbsDataParse {
	public AbsItemMgr mItemMgr;
	public AbsPersonInfoMgr mPersonMgr;
	public AbsAbilityMgr mAbilityMgr;
	public AbsRuneMgr mRuneMgr;

	public Vector<AbsPersonInfo> getPersons() {
		// The double cast reuses the same list without copying it, on the assumption that every
		// entry is a person info.
		return (Vector<AbsPersonInfo>) (Vector) mPersonMgr.getAll();
	}

	public void setPersonFilter(String filter) {
		mPersonMgr.setFilter(filter);
	}

	public Vector getPersonsFiltered() {
		return mPersonMgr.getAllByFilter();
	}

	public void setItemFilter(String filter) {
		mItemMgr.setFilter(filter);
	}

	public Vector getItemsFiltered() {
		return mItemMgr.getAllByFilter();
	}
}
