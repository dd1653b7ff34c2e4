package com.velvono.common.ui;

import android.view.View;

/**
 * A publish form with selectable fields; each field view is tagged with its key.
 */
public class SearchFeature {
	View mForm;

	public interface onSelectClick {
		void onSelectClick(SearchFeature info);
	}
}
