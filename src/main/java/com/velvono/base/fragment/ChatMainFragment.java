/*
 * Tabbed community page. A factory builds an ordered list of named tabs, and the constructor
 * copies the names into mTitles by index. getFragment turns the tab at a position into a feed
 * fragment by comparing its name. Topic-feed tabs get their IDs from Configure and their button
 * text from a static map. That map and the make-friend fragment are static, so they are shared by
 * every instance, and a later factory call replaces the fragment for all of them.
 */
package com.velvono.base.fragment;

import android.support.v4.app.Fragment;

import com.velvono.base.fragment.info.TopicInfo;
import com.velvono.common.utils.Configure;
import com.umeng.comm.ui.fragments.AllFeedsFragment;
import com.umeng.comm.ui.fragments.RecommendFeedFragment;
import com.umeng.comm.ui.fragments.TopicFeedFragment;
import com.umeng.comm.ui.fragments.TopicFragment;

import java.util.HashMap;
import java.util.Vector;

public class ChatMainFragment extends BaseMainFragment {
    static private Fragment mPlayWithFragment;
    static public final String TAB_TOPIC_PLAYER = "秀秀";
    static public final String TAB_TOPIC_FEEDBACK = "反馈";
    static public final String TAB_FOLLOW = "关注";
    static public final String TAB_TOPIC = "话题";
    static public final String TAB_RECOMMEND = "推荐";
    static public final String TAB_TOPIC_MAKE_FRIEND = "开黑";

    /**
     * Static button text per tab name. setPlayerBtnDes changes the text for player tabs built
     * after the call, and names missing from the map get a default.
     */
    private static HashMap<String, String> hashBtnDes = new HashMap<String, String>();
    static {
        hashBtnDes.put(TAB_TOPIC_MAKE_FRIEND, "发布交友信息");
        hashBtnDes.put(TAB_TOPIC_PLAYER, "来秀颜值秀战绩");
        hashBtnDes.put(TAB_TOPIC_FEEDBACK, "反馈建议");
        hashBtnDes.put(TAB_RECOMMEND, "畅所欲言(广告退散)");
    }

    public static void setPlayerBtnDes(String des) {
        hashBtnDes.put(TAB_TOPIC_PLAYER, des);
    }

    /**
     * The given fragment is stored statically and later returned as the make-friend tab; the order
     * of adds sets the tab order.
     */
    public static ChatMainFragment newChatMainFragment(Fragment playWithFragment) {
        mPlayWithFragment = playWithFragment;
        Vector<TopicInfo> infos = new Vector<TopicInfo>();
        infos.add(new TopicInfo(TAB_TOPIC_MAKE_FRIEND));// 开黑
        infos.add(new TopicInfo(TAB_TOPIC_PLAYER));// 秀秀/Player

        infos.add(new TopicInfo(TAB_FOLLOW));//关注
        infos.add(new TopicInfo(TAB_TOPIC));// 话题
        infos.add(new TopicInfo(TAB_RECOMMEND));// 推荐
        infos.add(new TopicInfo(TAB_TOPIC_FEEDBACK));// 反馈

        return new ChatMainFragment(infos);
    }

    public static ChatMainFragment newChatMainFragmentSimple() {
        // This layout has no make-friend tab, so the cleared fragment is never read through this
        // instance.
        mPlayWithFragment = null;
        Vector<TopicInfo> infos = new Vector<TopicInfo>();
        infos.add(new TopicInfo(TAB_TOPIC_PLAYER));// 秀秀/Player
        infos.add(new TopicInfo(TAB_TOPIC));// 话题
        infos.add(new TopicInfo(TAB_TOPIC_FEEDBACK));// 反馈

        return new ChatMainFragment(infos);
    }

    Vector<TopicInfo> mTopicInfos;

    public ChatMainFragment(Vector<TopicInfo> infos) {
        mOffscreenPageLimit = 1;
        // Titles share indices with mTopicInfos, which getFragment reads by the same position.
        mTitles = new String[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            mTitles[i] = infos.get(i).mName;
        }
        mTopicInfos = infos;
    }

    public void refreshMakeFriendFragment() {
        // Nothing happens when the make-friend tab has not been created yet and the lookup returns
        // null.
        Fragment f = getFragmentFromMap(TAB_TOPIC_MAKE_FRIEND);
        if (f != null) {
            ((TopicFeedFragment) f).refresh();
        }
    }

    @Override
    protected Fragment getFragment(int pos) {
        TopicInfo info = mTopicInfos.get(pos);
        Fragment result = null;
        // Tabs are matched by display name. The final branch handles the player and feedback tabs,
        // plus any other name, which keeps its existing mID.
        if (info.mName.equals(TAB_RECOMMEND)) {
            result = new RecommendFeedFragment();
        } else if (info.mName.equals(TAB_FOLLOW)) {
            result = new AllFeedsFragment();
        } else if (info.mName.equals(TAB_TOPIC)) {
            result = TopicFragment.newTopicFragment();
        } else if (info.mName.equals(TAB_TOPIC_MAKE_FRIEND)) {
            result = mPlayWithFragment;
        } else {
            if (info.mName.equals(TAB_TOPIC_PLAYER)) {
                // The topic ID is read when the page is created and written into the shared
                // TopicInfo.
                info.mID = Configure.getPlayerXiuKey(getActivity());
            }
            if (info.mName.equals(TAB_TOPIC_FEEDBACK)) {
                info.mID = Configure.getFeedBackKey(getActivity());
            }
            result = getTopicFeedFragment(info);
        }
        return result;
    }

    private Fragment getTopicFeedFragment(TopicInfo info) {
        // For example, the feedback tab gets its entry from the map, while a name with no entry
        // gets the generic prompt.
        if (hashBtnDes.containsKey(info.mName)) {
            info.mBtnDes = hashBtnDes.get(info.mName);
        } else {
            info.mBtnDes = "说点啥吧";
        }
        return TopicFeedFragment.newTopicFeedFrmg(info.mID, info.mBtnDes, info.mOnClick);
    }
}
