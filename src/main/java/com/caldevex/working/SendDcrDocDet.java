/*
 * Uploads one doctor-call report from the local database to a SOAP service as a background task,
 * then tells the user how it went. doInBackground first builds every payload from the passed
 * doctor row ids. Only when the server is reachable does it resolve place names for unsent
 * location rows and then post deleted records, orders, the visit itself, prescriptions,
 * worked-with entries and locations in that order. Each accepted reply marks the matching local
 * rows as sent. Each upload leaves its outcome in a flag field that onPostExecute reads to choose
 * a toast, a retry alert or navigation, and the builders fill current_dcrno and skippedDocIds,
 * which the uploads read later.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.caldevex.sfa.NewDcrDocSel;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.sfa.mtpdetails;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Executed with the _id values of Elearn_Dcr_Doctor rows as params; several queries below also use
 * these same values as n_dwr_no in child tables such as Elearn_Dcr_visit,
 * Elearn_Dcr_Doctor_Workwith and Elearn_del_do_data. doInBackground returns null, so all results
 * travel in fields.
 */
public class SendDcrDocDet extends AsyncTask<String, Integer, String> {
    String response = "";
    String docImage = "false";
    LocalDatabase mDb;
    Context mContext;
    /**
     * Outcome flags written by doInBackground, each "success", "fail" or "networkFail";
     * onPostExecute reads toast_flg, toast_flg_role and toast_flg_workwith, while toast_flg_docLoc
     * only records the location upload.
     */
    String dataString, resultString, toast_flg, toast_flg_role, toast_flg_workwith, toast_flg_docLoc;
    TransparentProgressDialog dialog;
    Activity callingActivity;
    String fromMtpClass;
    /**
     * curr_dcrno is the report number given to the constructor and drives the order and location
     * queries; current_dcrno is overwritten by each builder with the n_dwr_no of the last doctor
     * row it read, and is what the deleted-doctor update and the CurrentEdetailData launches use.
     */
    String activitName, current_dcrno, curr_dcrno;
    SharedPreferences pref;
    WebServiceConnecting wbs = new WebServiceConnecting();
    String MESSAGE, closedDocNames, name;
    String addressNew;
    /**
     * Param ids whose doctor row could not be read while building the "400" payload; after that
     * upload their rows are left unmarked.
     */
    Set<String> skippedDocIds = new HashSet<String>();

    /**
     * fromMtpClass equal to "1", compared ignoring case, makes the worked-with builder read the
     * newest doctor row and, on success, opens mtpdetails instead of finishing callingActivity.
     */
    public SendDcrDocDet(Context con, LocalDatabase db, Activity call, String curr_dcrno, String docImage, String activityName, String fromMtpClass) {
        Log.e("working", "SendDcrDocDet");
        addressNew = "";
        this.mContext = con;
        this.mDb = db;
        this.callingActivity = call;
        this.docImage = docImage;
        this.curr_dcrno = curr_dcrno;
        this.activitName = activityName;
        this.fromMtpClass = fromMtpClass;
    }

