/*
 * Uploads locally stored "other" DCR records, given as Elearn_Dcr_other row ids, to a SOAP web
 * service on a background task, then marks the sent rows in the local database. doInBackground
 * first builds all five payload strings with the generate methods, which also leave a DCR number
 * in the shared current_dcrno field. If the company host is reachable, it then posts up to five
 * calls in a fixed order. Three status fields carry the outcome to onPostExecute, which dismisses
 * the progress dialog and then continues to CurrentEdetailData, finishes the activity or shows a
 * retry alert.
 */
package com.caldevex.working;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The String parameters are Elearn_Dcr_other _id values. The task publishes no progress, and its
 * String result is always null; the outcome travels only through the toast_flg fields.
 */
public class SendDcrOtherDet extends AsyncTask<String, Integer, String> {

    Context mContext;
    LocalDatabase mDb;
    /**
     * current_dcrno is overwritten by each generate method that finds a row. It is read by the
     * 400-D success branch and handed to CurrentEdetailData when the task finishes or the user
     * retries.
     */
    String MESSAGE, current_dcrno;
    SharedPreferences pref;
    Activity callingActivity;

    /**
     * Each flag ends as "success", "fail" or "networkFail". An empty payload counts as "success"
     * because nothing had to be sent.
     */
    String toast_flg, toast_flg_role, toast_flg_workwith;
    String response = "";
    ProgressDialog dialog;
    WebServiceConnecting wbs = new WebServiceConnecting();
    /**
     * Holds the raw reply of the most recent SOAP call; each call overwrites it before it is
     * checked.
     */
    String resultString;
    /**
     * Ids whose main record could not be built in generateDataString. doInBackground skips them
     * when it marks rows as sent, so their rows stay unsent for a later run.
     */
    Set<String> omittedIds = new HashSet<>();

    public SendDcrOtherDet(Context mContext, LocalDatabase mDb, Activity activity) {
        Log.e("working", "SendDcrOtherDet");
        this.mContext = mContext;
        this.mDb = mDb;
        this.callingActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the screen on while the upload runs; onPostExecute clears the flag again.
        callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dialog = new ProgressDialog(mContext);
        dialog.setIcon(R.drawable.ggsfa04);
        dialog.setTitle("Please Wait");
        dialog.setMessage("Sending Others Details...");
        // The dialog cannot be dismissed by the user, so the only way it closes is the dismiss
        // call in onPostExecute.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // pref must be loaded here because doInBackground reads the company id, fscode and host
        // from it, and onPreExecute runs before it.
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }


