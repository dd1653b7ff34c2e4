package com.velvono.base.ui;

import android.support.v4.app.Fragment;

import com.velvono.abs.data.AbsPersonInfo;

/**
 * Rune simulator: picks runes by colour group and shows their merged properties and price value.
 */
public class RuneSimulateFragment extends Fragment {
    public AbsPersonInfo mPerson;
}
