/*
 * Shows the user's saved favourites and renders each one with the manager that first produced it.
 * load returns every stored record on page 1 and nothing for later pages, so paging stops after
 * one page. Each record is wrapped with the favourite constructor, which skips the MD5 key step.
 * getHtmlFormated passes the rendering to getNewsMgr, which maps the record's stored type, a
 * manager class name, back to a new instance.
 */
package com.velvono.abs.news;

import android.content.Context;

import com.velvono.common.jsondb.NewsFavourDBMgr;
import com.velvono.common.ui.NewsInfo;

import java.util.Vector;

import org.json.JSONArray;

public class NewsFavourMgr extends NewsMgr {
	private Context mContext;

	public NewsFavourMgr(Context ctx) {
		mContext = ctx;
	}

	@Override
	public Vector<NewsInfo> load(int page) {
		Vector<NewsMgr.NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
		if (page == 1) {
			JSONArray jarray = NewsFavourDBMgr.inst(mContext).mDB.selectAll();
			if (jarray != null && jarray.length() != 0) {
				for (int i = 0; i < jarray.length(); i ++) {
					NewsMgr.NewsInfoViewDetail info = new NewsInfoViewDetail(jarray.optJSONObject(i), true);
					info.mNewsMgr = this;
					result.add(info);
				}
			}
		}
		// Double cast through Vector<?>, needed because Vector<NewsInfoViewDetail> is not a
		// Vector<NewsInfo>; each element is a NewsInfo subclass.
		return (Vector<NewsInfo>) (Vector<?>) result;
	}

	@Override
	public String getHtmlFormated(NewsInfo item) {
		// item must be a NewsInfoViewDetail or this cast throws.
		NewsMgr mgr = getNewsMgr((NewsInfoViewDetail) item);
		String html = null;
		if (mgr == null) {
			// An unknown type yields a readable message with the type appended instead of null, so
			// goWebView shows it rather than its parse-error toast.
			html = "找不到适配器" + item.getType();
		} else {
			html = mgr.getHtmlFormated(item);
		}
		return html;
	}

	/**
	 * The type string matched here is the class name that NewsMgr.load stores through parse.
	 * Managers are built with empty or null keys, which for NewsComicMgr and NewsToutiao skips all
	 * URL and parser setup; only getHtmlFormated is then used. A manager type missing from this
	 * chain returns null.
	 */
	protected static NewsMgr getNewsMgr(NewsInfoViewDetail info) {
		NewsMgr mgr = null;
		if (info.isType(News18183Mgr.class.getName())) {
			mgr = new News18183Mgr("", "");
		} else if (info.isType(NewsGao7Mgr.class.getName())) {
			mgr = new NewsGao7Mgr("", "");
		} else if (info.isType(NewsYXBaoMgr.class.getName())) {
			mgr = new NewsYXBaoMgr(null, "");
		} else if (info.isType(NewsPVPMgr.class.getName())) {
			mgr = new NewsPVPMgr("", "");
		} else if (info.isType(News300Mgr.class.getName())) {
			mgr = new News300Mgr("");
		} else if (info.isType(NewsPVPPCMgr.class.getName())) {
			mgr = new NewsPVPPCMgr("", "");
		} else if (info.isType(NewsDKMgr.class.getName())) {
			mgr = new NewsDKMgr("", "");
		} else if (info.isType(NewsUUU9Mgr.class.getName())) {
			mgr = new NewsUUU9Mgr("", "");
		} else if (info.isType(NewsTuwan.class.getName())) {
			mgr = new NewsTuwan("", "");
		} else if (info.isType(NewsLOLOfficeLogMgr.class.getName())) {
			mgr = new NewsLOLOfficeLogMgr("", "");
		} else if (info.isType(NewsSmiteCNMgr.class.getName())) {
			mgr = new NewsSmiteCNMgr("");
		} else if (info.isType(NewsLOLShipinMgr.class.getName())) {
			mgr = new NewsLOLShipinMgr("");
		} else if (info.isType(NewsWeiXinStrategyMgr.class.getName())) {
			mgr = new NewsWeiXinStrategyMgr("");
		} else if (info.isType(NewsComicMgr.class.getName())) {
			mgr = new NewsComicMgr("");
		} else if (info.isType(NewsToutiao.class.getName())) {
			mgr = new NewsToutiao("");
		}
		return mgr;
	}

	@Override
	public void formatNewsInfo(NewsInfo info) {
	}

}
