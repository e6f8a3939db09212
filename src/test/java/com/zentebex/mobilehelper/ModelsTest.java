package com.zentebex.mobilehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentebex.mobilehelper.models.OHAppButton;
import com.zentebex.mobilehelper.models.OHAppInfo;
import com.zentebex.mobilehelper.models.OHLoginUrl;
import com.zentebex.mobilehelper.models.OHSettingText;
import com.zentebex.mobilehelper.utils.CharParser;
import com.zentebex.mobilehelper.utils.HttpAccessUtil;
import com.zentebex.mobilehelper.utils.Validation;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The server's JSON and the rules the screens rest on. */
public class ModelsTest {

	@Test
	public void appInfoPrefixesOnlyUrlsAndSkipsEmptyValues() {
		OHAppInfo info = OHAppInfo.instanceFromParserJsonString("{\"LOGO\":\"/l.png\",\"AppTitle\":\"NULL\","
				+ "\"SearchImgUrl\":\"\",\"SearchUrl\":\"/s\",\"FontColor\":\"#111111\",\"BackGroundColor\":\"#222222\"}",
				"http://h");
		assertEquals("http://h/l.png", info.getLogoUrl());
		assertEquals("http://h/s", info.getSearchUrl());
		assertNull(info.getAppTitle());
		assertNull(info.getSearchImgUrl());
		assertEquals("#111111", info.getTitleFontColorName());
		assertEquals("#222222", info.getTitleBarBgColorName());
		// 缺一个key整个结果为 null
		assertNull(OHAppInfo.instanceFromParserJsonString("{\"LOGO\":\"/l.png\"}", "http://h"));
	}

	@Test
	public void appButtonsKeepOrderAndNullForIncompleteElements() {
		List<OHAppButton> btns = OHAppButton.appButtonsFromParserJsonString("[" + MainActivityTest.button("a", "/a")
				+ ",{\"Name\":\"b\"}," + MainActivityTest.button("c", "/c") + "]", null);
		assertEquals(3, btns.size());
		assertEquals("/a", btns.get(0).getLinkUrl());
		assertEquals("/img/icon.png", btns.get(0).getImageUrl());
		assertNull(btns.get(0).getImageSelectedUrl());
		assertNull(btns.get(0).getBgColorName());
		assertEquals("#00FF00", btns.get(0).getBgSelectedColorName());
		assertNull(btns.get(1));
		assertEquals("c", btns.get(2).getName());
		assertNull(OHAppButton.appButtonsFromParserJsonString("{}", ""));
	}

	@Test
	public void loginNeedsAllowAndSettingTextNeedsEveryValue() {
		OHLoginUrl login = OHLoginUrl.instanceFromParserJsonString("{\"LoginUrl\":\"/in\",\"Allow\":false}", "http://h");
		assertEquals("http://h/in", login.getLoginUrl());
		assertFalse(login.isAllowLogin());
		assertNull(OHLoginUrl.instanceFromParserJsonString("{\"LoginUrl\":\"/in\"}", "http://h"));

		OHSettingText text = OHSettingText.instanceFromParserJsonString("{\"URI\":\"u\",\"LanguageText\":\"\","
				+ "\"Languages\":[{\"Text\":\"x\",\"Value\":3},{\"Text\":\"y\",\"Value\":1}]}");
		assertEquals("u", text.getUriText());
		assertNull(text.getLanguageText());
		assertEquals(3, text.getLanguages().get(0).getValue());
		assertEquals("y", text.getLanguages().get(1).getText());
		assertNull(OHSettingText.instanceFromParserJsonString("{\"URI\":\"u\",\"LanguageText\":\"l\","
				+ "\"Languages\":[{\"Text\":\"x\"}]}"));
	}

	@Test
	public void charParserUnwrapsTheWebServiceReply() {
		CharParser parser = CharParser.instance();
		assertEquals("{\"a\":\"<b>&lt;\"}", parser.parseChars("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
				+ "<string xmlns=\"http://tempuri.org/\">{&quot;a&quot;:&quot;&lt;b&gt;&amp;lt;&quot;}</string>"));
		assertEquals("[{\"a\":\"&lt;\"}]", parser.parseChars("[{\"a\":\"&lt;\"}]"));
	}

	@Test
	public void validationAndUrlBase() {
		assertFalse(Validation.validString(null));
		assertFalse(Validation.validString(""));
		assertFalse(Validation.validString("Null"));
		assertTrue(Validation.validString("n"));
		assertFalse(Validation.validList(Collections.emptyList()));
		assertTrue(Validation.validList(Collections.singletonList(null)));

		assertEquals("http://h:8", HttpAccessUtil.urlBaseFromDomain("http://h:8"));
		assertEquals("http://h:8", HttpAccessUtil.urlBaseFromDomain("http://h:8/svc/x"));
		assertEquals("h", HttpAccessUtil.urlBaseFromDomain("h/svc"));
	}
}
