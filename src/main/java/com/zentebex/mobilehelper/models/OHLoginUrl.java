/*
 * Holds a login URL and a flag read from "Allow" by parsing one JSON object, with the URL prefixed
 * by urlBase; malformed JSON or a missing key yields null.
 */
package com.zentebex.mobilehelper.models;

import com.zentebex.mobilehelper.utils.Validation;

import org.json.JSONException;
import org.json.JSONObject;

public class OHLoginUrl {
	private String loginUrl;
	private boolean allowLogin;

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public boolean isAllowLogin() {
		return allowLogin;
	}

	public void setAllowLogin(boolean allowLogin) {
		this.allowLogin = allowLogin;
	}

	/**
	 * @param jsonString
	 *  JSON object with the keys "LoginUrl" and "Allow"
	 */
	public static OHLoginUrl instanceFromParserJsonString(String jsonString, String urlBase) {
		if (urlBase == null)
			urlBase = "";
		OHLoginUrl loginUrl = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			loginUrl = new OHLoginUrl();
			String urlStr = jsonObj.getString("LoginUrl");
			if (Validation.validString(urlStr))
				loginUrl.loginUrl = urlBase + urlStr;
			// getBoolean throws when "Allow" is missing or not a boolean, so null is returned even
			// though loginUrl was already filled.
			loginUrl.allowLogin = jsonObj.getBoolean("Allow");
		} catch (JSONException e) {
			e.printStackTrace();
			loginUrl = null;
		}
		return loginUrl;
	}

}
