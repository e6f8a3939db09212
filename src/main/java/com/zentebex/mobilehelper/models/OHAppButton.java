/*
 * Models one tab-bar button read from a JSON object: a label, a link, normal and selected icon
 * URLs, and normal and selected font and background color names. instanceFromParserJsonString
 * reads every key and keeps only values that pass Validation.validString. It prefixes the link and
 * both image URLs with urlBase. appButtonsFromParserJsonString applies it to each element of a
 * JSON array, and both return null when the JSON can't be parsed.
 */
package com.zentebex.mobilehelper.models;

import com.zentebex.mobilehelper.utils.Validation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OHAppButton {
	private String name;
	private String linkUrl;
	private String imageUrl;
	private String imageSelectedUrl;
	private String fontColorName;
	private String fontSelectedColorName;
	private String bgColorName;
	private String bgSelectedColorName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageSelectedUrl() {
		return imageSelectedUrl;
	}

	public void setImageSelectedUrl(String imageSelectedUrl) {
		this.imageSelectedUrl = imageSelectedUrl;
	}

	public String getFontColorName() {
		return fontColorName;
	}

	public void setFontColorName(String fontColorName) {
		this.fontColorName = fontColorName;
	}

	public String getFontSelectedColorName() {
		return fontSelectedColorName;
	}

	public void setFontSelectedColorName(String fontSelectedColorName) {
		this.fontSelectedColorName = fontSelectedColorName;
	}

	public String getBgColorName() {
		return bgColorName;
	}

	public void setBgColorName(String bgColorName) {
		this.bgColorName = bgColorName;
	}

	public String getBgSelectedColorName() {
		return bgSelectedColorName;
	}

	public void setBgSelectedColorName(String bgSelectedColorName) {
		this.bgSelectedColorName = bgSelectedColorName;
	}

	/**
	 * 
	 * @param jsonString
	 *            JSON object with the keys "Name", "LinkUrl", "ImageUrl",
	 *            "SelectedImageUrl", "FontColor", "SelectedFontColor",
	 *            "BackGroundColor" and "SelectedBackGroundColor"
	 * @param urlBase
	 *            prefix for the link and image URLs
	 */
	public static OHAppButton instanceFromParserJsonString(String jsonString, String urlBase) {
		// A null base becomes empty, so the concatenations below leave URLs as given rather than
		// prefixing them with the text "null".
		if (urlBase == null)
			urlBase = "";
		OHAppButton btnInfo = null;
		try {
			// Every key is read with getString, which throws JSONException when the key is absent,
			// so one missing key discards the whole button and null is returned; a key that is
			// present but empty or reads as null only leaves its field null.
			JSONObject jsonObj = new JSONObject(jsonString);
			btnInfo = new OHAppButton();
			String nameStr = jsonObj.getString("Name");
			if (Validation.validString(nameStr))
				btnInfo.name = nameStr;
			String fontColorName = jsonObj.getString("FontColor");
			if (Validation.validString(fontColorName))
				btnInfo.fontColorName = fontColorName;
			String fontSelColorName = jsonObj.getString("SelectedFontColor");
			if (Validation.validString(fontSelColorName))
				btnInfo.fontSelectedColorName = fontSelColorName;
			String linkUrl = jsonObj.getString("LinkUrl");
			// The base is joined with no separator: base "/app" and link "/home" give "/app/home".
			if (Validation.validString(linkUrl))
				btnInfo.linkUrl = urlBase + linkUrl;
			String imgUrl = jsonObj.getString("ImageUrl");
			if (Validation.validString(imgUrl))
				btnInfo.imageUrl = urlBase + imgUrl;
			String imgSelUrl = jsonObj.getString("SelectedImageUrl");
			if (Validation.validString(imgSelUrl))
				btnInfo.imageSelectedUrl = urlBase + imgSelUrl;
			String bgColorName = jsonObj.getString("BackGroundColor");
			if (Validation.validString(bgColorName))
				btnInfo.bgColorName = bgColorName;
			String bgSelColorName = jsonObj.getString("SelectedBackGroundColor");
			if (Validation.validString(bgSelColorName))
				btnInfo.bgSelectedColorName = bgSelColorName;
		} catch (JSONException e) {
			e.printStackTrace();
			btnInfo = null;
		}
		return btnInfo;
	}

	public static List<OHAppButton> appButtonsFromParserJsonString(String jsonString, String urlBase) {
		List<OHAppButton> btnInfos = null;
		try {
			// A string that isn't a JSON array, or an element that isn't an object, makes the
			// whole result null.
			JSONArray btnsObj = new JSONArray(jsonString);
			btnInfos = new ArrayList<OHAppButton>();
			for (int index = 0; index < btnsObj.length(); index++) {
				JSONObject btnObj = btnsObj.getJSONObject(index);
				// Each element is serialized and parsed again by the single-object parser, so a
				// button lacking a key is added as a null entry rather than skipped, keeping list
				// positions aligned with array positions.
				OHAppButton btnInfo = OHAppButton.instanceFromParserJsonString(btnObj.toString(), urlBase);
				btnInfos.add(btnInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			btnInfos = null;
		}
		// An empty JSON array yields an empty list, not null.
		return btnInfos;
	}

}
