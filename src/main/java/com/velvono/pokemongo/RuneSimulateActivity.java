/*
 * Hosts a RuneSimulateFragment for one person. The person is handed over through the static
 * mPerson, which view sets just before the screen starts; onCreate moves it into the fragment and
 * clears the static, and onSaveInstanceState stores the person's key so a recreated screen can
 * look it up again.
 */
package com.velvono.pokemongo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.base.ui.RuneSimulateFragment;
import com.velvono.pokemongo.data.DataParse;

public class RuneSimulateActivity extends AbsActivity {

	/**
	 * Holds the person only between a call to view and the next onCreate.
	 */
	private static AbsPersonInfo mPerson;

	public static void view(Context ctx, AbsPersonInfo person) {
		mPerson = person;
		viewActivity(ctx, RuneSimulateActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abs_fragment);
		mFragment = new RuneSimulateFragment();
		// A recreated screen finds the static already cleared and takes the person by its saved key.
		mFragment.mPerson = savedInstanceState == null ? mPerson
				: (AbsPersonInfo) DataParse.instance(mThis).mPersonMgr.getByKey(savedInstanceState.getString("key"));
		mPerson = null;
		addFragment(R.id.contain_fragment, mFragment);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mFragment.mPerson != null) {
			outState.putString("key", mFragment.mPerson.mKey);
		}
	}

	RuneSimulateFragment mFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the fragment unchanged.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
