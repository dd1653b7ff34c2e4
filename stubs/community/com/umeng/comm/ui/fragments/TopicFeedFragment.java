// A plain stand-in for the Umeng community SDK fragment, which cannot be had.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopicFeedFragment extends Fragment {
	private String mTopicId, mBtnDes;
	private View.OnClickListener mOnClick;

	public static TopicFeedFragment newTopicFeedFrmg(String topicId, String btnDes, View.OnClickListener onClick) {
		TopicFeedFragment fragment = new TopicFeedFragment();
		fragment.mTopicId = topicId;
		fragment.mBtnDes = btnDes;
		fragment.mOnClick = onClick;
		return fragment;
	}

	/**
	 * The stand-in holds no feed, so there is nothing to reload.
	 */
	public void refresh() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(getActivity());
		text.setText(mTopicId);
		Button btn = new Button(getActivity());
		btn.setText(mBtnDes);
		btn.setOnClickListener(mOnClick);
		view.addView(text);
		view.addView(btn);
		return view;
	}
}
