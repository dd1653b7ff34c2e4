/*
 * Sorts records with one shared comparator; the context argument is not used in choosing the
 * order.
 */
package com.velvono.abs;

import android.content.Context;

import java.util.Comparator;

/**
 * Higher mCompareFloat first, then by key.
 */
public class AbsPersonComparator implements Comparator<AbsPerson> {
	private static final AbsPersonComparator INSTANCE = new AbsPersonComparator();

	public static Comparator<AbsPerson> getInstance(Context ctx) {
		return INSTANCE;
	}

	@Override
	public int compare(AbsPerson lhs, AbsPerson rhs) {
		// The arguments are swapped so larger values come first: 3.5 sorts before 1.0. Equal
		// values fall back to ascending key.
		int c = Float.compare(rhs.mCompareFloat, lhs.mCompareFloat);
		return c != 0 ? c : lhs.mKey.compareTo(rhs.mKey);
	}
}
