package com.velvono.common.ui;

/**
 * Form for publishing a "find friends" entry; each field is a PublishInfo.
 */
public class PublishFriendView {

	public static class PublishInfo {
		public String mKey, mLabel, mValue, mHint;

		public PublishInfo(String key, String label, String value) {
			mKey = key;
			mLabel = label;
			mValue = value;
		}

		public PublishInfo(String key, String hint) {
			mKey = key;
			mHint = hint;
		}
	}
}
