package com.zentebex.mobilehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application mApp = RuntimeEnvironment.getApplication();

	private void broadcast(String action) {
		mApp.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openedNotificationStartsMainScreenInNewTask() {
		broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED);
		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void nothingStartsWhenAppIsInFrontOrForOtherActions() {
		new OHBroadcastReceiver().onReceive(mApp, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
		assertNull(shadowOf(mApp).getNextStartedActivity());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(mApp, MainActivity.class);
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED);
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void wechatRefreshRegistersTheAppThroughTheSdk() {
		broadcast("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// 没有安装微信：SDK 收到注册请求后因签名检查失败而拒绝
		boolean refused = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10"))
			refused |= item.msg.contains("register app failed");
		assertTrue(refused);
	}
}
