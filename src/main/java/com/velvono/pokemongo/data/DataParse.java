/*
 * Process-wide holder of the game's data managers for items, new items, persons, abilities and
 * runes, reached through instance. Each manager's initAll loads a JSON array through
 * DataParseUtil.loadJsonArray from an SD-card path or an asset path, keeps it only when it has
 * more than 20 entries, builds the objects and sets the tab filter labels. All managers share the
 * static application Context _ctx, and some read each other: abilities are gathered from persons,
 * and new items are compared against mItemMgr to mark changes. Helper methods gather skins, tag
 * free heroes from a network list and filter published persons.
 */
package com.velvono.pokemongo.data;

import android.content.Context;

import com.velvono.abs.AbsPerson;
import com.velvono.abs.AbsPersonComparator;
import com.velvono.abs.DataParseUtil;
import com.velvono.abs.data.AbilityInfo;
import com.velvono.abs.data.AbsAbilityMgr;
import com.velvono.abs.data.AbsDataParse;
import com.velvono.abs.data.AbsItemMgr;
import com.velvono.abs.data.AbsPersonInfoMgr;
import com.velvono.abs.data.AbsRuneMgr;
import com.velvono.abs.data.Prop;
import com.velvono.abs.data.PropMgr;
import com.velvono.abs.data.PropPriceMgr;
import com.velvono.abs.data.SkinInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.Utils;
import com.velvono.pokemongo.ItemDetailActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParse extends AbsDataParse {
	private static DataParse _instance = null;
	/**
	 * Shared by every inner manager for file and asset loading; set by the constructor.
	 */
	private static Context _ctx = null;

	/**
	 * Created lazily once. The first call's application Context is kept, and later arguments are
	 * ignored.
	 */
	public static DataParse instance(Context ctx) {
		if (_instance == null) {
			_instance = new DataParse(ctx);
		}
		return _instance;
	}

	public ItemNewMgr mItemNewMgr;

	/**
	 * The topID strings are passed through to the manager base classes as given; the new-item
	 * manager gets an empty one.
	 */
	public DataParse(Context ctx) {
		_ctx = ctx.getApplicationContext();
		mItemMgr = new ItemMgr("56a48b1bee78503a415996ae");
		mPersonMgr = new PersonMgr("56a48b10ee78503a4387fcb8");
		mAbilityMgr = new AbilityMgr("56a48b157019c94c942bc1b2");
		mItemNewMgr = new ItemNewMgr("");
		mRuneMgr = new RuneMgr("56a844167019c95d89e3357c");
	}

	/**
	 * Named skins are each inserted at index 0 and unnamed ones appended, so skins A (named), B
	 * (unnamed), C (named) come out as C, A, B.
	 */
	public Vector<SkinInfo> getNewsSkins() {
		Vector<SkinInfo> result = new Vector<SkinInfo>();
		Vector<Person> persons = (Vector<Person>) (Vector) mPersonMgr.getAll();
		for (Person p : persons) {
			Vector<SkinInfo> skins = p.getSkins();
			for (SkinInfo skin : skins) {
				if (Utils.exist(skin.mName)) {
					result.add(0, skin);
				} else {
					result.add(skin);
				}
			}
		}
		return result;
	}

	/**
	 * Set only after a fetch parses without error, so a failed or empty fetch is retried on the
	 * next call.
	 */
	private boolean isUpdatedFreeHeroes = false;

	/**
	 * Collects the names of entries whose pay_type is "hero_free" into one semicolon-joined
	 * string, then tags each person whose title or name occurs in it with the match key "周免". The
	 * match is by substring, so a person named "A" is also tagged when the list holds "AB;". Any
	 * exception, such as a non-object entry, abandons the whole update silently.
	 */
	public void initFreeHero() {
		if (!isUpdatedFreeHeroes) {
			String html = NewsParser.httpGetHtml("http://pvp.qq.com/m201510/js/data.json", null);
			if (Utils.exist(html)) {
				try {
					JSONArray frees = JsonUtils.array(html);
					String names = "";
					for (int i = 0, n = frees.length(); i < n; i++) {
						JSONObject hero = frees.optJSONObject(i);
						String t = hero.optString("pay_type");
						if (t.equals("hero_free")) {
							String name = hero.optString("name");
							names = names + name + ";";
						}
					}

					Vector<Person> persons = (Vector<Person>) (Vector) mPersonMgr.getAll();
					for (Person p : persons) {
						if ((Utils.exist(p.mTitle) && names.contains(p.mTitle))
								|| (Utils.exist(p.mName) && names.contains(p.mName))) {
							p.addMatchKey("周免");
						}
					}

					isUpdatedFreeHeroes = true;
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Builds the file name by prefixing digits in turn: ".jpg", "0.jpg", "10.jpg" and so on up to
	 * "43210.jpg".
	 */
	private static String getIconPath() {
		String icon = ".jpg";
		for (int i = 0; i < 5; i++) {
			icon = i + icon;
		}
		return icon;
	}

	public PropPriceMgr getPropPriceMgr() {
		return mItemMgr.getPropPriceMgr();
	}

	public Vector<Person> getPublishedPerson() {
		Vector<Person> result = new Vector<Person>();
		Vector<Person> ps = (Vector<Person>) (Vector) getPersons();
		for (Person p : ps) {
			if (p.isPublished) {
				result.add(p);
			}
		}
		return result;
	}

	public Person getHero(String key) {
		return (Person) mPersonMgr.getByKey(key);
	}

	public void clearPersons() {
		mPersonMgr.cleanAll();
	}

	public void clearItems() {
		mItemMgr.cleanAll();
	}

	public class AbilityMgr extends AbsAbilityMgr {

		public AbilityMgr(String topID) {
			super(topID);
		}

		@Override
		public void initAll() {
			// Abilities come from the loaded persons, each drawn with a circular avatar, and one
			// attack entry is appended after them.
			Vector<Person> ps = (Vector<Person>) (Vector) DataParse.this.getPersons();
			for (Person p : ps) {
				Vector<AbilityInfo> as = p.getAbilities();
				for (AbilityInfo a : as) {
					a.isCircleAvatar = true;
					addItem(a);
				}
			}
			addItem(AbilityInfo.createAttack(true));
		}
	}

	public class ItemMgr extends AbsItemMgr {

		public ItemMgr(String topID) {
			super(topID);
		}

		@Override
		public void initAll() {
			Item item = new Item();
			// The item list is not read from items.json: "json/" becomes "img/" and the file name
			// becomes "43210.jpg.cache". String.replace changes every occurrence, so a "json/"
			// elsewhere in the directory path would also be rewritten.
			String icon = getIconPath() + ".cache";
			String sdFullPath = item.dirSDCardJson() + Const.FILE_ITEM_LIST;
			sdFullPath = sdFullPath.replace("json/", "img/");
			sdFullPath = sdFullPath.replace("items.json", icon);

			String assetFullPath = item.dirAssetJson() + Const.FILE_ITEM_LIST;
			assetFullPath = assetFullPath.replace("json/", "img/");
			assetFullPath = assetFullPath.replace("items.json", icon);

			JSONArray json = DataParseUtil.loadJsonArray(_ctx, sdFullPath, assetFullPath);
			// With 20 or fewer entries no items are added, but sorting and filter labels still run
			// on the empty list.
			if (json != null && json.length() > 20) {
				Vector<Item> items = Item.getItems(_ctx, json);
				for (Item i : items) {
					i.isCircleAvatar = true;
					addItem(i);
				}
			}
			Collections.sort(mAllItems, AbsPersonComparator.getInstance(_ctx));
			// After sorting, every item's mCompareFloat is set back to 0.
			for (AbsPerson p : mAllItems) {
				p.mCompareFloat = 0;
			}
			// Each filter label puts a line break between its two characters.
			setFilterKeys(new String[] { "全\n部", "攻\n击", "法\n术", "防\n御", "移\n动", "打\n野" });
		}

		private PropPriceMgr mPriceMgr;

		/**
		 * 获取属性价格管理器
		 */
		@Override
		public PropPriceMgr getPropPriceMgr() {
			// Built once on first call. The three key lists feed the tiers in order, base and
			// second in the constructor and third after them. The PropMgr calls below are static,
			// so these maximum, unique and multiply-limit settings apply to every PropMgr, not
			// just this manager.
			if (mPriceMgr == null) {
				String base = "tiej;bis;bojqt;zhousdj;lanbs;lianjhf;hongmn;buj;kangmpf;shengmbz;shenszx";
				String second = "xixzl;shengzfd;kuangbsr;mifzx;dikzx";
				String third = "xiongczl;xuezzs";

				// 初始化第1，2梯队
				mPriceMgr = new PropPriceMgr(DataParse.this.mItemMgr, base, second);
				mPriceMgr.loadPropPricesAfterBase(third);

				String line8 = "wujdf;xuwfz;boxzzn;pojg"; // 无尽，虚无，博学之锥，破晶
				mPriceMgr.loadPropPriceForChildNoBaseItem(line8);

				PropMgr.addMaxValue(new Prop("冷却缩减", "40", true));
				PropMgr.addUniqueValue(new Prop("法术攻击", "", true));
				PropMgr.addUniqueValue(new Prop("移动速度", "", false));
				PropMgr.addUniqueValue(new Prop("法术护甲穿透", "", true));
				PropMgr.addUniqueValue(new Prop("物理护甲穿透", "", true));
				PropMgr.addUniqueValue(new Prop("暴击效果", "", true));
				PropMgr.addUniqueValue(new Prop("法术吸血", "", true));
				PropMgr.addUniqueValue(new Prop(Item.PER_KEY_MAGIC_ATTACK, "", false));

				PropMgr.setLimitMultiplyKeys(";" + "法术攻击" + ";");
			}
			return mPriceMgr;
		}
	}
	public class WinRateCompare implements Comparator<Person> {
		@Override
		public int compare(Person lhs, Person rhs) {
			// Arguments are swapped so persons sort by win rate from highest to lowest.
			return Float.compare(rhs.mWinRate, lhs.mWinRate);
		}
	}
	public class PersonMgr extends AbsPersonInfoMgr {

		public PersonMgr(String topID) {
			super(topID);
		}

		@Override
		public void initAll() {
			// Uses the same path rewrite as the item list, but the file name is "43210.jpg" with
			// no ".cache" suffix.
			String icon = DataParse.getIconPath();

			Person person = new Person();
			String sdFullPath = person.dirSDCardJson() + Const.FILE_HERO_LIST;
			sdFullPath = sdFullPath.replace("json/", "img/");
			sdFullPath = sdFullPath.replace("heroes.json", icon);
			String assetFullPath = person.dirAssetJson() + Const.FILE_HERO_LIST;
			assetFullPath = assetFullPath.replace("json/", "img/");
			assetFullPath = assetFullPath.replace("heroes.json", icon);

			mJsonAll = DataParseUtil.loadJsonArray(_ctx, sdFullPath, assetFullPath);
			if (mJsonAll != null && mJsonAll.length() > 20) {
				Vector<Person> ps = Person.getPersons(mJsonAll, _ctx);
				for (Person p : ps) {
					p.isCircleAvatar = false;
					// Persons the user has favourited get the extra match key "收藏" so a filter on
					// it can find them.
					if (p.isFav(_ctx)) {
						p.addMatchKey("收藏");
					}
					addItem(p);
				}
			}
			this.setFilterKeys(new String[] { "全\n部", "坦\n克", "战\n士", "刺\n客", "法\n师", "射\n手", "辅\n助", "突\n进" });
		}
		/**
		 * Keeps the raw array that was loaded, or null if loading failed.
		 */
		public JSONArray mJsonAll;
		public void initWinRate() {
		}
	}

	public class RuneMgr extends AbsRuneMgr {

		public RuneMgr(String topID) {
			super(topID);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void initAll() {
			// An empty JSON object is enough to get the rune's directory paths; unlike items and
			// persons, runes load runes.json as named.
			Rune rune = new Rune(new JSONObject());
			String sdFullPath = rune.dirSDCardJson() + Const.FILE_RUNES_LIST;
			String assetFullPath = rune.dirAssetJson() + Const.FILE_RUNES_LIST;

			JSONArray jsonAll = DataParseUtil.loadJsonArray(_ctx, sdFullPath, assetFullPath);

			if (jsonAll != null && jsonAll.length() > 20) {
				for (int i = 0, n = jsonAll.length(); i < n; i++) {
					JSONObject json = jsonAll.optJSONObject(i);
					Rune item = new Rune(json);
					item.forSort();
					addItem(item);
				}
			}
			Collections.sort(mAllItems, AbsPersonComparator.getInstance(_ctx));
			this.setFilterKeys(new String[] { "五\n级", "四\n级", "三\n级", "二\n级", "一\n级" });
		}

		/**
		 * Unions the runes found under each of the rune's filters, skipping filters containing "级"
		 * or "色"; addNoRepeat keeps each rune once. A rune whose filters are all of those kinds
		 * yields an empty list.
		 */
		public Vector getSamePropRune(Rune rune) {
			Vector<Rune> result = new Vector<Rune>();
			for (String f : rune.mMatchFilters) {
				if (f.contains("级") || f.contains("色")) {
					continue;
				}
				Vector<Rune> runes = getAll(f);
				AbsPerson.addNoRepeat(result, runes);
			}
			return result;
		}
	}

	public class ItemNewMgr extends AbsItemMgr {

		public ItemNewMgr(String topID) {
			super(topID);
		}

		@Override
		public void initAll() {
			Item item = new Item();
			// Loaded from items_new.json in the plain JSON directories, and parsed by this class's
			// getItems rather than Item.getItems.
			String fileName = "items_new.json";
			String sdFullPath = item.dirSDCardJson() + fileName;
			String assetFullPath = item.dirAssetJson() + fileName;
			JSONArray json = DataParseUtil.loadJsonArray(_ctx, sdFullPath, assetFullPath);

			if (json != null && json.length() > 20) {
				Vector<Item> items = getItems(json);
				for (Item i : items) {
					i.isCircleAvatar = true;
					addItem(i);
				}
			}
			Collections.sort(mAllItems, AbsPersonComparator.getInstance(_ctx));
			for (AbsPerson p : mAllItems) {
				p.mCompareFloat = 0;
			}
			setFilterKeys(new String[] { "全\n部", "攻\n击", "法\n术", "防\n御", "移\n动", "打\n野" });
		}

		/**
		 * Each entry becomes an ItemNew tagged with its level, plus "改动" when mItemMgr has no item
		 * with that key or the old item's property or name differs; an old item with the same name
		 * but a different property is tagged. The comparison is only meaningful once mItemMgr has
		 * loaded.
		 */
		public Vector<Item> getItems(JSONArray jarray) {
			Vector<Item> result = new Vector<Item>();
			if (jarray != null && jarray.length() > 0) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jitem = jarray.optJSONObject(i);
					Item item = new ItemNew(jitem);
					item.addMatchKey(item.mLevel);
					Item itemold = (Item) mItemMgr.getByKey(item.mKey);
					if (itemold == null || !itemold.mProp.equals(item.mProp) || !itemold.mName.equals(item.mName)) {
						item.addMatchKey("改动");
					}
					result.add(item);
				}
			}
			return result;
		}

		private PropPriceMgr mPriceMgr;

		/**
		 * 获取属性价格管理器
		 */
		@Override
		public PropPriceMgr getPropPriceMgr() {
			// Same setup as the item manager's, but priced from mItemNewMgr; the static PropMgr
			// settings are registered again on the first call here.
			if (mPriceMgr == null) {
				String base = "tiej;bis;bojqt;zhousdj;lanbs;lianjhf;hongmn;buj;kangmpf;shengmbz;shenszx";
				String second = "xixzl;shengzfd;kuangbsr;mifzx;dikzx";
				String third = "xiongczl;xuezzs";

				// 初始化第1，2梯队
				mPriceMgr = new PropPriceMgr(DataParse.this.mItemNewMgr, base, second);
				mPriceMgr.loadPropPricesAfterBase(third);

				String line8 = "wujdf;xuwfz;boxzzn;pojg"; // 无尽，虚无，博学之锥，破晶
				mPriceMgr.loadPropPriceForChildNoBaseItem(line8);

				PropMgr.addMaxValue(new Prop("冷却缩减", "40", true));
				PropMgr.addUniqueValue(new Prop("法术攻击", "", true));
				PropMgr.addUniqueValue(new Prop("移动速度", "", false));
				PropMgr.addUniqueValue(new Prop("法术护甲穿透", "", true));
				PropMgr.addUniqueValue(new Prop("物理护甲穿透", "", true));
				PropMgr.addUniqueValue(new Prop("暴击效果", "", true));
				PropMgr.addUniqueValue(new Prop("法术吸血", "", true));
				PropMgr.addUniqueValue(new Prop(Item.PER_KEY_MAGIC_ATTACK, "", false));

				PropMgr.setLimitMultiplyKeys(";" + "法术攻击" + ";");
			}
			return mPriceMgr;
		}

		/**
		 * An item from the new list that opens its detail screen against mItemNewMgr, so the key
		 * resolves in that list, and that takes its asset icon from the "new/" subfolder.
		 */
		public class ItemNew extends Item {

			public ItemNew(JSONObject jobj) {
				super(jobj);
			}

			@Override
			public void viewDetail(Context act) {
				ItemDetailActivity.viewActivity(act, mItemNewMgr, this.mKey);
			}

			public String getIconAssetPath() {
				return dirAssetIcon() + "new/" + getIconName();
			}
		}
	}
}
