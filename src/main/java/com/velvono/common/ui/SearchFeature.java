package com.velvono.common.ui;

/**
 * One selectable field of a publish form.
 */
public class SearchFeature {

	public interface onSelectClick {
		void onSelectClick(SearchFeature info);
	}
}
