package com.velvono.abs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvono.abs.data.AbsAbilityMgr;
import com.velvono.abs.data.AbsItemMgr;
import com.velvono.abs.data.AbsRuneMgr;
import com.velvono.base.fragment.ChatMainFragment;
import com.velvono.base.fragment.strategy.ShareRuneFragment;
import com.velvono.common.R;
import com.velvono.common.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Main screen base: right-side buttons choose the main, bottom buttons a key inside it. Each main
 * key maps to a container view (initMainMap) that showMains makes the only one visible.
 */
public class AbsMainActivity extends AbsActivity {
	protected HashMap<String, Integer> mMainKeyToMainID = new HashMap<String, Integer>();
	protected boolean needAd = true;
	protected int[] abilityCount;
	protected ChatMainFragment mChatMainFragment;
	private ShareRuneFragment mShareFragment;
	private String mMainKey = "";
	private String[] mRightKeys = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainMap();
	}

	protected void initMainMap() {
	}

	public void initView() {
	}

	/**
	 * A right-side button shows its main and clicks it with no bottom key.
	 */
	public void initRightBtn(String[] labels) {
		mRightKeys = labels;
		initButtons(R.id.layout_right, labels, true);
	}

	public void initBottomBtn(String[] labels) {
		initButtons(R.id.layout_bottom, labels, false);
	}

	private void initButtons(int barId, final String[] labels, final boolean isRight) {
		LinearLayout bar = (LinearLayout) findViewById(barId);
		bar.removeAllViews();
		for (int i = 0; i < labels.length; i++) {
			final int index = i;
			Button btn = new Button(this);
			btn.setText(labels[i]);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isRight) {
						showMains(labels[index]);
						onClickKey(0, "");
					} else {
						onClickKey(index, labels[index]);
					}
				}
			});
			bar.addView(btn);
		}
	}

	/**
	 * Makes mainKey the current main; a mapped key also becomes the only visible container.
	 */
	public void showMains(String mainKey) {
		mMainKey = mainKey;
		if (mMainKeyToMainID.containsKey(mainKey)) {
			for (Map.Entry<String, Integer> e : mMainKeyToMainID.entrySet()) {
				Utils.setGone(findViewById(e.getValue()), !e.getKey().equals(mainKey));
			}
		}
	}

	public boolean isMain(String mainKey) {
		return mMainKey.equals(mainKey);
	}

	/**
	 * True for a key from a right-side button, which carries no bottom key.
	 */
	public boolean isClickRight(String key) {
		return !Utils.exist(key) || Arrays.asList(mRightKeys).contains(key);
	}

	protected void onClickKey(int bottomIndex, String bottomKey) {
	}

	public void initChatMain(int containID, AbsPersonMgr mgr) {
	}

	/**
	 * Adds the share fragment into the container once.
	 */
	public void initShareStrategy(int containerId, AbsPersonMgr personMgr, AbsItemMgr itemMgr, AbsAbilityMgr abilityMgr,
			AbsRuneMgr runeMgr, Object ref) {
		if (mShareFragment == null) {
			mShareFragment = new ShareRuneFragment();
			mShareFragment.mPersonMgr = personMgr;
			addFragment(containerId, mShareFragment);
		}
	}
}
