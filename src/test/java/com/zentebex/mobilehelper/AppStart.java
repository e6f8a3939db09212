package com.zentebex.mobilehelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentebex.mobilehelper.utils.SharedPreferenceUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would, under Robolectric: points the address setting at the server
 * given as -Dserver=..., starts the launcher activity of the manifest, lets the replies arrive,
 * prints what the main screen shows and writes the window to target/start.png. Not run by
 * `mvn test`: `mvn -q test -Dtest=AppStart -Dserver=http://127.0.0.1:8089`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferenceUtil.instance(app).putString(OHDefines.SP_KEY_SERVER_DOMAIN, System.getProperty("server"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		final ViewGroup tabbar = activity.findViewById(R.id.tabbar);
		final WebView webView = activity.findViewById(R.id.webview);
		TestServer.waitFor(() -> tabbar.getChildCount() > 0 && Shadows.shadowOf(webView).getLastLoadedUrl() != null);
		// 图片在各自的线程里下载
		long end = System.currentTimeMillis() + 1500;
		TestServer.waitFor(() -> System.currentTimeMillis() > end);

		System.out.println("标题: " + ((TextView) activity.findViewById(R.id.title)).getText());
		for (int index = 0; index < tabbar.getChildCount(); index++)
			System.out.println("按钮 " + index + ": " + ((TextView) tabbar.getChildAt(index).findViewById(R.id.item_title)).getText());
		System.out.println("网页: " + Shadows.shadowOf(webView).getLastLoadedUrl());

		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("截图: target/start.png");
	}
}