    @Override
    protected String doInBackground(String... valueid) {

        String deletedataString, deleteDocDataString, dataString, dcrDocRole, dcrDocWorkedWith;

        // Every payload is built before any network call. generateDataString runs after the two
        // delete builders, so when it finds a row its current_dcrno value wins over theirs. That
        // value is the one the 400-D branch later uses.
        deletedataString = generateDelDataString(valueid);
        deleteDocDataString = generateDelDocDataString(valueid);
        dataString = generateDataString(valueid);
        dcrDocRole = generateDcrDocRoleString(valueid);
        dcrDocWorkedWith = generateDcrDocWorkedWith(valueid);

        // If the check fails, no call is made and no local row changes. All three flags become
        // "networkFail" in the else branch.
        if (AppFunction.checkInternet(pref.getString("company", "www.company-host.example"))) {

            if (deleteDocDataString.length() > 0) {
                String[] request = new String[]{"companyID", "fscode", "indexno", "data"};
                String[] parameter = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode",
                        "n.a"), "400-D1", deleteDocDataString};
                String url = pref.getString("company", "n.a");
                resultString = wbs.SoapAction(request, parameter, url);

                // A reply counts as usable only if it is not one of the sentinel strings
                // "responseError", "requestError" or "0" and does not contain connection-string
                // text. Otherwise this step is skipped silently; the two delete calls never set a
                // status flag.
                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
                    try {
                        String stringArray1[] = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        // Local rows are flagged only when the first Column1 value parsed from the
                        // Mastersrow elements equals "deleted successfully", ignoring case.
                        if (stringArray1[0].equalsIgnoreCase("deleted successfully")) {

                            for (int i = 0; i < valueid.length; i++) {
                                // Sets b_flag to true for rows whose n_dwr_no equals each passed
                                // id. Because generateDelDocDataString selects only rows with
                                // b_flag 'false', flagged rows are not sent again.
                                mDb.updateAnyData("Elearn_del_do_data", new String[]{"b_flag"},
                                        new String[]{"true"}, "n_dwr_no = " + valueid[i] + " and n_type = 2");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            if (deletedataString.length() > 0) {
                String[] request = new String[]{"companyID", "fscode", "indexno", "data"};
                String[] parameter = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode",
                        "n.a"), "400-D", deletedataString};
                String url = pref.getString("company", "n.a");
                resultString = wbs.SoapAction(request, parameter, url);

                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
                    try {


                        String stringArray1[] = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        if (stringArray1[0].equalsIgnoreCase("deleted successfully")) {

                            // Flags Elearn_del_dsco rows by the shared current_dcrno rather than
                            // by each id. generateDelDataString reads only rows with b_flag
                            // 'false', so these rows drop out of later payloads.
                            mDb.updateAnyData("Elearn_del_dsco", new String[]{"b_flag"},
                                    new String[]{"true"}, "n_dwr_no = " + current_dcrno + " and n_type = 2");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
            }

            if (dataString.length() > 0) {
                String[] request = new String[]{"companyID", "fscode", "indexno", "data"};
                String[] parameter = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode",
                        "n.a"), "400", dataString};
                String url = pref.getString("company", "n.a");
                resultString = wbs.SoapAction(request, parameter, url);

                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
                    try {
                        // The flag is cleared first so that the try ends with "success" and the
                        // catch ends with "fail".
                        toast_flg = "";

                        // The parsed reply is not inspected here. Any usable reply that parses
                        // without an exception marks every non-omitted id as sent.
                        String stringArray1[] = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        for (int i = 0; i < valueid.length; i++) {
                            if (omittedIds.contains(valueid[i])) continue;
                            // Each id updates two tables. The Elearn_Dcr_other row is matched by
                            // _id, and its Elearn_Dcr_visit rows are matched by n_dwr_no equal to
                            // the same id with n_type '2'.
                            mDb.updateAnyData("Elearn_Dcr_other", new String[]{"b_flag", "c_status", "n_send_status"},
                                    new String[]{"true", "success", "sent"}, "_id = " + valueid[i]);
                            mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"b_flag", "c_status", "n_send_status"},
                                    new String[]{"true", "success", "sent"}, "n_dwr_no = '" + valueid[i] + "' and n_type = '2'");
                        }

                        toast_flg = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg = "fail";
                    }
                else
                    toast_flg = "fail";
            } else
                toast_flg = "success";

