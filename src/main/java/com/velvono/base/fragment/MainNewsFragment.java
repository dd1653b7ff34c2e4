/*
 * Configures the main news screen: the constructor hands the base fragment a one-entry filter list
 * and a title array, getFragment swaps the tab at index 2 for a news list with its own quick
 * links, and getAllNewsMgr picks the source for a tab name. Two nested managers build single-page
 * lists instead of paged feeds: one from an online JSON parameter with a built-in default, one by
 * regex-scraping a page of daily questions. Their items copy a text to the clipboard on tap rather
 * than opening a detail page, and both return an empty HTML body.
 */
package com.velvono.base.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velvono.abs.news.NewsFavourMgr;
import com.velvono.abs.news.NewsMgr;
import com.velvono.abs.news.NewsToutiao;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainNewsFragment extends BaseMainNewsFragment {

    /**
     * Static because it is evaluated as an argument to super(...), before the instance exists,
     * where instance methods cannot be called; each call builds a new Vector holding a single
     * one-element array.
     */
    static Vector<String[]> getFilters() {
        Vector<String[]> filters = new Vector<>();
        filters.add(new String[]{"头条"});
        return filters;
    }

    public MainNewsFragment() {
        super(getFilters(), new String[]{"新闻"});
    }

    @Override
    protected Fragment getFragment(int i) {
        // Tab 2 is replaced by this fragment with custom quick links. The fragment is also kept in
        // mFavFragment.
        if (i == 2) {
            // The anonymous subclass gets two category names from splitting on the comma; a new
            // instance is built and stored on every call for index 2.
            mFavFragment = new NewsFragment("体验公告,体验资讯".split(",")) {

                {
                    // The instance initializer runs before any click and yields five keys split on
                    // ';'; the handlers below match keys by substring, so the <small> markup
                    // around four of them does not affect matching.
                    mQuickLinkKeys = "我的收藏;<small>微信报名攻略</small>;<small>手Q报名地址</small>;<small>客户端下载</small>;<small>体验服交流区</small>".split(";");
                }

                @Override
                protected void onClickQuickLink(String key) {
                    // The base handler runs first; the checks below are separate ifs, not
                    // else-ifs, so a key containing several of the substrings would trigger every
                    // matching branch.
                    super.onClickQuickLink(key);
                    // The hint comes from an online parameter with the quoted text as fallback; it
                    // is read on every click, even when no branch uses it.
                    String hint = UMengUtil.loadUmConfigure(mThis, "download_hint", "温馨提醒:\n若无体验服资格\n下载客户端也无法登录\n请先查看报名攻略");
                    if (key.contains("体验服交流"))
                        UMengSnsUtil.init(mThis).viewTopicDetailActivity("56cbad4cee785049e0d6ef13", "体验服交流区");
                    if (key.contains("客户端")) {
                        Utils.ToastShow(mThis, hint);
                        final String url = "http://pvp.qq.com/cp/a20151013exp/index.htm";
                        // The page download runs on a worker task because it is network I/O; only
                        // the result handling is posted back with runOnUiThread, where the browser
                        // is opened and the clipboard is written.
                        MultiTaskMng.execute(new MultiTaskMng.IdentityTask(url) {
                            @Override
                            public void run() {
                                final String html = NewsParser.downloadHtml(url, true);
                                mThis.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String linkStart = "<a class=\"btn1 pa\" href=\"", linkEnd = "\" target=\"";
                                        // Takes the text between the button's href marker and the
                                        // following target attribute, so the download link comes
                                        // from the live page; this inner url shadows the page
                                        // address captured above.
                                        String url = Utils.getSubString(html, linkStart, linkEnd, false);
                                        WebViewActivity.ViewInWebBrowser(mThis, url);
                                        Utils.copyToClipboard(mThis, url, "客户端连接已经复制到剪贴板");
                                    }
                                });
                            }
                        });
                    }
                    if (key.contains("微信")) {
                        UMengSnsUtil.instance().viewFeedDetail("56cc1be27019c952a875fab2");
                    }
                    if (key.contains("手Q"))
                        WebViewActivity.ViewInWebBrowser(mThis, "http://pvp.qq.com/cp/a20151013exp/index.htm");
                }
            };
            return mFavFragment;
        }
        return super.getFragment(i);
    }

    @Override
    protected NewsMgr getAllNewsMgr(String name) {
        NewsMgr nmgr;
        // Exact match only; any other name, including plain titles, goes to the search-key branch.
        if (name.equals("收藏")) {
            nmgr = new NewsFavourMgr(getActivity());
        }
        else {
            // key "搜索:关键字"
            if (name.contains("搜索:"))
                name = name.replace("搜索:", "");
            // replace removes every occurrence, so "搜索:abc" becomes "abc" before the configured
            // search key is looked up for it.
            nmgr = new NewsToutiao(Configure.getGameSearchKey(getActivity(), name));
        }
        return nmgr;
    }

    /**
     * 一些跳转到网页地址, 拷贝到剪贴板.<br>
     * 列表来自友盟在线参数 link_list_libao [loadUmConfigure]
     */
    class NewsUMMgr extends NewsMgr {

        @Override
        public Vector<NewsInfo> load(int page) {
            JSONArray jarray;
            // The online parameter overrides the default array below; the default has three
            // entries, each with icon, time, url and name fields.
            String json = UMengUtil.loadUmConfigure(getActivity(), "link_list_libao", "" +
                    "[{ " +
                    "\"icon\": \"http://img3.18183.duoku.com/assets/games/1445842259_324.jpg\", " +
                    "\"time\": \"关注《王者荣耀》官方微信号后,可以每日答题,签到领奖品!<br>点击复制后,到微信搜索官方微信号即可\", " +
                    "\"url\": \"王者荣耀\", " +
                    "\"name\": \"王者荣耀官方微信号\" " +
                    "}, " +
                    "{ " +
                    "\"icon\": \"http://pack.gao7.com/content/images/pack/libaodaquan.jpg\", " +
                    "\"time\": \"1点击复制《手游礼包大全》微信号,到微信搜索并关注《手游礼包大全》<br>" +
                    "2回复《王者荣耀》后,即可领取礼包<br>" +
                    "3礼包数量有限\", " +
                    "\"url\": \"libaofabu\", " +
                    "\"name\": \"关注《手游礼包大全》,即可领取CDKEY,可兑换礼品\" " +
                    "}, " +
                    "{ " +
                    "\"icon\": \"http://game.gtimg.cn/images/yxzj/img2015/herovideo/niumo_video.png\", " +
                    "\"time\": \"* 点击复制网址用浏览器打开<br>* 或是直接到王者荣耀官方微信号点击礼包兑换也可\", " +
                    "\"url\": \"http://pvp.qq.com/act/agile/28443/index.html\", " +
                    "\"name\": \"礼包兑换地址\" " +
                    "}" +
                    "]");
            // Only page 1 parses the JSON; later pages get an empty array, so requests for further
            // pages add nothing.
            if (page == 1) {
                jarray = JsonUtils.array(json);
            }
            else
                jarray = new JSONArray();
            Vector<NewsInfo> vec = new Vector<>();
            // A null or empty array skips the loop and returns an empty vector.
            if (jarray != null && jarray.length() != 0) {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj = jarray.optJSONObject(i);
                    // Overriding viewDetail makes a tap copy mHtmlDetailUrl to the clipboard with
                    // a confirmation text instead of opening a page.
                    NewsInfo info = new NewsInfo(jobj) {
                        @Override
                        public void viewDetail(Context act) {
                            Utils.copyToClipboard(act, mHtmlDetailUrl, mHtmlDetailUrl + " 已经复制到剪贴板");
                        }
                    };
                    vec.add(info);
                }
            }
            return vec;
        }

        @Override
        public String getHtmlFormated(NewsInfo item) {
            // These items have no HTML detail, so an empty body is returned and formatNewsInfo
            // below leaves entries unchanged.
            return "";
        }

        @Override
        public void formatNewsInfo(NewsInfo info) {
        }
    }

    /**
     * 每日一题 问答数据
     */
    public static class NewsQuestionMgr extends NewsMgr {

        public JSONArray getQuestionPerDay() {
            JSONArray ja = new JSONArray();
            String html_url = "http://www.gao7.com/wzlm/detail-590882.shtm",
                    html_regex = "<tr>[^@]+@([^<]+)<[^@]+@([^<]+)<[^@]+@([^<]+)<";
            NewsParser nparser;
            RegexParser rparser = new RegexParser();
            try {
                String[] keys = {"time", "name", "url"};
                nparser = new NewsParser("", html_regex, keys, html_url);
                // Both markers are replaced by '@' before matching, which is what supplies the '@'
                // anchors the regex looks for.
                String[] targets = {");\">", "target=\"_blank\" title=\"\">"};
                String[] replacements = {"@", "@"};
                nparser.setContentReplacement(targets, replacements);
                ja = nparser.parse(0);
            } catch (Exception e) {
            }
            return ja;
        }

        @Override
        public Vector<NewsInfo> load(int page) {
            // The questions fill page 1 only, so paging does not repeat them.
            JSONArray jarray = page == 1 ? getQuestionPerDay() : null;
            Vector<NewsInfo> vec = new Vector<>();
            if (jarray != null && jarray.length() != 0) {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj = jarray.optJSONObject(i);
                    NewsInfo info = new NewsInfo(jobj) {
                        @Override
                        public void viewDetail(Context act) {
                            Utils.copyToClipboard(act, mHtmlDetailUrl, mHtmlDetailUrl + " 已经复制到剪贴板");
                        }
                    };
                    vec.add(info);
                }
                // A second pass rewrites each item for display: for name "Q" and answer "A", mName
                // becomes "Q<br>答案:A"; the icon is cleared, the type set to question and the time
                // gets a label prefix.
                for (NewsInfo info : vec) {
                    // name/answer/type/
                    info.mName = info.mName + "<br>答案:" + info.mHtmlDetailUrl;
                    info.mIcon = null;
                    info.setType("question");
                    info.mTime = "微信[每日一题]日期:" + info.mTime;
                }
            }
            return vec;
        }

        @Override
        public String getHtmlFormated(NewsInfo item) {
            return "";
        }

        @Override
        public void formatNewsInfo(NewsInfo info) {
        }
    }

}
