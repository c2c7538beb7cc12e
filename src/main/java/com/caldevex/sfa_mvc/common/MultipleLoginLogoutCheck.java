/*
 * Detects when the same user is logged in on another device and forces this device out.
 * getLoginStatus reads the multi-login flag from the local user table. When the flag is "1" it
 * starts a background task that asks the web service for the stored device ID and compares it with
 * this device's ANDROID_ID. On a mismatch the task, back on the main thread, cancels both location
 * alarms, shows a toast and restarts SFAActivity in a fresh task. The outer class and the task
 * share the database, preferences and context fields.
 */
package com.caldevex.sfa_mvc.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.datamodel_request.MandLogout_DTO;
import com.caldevex.sfa.AlarmManagerBroadcastReceiver;
import com.caldevex.sfa.GeoLocationSendBackground;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.SFAActivity;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class MultipleLoginLogoutCheck {
    private Context mContext;
    LocalDatabase mDb;
    private AlarmManagerBroadcastReceiver alarm;
    private GeoLocationSendBackground sendLocation;
    SharedPreferences pref;
    WebServiceConnecting webservice=new WebServiceConnecting();

    public MultipleLoginLogoutCheck(Context cxt){
        MyApplication.logite("MultipleLoginLogoutCheck","MultipleLoginLogoutCheck");
        mContext = cxt;
        // The "FSCODE" preferences supply companyid, fscode and company for the service call; a
        // missing key falls back to "n.a".
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        mDb =  MyApplication.mDb;

        alarm = new AlarmManagerBroadcastReceiver();
        sendLocation = new GeoLocationSendBackground();
    }

    public void getLoginStatus(){

        String query="SELECT N_Multilogin_Android FROM ELEARN_USERINFO";
        List<String[]> array = mDb.getData(query);

        // Only the first row's first column is read, and an empty table throws
        // IndexOutOfBoundsException. Any value other than "1" (case ignored) skips the check.
        String mul=array.get(0)[0];

        if(mul.equalsIgnoreCase("1")){
            new LoginStatusheck(mContext).execute(new String[0]);
        }
    }

    /**
     * Returns true while a network is connected or still connecting; with no active network the
     * task sets "nonetwork" and makes no call.
     */
    protected boolean isOnline(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    //alarm manager for automatic location send
    public void cancelBackgroundSend(){
        Context context = mContext.getApplicationContext();
        if (sendLocation != null) {
            sendLocation.CancelAlarmSend(context);
        }
    }
    public void cancelLocationTracker(){
        Context context = mContext.getApplicationContext();
        if (alarm != null) {

            alarm.CancelAlarm(context);
        }
    }


    private class LoginStatusheck extends AsyncTask<String, String, Void> {
        /**
         * Stays empty when the reply is an error marker, so onPostExecute then does nothing.
         */
        String toast_flg="";
        public LoginStatusheck(Context context) {
            // Replaces the enclosing object's mContext, which the cancel methods and the toast
            // then use.
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            if (isOnline(mContext)) {

                // The user ID comes from the Elearn_UserInfo row with _id 1.
                String userid=mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = "+1, "_id")[0];

                String indexNo= "MANDLOGOUT";
                List<MandLogout_DTO> list = new ArrayList<>();
                MandLogout_DTO details = new MandLogout_DTO();
                details.setUserid(userid);
                list.add(details);
                String[] param1 ;
                param1 = new String[4];
                param1[0] = "companyID";
                param1[1] = "fscode";
                param1[2] = "indexno";
                param1[3] = "data";

                // The values pair with param1 by position: companyID, fscode, indexno
                // "MANDLOGOUT", and data carrying the user ID.
                String[] fields = new String[]{
                        pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        indexNo,userid

                };
                String s = webservice.SoapAction(param1, fields, pref.getString("company", "n.a"));

                MyApplication.logite("LOGIN-STAT-CHECK","ENTERRRR");

                // "Server Error" with a space is checked alongside the three constants; any match
                // leaves the flag unset.
                if (s.equalsIgnoreCase(Constance.RESPONSE_ERROR)
                        || s.equalsIgnoreCase(Constance.REQUEST_ERROR)
                        || s.equalsIgnoreCase("Server Error")
                        || s.equalsIgnoreCase(Constance.SERVER_ERROR)) {

                } else {

                    String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // Takes the first "msg" value under the Mastersrow rows, which is then
                    // compared with this device's ID.
                    String result=XMLfunctions.ParseData(s, "msg",Constance.MASTERS_ROW)[0].toString();
                    MyApplication.logite("RESULTTT",result+"-");

                    // A blank or "none" ID on either side counts as still logged in, so a missing
                    // ID never forces a logout.
                    if (android_id.equalsIgnoreCase("")||android_id.equalsIgnoreCase("none")
                            || result.equalsIgnoreCase("")||result.equalsIgnoreCase("none") ) {
                        toast_flg="login";

                    }else if (!result.equalsIgnoreCase(android_id)) {
                        toast_flg="logout";
                    } else {
                        toast_flg="login";
                    }

                }

            } else {
                toast_flg="nonetwork";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Of "login", "logout" and "nonetwork", only "logout" triggers any action.
            if(toast_flg.equalsIgnoreCase("logout")){

                cancelLocationTracker();
                cancelBackgroundSend();
                Toast.makeText(mContext,"You are Logged in another device", Toast.LENGTH_SHORT).show();

                Intent mIntent = new Intent(mContext, SFAActivity.class);
                // NEW_TASK lets a non-Activity context start the Activity, and CLEAR_TASK drops
                // the existing back stack, so the user cannot go back to the logged-in screens.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
            }

        }
    }
}