    /**
     * Runs on the UI thread before doInBackground: keeps the screen on during the upload, shows
     * the spinner, and loads pref, which doInBackground reads from its first network check onward.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        callingActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
        dialog.show();
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(String... params) {

        // All payloads are built before the network check, so current_dcrno and skippedDocIds are
        // filled even offline; generateDataString runs after the two delete builders, so
        // current_dcrno ends up holding its value when at least one doctor row was read.
        String delDataString = generateDelDataString(params);
        String delDocDataString = generateDelDocDataString(params);
        dataString = generateDataString(params);
        String docROleString = generateDcrDocRoleString(params);
        String docWotkedWithString = generateDcrDocWorkedWith(params);

        // The host name from preferences, with a fallback, is checked for reachability; when the
        // check fails nothing is sent and every flag becomes "networkFail".
        if (AppFunction.checkInternet(pref.getString("company", "www.company-server.example"))) {
            // Place names are looked up unless C_API_KEY equals "nokey" in any case; a missing key
            // reads as "n.a" and still allows the lookup.
            if (!pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {
                getPlaceNames();
            }
            // Built after the lookup, so the names it resolved are sent.
            String docLocString = generateDcrDocLocation(curr_dcrno);
            // Deleted products and samples go under index "400-D1". A reply equal to
            // "responseError", "requestError" or "0", or containing "Persist Security Info",
            // counts as a failure in every upload below; here a failure only leaves the rows
            // unsent and changes no flag.
            if (delDocDataString.length() > 0) {
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400-D1", delDocDataString}, pref.getString("company", "n.a"));
                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {

                } else {
                    try {
                        String output = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0];
                        // Only this exact reply text, ignoring case, marks the Elearn_del_do_data
                        // rows of every param as sent; any other reply leaves them for the next
                        // run.
                        if (output.equalsIgnoreCase("deleted successfully")) {
                            for (int i = 0; i < params.length; i++) {
                                mDb.updateAnyData("Elearn_del_do_data", new String[]{"b_flag"}, new String[]{"true"}, "n_dwr_no = " + params[i] + " and n_type = 1");
                            }
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // Deleted doctor entries go under "400-D"; the update below marks Elearn_del_dsco rows
            // by current_dcrno, which at this point holds the value last set by
            // generateDataString, not by generateDelDataString.
            if (delDataString.length() > 0) {

                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400-D", delDataString}, pref.getString("company", "n.a"));
                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {

                } else {
                    try {
                        String output = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0];
                        if (output.equalsIgnoreCase("deleted successfully")) {

                            mDb.updateAnyData("Elearn_del_dsco", new String[]{"b_flag"}, new String[]{"true"}, "n_dwr_no = " + current_dcrno + " and n_type = 1");
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // Pending order entries of type 3 for this report are looked up first in
            // Elearn_Fmcg_oe and, if none, in Elearn_del_order; DocOtherOE sends them, and its
            // outcome sets none of the flags.
            String[] orderNo = mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = " + curr_dcrno + " and n_type = '3' and b_flag = 'false'", "_id");
            if (orderNo.length <= 0) {
                orderNo = mDb.getUserData("Elearn_del_order", "_id", "n_dwr_no = " + curr_dcrno + " and b_flag = 'false' and n_type = 3", "_id");
            }
            DocOtherOE otherOE;
            if (orderNo.length > 0) {
                otherOE = new DocOtherOE(mContext, mDb, curr_dcrno, "3");
                otherOE.sendOrderData(orderNo);
            }

            // Main visit upload under index "400". An empty payload counts as success, so a call
            // whose doctor rows all failed to read still ends with toast_flg "success".
            if (dataString.length() > 0) {

                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400", dataString}, pref.getString("company", "n.a"));
                Log.e("400 dataString", pref.getString("fscode", "n.a") + "------" + dataString);
                Log.e("400ResulSendDcrDocDet", resultString);

                // Reset first so that on this path it always ends as "fail" or "success".
                toast_flg = "";

                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {
                    toast_flg = "fail";
                } else {
                    try {
                        String output;
                        // the reply carries either a Column1 or a docname element
                        try {
                            output = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0];
                        } catch (Exception ex) {
                            output = XMLfunctions.ParseData(resultString, "docname", "Mastersrow")[0];
                        }

                        // Any reply that parses marks every passed doctor row whose record was
                        // built, and its n_type 1 visit rows, as sent, whatever Column1 or
                        // docname holds. The visit rows are matched by the param value used as
                        // n_dwr_no.
                        for (int i = 0; i < params.length; i++) {
                            if (skippedDocIds.contains(params[i])) {
                                continue;
                            }
                            mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"b_flag", "c_status", "n_send_status"}, new String[]{"true", "success", "sent"}, "_id = " + params[i]);
                            mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"b_flag", "c_status", "n_send_status"}, new String[]{"true", "success", "sent"}, "n_dwr_no = '" + params[i] + "' and n_type = '1'");
                        }
                        toast_flg = "success";
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        toast_flg = "fail";
                    }
                }
            } else {
                toast_flg = "success";
            }
            if (docROleString.length() > 0) {
                Log.e("1docRoledata219", docROleString + "***");

                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "219", docROleString}, pref.getString("company", "n.a"));
                Log.e("219resuttt", resultString+"|");
                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {
                    toast_flg_role = "fail";
                } else {
                    try {
                        // The parsed value is not read; an exception from the parse or from
                        // looking up the n_dwr_no of params[0] sets the role flag to "fail". Only
                        // that one n_dwr_no is used to mark Elearn_dcr_doc_prescribe rows.
                        String output = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0];
                        String dcr_no = mDb.getUserData("Elearn_Dcr_Doctor", "n_dwr_no", "_id = " + params[0], "_id")[0];
                        mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = '" + dcr_no + "' and n_type = '1'");

                        toast_flg_role = "success";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        toast_flg_role = "fail";
                    }
                }
            } else {
                toast_flg_role = "success";
            }
            // Worked-with entries go under "220"; as with prescriptions, a reply that parses marks
            // rows, here the Elearn_Dcr_Doctor_Workwith rows of every param matched by n_dwr_no.
            if (docWotkedWithString.length() > 0) {

                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "220", docWotkedWithString}, pref.getString("company", "n.a"));
                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {
                    toast_flg_workwith = "fail";
                } else {
                    try {
                        String output = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0];
                        for (int i = 0; i < params.length; i++) {
                            mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = " + params[i] + " and n_type = '1'");
                        }
                        toast_flg_workwith = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg_workwith = "fail";
                    }
                }
            } else {
                toast_flg_workwith = "success";
            }
            // Locations go under "400L"; the reply is not parsed, so any reply outside the error
            // strings marks every Elearn_Dcr_doc_loc row whose n_dwr_no equals curr_dcrno with
            // N_SENT = 1.
            if (docLocString.length() > 0) {
                Log.e("SendDcrDocDet", "SendDcrDocDet");
                resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400L", docLocString}, pref.getString("company", "n.a"));
                if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0") || resultString.contains("Persist Security Info")) {
                    toast_flg_docLoc = "fail";
                } else {
                    try {
                        mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"N_SENT"}, new String[]{"1"}, "n_dwr_no = '" + curr_dcrno + "'");
                        toast_flg_docLoc = "success";
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        toast_flg_docLoc = "fail";
                    }
                }
            } else {
                toast_flg_docLoc = "success";
            }

        } else {
            toast_flg = "networkFail";
            toast_flg_role = "networkFail";
            toast_flg_workwith = "networkFail";
            toast_flg_docLoc = "networkFail";
        }
        return null;
    }

    /**
     * Runs when progress is published; the cast throws ClassCastException unless callingActivity
     * is a NewDcrDocSel.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        ((NewDcrDocSel) callingActivity).check();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Clears the keep-screen-on flag set in onPreExecute and dismisses the spinner before any
        // alert or navigation.
        callingActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.dismiss();

        // "fail" in any of the three checked flags takes precedence over "networkFail", and both
        // over success. devType defaults to "tab"; tablets get isEmpty2, whose cancel shows a
        // toast, and other devices get isEmpty.
        if (toast_flg.equalsIgnoreCase("fail") || toast_flg_role.equalsIgnoreCase("fail") || toast_flg_workwith.equalsIgnoreCase("fail")) {
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
                isEmpty2("Connection lost. Please click OK to continue sending the Edetailed List");
            else
                isEmpty("Connection lost while sending data");
        } else if (toast_flg.equalsIgnoreCase("networkFail") || toast_flg_role.equalsIgnoreCase("networkFail") || toast_flg_workwith.equalsIgnoreCase("networkFail")) {
            isEmpty("No Internet Connection. Please Check Your Network And Try Again.");
        } else if (toast_flg.equalsIgnoreCase("success") && toast_flg_role.equalsIgnoreCase("success") && toast_flg_workwith.equalsIgnoreCase("success")) {
            Toast.makeText(mContext, "DCR Data Processed Successfully", Toast.LENGTH_LONG).show();
            if (fromMtpClass.equalsIgnoreCase("1")) {
                Intent i = new Intent(mContext, mtpdetails.class);
                mContext.startActivity(i);
            } else {
                callingActivity.finish();
            }
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                CurrentEdetailData currentEdetail = new CurrentEdetailData(mContext, mDb, callingActivity);
                currentEdetail.execute(new String[]{"switcher_submit", "doctor", current_dcrno, "1"});
            }
        } else if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            isEmpty2("Connection lost. Please click OK to continue sending the Edetailed List");
        } else {
            isEmpty("Connection lost while sending data.");
        }
    }

    /**
     * Removes every local record tied to the doctor code given as params. The first
     * Elearn_Dcr_Doctor _id for that code serves as n_dwr_no for its workwith, deleted-product and
     * visit rows, matching how the uploads treat ids. At least one doctor row with the code must
     * exist: get(0) on an empty result throws before anything is deleted.
     */
    public void deleteDoctor(String params) {
        List<String[]> dcr_nos = mDb.getData("select _id from elearn_dcr_doctor where c_code = '" + params + "'");
        String dcr_no = dcr_nos.get(0)[0];
        String edet = mDb.getUserData("Elearn_Dcr_Doctor", "n_edetail", " c_code = '" + params + "'", "_id")[0];
        Log.e("400", "2");
        // The doctor row is deleted only after its _id was read, since dcr_no keys the child
        // deletes below.
        mDb.deleteData("Elearn_Dcr_Doctor", "c_code = '" + params + "'");
        mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + dcr_no + "' and n_type = '1'");
        mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + dcr_no + "' and n_type = '1'");
        mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + dcr_no + "' and n_type = '1'");
        mDb.deleteData("Elearn_dcr_doc_prescribe", "c_doc_code ='" + params + "'");
        mDb.deleteData("Elearn_Dwr", " c_doc_code = '" + params + "'");
        mDb.deleteData("Elearn_dwr_slide", "c_doc_code = '" + params + "'");
        // The first elearn_dcr_samples _id for the doctor keys the per-sample rows; when there is
        // none, get(0) throws and the catch skips both sample deletes.
        try {
            List<String[]> sam_dcr_no = mDb.getData("select _id from elearn_dcr_samples where c_doc_code = '" + params + "'");

            String sample_dcr_no = sam_dcr_no.get(0)[0];
            mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '" + sample_dcr_no + "'");
            mDb.deleteData("Elearn_dcr_samples", "c_doc_code = '" + params + "'");
        } catch (Exception ecep) {

        }
        // Orders follow the same pattern: the first type 3 Elearn_Fmcg_oe row keys Elearn_oe_item,
        // and with no order both deletes are skipped.
        try {
            List<String[]> forders = mDb.getData("select _id from elearn_fmcg_oe where  c_stk_code = '" + params + "' and n_type = '3'");
            String order_no = forders.get(0)[0];
            mDb.deleteData("Elearn_oe_item", "n_orderno = '" + order_no + "'");
            mDb.deleteData("Elearn_Fmcg_oe", "c_stk_code = '" + params + "' and n_type = '3'");
        } catch (Exception e) {

        }
        // Location rows are deleted outside the try blocks, so they go even when samples or orders
        // were absent.
        mDb.deleteData("Elearn_Dcr_doc_loc", "c_code = '" + params + "'");
    }

    /**
     * Builds the "400" payload: one record per param, joined by "#", with fields
     * dcr_no~nosample~nogift~doc_code~items~qty~visit_time~amount~note~n_visit_time.
     */
    public String generateDataString(String params[]) {
        String dataString = "";
        List<String[]> doctorValues;
        List<String[]> do_codesValue;
        List<String[]> qtyValues;

        for (int j = 0; j < params.length; j++) {
            doctorValues = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob", "c_multi_edet_flag", "nosample", "nogift", "n_visit_time"}, "_id = " + params[j], null);
            // Visit rows are matched by the param itself as n_dwr_no; product rows and sample rows
            // are told apart by which code column is non-empty.
            do_codesValue = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + params[j] + " and n_type = 1 and c_pdt_code <> '' ", null);
            qtyValues = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + params[j] + " and n_type = 1 and c_smple_code <> '' ", null);
            try {

                String dcr_no = doctorValues.get(0)[0];
                String doc_code = doctorValues.get(0)[1];
                current_dcrno = dcr_no;
                String items = "";
                for (int i = 0; i < do_codesValue.size(); i++) {
                    // Product codes are joined by "|", so products P1 and P2 give items "P1|P2".
                    items = items + do_codesValue.get(i)[0].toString();
                    if (i != do_codesValue.size() - 1) {
                        items = items + "|";
                    }
                }
                String qty = "";
                for (int i = 0; i < qtyValues.size(); i++) {
                    // Every sample entry repeats the doctor code, so doctor D9 with samples S1 of
                    // quantity 3 and S2 of quantity 1 gives "D9^S1^3|D9^S2^1".
                    qty = qty + doc_code + "^" + qtyValues.get(i)[0] + "^" + qtyValues.get(i)[1];
                    if (i != qtyValues.size() - 1) {
                        qty = qty + "|";
                    }
                }
                String visit_time = doctorValues.get(0)[3];
                String amount = doctorValues.get(0)[4];
                // Single quotes in the note are doubled, so "Dr's" is sent as "Dr''s".
                String note = doctorValues.get(0)[2].trim().replace("'", "''");
                String c_multi_edet_flag = doctorValues.get(0)[5];
                String nosample = doctorValues.get(0)[6];
                String nogift = doctorValues.get(0)[7];
                String n_visit_time = doctorValues.get(0)[8];

                Log.e("note dcr doc(sendDcr)", note);
                dataString = dataString + dcr_no + "~" + nosample + "~" + nogift + "~" + doc_code + "~" + items + "~" + qty + "~" + visit_time + "~" + amount + "~" + note + "~" + n_visit_time;
                Log.e("datastring", dataString);
                if (j != params.length - 1) {
                    dataString = dataString + "#";
                }
            } catch (Exception e) {
                // Reached when the doctor row is absent (get(0) on an empty list) or one of its
                // values cannot be read; the param is recorded in skippedDocIds and contributes no
                // record.
                skippedDocIds.add(params[j]);
            }
        }
        return dataString;
    }

    /**
     * Builds the "219" payload: for each param with prescription rows,
     * "dcr_no~doc_code~item^pref|item^pref". The "#" goes before each record after the first, so
     * params without rows leave no empty record.
     */
    public String generateDcrDocRoleString(String params[]) {
        String dcrDocRoleString = "";
        List<String[]> doctorValues;
        List<String[]> rolesAndpresValue;
        for (int j = 0; j < params.length; j++) {
            try {
                doctorValues = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + params[j], null);
                // Prescription rows must match both the report number and the doctor code of the
                // param's doctor row; a missing doctor row throws and the catch drops that param
                // silently.
                rolesAndpresValue = mDb.getData("Elearn_dcr_doc_prescribe", new String[]{"c_itemcode", "c_pref_code"}, "n_dwr_no = '" + doctorValues.get(0)[0] + "' and c_doc_code = '" + doctorValues.get(0)[1] + "' and c_itemcode <> '' and n_type = '1'", null);
                String dcr_no = doctorValues.get(0)[0];
                String doc_code = doctorValues.get(0)[1];

                String prescription = "";
                for (int i = 0; i < rolesAndpresValue.size(); i++) {
                    // A pref code of "0" is sent as an empty value, so item I1 with pref "0" and
                    // I2 with pref "4" give "I1^|I2^4".
                    if (rolesAndpresValue.get(i)[1].equalsIgnoreCase("0")) {
                        rolesAndpresValue.get(i)[1] = "";
                    }
                    prescription = prescription + rolesAndpresValue.get(i)[0] + "^" + rolesAndpresValue.get(i)[1];
                    if (i != rolesAndpresValue.size() - 1) {
                        prescription = prescription + "|";
                    }
                }
                if (rolesAndpresValue.size() > 0) {
                    if (dcrDocRoleString.length() > 0) {
                        dcrDocRoleString = dcrDocRoleString + "#";
                    }
                    dcrDocRoleString = dcrDocRoleString + dcr_no + "~" + doc_code + "~" + prescription;
                }
            } catch (Exception e) {

            }
        }
        return dcrDocRoleString;
    }

    /**
     * Builds the "220" payload, "dcr_no~code~wcode^status|...", for each param with worked-with
     * rows, joined by "#" the same way as the prescription string.
     */
    public String generateDcrDocWorkedWith(String params[]) {
        String dcrDocWorkedWithString = "";
        List<String[]> doctorValues;
        List<String[]> workedWithValues;
        for (int j = 0; j < params.length; j++) {
            try {
                // With fromMtpClass "1" the newest Elearn_Dcr_Doctor row, the one with the highest
                // _id, supplies dcr_no and code for every param, while the worked-with rows are
                // still matched by the param as n_dwr_no.
                if (fromMtpClass.equalsIgnoreCase("1")) {
                    doctorValues = mDb.getData("select n_dwr_no,c_code from elearn_dcr_doctor order by _id desc LIMIT 1");
                } else {
                    doctorValues = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + params[j], null);
                }
                workedWithValues = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"}, "n_dwr_no = '" + params[j] + "' and n_type = '1' and c_code <> '' ", null);
                String dcr_no = doctorValues.get(0)[0];
                String Key = doctorValues.get(0)[1];
                String workedWith = "";
                for (int i = 0; i < workedWithValues.size(); i++) {
                    workedWith = workedWith + workedWithValues.get(i)[0].toString() + "^" + workedWithValues.get(i)[1].toString();
                    if (i != workedWithValues.size() - 1) {
                        workedWith = workedWith + "|";
                    }
                }
                if (workedWithValues.size() > 0) {
                    if (dcrDocWorkedWithString.length() > 0) {
                        dcrDocWorkedWithString = dcrDocWorkedWithString + "#";
                    }
                    dcrDocWorkedWithString = dcrDocWorkedWithString + dcr_no + "~" + Key + "~" + workedWith;
                }
            } catch (Exception d) {

            }
        }
        return dcrDocWorkedWithString;
    }

    /**
     * Shows a message alert; OK starts CurrentEdetailData with current_dcrno to continue sending
     * the e-detail list, and cancel does nothing.
     */
    public void isEmpty(String msg) {
        CustomAlert alert = new CustomAlert(mContext);
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                CurrentEdetailData currentEdetail = new CurrentEdetailData(mContext, mDb, callingActivity);
                currentEdetail.execute(new String[]{"switcher_submit", "doctor", current_dcrno, "1"});
            }

            @Override
            public void onCancelClickListener() {

            }
        });

    }

    /**
     * Like isEmpty, except that the third singleChoiceAlert argument is true and cancelling shows
     * a toast saying the sending was cancelled.
     */
    public void isEmpty2(String msg) {
        CustomAlert alert = new CustomAlert(mContext);
        alert.singleChoiceAlert("Message", msg, true);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                CurrentEdetailData currentEdetail = new CurrentEdetailData(mContext, mDb, callingActivity);
                currentEdetail.execute(new String[]{"switcher_submit", "doctor", current_dcrno, "1"});
            }

            @Override
            public void onCancelClickListener() {
                Toast.makeText(mContext, "Edetailed Work List Sending Cancelled", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * params[0] must be an _id found in Elearn_Dcr_Doctor, or with n_type 1 in Elearn_del_dsco.
     * Otherwise an empty string is returned.
     */
    public String generateDelDataString(String params[]) {
        List<String[]> doctorValues = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no"}, "_id = " + params[0], null);
        if (doctorValues.size() <= 0) {
            doctorValues = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no"}, "_id = " + params[0] + " and n_type = 1", null);
        }
        if (doctorValues.size() <= 0) {
            return "";
        }
        List<String[]> delSamValue;
        // The n_dwr_no found for params[0] collects every type 1 Elearn_del_dsco id of that
        // report; the per-id query below then keeps only rows whose b_flag is 'false', each giving
        // "n_dwr_no~c_code", and records are joined by "#" by position in docDel.
        String[] docDel = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '" + doctorValues.get(0)[0] + "' and n_type = 1", "_id");
        String delString = "";
        for (int j = 0; j < docDel.length; j++) {
            delSamValue = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no", "c_code"}, "_id = " + docDel[j] + " and b_flag = 'false' and n_type = 1", null);
            String dwr = doctorValues.get(0)[0];
            // Set here, but generateDelDocDataString and generateDataString overwrite it
            // afterwards.
            current_dcrno = dwr;
            String doc_code = "";
            for (int i = 0; i < delSamValue.size(); i++) {
                doc_code = doc_code + delSamValue.get(i)[0].toString() + "~" + delSamValue.get(i)[1].toString();
            }

            delString = delString + doc_code;
            if (j != docDel.length - 1) {
                delString = delString + "#";
            }
        }
        return delString;
    }

    /**
     * Builds the "400-D1" payload: for each param, "dcr_no~code~p1|p2~s1|s2" from unsent deleted
     * product and sample codes, added when either list is non-empty. Products P1 and P2 with no
     * samples give "dcr~D9~P1|P2~".
     */
    public String generateDelDocDataString(String params[]) {
        String dcrDocWorkedWithString = "";
        List<String[]> doctorValues;
        List<String[]> workedWithValues;
        List<String[]> sampleCodeValues;
        for (int j = 0; j < params.length; j++) {
            doctorValues = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + params[j], null);
            // Rows are matched by the param as n_dwr_no; null codes are excluded but empty strings
            // are not.
            workedWithValues = mDb.getData("Elearn_del_do_data", new String[]{"c_pdt_code"}, "n_dwr_no = " + params[j] + " AND b_flag = 'false' and n_type = 1 and c_pdt_code is not null", null);
            try {
                String dcr_no = doctorValues.get(0)[0];
                String KEY = doctorValues.get(0)[1];
                String productCode = "";

                current_dcrno = dcr_no;
                for (int i = 0; i < workedWithValues.size(); i++) {
                    productCode = productCode + workedWithValues.get(i)[0].toString();
                    if (i != workedWithValues.size() - 1) {
                        productCode = productCode + "|";
                    }
                }
                String sampleCodes = "";
                sampleCodeValues = mDb.getData("Elearn_del_do_data", new String[]{"c_smple_code"}, "n_dwr_no = " + params[j] + " and b_flag = 'false' and n_type = 1 and c_smple_code is not null", null);
                for (int i = 0; i < sampleCodeValues.size(); i++) {
                    sampleCodes = sampleCodes + sampleCodeValues.get(i)[0].toString();
                    if (i != sampleCodeValues.size() - 1) {
                        sampleCodes = sampleCodes + "|";
                    }
                }

                if (workedWithValues.size() > 0 || sampleCodeValues.size() > 0) {
                    if (dcrDocWorkedWithString.length() > 0) {
                        dcrDocWorkedWithString = dcrDocWorkedWithString + "#";
                    }
                    dcrDocWorkedWithString = dcrDocWorkedWithString + dcr_no + "~" + KEY + "~" + productCode + "~" + sampleCodes;
                }
            } catch (Exception d) {

            }
        }
        return dcrDocWorkedWithString;
    }

    /**
     * Turns a latitude/longitude text pair into "first address line,sub-admin area" with the
     * platform Geocoder. A coordinate given as "0.0", "0.0d" or "" returns "" without a lookup,
     * and an empty geocoder result or an IOException also gives "".
     */
    public String getAddress(String latitude, String longitude, Context context) {
        Geocoder geocoder;
        String address = "";
        try {
            if (latitude.equalsIgnoreCase("0.0d") || longitude.equalsIgnoreCase("0.0d") || latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0") || latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase("")) {

                address = "";

            } else {
                geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses;
                addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
                MyApplication.logite("addressssss", addresses + "----");
                if (addresses == null || addresses.isEmpty()) {
                    address = "";

                } else {
                    try {
                        Address addre = addresses.get(0);
                        address = addre.getAddressLine(0) + "," + addre.getSubAdminArea();
                    } catch (Exception e) {

                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * Builds the "400L" payload from this report's rows with N_SENT = 0, one record per row joined
     * by "#":
     * n_dwr_no~c_code~lat~lon~C_CHARGE~C_BRAND~C_DEVID~C_VERSION~N_SIGNAL~N_GPRS~D_TIME~D_DATE, a
     * fixed 1, then the place name with quotes doubled.
     */
    public String generateDcrDocLocation(String params) {
        String dcrDocLocationString = "";
        List<String[]> doctorLocValues;
        try {
            doctorLocValues = mDb.getData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL", "N_GPRS", "D_TIME", "D_DATE", "c_locname"}, "n_dwr_no = " + params + " and N_SENT = 0", null);

            // A row whose n_amount has no comma throws on split()[1], and then an empty string is
            // returned.
            for (int j = 0; j < doctorLocValues.size(); j++) {
                // n_amount stores "lat,lon" and is split on its comma into two fields, so "12.5,
                // 77.1" is sent as "12.5~77.1" after trimming.
                dcrDocLocationString = dcrDocLocationString + doctorLocValues.get(j)[0].toString().trim() + "~" + doctorLocValues.get(j)[1].toString().trim()
                        + "~" + doctorLocValues.get(j)[2].toString().split(",")[0].trim() + "~" + doctorLocValues.get(j)[2].toString().split(",")[1].trim()
                        + "~" + doctorLocValues.get(j)[3].toString().trim() + "~" + doctorLocValues.get(j)[4].toString().trim()
                        + "~" + doctorLocValues.get(j)[5].toString().trim() + "~" + doctorLocValues.get(j)[6].toString().trim()
                        + "~" + doctorLocValues.get(j)[7].toString().trim() + "~" + doctorLocValues.get(j)[8].toString().trim()
                        + "~" + doctorLocValues.get(j)[9].toString().trim() + "~" + doctorLocValues.get(j)[10].toString().trim()
                        + "~" + "1" + "~" + doctorLocValues.get(j)[11].toString().trim().replace("'", "''");
                Log.e("SENDOCLOCCCCCCC", dcrDocLocationString);
                if (j != doctorLocValues.size() - 1) {
                    dcrDocLocationString = dcrDocLocationString + "#";
                }
            }
        } catch (Exception d) {
            d.printStackTrace();
            // Any exception, such as a null column, discards the whole string, so no location row
            // is sent in this run.
            dcrDocLocationString = "";
        }
        return dcrDocLocationString;
    }

    /**
     * Fills in place names for unsent location rows whose c_locname is still empty, in _id order,
     * by splitting n_amount into latitude and longitude and geocoding each row;
     * Geocoder.getFromLocation blocks, which suits the background thread this runs on.
     */
    private void getPlaceNames() {
        MyApplication.logite("locccccccc", "222222");
        List<String[]> loc = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
        for (int i = 0; i < loc.size(); i++) {
            getplace(loc.get(i)[0].toString().split(",")[0], loc.get(i)[0].toString().split(",")[1], loc.get(i)[1]);
        }
    }

    private void getplace(String latitude, String longitude, String id) {
        // Parses the two coordinate texts to doubles and forwards them with the row id.
        getAddress(Double.parseDouble(latitude), Double.parseDouble(longitude), id, mContext);
    }

    /**
     * Geocodes one location row and writes the result into its c_locname. When either coordinate
     * is exactly zero, the geocoder returns nothing, or an IOException occurs, the row is not
     * updated and keeps its empty name, so the next run's getPlaceNames selects it again.
     */
    public void getAddress(double latitude, double longitude, String id, Context context) {

        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(context, Locale.getDefault());
        String address = "";
        try {
            if (latitude == 0.0d || longitude == 0.0d || latitude == 0.0 || longitude == 0.0) {

            } else {
                // Asks for at most one result, and only the first is read.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {

                } else {
                    try {
                        Address addre = addresses.get(0);
                        address = addre.getAddressLine(0) + "," + addre.getSubAdminArea();

                    } catch (Exception e) {
                        // A result that cannot be read writes "", which still matches
                        // c_locname = '', so the row is retried later.
                        address = "";
                    }
                    mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{address}, "_id = '" + id + "'");

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
