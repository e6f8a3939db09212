package com.zentebex.mobilehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentebex.mobilehelper.utils.SharedPreferenceUtil;
import com.zentebex.mobilehelper.views.OHTabbar;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private TestServer mServer;
	private SharedPreferenceUtil mSp;

	@Before
	public void setUp() throws Exception {
		mServer = new TestServer();
		mSp = SharedPreferenceUtil.instance(RuntimeEnvironment.getApplication());
		mSp.putString(OHDefines.SP_KEY_SERVER_DOMAIN, mServer.url());
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCachedValuesThenServerValuesWithLoadingIndicator() throws Exception {
		mServer.replies.put("GetAppInfo", "{\"LOGO\":\"\",\"AppTitle\":\"公司\",\"SearchImgUrl\":\"\",\"SearchUrl\":\"\","
				+ "\"FontColor\":\"#FFFFFF\",\"BackGroundColor\":\"#000080\"}");
		mServer.replies.put("GetSaveButton", MainActivityTest.button("存", "/save"));
		mServer.replies.put("GetReturnButton", MainActivityTest.button("回", "/return"));
		mServer.replies.put("GetSettingText", "{\"URI\":\"服务地址\",\"LanguageText\":\"语种\",\"Languages\":"
				+ "[{\"Text\":\"简体中文\",\"Value\":0},{\"Text\":\"English\",\"Value\":1}]}");
		mSp.putString(OHDefines.SP_KEY_APP_ADDRESS_LABEL, "缓存地址");
		mSp.putString(OHDefines.SP_KEY_APP_TITLE, "缓存标题");
		mSp.putString(OHDefines.SP_KEY_APP_TITLE_FONT_COLOR_NAME, "#00FF00");
		mSp.putInt(OHDefines.SP_KEY_CURRENT_LANGUAGE, 1);
		mServer.hold = new CountDownLatch(1);

		final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final View loading = activity.findViewById(R.id.main_loading);
		assertEquals("缓存地址", text(activity, R.id.addressLabel));
		assertEquals("缓存标题", text(activity, R.id.title));
		assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.title)).getCurrentTextColor());
		assertEquals(mServer.url(), text(activity, R.id.addressEditText));
		assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
		TestServer.waitFor(() -> loading.getVisibility() == View.VISIBLE);
		assertEquals("加载中…", text(activity, R.id.indicator_tip));

		mServer.hold.countDown();
		TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals("公司", text(activity, R.id.title));
		assertEquals("服务地址: ", text(activity, R.id.addressLabel));
		assertEquals("语种: ", text(activity, R.id.languageLabel));
		RadioGroup languages = activity.findViewById(R.id.languageRadioGroup);
		assertEquals(2, languages.getChildCount());
		assertEquals("简体中文", ((RadioButton) languages.getChildAt(0)).getText().toString());
		assertEquals(1, languages.getCheckedRadioButtonId());
		OHTabbar tabbar = activity.findViewById(R.id.tabbar);
		assertEquals(1, tabbar.getChildCount());
		assertEquals("回", text(activity, R.id.item_title));
		assertEquals("回", mSp.getString(OHDefines.SP_KEY_RETURN_NAME));
		assertEquals("存", mSp.getString(OHDefines.SP_KEY_SAVE_NAME));
		assertEquals("#FFFFFF", mSp.getString(OHDefines.SP_KEY_APP_TITLE_FONT_COLOR_NAME));
	}

	/** Saves with the return tab after the user's edits and gives the result code. */
	private int save(String address, int language) throws Exception {
		// 服务器没有这些方法：请求失败，界面保持本地的值
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		if (address != null)
			((TextView) activity.findViewById(R.id.addressEditText)).setText(address);
		((RadioGroup) activity.findViewById(R.id.languageRadioGroup)).check(language);
		((OHTabbar) activity.findViewById(R.id.tabbar)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getResultCode();
	}

	@Test
	public void saveStoresChangesAndReturnsWhatChanged() throws Exception {
		assertEquals(OHDefines.RESPONSE_CODE_SETTING_NO_CHANGE, save(null, 0));
		assertEquals(OHDefines.RESPONSE_CODE_SETTING_LANGUAGE_CHANGED, save(null, 1));
		assertEquals(1, mSp.getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE));
		// 地址与语言都改了：都保存，结果是地址改变
		assertEquals(OHDefines.RESPONSE_CODE_SETTING_ADDRESS_CHANGED, save("http://127.0.0.2", 0));
		assertEquals("http://127.0.0.2", mSp.getString(OHDefines.SP_KEY_SERVER_DOMAIN));
		assertEquals(0, mSp.getInt(OHDefines.SP_KEY_CURRENT_LANGUAGE));
	}

	@Test
	public void backKeyAsksBeforeClosing() throws Exception {
		mSp.putString(OHDefines.SP_KEY_APP_TITLE, "公司");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出公司", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
