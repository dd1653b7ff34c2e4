package com.velvono.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A file in a local folder that is downloaded from its URL when it is missing.
 */
public class BitmapToolkit {
	/**
	 * The external-storage folder.
	 */
	public static final String DIR_DEFAULT = Environment.getExternalStorageDirectory().getPath() + "/";
	public static final String DIR_MUSIC = DIR_DEFAULT + "music/";

	private final String mDir;
	private final String mUrl;
	private String mFileName;

	public BitmapToolkit(String dir, String url, String name, String ext) {
		mDir = dir;
		mUrl = url;
		mFileName = name + ext;
	}

	public void setOutPutFileName(String name) {
		mFileName = name;
	}

	private File getFile() {
		return new File(mDir, mFileName);
	}

	public boolean isExist() {
		return getFile().exists();
	}

	public Bitmap loadBitmapNetOrLocal() {
		byte[] bytes = loadBytesNetOrLocal();
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * The stored file, else the download, which is then stored. null when neither is there.
	 */
	public byte[] loadBytesNetOrLocal() {
		File file = getFile();
		try {
			if (file.exists()) {
				return Files.readAllBytes(file.toPath());
			}
			byte[] bytes = HttpToolkit.getBytes(mUrl);
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(bytes);
			}
			return bytes;
		} catch (Exception e) {
			MLOG.i("BitmapToolkit", mUrl + " " + e);
			return null;
		}
	}

	public static String calculateMd5(String s) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return s;
		}
	}
}
