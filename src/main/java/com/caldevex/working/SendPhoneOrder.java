/*
 * Sends queued order and order-item deletions to the web service and clears the local queue once
 * the server confirms them. deleteOrder and deleteItemOrder each get a payload from orderData or
 * orderItemData, built from rows whose b_flag is 'false'. They send it through SoapAction with the
 * company ID and fscode from the "FSCODE" preferences, and delete those rows only after a "deleted
 * successfully" reply. No request is made when nothing is queued, and a rejected or unparsable
 * reply leaves the rows for a later call.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.List;

public class SendPhoneOrder {

    LocalDatabase mDb;
    WebServiceConnecting wbs;

    String[] data;
    SharedPreferences pref;

    public SendPhoneOrder(Context context, LocalDatabase mDb) {
        Log.e("working", "SendPhoneOrder");
        wbs = new WebServiceConnecting();
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Parameter names sent with every request; SoapAction pairs them by position with the
        // value array, so the order company id, fscode, request index, payload must be kept.
        data = new String[]{"companyID", "fscode", "indexno", "data"};

        this.mDb = mDb;
    }

    public void deleteOrder() {
        String para_value = orderData();
        // An empty payload means no queued rows, so the network call is skipped.
        if (para_value.length() > 0) {
            // Index "401F-D" selects order deletion; missing preferences fall back to "n.a".
            String[] value = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401F-D", para_value};

            String resultString = wbs.SoapAction(data, value, pref.getString("company", "n.a"));
            // Error markers, a "0" reply, or a reply containing connection-string text all count
            // as failure and leave the queue untouched.
            if (!resultString.equalsIgnoreCase("responseError")
                    && !resultString.equalsIgnoreCase("requestError")
                    && !resultString.equalsIgnoreCase("0")
                    && !resultString.contains("Persist Security Info")) {
                try {
                    String[] resultColumn = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
                    // Only a first Column1 value of "deleted successfully" (any case) clears the
                    // queue; a parse exception is caught below with the same effect.
                    if (resultColumn[0].equalsIgnoreCase("deleted successfully")) {

                        mDb.deleteData("Elearn_del_order",
                                "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }

    public void deleteItemOrder() {
        String para_value = orderItemData();
        if (para_value.length() > 0) {
            // Same flow as deleteOrder, but with index "401F-D1" and the order-item queue.
            String[] value = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401F-D1", para_value};

            String resultString = wbs.SoapAction(data, value, pref.getString("company", "n.a"));

            if (!resultString.equalsIgnoreCase("responseError")
                    && !resultString.equalsIgnoreCase("requestError")
                    && !resultString.equalsIgnoreCase("0")
                    && !resultString.contains("Persist Security Info")) {
                try {
                    String[] resultColumn = XMLfunctions.ParseData(
                            resultString, "Column1", "Mastersrow");
                    if (resultColumn[0].equalsIgnoreCase("deleted successfully")) {
                        // delete req
                        mDb.deleteData("Elearn_del_oi",
                                "b_flag = 'false'");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Joins each queued item row as "orderno~code", in _id order, with "#" between rows; rows (5,
     * A) and (6, B) give "5~A#6~B", and no rows give an empty string.
     */
    public String orderItemData() {

        String dataString = "";

        List orderData = mDb.getData("Elearn_del_oi",
                new String[]{"n_orderno", "c_code"},
                "b_flag = 'false'", "_id");

        try {
            if (orderData.size() > 0) {
                for (int k = 0; k < orderData.size(); k++) {
                    dataString += ((String[]) orderData.get(k))[0] + "~"
                            + ((String[]) orderData.get(k))[1];
                    if (k != orderData.size() - 1)
                        dataString += "#";

                }
            }
        } catch (Exception ex) {
            Log.e("exception", ex.toString());
        }
        Log.i("abcde", dataString);
        return dataString;
    }

    /**
     * Same format with three fields per row; a null c_chem_code becomes empty through ifnull, so
     * (7, S1, null) gives "7~S1~".
     */
    public String orderData() {
        String dataString = "";
        List orderData = mDb.getData("Elearn_del_order", new String[]{
                        "n_dwr_no",
                        "c_stk_code",
                        "ifnull(c_chem_code, '')"}, "b_flag = 'false'",
                "_id");

        try {
            if (orderData.size() > 0) {
                for (int i = 0; i < orderData.size(); i++) {
                    dataString += ((String[]) orderData.get(i))[0] + "~"
                            + ((String[]) orderData.get(i))[1] + "~"
                            + ((String[]) orderData.get(i))[2];
                    if (i != orderData.size() - 1)
                        dataString += "#";
                }
            }
        } catch (Exception ex) {
            Log.e("exception", ex.toString());
        }
        Log.i("abcde", dataString);
        return dataString;
    }
}
