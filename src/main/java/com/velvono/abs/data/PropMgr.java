package com.velvono.abs.data;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Merges properties by name and percent flag: values add up, unique ones keep the largest, and
 * capped ones stop at their maximum. The caps and unique keys are static, so they apply to every
 * PropMgr.
 */
public class PropMgr {
	private static Vector<Prop> mMaxValues = new Vector<Prop>();
	private static Vector<Prop> mUniqueValues = new Vector<Prop>();
	private static String mLimitMultiplyKeys = "";
	private Vector<Prop> mProps = new Vector<Prop>();

	public static void addMaxValue(Prop prop) {
		mMaxValues.add(prop);
	}

	public static void addUniqueValue(Prop prop) {
		mUniqueValues.add(prop);
	}

	public static void setLimitMultiplyKeys(String keys) {
		mLimitMultiplyKeys = keys;
	}

	public void add(Vector<Prop> props) {
		mProps.addAll(props);
	}

	public Vector<Prop> getMergedProps() {
		LinkedHashMap<String, Prop> merged = new LinkedHashMap<String, Prop>();
		for (Prop p : mProps) {
			Prop m = merged.get(p.getKey());
			if (m == null) {
				merged.put(p.getKey(), new Prop(p.mName, p.mValue, p.isPercent));
			} else {
				float value = find(mUniqueValues, p) != null ? Math.max(m.getValue(), p.getValue()) : m.getValue() + p.getValue();
				m.mValue = format(value);
			}
		}
		for (Prop m : merged.values()) {
			Prop max = find(mMaxValues, m);
			if (max != null && m.getValue() > max.getValue()) {
				m.mValue = max.mValue;
			}
		}
		return new Vector<Prop>(merged.values());
	}

	private static Prop find(Vector<Prop> props, Prop prop) {
		for (Prop p : props) {
			if (p.getKey().equals(prop.getKey())) return p;
		}
		return null;
	}

	private static String format(float value) {
		return value == (int) value ? "" + (int) value : "" + Math.round(value * 10) / 10f;
	}
}
