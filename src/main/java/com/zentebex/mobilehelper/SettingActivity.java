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

	private String mUrlBase;
	
	private String mOrigAddressUrl;
	private int mOrigLanguage;
	
	private int requestCounter = 0;
	private boolean requestFailed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		String serverDomain = SharedPreferenceUtil.instance(this)
				.getString("sp_key_server_domain",
						OHDefines.URL_SERVER_DOMAIN_DEFAULT);

		// 解析服务商的urlBase
		mUrlBase = HttpAccessUtil.urlBaseFromDomain(serverDomain);

		mLoadingLayout = (LinearLayout) findViewById(R.id.main_loading);
		mTitlebar = (OHTitlebar) findViewById(R.id.titlebar);
		mAddressLabel = (TextView)findViewById(R.id.addressLabel);
		mAddressEditText = (EditText)findViewById(R.id.addressEditText);
		mLanguageLabel = (TextView)findViewById(R.id.languageLabel);
		mLanguageRadioGroup = (RadioGroup)findViewById(R.id.languageRadioGroup);
		mTabbar = (OHTabbar) findViewById(R.id.tabbar);
		
		mTitlebar.showSearchIcon(false);
		
		mTabbar.setOnTabItemClickListener(new OHTabbar.OnTabItemClickListener() {
			@Override
			public void onClick(int index, OHAppButton btnInfo) {
				if(0 == index) {
					boolean settingChanged = false;
					
					String currentAddress = mAddressEditText.getText().toString();
					// The address result code 21 takes precedence: a language change is still
					// saved but only sets 22 when the address did not change.
					if(!(currentAddress.equals(mOrigAddressUrl))) {
						SharedPreferenceUtil.instance(SettingActivity.this).putString("sp_key_server_domain", currentAddress);
						setResult(21);
						settingChanged = true;
					}
					
					if(mCurrentLanguage != mOrigLanguage) {
						SharedPreferenceUtil.instance(SettingActivity.this).putInt("sp_key_current_language", mCurrentLanguage);
						if(!(settingChanged)) {
							setResult(22);
							settingChanged = true;
						}
					}
					
					// 23 means nothing was saved, and is also what any other tab returns.
					if(!(settingChanged)) {
						setResult(23);
					}
					
					SettingActivity.this.finish();
				}
				else {
					setResult(23);
					SettingActivity.this.finish();
				}
			}
		});
		
		mLanguageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio button ids double as the stored language values, so the checked id is
				// saved as is.
				mCurrentLanguage = checkedId;
			}
		});
		
		loadFromLocalSettings();
		requestSettingPageData();
	}
	
	private void loadFromLocalSettings() {
		SharedPreferenceUtil spUtil = SharedPreferenceUtil
				.instance(SettingActivity.this);
		
		mOrigAddressUrl = spUtil.getString("sp_key_server_domain",
				OHDefines.URL_SERVER_DOMAIN_DEFAULT);
		// Kept to tell on save whether the user changed anything; the fields are compared, not the
		// preferences.
		mOrigLanguage = spUtil.getInt("sp_key_current_language", 0);
		
		/*
		 * 设置titlebar
		 */
		OHAppInfo appInfo = new OHAppInfo();
		appInfo.setAppTitle(spUtil.getString("sp_key_app_title"));
		appInfo.setTitleBarBgColorName(spUtil
				.getString("sp_key_app_title_bg_color_name"));
		appInfo.setTitleFontColorName(spUtil
				.getString("sp_key_app_title_font_color_name"));
		appInfo.setLogoUrl(spUtil
				.getString("sp_key_app_icon_url"));
		mTitlebar.setAppInfo(appInfo);
		
		/*
		 * 设置服务器地址控件
		 */
		mAddressLabel.setText(spUtil.getString("sp_key_app_address_label", getString(R.string.default_address_label)));
		mAddressEditText.setText(spUtil.getString("sp_key_server_domain", OHDefines.URL_SERVER_DOMAIN_DEFAULT));

		/*
		 * 设置语言选择控件
		 */
		mLanguageLabel.setText(spUtil.getString("sp_key_app_language_label", getString(R.string.default_language_label)));
		// The group is cleared first so reloading never duplicates the buttons.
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
		int selectedLanguage = SharedPreferenceUtil.instance(this).getInt("sp_key_current_language");
		// Any stored value other than 1 falls back to the first choice; checking a button after it
		// joins the group also fires the listener, so mCurrentLanguage starts equal to the stored
		// value.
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
				.getString("sp_key_save_name", getString(R.string.default_save_label)));
		saveBtn.setImageUrl(spUtil
				.getString("sp_key_save_icon_url"));
		saveBtn.setFontColorName(spUtil
				.getString("sp_key_save_font_color_name"));
		saveBtn.setFontSelectedColorName(spUtil
				.getString("sp_key_save_font_hightlight_color_name"));
		saveBtn.setBgColorName(spUtil
				.getString("sp_key_save_bg_color_name"));
		saveBtn.setBgSelectedColorName(spUtil.getString("sp_key_save_bg_highlight_color_name"));

		/*
		 * 返回按钮
		 */
		OHAppButton returnBtn = new OHAppButton();
		returnBtn.setName(spUtil.getString("sp_key_return_name", getString(R.string.default_return_label)));
		returnBtn.setImageUrl(spUtil.getString("sp_key_return_icon_url"));
		returnBtn.setFontColorName(
				spUtil.getString("sp_key_return_font_color_name"));
		returnBtn.setFontSelectedColorName(spUtil.getString(
				"sp_key_return_font_highlight_color_name"));
		returnBtn.setBgColorName(spUtil
				.getString("sp_key_return_bg_color_name"));
		returnBtn.setBgSelectedColorName(spUtil
				.getString("sp_key_return_bg_hightlight_color_name"));
		
		// Only the return button goes into the tab bar; the save button values are read but not
		// shown.
		List<OHAppButton> btns = new ArrayList<OHAppButton>();
		btns.add(returnBtn);
		mTabbar.setBtnInfoArray(btns);
	}
	
	private void requestThreadWithParamUrl(final String paramUrl,
			final int finishMessageType) {
		HttpAccessUtil.requestThreadWithParamUrl(SettingActivity.this, mHandler, paramUrl,
				finishMessageType);
	}
	
	private void requestSettingPageData() {
		// Cleared before a new batch so one failed request marks only this round.
		requestFailed = false;
		
		// With no network nothing is requested and the screen keeps the values cached in
		// preferences.
		if (HttpAccessUtil.isNetworkAvailable(SettingActivity.this)) {
			requestThreadWithParamUrl(OHDefines.URL_GETSAVEBUTTON,
					13);

			requestThreadWithParamUrl(OHDefines.URL_GETRETURNBUTTON,
					14);

			requestThreadWithParamUrl(OHDefines.URL_GETAPPINFO,
					10);

			requestThreadWithParamUrl(OHDefines.URL_GETSETTINGTEXT,
					15);
		}
	}
	
	/**
	 * Built on the main thread with the default looper, so every reply updates views on the UI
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
			case 0:
				// 每个请求开始时显示加载提示，最后一个请求结束时隐藏
				requestCounter++;
				((TextView) mLoadingLayout.findViewById(R.id.indicator_tip)).setText((String) msg.obj);
				mLoadingLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				requestCounter--;
				if (0 == requestCounter) {
					mLoadingLayout.setVisibility(View.GONE);
				}
				break;
			case 4:
				requestFailed = true;
				break;
			case 10:
				jsonResult = (String) msg.obj;
				OHAppInfo appInfo = OHAppInfo.instanceFromParserJsonString(
						jsonResult, mUrlBase);
				// Server values are cached so loadFromLocalSettings can show them on the next
				// start before any reply arrives.
				spUtil.putString("sp_key_app_title",
						appInfo.getAppTitle());
				spUtil.putString("sp_key_app_icon_url", appInfo.getLogoUrl());
				spUtil.putString("sp_key_app_title_bg_color_name",
						appInfo.getTitleBarBgColorName());
				spUtil.putString(
						"sp_key_app_title_font_color_name",
						appInfo.getTitleFontColorName());
				
				mTitlebar.setAppInfo(appInfo);
				break;
			case 13:
				jsonResult = (String) msg.obj;
				mSaveBtnInfo = OHAppButton
						.instanceFromParserJsonString(jsonResult, mUrlBase);
				
				spUtil.putString("sp_key_save_name",
						mSaveBtnInfo.getName());
				spUtil.putString("sp_key_save_icon_url",
						mSaveBtnInfo.getImageUrl());
				spUtil.putString("sp_key_save_font_color_name",
						mSaveBtnInfo.getFontColorName());
				spUtil.putString(
						"sp_key_save_font_hightlight_color_name",
						mSaveBtnInfo.getFontSelectedColorName());
				spUtil.putString("sp_key_save_bg_color_name",
						mSaveBtnInfo.getBgColorName());
				spUtil.putString(
						"sp_key_save_bg_highlight_color_name",
						mSaveBtnInfo.getBgSelectedColorName());
				
				// The tab bar is rebuilt only by whichever of the two button replies arrives
				// second.
				if(null != mReturnBtnInfo) {
					List<OHAppButton> btns = new ArrayList<OHAppButton>();
					btns.add(mReturnBtnInfo);
					mTabbar.setBtnInfoArray(btns);
				}
				break;
			case 14:
				jsonResult = (String) msg.obj;
				mReturnBtnInfo = OHAppButton
						.instanceFromParserJsonString(jsonResult, mUrlBase);
				
				spUtil.putString("sp_key_return_name",
						mReturnBtnInfo.getName());
				spUtil.putString("sp_key_return_icon_url",
						mReturnBtnInfo.getImageUrl());
				spUtil.putString("sp_key_return_font_color_name",
						mReturnBtnInfo.getFontColorName());
				spUtil.putString(
						"sp_key_return_font_highlight_color_name",
						mReturnBtnInfo.getFontSelectedColorName());
				spUtil.putString("sp_key_return_bg_color_name",
						mReturnBtnInfo.getBgColorName());
				spUtil.putString(
						"sp_key_return_bg_hightlight_color_name",
						mReturnBtnInfo.getBgSelectedColorName());
				
				if(null != mSaveBtnInfo) {
					List<OHAppButton> btns = new ArrayList<OHAppButton>();
					btns.add(mReturnBtnInfo);
					mTabbar.setBtnInfoArray(btns);
				}
				break;
			case 15:
				jsonResult = (String) msg.obj;
				OHSettingText settingText = OHSettingText
						.instanceFromParserJsonString(jsonResult);

				// 设置文字栏
				mAddressLabel.setText(settingText.getUriText() + ": ");
				mLanguageLabel.setText(settingText.getLanguageText() + ": ");
				spUtil.putString("sp_key_app_address_label", settingText.getUriText());
				spUtil.putString("sp_key_app_language_label", settingText.getLanguageText());
				
				// The server list replaces the two built-in choices, and each language value
				// becomes the radio id.
				mLanguageRadioGroup.removeAllViews();
				for(int i = 0; i < settingText.getLanguages().size(); i++) {
					OHSettingText.OHSettingLanguage language = (OHSettingText.OHSettingLanguage)settingText.getLanguages().get(i);
					RadioButton radio = new RadioButton(SettingActivity.this);
					radio.setText(language.getText());
					radio.setId(language.getValue());
					radio.setTextSize(12);
					
					int selectedLanguage = SharedPreferenceUtil.instance(SettingActivity.this).getInt("sp_key_current_language");
					// A button is checked only when its value equals the stored language; if none
					// match, nothing is checked.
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			String exitTitle = getString(R.string.exit_app);
			String appTitle = SharedPreferenceUtil
					.instance(SettingActivity.this).getString(
							"sp_key_app_title");
			// Falls back to the built-in app name when no title has been cached.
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
							SettingActivity.this.finish();
						}
					});

			builder.setNeutralButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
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
			return true;
		}
		// Only back is consumed; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
