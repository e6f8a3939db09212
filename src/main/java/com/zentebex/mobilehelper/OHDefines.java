/*
 * Shared constants used across the app: integer codes for Handler messages, SharedPreferences key
 * strings, an activity request code and the result codes it can return, server request paths with
 * query parameter names, and the WeChat app id used by the registering receiver. Everything is
 * static, so other classes read the values directly without an instance. The Handler codes run
 * from 0 to 17 and the request and response codes from 20 to 23, so none of them overlap.
 */
package com.zentebex.mobilehelper;

public class OHDefines {

	/********************************************************************************
	 *                              Handler消息
	 *******************************************************************************/

	public static final int MSG_SHOW_LOADING =                      0;
	/**
	 * The codes come in show/hide pairs, 0 and 1 for the main loading view and 2 and 3 for the web
	 * view loading view, so a handler can switch on them; each must stay unique among the message
	 * codes.
	 */
	public static final int MSG_HIDE_LOADING =                      1;
	public static final int MSG_SHOW_WEBVIEW_LOADING =              2;
	public static final int MSG_HIDE_WEBVIEW_LOADING =              3;
	public static final int MSG_REQUEST_ERROR =                     4;
	/**
	 * Codes 5 to 15 each mark a successful reply to one kind of server request, so a single
	 * handler can tell them apart, while 4 stands for a failed request.
	 */
	public static final int MSG_REQUEST_SUCCESS_SETTINGINFO =       5;
	public static final int MSG_REQUEST_SUCCESS_LOGINURL =          6;
	public static final int MSG_REQUEST_SUCCESS_BUTTON_NORMAL_IMAGE =    7;
	public static final int MSG_REQUEST_SUCCESS_BUTTON_HIGHLIGHT_IMAGE = 8;
	public static final int MSG_REQUEST_SUCCESS_APPBUTTON =               9;
	public static final int MSG_REQUEST_SUCCESS_APPINFO   =              10;
	public static final int MSG_REQUEST_SUCCESS_LOGO_IMAGE =            11;
	public static final int MSG_REQUEST_SUCCESS_SEARCH_IMAGE =	     12;
	public static final int MSG_REQUEST_SUCCESS_SAVEBUTTON 	 =	     13;
	public static final int MSG_REQUEST_SUCCESS_RETURNBUTTON =           14;
	public static final int MSG_REQUEST_SUCCESS_SETTINGTEXT  =           15;
	/**
	 * A new message code should take 18 or above to stay clear of the existing values.
	 */
	public static final int MSG_WEB_URL_VALIDATION_RESULT    =           16;
	public static final int MSG_GOTO_MAIN_ACTIVITY           =           17;
	
	/********************************************************************************
	 *                           SharedPreferences的Key
	 *******************************************************************************/
	
	public static final String SP_KEY_SERVER_DOMAIN = "sp_key_server_domain";
	/**
	 * The string values, not the constant names, are what get stored, so changing any value would
	 * lose preferences already saved under the old key.
	 */
	public static final String SP_KEY_CURRENT_LANGUAGE = "sp_key_current_language";
	public static final String SP_KEY_RETURN_BG_COLOR_NAME = "sp_key_return_bg_color_name";
	public static final String SP_KEY_RETURN_BG_HIGHLIGHT_COLOR_NAME = "sp_key_return_bg_hightlight_color_name";
	public static final String SP_KEY_RETURN_FONT_COLOR_NAME = "sp_key_return_font_color_name";
	public static final String SP_KEY_RETURN_FONT_HIGHLIGHT_COLOR_NAME = "sp_key_return_font_highlight_color_name";
	public static final String SP_KEY_RETURN_ICON_URL = "sp_key_return_icon_url";
	public static final String SP_KEY_RETURN_NAME = "sp_key_return_name";
	public static final String SP_KEY_SAVE_BG_COLOR_NAME = "sp_key_save_bg_color_name";
	public static final String SP_KEY_SAVE_BG_HIGHLIGHT_COLOR_NAME = "sp_key_save_bg_highlight_color_name";
	public static final String SP_KEY_SAVE_FONT_COLOR_NAME = "sp_key_save_font_color_name";
	public static final String SP_KEY_SAVE_FONT_HIGHLIGHT_COLOR_NAME = "sp_key_save_font_hightlight_color_name";
	public static final String SP_KEY_SAVE_ICON_URL = "sp_key_save_icon_url";
	public static final String SP_KEY_SAVE_NAME = "sp_key_save_name";
	public static final String SP_KEY_APP_TITLE_BG_COLOR_NAME = "sp_key_app_title_bg_color_name";
	public static final String SP_KEY_APP_TITLE = "sp_key_app_title";
	public static final String SP_KEY_APP_TITLE_FONT_COLOR_NAME = "sp_key_app_title_font_color_name";
	public static final String SP_KEY_APP_LANGUAGE_LABEL = "sp_key_app_language_label";
	public static final String SP_KEY_APP_ADDRESS_LABEL = "sp_key_app_address_label";
	public static final String SP_KEY_APP_ICON_URL = "sp_key_app_icon_url";
	/********************************************************************************
	 *                              RequestCode
	 *******************************************************************************/
	
	public static final int REQUEST_CODE_SETTING_ACTIVITY = 20;
	
	/********************************************************************************
	 *                              ResponseCode
	 *******************************************************************************/
	
	public static final int RESPONSE_CODE_SETTING_ADDRESS_CHANGED = 21;
	/**
	 * 21 to 23 are the three outcomes that a caller using request code 20 can compare the returned
	 * result code against.
	 */
	public static final int RESPONSE_CODE_SETTING_LANGUAGE_CHANGED = 22;
	public static final int RESPONSE_CODE_SETTING_NO_CHANGE = 23;
	
	/********************************************************************************
	 *                              Request Path
	 *******************************************************************************/
	
	// 服务器的主域名
    public static String URL_SERVER_DOMAIN_DEFAULT = "https://server.example";
 	 
 	 //公共参数
 	 public static String URL_PARAM_LANGUAGE = "language";
 	 /**
 	  * These hold parameter names rather than values, and unlike the constants above they are not
 	  * final, so code can reassign them at run time.
 	  */
 	 public static String URL_PARAM_SID = "sid";
 	 public static String URL_PARAM_ALIAS = "alias";
 	 public static String URL_PARAM_MOBILETYPE = "mobileType";
 	 public static String URL_PARAM_DEVICETOKEN = "deviceToken";
 	 
	 /**
	  * Each path starts with a slash so that it can be appended straight to a server domain such
	  * as the default one, giving the domain followed by /GetAppButton.
	  */
	 public static String URL_GETAPPBUTTON = "/GetAppButton";  
	 public static String URL_GETAPPINFO = "/GetAppInfo";
	
	 public static String URL_GETLOGINURL = "/GetLogin";  
	
	 public static String URL_USERLOGIN = "/SetUserLogin";  
	 
	/**
	 * The four paths below use the same slash-prefixed form and are also non-final.
	 */
	public static String URL_GETRETURNBUTTON =  "/GetReturnButton";
	public static String URL_GETSAVEBUTTON   =  "/GetSaveButton";
	public static String URL_GETSETTINGINFO  =  "/GetSettingInfo"; 
	public static String URL_GETSETTINGTEXT  =  "/GetSettingText";
	
	/********************************************************************************
	 *                              WEIXIN
	 *******************************************************************************/
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
