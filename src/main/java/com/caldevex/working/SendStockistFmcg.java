/*
 * Uploads the orders and related records of one DCR number to a SOAP web service on a background
 * thread, then updates the local database and reports the outcome. doInBackground builds payloads
 * for deleted order items, deleted orders and unsent doctor-location rows, and sends each one that
 * is not empty. It then calls SendFmcgRcpa and finally sends each order whose _id was passed in.
 * toast_flg carries the outcome to onPostExecute. The generator methods fill shared fields
 * (deletedOI, current_dcrno, tempOrderno) that later steps read, so call order matters.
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
import com.caldevex.sfa.XMLfunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The params given to execute are local _id values of Elearn_Fmcg_oe rows, and params[0] also
 * selects the DCR whose deletions are sent.
 */
public class SendStockistFmcg extends AsyncTask<String, Integer, String> {
    WebServiceConnecting wbs = new WebServiceConnecting();
    Context mContext;
    LocalDatabase mDb;
    Activity callingActivity;
    TransparentProgressDialog dialog;
    String dcrNumber;
    /**
     * Order number and item code pairs collected by generateDelItemString, so the matching
     * Elearn_del_oi rows can be deleted only after the server confirms the deletion.
     */
    List<String[]> deletedOI;
    /**
     * DCR number read from the first order or deleted-order row in generateDelDataString, and used
     * later by the location payload and by the local delete and update clauses.
     */
    String current_dcrno;

    /**
     * Outcome flag: starts as "success" and ends as "success", "fail", "networkFail" or whatever
     * SendFmcgRcpa returns, while onPostExecute reacts only to the first three.
     */
    String toast_flg;

    SharedPreferences pref;
    String resultString;
    String eDcr;

    String MESSAGE;

    /**
     * Local order number of the order last built by generateDataString, used right after its send
     * to find its item rows and move them to the server's order number.
     */
    String tempOrderno;

    public SendStockistFmcg(Context mContext, LocalDatabase mDb,
                            Activity callingActivity, String dcrNumber) {
        super();
        Log.e("working", "SendStockistFmcg");
        this.mContext = mContext;
        this.mDb = mDb;
        this.callingActivity = callingActivity;
        deletedOI = new ArrayList<>();
        this.dcrNumber = dcrNumber;
        toast_flg = "success";
    }

