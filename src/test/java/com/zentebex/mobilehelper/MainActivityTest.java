package com.zentebex.mobilehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentebex.mobilehelper.utils.SharedPreferenceUtil;
import com.zentebex.mobilehelper.views.OHTabbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private TestServer mServer;
	private SharedPreferenceUtil mSp;

	@Before
	public void setUp() throws Exception {
		mServer = new TestServer();
		mServer.replies.put("GetAppInfo", "{\"LOGO\":\"/img/logo.png\",\"AppTitle\":\"服务器标题\",\"SearchImgUrl\":\"/img/s.png\","
				+ "\"SearchUrl\":\"/search.html\",\"FontColor\":\"#FFFFFF\",\"BackGroundColor\":\"#123456\"}");
		mServer.replies.put("GetAppButton", "[" + button("首页", "/home.html") + "," + button("新闻", "/news.html") + ","
				+ button("联系", "/contact.html") + "]");
		mServer.replies.put("GetLogin", "{\"LoginUrl\":\"/login.html\",\"Allow\":true}");
		mSp = SharedPreferenceUtil.instance(RuntimeEnvironment.getApplication());
		// 带路径的服务器地址：请求发到路径下，服务器给的相对地址只加 scheme 与 host
		mSp.putString(OHDefines.SP_KEY_SERVER_DOMAIN, mServer.url() + "/svc");
		mSp.putInt(OHDefines.SP_KEY_CURRENT_LANGUAGE, 1);
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	static String button(String name, String link) {
		return "{\"Name\":\"" + name + "\",\"LinkUrl\":\"" + link + "\",\"ImageUrl\":\"/img/icon.png\","
				+ "\"SelectedImageUrl\":\"\",\"FontColor\":\"#000000\",\"SelectedFontColor\":\"#FF0000\","
				+ "\"BackGroundColor\":\"null\",\"SelectedBackGroundColor\":\"#00FF00\"}";
	}

	private MainActivity startAndLoad() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final WebView webView = activity.findViewById(R.id.webview);
		TestServer.waitFor(() -> ((OHTabbar) activity.findViewById(R.id.tabbar)).getChildCount() == 3
				&& shadowOf(webView).getLastLoadedUrl() != null
				&& "服务器标题".equals(((TextView) activity.findViewById(R.id.title)).getText().toString()));
		return activity;
	}

	@Test
	public void startShowsServerContentAndOpensLinks() throws Exception {
		MainActivity activity = startAndLoad();
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals(mServer.url() + "/login.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(mServer.requests.contains("/svc/GetAppInfo language=1"));
		assertEquals("服务器标题", mSp.getString(OHDefines.SP_KEY_APP_TITLE));

		((OHTabbar) activity.findViewById(R.id.tabbar)).getChildAt(1).performClick();
		assertEquals(mServer.url() + "/news.html", shadowOf(webView).getLastLoadedUrl());
		activity.findViewById(R.id.search).performClick();
		assertEquals(mServer.url() + "/search.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkShowsCachedTitleAndRequestsNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		mSp.putString(OHDefines.SP_KEY_APP_TITLE, "缓存标题");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(200);
		assertEquals("缓存标题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(mServer.requests.isEmpty());
	}

	@Test
	public void settingsResultRequestsAgainOnlyWhenChanged() throws Exception {
		MainActivity activity = startAndLoad();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(shadow.clickMenuItem(Menu.FIRST));
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(OHDefines.REQUEST_CODE_SETTING_ACTIVITY, started.requestCode);

		int before = mServer.requests.size();
		shadow.receiveResult(started.intent, OHDefines.RESPONSE_CODE_SETTING_NO_CHANGE, null);
		Thread.sleep(300);
		assertEquals(before, mServer.requests.size());

		mSp.putString(OHDefines.SP_KEY_SERVER_DOMAIN, mServer.url() + "/new");
		shadow.receiveResult(started.intent, OHDefines.RESPONSE_CODE_SETTING_ADDRESS_CHANGED, null);
		TestServer.waitFor(() -> mServer.requests.contains("/new/GetAppButton language=1"));

		mSp.putInt(OHDefines.SP_KEY_CURRENT_LANGUAGE, 0);
		shadow.receiveResult(started.intent, OHDefines.RESPONSE_CODE_SETTING_LANGUAGE_CHANGED, null);
		TestServer.waitFor(() -> mServer.requests.contains("/new/GetLogin language=0"));
	}
}
