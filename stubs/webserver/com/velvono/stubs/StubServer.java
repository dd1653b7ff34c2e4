/*
 * Stand-in web server for the sites the app reads (news search and articles, the video API, the
 * species wiki, the free list, comics, WeChat articles). Nothing here reaches the internet: the app's URLs stay as
 * written and reach this server through the JVM's http.proxyHost / http.proxyPort settings. Each
 * site computes its answers from its own small data set and the request.
 */
package com.velvono.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	/** One site: the answer to a request, or null for 404. */
	public interface Site {
		Object answer(URI uri) throws Exception;
	}

	/** Sites by host name. */
	static final Map<String, Site> SITES = new LinkedHashMap<>();
	static {
		SITES.put("pvp.qq.com", new FreeListSite());
		SITES.put(VideoSite.HOST, new VideoSite());
		SITES.put("toutiao.com", new ToutiaoSite());
		SITES.put("p3.pstatp.com", new ToutiaoSite());
		SITES.put("www.xieeren.com", new XieerenSite());
		SITES.put("www.gao7.com", new Gao7Site());
		SITES.put("www.pokemon.name", new PokemonWiki());
		SITES.put("weixin.sogou.com", new WeixinSite());
		SITES.put("mp.weixin.qq.com", new WeixinSite());
		SITES.put("mmbiz.qpic.cn", new WeixinSite());
	}

	private static HttpServer mServer;

	/** The decoded query parameters. */
	static Map<String, String> query(URI uri) throws Exception {
		Map<String, String> q = new HashMap<>();
		for (String kv : uri.getRawQuery().split("&")) {
			String[] p = kv.split("=", 2);
			q.put(p[0], URLDecoder.decode(p.length > 1 ? p[1] : "", "UTF-8"));
		}
		return q;
	}

	/** Every word of the keyword is in the text. */
	static boolean hasWords(String text, String keyword) {
		for (String w : keyword.split(" ")) {
			if (!text.contains(w)) {
				return false;
			}
		}
		return true;
	}

	/** A small picture whose colour follows the name. */
	static byte[] png(String name) throws Exception {
		BufferedImage img = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16 * 12; i++) {
			img.setRGB(i % 16, i / 16, name.hashCode());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws Exception {
		if (mServer == null) {
			mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			mServer.createContext("/", StubServer::handle);
			mServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	public static void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		byte[] body = null;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			Site site = SITES.get(host);
			Object answer = site == null ? null : site.answer(uri);
			body = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : (byte[]) answer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}
}
