/*
 * Base for news-source managers that scrape list pages into NewsInfo items and turn a chosen item
 * into displayable HTML. A subclass constructor sets mNewsParse through initParse or directly, and
 * load needs it. load asks the parser for page mPageOffset + page, wraps rows with parse, drops
 * the ones ignore rejects, and lets formatNewsInfo adjust the rest. Each item records its
 * manager's class name and instance. getHtml, getHtmlContent and formatHtml form the default path
 * from a detail URL to styled HTML.
 */
package com.velvono.abs.news;

import android.content.Context;

import com.velvono.base.activity.NewsWebViewActivity;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.ui.NewsParser;
import com.velvono.common.umeng.UMengUtil;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.Utils;
import com.velvono.common.wallpapers.WebViewActivity;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewsMgr {
	protected HashMap<String, String> URLMAP = new HashMap<String, String>();
	protected String mEncoding = "uft-8";
	protected int mPageOffset = 0;
	/**
	 * Semicolon-separated words; an item whose name contains any of them is dropped by ignore.
	 */
	protected String mIgnoreList = "视频;解说";
	/**
	 * When non-empty, only items whose detail URL contains this text are kept.
	 */
	protected String mUrlValid = "";
	/**
	 * When set, an item is kept only if its name contains at least one non-empty entry; an empty
	 * array therefore rejects every item.
	 */
	protected String[] mNameValids;
	public NewsParser mNewsParse;
	public static String TYPE_SEARCH = "search";

	protected void setPageOffset(int offset) {
		mPageOffset = offset;
	}

	protected void initParse(String regex, String url, String urlindex, String[] keys) {
		mNewsParse = new NewsParser("", regex, keys, url, urlindex);
	}

	protected void initParse(String regex, String urlindex, String[] keys) {
		this.initParse(regex, null, urlindex, keys);
	}

	public boolean ignore(NewsInfo info) {
		boolean ignore = false;
		// Every check sits inside this test, so an empty mIgnoreList also turns off the mUrlValid
		// and mNameValids filters and keeps every item.
		if (mIgnoreList.length() != 0) {
			String[] ignores = mIgnoreList.split(";");
			for (String word : ignores) {
				if (info.mName.contains(word)) {
					return true;
				}
			}
			if (Utils.exist(mUrlValid)) {
				if (!info.mHtmlDetailUrl.contains(mUrlValid)) {
					return true;
				}
			}
			// 名称要包含了给定的有效名称才算得上有效
			if (mNameValids != null) {
				ignore = true;
				for (String nv : mNameValids) {
					if (Utils.exist(nv) && info.mName.contains(nv)) {
						ignore = false;
						break;
					}
				}
			}
		}
		return ignore;
	}

	/**
	 * 用html标签包裹body内容
	 */
	protected String bodyWrap(String in) {
		final String html_wrap = "<htm><body>in</body></html>";
		return html_wrap.replace("in", in);
	}


	protected String getHtml(NewsInfo item, String charset, String contentStart, String contentEnd,
			boolean include) {
		String url = item.mHtmlDetailUrl;
		MLOG.i(getClass().getSimpleName(), "getHtml:" + url);
		String html = NewsParser.httpGetHtml(url, null, charset);
		// On fetch failure a fixed error text is returned, not null, so callers always get
		// something to show.
		if (!Utils.exist(html)) {
			return "读取内容失败";
		}
		String content = getHtmlContent(html, contentStart, contentEnd, include);
		// If the start and end markers are not found, the whole page is shown wrapped as a body
		// instead of an empty view.
		if (!Utils.exist(content)) {
			content = this.bodyWrap(html);
		}
		String head = getHtmlHead(html);
		return head + content;
	}

	protected String getScripts(String html) {
		return "";
	}

	/**
	 * 获取html头
	 * 
	 * @param html 所有html内容
	 */
	protected String getHtmlHead(String html) {
		return "";
	}

	/**
	 * 从整个html里面获取body的内容
	 * 
	 * @param html 全部html
	 * @param contentStart 内容 切割的开始标识
	 * @param contentEnd 内容切割的结束标识
	 * @param include 切割结果是否包含
	 */
	protected String getHtmlContent(String html, String contentStart, String contentEnd,
			boolean include) {
		String result = "";
		if (Utils.exist(html)) {
			// 获取body
			String htmlContent = Utils.getSubString(html, contentStart, contentEnd, include);
			if (Utils.exist(htmlContent)) {
				result = formatHtml(htmlContent);
			}
		}
		return result;
	}

	/**
	 * body 字符串的宽度 是否自适应
	 */
	protected String formatHtml(String htmlToFormat) {
		// 将链接失效
		final String stylecss = "<style>h1{font-size:18px} body { color:#505050; background:#F4F4F4; line-height:160%}</style>";
		String formattedHtml = stylecss + htmlToFormat;
		// Every occurrence of "href" is renamed, including text outside tags, so no link stays
		// clickable.
		formattedHtml = formattedHtml.replace("href", "hnone");
		// Images are capped at the view width so wide pictures do not force horizontal scrolling.
		formattedHtml = formattedHtml.replace("<img ",
				"<img style=\"max-width: 100%;\"height=\"auto\"");
		formattedHtml = formattedHtml.replace("<IMG ",
				"<IMG style=\"max-width: 100%;\"height=\"auto\"");
		return formattedHtml;
	}

	public static void goWebView(Context act, NewsInfo item, String html) {
		if (html == null) {
			Utils.ToastShow(act, "解析错误");
		} else {
			WebViewActivity.startActivityEnableJS(act, html, item.mHtmlDetailUrl, item.mName);
		}

	}

	/**
	 * 文字预处理 一般用于获取标题
	 * 
	 * @param in
	 * @param keys 需要从文字中去掉的内容
	 */
	public String formatDisplayText(String in, String[] keys) {
		if (keys != null) {
			// Each non-empty key is removed everywhere in the text; null or empty keys are
			// skipped.
			for (String key : keys) {
				if (Utils.exist(key)) {
					in = in.replace(key, "");
				}
			}
		}
		return in;
	}

	protected String formatDisplayText(String in) {
		return null;
	}

	public Vector<NewsInfo> load(int page) {
		// mPageOffset lets a source whose pages start at another number map the caller's 1-based
		// page onto the site's numbering.
		JSONArray json = mNewsParse.parse(mPageOffset + page);
		Vector<NewsInfoViewDetail> result = parse(json, getClass().getName());
		Vector<NewsInfo> resultFilter = new Vector<NewsInfo>();
		for (NewsInfo info : result) {
			if (!this.ignore(info)) {
				this.formatNewsInfo(info);
				resultFilter.add(info);
			}
		}
		return resultFilter;
	}

	public abstract void formatNewsInfo(NewsInfo info);

	public abstract String getHtmlFormated(NewsInfo item);

	public Vector<NewsInfoViewDetail> parse(JSONArray jarray, String type) {
		Vector<NewsInfoViewDetail> result = new Vector<NewsInfoViewDetail>();
		if (jarray != null && jarray.length() != 0) {
			for (int i = 0; i < jarray.length(); i ++) {
				NewsInfoViewDetail info = new NewsInfoViewDetail(jarray.optJSONObject(i));
				// The runtime class name is stored so NewsFavourMgr.getNewsMgr can rebuild the
				// right manager from a saved favourite.
				info.setType(type);
				info.mNewsMgr = this;
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * Non-static inner class, so each item keeps a reference to the manager that created it.
	 */
	public class NewsInfoViewDetail extends NewsInfo {

		public NewsInfoViewDetail(JSONObject jobj) {
			super(jobj);
			// The key is the MD5 of the detail URL, so the same article from two list pages gets
			// the same key.
			mKey = BitmapToolkit.calculateMd5(mHtmlDetailUrl);
		}

		public NewsInfoViewDetail(JSONObject jobj, boolean isFavour) {
			super(jobj);

		}

		@Override
		public void viewDetail(Context act) {
			// The event is tagged with the manager type, which splits view counts by source.
			UMengUtil.onEvent(act, "view_news", this.getType());
			NewsWebViewActivity.view(act, this);
		}
	}

}
