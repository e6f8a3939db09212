package com.zentebex.mobilehelper.utils;

/**
 * 服务器以Web Service的形式回复：JSON放在一个XML的string元素里，并使用XML字符引用。
 * parseChars 去掉XML声明和元素，还原字符引用；普通JSON原样返回。
 */
public class CharParser {
	private static final CharParser INSTANCE = new CharParser();

	public static CharParser instance() {
		return INSTANCE;
	}

	public String parseChars(String chars) {
		String result = chars.trim();
		if (result.startsWith("<?xml"))
			result = result.substring(result.indexOf("?>") + 2).trim();
		if (!result.startsWith("<string"))
			return result;
		result = result.substring(result.indexOf('>') + 1, result.lastIndexOf("</string>"));
		// &amp; 最后还原，&amp;lt; 才得到 &lt;
		return result.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
