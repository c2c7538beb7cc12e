package com.caldevex.location_track;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.caldevex.sfa.AlarmManagerBroadcastReceiver;
import com.caldevex.sfa.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location-tracking helpers: a fix is stored in Tbl_GetLocation the way
 * sfa.AlarmManagerBroadcastReceiver stores it (c_locStatus '0' = not yet sent), and one
 * notification tells that tracking is on until removeNotification takes it away.
 */
public class Utils {
    private static final int NOTIFICATION_ID = 2405;
    private static final String CHANNEL_ID = "location_track";

    public static void saveLocation(Context context, Location location) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceinfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + AlarmManagerBroadcastReceiver.versionCodeName(Build.VERSION.SDK_INT);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(location.getTime()));
        MyApplication.mDb.insertData(7, new String[] {"n_latitude", "n_longitutude", "n_gps", "n_network", "n_currentTime", "c_locStatus", "c_deviceId"},
                new String[] {String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "1", "0", currentDate, "0", deviceinfo + "(" + android_id + ")"}, "Tbl_GetLocation");
    }

    static void sendNotification(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Location tracking", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("Location tracking")
                .setContentText(text)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void removeNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
