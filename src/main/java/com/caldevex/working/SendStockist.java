/*
 * Uploads a day's stockist entries in the background, in order: queued deletions, then the entries
 * themselves, then location records, and reports the outcome on the calling screen. onPreExecute
 * keeps the screen on, shows a spinner and loads the "FSCODE" preferences that doInBackground
 * reads, so the task must run through execute. doInBackground builds all three payloads before
 * sending anything, and generateDelDataString sets current_dcrno, which the location builder
 * reads. Each confirmed upload flags its local rows as sent. The outcome reaches onPostExecute
 * through toast_flg rather than the return value.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa.Stockist_Activity;
import com.caldevex.sfa.XMLfunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SendStockist extends AsyncTask<String, Integer, String> {

    Context mContext;
    LocalDatabase mDb;
    TransparentProgressDialog dialog;
    /**
     * toast_flg ends as "success", "fail" or "networkFail"; current_dcrno holds the DCR number
     * found by generateDelDataString.
     */
    String resultString, toast_flg, current_dcrno, closedStockiest;
    WebServiceConnecting wbs;
    SharedPreferences pref;
    String MESSAGE;
    Activity callingActivity;
    DataStringGenerator datastring;
    String name;
    /**
     * Ids whose entry row could not be read while building the payload; they are left unflagged
     * after a successful send.
     */
    List<String> skippedIds = new ArrayList<String>();

    public SendStockist(Context context, LocalDatabase mDb, Activity callingActivity) {
        Log.e("working", "SendStockist");

        wbs = new WebServiceConnecting();

        this.mContext = context;
        this.mDb = mDb;
        this.callingActivity = callingActivity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the screen on while the upload runs; onPostExecute clears the flag.
        callingActivity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The spinner stays up until onPostExecute dismisses it.
        dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
        dialog.show();

        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

    }

    @Override
    protected String doInBackground(String... currentDcrID) {

        // Order matters: this call sets current_dcrno, which the location builder two lines down
        // uses.
        String del_str = generateDelDataString(currentDcrID);
        String stockiest_data = generateDataString(currentDcrID);
        String location = generateDcrDocLocation(current_dcrno);

        // Payloads are built even without a connection, but then nothing is sent and the result is
        // "networkFail".
        if (AppFunction.checkInternet(pref.getString("company", "www.sfa-portal.example"))) {


            if (del_str.length() > 0) {
                // Index "401-D" carries the deletions; the outcome of this step never sets
                // toast_flg.
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401-D", del_str}, pref.getString("company", "n.a"));
                if (!resultString.equalsIgnoreCase("responseError")
                        && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0")
                        && !resultString.contains("Persist Security Info")) {
                    try {
                        String[] resultColumn = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        // After confirmation every type-4 deletion row of this DCR gets b_flag
                        // 'true', so later payloads leave it out, since the builder only reads
                        // b_flag 'false'. The first array holds the column, the second its value.
                        if (resultColumn[0].equalsIgnoreCase("deleted successfully")) {
                            String vals[] = new String[]{"b_flag"};
                            String names[] = new String[]{"true"};
                            String where = "n_dwr_no = " + this.current_dcrno + " and n_type = 4";
                            mDb.updateAnyData("Elearn_del_dsco", vals, names, where);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
            // Reset before the entries step; with no entries it stays empty until the location
            // step decides it.
            toast_flg = "";

            if (stockiest_data.length() > 0) {

                // Index "401S" carries the entries.
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401S", stockiest_data}, pref.getString("company", "n.a"));
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info")) {

                    try {
                        String[] resultColumn = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");

                        // Each sent id gets b_flag 'true', c_status "success" and n_send_status
                        // "sent"; skipped ids keep their state.
                        if (resultColumn[0].equalsIgnoreCase("Successfully Updated")) {
                            for (int i = 0; i < currentDcrID.length; i++) {
                                if (skippedIds.contains(currentDcrID[i]))
                                    continue;
                                String vals[] = new String[]{"b_flag", "c_status", "n_send_status"};
                                String names[] = new String[]{"true", "success", "sent"};
                                String where = "_id = " + currentDcrID[i];
                                mDb.updateAnyData("Elearn_dcr_stockist", vals, names, where);
                            }
                            toast_flg = "success";
                        } else {
                            // the server lists closed stockists as "name~..." entries separated by commas
                            String[] closedstockist = XMLfunctions.ParseData(resultString, "docname", "Mastersrow");
                            // The first docname value is kept, and the entries are still flagged
                            // as sent just as on success.
                            closedStockiest = closedstockist[0];
                            for (int i = 0; i < currentDcrID.length; i++) {
                                if (skippedIds.contains(currentDcrID[i]))
                                    continue;
                                String vals[] = new String[]{"b_flag", "c_status", "n_send_status"};
                                String names[] = new String[]{"true", "success", "sent"};
                                String where = "_id = " + currentDcrID[i];
                                mDb.updateAnyData("Elearn_dcr_stockist", vals, names, where);
                            }
                            String value[] = this.closedStockiest.split("\\,");
                            for (int i = 0; i < value.length; i++) {
                                String temp = value[i].split("\\~")[0];
                                List data = mDb.getData("select c_code from Elearn_Stockist where c_name like '" + temp.replace("'", "''") + "'");
                                if (data.size() > 0) {
                                    String where = "c_code = '" + temp + "'";
                                }
                            }

                            // Only a Stockist_Activity is told to reload, since onProgressUpdate
                            // casts to it; publishProgress runs that reload on the UI thread.
                            if (callingActivity instanceof Stockist_Activity)
                                publishProgress(1);

                            toast_flg = "success";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg = "fail";
                    }
                } else {
                    // A rejected reply marks the run failed, and the location step cannot undo
                    // that.
                    toast_flg = "fail";
                }
            }

            // The location step keeps an earlier failure. It becomes "fail" if this call fails,
            // and otherwise "success".
            if (location.length() > 0) {

                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400L", location}, pref.getString("company", "n.a"));
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info")) {
                    String entryFlg = toast_flg;
                    try {
                        String vals[] = new String[]{"N_SENT"};
                        String names[] = new String[]{"1"};
                        // Every location row of this DCR gets N_SENT 1, so the builder's N_SENT =
                        // 0 filter skips them next time.
                        String where = "n_dwr_no = '" + current_dcrno + "'";
                        mDb.updateAnyData("Elearn_Dcr_doc_loc", vals, names, where);
                        toast_flg = "fail".equals(entryFlg) ? "fail" : "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg = "fail";
                    }
                } else {
                    toast_flg = "fail";

                }
            } else if (!"fail".equals(toast_flg)) {
                toast_flg = "success";
            }

        } else {
            toast_flg = "networkFail";
        }
        // The result is carried by toast_flg, not by the return value.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only reached through publishProgress(1), which is guarded by the Stockist_Activity
        // check.
        super.onProgressUpdate(values);
        ((Stockist_Activity) callingActivity).loadDataAFterSend();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callingActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dialog.dismiss();

        // A "fail" alert finishes the activity once OK is pressed, a "networkFail" alert leaves it
        // open, and success shows a toast and finishes at once.
        if (toast_flg.equalsIgnoreCase("fail")) {
            isEmpty("Connection lost, Please Try Again Later");
        } else if (toast_flg.equalsIgnoreCase("networkFail")) {
            isEmpty("No Internet Connection. Please Check Your Network And Try Again.");
        } else if (toast_flg.equalsIgnoreCase("success")) {
            Toast.makeText(mContext, "Data Processed Successfully",
                    Toast.LENGTH_LONG).show();
            callingActivity.finish();
        } else if (toast_flg.equalsIgnoreCase("closed")) {

        }

    }

    /**
     * Builds one record per id from its entry row: n_dwr_no, c_code, n_close, n_sales, n_os and
     * the trimmed c_item_note joined by "~", with "#" between records, e.g.
     * "12~S1~10~4~2~ok#12~S2~0~0~0~". An id without a row throws inside the try and is added to
     * skippedIds.
     */
    public String generateDataString(String[] currentDcrID) {

        String dataString = "";
        for (int i = 0; i < currentDcrID.length; i++) {

            List dcrStckDetail = mDb.getData("Elearn_dcr_stockist", new String[]{
                            "n_dwr_no",
                            "c_code",
                            "n_close",
                            "n_sales",
                            "n_os",
                            "c_item_note"}, "_id = " + currentDcrID[i],
                    null);

            try {
                dataString += ((String[]) dcrStckDetail.get(0))[0] + "~"
                        + ((String[]) dcrStckDetail.get(0))[1] + "~"
                        + ((String[]) dcrStckDetail.get(0))[2] + "~"
                        + ((String[]) dcrStckDetail.get(0))[3] + "~"
                        + ((String[]) dcrStckDetail.get(0))[4] + "~"
                        + ((String[]) dcrStckDetail.get(0))[5].trim();
                if (i != currentDcrID.length - 1)
                    dataString += "#";

            } catch (Exception e) {
                skippedIds.add(currentDcrID[i]);
            }
        }
        return dataString;
    }

    /**
     * Shows a message alert; only a message containing "Connection lost" finishes the activity
     * when OK is pressed, and cancel does nothing.
     */
    public void isEmpty(final String msg) {
        CustomAlert alert = new CustomAlert(this.mContext);
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onCancelClickListener() {

            }

            @Override
            public void onOkClickListener() {
                if (msg.contains("Connection lost")) {
                    callingActivity.finish();
                }
            }
        });

    }

    /**
     * Takes the DCR number from the first id, falling back to the deletion table when the entry
     * itself is gone. If neither lookup returns a row, an empty string is returned.
     */
    public String generateDelDataString(String[] currentDcrID) {

        // Only the first id is used to find the DCR number; the other ids are not looked up here.
        List id_d = mDb.getData("Elearn_dcr_stockist", new String[]{"n_dwr_no"}, "_id = " + currentDcrID[0], null);


        if (id_d.size() <= 0) {
            // Fallback for an entry already removed locally: the same _id in the deletion table,
            // with type 4.
            id_d = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no"}, "_id = " + currentDcrID[0] + " and n_type = 4", null);

        }
        if (id_d.size() <= 0) {
            return "";
        }


        this.current_dcrno = ((String[]) id_d.get(0))[0];

        // Ids of every type-4 deletion row for this DCR, in _id order; each is read again below,
        // and only rows still with b_flag 'false' add fields.
        String[] delData = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '" + ((String[]) id_d.get(0))[0] + "' and n_type = 4", "_id");
        String tempDel = "";
        for (int i = 0; i < delData.length; i++) {

            List dcrStckDetail = mDb.getData("Elearn_del_dsco", new String[]{
                            "n_dwr_no",
                            "c_code"}, "_id = " + delData[i] + " and b_flag = 'false' and n_type = 4",
                    null);

            String tempStr = "";

            for (int j = 0; j < dcrStckDetail.size(); j++) {
                // Each unsent row adds "dwrno~code", for example "12~S7".
                tempStr += ((String[]) dcrStckDetail.get(j))[0].toString() + "~" + ((String[]) dcrStckDetail.get(j))[1].toString();
            }

            tempDel += tempStr;

            if (i != delData.length - 1)
                tempDel += "#";

        }
        return tempDel;
    }

    public String getAddress(String latitude, String longitude, Context context) {

        String address = "";
        try {
            // Coordinates of "0.0", "0.0d" or empty are treated as absent and give an empty
            // address without calling the geocoder.
            if (!latitude.equalsIgnoreCase("0.0d") && !longitude.equalsIgnoreCase("0.0d") && !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0") && !latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {

                Geocoder gcd = new Geocoder(context, Locale.getDefault());
                // Asks for one result and joins its first address line and sub-admin area with a
                // comma; an IOException from the lookup leaves the empty address.
                List<Address> addresses = gcd.getFromLocation(Double
                        .parseDouble(latitude), Double.parseDouble(longitude), 1);
                MyApplication.logite("addressssss", addresses + "----");
                if (addresses != null && !addresses.isEmpty()) {
                    android.location.Address add = addresses.get(0);
                    address = (add.getAddressLine(0) + "," + add.getSubAdminArea());
                } else {
                    address = "";
                }
            } else {
                address = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;

    }

    /**
     * Builds one "~"-joined record per unsent location row, joined by "#". n_amount must hold two
     * comma-separated parts, which become two fields: "a,b" gives "a~b". A constant "1" goes
     * before c_locname, whose quotes are doubled. A row without a comma throws, and then an
     * empty string is returned.
     */
    public String generateDcrDocLocation(String currentDcrID) {

        int count = 0;
        String dataString = "";
        try {
            List docLoc = mDb
                    .getData(
                            "Elearn_Dcr_doc_loc",
                            new String[]{"n_dwr_no", "c_code", "n_amount",
                                    "C_CHARGE", "C_BRAND", "C_DEVID",
                                    "C_VERSION", "N_SIGNAL", "N_GPRS",
                                    "D_TIME", "D_DATE", "c_locname"},
                            "n_dwr_no = " + currentDcrID + " and N_SENT = 0",
                            null);

            for (count = 0; count < docLoc.size(); count++) {
                dataString += ((String[]) docLoc.get(count))[0].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[1].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[2].toString()
                        .split(",")[0].trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[2].toString()
                        .split(",")[1].trim() + "~"
                        + ((String[]) docLoc.get(count))[3].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[4].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[5].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[6].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[7].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[8].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[9].toString().trim()
                        + "~"
                        + ((String[]) docLoc.get(count))[10].toString().trim()
                        + "~1~"
                        + ((String[]) docLoc.get(count))[11].toString().trim().replace("'","''");
                // The separator goes only between records.
                if (count != docLoc.size() - 1)
                    dataString += "#";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure drops the whole payload, so doInBackground skips the location upload.
            dataString = "";
        }
        Log.i("dataString", dataString);
        return dataString;
    }
}
