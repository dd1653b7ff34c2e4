package com.velvono.base.fragment.info;

import android.view.View;

/**
 * One community tab: its name, topic id, button label and button action.
 */
public class TopicInfo {
    public String mName;
    public String mID = "";
    public String mBtnDes = "";
    public View.OnClickListener mOnClick;

    public TopicInfo(String name) {
        mName = name;
    }
}