            if (dcrDocRole.length() > 0) {
                String[] request = new String[]{"companyID", "fscode", "indexno", "data"};
                String[] parameter = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode",
                        "n.a"), "219", dcrDocRole};
                String url = pref.getString("company", "n.a");
                resultString = wbs.SoapAction(request, parameter, url);

                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
                    try {
                        toast_flg_role = "";

                        String stringArray1[] = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");

                        // Only valueid[0] is looked up. Its n_dwr_no selects which
                        // Elearn_dcr_doc_prescribe rows are flagged, so every id passed is
                        // expected to share that DCR number.
                        String dcr_no = mDb.getUserData("Elearn_Dcr_other", "n_dwr_no", "_id = " + valueid[0], "_id")[0];
                        mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"b_flag", "c_status"},
                                new String[]{"true", "success"}, "n_dwr_no = '" + dcr_no + "' and n_type = '2'");

                        toast_flg_role = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg_role = "fail";
                    }
                else
                    toast_flg_role = "fail";
            } else
                toast_flg_role = "success";

            if (dcrDocWorkedWith.length() > 0) {
                String[] request = new String[]{"companyID", "fscode", "indexno", "data"};
                String[] parameter = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode",
                        "n.a"), "220", dcrDocWorkedWith};
                String url = pref.getString("company", "n.a");
                resultString = wbs.SoapAction(request, parameter, url);

                if (!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError")
                        && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
                    try {
                        toast_flg_workwith = "";

                        String stringArray1[] = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                        for (int i = 0; i < valueid.length; i++) {
                            // Worked-with rows are flagged per passed id, matched on n_dwr_no in
                            // the same way generateDcrDocWorkedWith selected them.
                            mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag", "c_status"},
                                    new String[]{"true", "success"}, "n_dwr_no = " + valueid[i] + " and n_type = '2'");
                        }
                        toast_flg_workwith = "success";
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg_workwith = "fail";
                    }
                else
                    toast_flg_workwith = "fail";
            } else
                toast_flg_workwith = "success";

        } else {
            toast_flg = "networkFail";
            toast_flg_role = "networkFail";
            toast_flg_workwith = "networkFail";
        }
        // The return value is unused; onPostExecute reads only the three flag fields.
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // MESSAGE is shown here, but doInBackground never calls publishProgress.
        dialog.setMessage(MESSAGE);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callingActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dialog.dismiss();
        // "fail" is checked before "networkFail", so a failed call on one stream shows the retry
        // alert with a cancel option.
        if (toast_flg.equalsIgnoreCase("fail") || toast_flg_role.equalsIgnoreCase("fail") || toast_flg_workwith.equalsIgnoreCase("fail")) {
            isEmpty2("Connection lost. Please click OK to continue sending the Edetailed List");
        } else if (toast_flg.equalsIgnoreCase("networkFail") || toast_flg_role.equalsIgnoreCase("networkFail") || toast_flg_workwith.equalsIgnoreCase("networkFail")) {
            isEmpty("No Internet Connection. Please Check Your Network And Try Again.");
        } else if (toast_flg.equalsIgnoreCase("success") && toast_flg_role.equalsIgnoreCase("success") && toast_flg_workwith.equalsIgnoreCase("success")) {
            Toast.makeText(mContext, "DCR Data Processed Successfully", Toast.LENGTH_LONG).show();

            // Any devType other than "tab" simply finishes the activity; "tab" is also the default
            // when the key is missing. The "tab" branch chains into CurrentEdetailData with
            // current_dcrno and type "2".
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                new CurrentEdetailData(mContext, mDb, callingActivity).execute("switcher_submit", "others", current_dcrno, "2");
            } else {
                callingActivity.finish();
            }
        } else {
            isEmpty2("Connection lost. Please click OK to continue sending the Edetailed List");
        }
    }


    /**
     * Builds one record per id with ten '~' separated fields in this order: DCR number, nosample,
     * nogift, doctor code, the products joined by '|', the samples as doc^sample^qty joined by
     * '|', c_time, n_pob, c_item_note and a literal 0. For example, DCR 15, doctor D1, products P1
     * and P2 and sample S1 with qty 3 give "15~0~0~D1~P1|P2~D1^S1^3~10:30~5~note~0".
     */
    public String generateDataString(String[] valueid) {

        String dataString = "";
        for (int i = 0; i < valueid.length; i++) {
            List dcr_other = null;
            List dcr_visit_product = null;
            List dcr_visit_sample = null;
            String samplestring = "";

            dcr_other = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob",
                    "nosample", "nogift"}, "_id = " + valueid[i], null);

            // Visit rows are matched by n_dwr_no against the passed _id value, not against the DCR
            // number read from dcr_other. Rows with an empty code are excluded.
            dcr_visit_product = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + valueid[i]
                    + " and n_type = 2 and c_pdt_code <> '' ", null);

            dcr_visit_sample = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + valueid[i]
                    + " and n_type = 2 and c_smple_code <> '' ", null);

            try {

                String dcr_no = (((String[]) dcr_other.get(0))[0]);
                String doc_code = (((String[]) dcr_other.get(0))[1]);
                String nosample = (((String[]) dcr_other.get(0))[5]);
                String nogift = (((String[]) dcr_other.get(0))[6]);
                // The last id that yields a record leaves its DCR number here for the later 400-D
                // flag update and the follow-up task.
                current_dcrno = dcr_no;

                String productString = "";
                for (int j = 0; j < dcr_visit_product.size(); j++) {
                    productString += (((String[]) dcr_visit_product.get(j))[0]).toString();

                    if (j != dcr_visit_product.size() - 1) {
                        productString = productString + "|";
                    }
                }

                for (int j = 0; j < dcr_visit_sample.size(); j++) {
                    samplestring += doc_code + "^" + (((String[]) dcr_visit_sample.get(j))[0]) + "^" + (((String[]) dcr_visit_sample.get(j))[1]);


                    if (j != dcr_visit_sample.size() - 1) {
                        samplestring = samplestring + "|";
                    }
                }


                // The column indices of dcr_other do not follow the field order. Index 3 (c_time)
                // and 4 (n_pob) come before index 2 (c_item_note).
                dataString += dcr_no + "~" + nosample + "~" + nogift + "~" + doc_code + "~" + productString + "~" + samplestring + "~" + (((String[]) dcr_other.get(0))[3]) + "~" + (((String[]) dcr_other.get(0))[4]) + "~" + (((String[]) dcr_other.get(0))[2]) + "~" + "0";
                Log.e("dataString", dataString);

                // The '#' separator depends on the index position: it follows every built record
                // except one built for the last element of valueid.
                if (i != valueid.length - 1) {
                    dataString = dataString + "#";
                }
            } catch (Exception e) {
                // An id without an Elearn_Dcr_other row throws on get(0) and contributes nothing.
                // Recording it here stops doInBackground from marking it as sent.
                omittedIds.add(valueid[i]);
            }
        }

        return dataString;
    }

    /**
     * Builds dwr~doc~item^pref^qty|... per id, joined by '#'. An id with no prescribe rows, or
     * whose lookup throws, contributes nothing.
     */
    public String generateDcrDocRoleString(String[] valueid) {

        String dataString = "";
        for (int i = 0; i < valueid.length; i++) {
            try {
                List dcr_other = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code"},
                        "_id = " + valueid[i], null);

                // The prescribe rows are selected by the record's own DCR number and doctor code,
                // with n_type '2' and a non-empty item code.
                List role_pro = mDb.getData("Elearn_dcr_doc_prescribe", new String[]{"c_itemcode", "c_pref_code", "n_qty"},
                        "n_dwr_no = '" + ((String[]) dcr_other.get(0))[0] + "' and c_doc_code = '" + ((String[]) dcr_other.get(0))[1] + "' and c_itemcode <> '' and n_type = '2'", null);


                String dcr_no = (((String[]) dcr_other.get(0))[0]);
                String doc_code = (((String[]) dcr_other.get(0))[1]);
                String rolestring = "";
                for (int j = 0; j < role_pro.size(); j++) {
                    rolestring += (((String[]) role_pro.get(j))[0]) + "^" + (((String[]) role_pro.get(j))[1]) + "^" + (((String[]) role_pro.get(j))[2]);

                    if (j != role_pro.size() - 1) {
                        rolestring = rolestring + "|";
                    }
                }


                // '#' is placed before every record except the first one added, so skipped ids
                // never leave stray separators.
                if (role_pro.size() > 0) {
                    if (dataString.length() > 0) {
                        dataString = dataString + "#";
                    }
                    dataString += dcr_no + "~" + doc_code + "~" + rolestring;
                }
            } catch (Exception e) {

            }
        }
        return dataString;
    }

    /**
     * Builds dwr~doc~code^status|... per id. Worked-with rows are matched on n_dwr_no against the
     * passed _id. Ids without rows are skipped.
     */
    public String generateDcrDocWorkedWith(String[] valueid) {

        String dataString = "";
        for (int i = 0; i < valueid.length; i++) {
            try {
                List dcr_other = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code"},
                        "_id = " + valueid[i], null);

                // An id that has no Elearn_Dcr_other row still throws on get(0) below and is
                // skipped silently.
                List worked_with = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"},
                        "n_dwr_no = '" + valueid[i] + "' and n_type = '2' and c_code <> '' ", null);


                String dcr_no = (((String[]) dcr_other.get(0))[0]);
                String doc_code = (((String[]) dcr_other.get(0))[1]);
                String rolestring = "";
                for (int j = 0; j < worked_with.size(); j++) {
                    rolestring += (((String[]) worked_with.get(j))[0]).toString() + "^" + (((String[]) worked_with.get(j))[1]).toString();

                    if (j != worked_with.size() - 1) {
                        rolestring = rolestring + "|";
                    }
                }


                if (worked_with.size() > 0) {
                    if (dataString.length() > 0) {
                        dataString = dataString + "#";
                    }
                    dataString += dcr_no + "~" + doc_code + "~" + rolestring;
                }
            } catch (Exception e) {

            }
        }
        return dataString;
    }

    public void isEmpty(String parameterMessage) {
        CustomAlert ca = new CustomAlert(mContext);
        // The OK button retries the hand-off to CurrentEdetailData with the current DCR number.
        // Cancel does nothing, and the alert is shown with false as its third argument.
        ca.singleChoiceAlert("Message", parameterMessage, false);
        ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                new CurrentEdetailData(mContext, mDb, callingActivity).execute("switcher_submit", "others", current_dcrno, "2");
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }

    /**
     * It works like isEmpty, but the alert is shown with true as its third argument and Cancel
     * shows a toast saying sending was cancelled. The OK button resubmits the same way.
     */
    public void isEmpty2(String parameterMessage) {
        CustomAlert ca = new CustomAlert(mContext);
        ca.singleChoiceAlert("Message", parameterMessage, true);
        ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                new CurrentEdetailData(mContext, mDb, callingActivity).execute("switcher_submit", "others", current_dcrno, "2");
            }

            @Override
            public void onCancelClickListener() {
                Toast.makeText(mContext, "Edetailed Work List Sending Cancelled", Toast.LENGTH_LONG).show();
            }
        });
    }

    public String generateDelDataString(String[] valueid) {

        String result, dataString = "";
        List dcr_other = null;
        List dcr_other1 = null;


        // Only valueid[0] is looked up here. If it has no Elearn_Dcr_other row, the lookup falls
        // back to Elearn_del_dsco. If neither table has a row, an empty string is returned.
        dcr_other1 = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no"}, "_id = " + valueid[0], null);
        if (dcr_other1.size() <= 0) {
            dcr_other1 = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no"}, "_id = " + valueid[0] + " and n_type = 2", null);
        }
        if (dcr_other1.size() <= 0) {
            return dataString;
        }

        // Gathers every Elearn_del_dsco _id that shares the found DCR number with n_type 2. Each
        // of those ids is then loaded on its own below.
        String[] sched_id = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '" + ((String[]) dcr_other1.get(0))[0] + "'" + " and n_type = 2", "_id");

        for (int i = 0; i < sched_id.length; i++) {
            // Only rows that are still unsent (b_flag 'false') are read. If a row is already
            // flagged, dcr_other is empty and that position adds an empty entry.
            dcr_other = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no", "c_code"}, "_id = " + sched_id[i]
                    + " and b_flag = 'false' and n_type = 2", null);

            current_dcrno = ((String[]) dcr_other1.get(0))[0];

            result = "";

            for (int j = 0; j < dcr_other.size(); j++) {
                // Each entry has the form dwr~code, for example "15~D7". Because the query matches
                // a single _id, the inner loop adds at most one entry.
                result += ((String[]) dcr_other.get(j))[0].toString() + "~" + (((String[]) dcr_other.get(j))[1]).toString();
            }

            dataString += result;

            // '#' follows every position except the last, even one whose entry is empty. For
            // example, three ids where only the middle one is unsent give "#15~D7#".
            if (i != sched_id.length - 1) {
                dataString = dataString + "#";
            }
        }

        return dataString;
    }

    public String generateDelDocDataString(String[] valueid) {

        String dataString = "";
        for (int i = 0; i < valueid.length; i++) {
            List dcr_other1 = null;
            dcr_other1 = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code"},
                    "_id = " + valueid[i], null);

            // Deleted product rows are matched by n_dwr_no against the passed id, and only unsent
            // rows with a non-null product code are included. This query runs before the try
            // block.
            List del_doctor_product = mDb.getData("Elearn_del_do_data", new String[]{"c_pdt_code"}, "n_dwr_no = "
                    + valueid[i] + " AND b_flag = 'false' and n_type = 2 and c_pdt_code is not null", null);

            try {


                String dcr_no = (((String[]) dcr_other1.get(0))[0]);
                String doc_code = (((String[]) dcr_other1.get(0))[1]);

                // Set as soon as the id's Elearn_Dcr_other row is found, even if no deleted
                // product or sample rows exist for it.
                current_dcrno = dcr_no;

                String delproductString = "";

                for (int j = 0; j < del_doctor_product.size(); j++) {
                    delproductString += (((String[]) del_doctor_product.get(j))[0]).toString();

                    if (j != del_doctor_product.size() - 1) {
                        delproductString = delproductString + "|";
                    }
                }

                List del_doctor_sample = mDb.getData("Elearn_del_do_data", new String[]{"c_smple_code"}, "n_dwr_no = "
                        + valueid[i] + " and b_flag = 'false' and n_type = 2 and c_smple_code is not null", null);


                String delsampleString = "";
                for (int j = 0; j < del_doctor_sample.size(); j++) {
                    delsampleString += ((String[]) del_doctor_sample.get(j))[0].toString();

                    if (j != del_doctor_sample.size() - 1) {
                        delsampleString = delsampleString + "|";
                    }
                }

                // A record is added only if the id has deleted products or samples. An id with
                // products P1 and P2 and no samples gives "15~D1~P1|P2~".
                if (del_doctor_product.size() > 0 || del_doctor_sample.size() > 0) {
                    if (dataString.length() > 0) {
                        dataString = dataString + "#";
                    }
                    dataString += dcr_no + "~" + doc_code + "~" + delproductString + "~" + delsampleString;
                }
            } catch (Exception e) {

            }
        }
        return dataString;
    }
}
