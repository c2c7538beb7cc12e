package com.caldevex.sfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.datamodel_save.SaveTravelLoc_DTO;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Alarm-driven receiver that uploads Tbl_GetLocation rows with c_locStatus '0', one web call per
 * row. It sets a row to '1' only when the server replies Success, so failed rows stay '0' and are
 * picked up again on the next alarm.
 */
public class GeoLocationSendBackground extends BroadcastReceiver {

    GPSTracker gpsTracker = null;
    SharedPreferences pref;

    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnecting webservice = new WebServiceConnecting();
    List<String[]> LocDetails = new ArrayList<String[]>();
    public static final String ONE_TIME = "onetime";
    String address = "";
    TransparentProgressDialog dialog;
    String SENDLOCATION = "";
    String addressNew = "";


    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.logite("GeoLocationSendBackground", "GeoLocationSendBackground");

        // Read here, before the task starts, because SendLocation and the upload threads all read
        // pref from this receiver instance.
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // Network, database and geocoder work run off the main thread, so onReceive returns at
        // once.
        new SendLocation(context).execute();
    }

    /**
     * Rounds by way of text, e.g. 12.3456 gives 12.35 and 2.50 gives 2.5, since "#.##" drops
     * trailing zeros.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(d));
    }


    private class SendLocation extends AsyncTask<String, String, Void> {

        private final Context mContext;
        String toast_flg = "";

        public SendLocation(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            if (isOnline(mContext)) {

                // Only the exact key "nokey" (any case) skips the address lookup. Any other value,
                // including the default "n.a", goes through getPlaceNames, which geocodes each row
                // before sending it.
                if (pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {

                    MyApplication.logite("C_API_KEY", "NILL");

                    List<String[]> foCodeList = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");
                    for (int i = 0; i < foCodeList.size(); i++) {

                        sendLocationDetails(mContext, foCodeList.get(i)[2]);
                    }

                } else {

                    MyApplication.logite("C_API_KEY", "VALIDD");

                    getPlaceNames(mContext);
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


    public void SetAlarmSend(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, GeoLocationSendBackground.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Set repeating every 60 seconds.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60 * 1000, pi);
    }


    public void CancelAlarmSend(Context context) {
        Intent intent = new Intent(context, GeoLocationSendBackground.class);
        // The component and request code 0 must match SetAlarmSend for the cancel to hit the same
        // PendingIntent. Extras take no part in that match, so the missing ONE_TIME extra does not
        // matter.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }


    protected boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection still being set up also counts as online. The web call can still fail
        // later, and a failed row simply stays unsent.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void getPlaceNames(Context mContext) {
        // Rows are read oldest first, but each upload runs on its own thread, so the server may
        // receive them in any order.
        List<String[]> foCodeList = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");

        MyApplication.logite("ALARMADDSEND",""+foCodeList.size()+"-");

        for (int i = 0; i < foCodeList.size(); i++) {

            setplace(foCodeList.get(i)[0], foCodeList.get(i)[1], foCodeList.get(i)[2], mContext);
        }
    }


    public void getAddress(double lat, double lng, String rowId, Context context) {
        // An exact 0.0 in either coordinate counts as no fix, and such a row is neither geocoded
        // nor sent from here.
        if (lat != 0.0 && lng != 0.0) {
            if (Double.valueOf(lat) != 0.0 && Double.valueOf(lng) != 0.0) {
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    // A blocking network lookup that asks for one result. Service or network
                    // failure comes back as an IOException.
                    List<Address> listAddresses = geocoder.getFromLocation(lat, lng, 1);

                    MyApplication.logite("addressGEOCODERRR", listAddresses + "---");

                    if (null != listAddresses && !listAddresses.contains("[]")) {

                        String locName;
                        Address returnedAddress = null;
                        try {
                            returnedAddress = listAddresses.get(0);
                            StringBuilder strReturnedAddress = new StringBuilder("");
                            // Null parts are concatenated as text, e.g. "12 Main St,null" when the
                            // sub-admin area is missing.
                            strReturnedAddress.append(returnedAddress.getAddressLine(0) + ","+returnedAddress.getSubAdminArea());
                            locName = strReturnedAddress.toString();
                            String addressDetails = "-sub_locality-" + returnedAddress.getSubLocality() + "-locality-" + returnedAddress.getLocality()
                                    + "-feature_name-" + returnedAddress.getFeatureName() + "-subadmin_area-"
                                    + returnedAddress.getSubAdminArea() + "-admin_area-" + returnedAddress.getAdminArea() + "-country_name-"
                                    + returnedAddress.getCountryName() + "-";
                            MyApplication.logite("ADDRESS_DETAILS", addressDetails + "-");
                        } catch (Exception e) {
                            locName = "";
                        }

                        mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locname"}, new String[]{locName}, "n_row_id = '" + rowId + "'");
                        sendLocationDetails(context, rowId);
                    }
                } catch (IOException e) {
                    // On a geocoder I/O failure the name is cleared and the row is sent anyway, so
                    // a lookup outage does not hold back the upload.
                    mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locname"}, new String[]{""}, "n_row_id = '" + rowId + "'");
                    sendLocationDetails(context, rowId);
                    e.printStackTrace();
                }
            }
        }
    }



    private void setplace(final String mLat, final String mLng, String mRowId, Context mContext) {
        // Compared as strings, so only the exact text "0.0" is caught here. Other zero forms reach
        // the numeric check in getAddress.
        if (!mLat.equalsIgnoreCase("0.0") && !mLng.equalsIgnoreCase("0.0")) {
            getAddress(Double.parseDouble(mLat), Double.parseDouble(mLng), mRowId, mContext);
        } else {
            MyApplication.logite("LOCATION-NILL", mLat + "---" + mLng + "-");
            sendLocationDetails(mContext, mRowId);
        }
    }

    private void sendLocationDetails(Context mContext, final String srNumber) {

        // The query also filters on c_locStatus '0', so a row already marked sent returns nothing.
        LocDetails = mDb.getData("select n_latitude,n_longitutude,n_currentTime,n_gps,n_network,c_deviceId,c_locname from Tbl_GetLocation where c_locStatus='0' and n_row_id="+srNumber);

        // Payload is lat~lng~time~gps~network~deviceId~locname| with single quotes in the name
        // doubled. With no name the last field is empty, e.g. "...~dev~|".
        if (LocDetails.size() > 0) {

            if (LocDetails.get(0)[6] != null && !LocDetails.get(0)[6].equalsIgnoreCase("")) {
                SENDLOCATION = LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~"
                        + LocDetails.get(0)[2] + "~" + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5] + "~"
                        + LocDetails.get(0)[6].replace("'","''") + "|";
            } else {
                SENDLOCATION = LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~"
                        + LocDetails.get(0)[2] + "~" + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5]
                        + "~"+"|";
            }
        }


        if (LocDetails.size() > 0) {

            ArrayList<SaveTravelLoc_DTO> savelocation = new ArrayList<SaveTravelLoc_DTO>();

            if (LocDetails.get(0)[6] != null && !LocDetails.get(0)[6].equalsIgnoreCase("")) {

                SaveTravelLoc_DTO Lat = new SaveTravelLoc_DTO();
                Lat.setLat(LocDetails.get(0)[0]);
                Lat.setLng(LocDetails.get(0)[1]);
                Lat.setTime(LocDetails.get(0)[2]);
                Lat.setGps(LocDetails.get(0)[3]);
                Lat.setNetwork(LocDetails.get(0)[4]);
                Lat.setDeviceid(LocDetails.get(0)[5]);
                Lat.setLocname(LocDetails.get(0)[6]);
                savelocation.add(Lat);

            } else {

                SaveTravelLoc_DTO Lat = new SaveTravelLoc_DTO();
                Lat.setLat(LocDetails.get(0)[0]);
                Lat.setLng(LocDetails.get(0)[1]);
                Lat.setTime(LocDetails.get(0)[2]);
                Lat.setGps(LocDetails.get(0)[3]);
                Lat.setNetwork(LocDetails.get(0)[4]);
                Lat.setDeviceid(LocDetails.get(0)[5]);
                savelocation.add(Lat);
            }
        }

        if (LocDetails.size() == 0) {
            return;
        }
        // Copy taken now so a later row cannot overwrite the data before the thread sends it
        final String locationData = SENDLOCATION;

            // Each call starts its own thread, so uploads for several rows run at the same time
            // and finish in any order.
            new Thread(new Runnable() {
                public void run() {

                    String[] params = {
                            "companyID",
                            "fscode",
                            "indexno",
                            "data",
                    };

                    String[] paramsValue = {
                            pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"),
                            "SaveTravelLoc",
                            locationData,
                    };

                    String response = webservice.SoapAction(params, paramsValue, pref.getString("company", "n.a"));

                    // None of these three error replies changes c_locStatus, so the row is retried
                    // on a later alarm.
                    if (response.equalsIgnoreCase("responseError")) {

                    } else if (response.equalsIgnoreCase("requestError")) {

                    } else if (response.equalsIgnoreCase("Server Error") || response.equalsIgnoreCase("serverError")) {

                    } else {
                        // Parse the response
                        String data[] = XMLfunctions.ParseData(response, "msg", "Mastersrow");

                        // Only an exact "Success" (any case) in the first parsed field marks the
                        // row as sent.
                        if (data[0].toString().equalsIgnoreCase("Success")) {

                            /*Update status as sent*/
                            mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locStatus"}, new String[]{"1"}, "n_row_id = '" + srNumber + "'");
                        }
                    }
                }
            }).start();

    }

}
