/*
 * Refreshes the app's data by scraping web pages and JSON endpoints and writing the results as
 * JSON files under the SD-card JSON directory. doPrepare sets up the update manager with
 * CLIENT_DEFAULT_VERSION. doUpdate builds the DataParse instance and runs updateAllHero, which
 * goes through updateHeroList and updatePokemonList to fetch a list page plus one detail page per
 * entry and save heroes.json. It then rebuilds Person objects from that array and reports every
 * avatar, ability icon or skin icon that existAvatar rejects. The other helpers fill JSON hero
 * objects in place or write items.json, runes.json, hero_name.json, heroes.json.exif and
 * sort.json. They share the regex parser, the id-to-key map, the skin name tables and two lazily
 * filled caches, so some of them depend on others having run first.
 */
package com.velvono.pokemongo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsUpdateActivity;
import com.velvono.abs.DataParseUtil;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.SkinInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.HanziToPinyin;
import com.velvono.common.utils.HttpToolkit;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RegexParser;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Item;
import com.velvono.pokemongo.data.Person;
import com.velvono.pokemongo.data.Rune;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateActivity extends AbsUpdateActivity {

    /**
     * Used as the suffix of the config key "version11" in deletecache and passed to initUpdateMgr
     * and showUpdateButton. Changing it gives deletecache a new key, so its one-time deletion runs
     * once more.
     */
    private static final int CLIENT_DEFAULT_VERSION = 11;
    /**
     * Assigned only in doUpdate. updateAllItem, getRuneid, genearlItems and updateRunes read it,
     * so they need doUpdate to have run first.
     */
    private DataParse mDataparse;
    /**
     * Holds the wiki index page that getPVPJoyHtml fetches on its first call and reuses for every
     * later hero.
     */
    private String mPvpJoyHtml;
    String[] mDetailSkinUrls;
    /**
     * Built on the first updateSkinInfoByHelper call from the downloaded skin table and keyed by
     * each entry's szHeroTitle. Once created it is never rebuilt, even if the download failed
     * partway.
     */
    HashMap<String, JSONObject> mSkinMap;
    /**
     * Used as a set: updateSkinDetial stores every mapped skin label that matches neither the
     * hero's name nor its title, each with an empty value.
     */
    private JSONObject mSkinNames = new JSONObject();
    /**
     * Maps the heading of a skin detail page to a label that also holds the hero names.
     * updateSkinDetial uses that label to decide which hero the skin belongs to. A heading without
     * an entry here is reported and never added.
     */
    private HashMap<String, String> mSkinNameMap = new HashMap<>();
    /**
     * Regex extractor used by the decodeData calls in most scrapers. updatePokemonList uses
     * mRegexParser instead.
     */
    public RegexParser mParse;

    /**
     * Fills the heading-to-label table, creates the parser and sets token, which getHeroRelJson
     * and updateRank put into their request URLs. For example, the heading "天魔缭乱" becomes the
     * label "天魔缭乱 吕布", and updateSkinDetial checks that label for the hero's name.
     */
    public UpdateActivity() {
        mSkinNameMap.put("纯白花嫁", "纯白花嫁 小乔周瑜");
        mSkinNameMap.put("圣诞老人（老夫子）", "圣诞老人 老夫子");
        mSkinNameMap.put("超时空战士狄仁杰", "超时空战士 狄仁杰");
        mSkinNameMap.put("天鹅之梦", "天鹅之梦 小乔");
        mSkinNameMap.put("露娜", "圣诞狂欢&圣诞恋歌 吕布和貂蝉");
        mSkinNameMap.put("天魔缭乱", "天魔缭乱 吕布");
        mSkinNameMap.put("鬼武者", "鬼武者 宫本武藏");
        mSkinNameMap.put("紫霞仙子（露娜）", "紫霞仙子 露娜");
        mSkinNameMap.put("化身博士", "化身博士 扁鹊");
        mSkinNameMap.put("地狱火孙悟空", "地狱火 孙悟空");
        mSkinNameMap.put("海洋之心武则天", "海洋之心 武则天");
        mSkinNameMap.put("千年之狐", "千年之狐 李白");
        mParse = new RegexParser();
        token = "YOUR_HELPER_TOKEN";
    }

    public static void view(final Activity act) {
        // runOnUiThread makes the activity start on the UI thread whichever thread calls view.
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                viewActivity(act, UpdateActivity.class);
            }
        });
    }

    /**
     * Runs its body once per CLIENT_DEFAULT_VERSION. The first call finds no "version11" value,
     * stores "exist", commits and deletes heroes.json. Later calls find the value and do nothing.
     * The key is committed before the delete, so a failed delete is not retried, and every
     * exception is swallowed.
     */
    public static void deletecache(Context ctx) {
        try {
            String key = "version" + CLIENT_DEFAULT_VERSION;
            String version = ConfigHelper.GetInstance(ctx).loadKey(key);
            if (!Utils.exist(version)) {
                ConfigHelper.GetInstance(ctx).saveKey(key, "exist");
                ConfigHelper.GetInstance(ctx).commit();
                Person person = new Person();
                DataParseUtil.deleteData(person.dirSDCardJson(), "heroes.json");
            }
        } catch (Exception ex) {

        }

    }

    public static void showUpdateButton(Activity act, View vg, Handler mHandler) {
        // Passes this class and the client version to the base class version of the method.
        showUpdateButton(act, vg, mHandler, UpdateActivity.class, CLIENT_DEFAULT_VERSION);
    }

    @Override
    protected void doPrepare() {
        // The update manager must be ready before parsePVPDetail reads
        // mUpdateMgr.getServerVersion.
        initUpdateMgr(CLIENT_DEFAULT_VERSION);
        showActionBtn();
    }

    @Override
    protected boolean doUpdate(String tag) {
        // The result is true only when updateAllHero got a non-empty hero array. clearPersons runs
        // here after the checks, and also inside updateAllHero before it builds the new Person
        // list.
        mDataparse = DataParse.instance(mThis);
        boolean result = updateAllHero();
        mDataparse.clearPersons();
        return result;
    }

    /**
     * Merges the remote detail config "detail_<key>" into each local item. Strings of five
     * characters or fewer count as absent, so "{}" is skipped. Any failure is reported for that
     * item only, and the loop goes on with the next one.
     */
    protected void updateAllByUM(Vector<JSONObject> parsedAll) {
        for (int i = 0; i < parsedAll.size(); i++) {
            JSONObject localItem = parsedAll.get(i);
            String json = UMengUtil.loadUmConfigure(mThis, "detail_" + localItem.optString("key"), "");
            if (json != null && json.length() > 5) {
                try {
                    // The renames are done on the raw text before parsing. Every quoted "skill" or
                    // "play" is rewritten, whether it is a key or a value, so the merged fields
                    // end up under "ability" and "recommend_items".
                    json = json.replace("\"skill\"", "\"ability\"").replace("\"play\"", "\"recommend_items\"");
                    JSONObject jobj = new JSONObject(json);
                    JSONArray items = jobj.optJSONArray("recommend_items");
                    if (items != null) {
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.optJSONObject(j);
                            // Each recommended build's comma-separated "items" string becomes the
                            // "order" array, and "title" is renamed to "name" to match the local
                            // shape.
                            JSONArray itemOrder = JsonUtils.StringToJSONArray(item.optString("items"), ",");
                            item.remove("items");
                            item.put("order", itemOrder);
                            item.put("name", item.optString("title"));
                            item.remove("title");
                        }
                    }
                    // Copies the listed scalar fields and the two arrays from the remote object
                    // over the local item.
                    JsonUtils.replace(localItem, jobj, "points");
                    JsonUtils.replace(localItem, jobj, "gold");
                    JsonUtils.replace(localItem, jobj, "diamond");
                    JsonUtils.replace(localItem, jobj, "title");
                    JsonUtils.replace(localItem, jobj, "name");
                    JsonUtils.replaceJsonArray(localItem, jobj, "recommend_items");
                    JsonUtils.replaceJsonArray(localItem, jobj, "ability");
                    // A remote filter is added to the item's semicolon list only when that list
                    // does not already contain it.
                    addFilter(localItem, jobj.optString("filter"));
                    localItem.remove("publish");
                } catch (Exception ex) {
                    showFail("updateAllByUM +" + ex.toString());
                }
            }
        }
    }

    /**
     * 自动增加英雄
     */
    protected void addNewsHero(Vector<JSONObject> parsedAll) {
        // Entries collect in needAdd and are appended only after the loop, so the existence check
        // compares keys only against the entries parsedAll held on entry. Any exception ends the
        // method silently, and then nothing is appended.
        Vector<JSONObject> needAdd = new Vector<JSONObject>();
        try {
            String json = UMengUtil.loadUmConfigure(mThis, "update_list_info");
            if (Utils.exist(json)) {
                String heroKeys = new JSONObject(json).optString("hero_keys");
                // The key "bashenyan" is always included. For example, hero_keys "a;b" becomes
                // "a;b;bashenyan" and gives three keys to load.
                if (!heroKeys.contains("bashenyan")) {
                    heroKeys += ";bashenyan";
                }
                String[] personKeysNeedUpdate = heroKeys.split(";");
                for (String heroKey : personKeysNeedUpdate) {
                    // "skill" is renamed to "ability" in the raw text, as in updateAllByUM, before
                    // the config is parsed.
                    JSONObject umHero = JsonUtils.obj(UMengUtil.loadUmConfigure(mThis, "detail_" + heroKey).replace(
                            "\"skill\"", "\"ability\""));
                    if (umHero == null) {
                        showFail("UM" + heroKey + "不存在");
                        continue;
                    }
                    // The key from hero_keys is written into the object, and recommend_items is
                    // dropped so only the basic fields are added.
                    JsonUtils.replace(umHero, "key", heroKey);
                    umHero.remove("recommend_items");
                    boolean isExist = false;
                    // Linear scan by key. A key already present is only logged and not replaced.
                    for (int i = 0; i < parsedAll.size(); i++) {
                        if (parsedAll.get(i).optString("key").equals(heroKey)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        showLog("不添加UM新英雄" + heroKey);
                    } else {
                        needAdd.add(umHero);
                        showLog("添加UM新英雄" + heroKey);
                    }
                }
                parsedAll.addAll(needAdd);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns false when updateItems gives null or an empty array. Otherwise it clears the cached
     * items and reports every filtered item whose icon existAvatar rejects, without changing the
     * result.
     */
    private boolean updateAllItem() {
        boolean result = true;
        showLog("更新物品列表");
        JSONArray jarray = updateItems();
        if (jarray == null || jarray.length() == 0) {
            result = false;
        } else {
            mDataparse.clearItems();
            // getItemsFiltered returns a raw Vector, so every element must really be an Item.
            // Otherwise the loop fails with a ClassCastException.
            Vector<Item> items = mDataparse.getItemsFiltered();
            for (Item item : items) {
                if (!item.existAvatar(mThis)) {
                    showFail("更新物品图片失败" + item.mName + item.mIcon);
                }
            }
        }
        return result;
    }

    private void generalItems() {
    }

    /**
     * The result is false only when the freshly scraped list is null or empty. Icon problems are
     * reported through showFail but leave the result true.
     */
    private boolean updateAllHero() {
        boolean result = true;
        showLog("更新宝可梦列表");
        JSONArray jarray = updateHeroList();
        if (jarray == null || jarray.length() == 0) {
            result = false;
        } else {
            mDataparse.clearPersons();
            Vector<Person> persons = new Vector<>();
            if (jarray != null && jarray.length() > 0) {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jitem = jarray.optJSONObject(i);
                    // Each scraped JSON object becomes a Person, and the checks below work on the
                    // parsed objects rather than the raw JSON.
                    Person p = new Person(jitem);
                    persons.add(p);
                }
            }
            for (Person p : persons) {
                showLog("更新英雄" + p.mName);
                if (!p.existAvatar(mThis)) {
                    showFail("更新头像失败" + p.mName + p.mIcon);
                }
                // When getAbilities is null the failure is reported and that person's skins are
                // not checked either.
                if (p.getAbilities() == null) {
                    showFail("解析英雄详细失败" + p.mName);
                } else {
                    for (AbilityInfo ab : p.getAbilities()) {
                        if (!ab.existAvatar(mThis)) {
                            showFail("更新技能图标失败" + ab.mName + ab.mIcon);
                        }
                    }
                    for (SkinInfo skin : p.getSkins()) {
                        if (!skin.existAvatar(mThis)) {
                            showFail("更新皮肤图标失败" + skin.mKey + skin.mIcon);
                        }
                    }

                }
            }
        }
        return result;
    }

    /**
     * Probes item ids 1100 to 1599, which is 500 requests, saving each hit as item<i>.png in the
     * icon directory. A non-null byte array counts as found, and only the running count is logged.
     */
    private void findItem() {
        int count = 0;
        for (int i = 1100; i < 1600; i++) {
            String url = "http://ossweb-img.qq.com/images/yxzj/ingame/res/equip/" + i + ".png";
            BitmapToolkit bt = new BitmapToolkit(new Person().dirSDCardIcon(), url, "", "");
            bt.setOutPutFileName("item" + i + ".png");
            byte[] bytes = bt.loadBytesNetOrLocal();
            if (bytes != null) {
                count++;
                showLog("find item" + count);
            }
        }
    }

    /**
     * Scans ids 100 to 299 and records "id:name", or "id:-" when no name is found. The list is
     * saved as hero_name.json, so an entry for id 105 with name X reads "105:X".
     */
    private void findHideHeroes() {
        JSONArray heroNames = new JSONArray();
        for (int i = 100; i < 300; i++) {
            // The name is the text between "\"name\":\"" and the next quote inside the response's
            // data.detail string. This lookup sits outside the try, so the try only guards the put
            // calls.
            String name = Utils.getSubString(
                    JsonUtils.obj(
                            getInGameDetailJson(i + ""))
                            .optJSONObject("data")
                            .optString("detail"),
                    "\"name\":\"", "\"", false);
            try {
                if (Utils.exist(name)) {
                    showLog("find " + name + i);
                    heroNames.put(i + ":" + name);
                } else {
                    heroNames.put(i + ":-");
                }
            } catch (Exception e) {

            }
        }
        DataParseUtil.saveData(heroNames.toString(), new Person().dirSDCardJson(), "hero_name.json");
    }

    /**
     * Sends a GET with interfaceType 6505 and the given heroid, and returns the raw response text.
     * updateByInGame builds the same request itself.
     */
    public static String getInGameDetailJson(String id) {
        String url = "http://ac.ingame.qq.com/php/ingame/wzry/wzryinterface.php?callback=&interfaceType=6505&heroid="
                + id;
        HttpToolkit http = new HttpToolkit(url);
        http.DoGet();
        return http.GetResponse();
    }

    /**
     * 从 pvp.joyme.com 更新称号、属性和点评
     */
    private void updateByPVPJoy(JSONObject hero) {
        // Does nothing when no matching page was found. The title is the text after "称号:" up to
        // the next tag.
        String heroHtml = getPVPJoyHtml(hero);
        if (heroHtml != null) {
            String title = Utils.getSubStringRemoveHtml(heroHtml, "称号:", "<", false);
            JsonUtils.replace(hero, "title", title);

            try {
                // 1 基础属性
                JSONArray props = mParse.decodeData("<span>([^<]+)<i>([^<]+)<",
                        RegexParser.removeAllBlank(heroHtml), new String[]{"name", "base",});
                attributeMake(hero, props, false);
                // 2 小编点评 高玩点评
                String[] values = new String[]{
                        "" + Utils.getSubStringRemoveHtml(heroHtml, "英雄介绍：“", "”", false),
                        "" + Utils.getSubStringRemoveHtml(heroHtml, "小编点评", "</em>", false),
                        "" + Utils.getSubStringRemoveHtml(heroHtml, "高玩点评", "</em>", false)
                };
                String[] names = new String[]{"", "小编", "大神"};
                exifMake(hero, names, values);
            } catch (Exception e) {
                // Parse errors are only logged, so a failed attribute or review step leaves the
                // title already written.
                showLog(e.toString());
            }
        }
    }

    /**
     * 通过助手接口更新皮肤信息
     */
    private void updateSkinList(JSONObject hero) throws Exception {
        updateSkinInfoByHelper(hero);
    }

    /**
     * Appends filter to the semicolon list in source unless the list already contains it as a
     * substring. Old "火" plus "水" gives "火;水", while old "火;水" plus "水" stays unchanged. An empty
     * or missing filter does nothing, and JSON errors are swallowed.
     */
    private void addFilter(JSONObject source, String filter) {
        showLog("addFilter " + source.opt("name") + filter);
        if (Utils.exist(filter)) {
            try {
                String filterOld = source.optString("filter");
                if (!filterOld.contains(filter)) {
                    if (Utils.exist(filterOld)) {
                        source.remove("filter");
                        source.put("filter", filterOld + ";" + filter);
                    } else {
                        source.remove("filter");
                        source.put("filter", filter);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * A heading missing from mSkinNameMap is reported. A mapped label naming neither the hero's
     * name nor its title is recorded in mSkinNames. Only the remaining case adds a skin.
     */
    private void updateSkinDetial(JSONObject hero, String htmlDetail, String icon) throws Exception {
        String heroName = hero.optString("name");
        String heroTitle = hero.optString("title");
        // e.g. <h1 class="hide">纯白花嫁</h1>
        String heading = Utils.getSubString(htmlDetail, "<h1 class=\"hide\">", "<", false);
        String skinName = mSkinNameMap.get(heading);
        if (!Utils.exist(skinName)) {
            showFail("updateSkinDetial name not add to map : " + heading + icon);
        } else if (!Utils.contain(skinName, StyleUtil.removeAllBlank(heroName))
                && (!Utils.contain(skinName, StyleUtil.removeAllBlank(heroTitle)))) {
            mSkinNames.put(skinName, "");
        } else {
            addFilter(hero, "新增皮肤");
            // The new skin is appended to any skins already present. An empty array is started
            // when there are none.
            JSONArray arraySkins = hero.optJSONArray("skin");
            if (arraySkins == null) {
                arraySkins = new JSONArray();
            }
            JSONObject skinItem = new JSONObject();
            // 皮肤大图 portrait
            // e.g. <a
            // href="http://game.gtimg.cn/images/yxzj/img201606/wallpaper/51.jpg"
            // target="_blank"><span>查看大图</span></a>
            String des = Utils.getSubString(htmlDetail, " pa\">", "</div>", false);
            String portrait = Utils.getSubString(htmlDetail, "<a href=\"http://game.gtimg.cn", "\"", false);
            // The start marker used for the search contains the host, and the extracted part
            // excludes it, so the host is put back in front.
            portrait = "http://game.gtimg.cn" + portrait;
            skinItem.put("portrait", portrait);

            // e.g. <img src="http://game.gtimg.cn/images/yxzj/img201703/blend/183/183_skin16_screen1.jpg" />
            // e.g. <img src="http://game.gtimg.cn/images/yxzj/img201703/god/522/527-tc_pic_02.gif" />

            // 解析des e.g. <p class="pa">纯白花嫁 此浅白色 不如安然</p></div></div></div>
            skinItem.put("name", skinName);
            skinItem.put("des", RegexParser.removeHtmlAndBlank(des).replace("&nbsp;", "").replace("&emsp;", ""));
            skinItem.put("icon", icon);


            // Collects every image source up to the "\" " that follows it.
            JSONArray images = RegexParser.subStringToJsonArray(htmlDetail, "<img src=\"", "\" ", false);
            if (images != null && images.length() > 0) {
                JSONArray screenShots = new JSONArray();
                for (int i = 0; i < images.length(); i++) {
                    String screenUrl = images.optString(i);
                    // Sources with "v_" are preferred. Only when none match are "tc_pic" sources
                    // used, and ".gif" sources are appended in either case. For example,
                    // [a_v_1.jpg, b.gif] gives [a_v_1.jpg, b.gif].
                    if (screenUrl.contains("v_")) {
                        screenShots.put(screenUrl);
                    }

                }
                if (screenShots.length() == 0) {
                    for (int i = 0; i < images.length(); i++) {
                        String screenUrl = images.optString(i);
                        if (screenUrl.contains("tc_pic")) {
                            screenShots.put(screenUrl);
                        }

                    }
                }
                for (int i = 0; i < images.length(); i++) {
                    String screenUrl = images.optString(i);
                    if (screenUrl.contains(".gif")) {
                        screenShots.put(screenUrl);
                    }

                }
                if (screenShots != null && screenShots.length() > 0) {
                    skinItem.put("screenshot", screenShots);
                }
            }
            // The key is the hero key plus a 1-based position. A hero "libai" with two skins
            // already stored gets "libai3".
            int idindex = arraySkins.length() + 1;
            skinItem.put("key", hero.optString("key") + idindex);
            arraySkins.put(skinItem);

            // The array is put back under "skin", which covers the case where it was newly created
            // above.
            hero.remove("skin");
            hero.put("skin", arraySkins);
        }

    }

    /**
     * Copies every field of the hero's entry in the bundled price.json onto the hero. The Rune
     * instance is built only for its asset directory. A hero with no entry is left unchanged, and
     * the success message is logged anyway.
     */
    private void updatePrice(JSONObject hero) {
        String key = hero.optString("key");
        Rune r = new Rune(new JSONObject());
        String assetFullPath = r.dirAssetJson() + "price.json";
        String json = DataParseUtil.loadData(mThis, "", assetFullPath);
        JSONObject jsonObject = JsonUtils.obj(json);

        JSONObject heroPrice = jsonObject.optJSONObject(key);
        if (heroPrice != null) {
            JSONArray names = heroPrice.names();
            for (int i = 0; i < names.length(); i++) {
                String priceKey = names.optString(i);
                JsonUtils.replace(hero, heroPrice, priceKey);
            }
        }
        showLog("更新英雄price成功" + key);
    }

    /**
     * Needs a non-empty "id"; without one the hero is left unchanged. The detail field of the
     * response is itself JSON text, parsed again after all blanks are removed.
     */
    private void updateByInGame(JSONObject hero) throws Exception {
        String id = hero.optString("id");
        if (Utils.exist(id)) {
            String icon = "http://ossweb-img.qq.com/images/yxzj/ingame/res/portrait/" + id + ".png";
            JsonUtils.replace(hero, "icon", icon);

            String url = "http://ac.ingame.qq.com/php/ingame/wzry/wzryinterface.php?callback=&interfaceType=6505&heroid="
                    + id;
            HttpToolkit http = new HttpToolkit(url);
            http.DoGet();
            JSONObject jsonObject = JsonUtils.obj(http.GetResponse());
            JSONObject data = JsonUtils.obj(
                    StyleUtil.removeAllBlank(
                            jsonObject.optJSONObject("data").optString("detail")));
            JsonUtils.replace(hero, data, "name");
            JsonUtils.replace(hero, data, "title");
            JsonUtils.replace(hero, data, "channelid");
            // 1. 打法提示 操作技巧 团战思路 对抗方法
            String useSkill = data.optString("useskill");
            String battleGroup = data.optString("battlegroup");
            String confrontSkill = data.optString("confrontskill");
            // The three tip labels line up with the useskill, battlegroup and confrontskill
            // strings.
            tipMake(hero, new String[]{"操作技巧", "团战思路", "对抗方法"}, new String[]{useSkill, battleGroup, confrontSkill});
            // 2.技能书替换CD MP
            JSONArray abilities = hero.optJSONArray("ability");
            // Heroes with no abilities get four empty objects, so the loop below always fills
            // slots 1 to 4.
            if (abilities == null) {
                abilities = JsonUtils.array("[{},{},{},{}]");
                hero.put("ability", abilities);
            }
            // Slot i reads the fields numbered i+1. Slot 2 takes skillcool3, skillspend3,
            // skilltips3 and skillname3, and gets hotkey 2. Slot 0 gets the hotkey "被动".
            for (int i = 0; i < abilities.length(); i++) {
                JSONObject ability = abilities.optJSONObject(i);
                int index = i + 1;
                ability.put("cooldown", data.optString("skillcool" + (index)));
                ability.put("cost", data.optString("skillspend" + (index)));
                // The tip's "技能1" to "技能4" labels are renamed to the passive, first, second and
                // ultimate labels, matching the hotkey numbering.
                ability.put("tip", data.optString("skilltips" + (index))
                        .replace("技能1", "被动")
                        .replace("技能2", "技能一")
                        .replace("技能3", "技能二")
                        .replace("技能4", "大招"));
                ability.remove("name");
                ability.put("name", data.optString("skillname" + (index)));
                ability.put("hotkey", (i == 0 ? "被动" : i));
            }


            // 3. 等级解锁技能
            String herokey = hero.optString("key");
            String groupName[] = new String[]{"1~5级", "6~10级", "11~15级"};
            // Only the 11-15 group carries a remark, taken from adddesc.
            String mark[] = new String[]{"", "", data.optString("adddesc")};
            String orders[] = new String[]{"", "", ""};

            for (int i = 1; i <= 15; i++) {
                // The "@" marks the end of the value, so the checks look at its last two digits.
                // They run in order and the last match wins. "12030" becomes "12030@", matches
                // "30@" and gives index 3. A value with no match keeps index 1.
                String abilitykey = data.optString("leveladdskill" + i) + "@";
                int index = 1;
                if (abilitykey.contains("10" + "@")) {
                    index = 1;
                }
                if (abilitykey.contains("20" + "@")) {
                    index = 2;
                }
                if (abilitykey.contains("30" + "@")) {
                    index = 3;
                }

                abilitykey = herokey + "_" + index;

                // Levels 1 to 5 go to group 0, 6 to 10 to group 1 and 11 to 15 to group 2. Each
                // group's order string is a comma-terminated list of "<key>_<index>" entries.
                int group = (i - 1) / 5;

                orders[group] = orders[group] + abilitykey + ",";
            }
            groupMake(hero, "add_ability", groupName, orders, mark);


            // 4.搭档关系
            JSONArray relation = hero.optJSONArray("relation");
            JSONObject temp = new JSONObject();
            String[] relationKey = new String[2];
            String[] relationDes = new String[2];
            // The partner and counter ids become keys through mIDNameMap, so initIDNameMap must
            // have run first. An id with no entry is concatenated as the text "null".
            relationKey[0] = mIDNameMap.get(data.optString("partnerhero1")) + "," + mIDNameMap.get(data.optString
                    ("partnerhero2"));
            relationKey[1] = mIDNameMap.get(data.optString("passivehero1")) + "," + mIDNameMap.get(data.optString
                    ("passivehero2"));
            relationDes[0] = data.optString("partnerherodesc1") + "," + data.optString("partnerherodesc2");
            relationDes[1] = data.optString("passiveherodesc1") + "," + data.optString("passiveherodesc2");
            // The groups are built on a scratch object and then appended, so relation entries the
            // hero already has are kept.
            groupMake(temp, "relation", new String[]{"最佳搭档", "被谁克制"}, relationKey, relationDes);
            JSONArray arrayTemp = temp.optJSONArray("relation");
            if (relation == null) {
                relation = new JSONArray();
                hero.put("relation", relation);
            }
            for (int i = 0; i < arrayTemp.length(); i++) {
                relation.put(arrayTemp.optJSONObject(i));
            }

            // 5.符文推荐
            String[] runenames = new String[]{"符文推荐1", "符文推荐2"};
            String rundes1 = "红色" + data.optString("redrune1") + " 绿色" + data.optString("greenrune1") + " 蓝色" + data.optString("bluerune1");
            String rundes2 = "红色" + data.optString("redrune2") + " 绿色" + data.optString("greenrune2") + " 蓝色" + data.optString("bluerune2");


            String[] runedes = new String[]{rundes1, rundes2};
            // Rune recommendations are passed with null orders, so they carry only the colour
            // descriptions.
            groupMake(hero, "rune", runenames, null, runedes);

        }

    }

    /**
     * Narrows html to the text between runeid and the next "icon", then takes the quoted name
     * inside it. It returns that rune's key, or an empty string after reporting when the rune
     * manager has no rune of that name.
     */
    private String getRuneid(String html, String runeid) {
        String name = Utils.getSubString(
                Utils.getSubString(
                        html, runeid, "icon", false),
                "\"name\":\"", "\"", false);
        Rune rune = (Rune) mDataparse.mRuneMgr.getByName(name);
        String s;
        if (rune == null) {
            showFail("符文" + name + runeid + "找不到");
            s = "";
        } else {
            s = rune.mKey;
        }
        return s;
    }

    /**
     * Matches when the hero's name plus title contains a link's image alt text with ".png"
     * removed. The loop does not stop at a match, so the last matching link's page is returned.
     * Any failure gives null.
     */
    private String getPVPJoyHtml(JSONObject hero) {
        String result = null;
        String inFullName = hero.optString("name") + hero.optString("title");
        if (mPvpJoyHtml == null) {
            mPvpJoyHtml = getHtml("http://pvp.joyme.com/wxwiki/382976.shtml", "utf-8");
        }
        String html = mPvpJoyHtml;
        try {
            JSONArray pvplist = mParse.decodeData(
                    "<a href=\"([^\"]+)\"><cite><img alt=\"([^\"]+)\"",
                    html,
                    new String[]{"url", "name",});
            for (int i = 0; i < pvplist.length(); i++) {
                JSONObject pvpItem = pvplist.optJSONObject(i);
                String name = pvpItem.optString("name").replace(".png", "");
                if (inFullName.contains(name)) {
                    result = getHtml(
                            "http://pvp.joyme.com/wxwiki/" + pvpItem.optString("url"),
                            "utf-8");
                }
            }
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * heroes.json is written with whatever came back, including an empty array, before the caller
     * checks the length.
     */
    private JSONArray updateHeroList() {
        JSONArray result = new JSONArray();
        try {
            // 基础信息
            String url = "http://www.pokemon.name/wiki/%E8%83%BD%E5%8A%9B%E8%A1%A8/%E7%AC%AC%E4%B8%80%E4%B8%96%E4%BB%A3";
            result = updatePokemonList(url);
        } catch (Exception ex) {
            showFail("合并英雄数据错误" + ex.toString());
        }
        Person person = new Person();
        DataParseUtil.saveData(result.toString(), person.dirSDCardJson(), "heroes.json");
        showLog("保存英雄列表数据成功");
        return result;
    }

    /**
     * Maps a hero id to its key. updateByInGame and getHeroRelJson read it to turn ids into keys.
     */
    private HashMap<String, String> mIDNameMap = new HashMap<>();

    /**
     * Entries without an id are skipped, and a repeated id keeps the key seen last.
     */
    void initIDNameMap(Vector<JSONObject> allHero) {
        try {
            for (int i = 0; i < allHero.size(); i++) {
                JSONObject item = allHero.get(i);
                String id = item.optString("id");
                String key = item.optString("key");
                if (Utils.exist(id)) {
                    mIDNameMap.put(id, key);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds two play entries per loaded person, at index 0 and 1, with the "(胜率最高)" title on the
     * first. Each person is written as an object holding an empty "detail_<key>" field and its
     * play array, and all are saved to heroes.json.exif. Any exception stops the run, and nothing
     * is saved.
     */
    public void genearlItems() {
        try {
            JSONArray jArray = new JSONArray();
            for (AbsPerson p : mDataparse.getPersons()) {
                JSONArray play = new JSONArray();
                for (int i = 0; i < 2; i++) {
                    JSONObject jPlayItem = getPlayItem(i == 0 ? p.mName + "出装(胜率最高)" : p.mName + "出装", (Person) p, i);
                    if (jPlayItem != null) {
                        play.put(jPlayItem);
                    }
                }
                JSONObject jobj = new JSONObject();
                jobj.put("detail_" + p.mKey, "");
                jobj.put("play", play);
                showLog("读取英雄Play" + p.mName);
                jArray.put(jobj);
            }
            Person p = new Person();
            DataParseUtil.saveData(jArray.toString(), p.dirSDCardJson(), "heroes.json.exif");
            showLog("保存英雄Play数据成功");
        } catch (Exception ex) {
            showFail("读取play错误" + ex.toString());
        }
    }

    private JSONObject getPlayItem(String title, Person p, int index) throws Exception {
        return new JSONObject();

    }

    /**
     * hero_id becomes the key and ename the id. The four 0-100 scores are cut to one digit by
     * integer division, so 75 becomes 7. The raw fields are removed after growMake. A failure is
     * reported and the entries built so far are returned.
     */
    private JSONArray updateHeroListByPVP() throws JSONException {
        String url = "http://pvp.qq.com/web201510/js/main.json";
        JSONArray result = new JSONArray();
        try {
            HttpToolkit http = new HttpToolkit(url);
            http.DoGet();
            String html = http.GetResponse();
            JSONArray pvpherolist = new JSONArray(html);
            for (int i = 0; i < pvpherolist.length(); i++) {
                JSONObject jobj = pvpherolist.optJSONObject(i);
                String key = jobj.optString("hero_id");
                String id = jobj.optString("ename");
                JSONObject exif = new JSONObject();
                // e.g. {"type":"shu","hero_type":"1","ename":"105","survive_value":"80","attack_value":"70","skill_value":"60","difficulty_value":"75"}
                int health = jobj.optInt("survive_value") / 10;
                int attack = jobj.optInt("attack_value") / 10;
                int ability = jobj.optInt("skill_value") / 10;
                int difficult = jobj.optInt("difficulty_value") / 10;
                // 英雄属性
                growMake(jobj, "生存能力;攻击伤害;技能效果;上手难度".split(";"), new String[]{"" + health, "" + attack, "" + ability, "" + difficult});
                jobj.put("key", key);
                jobj.put("id", id);
                jobj.remove("hero_type");
                jobj.remove("ename");
                jobj.remove("survive_value");
                jobj.remove("attack_value");
                jobj.remove("skill_value");
                jobj.remove("difficulty_value");
                result.put(jobj);
            }
        } catch (Exception ex) {
            showFail("更新英雄PVP异常错误+" + ex.toString());
        }


        return result;
    }

    /**
     * Splits on "、" and appends each location not already present as a substring to the static
     * mLocate, separated by semicolons. Because the field is static, it keeps growing across
     * instances.
     */
    private void addLocate(String in) {
        String[] locates = in.split("、");
        for (int i = 0; i < locates.length; i++) {
            String locate = locates[i];
            if (!mLocate.contains(locate)) {
                mLocate += locate + ";";
            }
        }
    }

    private static String mLocate = "";

    /**
     * Reads the url and title of every row link, skips names already present as quoted strings in
     * the result, and fetches each entry's detail page. All entries share one try, so the first
     * failure ends the scrape and returns only the entries built so far.
     */
    public JSONArray updatePokemonList(String url) {
        String pattern = "<td style=\"line-height:15px\"><a href=\"([^\"]+)\" title=\"([^\"]+)\"";
        String currentName = "";
        JSONArray jResult = new JSONArray();
        try {
            String html = getHtml(url, "utf-8");
            JSONArray jArray = mRegexParser.decodeData(pattern,
                    html,
                    new String[]{"url", "name",});
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject item = jArray.optJSONObject(i);
                currentName = item.optString("name");
                if (!jResult.toString().contains("\"" + currentName + "\"")) {
                    String detailUrl = item.optString("url");
                    item.remove("url");
                    // The HTML entity in "http&#58;//" is turned back into a colon, so the image
                    // source read below is a usable URL.
                    String detailhtml = NewsParser.httpGetHtml("http://www.pokemon.name" + detailUrl, null, "utf-8", false)
                            .replace("http&#58;//", "http://");
                    String icon =
                            Utils.getSubString(detailhtml,
                                    "<td style=\"padding:0;height:242px\" colspan=\"2\"><img src=\"",
                                    "\"", false);
                    JsonUtils.replace(item, "icon", icon);
                    // The key is the number shown after the national dex heading.
                    String key =
                            Utils.getSubString(detailhtml,
                                    "全国图鉴</a></b></td><td><b>",
                                    "<", false);
                    JsonUtils.replace(item, "key", key);
                    // <span class="colorcell type12">草</span><br /><span class="colorcell type4">毒</span>
                    String filter = Utils.getSubString(detailhtml,
                            "<span class=\"colorcell type",
                            "</td>",
                            true);
                    // Each closing span becomes a semicolon before tags and blanks are stripped.
                    // If this leaves "草;毒;", the stored filter below is "草;毒", because the "@"
                    // suffix lets ";@" remove only the trailing separator.
                    filter = RegexParser.removeHtmlAndBlank(filter.replace("</span>", ";"));
                    String type = Utils.getSubString(detailhtml,
                            "分类</td><td colspan=\"2\">",
                            "<", false);
                    String shengao = Utils.getSubString(detailhtml,
                            "身高</a></td><td colspan=\"2\">",
                            "<", false);
                    String tizhong = Utils.getSubString(detailhtml,
                            "体重</a></td><td colspan=\"2\">",
                            "<", false);
                    // The type names are joined without separators so that exifMake receives four
                    // values: types, category, and the strings after the 身高 and 体重 labels.
                    String filters = filter.replace(";", "") + ";" + type + ";" + shengao + ";" + tizhong;
                    item.put("filter", (filter + "@").replace(";@", ""));
                    showLog(currentName + " " + filters);
                    exifMake(item, "属性;分类;身高;体重".split(";"), filters.split(";"));
                    jResult.put(item);

                }
            }
        } catch (Exception ex) {
            showFail("更新英雄EXIF异常错误" + currentName + ex.toString());
        }
        return jResult;
    }

    /**
     * The page URL uses the id plus the server version, so initUpdateMgr must have run. When no
     * story text is found the object is returned unchanged.
     */
    private JSONObject parsePVPDetail(JSONObject jobj) throws Exception {
        String id = jobj.optString("id");
        String key = jobj.optString("key");
        String realUrl = "http://pvp.qq.com/web201510/hero-mod/[key].shtml";
        String html = NewsParser.downloadHtml(realUrl.replace("[key]", id) + "?version=" + mUpdateMgr.getServerVersion(),
                false, "gbk");
        // <div class="herodetail-story-text">
        String bg =
                Utils.getSubStringRemoveHtml(html,
                        "<div class=\"herodetail-story-text\">",
                        "</div>", false);
        if (!Utils.exist(bg)) {
            showLog("pvp parse no exist" + key);
        } else {
            jobj.remove("background");
            jobj.put("background", bg.replace("”查看更多-->", ""));
            // 更新技能
            // <li><img class="skill-icon" src="http://game.gtimg.cn/images/yxzj/img201606/heroskill/105/10504.jpg
            // <h5> 天道命盘</h5> <p>周瑜回复生命值时会额外恢复10%已经损失生
            String patternSkill =
                    "<img class=\"skill-icon\" src=\"([^\"]+)\"[^>]+>[^>]+>([^<]+)<[^>]+>[^>]+>([^<]+)<";
            // Each skill list entry yields icon, name and effect, and keys are numbered from 0, so
            // key 105 gives 105_0, 105_1 and so on.
            JSONArray skill = mParse.decodeData(
                    patternSkill,
                    html,
                    new String[]{"icon", "name", "effect"});
            jobj.remove("ability");
            for (int i = 0; i < skill.length(); i++) {
                skill.getJSONObject(i).put("key", key + "_" + i);
            }
            jobj.put("ability", skill);

            // 皮肤
            String skin =
                    Utils.getSubString(html,
                            "<ul class=\"herodetail-skin-list\" data-imgname=\"",
                            "\">", false);
            if (skin != null && skin.length() > 0) {
                // The skin count is the number of comma-separated names in data-imgname. With key
                // 125 and three names, icons are 125_skin1 to 125_skin3.jpg and keys are 1251 to
                // 1253. Portraits are pc-hero-125.jpg for the first skin and pc-skin-125-2.jpg and
                // pc-skin-125-3.jpg for the others.
                int size = skin.split(",").length;
                String[] names = new String[size];
                String[] icons = new String[size];
                String[] keys = new String[size];
                String[] ports = new String[size];
                for (int i = 0; i < size; i++) {
                    int pictureIndex = (i + 1);
                    String openicons = "http://game.gtimg.cn/images/yxzj/img2015/mainskin/";
                    names[i] = "";
                    // e.g. http://game.gtimg.cn/images/yxzj/img2015/mainskin/125_skin3.jpg
                    icons[i] = openicons + key + "_skin" + pictureIndex + ".jpg";
                    keys[i] = key + pictureIndex;
                    // e.g. http://game.gtimg.cn/images/yxzj/img2015/mainskin/pc-skin-125-3.jpg
                    ports[i] = openicons + "pc-skin-" + key + "-" + pictureIndex + ".jpg";
                    // 第一张皮肤使用 pc-hero-[key].jpg
                    if (pictureIndex == 1) {
                        ports[i] = openicons + "pc-hero-" + key + ".jpg";
                    }
                }
                skinMake(jobj, names, keys, icons, ports);
            }
            showLog("更新英雄PVP成功" + key);
        }

        return jobj;
    }

    /**
     * Names containing 刘禅, 宫本, 吕布, 老夫子, 女娲 or 哪吒 use fixed spellings. Any name containing 鲁班 is
     * reduced to 鲁班 first. For other names the first pinyin token is kept whole, later pinyin
     * tokens are cut to their first letter when isSimple is true, and non-pinyin tokens keep their
     * source text. The result is lowercased.
     */
    public static String getPinYin(String hanzi, Boolean isSimple) {
        String s;
        if (hanzi.equals("刘禅")) {
            s = isSimple ? "lius" : "liushan";
        } else {
            if (hanzi.contains("鲁班")) {
                hanzi = "鲁班";
            }
            if (hanzi.contains("宫本")) {
                s = isSimple ? "gongbwz" : "gongbenwuzang";
            } else if (hanzi.contains("吕布")) {
                s = isSimple ? "lvb" : "lvbu";
            } else if (hanzi.contains("老夫子")) {
                s = isSimple ? "laofz" : "laofuzi";
            } else if (hanzi.contains("女娲")) {
                s = isSimple ? "nvw" : "nvwa";
            } else if (hanzi.contains("女娲")) {
                s = isSimple ? "nvw" : "nvwa";
            } else if (hanzi.contains("哪吒")) {
                s = isSimple ? "nez" : "nezha";
            } else {
                ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(hanzi);
                StringBuilder sb = new StringBuilder();
                if (tokens != null && tokens.size() > 0) {
                    for (HanziToPinyin.Token token : tokens) {
                        if (HanziToPinyin.Token.PINYIN == token.type) {
                            // Assuming one token per character, tokens hong, long, zhi, huan give
                            // "honglzh" when simple and "honglongzhi huan" without spaces, i.e.
                            // "honglongzhihuan", otherwise.
                            if (sb.length() == 0) {
                                sb.append(token.target);
                            } else if (isSimple) {
                                sb.append(token.target.charAt(0));
                            } else {
                                sb.append(token.target);
                            }
                        } else {
                            sb.append(token.source);
                        }
                    }
                }
                s = sb.toString().toLowerCase();
            }
        }
        return s;
    }

    /**
     * The list page is decoded as gb2312, and each match gives locate, href, icon and name for
     * updateItemDetail. items.json is written whatever was collected, even after a failure.
     */
    private JSONArray updateItems() {

        String url = "http://news.4399.com/gonglue/wzlm/daoju/";
        // <li rel="a07" style="display:none;"><a
        // href="http://news.4399.com/gonglue/wzlm/daoju/6830.html"><img
        // src="http://cwbct01.4399.com/4399swf/upload_swf/ftp17/lmsc/20160517/bddj/hlzd.jpg"
        //
        // />虹龙指环</a></li>
        String pattern = "<li rel=\"([^\"]+)\" style=\"display:none;\"><a href=\"([^\"]+)\"><img[^\"]+\"([^\"]+)\"[^>]+>([^<]+)<";
        JSONArray result = new JSONArray();
        try {
            HttpToolkit http = new HttpToolkit(url);
            http.DoGetLuanma("gb2312");
            String html = http.GetResponse();
            JSONArray itemlist = mParse.decodeData(
                    pattern,
                    html,
                    new String[]{"locate", "href", "icon", "name",});
            for (int i = 0; i < itemlist.length(); i++) {
                JSONObject jobj = itemlist.optJSONObject(i);
                result.put(updateItemDetail(jobj));
            }
        } catch (Exception ex) {
            showFail("更新物品数据错误" + ex.toString());
        }
        Item item = new Item();
        DataParseUtil.saveData(result.toString(), item.dirSDCardJson(), "items.json");
        return result;
    }

    /**
     * Returns null after reporting when the page cannot be fetched or parsed. The "·" is removed
     * from the name before it is used for the key and stored name.
     */
    public JSONObject updateItemDetail(JSONObject jobj) {
        JSONObject result = new JSONObject();
        try {
            String name = jobj.optString("name").replace("·", "");
            HttpToolkit http = new HttpToolkit(jobj.optString("href"));
            http.DoGetLuanma("gb2312");
            String html = http.GetResponse();
            // <p align="center">操控系数</p><p align="center">+30</p>
            // <p align="center">冷却缩减</p><p align="center">+10%</p>
            // <p align="center">护甲</p><p align="center">40</p>
            String pattern = "<p align=\"center\">([^<]+)</p>[^>]+>[^>]+>[^>]+>([^<]+)<";
            JSONArray itemProp = mParse.decodeData(
                    pattern,
                    html.replace("div", "p"),
                    new String[]{"prop", "value",});
            showLog("更新物品" + name);
            String propValue = "";
            for (int i = 0; i < itemProp.length(); i++) {
                JSONObject jprop = itemProp.optJSONObject(i);
                String prop = jprop.optString("prop");
                String value = jprop.optString("value");
                // The first pair holds price and type. Later pairs are joined as value plus
                // property with "<br>" between them. Pairs (100, T), (护甲, 40), (冷却缩减, +10%) give
                // price "100", type "T" and prop "40护甲<br>+10%冷却缩减".
                if (i == 0) {
                    result.put("price", prop);
                    result.put("type", value);
                } else if (i == itemProp.length() - 1) {
                    propValue = propValue + value + prop;
                } else {
                    propValue = propValue + value + prop + "<br>";
                }
            }
            // The key is the short pinyin form from getPinYin, so two names with the same short
            // form get the same key.
            String key = getPinYin(name, true);
            result.put("prop", propValue);
            result.put("key", key);
            result.put("icon", jobj.optString("icon"));
            result.put("name", name);
        } catch (Exception ex) {
            showFail("物品解析错误" + jobj.optString("name") + ex.toString());
            result = null;
        }
        return result;
    }

    public void updateRunes() throws Exception {
        String url = "http://www1.ggqx.com/pvp/tool/fw/js/data.js";
        HttpToolkit http = new HttpToolkit(url);
        http.DoGet();
        String html = http.GetResponse();
        // Takes the object literal between "var data=" and the array comment marker and strips all
        // blanks before parsing.
        html = StyleUtil.removeAllBlank(Utils.getSubString(html,
                "var data=",
                "/************属性显示数组*************/",
                false));
        html = html.replace("法术穿透护甲", "法术护甲穿透");
        // Order matters here. The variants are first collapsed to "生命回复" and then every "生命回复" is
        // expanded, so all forms end as "生命回复5秒" without doubling the suffix. "法术穿透" is handled
        // the same way after the "法术穿透护甲" rewrite.
        html = html.replace("生命回复5秒", "生命回复").replace("每5秒回血", "生命回复")
                .replace("生命回复", "生命回复5秒")
                .replace("法术穿透", "法术护甲穿透");
        JSONObject jsonObject = new JSONObject(html);
        JSONArray names = jsonObject.names();
        HashMap<String, String> map = new HashMap<>();
        map.put("level1", "一级");
        map.put("level2", "二级");
        map.put("level3", "三级");
        map.put("level4", "四级");
        map.put("level5", "五级");

        map.put("type1", "红色");
        map.put("type2", "蓝色");
        map.put("type3", "绿色");
        JSONObject allFilters = new JSONObject();
        JSONArray allFormatedRunes = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            JSONObject rune = jsonObject.optJSONObject(names.optString(i));
            String jsonRune = rune.toString();
            // "id" is renamed to "key" on the serialized text, so every quoted "id" in the rune
            // changes.
            jsonRune = jsonRune.replace("\"id\"", "\"key\"");
            JSONObject runeFormated = new JSONObject(jsonRune);
            String[] common_attrs = runeFormated.optString("common_attr").split("/");
            JSONArray commonProps = getProps(common_attrs);
            runeFormated.put("common", commonProps);
            String[] adven_attrs = runeFormated.optString("adven_attr").split("/");
            runeFormated.put("adven", getProps(adven_attrs));
            // The filter lists level name, colour, then each common attribute key. Level 3, type 1
            // with 射程 and 攻速 gives "三级;红色;射程;攻速".
            String filter = map.get("level" + rune.optString("level"));
            filter += ";" + map.get("type" + rune.optString("type"));
            for (int j = 0; j < commonProps.length(); j++) {
                JSONObject prop = commonProps.optJSONObject(j);
                filter += ";" + prop.optString("key");
                allFilters.put(prop.optString("key"), "");
            }
            runeFormated.put("filter", filter);
            runeFormated.remove("type");
            runeFormated.remove("level");
            runeFormated.remove("common_attr");
            runeFormated.remove("adven_attr");
            runeFormated.put("icon", "http://www1.ggqx.com/pvp/tool/fw/images/fw/[key].png".replace("[key]",
                    runeFormated.optString("key")));

            allFormatedRunes.put(runeFormated);
        }
        // After saving, every rune the manager holds is passed to existAvatar so its icon is
        // checked. The result of that check is not reported.
        DataParseUtil.saveData(allFormatedRunes.toString(), new Person().dirSDCardJson(), "runes.json");
        for (AbsPerson r : mDataparse.mRuneMgr.getAll()) {
            r.existAvatar(mThis);
            showLog(r.mName);
        }
        // 源数据 e.g.
        // "common_attr":"射程+0.1米\/攻速+5",
        // "adven_attr":"攻击+3\/防御+3",
        // "level":3,
        // "type":1
        // 解析后 e.g.
        // "common":[
        // {"key":"射程","value":"0.1米","percent":false},
        // {"key":"攻速","value":"5","percent":false}]

    }

    /**
     * Each entry is split into key, value and percent. "%" is removed and recorded as a flag, and
     * a full-width or ASCII plus separates key from value. For example, "攻速+5%" gives key "攻速",
     * value "5" and percent true. An entry without exactly one plus is reported and skipped.
     */
    private JSONArray getProps(String[] props) throws Exception {
        JSONArray result = new JSONArray();
        for (String p : props) {
            boolean isPercent = false;
            if (p.contains("%")) {
                p = p.replace("%", "");
                isPercent = true;
            }
            // Both the full-width and the ASCII plus become "@" before the split. An empty entry
            // yields one part, which is reported and skipped.
            p = p.replace("＋", "@").replace("+", "@");
            String[] keyvalue = p.split("@");
            if (keyvalue == null || keyvalue.length != 2) {
                showFail("符文解析错误" + p);
                continue;
            }

            JSONObject resultItem = new JSONObject();
            resultItem.put("key", StyleUtil.removeAllBlank(keyvalue[0]));
            resultItem.put("value", StyleUtil.removeAllBlank(keyvalue[1]));
            resultItem.put("percent", isPercent);
            result.put(resultItem);
        }
        return result;
    }

    /**
     * The skin table is downloaded once and indexed by hero title. Each hero found by name gets a
     * new "skin" array, replacing the old one rather than appending. Keys are the hero key plus a
     * 1-based index. Every exception is swallowed, leaving the hero's skins as they were.
     */
    private void updateSkinInfoByHelper(JSONObject hero) {
        try {
            String heroname = hero.optString("name");
            if (mSkinMap == null) {
                mSkinMap = new HashMap<>();
                String url = "http://bang.qq.com/app/tool/wzry/download?roleJob=%E6%B0%B8%E6%81%92%E9%92%BB%E7%9F%B3II&appOpenid=&uniqueRoleId=YOUR_UNIQUE_ROLE_ID&toOpenid=YOUR_OPENID&accessToken=&nickname=&gameId=20001&roleLevel=30&isMainRole=1&roleName=Player&uin=YOUR_UIN&serverName=%E6%89%8BQ150%E5%8C%BA&areaId=1&areaName=%E5%AE%89%E5%8D%93&token=YOUR_TOKEN&userId=YOUR_USER_ID&openid=YOUR_OPENID&serverId=1160&roleId=YOUR_ROLE_ID&";
                String html = httpGetHtml(url, "utf-8");
                // The table is the JSON text between "var SkinInfo = eval('(" and ")'); ".
                String json = Utils.getSubString(html, "var SkinInfo = eval('(", ")'); ", false);
                JSONObject allSkins = new JSONObject(json);
                JSONArray names = allSkins.names();

                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString(i);
                    JSONObject item = allSkins.optJSONObject(name);
                    mSkinMap.put(item.getString("szHeroTitle"), item);
                }
            }
            JSONObject item = mSkinMap.get(heroname);
            if (item == null) {
                showFail("读取皮肤失败" + heroname);
            }
            JSONArray skin = new JSONArray();
            JSONArray skinRemote = item.optJSONArray("skins");
            for (int i = 0; i < skinRemote.length(); i++) {
                JSONObject skinItem = skinRemote.optJSONObject(i);
                JSONObject skinToSave = new JSONObject();
                skinToSave.put("icon", formatOfficeIcon(skinItem, "szSmallIcon"));
                skinToSave.put("portrait", formatOfficeIcon(skinItem, "szLargeIcon"));
                skinToSave.put("des", skinItem.optString("szDesc") + " " + skinItem.optString("szAppendProp"));
                skinToSave.put("key", hero.optString("key") + (i + 1));
                skinToSave.put("name", skinItem.optString("szTitle"));
                skin.put(skinToSave);
            }
            hero.put("skin", skin);
            showLog("更新英雄skin成功 " + skin.length() + " " + hero.optString("key"));
        } catch (Exception ex) {
        }
    }

    /**
     * Dots in the stored icon value become path separators in the template, so "a.b" gives
     * ".../tgos/a/b/0".
     */
    private String formatOfficeIcon(JSONObject jobj, String key) {
        String template = "http://shp.qpic.cn/tgos/[icon]/0";
        String icon = jobj.optString(key);
        return template.replace("[icon]", icon.replace(".", "/"));
    }

    /**
     * Set in the constructor. getHeroRelJson puts it in place of [te], and updateRank concatenates
     * it into its URL.
     */
    String token;

    /**
     * Needs the hero's id and a filled mIDNameMap. The reply is the text between "var retInfo = "
     * and the next ";", and an empty data list counts as a failure.
     */
    private void getHeroRelJson(JSONObject herodetial) {
        String heroid = herodetial.optString("id");
        if (!Utils.exist(heroid)) {
            showFail("heroid不存在" + herodetial.optString("name"));
        } else {
            String url = "http://apps.game.qq.com/yxzj/idata_more/app_from_helper/Hero.php?mode=HeroRel&heroId=[heroid]&userId=YOUR_USER_ID&token=[te]&openid=YOUR_OPENID&uin=YOUR_UIN&serverId=1160&uniqueRoleId=YOUR_UNIQUE_ROLE_ID&unAuth=true&&retInfo=jQuery172009839578707103458_1464330368033&_=1464330378351";
            url = url.replace("[heroid]", heroid).replace("[te]", token);
            String json = httpGetHtml(url, "utf8");
            json = Utils.getSubString(json, "var retInfo = ", ";", false);
            JSONObject result = JsonUtils.obj(json);
            if (result == null || json.contains("\"data\":[]")) {
                showFail("解析关系" + herodetial.optString("name") + "失败");

            } else {
                // 英雄关系
                JSONObject relationObj = result.optJSONObject("jData").optJSONObject("data");
                // 胜率最高 胜率最低 最强对手
                String[] names = new String[]{"胜率最高", "胜率最低", "最强对手"};
                JSONArray victory = relationObj.optJSONArray("victory");
                JSONArray defeat = relationObj.optJSONArray("defeat");
                JSONArray strongEnemy = relationObj.optJSONArray("strongEnemy");
                Vector<JSONArray> infos = new Vector<>();
                infos.add(victory);
                infos.add(defeat);
                infos.add(strongEnemy);
                String[] herokeys = new String[3];
                String[] herodes = new String[3];
                // Only the first three prefixes are used, one for each of victory, defeat and
                // strongEnemy.
                String[] despre = new String[]{"队友是", "队友是", "对手是", "最佳搭档", "被谁克制"};
                for (int i = 0; i < 3; i++) {
                    JSONArray infoDetial = infos.get(i);
                    String desALL = despre[i];
                    String keyALL = "";
                    // Keys and descriptions are comma-joined with no trailing comma. Ids mapping
                    // to a and b with win rates 55 and 48 give keys "a,b" and descriptions
                    // "队友是X胜率:55%,Y胜率:48%".
                    for (int j = 0; j < infoDetial.length(); j++) {
                        JSONObject infoDetialItem = infoDetial.optJSONObject(j);
                        String key = mIDNameMap.get(infoDetialItem.optString("heroidex"));
                        if (!Utils.exist(key)) {
                            showFail("对手KEY找不到" + infoDetialItem.optString("heroidex"));
                            // One unknown opponent id ends the whole method, so no relation group
                            // is written for this hero.
                            return;
                        }
                        String separator;
                        if (j == infoDetial.length() - 1) {
                            separator = "";
                        } else {
                            separator = ",";
                        }
                        keyALL += key + separator;
                        desALL += infoDetialItem.optString("heroexname") + "胜率:" + infoDetialItem.optString("winpercent") + "%" + separator;
                    }
                    herokeys[i] = keyALL;
                    herodes[i] = desALL;
                }
                try {
                    groupMake(herodetial, "relation", names, herokeys, herodes);
                } catch (Exception ex) {
                }
            }
        }
    }

    private void updateRank() {
        String allJson = "";
        String url = "http://apps.game.qq.com/yxzj/idata_more/app_from_helper/Hero.php?mode=HeroRank&userId=YOUR_USER_ID&token="
                + token
                + "&openid=YOUR_OPENID&uin=YOUR_UIN&serverId=1160&uniqueRoleId=YOUR_UNIQUE_ROLE_ID&unAuth=true&HeroType=0&GradeOfRank=[rank]&retInfo=jQuery172009839578707103458_1464330368033&_=1464330378351";
        // Requests ranks -1 to -6. Each page's data array contents, taken without brackets, are
        // comma-joined and wrapped once. Pages "{a},{b}" and "{c}" become "[{a},{b},{c}]".
        for (int i = 1; i <= 6; i++) {
            String toReplace = "-" + i;
            String urlRank = url.replace("[rank]", toReplace);
            String json = httpGetHtml(urlRank, "utf8");
            String total = Utils.getSubString(json, "\"recordsTotal\":", ",", true);
            String hint = "find rank " + i + " = " + total;
            // A missing recordsTotal is reported as a failure but does not stop the loop.
            if (Utils.exist(total)) {
                showLog(hint);
            } else {
                showFail(hint);
            }
            json = Utils.getSubString(json, "{\"data\":[", "],\"recordsTotal\":", false);
            allJson += (i == 1 ? "" : ",") + json;
        }
        allJson = "[" + allJson + "]";
        JSONArray jarray = null;
        try {
            jarray = new JSONArray(allJson);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jitem = jarray.optJSONObject(i);
                jitem.remove("heroid");
                jitem.remove("gradeofrank");
                jitem.remove("herotypename");
            }
        } catch (Exception ex) {
            showFail("排行数据解析错误" + ex.toString());
            // A parse failure returns before saving, so sort.json keeps its earlier content.
            return;
        }
        Person person = new Person();
        // The field renames work on the serialized text, so matching words inside values are
        // rewritten too.
        DataParseUtil.saveData(jarray.toString()
                .replace("gradeofrankname", "rank")
                .replace("gameactpercnt", "act")
                .replace("heroname", "name")
                .replace("mvppercnt", "mvp")
                .replace("winpercent", "win")
                , person.dirSDCardJson(), "sort.json");
    }
}
