package com.caldevex.sfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.working.SendPendingDataNew;

/**
 * Alarm-driven offline auto sync, set after login when N_Auto_Sync or N_Android_Mob_Notification
 * is 1. On each alarm, when online, a user is stored and unsent data exists, it runs
 * SendPendingDataNew in its silent auto-sync mode ("1"), which posts the "Data syncing" notification
 * itself when N_Android_Mob_Notification is 1.
 */
public class OfflineAutoSyncBackground extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.logite("OfflineAutoSyncBackground", "OfflineAutoSyncBackground");
        LocalDatabase mDb = MyApplication.mDb;

        if (!isOnline(context)) {
            return;
        }
        if (mDb.getData("SELECT N_Auto_Sync FROM ELEARN_USERINFO").size() == 0) {
            return;
        }
        if (CommonFunction.checkUnsendData(mDb, 0)) {
            new SendPendingDataNew(context, mDb, "", "1", "").execute("");
        }
    }

    public void SetAlarmSend(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OfflineAutoSyncBackground.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Repeats every 15 minutes, the first run one interval after it is set.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);
    }

    public void CancelAlarmSend(Context context) {
        Intent intent = new Intent(context, OfflineAutoSyncBackground.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    protected boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
