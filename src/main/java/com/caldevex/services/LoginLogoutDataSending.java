package com.caldevex.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.os.SystemClock;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa_mvc.common.commonDbFetch;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiver for a repeating alarm that uploads login and logout records through SOAP index 928 when
 * any exist.
 */
public class LoginLogoutDataSending extends BroadcastReceiver {
    SharedPreferences pref;
    public static final String ONE_TIME = "onetime";
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnecting webservice = new WebServiceConnecting();
    List<String[]> getLoginLogoutData = new ArrayList<String[]>();
    commonDbFetch commonDb;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.logite("LoginLogoutDataSending", "LoginLogoutDataSending");
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");

        commonDb = new commonDbFetch();
        // Records are read here and the task only sends them, so the list must be filled before
        // execute.
        getLoginLogoutData = commonDb.getLoginLogData();
        if (getLoginLogoutData.size() > 0) {
            new SendLocation(context).execute();
        }
    }

    public void SetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, LoginLogoutDataSending.class);
        i.putExtra(ONE_TIME, Boolean.FALSE);
        // Request code 0 and no flags match the PendingIntent built in CancelAlarm, which lets
        // cancel find this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // Fires at once, then about every 10 seconds; ELAPSED_REALTIME_WAKEUP wakes the device,
        // and from KitKat on the system may batch the times.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 10000, pi);
    }

    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, LoginLogoutDataSending.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    private class SendLocation extends AsyncTask<String, String, Void> {
        String toast_flg = "";
        private final Context mContext;

        public SendLocation(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... x) {

            if (isOnline(mContext)) {
                // User id comes from the Elearn_UserInfo row with _id 1.
                String userId = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
                if (getLoginLogoutData.size() > 0) {
                    String SENDdata = "";
                    for (int i = 0; i < getLoginLogoutData.size(); i++) {
                        // Each record sends columns 1 to 6 joined by "~" and ends with "^"; column
                        // 0 is left out, e.g. two records give "a~b~c~d~e~f^g~h~i~j~k~l^".
                        SENDdata += getLoginLogoutData.get(i)[1] + "~" + getLoginLogoutData.get(i)[2] + "~" + getLoginLogoutData.get(i)[3] + "~" + getLoginLogoutData.get(i)[4] + "~" + getLoginLogoutData.get(i)[5] + "~" + getLoginLogoutData.get(i)[6] + "^";
                    }
                    // The payload is userId followed by "~|" and the records; the reply is not
                    // read here.
                    webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "928", userId + "~|" + SENDdata}, pref.getString("company", "n.a"));
                }
            } else {
                toast_flg = "nonetwork";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    protected boolean isOnline(Context mContext) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null
                && (netInfo.isConnectedOrConnecting() || (netInfo != null && netInfo.isConnected()))) {
            return true;
        } else {
            return false;
        }
    }
}
