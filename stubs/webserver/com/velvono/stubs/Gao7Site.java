/*
 * Stand-in for www.gao7.com's daily-question page (/wzlm/detail-590882.shtm): a table with one row
 * per day (date, question, answer) built from the few questions below.
 */
package com.velvono.stubs;

import java.net.URI;

class Gao7Site implements StubServer.Site {
	/** date|question|answer */
	static final String[] QUESTIONS = {
			"2016-08-01|皮卡丘是什么属性?|电", "2016-08-02|妙蛙种子进化后叫什么?|妙蛙草",
			"2016-08-03|孵化一颗10公里蛋要走多远?|10公里", "2016-08-04|杰尼龟最终进化成什么?|水箭龟",
			"2016-08-05|补给站的图标是什么颜色?|蓝色"};

	@Override
	public Object answer(URI uri) {
		if (!uri.getPath().equals("/wzlm/detail-590882.shtm")) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><body><table>\n");
		for (int i = 0; i < QUESTIONS.length; i++) {
			String[] q = QUESTIONS[i].split("\\|");
			html.append("<tr><td><a href=\"javascript:void(0)\" onclick=\"show(" + i + ");\">" + q[0]
					+ "</a></td><td><a href=\"#q" + i + "\" target=\"_blank\" title=\"\">" + q[1]
					+ "</a></td><td><a href=\"javascript:void(0)\" onclick=\"show(" + i + ");\">" + q[2] + "</a></td></tr>\n");
		}
		return html.append("</table></body></html>").toString();
	}
}
