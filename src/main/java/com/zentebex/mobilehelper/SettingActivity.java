/*
 * Shows a settings screen where the user edits the server address and picks a language, saving
 * both to shared preferences and reporting the change through the activity result. Cached
 * preference values build the screen first. Then four server requests run and their replies arrive
 * as messages on mHandler, which caches each reply and redraws the title bar, tab bar, labels and
 * language buttons. The original address and language are captured at load time, and the tab bar
 * listener compares them with the current values. It writes only what differs and sets one of
 * three result codes.
 */
package com.zentebex.mobilehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.zentebex.mobilehelper.models.OHAppButton;
import com.zentebex.mobilehelper.models.OHAppInfo;
import com.zentebex.mobilehelper.models.OHSettingText;
import com.zentebex.mobilehelper.utils.HttpAccessUtil;
import com.zentebex.mobilehelper.utils.SharedPreferenceUtil;
import com.zentebex.mobilehelper.utils.Validation;
import com.zentebex.mobilehelper.views.OHTabbar;
import com.zentebex.mobilehelper.views.OHTitlebar;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends InstrumentedActivity {

	private LinearLayout mLoadingLayout;
	private OHTitlebar mTitlebar;
	private TextView mAddressLabel;
	private EditText mAddressEditText;
	private TextView mLanguageLabel;
	private RadioGroup mLanguageRadioGroup;
	private int mCurrentLanguage;
	private OHAppButton mReturnBtnInfo;
	private OHAppButton mSaveBtnInfo;
	private OHTabbar mTabbar;

	/**
	 * Derived from the stored server domain in onCreate and passed to the JSON parsers of app info
	 * and button replies.
	 */
	private String mUrlBase;
	
	/**
	 * Baseline read in loadFromLocalSettings; the tab bar listener compares the edit box text
	 * against it to decide whether to save.
	 */
	private String mOrigAddressUrl;
	/**
	 * Stored language at load time (0 when the key is absent), compared with mCurrentLanguage when
	 * committing.
	 */
	private int mOrigLanguage;
	
	/**
	 * Count of loading indicators currently open; the overlay hides only when it falls back to
	 * zero.
	 */
	private int requestCounter = 0;
	/**
	 * Set by MSG_REQUEST_ERROR and reset at the start of each request batch.
	 */
	private boolean requestFailed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// The same key and default are read again in loadFromLocalSettings, so mUrlBase and the
		// edit box start from one value.
		String serverDomain = SharedPreferenceUtil.instance(this)
				.getString(OHDefines.SP_KEY_SERVER_DOMAIN,
						OHDefines.URL_SERVER_DOMAIN_DEFAULT);

		// 解析服务商的urlBase
		mUrlBase = HttpAccessUtil.urlBaseFromDomain(serverDomain);

		mLoadingLayout = findViewById(R.id.main_loading);
		mTitlebar = findViewById(R.id.titlebar);
		mAddressLabel = findViewById(R.id.addressLabel);
		mAddressEditText = findViewById(R.id.addressEditText);
		mLanguageLabel = findViewById(R.id.languageLabel);
		mLanguageRadioGroup = findViewById(R.id.languageRadioGroup);
		mTabbar = findViewById(R.id.tabbar);
		
		mTitlebar.showSearchIcon(false);
		
		// The tab bar is given a list holding only the return button, so index 0 is that button
		// and tapping it commits the edits.
		mTabbar.setOnTabItemClickListener(new OHTabbar.OnTabItemClickListener() {
			@Override
			public void onClick(int index, OHAppButton btnInfo) {
				if(0 == index) {
					boolean settingChanged = false;
					
					String currentAddress = mAddressEditText.getText().toString();
					// Plain string comparison, so changing only surrounding spaces still counts as
					// an address change and is saved as typed.
					if(!(currentAddress.equals(mOrigAddressUrl))) {
						SharedPreferenceUtil.instance(SettingActivity.this).putString(OHDefines.SP_KEY_SERVER_DOMAIN, currentAddress);
						setResult(OHDefines.RESPONSE_CODE_SETTING_ADDRESS_CHANGED);
						settingChanged = true;
					}
					
					// If both values changed, the result stays ADDRESS_CHANGED and the language is
					// still saved; the caller sees only the address code.
					if(mCurrentLanguage != mOrigLanguage) {
						SharedPreferenceUtil.instance(SettingActivity.this).putInt(OHDefines.SP_KEY_CURRENT_LANGUAGE, mCurrentLanguage);
						if(!(settingChanged)) {
							setResult(OHDefines.RESPONSE_CODE_SETTING_LANGUAGE_CHANGED);
							settingChanged = true;
						}
					}
					
					if(!(settingChanged)) {
						setResult(OHDefines.RESPONSE_CODE_SETTING_NO_CHANGE);
					}
					
					SettingActivity.this.finish();
				}
				else {
					// Any other index leaves preferences untouched.
					setResult(OHDefines.RESPONSE_CODE_SETTING_NO_CHANGE);
					SettingActivity.this.finish();
				}
			}
		});
		
		// Registered before loadFromLocalSettings checks a button, so the RadioGroup's change
		// callback sets mCurrentLanguage to the stored language. Registering it later would leave
		// the field at 0 and could report a false language change.
		mLanguageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The button id is the language value: 0 or 1 for the local buttons, or the
				// server's value after a settings text reply.
				mCurrentLanguage = checkedId;
			}
		});
		
		// Local load must come first: it sets the baselines and draws a usable screen before any
		// reply arrives, and replies then overwrite the views.
		loadFromLocalSettings();
		requestSettingPageData();
	}
	
	private void loadFromLocalSettings() {
		SharedPreferenceUtil spUtil = SharedPreferenceUtil
				.instance(SettingActivity.this);
		
		mOrigAddressUrl = spUtil.getString(OHDefines.SP_KEY_SERVER_DOMAIN,
				OHDefines.URL_SERVER_DOMAIN_DEFAULT);
		mOrigLanguage = spUtil.getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE, 0);
		
		/*
		 * 设置titlebar
		 */
		OHAppInfo appInfo = new OHAppInfo();
		appInfo.setAppTitle(spUtil.getString(OHDefines.SP_KEY_APP_TITLE));
		appInfo.setTitleBarBgColorName(spUtil
				.getString(OHDefines.SP_KEY_APP_TITLE_BG_COLOR_NAME));
		appInfo.setTitleFontColorName(spUtil
				.getString(OHDefines.SP_KEY_APP_TITLE_FONT_COLOR_NAME));
		appInfo.setLogoUrl(spUtil
				.getString(OHDefines.SP_KEY_APP_ICON_URL));
		mTitlebar.setAppInfo(appInfo);
		
		/*
		 * 设置服务器地址控件
		 */
		mAddressLabel.setText(spUtil.getString(OHDefines.SP_KEY_APP_ADDRESS_LABEL, getString(R.string.default_address_label)));
		mAddressEditText.setText(spUtil.getString(OHDefines.SP_KEY_SERVER_DOMAIN, OHDefines.URL_SERVER_DOMAIN_DEFAULT));

		/*
		 * 设置语言选择控件
		 */
		mLanguageLabel.setText(spUtil.getString(OHDefines.SP_KEY_APP_LANGUAGE_LABEL, getString(R.string.default_language_label)));
		// Clears any buttons from the layout so the group holds just the two built here.
		mLanguageRadioGroup.removeAllViews();
		
		RadioButton radioChinese = new RadioButton(this);
		radioChinese.setText(getString(R.string.default_language_chinese));
		radioChinese.setId(0);
		radioChinese.setTextSize(12);
		mLanguageRadioGroup.addView(radioChinese);
		
		RadioButton radioEnglish = new RadioButton(this);
		radioEnglish.setText(getString(R.string.default_language_english));
		radioEnglish.setId(1);
		radioEnglish.setTextSize(12);
		mLanguageRadioGroup.addView(radioEnglish);
		
		// 从SharedPreferences中读取设置的语言
		int selectedLanguage = SharedPreferenceUtil.instance(this).getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE);
		// Any stored value other than 1 selects Chinese.
		if(1 == selectedLanguage) {
			radioEnglish.setChecked(true);
		}
		else {
			radioChinese.setChecked(true);
		}
		
		/*
		 * 保存按钮
		 */
		OHAppButton saveBtn = new OHAppButton();
		saveBtn.setName(spUtil
				.getString(OHDefines.SP_KEY_SAVE_NAME, getString(R.string.default_save_label)));
		saveBtn.setImageUrl(spUtil
				.getString(OHDefines.SP_KEY_SAVE_ICON_URL));
		saveBtn.setFontColorName(spUtil
				.getString(OHDefines.SP_KEY_SAVE_FONT_COLOR_NAME));
		saveBtn.setFontSelectedColorName(spUtil
				.getString(OHDefines.SP_KEY_SAVE_FONT_HIGHLIGHT_COLOR_NAME));
		saveBtn.setBgColorName(spUtil
				.getString(OHDefines.SP_KEY_SAVE_BG_COLOR_NAME));
		saveBtn.setBgSelectedColorName(spUtil.getString(OHDefines.SP_KEY_SAVE_BG_HIGHLIGHT_COLOR_NAME));

		/*
		 * 返回按钮
		 */
		OHAppButton returnBtn = new OHAppButton();
		returnBtn.setName(spUtil.getString(OHDefines.SP_KEY_RETURN_NAME, getString(R.string.default_return_label)));
		returnBtn.setImageUrl(spUtil.getString(OHDefines.SP_KEY_RETURN_ICON_URL));
		returnBtn.setFontColorName(
				spUtil.getString(OHDefines.SP_KEY_RETURN_FONT_COLOR_NAME));
		returnBtn.setFontSelectedColorName(spUtil.getString(
				OHDefines.SP_KEY_RETURN_FONT_HIGHLIGHT_COLOR_NAME));
		returnBtn.setBgColorName(spUtil
				.getString(OHDefines.SP_KEY_RETURN_BG_COLOR_NAME));
		returnBtn.setBgSelectedColorName(spUtil
				.getString(OHDefines.SP_KEY_RETURN_BG_HIGHLIGHT_COLOR_NAME));
		
		// Only the return button reaches the tab bar; the save button's settings are read here but
		// never added to the list.
		List<OHAppButton> btns = new ArrayList<OHAppButton>();
		btns.add(returnBtn);
		mTabbar.setBtnInfoArray(btns);
	}
	
	/**
	 * Passes mHandler so the reply comes back as a message whose what equals finishMessageType,
	 * letting the switch below route it.
	 */
	private void requestThreadWithParamUrl(final String paramUrl,
			final int finishMessageType) {
		HttpAccessUtil.requestThreadWithParamUrl(SettingActivity.this, mHandler, paramUrl,
				finishMessageType);
	}
	
	/**
	 * When no network is available nothing is requested and the screen keeps the cached values
	 * from loadFromLocalSettings.
	 */
	private void requestSettingPageData() {
		requestFailed = false;
		
		if (HttpAccessUtil.isNetworkAvailable(SettingActivity.this)) {
			requestThreadWithParamUrl(OHDefines.URL_GETSAVEBUTTON,
					OHDefines.MSG_REQUEST_SUCCESS_SAVEBUTTON);

			requestThreadWithParamUrl(OHDefines.URL_GETRETURNBUTTON,
					OHDefines.MSG_REQUEST_SUCCESS_RETURNBUTTON);

			requestThreadWithParamUrl(OHDefines.URL_GETAPPINFO,
					OHDefines.MSG_REQUEST_SUCCESS_APPINFO);

			requestThreadWithParamUrl(OHDefines.URL_GETSETTINGTEXT,
					OHDefines.MSG_REQUEST_SUCCESS_SETTINGTEXT);
		}
	}
	
	/**
	 * Runs on the thread that created the activity, so the view updates below stay on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String jsonResult = null;
			SharedPreferenceUtil spUtil = SharedPreferenceUtil
					.instance(SettingActivity.this);

			switch (msg.what) {
			// For example, if each of the four requests posts one show and one hide, the counter
			// climbs to 4, and the overlay hides only at the fourth hide, when it returns to 0.
			case OHDefines.MSG_SHOW_LOADING:
				// 每个请求开始时显示加载提示，最后一个请求结束时隐藏
				requestCounter++;
				((TextView) mLoadingLayout.findViewById(R.id.indicator_tip)).setText((String) msg.obj);
				mLoadingLayout.setVisibility(View.VISIBLE);
				break;
			case OHDefines.MSG_HIDE_LOADING:
				requestCounter--;
				if (0 == requestCounter) {
					mLoadingLayout.setVisibility(View.GONE);
				}
				break;
			case OHDefines.MSG_REQUEST_ERROR:
				requestFailed = true;
				break;
			case OHDefines.MSG_REQUEST_SUCCESS_APPINFO:
				jsonResult = (String) msg.obj;
				// The parsed title and colors are cached so the next loadFromLocalSettings can
				// draw the title bar without the network.
				OHAppInfo appInfo = OHAppInfo.instanceFromParserJsonString(
						jsonResult, mUrlBase);
				spUtil.putString(OHDefines.SP_KEY_APP_TITLE,
						appInfo.getAppTitle());
				spUtil.putString(OHDefines.SP_KEY_APP_ICON_URL, appInfo.getLogoUrl());
				spUtil.putString(OHDefines.SP_KEY_APP_TITLE_BG_COLOR_NAME,
						appInfo.getTitleBarBgColorName());
				spUtil.putString(
						OHDefines.SP_KEY_APP_TITLE_FONT_COLOR_NAME,
						appInfo.getTitleFontColorName());
				
				mTitlebar.setAppInfo(appInfo);
				break;
			// Save and return replies can arrive in either order. Each branch caches its own
			// button and redraws the tab bar only if the other has already arrived, so the redraw
			// happens once, on whichever reply comes second.
			case OHDefines.MSG_REQUEST_SUCCESS_SAVEBUTTON:
				jsonResult = (String) msg.obj;
				mSaveBtnInfo = OHAppButton
						.instanceFromParserJsonString(jsonResult, mUrlBase);
				
				spUtil.putString(OHDefines.SP_KEY_SAVE_NAME,
						mSaveBtnInfo.getName());
				spUtil.putString(OHDefines.SP_KEY_SAVE_ICON_URL,
						mSaveBtnInfo.getImageUrl());
				spUtil.putString(OHDefines.SP_KEY_SAVE_FONT_COLOR_NAME,
						mSaveBtnInfo.getFontColorName());
				spUtil.putString(
						OHDefines.SP_KEY_SAVE_FONT_HIGHLIGHT_COLOR_NAME,
						mSaveBtnInfo.getFontSelectedColorName());
				spUtil.putString(OHDefines.SP_KEY_SAVE_BG_COLOR_NAME,
						mSaveBtnInfo.getBgColorName());
				spUtil.putString(
						OHDefines.SP_KEY_SAVE_BG_HIGHLIGHT_COLOR_NAME,
						mSaveBtnInfo.getBgSelectedColorName());
				
				// Only the return button is passed to the tab bar, matching the local layout.
				if(null != mReturnBtnInfo) {
					List<OHAppButton> btns = new ArrayList<OHAppButton>();
					btns.add(mReturnBtnInfo);
					mTabbar.setBtnInfoArray(btns);
				}
				break;
			case OHDefines.MSG_REQUEST_SUCCESS_RETURNBUTTON:
				jsonResult = (String) msg.obj;
				mReturnBtnInfo = OHAppButton
						.instanceFromParserJsonString(jsonResult, mUrlBase);
				
				spUtil.putString(OHDefines.SP_KEY_RETURN_NAME,
						mReturnBtnInfo.getName());
				spUtil.putString(OHDefines.SP_KEY_RETURN_ICON_URL,
						mReturnBtnInfo.getImageUrl());
				spUtil.putString(OHDefines.SP_KEY_RETURN_FONT_COLOR_NAME,
						mReturnBtnInfo.getFontColorName());
				spUtil.putString(
						OHDefines.SP_KEY_RETURN_FONT_HIGHLIGHT_COLOR_NAME,
						mReturnBtnInfo.getFontSelectedColorName());
				spUtil.putString(OHDefines.SP_KEY_RETURN_BG_COLOR_NAME,
						mReturnBtnInfo.getBgColorName());
				spUtil.putString(
						OHDefines.SP_KEY_RETURN_BG_HIGHLIGHT_COLOR_NAME,
						mReturnBtnInfo.getBgSelectedColorName());
				
				// Mirror of the save branch: fires only when the save reply came first.
				if(null != mSaveBtnInfo) {
					List<OHAppButton> btns = new ArrayList<OHAppButton>();
					btns.add(mReturnBtnInfo);
					mTabbar.setBtnInfoArray(btns);
				}
				break;
			case OHDefines.MSG_REQUEST_SUCCESS_SETTINGTEXT:
				jsonResult = (String) msg.obj;
				OHSettingText settingText = OHSettingText
						.instanceFromParserJsonString(jsonResult);

				// 设置文字栏
				mAddressLabel.setText(settingText.getUriText() + ": ");
				mLanguageLabel.setText(settingText.getLanguageText() + ": ");
				spUtil.putString(OHDefines.SP_KEY_APP_ADDRESS_LABEL, settingText.getUriText());
				spUtil.putString(OHDefines.SP_KEY_APP_LANGUAGE_LABEL, settingText.getLanguageText());
				
				// Replaces the two local buttons with one button per server language, so the
				// language list comes from the server.
				mLanguageRadioGroup.removeAllViews();
				for(int i = 0; i < settingText.getLanguages().size(); i++) {
					OHSettingText.OHSettingLanguage language = settingText.getLanguages().get(i);
					RadioButton radio = new RadioButton(SettingActivity.this);
					radio.setText(language.getText());
					// Using the language value as the view id makes mCurrentLanguage hold that
					// value when the button is checked; with values 0 and 1 it matches the local
					// buttons.
					radio.setId(language.getValue());
					radio.setTextSize(12);
					
					// Read from preferences, not mCurrentLanguage, so an unsaved selection made
					// before the reply is replaced by the stored choice.
					int selectedLanguage = SharedPreferenceUtil.instance(SettingActivity.this).getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE);
					// If no server value matches the stored language, no button is checked and
					// mCurrentLanguage keeps its last value.
					if(language.getValue() == selectedLanguage) {
						radio.setChecked(true);
					}
					
					mLanguageRadioGroup.addView(radio);
				}

				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes directly; it asks for confirmation first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			String exitTitle = getString(R.string.exit_app);
			String appTitle = SharedPreferenceUtil
					.instance(SettingActivity.this).getString(
							OHDefines.SP_KEY_APP_TITLE);
			// Falls back to the built-in app name when no title has been cached, e.g. before the
			// first app info reply.
			if (Validation.validString(appTitle)) {
				exitTitle += appTitle;
			} else {
				exitTitle += getString(R.string.app_name);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
					.setTitle(exitTitle);
			builder.setPositiveButton(getString(R.string.confirm),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// No setResult call on this path, so the caller gets any result set
							// earlier, or RESULT_CANCELED if none was set.
							SettingActivity.this.finish();
						}
					});

			builder.setNeutralButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Only closes the dialog; the activity stays open.
							dialog.cancel();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			builder.create();
			builder.show();
			// Returning true consumes the back key, so the default handler does not also close the
			// activity.
			return true;
		}
		// Only back is consumed; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
