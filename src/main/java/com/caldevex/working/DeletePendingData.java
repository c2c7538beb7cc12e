/*
 * Sends deletions recorded on the device to a SOAP web service, then marks or removes the local
 * rows once the server confirms them. The constructor runs nine steps in a fixed order. In each
 * step a builder reads pending rows (mostly those with b_flag = 'false') and joins them into one
 * payload string. A sender then posts that payload through WebServiceConnecting with the company
 * id, fscode and a request code. Only a parsed reply whose first value is "deleted successfully"
 * leads to flagging or deleting the matching rows, so anything else leaves them pending for a
 * later run.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.datamodel_request.DeleteDoctor_DTO;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class DeletePendingData {

    String[] result;
    Context mContext;
    LocalDatabase mDb;
    /**
     * Field names matched by position to the four values in every request: company id, fscode,
     * request code and payload. Several methods declare a local named data, so the senders use
     * this.data or rely on no local being in scope yet.
     */
    String[] data;
    WebServiceConnecting wbs = new WebServiceConnecting();

    /**
     * Opened from the "FSCODE" preferences file, and any missing key is sent as "n.a".
     */
    SharedPreferences pref;

    public DeletePendingData(Context context, LocalDatabase db) {
        Log.e("working", "DeletePendingData");
        mContext = context;
        mDb = db;
        data = new String[]{"companyID","fscode","indexno","data"};
        // Preferences and the field-name array must be set before the calls below, because every
        // sender reads both.
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Each step waits for the string SoapAction returns, so all nine requests run one after
        // another on the calling thread while the object is being built. Order details go before
        // order items, and RCPA headers before their item rows.
        deleteDocDetails();
        deleteDoctor();
        deleteChemStk();
        deleteExp();
        deleteOrder();
        deleteItemOrder();
        deleteFmcgSampleDetails();
        deleteFmcgRcpa();
        deleteFmcgItemRcpa();
    }

    /**
     * Request "400-D": deletions in Elearn_del_dsco with n_type 1 or 2, payload from doctorData.
     */
    public void deleteDoctor(){
        String doctData = doctorData();
        // The rows read here are copied into DeleteDoctor_DTO objects, but the payload actually
        // sent is the string from doctorData.
        List<String[]> data = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no",
                "c_code"}, "n_type in (1, 2) and " +
                "b_flag = 'false'", null);

        List<DeleteDoctor_DTO> datas = new ArrayList<>();
        for (String[] str : data) {
            DeleteDoctor_DTO obj = new DeleteDoctor_DTO();
            obj.setDcrno(str[0]);
            obj.setCode(str[1]);
            datas.add(obj);
        }
        // An empty payload means nothing is pending, so no request is made.
        if (doctData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "400-D", doctData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company", "n.a"));

            // Rejects the service's error markers "responseError" and "requestError", a bare "0",
            // and any reply containing "Persist Security Info". None of these is parsed or changes
            // local rows.
            if (!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") &&
                    !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    // Takes the Column1 values under Mastersrow rows of the reply, and only the
                    // first one decides success, compared case-insensitively.
                    String[] parsed = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if (parsed[0].equalsIgnoreCase("deleted successfully")) {
                        // This condition does not test b_flag, so every row of types 1 and 2 is
                        // flagged. That includes rows already true and any added after the payload
                        // was built.
                        mDb.updateAnyData("Elearn_del_dsco",
                                new String[]{"b_flag"},
                                new String[]{"true"},
                                "n_type in (1, 2)");
                    }
                } catch (Exception e) {
                    // A parsing failure, or a reply with no first value, is only printed. The
                    // flags stay 'false' and the same rows are sent again next time.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request "400-D1": sample and detail deletions of types 1 and 2, payload from itemSampleData.
     * On success it flags those types in Elearn_del_do_data.
     */
    public void deleteDocDetails() {
        String doctData = itemSampleData();
       if (doctData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode",
                    "n.a"), "400-D1", doctData};
            String val = wbs.SoapAction(data, str, pref.getString("company", "n.a"));

            if (!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") &&
                    !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if (data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.updateAnyData("Elearn_del_do_data", new String[]{"b_flag"},
                                new String[]{"true"}, "n_type in " +
                                        "(1, " +
                                        "2)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Request "401-D": the n_type 3 and 4 rows of Elearn_del_dsco, the same table deleteDoctor
     * uses for types 1 and 2.
     */
    public void deleteChemStk(){
        String chemStkData = chemStkData();
        if(chemStkData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401-D", chemStkData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company","n.a"));

            if(!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") && !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if(data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.updateAnyData("Elearn_del_dsco", new String[]{"b_flag"}, new String[]{"true"}, "n_type in (3, 4)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request "402-D": expense deletions. On success only rows still 'false' are flagged, matching
     * the rows expenseData selected.
     */
    public void deleteExp(){
        String expData = expenseData();
        if(expData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "402-D", expData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company","n.a"));
            if(!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") && !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if(data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.updateAnyData("Elearn_del_exp", new String[]{"b_flag"}, new String[]{"true"}, "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request "401F-D": order deletions. Confirmed rows are removed from Elearn_del_order instead
     * of being flagged.
     */
    public void deleteOrder(){
        String orderData = orderData();
        if(orderData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "401F-D", orderData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company","n.a"));

            if(!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") && !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if(data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.deleteData("Elearn_del_order", "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the same "400-D1" code as deleteDocDetails but sends type 3 rows from fmcgSampleData.
     * On success it flags only n_type 3 rows.
     */
    public void deleteFmcgSampleDetails() {
        String doctData = fmcgSampleData();
        if (doctData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode",
                    "n.a"), "400-D1", doctData};
            String val = wbs.SoapAction(data, str, pref.getString("company", "n.a"));

            if (!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") &&
                    !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if (data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.updateAnyData("Elearn_del_do_data", new String[]{"b_flag"},
                                new String[]{"true"}, "n_type in " +
                                        "(3)");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Request "401F-D1": order item deletions. Confirmed rows are removed from Elearn_del_oi.
     */
    public void deleteItemOrder() {
        String orderitemData = orderItemData();
        if (orderitemData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode",
                    "n.a"), "401F-D1", orderitemData};

            String val = wbs.SoapAction(data, str, pref.getString("company", "n.a"));

            if (!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") &&
                    !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if (data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.deleteData("Elearn_del_oi", "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request "303-D": RCPA header deletions. Confirmed rows are removed from competitor_info_del.
     */
    public void deleteFmcgRcpa(){
        String rcpaData = rcpaDelData();
        if(rcpaData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "303-D", rcpaData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company","n.a"));

            if(!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") && !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if(data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.deleteData("competitor_info_del", "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request "303-D1": RCPA item deletions. Confirmed rows are removed from competitor_det_del.
     */
    public void deleteFmcgItemRcpa(){
        String rcpaItemData = rcpaItemDelData();
        if(rcpaItemData.length() > 0) {
            String str[] = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "303-D1", rcpaItemData};

            String val = wbs.SoapAction(this.data, str, pref.getString("company","n.a"));

            if(!val.equalsIgnoreCase("responseError") && !val.equalsIgnoreCase("requestError") && !val.equalsIgnoreCase("0") && !val.contains("Persist Security Info")) {
                try {
                    String[] data = XMLfunctions.ParseData(val, "Column1", "Mastersrow");
                    if(data[0].equalsIgnoreCase("deleted successfully")) {
                        mDb.deleteData("competitor_det_del", "b_flag = 'false'");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins dwr number and code with "~" and separates rows with "#". For example, rows (12, "D1")
     * and (13, "D2") give "12~D1#13~D2", and no rows give "". It uses the same filter that
     * deleteDoctor later flags.
     */
    public String doctorData(){
        List<String[]> data = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no", "c_code"}, "n_type in (1, 2) and b_flag = 'false'", null);
        String orderData = "";
        for (int i = 0; i < data.size(); i++) {
            orderData = orderData + data.get(i)[0].toString()+"~"+data.get(i)[1].toString();

            // A separator goes only between rows, never after the last one.
            if (i != data.size() - 1) {
                orderData = orderData + "#";
            }
        }
        return orderData + "";

    }

    /**
     * Same format as doctorData, but for the n_type 3 and 4 rows that deleteChemStk later flags.
     */
    public String chemStkData(){
        List<String[]> data = mDb.getData("Elearn_del_dsco", new String[]{"n_dwr_no", "c_code"}, "n_type in (3, 4) and b_flag = 'false'", null);
        String orderData = "";
        for(int i=0;i<data.size();i++) {
            orderData = orderData + data.get(i)[0].toString()+"~"+data.get(i)[1].toString();

            if(i != data.size()-1) {
                orderData = orderData + "#";
            }
        }
        return orderData+"";

    }

    /**
     * Takes the dwr number and code from the visit row that each Elearn_del_do_data entry points
     * to through n_dwr_no = _id. Rows are chosen by n_type alone, and b_flag is not part of either
     * query.
     */
    public String itemSampleData(){

        // Type 1 entries are joined to elearn_dcr_doctor. Only the first two of the four selected
        // columns go into the payload.
        List<String[]> dataDctr = mDb.getData("Select distinct t1.n_dwr_no, t1.c_code, ifnull(t2.c_pdt_code, ''), ifnull(t2.c_smple_code, '') from elearn_del_do_data t2 inner join elearn_dcr_doctor t1 on t1._id = t2.n_dwr_no where t2.n_type = 1");
        String orderData = "";

        // Doctor entries are always followed by a separator, as other entries come after them
        for(int i=0;i<dataDctr.size();i++) {
            orderData = orderData + dataDctr.get(i)[0].toString()+"~"+dataDctr.get(i)[1].toString();
            orderData = orderData+"#";
        }

        // Type 2 entries are joined to elearn_dcr_other. If there are none, the result ends with
        // the doctor loop's "#". For example, one doctor row (5, "A") alone gives "5~A#".
        List<String[]> dataOther = mDb.getData("Select distinct t1.n_dwr_no, t1.c_code, ifnull(t2.c_pdt_code, ''), ifnull(t2.c_smple_code, '') from elearn_del_do_data t2 inner join elearn_dcr_other t1 on t1._id = t2.n_dwr_no where t2.n_type = 2");

        for(int i=0;i<dataOther.size();i++) {
            orderData = orderData + dataOther.get(i)[0].toString()+"~"+dataOther.get(i)[1].toString();

            if(i != dataOther.size()-1) {
                orderData = orderData + "#";
            }
        }
        return orderData+"";

    }

    /**
     * Type 3 entries joined to elearn_dcr_doctor, in the same "~"/"#" format with no trailing
     * separator.
     */
    public String fmcgSampleData(){
        List<String[]> dataDctr = mDb.getData("Select distinct t1.n_dwr_no, t1.c_code, ifnull(t2.c_pdt_code, ''), ifnull(t2.c_smple_code, '') from elearn_del_do_data t2 inner join elearn_dcr_doctor t1 on t1._id = t2.n_dwr_no where t2.n_type = 3");
        String orderData = "";

        for(int i=0;i<dataDctr.size();i++) {
            orderData = orderData + dataDctr.get(i)[0].toString()+"~"+dataDctr.get(i)[1].toString();

            if(i != dataDctr.size()-1) {
                orderData = orderData + "#";
            }
        }
        return orderData+"";

    }

    /**
     * Payload for deleteExp: pending Elearn_del_exp rows as dwr number and code pairs.
     */
    public String expenseData(){
        List<String[]> data = mDb.getData("Elearn_del_exp", new String[]{"n_dwr_no", "c_code"}, "b_flag = 'false'", null);
        String orderData = "";
        for(int i=0;i<data.size();i++) {
            orderData = orderData + data.get(i)[0].toString()+"~"+data.get(i)[1].toString();

            if(i != data.size()-1) {
                orderData = orderData + "#";
            }
        }
        return orderData+"";

    }

    /**
     * Three fields per pending order row, ordered by _id. A missing chemist code becomes ""
     * through ifnull, so a row (7, "S1", null) gives "7~S1~".
     */
    public String orderData(){
        String orderData = "";
        List<String[]> data = mDb.getData("Elearn_del_order", new String[]{"n_dwr_no", "c_stk_code", "ifnull(c_chem_code, '')"}, "b_flag = 'false'", "_id");
        try {
            if(data.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    // No toString here, so a null in the first two columns is written as the text
                    // "null" by string concatenation rather than throwing.
                    orderData = orderData + data.get(i)[0]+"~"+data.get(i)[1]+"~"+data.get(i)[2];
                    if (i != data.size() - 1) {
                        orderData = orderData + "#";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        Log.i("abcde", orderData);
        return orderData;
    }

    /**
     * Payload for deleteItemOrder: order number and item code of pending Elearn_del_oi rows,
     * ordered by _id.
     */
    public String orderItemData(){
        String orderData = "";
        List<String[]> data = mDb.getData(
                "Elearn_del_oi", new String[]{"n_orderno",
                "c_code"}, "b_flag = " +
                "'false'", "_id");
        try {
            if(data.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    orderData = orderData + data.get(i)[0]+"~"+data.get(i)[1];
                    if (i != data.size() - 1) {
                        orderData = orderData + "#";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        Log.i("abcde", orderData);
        return orderData;
    }

    /**
     * Payload for deleteFmcgRcpa: dwr number and code of pending competitor_info_del rows, ordered
     * by _id.
     */
    public String rcpaDelData(){
        String rcpaInfoDel = "";
        List<String[]> data = mDb.getData(
                "competitor_info_del", new String[]{"n_dwr_no",
                "c_code"}, "b_flag = " +
                "'false'", "_id");
        try {
            if(data.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    rcpaInfoDel = rcpaInfoDel + data.get(i)[0]+"~"+data.get(i)[1];
                    if (i != data.size() - 1) {
                        rcpaInfoDel = rcpaInfoDel + "#";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        Log.i("abcde", rcpaInfoDel);
        return rcpaInfoDel;
    }

    /**
     * Payload for deleteFmcgItemRcpa: dwr number, product name and brand code of pending
     * competitor_det_del rows, joined with "~".
     */
    public String rcpaItemDelData(){
        String rcpaItemDel = "";
        List<String[]> data = mDb.getData(
                "competitor_det_del", new String[]{"n_dwr_no",
                "c_product_name", "c_brand_code"}, "b_flag = 'false'", "_id");
        try {
            if(data.size()>0) {
                for (int i = 0; i < data.size(); i++) {
                    rcpaItemDel = rcpaItemDel + data.get(i)[0]+"~"+data.get(i)[1]+"~"+data.get(i)[2];
                    if (i != data.size() - 1) {
                        rcpaItemDel = rcpaItemDel + "#";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        Log.i("abcde", rcpaItemDel);
        return rcpaItemDel;
    }
}
