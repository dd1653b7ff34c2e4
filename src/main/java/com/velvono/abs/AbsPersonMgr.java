package com.velvono.abs;

import java.util.Random;
import java.util.Vector;

/**
 * A list of records, loaded by initAll on first use, with lookups and filters.
 */
public class AbsPersonMgr {
	protected String mTopID;
	public Vector<AbsPerson> mAllItems = new Vector<AbsPerson>();
	protected String[] mFilterKeys;
	private String mFilter = "";
	private boolean isIniting;
	private boolean isLoaded;

	public AbsPersonMgr(String topID) {
		mTopID = topID;
	}

	/**
	 * Fills the list through addItem; runs once, on first access.
	 */
	public void initAll() {
	}

	protected synchronized void checkInit() {
		if (!isIniting) {
			isIniting = true;
			initAll();
			isLoaded = true;
		}
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void addItem(AbsPerson item) {
		mAllItems.add(item);
	}

	public Vector<AbsPerson> getAll() {
		checkInit();
		return mAllItems;
	}

	/**
	 * The records that match the filter (see AbsPerson.isMatch).
	 */
	public Vector getAll(String filter) {
		Vector<AbsPerson> result = new Vector<AbsPerson>();
		for (AbsPerson p : getAll()) {
			if (p.isMatch(filter)) {
				result.add(p);
			}
		}
		return result;
	}

	public AbsPerson getByKey(String key) {
		for (AbsPerson p : getAll()) {
			if (p.mKey.equals(key)) {
				return p;
			}
		}
		return null;
	}

	public AbsPerson getByName(String name) {
		for (AbsPerson p : getAll()) {
			if (p.mName.equals(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Empties the list; the next access loads it again.
	 */
	public synchronized void cleanAll() {
		mAllItems.clear();
		isIniting = false;
		isLoaded = false;
	}

	public void setFilterKeys(String[] keys) {
		mFilterKeys = keys;
	}

	public void setFilter(String filter) {
		mFilter = filter.replace("\n", "");
	}

	public Vector<AbsPerson> getAllByFilter() {
		return getAll(mFilter);
	}

	/**
	 * A random entry, or null for an empty vector.
	 */
	public static Object getRandom(Vector v) {
		return v.isEmpty() ? null : v.get(new Random().nextInt(v.size()));
	}
}
