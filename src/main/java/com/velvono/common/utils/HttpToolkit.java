package com.velvono.common.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * A blocking HTTP GET; run it off the UI thread.
 */
public class HttpToolkit {
	private final String mUrl;
	private String mResponse = "";

	public HttpToolkit(String url) {
		mUrl = url;
	}

	/**
	 * Reads the page as UTF-8. A failure leaves the response empty.
	 */
	public void DoGet() {
		try {
			DoGetLuanma("utf-8");
		} catch (Exception e) {
			MLOG.i("HttpToolkit", mUrl + " " + e);
		}
	}

	/**
	 * Reads the page in the given charset.
	 */
	public void DoGetLuanma(String charset) throws Exception {
		mResponse = "";
		mResponse = new String(getBytes(mUrl), charset);
	}

	public String GetResponse() {
		return mResponse;
	}

	/**
	 * Blanks and non-ASCII text in the url are percent-encoded first, as Android's
	 * HttpURLConnection does.
	 */
	static byte[] getBytes(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url.replace(" ", "%20")).toASCIIString()).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try (InputStream in = conn.getInputStream()) {
			return Utils.readBytes(in);
		} finally {
			conn.disconnect();
		}
	}
}
