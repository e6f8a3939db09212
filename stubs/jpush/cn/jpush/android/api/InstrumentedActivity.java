/*
 * 替身：代替 JPush 推送SDK的 InstrumentedActivity（任何仓库都不提供该客户端）。
 * 真正的SDK在这里统计页面；替身就是普通的 Activity。
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
