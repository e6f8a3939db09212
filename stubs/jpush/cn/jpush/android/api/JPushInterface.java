/*
 * 替身：代替 JPush 推送SDK的 JPushInterface（任何仓库都不提供该客户端）。
 * 只有本应用调用的成员；不连接推送服务器。
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	// 用户打开通知时 JPush 发出的广播
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	// 真正的SDK在这里启动推送服务；替身什么也不做
	public static void init(Context context) {
	}
}
