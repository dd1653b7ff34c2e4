package com.velvono.abs.data;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Merges properties by name: values add up, unique ones keep the largest, and capped ones stop at
 * their maximum. The caps and unique keys are static, so they apply to every PropMgr.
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

	public Vector<Prop> getMergedPorps() {
		LinkedHashMap<String, Prop> merged = new LinkedHashMap<String, Prop>();
		for (Prop p : mProps) {
			Prop m = merged.get(p.mName);
			if (m == null) {
				merged.put(p.mName, new Prop(p.mName, p.mValue, p.isPercent));
			} else {
				float value = find(mUniqueValues, p.mName) != null ? Math.max(toFloat(m), toFloat(p)) : toFloat(m) + toFloat(p);
				m.mValue = format(value);
			}
		}
		for (Prop m : merged.values()) {
			Prop max = find(mMaxValues, m.mName);
			if (max != null && toFloat(m) > toFloat(max)) {
				m.mValue = max.mValue;
			}
		}
		return new Vector<Prop>(merged.values());
	}

	private static Prop find(Vector<Prop> props, String name) {
		for (Prop p : props) {
			if (p.mName.equals(name)) return p;
		}
		return null;
	}

	private static float toFloat(Prop p) {
		try {
			return Float.parseFloat(p.mValue.replace("%", "").replace("+", "").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String format(float value) {
		return value == (int) value ? "" + (int) value : "" + value;
	}
}
