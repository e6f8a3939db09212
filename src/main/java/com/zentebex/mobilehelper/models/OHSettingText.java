/*
 * Parses a settings-text JSON object into a URI text, a language label and a list of language
 * options, each a text with an integer value. The options are appended in array order to the list
 * the constructor creates. That list is therefore empty rather than null unless setLanguages
 * replaces it. Any missing key or malformed entry makes the parser return null.
 */
package com.zentebex.mobilehelper.models;

import com.zentebex.mobilehelper.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OHSettingText {
	private String uriText;
	private String languageText;
	private List<OHSettingLanguage> languages;

	public String getUriText() {
		return uriText;
	}

	public void setUriText(String uriText) {
		this.uriText = uriText;
	}

	public String getLanguageText() {
		return languageText;
	}

	public void setLanguageText(String languageText) {
		this.languageText = languageText;
	}

	public List<OHSettingLanguage> getLanguages() {
		return languages;
	}

	public void setLanguages(List<OHSettingLanguage> languages) {
		this.languages = languages;
	}

	public OHSettingText() {
		super();
		languages = new ArrayList<OHSettingText.OHSettingLanguage>();
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing OHSettingText; the parser
	 * creates them with setText.new.
	 */
	public class OHSettingLanguage {
		private String text;
		private int value;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	/**
	 * @param jsonString
	 * JSON object with the keys "URI", "LanguageText" and "Languages",
	 * the latter an array of objects with the keys "Text" and "Value"
	 */
	public static OHSettingText instanceFromParserJsonString(String jsonString) {
		OHSettingText setText = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			setText = new OHSettingText();
			String uri = jsonObj.getString("URI");
			if (Validation.validString(uri))
				setText.uriText = uri;
			String langText = jsonObj.getString("LanguageText");
			if (Validation.validString(langText))
				setText.languageText = langText;
			JSONArray langArray = jsonObj.getJSONArray("Languages");
			for (int index = 0; index < langArray.length(); index++) {
				JSONObject subLangObj = langArray.getJSONObject(index);
				OHSettingLanguage settingLang = setText.new OHSettingLanguage();
				String subLangText = subLangObj.getString("Text");
				if (Validation.validString(subLangText))
					settingLang.text = subLangText;
				// getInt throws when "Value" is missing or can't be read as an int, which drops
				// the whole result, not just this option.
				settingLang.value = subLangObj.getInt("Value");
				setText.languages.add(settingLang);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			setText = null;
		}
		return setText;
	}
	
	
}
