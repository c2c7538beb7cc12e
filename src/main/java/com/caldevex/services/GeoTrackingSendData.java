package com.caldevex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.datamodel_save.SaveTravelLoc_DTO;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Uploads unsent rows of Tbl_GetLocation (c_locStatus '0'), one web call per row.
 */
public class GeoTrackingSendData extends Service {
    SharedPreferences pref;
    public static final String ONE_TIME = "onetime";
    GPSTracker gpsTracker = null;
    LocalDatabase mDb = MyApplication.mDb;
    TransparentProgressDialog dialog;
    WebServiceConnecting webservice = new WebServiceConnecting();
    List<String[]> LocDetails = new ArrayList<String[]>();
    String address = "";
    String SENDLOCATION = "";
    String addressNew = "";

    public GeoTrackingSendData() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("GeoTrackingSendData", "GeoTrackingSendData");
        pref = getApplicationContext().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        new SendLocation(getApplicationContext()).execute();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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

                // "nokey" skips reverse geocoding and sends rows as stored; any other value,
                // including the "n.a" default when the key is unset, geocodes each row first.
                if (pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {
                    MyApplication.logite("C_API_KEY", "NILL");
                    List<String[]> GetLocationSendData = new ArrayList<String[]>();
                    // Rows come back in n_row_id order; index 2 holds n_row_id, the key
                    // sendLocationDetails reads by.
                    GetLocationSendData = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");
                    for (int i = 0; i < GetLocationSendData.size(); i++) {
                        sendLocationDetails(mContext, GetLocationSendData.get(i)[2]);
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

    protected boolean isOnline(Context mContext) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Online means the active network is connected or still connecting; no active network
        // counts as offline.
        if (netInfo != null
                && (netInfo.isConnectedOrConnecting() || (netInfo != null && netInfo.isConnected()))) {
            return true;
        } else {
            return false;
        }

    }

    private void getPlaceNames(Context mContext) {
        List<String[]> GetLocationSendData = new ArrayList<String[]>();
        GetLocationSendData = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");
        MyApplication.logite("ALARMADDSEND", GetLocationSendData.size() + "-");

        for (int i = 0; i < GetLocationSendData.size(); i++) {
            setplace(GetLocationSendData.get(i)[0], GetLocationSendData.get(i)[1], GetLocationSendData.get(i)[2], mContext);

        }

    }

    public void getAddress(double lattitude, double longitude, String srNumber, Context mContext) {
        // A zero latitude or longitude skips both geocoding and the upload for that row.
        if (lattitude != 0 && longitude != 0) {
            if (lattitude != 0.0 && longitude != 0.0) {
                Geocoder geocoder;
                List<Address> addresses = null;
                geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(lattitude, longitude, 1); // at most one result

                    MyApplication.logite("addressGEOCODERRR", addresses + "---");
                    if (addresses != null && !addresses.contains("[]")) {
                        String address = "";
                        try {
                            // Name is the first address line plus the sub-admin area, joined by a
                            // comma; any failure reading them gives an empty name.
                            address = addresses.get(0).getAddressLine(0) + "," + addresses.get(0).getSubAdminArea();
                        } catch (Exception e) {
                            address = "";
                        }
                        mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locname"}, new String[]{address}, "n_row_id = '" + srNumber + "'");
                        sendLocationDetails(mContext, srNumber);
                    }
                } catch (IOException e) {
                    mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locname"}, new String[]{""}, "n_row_id = '" + srNumber + "'");
                    sendLocationDetails(mContext, srNumber);
                    e.printStackTrace();
                }
            }
        }

    }

    private void setplace(String latitude, String longitude, String srNumber, Context mContext) {
        // A "0.0" coordinate means no fix, so the row is sent without a place name.
        if (latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0")) {
            MyApplication.logite("LOCATION-NILL", latitude + "---" + longitude + "-");
            sendLocationDetails(mContext, srNumber);
        } else {
            getAddress(Double.parseDouble(latitude), Double.parseDouble(longitude), srNumber, mContext);
        }
    }

    private void sendLocationDetails(Context mContext, String srNumber) {

        // Rereads the row only while c_locStatus is '0', so a row already marked sent yields
        // nothing.
        LocDetails = mDb.getData("select n_latitude,n_longitutude,n_currentTime,n_gps,n_network,c_deviceId,c_locname from Tbl_GetLocation where c_locStatus='0' and n_row_id=" + srNumber);
        if (LocDetails.size() > 0) {
            if (LocDetails.get(0)[6] == null) {
                // Payload is lat~lng~time~gps~network~deviceId~locname| with a null place name
                // sent as empty; single quotes in the name are doubled.
                SENDLOCATION = LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~" + LocDetails.get(0)[2] + "~" + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5] + "~" + "" + "|";
            } else {
                SENDLOCATION= LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~" + LocDetails.get(0)[2] + "~" + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5] + "~" + LocDetails.get(0)[6].replace("'", "''") + "|";
            }
        }

        if(LocDetails.size()>0){
            List<SaveTravelLoc_DTO> arlist=new ArrayList<>();
            if (LocDetails.get(0)[6] == null||LocDetails.get(0)[6].equalsIgnoreCase("")) {
                SaveTravelLoc_DTO saveTravelLoc_dto = new SaveTravelLoc_DTO();
                saveTravelLoc_dto.setLat(LocDetails.get(0)[0]);
                saveTravelLoc_dto.setLng(LocDetails.get(0)[1]);
                saveTravelLoc_dto.setTime(LocDetails.get(0)[2]);
                saveTravelLoc_dto.setGps(LocDetails.get(0)[3]);
                saveTravelLoc_dto.setNetwork(LocDetails.get(0)[4]);
                saveTravelLoc_dto.setDeviceid(LocDetails.get(0)[5]);
                arlist.add(saveTravelLoc_dto);
            } else {
                SaveTravelLoc_DTO saveTravelLoc_dto = new SaveTravelLoc_DTO();
                saveTravelLoc_dto.setLat(LocDetails.get(0)[0]);
                saveTravelLoc_dto.setLng(LocDetails.get(0)[1]);
                saveTravelLoc_dto.setTime(LocDetails.get(0)[2]);
                saveTravelLoc_dto.setGps(LocDetails.get(0)[3]);
                saveTravelLoc_dto.setNetwork(LocDetails.get(0)[4]);
                saveTravelLoc_dto.setDeviceid(LocDetails.get(0)[5]);
                saveTravelLoc_dto.setLocname(LocDetails.get(0)[6]);
                arlist.add(saveTravelLoc_dto);
            }
        }

        if (LocDetails.size() == 0) {
            return;
        }
        final String payload = SENDLOCATION;

        // The upload runs on its own thread, so the caller's loop does not wait and several
        // uploads can run at once.
        Thread t = new Thread(new Runnable() {
            public void run() {

                String LoginMsg = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "SaveTravelLoc", payload}, pref.getString("company", "n.a"));

                // The four error strings mark transport failures; any other reply is parsed, and
                // the first "msg" value under "Mastersrow" must read "Success".
                if (!(LoginMsg.equalsIgnoreCase("responseError") || LoginMsg.equalsIgnoreCase("requestError") || LoginMsg.equalsIgnoreCase("Server Error") || LoginMsg.equalsIgnoreCase("serverError"))) {
                    String responseMsg = XMLfunctions.ParseData(LoginMsg, "msg", "Mastersrow")[0].toString();
                    if (responseMsg.equalsIgnoreCase("Success")) {
                        // Only this update moves a row to c_locStatus '1'; a row left at '0' is
                        // picked up again on the next run.
                        mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locStatus"}, new String[]{"1"}, "n_row_id = '" + srNumber + "'");
                    }
                }
            }
        });
        t.start();
    }
}
