/*
 * Stand-in for the species wiki (www.pokemon.name) that UpdateActivity.updatePokemonList reads: the
 * first-generation list page, each species' detail page and its image, all built from the few
 * species below. Any other path is a 404.
 */
package com.velvono.stubs;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Arrays;

class PokemonWiki implements StubServer.Site {
	private static final String[] TYPES = "一般,格斗,飞行,毒,地面,岩石,虫,幽灵,钢,火,水,草,电,超能力,冰,龙,恶,妖精".split(",");
	/** From number 026 on: name, types, class, height (m), weight (kg). */
	private static final String[] SPECIES = ("雷丘 电 鼠 0.8 30.0;穿山鼠 地面 鼠 0.6 12.0;穿山王 地面 鼠 1.0 29.5;"
			+ "尼多兰 毒 毒针 0.4 7.0;尼多娜 毒 毒针 0.8 20.0;尼多后 毒/地面 钻锥 1.3 60.0;尼多朗 毒 毒针 0.5 9.0;"
			+ "尼多力诺 毒 毒针 0.9 19.5;尼多王 毒/地面 钻锥 1.4 62.0;皮皮 妖精 妖精 0.6 7.5;皮可西 妖精 妖精 1.3 40.0;"
			+ "六尾 火 狐狸 0.6 9.9;九尾 火 狐狸 1.1 19.9;胖丁 一般/妖精 气球 0.5 5.5;胖可丁 一般/妖精 气球 1.0 12.0;"
			+ "超音蝠 毒/飞行 蝙蝠 0.8 7.5;大嘴蝠 毒/飞行 蝙蝠 1.6 55.0;走路草 草/毒 杂草 0.5 5.4;臭臭花 草/毒 杂草 0.8 8.6;"
			+ "霸王花 草/毒 花 1.2 18.6;派拉斯 虫/草 蘑菇 0.3 5.4").split(";");

	private static final String LIST = "/wiki/能力表/第一世代", END = "</table></body></html>";

	@Override
	public Object answer(URI uri) throws Exception {
		String path = uri.getPath();
		StringBuilder html = new StringBuilder("<html><body><table>");
		// Only these 21 species, numbered 026 to 046, are listed, while the first generation runs
		// to 151.
		for (int i = 0; i < SPECIES.length; i++) {
			String[] s = SPECIES[i].split(" ");
			String key = String.format("%03d", 26 + i);
			if (path.equals(LIST)) {
				html.append("<tr><td>").append(key).append("</td><td style=\"line-height:15px\"><a href=\"/wiki/")
						.append(URLEncoder.encode(s[0], "UTF-8")).append("\" title=\"").append(s[0]).append("\">")
						.append(s[0]).append("</a></td></tr>\n");
			} else if (path.equals("/wiki/" + s[0])) {
				html.append("<tr><td style=\"padding:0;height:242px\" colspan=\"2\"><img src=\"http&#58;//www.pokemon.name/w/images/")
						.append(key).append(".png\" /></td></tr>\n<tr><td><b><a href=\"/wiki/全国图鉴\">全国图鉴</a></b></td><td><b>")
						.append(key).append("</b></td></tr>\n<tr><td>属性</td><td colspan=\"2\">");
				for (String type : s[1].split("/")) {
					html.append("<span class=\"colorcell type").append(Arrays.asList(TYPES).indexOf(type) + 1)
							.append("\">").append(type).append("</span><br />");
				}
				html.append("</td></tr>\n<tr><td>分类</td><td colspan=\"2\">").append(s[2]).append("宝可梦</td></tr>\n")
						.append("<tr><td><a href=\"/wiki/身高\">身高</a></td><td colspan=\"2\">").append(s[3]).append("m</td></tr>\n")
						.append("<tr><td><a href=\"/wiki/体重\">体重</a></td><td colspan=\"2\">").append(s[4]).append("kg</td></tr>\n");
				return html.append(END).toString();
			} else if (path.equals("/w/images/" + key + ".png")) {
				return StubServer.png(s[0]);
			}
		}
		return path.equals(LIST) ? html.append(END).toString() : null;
	}
}
