/*
 * Uploads one visit report's retailer (chemist) orders and deletions to a SOAP server in the
 * background, then tells the user how it went. onPreExecute loads the "FSCODE" preferences and
 * shows a spinner. doInBackground sends pending item deletions (index "401F-D1") and order
 * deletions ("401F-D"), then the detail and RCPA uploads, then each order whose row ids come in as
 * params ("401F"). Each step folds its outcome into toast_flg, and onPostExecute reads that flag.
 * The string builders share state with doInBackground through deletedOI, current_dcrno and
 * tempOrderno, so they must run before the uploads that read those fields.
 */
package com.caldevex.working;

import android.app.Activity;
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
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class SendChemistFmcg extends AsyncTask<String, Integer, String> {
    Context mContext;
    LocalDatabase mDb;
    Activity callingActivity;
    /**
     * Order-number and item-code pairs collected by generateDelItemString, so that local
     * Elearn_del_oi rows are removed only after the server confirms the item deletion.
     */
    List<String[]> deletedOI;
    String dcrNumber;
    /**
     * Outcome carried from doInBackground to onPostExecute, because doInBackground always returns
     * null; it starts as "success" and may become "fail", "networkFail" or whatever the detail and
     * RCPA senders return.
     */
    String toast_flg;
    TransparentProgressDialog dialog;
    /**
     * Copy of dcrNumber, set in doInBackground and read by onPostExecute and the alert callbacks.
     */
    String eDcr;
    SharedPreferences pref;
    String resultString;
    /**
     * Visit number found by generateDelDataString; it selects which Elearn_del_order rows to
     * delete once the server confirms.
     */
    String current_dcrno;
    /**
     * Local order number of the order currently being built by generateDataString, used right
     * after the upload to re-key its item rows.
     */
    String tempOrderno;
    WebServiceConnecting wbs = new WebServiceConnecting();

    public SendChemistFmcg(Context mContext, LocalDatabase mDb, Activity callingActivity, String dcrNumber) {
        Log.e("working", "SendChemistFmcg");
        this.mContext = mContext;
        this.mDb = mDb;
        this.callingActivity = callingActivity;
        this.deletedOI = new ArrayList();
        this.dcrNumber = dcrNumber;
        this.toast_flg = "success";
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // keep the screen on while sending
        this.callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.dialog = new TransparentProgressDialog(this.mContext, R.drawable.spinner_4);
        this.dialog.show();
        // Loaded here on the UI thread because doInBackground reads the company host, company id
        // and field code from it.
        this.pref = this.mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    /**
     * Each param is an Elearn_Fmcg_oe _id, and params[0] also picks the visit for the deletion
     * strings, so at least one param is required or an index exception is thrown.
     */
    protected String doInBackground(String... params) {
        // Both deletion strings are built before the connectivity check, so deletedOI and
        // current_dcrno are filled even when nothing is sent.
        String deleteOrder = generateDelItemString(params);
        String deleteDwr = generateDelDataString(params);
        this.eDcr = this.dcrNumber;
        if (AppFunction.checkInternet(this.pref.getString("company", "www.orderhost.example"))) {
            if (deleteOrder.length() > 0) {
                this.resultString = this.wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{this.pref.getString("companyid", "n.a"), this.pref.getString("fscode", "n.a"), "401F-D1", deleteOrder}, this.pref.getString("company", "n.a"));
                // Any of these replies counts as a failed call; the deletion result is not folded
                // into toast_flg, so a failed delete does not stop the rest of the upload.
                if (!this.resultString.equalsIgnoreCase("responseError") && !this.resultString.equalsIgnoreCase("requestError") && !this.resultString.equalsIgnoreCase("0") && !this.resultString.contains("Persist Security Info")) {
                    try {
                        // Local rows are removed only when the first Column1 value of the reply
                        // reads "deleted successfully"; any other reply keeps them for the next
                        // attempt.
                        if (XMLfunctions.ParseData(this.resultString, "Column1", "Mastersrow")[0].equalsIgnoreCase("deleted successfully")) {
                            for (int i = 0; i < this.deletedOI.size(); i++) {
                                this.mDb.deleteData("Elearn_del_oi", "n_orderno = '" + this.deletedOI.get(i)[0] + "' and c_code = '" + this.deletedOI.get(i)[1] + "'");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (deleteDwr.length() > 0) {
                this.resultString = this.wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{this.pref.getString("companyid", "n.a"), this.pref.getString("fscode", "n.a"), "401F-D", deleteDwr}, this.pref.getString("company", "n.a"));
                if (!this.resultString.equalsIgnoreCase("responseError") && !this.resultString.equalsIgnoreCase("requestError") && !this.resultString.equalsIgnoreCase("0") && !this.resultString.contains("Persist Security Info")) {
                    try {
                        if (XMLfunctions.ParseData(this.resultString, "Column1", "Mastersrow")[0].equalsIgnoreCase("deleted successfully")) {
                            // current_dcrno is inserted unquoted here, unlike the quoted visit
                            // numbers in the other queries.
                            this.mDb.deleteData("Elearn_del_order", "n_dwr_no = " + this.current_dcrno + " and n_type = 2");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            String[] fmcgdet = this.mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + this.dcrNumber + "'", "_id");
            if (fmcgdet.length > 0) {
                // The detail sender's result replaces toast_flg outright, because nothing before
                // this point has changed the flag.
                this.toast_flg = new SendFmcgDet(this.mContext, this.mDb, fmcgdet, "3", this.dcrNumber).sendFmcgOtherData();
            }
            String rcpaFlg = new SendFmcgRcpa(this.mContext, this.mDb, this.dcrNumber).sendRcpaDetails();
            // RCPA's result is kept only while the flag still says success, so an earlier failure
            // is not hidden by a later success.
            if (this.toast_flg.equalsIgnoreCase("success")) {
                this.toast_flg = rcpaFlg;
            }
            // Orders are sent only if this visit still has at least one unsent type-2 order
            // header; otherwise the params are ignored.
            String[] availableEDcr = this.mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = " + this.dcrNumber + " and n_type = '2' and b_flag = 'false'", "_id");
            if (availableEDcr.length > 0) {
                Log.i("available", availableEDcr.length + "");
                for (int i2 = 0; i2 < params.length; i2++) {
                    // An empty string means the header row could not be read, and that id is
                    // skipped without a call.
                    String result = generateDataString(params[i2]);
                    Log.i("result", result);
                    if (result.length() > 0) {
                        this.resultString = this.wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{this.pref.getString("companyid", "n.a"), this.pref.getString("fscode", "n.a"), "401F", result}, this.pref.getString("company", "n.a"));
                        Log.e("401Fdata", result);
                        // A failed order sets "fail" but the loop continues with the next order,
                        // and a later success does not reset the flag.
                        if (this.resultString.equalsIgnoreCase("responseError") || this.resultString.equalsIgnoreCase("requestError") || this.resultString.equalsIgnoreCase("0") || this.resultString.contains("Persist Security Info")) {
                            this.toast_flg = "fail";
                        } else {
                            try {
                                String orderNo = XMLfunctions.ParseData(this.resultString, "OrderNo", "Mastersrow")[0];
                                // The order number the server returns replaces the local temporary
                                // number on both the header and its items; tempOrderno from
                                // generateDataString finds the items, so it must be called just
                                // before this.
                                this.mDb.updateAnyData("Elearn_Fmcg_oe", new String[]{"n_orderno", "b_flag", "c_status"}, new String[]{orderNo, "true", "sent"}, "_id = " + params[i2]);
                                this.mDb.updateAnyData("Elearn_oe_item", new String[]{"n_orderno", "b_flag", "c_status"}, new String[]{orderNo, "true", "sent"}, " n_orderno = " + this.tempOrderno);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                this.toast_flg = "fail";
                            }
                        }
                    }
                }
            }
        } else {
            this.toast_flg = "networkFail";
        }
        return null;
    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        this.callingActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.dialog.dismiss();
        boolean isPending = false;
        // A type-3 visit row still flagged false means e-detailing data is also waiting, which
        // picks the wording and buttons of the failure alert.
        List ifPendData = this.mDb.getData("SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = '" + this.eDcr + "' AND N_TYPE = '3' AND B_FLAG = 'FALSE'");
        if (ifPendData.size() > 0) {
            isPending = true;
        }
        if (this.toast_flg.equalsIgnoreCase("fail")) {
            if (isPending) {
                isEmpty2("Connection lost. Some of the retailer details are not sent. Please click OK to continue sending the Edetailed List.");
            } else {
                isEmpty("Connection with the server is lost. Please Try Again Later");
            }
        } else if (this.toast_flg.equalsIgnoreCase("networkFail")) {
            isEmpty("No internet connection. Please check your network and try again.");
        } else if (this.toast_flg.equalsIgnoreCase("success")) {
            Toast.makeText(this.mContext, "Data Processed Successfully", Toast.LENGTH_LONG).show();
            // Only a full success moves straight on to sending the e-detailing data; any flag
            // other than the three handled here shows nothing.
            new CurrentEdetailData(this.mContext, this.mDb, this.callingActivity).execute(new String[]{"switcher_submit", "doctor", this.eDcr, "3"});
        }
    }

    /**
     * Builds "dwr~repdate~type~stockist~chemist~date~items", where each item is
     * "code^qty^soh^rate^note^phone" and items are joined by "#". For example, two items give
     * "...~date~A^1^0^5^^x#B^2^0^7^^y".
     */
    public String generateDataString(String orderno) {
        String orderHead = "";
        String orderItem = "";
        try {
            List<String[]> data = this.mDb.getData("Elearn_Fmcg_oe", new String[]{"n_orderno", "n_dwr_no", "d_rep_date", "n_type", "c_stk_code", "c_chem_code", "d_date"}, "_id = " + orderno, "_id");
            this.tempOrderno = data.get(0)[0];
            // Null quantity, stock and note become empty text, so the fixed positions in the "^"
            // format stay in place.
            List<String[]> itemData = this.mDb.getData("SELECT distinct c_item_code, ifnull(n_qty, ''), ifnull(n_soh, ''), c_chem_rate, ifnull(c_item_note, ''),c_phone from  elearn_oe_item inner join elearn_fmcg_master on c_item_code = c_code and n_orderno = '" + data.get(0)[0] + "'");
            orderHead = data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[5] + "~" + data.get(0)[6];
            int j = 0;
            while (j < itemData.size()) {
                orderItem = orderItem + itemData.get(j)[0] + "^" + itemData.get(j)[1] + "^" + itemData.get(j)[2] + "^" + itemData.get(j)[3] + "^" + itemData.get(j)[4] + "^" + itemData.get(j)[5];
                if (j != itemData.size() - 1) {
                    orderItem = orderItem + "#";
                }
                j++;
            }
            orderHead = orderHead + "~" + orderItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderHead;
    }

    /**
     * Failure alert whose OK closes the calling activity.
     */
    public void isEmpty(String msg) {
        CustomAlert customAlert = new CustomAlert(this.mContext);
        customAlert.singleChoiceAlert("Message", msg, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            public void onOkClickListener() {
                SendChemistFmcg.this.callingActivity.finish();
            }

            public void onCancelClickListener() {
            }
        });
    }

    /**
     * Failure alert offering to go on with the e-detailing upload even though some retailer data
     * was not sent.
     */
    public void isEmpty2(String msg) {
        CustomAlert customAlert = new CustomAlert(this.mContext);
        customAlert.singleChoiceAlert("Message", msg, true);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            public void onOkClickListener() {
                new CurrentEdetailData(SendChemistFmcg.this.mContext, SendChemistFmcg.this.mDb, SendChemistFmcg.this.callingActivity).execute(new String[]{"switcher_submit", "doctor", SendChemistFmcg.this.eDcr, "3"});
            }

            public void onCancelClickListener() {
                Toast.makeText(SendChemistFmcg.this.mContext, "Edetailed work data not send", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds order-deletion entries "dwr~stockist~chemist" joined by "#" for every type-2
     * Elearn_del_order row of the visit owning params[0], looking in Elearn_del_order when the
     * order header itself is already gone.
     */
    public String generateDelDataString(String[] params) {
        String deleteDwr = "";
        List<String[]> dwrno = this.mDb.getData("Elearn_Fmcg_oe", new String[]{"n_dwr_no"}, "_id = " + params[0], null);
        if (dwrno.size() <= 0) {
            dwrno = this.mDb.getData("Elearn_del_order", new String[]{"n_dwr_no"}, "_id = " + params[0] + " and n_type = 2", null);
        }
        if (dwrno.size() > 0) {
            String[] delDwr = this.mDb.getUserData("Elearn_del_order", "_id", "n_dwr_no = '" + dwrno.get(0)[0] + "' and n_type = 2", "_id");
            this.current_dcrno = dwrno.get(0)[0];
            for (int i = 0; i < delDwr.length; i++) {
                // Each lookup is by _id, so it yields at most one row, and only rows not yet
                // flagged as sent are taken.
                List<String[]> getData = this.mDb.getData("Elearn_del_order", new String[]{"n_dwr_no", "c_stk_code", "c_chem_code"}, "_id = " + delDwr[i] + " and b_flag = 'false' and n_type = 2", null);
                String detString = "";
                for (int j = 0; j < getData.size(); j++) {
                    detString = dwrno.get(0)[0].toString() + "~" + getData.get(j)[1].toString() + "~" + getData.get(j)[2].toString();
                    if (j != getData.size() - 1) {
                        detString = detString + "#";
                    }
                }
                deleteDwr = deleteDwr + detString;
                if (i != delDwr.length - 1) {
                    deleteDwr = deleteDwr + "#";
                }
            }
        }
        return deleteDwr;
    }

    /**
     * Builds item-deletion entries "orderno~code" joined by "#" for every unsent Elearn_del_oi row
     * of each type-2 order in the visit. For example, order 10 with items A and B and order 11
     * with item C give "10~A#10~B#11~C".
     */
    public String generateDelItemString(String[] params) {
        String deleteOrder = "";
        List<String[]> dwrno = this.mDb.getData("Elearn_Fmcg_oe", new String[]{"n_dwr_no"}, "_id = " + params[0], null);
        if (dwrno.size() <= 0) {
            dwrno = this.mDb.getData("Elearn_del_order", new String[]{"n_dwr_no"}, "_id = " + params[0] + " and n_type = 2", null);
        }
        if (dwrno.size() > 0) {
            int i = 0;
            while (i < dwrno.size()) {
                String[] orderHead = this.mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = '" + dwrno.get(i)[0] + "' and n_type = '2'", "_id");
                for (int j = 0; j < orderHead.length; j++) {
                    List<String[]> getData = this.mDb.getData("Elearn_del_oi", new String[]{"n_orderno", "c_code"}, "n_orderno = " + orderHead[j] + " and b_flag = 'false'", "_id");
                    for (int k = 0; k < getData.size(); k++) {
                        String orderno = getData.get(k)[0].toString();
                        String code = getData.get(k)[1].toString();
                        // When a new order starts and the string already holds entries, the
                        // leading "#" keeps entries from different orders separated.
                        deleteOrder = deleteOrder + (k == 0 && deleteOrder.length() > 0 ? "#" : "") + orderno + "~" + code;
                        this.deletedOI.add(new String[]{orderno, code});
                        if (k != getData.size() - 1) {
                            deleteOrder = deleteOrder + "#";
                        }
                    }
                }
                i++;
            }
        }
        Log.i("abcde", deleteOrder);
        return deleteOrder;
    }
}
