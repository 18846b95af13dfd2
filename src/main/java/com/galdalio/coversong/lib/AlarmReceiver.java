package com.galdalio.coversong.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.galdalio.coversong.actions.JsonLoadTask;
import com.galdalio.coversong.f.Utils;

/**
 * Twice a day refreshes the stored channels of the last viewed category in the background.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Schedules an inexact repeating alarm every half day, first firing half a day from now.
     */
    public static void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and an equal intent give the same PendingIntent on every call, so
        // scheduling again replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // ELAPSED_REALTIME does not wake the device; an alarm due during sleep fires at the next
        // wake-up.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY,
                AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
    }

    /**
     * Does nothing when the user turned the alarm off.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Utils.isAlarmEnabled(context)) {
            return;
        }

        // AppConfig.defaultCategory is passed as the fallback value for last_viewed_cat.
        String category = Utils.getPreference(context, "last_viewed_cat", AppConfig.defaultCategory);

        // Stays empty if the package lookup fails; the URL is then built with an empty appver.
        String appVersion = "";
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in density-independent pixels, e.g. 1080 px at density 3.0 gives 360.0.
        float screenWidth = metrics.widthPixels / metrics.density;

        String url = FeedItem.buildFeedUrl("mostrecent", category, appVersion, screenWidth);

        // JsonLoadTask reads its parameters as a String array.
        new JsonLoadTask(context).execute((Object[]) new String[]{url});
    }
}
