/*
 * Main screen of the app: it maps section names to container views, wires the top buttons, and
 * builds each section's fragment only when that section is first chosen. onCreate gets the shared
 * DataParse before anything else. It then picks the 图鉴 section and calls onClickKey(0, "") so the
 * data fragment exists from the start. onClickKey tests each section name in turn through isMain
 * and adds or refreshes only that section's fragment. The nested fragments load their lists by
 * setting a filter on a manager held by mParse and then reading the filtered result, so all tabs
 * share that one filter state.
 */
package com.velvono.pokemongo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.abs.AbsMainActivity;
import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.abs.news.NewsComicMgr;
import com.velvono.abs.news.NewsMgr;
import com.velvono.abs.news.NewsWeiXinStrategyMgr;
import com.velvono.base.activity.EquimentSimulateActivity;
import com.velvono.base.activity.NewsListActivity;
import com.velvono.base.fragment.BaseMainFragment;
import com.velvono.base.fragment.BaseNewsFragment;
import com.velvono.base.fragment.BaseVideoFragment;
import com.velvono.base.fragment.ChatMainFragment;
import com.velvono.base.fragment.FilterFragment;
import com.velvono.base.fragment.MainNewsFragment;
import com.velvono.base.fragment.ShowAfterSelectFragment;
import com.velvono.base.fragment.strategy.ShareRuneFragment;
import com.velvono.base.ui.MultiNewsListView;
import com.velvono.base.ui.StrategyListView;
import com.velvono.common.mmadview.CP_Banner_GDT;
import com.velvono.common.ui.PublishFriendView;
import com.velvono.common.ui.SearchFeature;
import com.velvono.common.ui.UMFriendView;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.AlertDialogs;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.Configure;
import com.velvono.common.utils.RunnableBundle;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.common.wallpapers.UMCommentListActivity;
import com.velvono.common.wallpapers.WebViewActivity;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Item;
import com.velvono.pokemongo.data.Person;
import com.velvono.pokemongo.data.ZDLMgr;
import com.velvono.video.ui.VideoGridView;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Holds one lazily created fragment or view per section, and the fixed key arrays used as bottom
 * buttons and filters. Also implements View.OnClickListener for the client and rune buttons.
 */
public class PersonSelectActivity extends AbsMainActivity implements View.OnClickListener {

    /**
     * Each of these stays null until its section is first opened, and that null check is how
     * onClickKey avoids adding a second copy to the same container.
     */
    private VideoFragment mBaseVideoFragment;
    private ComicFragment mComicFragment;
    private MainNewsFragment mMainNewsFragment;
    private MainDataFragment mMainDataFragment;
    /**
     * The item, hero and rune fragments are assigned inside MainDataFragment.getFragment. Code
     * elsewhere in this class uses them, so they can be null before that tab is built.
     */
    ItemFragment mItemFragment;
    ItemNewFragment mItemNewFragment;
    HeroFragment mHeroFragment;
    RuneFragment mRuneFragment;
    private StrategyListView mHeroQuestion;
    JSONObject mConfigure;
    private VideoGridView mHeroVideoes;

    /**
     * Used as the bottom button set when the 杂谈 branch of onClickKey switches back to 数据.
     */
    public String[] mHeroKeys = new String[]{"全部", "周免", "搜索", "坦克", "战士", "刺客", "法师", "射手", "辅助", "收割", "先手", "吸血", "团队增益", "团控", "回复", "突进"};
    public String[] mItemKeys = new String[]{"高级", "中级", "初级", "全部", "搜索", "装备模拟"};
    public String[] mItemFilters = new String[]{"攻击力", "暴击率", "生命偷取", "攻击速度", "护甲穿透", "法术强度", "冷却缩减", "法力回复", "法力值", "法术穿透", "生命值", "护甲值", "法术抗性", "生命回复", "韧性", "移动速度", "额外金钱", "成长类", "控制类", "光环类", "消耗品"};
    /**
     * Each label has a newline so its two characters stack vertically on the button. initVideoes
     * removes the newline before it uses the label as a search term.
     */
    public String[] mVideoFilters = new String[]{"解\n说", "五\n杀", "教\n学", "逆\n天"};
    private DataParse mParse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must run before initView and onClickKey, because the fragments' loadData and the 原创
        // branch read managers straight from mParse.
        mParse = DataParse.instance(mThis);
        initView();

