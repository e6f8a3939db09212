/*
 * Models app-wide header settings read from one JSON object: logo, title, search icon and search
 * target, plus title-bar background and title font color names. The parser keeps only values
 * passing Validation.validString and prefixes the three URL fields with urlBase, leaving the title
 * and colors unprefixed. It returns null if the JSON is malformed or any of the six keys is
 * missing.
 */
package com.zentebex.mobilehelper.models;

import com.zentebex.mobilehelper.utils.Validation;

import org.json.JSONException;
import org.json.JSONObject;

public class OHAppInfo {
	/**
	 * Holds the full URL once parsed, already prefixed with urlBase.
	 */
	private String logoUrl;
	private String appTitle;
	private String searchImgUrl;
	private String searchUrl;
	private String titleBarBgColorName;
	private String titleFontColorName;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getSearchImgUrl() {
		return searchImgUrl;
	}

	public void setSearchImgUrl(String searchImgUrl) {
		this.searchImgUrl = searchImgUrl;
	}

	public String getSearchUrl() {
		return searchUrl;
	}

	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}

	public String getTitleBarBgColorName() {
		return titleBarBgColorName;
	}

	public void setTitleBarBgColorName(String titleBarBgColorName) {
		this.titleBarBgColorName = titleBarBgColorName;
	}

	public String getTitleFontColorName() {
		return titleFontColorName;
	}

	public void setTitleFontColorName(String titleFontColorName) {
		this.titleFontColorName = titleFontColorName;
	}

	/**
	 * @param jsonString
	 *            JSON object with the keys "LOGO", "AppTitle",
	 *            "SearchImgUrl", "SearchUrl", "FontColor" and
	 *            "BackGroundColor"
	 * @param urlBase
	 *            prefix for the logo and search URLs
	 */
	public static OHAppInfo instanceFromParserJsonString(String jsonString, String urlBase) {
		// A null base is treated as empty, so URLs stay as given rather than being prefixed with
		// the text "null".
		if (urlBase == null)
			urlBase = "";
		OHAppInfo appInfo = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			appInfo = new OHAppInfo();
			// getString throws when "LOGO" is absent, which ends parsing and returns null; the
			// same holds for every key below.
			final String logoUrl = jsonObj.getString("LOGO");
			if (Validation.validString(logoUrl))
				appInfo.logoUrl = urlBase + logoUrl;
			final String appTitle = jsonObj.getString("AppTitle");
			if (Validation.validString(appTitle))
				appInfo.appTitle = appTitle;
			final String searchImgUrl = jsonObj.getString("SearchImgUrl");
			if (Validation.validString(searchImgUrl))
				appInfo.searchImgUrl = urlBase + searchImgUrl;
			final String searchUrl = jsonObj.getString("SearchUrl");
			if (Validation.validString(searchUrl))
				appInfo.searchUrl = urlBase + searchUrl;
			// The key BackGroundColor fills titleBarBgColorName and FontColor fills
			// titleFontColorName; the field names differ from the keys.
			final String bgColor = jsonObj.getString("BackGroundColor");
			if (Validation.validString(bgColor))
				appInfo.titleBarBgColorName = bgColor;
			final String fontColor = jsonObj.getString("FontColor");
			if (Validation.validString(fontColor))
				appInfo.titleFontColorName = fontColor;
		} catch (JSONException e) {
			e.printStackTrace();
			appInfo = null;
		}
		return appInfo;
	}

}
