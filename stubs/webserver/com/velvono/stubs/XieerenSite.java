/*
 * Stand-in for the comic site www.xieeren.com: list pages per category (index page, then
 * index_<page>.html, three comics a page), comic pages (<id>.html, then <id>_<page>.html, each with
 * its picture and the page list) and the pictures, all in gb2312, from the few comics below.
 */
package com.velvono.stubs;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class XieerenSite implements StubServer.Site {
	/** category|id|title|pages|date */
	static final String[] COMICS = {
			"ribenxieemanhuadaquan|101|捕虫少年的午后|3|20160801", "ribenxieemanhuadaquan|102|道馆馆主的烦恼|2|20160802",
			"ribenxieemanhuadaquan|103|训练家的早餐|4|20160803", "ribenxieemanhuadaquan|104|皮卡丘不听话|1|20160804",
			"seliemanhua|201|少女与小火龙|3|20160805", "gaogenxie|301|高跟鞋与卡比兽|2|20160806"};
	static final int PAGE_SIZE = 3;

	@Override
	public Object answer(URI uri) throws Exception {
		String path = uri.getPath();
		if (path.startsWith("/uploads/")) {
			return StubServer.png(path);
		}
		Matcher list = Pattern.compile("/(\\w+)/(index_(\\d+)\\.html)?").matcher(path);
		Matcher detail = Pattern.compile("/(\\w+)/(\\d+)(_(\\d+))?\\.html").matcher(path);
		StringBuilder html = new StringBuilder("<html><body>");
		if (list.matches()) {
			int page = list.group(3) == null ? 1 : Integer.parseInt(list.group(3)), n = 0;
			for (String comic : COMICS) {
				String[] c = comic.split("\\|");
				if (c[0].equals(list.group(1)) && n++ / PAGE_SIZE == page - 1) {
					html.append("<li><a href=\"/" + c[0] + "/" + c[1] + ".html\" class=\"pic show\" title=\"" + c[2]
							+ "\" target=\"_blank\"><img xSrc=\"/uploads/" + c[4] + "/" + c[1] + ".png\" /></a></li>\n");
				}
			}
		} else if (detail.matches()) {
			String[] c = find(detail.group(1), detail.group(2));
			if (c == null) {
				return null;
			}
			int page = detail.group(4) == null ? 1 : Integer.parseInt(detail.group(4)), pages = Integer.parseInt(c[3]);
			html.append("<h1>" + c[2] + "</h1><ul><li id=\"imgshow\"><img src=\"/uploads/" + c[4] + "/" + c[1] + "_" + page + ".png\" /></li></ul>\n<ul class=\"pagelist\">");
			for (int i = 2; i <= pages; i++) {
				html.append("<li><a href=\"" + pageUrl(c, i) + "\">" + i + "</a></li>");
			}
			html.append("<li><a href=\"" + pageUrl(c, Math.min(page + 1, pages)) + "\">下一页</a></li><li><a href=\"" + pageUrl(c, pages) + "\">末页</a></li></ul>");
		} else {
			return null;
		}
		return html.append("</body></html>").toString().getBytes("GB2312");
	}

	private static String[] find(String category, String id) {
		for (String comic : COMICS) {
			if (comic.startsWith(category + "|" + id + "|")) {
				return comic.split("\\|");
			}
		}
		return null;
	}

	private static String pageUrl(String[] c, int page) {
		return "/" + c[0] + "/" + c[1] + (page == 1 ? "" : "_" + page) + ".html";
	}
}