    /**
     * Keeps the screen on and shows a spinner for the length of the upload, while the FSCODE
     * preferences give the server host, company id and field staff code used by every request.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
        dialog.show();
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    /**
     * Each SOAP call below is judged by its response string: "responseError", "requestError", "0"
     * or text containing "Persist Security Info" count as failure, and anything else is parsed as
     * XML.
     */
    @Override
    protected String doInBackground(String... params) {

        // generateDelDataString must run before generateDcrDocLocation because it is what sets
        // current_dcrno.
        String delItemString = generateDelItemString(params);
        String delDataString = generateDelDataString(params);
        String dcrLocationString = generateDcrDocLocation(current_dcrno);
        eDcr = dcrNumber;

        // When the connectivity check on the company host fails nothing is sent and the flag
        // becomes "networkFail".
        if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
            if (delItemString.length() > 0) {
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                                "401F-D1", delItemString}, pref.getString("company", "n.a"));
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0")
                        && !resultString.contains("Persist Security Info")) {
                    try {
                        String[] message = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        // Local deletion records are removed only on this exact confirmation text,
                        // and otherwise they stay and are sent again on the next run.
                        if (message[0].equalsIgnoreCase("deleted successfully")) {
                            for (int i = 0; i < deletedOI.size(); i++) {
                                mDb.deleteData("Elearn_del_oi", "n_orderno = '" + deletedOI.get(i)[0] + "' and c_code = '" + deletedOI.get(i)[1] + "'");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            if (delDataString.length() > 0) {
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                                "401F-D", delDataString}, pref.getString("company", "n.a"));
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0")
                        && !resultString.contains("Persist Security Info")) {
                    try {
                        String[] message = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        if (message[0].equalsIgnoreCase("deleted successfully")) {
                            // Clears every type 1 deletion record of the DCR at once, matching the
                            // payload, which covered all of them.
                            mDb.deleteData("Elearn_del_order", "n_dwr_no = " + current_dcrno + " and n_type = 1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (dcrLocationString.length() > 0) {
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400L",
                                dcrLocationString}, pref.getString("company", "n.a"));
                Log.e("Chemist Location Send", resultString);
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0")
                        && !resultString.contains("Persist Security Info")) {
                    // Cleared first so that a failed local update cannot leave the earlier
                    // "success" standing.
                    toast_flg = "";
                    try {
                        // Marking N_SENT = 1 keeps these rows out of the next location payload,
                        // which only reads rows with N_SENT = 0.
                        mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"N_SENT"}, new String[]{"1"}, "n_dwr_no = '" + current_dcrno + "'");
                        toast_flg = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg = "fail";
                    }
                }else{
                    toast_flg = "fail";
                }
            }

            // RCPA details are sent whether or not the location upload worked, and their result
            // replaces the flag unless it already reads "fail", so an earlier failure stays
            // visible.
            String rcpaFlg = new SendFmcgRcpa(mContext, mDb, dcrNumber).sendRcpaDetails();
            if (!"fail".equalsIgnoreCase(toast_flg)) {
                toast_flg = rcpaFlg;
            }

            // Orders are sent only if the DCR still has at least one unsent type 1 order, and in
            // that case every passed _id is sent in turn.
            if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = " + dcrNumber + " and n_type = '1' and b_flag = 'false'", "_id").length > 0) {
                for (int i = 0; i < params.length; i++) {

                    // Also sets tempOrderno, which the item update below needs, so this call must
                    // stay ahead of it.
                    String dataString = generateDataString(params[i]);

                    if (dataString.length() > 0) {
                        resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                                new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                                        "401F", dataString}, pref.getString("company", "n.a"));
                        Log.e("datastring401F", dataString);
                        if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0")
                                && !resultString.contains("Persist Security Info")) {
                            try {
                                // The server returns its own order number, and both the header row
                                // (matched by _id) and its items (matched by the old local number)
                                // are renumbered and flagged as sent.
                                String[] norderno = XMLfunctions.ParseData(resultString, "OrderNo", "Mastersrow");

                                mDb.updateAnyData("Elearn_Fmcg_oe", new String[]{"n_orderno", "b_flag", "c_status"},
                                        new String[]{norderno[0], "true", "sent"}, "_id = " + params[i]);

                                mDb.updateAnyData("Elearn_oe_item", new String[]{"n_orderno", "b_flag", "c_status"},
                                        new String[]{norderno[0], "true", "sent"}, " n_orderno = " + tempOrderno);


                            } catch (Exception e) {
                                e.printStackTrace();
                                toast_flg = "fail";
                            }
                        }else{
                            // A failure on one order marks the run failed, but the loop goes on
                            // with the remaining orders.
                            toast_flg = "fail";
                        }
                    }
                }
            }
        }else {
            toast_flg = "networkFail";
        }
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    /**
     * Reads the flag left by doInBackground. On "fail" it checks ELEARN_DWR for unsent type 4 rows
     * of this DCR: if any exist, the user may go on to send the e-detail list, and otherwise the
     * alert closes the activity. On "success" it shows a toast and starts CurrentEdetailData for
     * the same DCR.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callingActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.dismiss();
        dialog.dismiss();
        boolean isPending = mDb.getData("SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = '" + eDcr + "' AND N_TYPE = '4' AND B_FLAG = 'FALSE'").size() > 0;
        if (toast_flg.equalsIgnoreCase("fail")) {
            if (isPending){
                isEmpty2("Connection lost. Some of the retailer details are not sent. Please click OK to continue sending the Edetailed List.");
            }else {
                isEmpty("Connection with the server is lost. Please Try Again Later");
            }

        } else if (toast_flg.equalsIgnoreCase("networkFail")) {
            isEmpty("No internet connection. Please check your network and try again.");
        } else if (toast_flg.equalsIgnoreCase("success")) {
            Toast.makeText(mContext, "Data Processed Successfully", Toast.LENGTH_LONG).show();
            new CurrentEdetailData(mContext, mDb, callingActivity).execute(new String[]{"switcher_submit", "doctor", eDcr, "4"});
        }

    }

    /**
     * Builds one order as dwr~repDate~type~stockist~chemist~date~items, where items are
     * code^qty^soh^rate^note joined by "#". For example, two items give
     * "...~A1^2^10^3.5^#B2^1^^4^", and a null quantity, stock or note becomes empty through
     * ifnull. If the order row is missing, the exception is caught and "" is returned, which the
     * caller skips.
     */
    public String generateDataString(String _id) {
        String dataString = "";
        String dataString1 = "";
        List<String[]> data;

        try {
            data = mDb.getData("Elearn_Fmcg_oe", new String[]{"n_orderno", "n_dwr_no", "d_rep_date", "n_type",
                            "c_stk_code", "c_chem_code", "d_date"},
                    "_id = " + _id, "_id");

            tempOrderno = data.get(0)[0];

            // The inner join keeps only items whose code also exists in elearn_fmcg_master.
            List<String[]> item_data = mDb.getData("SELECT distinct c_item_code, ifnull(n_qty, ''), ifnull(n_soh, ''), c_stk_rate, ifnull(c_item_note, '') from  elearn_oe_item inner join elearn_fmcg_master on c_item_code = c_code and n_orderno = '" + data.get(0)[0] + "'");

            dataString = data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[5] + "~" + data.get(0)[6];

            for (int j=0;j<item_data.size();j++) {
                dataString1 += item_data.get(j)[0] + "^" + item_data.get(j)[1] + "^" + item_data.get(j)[2] + "^" + item_data.get(j)[3] + "^" + item_data.get(j)[4];
                if (j != item_data.size() - 1) {
                    dataString1 += "#";
                }
            }

            dataString += "~" + dataString1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataString;
    }

    /**
     * Shows a one-button alert whose OK closes the calling activity.
     */
    public void isEmpty(String messege) {
        CustomAlert builder = new CustomAlert(mContext);
        builder.singleChoiceAlert("Message", messege, false);
        builder.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                callingActivity.finish();
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }

    /**
     * Alert whose OK resumes work by starting CurrentEdetailData with the same arguments used on
     * success, while cancel only shows a toast.
     */
    public void isEmpty2(String messege) {
        CustomAlert builder = new CustomAlert(mContext);
        builder.singleChoiceAlert("Message", messege, true);
        builder.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                new CurrentEdetailData(mContext, mDb, callingActivity).execute(new String[]{"switcher_submit", "doctor", eDcr, "4"});
            }

            @Override
            public void onCancelClickListener() {
                Toast.makeText(mContext, "Edetailed Work List Sending Cancelled", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the payload for deleted type 1 orders: for each deletion record of the DCR it writes
     * dwr~stockist~chemist, with records joined by "#". The DCR is looked up from params[0] in
     * Elearn_Fmcg_oe, falling back to Elearn_del_order when the order row itself has been removed.
     */
    public String generateDelDataString(String[] params) {
        String delItemString = "";
        String Str = "";
        List<String[]> data = mDb.getData("Elearn_Fmcg_oe", new String[]{"n_dwr_no"}, "_id = " + params[0], null);

        if (data.size() <= 0) {
            data = mDb.getData("Elearn_del_order", new String[]{"n_dwr_no"}, "_id = " + params[0] + " and n_type = 1", null);
        }

        if (data.size() > 0) {
            String[] id = mDb.getUserData("Elearn_del_order", "_id", "n_dwr_no = '" + data.get(0)[0] + "' and n_type = 1", "_id");

            // Stored for doInBackground, which uses it for the location payload and for clearing
            // the deletion records.
            current_dcrno = data.get(0)[0];
            delItemString = "";

            for (int i = 0; i < id.length; i++) {
                Str = "";
                List<String[]> Orderstk = mDb.getData("Elearn_del_order", new String[]{"n_dwr_no", "c_stk_code", "c_chem_code"}, "_id = " + id[i] + " and b_flag = 'false' and n_type = 1", null);

                for (int j = 0; j < Orderstk.size(); j++) {
                    Str = data.get(0)[0].toString() + "~" + Orderstk.get(j)[1].toString() + "~" + Orderstk.get(j)[2].toString();
                    if (j != Orderstk.size() - 1) {
                        Str += "#";
                    }
                }
                delItemString += Str;

                if (i != id.length - 1) {
                    delItemString += "#";
                }
            }
        }
        return delItemString;
    }

    /**
     * Builds the payload for deleted order items: for every type 1 order of the DCR found from
     * params[0], it writes its unsent Elearn_del_oi rows as orderNo~itemCode, all joined by "#".
     * For example, order 12 with items A and B plus order 13 with item C give "12~A#12~B#13~C".
     */
    public String generateDelItemString(String[] params) {
        String delItemString = "";
        List<String[]> data = mDb.getData("Elearn_Fmcg_oe", new String[]{"n_dwr_no"}, "_id = " + params[0], null);

        if (data.size() <= 0) {
            data = mDb.getData("Elearn_del_order", new String[]{"n_dwr_no"}, "_id = " + params[0] + " and n_type = 1", null);
        }

        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String[] orderno = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = '" + data.get(i)[0] + "' and n_type = '1'", "_id");
                for (int j = 0; j < orderno.length; j++) {
                    List<String[]> item = mDb.getData("Elearn_del_oi", new String[]{"n_orderno", "c_code"}, "n_orderno = " + orderno[j] + " and b_flag = 'false'", "_id");
                    // Adds a separator only between groups, so an order with no deleted items adds
                    // nothing.
                    if (delItemString.length() > 0 && item.size() > 0) {
                        delItemString += "#";
                    }
                    for (int k = 0; k < item.size(); k++) {
                        String str1 = item.get(k)[0].toString();
                        String str2 = item.get(k)[1].toString();
                        delItemString += str1 + "~" + str2;
                        // Each pair sent is remembered so the same rows can be deleted locally
                        // once the server confirms.
                        deletedOI.add(new String[]{str1, str2});
                        if (k != item.size() - 1) {
                            delItemString += "#";
                        }
                    }
                }
            }
        }
        Log.i("abcde", delItemString);
        return delItemString;
    }

    /**
     * Turns latitude and longitude strings into "firstAddressLine,subAdminArea" through the
     * platform Geocoder, using only the first match.
     */
    public String getAddress(String lati, String longi, Context mContext) {
        String str = "";
        List<Address> addresses;
        try {
            // Zero or empty coordinates are treated as no position and give "".
            if (!lati.equalsIgnoreCase("0.0d") && !longi.equalsIgnoreCase("0.0d")
                    && !lati.equalsIgnoreCase("0.0") && !longi.equalsIgnoreCase("0.0")
                    && !lati.equalsIgnoreCase("") && !longi.equalsIgnoreCase("")) {
                addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(Double.parseDouble(lati), Double.parseDouble(longi), 1);
                MyApplication.logite("addressssss",addresses+"----");
                if(addresses == null || addresses.isEmpty()){
                    str ="";
                }else {
                    try {
                        Address obj = addresses.get(0);
                        str = obj.getAddressLine(0) + "," + obj.getSubAdminArea();
                    }catch (Exception ignored){}
                }
            }
        } catch (IOException e) {
            // A Geocoder lookup failure (IOException) also gives "".
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Builds the location payload from the DCR's unsent Elearn_Dcr_doc_loc rows: fourteen
     * "~"-separated fields per row, with rows joined by "#". n_amount holds "lat,long" and is
     * split into two fields, a literal 1 goes before the location name, and single quotes in the
     * name are doubled.
     */
    public String generateDcrDocLocation(String sno) {
        List<String[]> data;
        String dataString = "";
        try {
            data = mDb.getData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no", "c_code", "n_amount", "C_CHARGE",
                    "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL", "N_GPRS", "D_TIME", "D_DATE", "c_locname"}, "n_dwr_no = " + sno + " and N_SENT = 0", null);

            dataString = "";
            for (int i = 0; i < data.size(); i++) {
                dataString += data.get(i)[0].toString().trim() + "~" +                             //n_dwrno
                        data.get(i)[1].toString().trim() + "~" +                                  //c_code
                        data.get(i)[2].toString().split(",")[0].trim() + "~" +                    //lat
                        data.get(i)[2].toString().split(",")[1].trim() + "~" +                    //long
                        data.get(i)[3].toString().trim() + "~" +                                  //charge
                        data.get(i)[4].toString().trim() + "~" +                                  //brand
                        data.get(i)[5].toString().trim() + "~" +                                  //devid
                        data.get(i)[6].toString().trim() + "~" +                                  //version
                        data.get(i)[7].toString().trim() + "~" +                                  //signal
                        data.get(i)[8].toString().trim() + "~" +                                  //gprs
                        data.get(i)[9].toString().trim() + "~" +                                  //time
                        data.get(i)[10].toString().trim() + "~" +                                  //date
                        "1~" +
                        data.get(i)[11].toString().trim().replace("'","''");                       //location name

                if (i != data.size() - 1) {
                    dataString += "#";
                }
            }
        } catch (Exception e) {
            // Any bad row, such as an n_amount without a comma, empties the whole payload, so no
            // partial list is sent.
            e.printStackTrace();
            dataString = "";
        }
        Log.i("dataString", dataString);
        return dataString;
    }
}
