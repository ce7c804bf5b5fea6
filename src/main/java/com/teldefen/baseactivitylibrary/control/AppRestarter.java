/*
 * Clears stored entries, sends a broadcast, then restarts the app: an alarm relaunches the
 * context's own class while the process kills itself. clearEntriesAndRestart is the public entry
 * point, and the restart step is private to it.
 */
package com.teldefen.baseactivitylibrary.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teldefen.common.BroadcastSender;

public class AppRestarter {
	private static void restartApp(Context context) {// 重启整个APP
		try {
			// The alarm is only set after this one-second pause, so the relaunch fires about two
			// seconds after the call; an interrupt during the pause skips the restart altogether.
			Thread.sleep(1000);
			Intent intent2 = new Intent(context, context.getClass());
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (InterruptedException e) {

		}
	}

	public static void clearEntriesAndRestart(Context context, EntryStorage storage) {
		if(storage!=null)
		{
			storage.clearEntries();
		}
		BroadcastSender.sendBroadcastMsg(context, "com.teldefen.patchrefreshend", "", "");
		restartApp(context);
	}
}
