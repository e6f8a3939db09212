/*
 * Brings the app forward when a JPush notification is opened. The receiver reacts only to the
 * notification-opened action, and only when the app's own package is not running the topmost task;
 * in that case it starts MainActivity.
 */
package com.zentebex.mobilehelper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

public class OHBroadcastReceiver extends BroadcastReceiver {
	 
	private boolean isApplicationOnTop(Context context)
	{
		String packageName = "com.zentebex.mobilehelper";
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		// getRunningTasks(1) returns at most one task, and an empty list counts as not on top.
		if(taskInfo.size() > 0 && packageName.equals(taskInfo.get(0).topActivity.getPackageName()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && !isApplicationOnTop(context)) {
            Intent launchIntent = new Intent(context, MainActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it requires
            // this flag.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }

}