        /* 初始化按钮 */
        findViewById(R.id.btn_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsActivity.viewActivity(mThis, AboutActivity.class);
            }
        });
        // The order matters: the right-hand buttons are set first, then the 图鉴 section is shown,
        // and onClickKey then builds MainDataFragment, which only onClickKey creates.
        initRightBtn(new String[]{"视频", "新闻", "图鉴", "训练师"});
        showMains("图鉴");
        onClickKey(0, "");
        needAd = false;

        findViewById(R.id.btn_client).setOnClickListener(this);
        findViewById(R.id.btn_rune).setOnClickListener(this);
        findViewById(R.id.btn_question).setOnClickListener(this);
        CP_Banner_GDT.setAutoCloseBanner();
    }

    @Override
    protected void initMainMap() {
        abilityCount = new int[]{6};
        // Keys are compared as exact strings with the names passed to showMains and isMain, so
        // renaming one side alone breaks the lookup.
        mMainKeyToMainID.put("图鉴", R.id.main_heroes);
        mMainKeyToMainID.put("物品", R.id.main_items);
        mMainKeyToMainID.put("战绩", R.id.main_fight);
        mMainKeyToMainID.put("新闻", R.id.main_news);
        mMainKeyToMainID.put("漫画", R.id.main_comic);
        mMainKeyToMainID.put("视频", R.id.main_video);
        mMainKeyToMainID.put("符文", R.id.main_runes);
        mMainKeyToMainID.put("原创", R.id.main_strategy);
        mMainKeyToMainID.put("训练师", R.id.main_community);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume(); /* 视图显示到前台的时候 */
        if(isMain("数据") && !mParse.mPersonMgr.isLoaded()){
            mHeroFragment.showDatas();
        }
    }

    @Override
    protected void onClickKey(int bottomIndex, String bottomKey) {
        // These are separate ifs, not an else-if chain, so every section name is tested on each
        // call. Each branch either creates its fragment once or refreshes the one it has.
        if (isMain("图鉴") && mMainDataFragment == null) {
            mMainDataFragment = new MainDataFragment();
            addFragment(R.id.main_heroes, mMainDataFragment);
        }
        if (isMain("新闻")) {
            // The first time, the page index is written into mCurrentItem because the fragment is
            // not attached yet. Later, a bottomIndex above 0 switches pages, and index 0 leaves
            // the current page as it is.
            if(mMainNewsFragment == null){
                mMainNewsFragment = new MainNewsFragment();
                addFragment(R.id.main_news, mMainNewsFragment);
                mMainNewsFragment.mCurrentItem = bottomIndex;
            } else if (bottomIndex > 0){
                mMainNewsFragment.setCurrentItem(bottomIndex);
            }
        }
        if (isMain("漫画") && mComicFragment == null ) {
            mComicFragment = new ComicFragment();
            addFragment(R.id.main_comic, mComicFragment);
        }
        if (isMain("视频") ) {
            // A new fragment gets the key through setSelectedFilter before it is added. An
            // existing one reloads with showDatas(bottomKey) instead.
            if (mBaseVideoFragment == null) {
                mBaseVideoFragment = new VideoFragment();
                mBaseVideoFragment.setSelectedFilter(bottomKey);
                addFragment(R.id.main_video, mBaseVideoFragment);
            } else {
                mBaseVideoFragment.showDatas(bottomKey);
            }
        }
        // 杂谈 has no container of its own. It switches the screen to 数据, restores the hero bottom
        // keys and opens the comment list activity under the "um_talk" key.
        if (isMain("杂谈") ) {
            showMains("数据");
            initBottomBtn(mHeroKeys);
            UMCommentListActivity.viewActivity(mThis, "um_talk", "谈天说地", 0);
        }
        if (isMain("原创")) {
            // Runs on every visit to 原创 and passes the person, item, ability and rune managers.
            initShareStrategy(R.id.main_strategy, mParse.mPersonMgr, mParse.mItemMgr, mParse.mAbilityMgr, mParse.mRuneMgr, null);
            // ShareRuneFragment.mRunnable is static, so each visit replaces it. The runnable reads
            // "key" from the bundle, looks that person up in mPersonMgr and opens the rune
            // simulator for it.
            ShareRuneFragment.mRunnable = new RunnableBundle() {
                @Override
                public void run(Bundle bundle) {
                    String key = bundle.getString("key");
                    AbsPersonInfo info = (AbsPersonInfo) mParse.mPersonMgr.getByKey(key);
                    RuneSimulateActivity.view(mThis, info);
                }
            };
        }

        if (isMain("训练师")) {
            initChatMain(R.id.main_community, mParse.mPersonMgr);
        }
    }

    @Override
    public void initChatMain(int containID, AbsPersonMgr mgr) {
        // mChatMainFragment comes from the base class. It is added only once, and later calls do
        // nothing.
        if (mChatMainFragment == null) {
            mChatMainFragment = ChatMainFragment.newChatMainFragmentSimple();
            ChatMainFragment.setPlayerBtnDes("秀秀宝可梦");
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but the transaction can then be lost when the state is restored.
            getSupportFragmentManager().beginTransaction().add(containID, mChatMainFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_rune and btn_client have branches here.
        int id = v.getId();
        if (id == R.id.btn_rune) {
            RuneSimulateActivity.viewActivity(mThis, RuneSimulateActivity.class);
        } else if (id == R.id.btn_client) {
            // The address comes from the remote configuration key client_url, and the literal is
            // the default used when no value is returned.
            String url = UMengUtil.loadUmConfigure(mThis, "client_url", "http://pvp.qq.com/cp/a20151012wzlm/index.htm");
            WebViewActivity.ViewInWebBrowser(mThis, url);
        }
    }

    /**
     * The list view is looked up and set up only on the first call. Each call resets the bottom
     * buttons and reloads. When Utils.exist rejects bottomKey, the 解题 tab is used.
     */
    private void initQuestion(String bottomKey) {
        if(mHeroQuestion == null){
            mHeroQuestion = (StrategyListView) findViewById(R.id.list_question);
            mHeroQuestion.initNewsView(R.id.view_loading, mThis, null);
        }
        initBottomBtn(new String[]{"解题", "攻略", "新闻", "问答",  "微信礼包"});
        String s = Utils.exist(bottomKey) ? bottomKey : "解题";
        mHeroQuestion.reload(s);
    }

    private void initVideoes(String bottomKey){
        if(mHeroVideoes == null){
            // The grid is found only once, but initView runs on every call, so each call builds a
            // fresh search.
            mHeroVideoes = (VideoGridView) findViewById(R.id.list_select_video);
        }
        initBottomBtn(mVideoFilters);
        // A click from the right-hand buttons defaults to the first filter. For example, "五\n杀"
        // becomes the query with the fixed prefix followed by 五杀.
        String s = isClickRight(bottomKey) ? mVideoFilters[0] : bottomKey;
        mHeroVideoes.initView(R.id.view_loading, mThis, "get_search_video", "王者荣耀 " + s.replace("\n", ""), null, "");
        mHeroVideoes.showSearch(R.id.contain_video, false);
        mHeroVideoes.setNOAD();
        mHeroVideoes.reload();
    }

    /**
     * Builds a three-field friend post: a server chosen from a list, a numeric account ID and a
     * greeting. When the post succeeds, the chat fragment's make-friend list is refreshed.
     */
    public void publish() {
        Vector<PublishFriendView.PublishInfo> infos = new Vector<>();
        infos.add(new PublishFriendView.PublishInfo("server", "服务器", "选择"));
        infos.add(new PublishFriendView.PublishInfo("name", "请输入纯数字账户ID"));
        infos.add(new PublishFriendView.PublishInfo("word", "加好友送体力!"));
        SearchFeature.onSelectClick os = new SearchFeature.onSelectClick() {
            @Override
            public void onSelectClick(SearchFeature info) {
                Vector<ZDLMgr.UserInfo> users = ZDLMgr.instance().getHistoryUsers(mThis);
                String[] userArray = new String[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    userArray[i] = users.get(i).name;
                }
                // The servers value is one semicolon-separated string. Splitting it gives one
                // choice per server name, for example "A;B;C" gives three entries.
                String servers = getConfigure().optString("servers");
                UMFriendView.showPublishSelect(mThis, info, "server", servers.split(";"), "游戏大区");
            }
        };
        UMFriendView.publish(mThis, infos, "", os, new RunnableBundle() {
            @Override
            public void run(Bundle b) {
                mChatMainFragment.refreshMakeFriendFragment();
            }
        });
    }

    /**
     * Built on the first call and kept in mConfigure. Later calls return the same object.
     */
    JSONObject getConfigure() {
        if (mConfigure == null) {
            // The built-in JSON is only a default. A remote value stored under base_configure
            // replaces it whole and must be a JSON object with a "servers" string.
            String serversDefault = "{\"servers\":\"微信1区幽冥之森;微信2区幽暗之地;微信3区混乱战场;QQ1区精灵之森;QQ2区月光林地;QQ3区祈祷之木;QQ4区原力水晶;QQ5区守御阵线;QQ6区黑石峡谷;QQ7区氏族的水晶;QQ8区武道竞技场;QQ9区遥远沙漠\"}";
            serversDefault = UMengUtil.loadUmConfigure(mThis, "base_configure", serversDefault);
            // If parsing fails, the exception is swallowed and mConfigure stays null. The method
            // then returns null, and the next call tries again.
            try {
                mConfigure = new JSONObject(serversDefault);
            } catch (Exception e) {
            }
        }
        return mConfigure;
    }

    /**
     * Hero list tab. Its quick links open rankings, skins, free heroes, comics, rating prompts or
     * role filters. loadData filters persons through mParse.
     */
    private class HeroFragment extends FilterFragment {
        public void initUMConfigure() {
            mQuickLinkKeys = new String[]{"hot好评"};
        }

        public void refreshQuickLink() {
            initUMConfigure();
            initQuickLink();
        }

        /**
         * Values are expected in the form "section;bottomKey". For example, "视频;五杀" calls
         * showMains("视频") and then onClickKey(0, "五杀"). A value without a semicolon has no
         * quick[1].
         */
        JSONObject mQuickConfigure = new JSONObject();

        public void umQuickLink(String key) {
            String s = mQuickConfigure.optString(key);
            if (Utils.exist(s)) {
                String[] quick = s.split(";");
                PersonSelectActivity.this.showMains(quick[0]);
                PersonSelectActivity.this.onClickKey(0, quick[1]);
            }
        }

        public HeroFragment() {
            // Set in the constructor, before the fragment has views, so the base class can read
            // them when it builds its filter bar.
            mGroupFilterKeys = new String[]{"增强", "削弱", "收藏", "全部"};
            mLoadFilterKeys = new String[]{"全部"};
            initUMConfigure();
            mEnableDayMode = true;
        }

        @Override
        protected String getTitle(String titleKey, String filterkey) {
            return StyleUtil.getColorChengFont(titleKey + " " + filterkey, false);
        }

        @Override
        protected Vector<AbsPerson> loadData(String filter) {
            // The filter is stored inside the shared mParse, so it must be set before
            // getPersonsFiltered is read.
            mParse.setPersonFilter(filter);
            return mParse.getPersonsFiltered();
        }

        @Override
        protected void onClickQuickLink(String quickLinkName) {
            super.onClickQuickLink(quickLinkName);
            // Names are matched by substring, so order decides which branch wins. 体验服 is tested
            // first. 排行 is a separate if that can run together with one of the else-if branches
            // below it. The final else handles 定位 and then falls through to the configured quick
            // links.
            if (quickLinkName.contains("体验服")) {
                PersonSelectActivity.this.showMains("攻略");
                PersonSelectActivity.this.onClickKey(2, "攻略");
            } else {
                if (quickLinkName.contains("排行")) {
                    PersonRankActivity.view(mThis, "英雄每日胜率排行", "英雄胜率排行");
                }
                if (quickLinkName.contains("皮肤")) {
                    showLoading(true);
                    // The skin list is loaded on a background thread. Hiding the loading view and
                    // opening the list activity are posted back to the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            final Vector persons = mParse.getNewsSkins();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading(false);
                                    PersonFilteredActivity.view(mThis, persons, "最新皮肤", "最新皮肤");
                                }
                            });
                        }
                    }.start();
                } else if (quickLinkName.contains("周免")) {
                    showLoading(true);
                    new Thread() {
                        @Override
                        public void run() {
                            // initFreeHero fills the person manager on the worker thread. The
                            // UI-thread runnable runs afterwards and reads getAll("周免") from that
                            // filled manager.
                            mParse.initFreeHero();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading(false);
                                    PersonFilteredActivity.view(mThis, mParse.mPersonMgr.getAll("周免"), "每周免费英雄", "每周免费英雄");
                                }
                            });
                        }
                    }.start();

                } else if (quickLinkName.contains("娱乐漫画")) {
                    PersonSelectActivity.this.showMains("攻略");
                    PersonSelectActivity.this.onClickKey(1, "攻略");
                } else if (quickLinkName.contains("微信解题")) {
                    NewsListActivity.view(mThis, new MainNewsFragment.NewsQuestionMgr());
                } else if (quickLinkName.contains("好评")) {
                    GridSelectActivity.showSelect(mThis, new GridSelectActivity.onDoneListener() {
                        @Override
                        public void onDone(String value, int index) {
                            // The index follows the label array: 0 opens the market page, 1 does
                            // nothing, 2 opens the feedback topic and 3 opens settings.
                            if (index == 0) Utils.starInMarket(mThis);
                            if (index == 2) UMengSnsUtil.init(mThis).viewTopicDetailActivity(Configure.getFeedBackKey(mThis), "反馈");
                            if (index == 3) AboutActivity.viewActivity(mThis, AboutActivity.class);
                        }
                    }, new String[]{"到市场评五星", "稍后有空再来", "反馈", "设置"}, "您的好评是我们优化的动力");
                } else {
                    if (quickLinkName.contains("定位")) {
                        GridSelectActivity.showSelect(mThis, new GridSelectActivity.onDoneListener() {
                            @Override
                            public void onDone(String value, int index) {
                                // A negative index means the picker was closed without a choice.
                                // Otherwise the chosen role name becomes the filter for showDatas.
                                if (index >= 0) showDatas(value);
                            }
                        }, new String[]{"全部", "战士", "法师", "坦克", "刺客", "射手", "辅助", "收割", "先手", "吸血", "团控", "回复", "突进", "团队增益"});
                    }
                    umQuickLink(quickLinkName);
                }
            }
        }

    }

    /**
     * Item tab backed by mParse.mItemMgr. Its only quick link opens the equipment simulator.
     */
    private class ItemFragment extends ShowAfterSelectFragment {
        private ItemFragment() {
            mGroupFilterKeys = new String[]{"新增", "增强", "削弱", "攻击", "法术", "防御", "移动", "打野"};
            mLoadFilterKeys = new String[]{"全部", "高级", "中级", "初级"};
            mQuickLinkKeys = new String[]{"装备模拟"};
        }

        @Override
        protected void onClickQuickLink(String quickLinkName) {
            super.onClickQuickLink(quickLinkName);
            if (quickLinkName.contains("模拟")) {
                // itemTitle and itemCount are inherited from ShowAfterSelectFragment and passed on
                // to the simulator along with the item manager.
                EquimentSimulateActivity.view(mThis, mParse.mItemMgr, itemTitle, itemCount);
            }
        }

        @Override
        protected String getTitle(String titleKey, String filterKey) {
            return StyleUtil.getColorChengFont(titleKey + " " + filterKey, false);
        }

        @Override
        protected Vector<AbsPerson> loadData(String filter) {
            mParse.setItemFilter(filter);
            return mParse.getItemsFiltered();
        }

    }
    /**
     * Same as ItemFragment, but it reads mItemNewMgr and has its own group keys and titles.
     */
    private class ItemNewFragment extends ShowAfterSelectFragment {
        private ItemNewFragment() {
            mGroupFilterKeys = new String[]{"改动", "攻击", "法术", "防御", "移动", "打野"};
            mLoadFilterKeys = new String[]{"全部", "高级", "中级", "初级"};
            mQuickLinkKeys = new String[]{"装备模拟"};
        }

        @Override
        protected void onClickQuickLink(String quickLinkName) {
            super.onClickQuickLink(quickLinkName);
            if (quickLinkName.contains("模拟")) {
                EquimentSimulateActivity.view(mThis, mParse.mItemNewMgr, itemTitle, itemCount);
            }
        }

        @Override
        protected String getTitle(String titleKey, String filterKey) {
            // For example, "改动" with "全部" gives "体验服改动装备 全部", while "攻击" with "全部" gives "攻击类装备
            // 全部".
            if(titleKey.equals("改动")){
                return StyleUtil.getColorChengFont("体验服改动装备" + " " + filterKey, false);
            } else {
                return StyleUtil.getColorChengFont(titleKey + "类装备" + " " + filterKey, false);
            }
        }

        @Override
        protected Vector<AbsPerson> loadData(String filter) {
            // Fetches the manager through DataParse.instance(mThis) instead of mParse. The filter
            // must be set before getAllByFilter is read.
            DataParse.instance(mThis).mItemNewMgr.setFilter(filter);
            return DataParse.instance(mThis).mItemNewMgr.getAllByFilter();
        }
    }

    private class RuneFragment extends ShowAfterSelectFragment{
        private RuneFragment() {
            mGroupFilterKeys = new String[]{"红色", "蓝色", "绿色"};
            mLoadFilterKeys = new String[]{"五级", "四级", "三级", "二级", "一级"};
            mQuickLinkKeys = new String[]{"符文模拟", "属性筛选"};
            // Three grid columns. The icon order must match mGroupFilterKeys: red, blue, green.
            mGridColumCount = 3;
            mGroupIconIds = new int[]{ R.drawable.icon_rune_red,  R.drawable.icon_rune_blue,  R.drawable.icon_rune_green };
            mGridItemLayoutID = R.layout.rune_item;
        }
        @Override
        protected void onClickQuickLink(String quickLinkName) {
            super.onClickQuickLink(quickLinkName);
            if (quickLinkName.contains("模拟")) {
                RuneSimulateActivity.viewActivity(mThis, RuneSimulateActivity.class);
            }
            if (quickLinkName.contains("属性筛选")) {
                GridSelectActivity.showSelect(getActivity(), new GridSelectActivity.onDoneListener() {
                    @Override
                    public void onDone(String value, int index) {
                        // The chosen attribute becomes the rune filter. It is also passed on as
                        // the filter key shown in the title. Leaving without a choice changes
                        // nothing.
                        if (index < 0) return;
                        mParse.mRuneMgr.setFilter(value);
                        showDatas(value);
                    }
                }, "移动速度;物理攻击;攻击速度;物理护甲穿透;物理吸血;暴击率;暴击效果;法术攻击;法术吸血;法术护甲穿透;冷却缩减;最大生命;每5秒回血;法术防御;物理防御".split(";"));
            }
        }

        public HashMap<String, String> titlesMap;
        @Override
        protected String getTitle(String titleKey, String filterKey) {
            // Built on the first title request. Its keys are the three group filter keys.
            if(titlesMap == null){
                titlesMap = new HashMap<>();
                titlesMap.put("红色", "攻击 攻速 暴击");
                titlesMap.put("蓝色", "生命 吸血 功能");
                titlesMap.put("绿色", "防御 穿透 功能");
            }
            // For example, 红色 with 五级 gives the colored "红色符文:", then "侧重 ", then the highlighted
            // "攻击 攻速 暴击 ", then "五级".
            return StyleUtil.getColorFont(titleKey + "符文:", false) + "侧重 " + StyleUtil.cheng(titlesMap.get(titleKey) + " ") + StyleUtil.chengNormal(filterKey);
        }

        @Override
        protected Vector<AbsPerson> loadData(String filter) {
            // The filter is stored in the shared rune manager. Both loadData and the 属性筛选 picker
            // write it, so the last writer decides what getAllByFilter returns.
            mParse.mRuneMgr.setFilter(filter);
            return mParse.mRuneMgr.getAllByFilter();
        }
    }

    public class MainDataFragment extends BaseMainFragment {

        public MainDataFragment() {
            // Only one title is given, so only the first page's label is defined here.
            mTitles = new String[]{"宝可梦"};
        }

        @Override
        protected void onFragmentSelect(int page, Fragment fragment) {
            super.onFragmentSelect(page, fragment);
            // Tabs that extend ShowAfterSelectFragment, such as the item and rune lists, are told
            // they are now selected.
            if(fragment != null && fragment instanceof ShowAfterSelectFragment){
                ((ShowAfterSelectFragment)fragment).setSelected();
            }
        }

        @Override
        protected Fragment getFragment(int pos) {
            Fragment fragment = null;
            if (pos == 0) {
                // The anonymous subclass sets the header hint once the activity exists. By then
                // mHeroFragment already refers to this instance, because the assignment finished
                // when it was constructed.
                mHeroFragment = new HeroFragment(){
                    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                        super.onActivityCreated(savedInstanceState);
                        mHeroFragment.setHeadText(Person.getNewHint());
                    }
                };
                fragment = mHeroFragment;
            }
            else if (pos == 1) {
                mItemFragment = new ItemFragment(){
                    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                        super.onActivityCreated(savedInstanceState);
                        mItemFragment.setHeadText(Item.getNewHint());
                    }
                };
                fragment = mItemFragment;
            }
            else if (pos == 2) {
                mRuneFragment = new RuneFragment();
                fragment = mRuneFragment;
            }
            return fragment;
        }
    }

    private class ComicFragment extends BaseNewsFragment {
        private ComicFragment() {
            // The filter list is cut to the first entry when ConfigHelper.isHideMyApps is true.
            mLoadFilterKeys = "同人漫画;邪恶漫画;少女漫画;SE小组;蚂蚁蜜蜂;高跟鞋".split(";");
            if (ConfigHelper.isHideMyApps(mThis)) mLoadFilterKeys = new String[]{"同人漫画"};
            mEnableSearch = false;
        }

        @Override
        protected void initDataList() {
            // Lays the comic list out as a two-column picture grid, and the loading view comes
            // from the base fragment.
            mStrategyList = (MultiNewsListView) findDataList(com.velvono.common.R.id.list_strategy);
            mStrategyList.initPictureView(0, getActivity(), null);
            mStrategyList.setNumColumns(2);
            mStrategyList.setLoadingView(getLoadingView());
        }

        @Override
        protected NewsMgr getNewsMgr(String name) {
            // 同人漫画 is served by the strategy manager under the 娱乐漫画 key. Every other name gets a
            // comic manager for that name.
            return name.equals("同人漫画") ? new NewsWeiXinStrategyMgr("娱乐漫画") : new NewsComicMgr(name);
        }
    }

    /**
     * 视频管理类
     */
    private class VideoFragment extends BaseVideoFragment {
        public VideoFragment() {
            mSearchPre = "口袋妖怪GO";
            // Each channel maps to a source type "t" and an id. "ck" lists extra column names
            // separated by semicolons. mVideoChannel must be set before getVideoConfigure reads it
            // on the next line.
            mVideoChannel = "{ \"version\": \"1\", \"最新\": { \"t\": \"get_user_video\", \"u\": \"UMjkzODE1NTk5Mg==\", \"s\": \"published\" }, \"游戏前瞻\": { \"t\": \"get_playlist_video\", \"k\": \"26733656\", \"s\": \"published\" }, \"小智\": { \"t\": \"get_playlist_video\", \"u\": \"UMzU3MjkzOTI0==\", \"s\": \"published\" }, \"ck\": \"新闻;玩法;宣传\", \"client\": \"YOUR_VIDEO_CLIENT_ID\", \"client_backup\": \"YOUR_VIDEO_CLIENT_ID\" }";
            mLoadFilterKeys = getVideoConfigure().getColumKeys();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed. Only when AlertDialogs.ToastExit returns true is the
        // process killed and the activity finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AlertDialogs.ToastExit(this, keyCode, event)) {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * View holder with public fields, so a list row can keep references to its share and delete
     * buttons, icons, label, container and comment text.
     */
    public static class Hold {
        public View btnShare;
        public View btnDelete;
        public ImageView iconProp;
        public ImageView icon;
        public TextView label;
        public ViewGroup viewGroup;
        public TextView txtComment;
    }

}
