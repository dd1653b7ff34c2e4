/*
 * Splash screen that picks and shows a featured person. onLoadData chooses a random person that
 * has extra JSON tips and saves its key, tips and name through ConfigHelper; setTips reads the key
 * and tips back and shows that person's avatar and tips, or the launcher icon and a default
 * greeting when no key is stored. The two methods share data only through those saved config keys.
 */
package com.velvono.pokemongo;

import android.graphics.Bitmap;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsPersonMgr;
import com.velvono.abs.AbsWelcomeActivity;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.common.ui.GroupTextView;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Person;

import java.util.Vector;

public class Welcome extends AbsWelcomeActivity {

	@Override
	protected void initPerson() {
		// A bare Person is enough because setTips only sets its key before loading its avatar.
		mPerson = new Person();
		mMainActivity = PersonSelectActivity.class;
	}

	@Override
	protected void onLoadData() {
		Vector<AbsPersonInfo> ps = DataParse.instance(mThis).getPersons();

		Vector<AbsPersonInfo> randoms = new Vector<AbsPersonInfo>();
		// Only persons with jsonExifs qualify, since that JSON becomes the stored tips; if none
		// qualify, nothing is saved and any earlier values stay.
		for (AbsPersonInfo person : ps) {
			if (person.jsonExifs != null) {
				randoms.add(person);
			}
		}
		AbsPersonInfo item = (AbsPersonInfo) AbsPersonMgr.getRandom(randoms);
		if (item != null) {
			MLOG.i("TAG", "init 3");
			ConfigHelper.GetInstance(mThis).saveKey("welcome_key", item.mKey);
			ConfigHelper.GetInstance(mThis).saveKey("welcome_tips_new", item.jsonExifs.toString());
			ConfigHelper.GetInstance(mThis).saveKey("welcome_title", item.mName);
			ConfigHelper.GetInstance(mThis).commit();
		}
	}

	@Override
	protected void setTips() {
		String key = ConfigHelper.GetInstance(mThis).loadKey("welcome_key");
		String tips = ConfigHelper.GetInstance(mThis).loadKey("welcome_tips_new");
		ConfigHelper.GetInstance(mThis).loadKey("welcome_title");
		ImageView img = (ImageView) findViewById(com.velvono.common.R.id.loading);
		TextView tv = (TextView) findViewById(com.velvono.common.R.id.text_hint);

		// With no saved key, for example before onLoadData has ever committed one, the default
		// greeting is shown.
		if (!Utils.exist(key)) {
			img.setImageResource(com.velvono.common.R.drawable.ic_launcher);
			tv.setText(
					Html.fromHtml("欢迎使用《" + getString(com.velvono.common.R.string.app_name) + "》" + mDefaultWelcomeText));
		} else {
			mPerson.mKey = key;
			Bitmap bmp = mPerson.getAvatar(mThis);
			img.setImageBitmap(bmp);
			GroupTextView gt = (GroupTextView) findViewById(R.id.group_skill);
			gt.setTitle("属性");
			// The saved tips string is parsed back into a JSON array, one row per entry.
			gt.initView(JsonUtils.array(tips), R.layout.group_text_item);
		}
	}

	/**
	 * Walks ids 0 to 599 and, for each image not already stored under its number with a .png
	 * suffix, loads it from the network or a local copy.
	 */
	public void findAvatar() {
		// http://ossweb-img.qq.com/images/yxzj/ingame/res/portrait/117.png
		for (int i = 0; i < 600; i++) {
			String url = "http://ossweb-img.qq.com/images/yxzj/ingame/res/portrait/" + i + ".png";
			BitmapToolkit bt = new BitmapToolkit(BitmapToolkit.DIR_MUSIC, url, i + "", ".png");
			if (!bt.isExist()) {
				bt.loadBitmapNetOrLocal();
			}
		}
	}
}
