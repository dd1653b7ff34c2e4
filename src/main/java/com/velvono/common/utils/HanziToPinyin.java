package com.velvono.common.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a pinyin token without tone marks,
 * other runs of text are kept as they are.
 */
public class HanziToPinyin {
	private static HanziToPinyin _instance;
	private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized HanziToPinyin getInstance() {
		if (_instance == null) {
			_instance = new HanziToPinyin();
		}
		return _instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				if (other.length() > 0) {
					tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
					other.setLength(0);
				}
				tokens.add(new Token(Token.PINYIN, String.valueOf(c), mTransliterator.transliterate(String.valueOf(c)).trim()));
			} else {
				other.append(c);
			}
		}
		if (other.length() > 0) {
			tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
		}
		return tokens;
	}

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public int type;
		public String source;
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}
}
