/*
 * Turns locally saved field-report rows into delimited text, reading each record from
 * LocalDatabase by row id. Most methods join a record's columns with "~" and several records with
 * "#", and join lists inside a field with "|" or "^", so whatever parses the result depends on the
 * exact field order written here. Several string builders have a twin that returns DTO objects
 * holding the same columns instead. Besides the shared database and Context, the only state is
 * addressNew, which a delayed asynchronous place lookup fills and a later call reads.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldevex.database.LocalDatabase;
import com.caldevex.datamodel_request.DcrChemist_DTO;
import com.caldevex.datamodel_request.DcrMcrDocDet_DTO;
import com.caldevex.datamodel_request.ProcessChemist_DTO;
import com.caldevex.datamodel_save.SendDcrExpense_DTO;
import com.caldevex.datamodel_save.SendDcrStockist_DTO;
import com.caldevex.services.ServerRequests;
import com.caldevex.sfa.MyApplication;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from mDb, context and the lookup fields at the end, no state is kept; each generate method
 * runs its own queries and builds a fresh result.
 */
public class DataStringGenerator {
    /**
     * Source of every row read here; getData is called both with table, columns, where clause and
     * order-by, and with a single raw SQL string.
     */
    LocalDatabase mDb;
    /**
     * Used by getLocationDet, which casts it to Activity to reach the UI thread, so on that path
     * it must be an Activity.
     */
    Context context;

    /**
     * Only stores the references; no query runs until a generate method is called.
     */
    public DataStringGenerator(LocalDatabase mDb, Context con) {
        Log.e("working", "DataStringGenerator");
        this.mDb = mDb;
        this.context = con;
    }


    /**
     * Returns N_Self_Tick of the Elearn_Dcr row with this _id; if the query returns no rows,
     * get(0) throws IndexOutOfBoundsException.
     */
    public String mcrSelfTickManager(int id) {

        List<String[]> data = null;
        data = mDb.getData("Elearn_Dcr", new String[]{"N_Self_Tick"}, "_id = " + id, null);

        return data.get(0)[0];

    }

    /**
     * Same lookup shape as mcrSelfTickManager, returning d_rep_date of the row instead.
     */
    public String generaterepdate(int id) {

        List<String[]> data = null;
        data = mDb.getData("Elearn_Dcr", new String[]{"d_rep_date"}, "_id = " + id, null);

        return data.get(0)[0];

    }

    public String generateDcr(int id) {
        String dataString = "";
        List<String[]> data = null;
        data = mDb.getData("Elearn_Dcr", new String[]{"c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "d_rep_date", "c_mtp_var", "c_area_fb", "d_date", "n_dcr_mcr_flag"}, "_id = " + id, null);

        List<String[]> data1 = null;
        // The header fields come from this query, which also requires n_dcr_mcr_flag = 0; a row
        // saved with the other flag leaves data1 empty and the get(0) calls below throw.
        data1 = mDb.getData("SELECT c_work_type,c_worked_with,c_stayed_at,c_place_of_work,d_rep_date,c_mtp_var, c_area_fb,d_date,n_dcr_mcr_flag FROM Elearn_Dcr WHERE _id='" + id + "' AND n_dcr_mcr_flag =0");

        List<String[]> data2 = null;
        // User details always come from the Elearn_UserInfo row with _id 1: index 0 is the area
        // code, 1 the fs code, 2 the emp code.
        data2 = mDb.getData("Elearn_UserInfo", new String[]{"c_areacode", "c_fscode", "c_empcode"}, "_id = " + 1, null);


        List<String[]> data3_cnt = null;
        data3_cnt = mDb.getData(" tbl_workWith_multiple", new String[]{"c_fscode"}, "n_srno=" + mDb.getData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = " + id, null).get(0)[0], null);


        List<String[]> data3 = null;
        // The report's n_dwr_no, again limited to flag 0, links to tbl_workWith_multiple, whose
        // c_fscode values are the extra worked-with codes.
        data3 = mDb.getData(" tbl_workWith_multiple", new String[]{"c_fscode"}, "n_srno=" +
                mDb.getData("SELECT n_dwr_no FROM Elearn_Dcr WHERE _id =" + id + " AND n_dcr_mcr_flag =0").get(0)[0], null);


        String worked_with = "";
        // Joins the codes with "^" and no trailing separator, so A, B, C gives "A^B^C" and no rows
        // give an empty string.
        for (int j = 0; j < (data3.size()); j++) {

            worked_with = worked_with + data3.get(j)[0];
            if (j != (data3.size() - 1)) {
                worked_with = worked_with + "^";
            }
        }


        // Field order is fixed: rep date, date, fs code, area code twice, stayed at, place of
        // work, stayed at again, c_worked_with then "^" and the extra codes, fs code, flag, work
        // type, an empty field, MTP variation, area feedback, emp code twice, an empty field and a
        // closing 0. Single quotes in the two free-text fields are doubled, so it's becomes it''s.
        // With no extra codes the worked-with field ends in a bare "^", as in "E1^".
        dataString = data1.get(0)[4] + "~" + data1.get(0)[7] + "~" + data2.get(0)[1] + "~" + data2.get(0)[0] + "~" + data2.get(0)[0] + "~" +
                data1.get(0)[2] + "~" + data1.get(0)[3] + "~" +
                data1.get(0)[2] + "~" + data1.get(0)[1] + "^" + worked_with + "~" +
                data2.get(0)[1] + "~" + data1.get(0)[8] + "~" + data1.get(0)[0] + "~~" + data1.get(0)[5].replace("'", "''") +
                "~" + data1.get(0)[6].replace("'", "''") + "~"+ data2.get(0)[2]+"~"+data2.get(0)[2]+"~~0";


        return dataString;
    }

    /**
     * Builds the same string as generateDcr for a row saved with n_dcr_mcr_flag = 1; both the
     * header query and the n_dwr_no lookup filter on that flag, so passing a flag-0 row makes
     * get(0) throw.
     */
    public String generateMcr(int id) {
        String dataString = "";
        List<String[]> data = null;
        data = mDb.getData("Elearn_Dcr", new String[]{"c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "d_rep_date", "c_mtp_var", "c_area_fb", "d_date", "n_dcr_mcr_flag"}, "_id = " + id, null);

        List<String[]> data1 = null;
        data1 = mDb.getData("SELECT c_work_type,c_worked_with,c_stayed_at,c_place_of_work,d_rep_date,c_mtp_var, c_area_fb,d_date,n_dcr_mcr_flag FROM Elearn_Dcr WHERE _id='" + id + "' AND n_dcr_mcr_flag =1");

        List<String[]> data2 = null;
        data2 = mDb.getData("Elearn_UserInfo", new String[]{"c_areacode", "c_fscode", "c_empcode"}, "_id = " + 1, null);


        List<String[]> data3_cnt = null;
        data3_cnt = mDb.getData(" tbl_workWith_multiple", new String[]{"c_fscode"}, "n_srno=" + mDb.getData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = " + id, null).get(0)[0], null);


        List<String[]> data3 = null;
        data3 = mDb.getData(" tbl_workWith_multiple", new String[]{"c_fscode"}, "n_srno=" +
                mDb.getData("SELECT n_dwr_no FROM Elearn_Dcr WHERE _id =" + id + " AND n_dcr_mcr_flag =1").get(0)[0], null);


        String worked_with = "";
        for (int j = 0; j < (data3.size()); j++) {

            worked_with = worked_with + data3.get(j)[0];
            if (j != (data3.size() - 1)) {
                worked_with = worked_with + "^";
            }
        }


        dataString = data1.get(0)[4] + "~" + data1.get(0)[7] + "~" + data2.get(0)[1] + "~" + data2.get(0)[0] + "~" + data2.get(0)[0] + "~" +
                data1.get(0)[2] + "~" + data1.get(0)[3] + "~" +
                data1.get(0)[2] + "~" + data1.get(0)[1] + "^" + worked_with + "~" +
                data2.get(0)[1] + "~" + data1.get(0)[8] + "~" + data1.get(0)[0] + "~~" + data1.get(0)[5].replace("'", "''") +
                "~" + data1.get(0)[6].replace("'", "''") + "~"+ data2.get(0)[2]+"~" +data2.get(0)[2]+"~~0";


        return dataString;
    }

    /**
     * Builds one "~" record per doctor visit row id and joins the records with "#". Each id must
     * match a row in Elearn_Dcr_Doctor, or get(0) throws.
     */
    public String generateDcrDocDet(String[] dcrNo) {
        String dataString = "";
        // Declared outside the loop, so once the loop ends it holds n_visit_time of the last
        // doctor row, and that is the value the DTO loop below gives to every entry.
        String additionalRemark = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;
            String samples = "";
            List<String[]> sampleCodeQty = null;

            data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob", "nosample", "nogift", "n_visit_time"}, "_id = " + dcrNo[i], null);

            // Visit rows with n_type 1 are matched on n_dwr_no equal to the passed id itself, not
            // on the n_dwr_no read from the doctor row; blank codes are filtered out in SQL.
            productCode = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 1 and c_pdt_code <> '' ", null);
            sampleCodeQty = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 1 and c_smple_code <> '' ", null);

            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            // Product codes are joined by "|" with no trailing separator, so P1 and P2 give
            // "P1|P2".
            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }

            // Each sample becomes doctor code, sample code and quantity joined by "^", and samples
            // are joined by "|": doctor D1 with S1 x 2 and S2 x 5 gives "D1^S1^2|D1^S2^5".
            for (int j = 0; j < sampleCodeQty.size(); j++) {
                samples = samples + docCode + "^" + sampleCodeQty.get(j)[0] + "^" + sampleCodeQty.get(j)[1];
                if (j != (sampleCodeQty.size() - 1)) {
                    samples = samples + "|";
                }
            }


            String doc_time = data.get(0)[3];
            String doc_pob = data.get(0)[4];
            String doc_nosample = data.get(0)[5];
            String doc_nogift = data.get(0)[6];
            additionalRemark = data.get(0)[7];

            // Record layout: report number, no-sample flag, no-gift flag, doctor code, products,
            // samples, time, POB, note with single quotes doubled, then n_visit_time.
            dataString = dataString + dcrDoc + "~" + doc_nosample + "~" + doc_nogift + "~" + docCode + "~" + products + "~" + samples + "~" + doc_time + "~" + doc_pob + "~" + data.get(0)[2].replace("'", "''") + "~" + additionalRemark;

            Log.e("dataString", dataString);

            // Appends "#" after every record but the last, so ids {a, b} give "recA#recB" and an
            // empty array gives "".
            if (i != dcrNo.length - 1)
                dataString = dataString + "#";


        }


        // Repeats the same reads per id to fill DcrMcrDocDet_DTO objects, with item codes as a
        // list and samples as SampleArrayBean entries; the list is written to the log as JSON and
        // does not change the returned string.
        JSONArray jsonArrayMain = new JSONArray();

        List<DcrMcrDocDet_DTO> docDetDTOList = new ArrayList<>();

        for (int i = 0; i < dcrNo.length; i++) {
            DcrMcrDocDet_DTO dcrMcrDocDet_dto = new DcrMcrDocDet_DTO();
            JSONObject jsonObject = new JSONObject();
            List<String[]> data = null;
            List<String[]> productCode = null;
            List<String[]> sampleCodeQty = null;

            data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob", "nosample", "nogift", "n_visit_time"}, "_id = " + dcrNo[i], null);

            productCode = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 1 and c_pdt_code <> '' ", null);
            sampleCodeQty = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 1 and c_smple_code <> '' ", null);

            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            String doc_time = data.get(0)[3];
            String doc_pob = data.get(0)[4];
            String doc_note = data.get(0)[2].replace("'", "''");

            dcrMcrDocDet_dto.setDrn_no(dcrDoc);
            dcrMcrDocDet_dto.setNo_smaple(data.get(0)[5]);
            dcrMcrDocDet_dto.setNogift(data.get(0)[6]);
            dcrMcrDocDet_dto.setDoc_cod(docCode);
            dcrMcrDocDet_dto.setTime(doc_time);
            dcrMcrDocDet_dto.setPob(doc_pob);
            dcrMcrDocDet_dto.setNote(doc_note);
            dcrMcrDocDet_dto.setMorevg(additionalRemark);

            List<String> productList = new ArrayList<>();
            for (String[] bean : productCode) {
                productList.add(bean[0]);
            }

            dcrMcrDocDet_dto.setItem_array(productList);

            List<DcrMcrDocDet_DTO.SampleArrayBean> samList = new ArrayList<>();
            for (String[] bean : sampleCodeQty) {
                DcrMcrDocDet_DTO.SampleArrayBean sampleArrayBean = new DcrMcrDocDet_DTO.SampleArrayBean();
                sampleArrayBean.setDoc_code(docCode);
                sampleArrayBean.setSample_code(bean[0]);
                sampleArrayBean.setSample_qty(bean[1]);
                samList.add(sampleArrayBean);
            }

            dcrMcrDocDet_dto.setSample_array(samList);

            docDetDTOList.add(dcrMcrDocDet_dto);
        }

        try {

            // A Jackson serialization failure is caught and printed, so it never stops the string
            // from being returned.
            MyApplication.logite("hhhh", new ObjectMapper().writeValueAsString(docDetDTOList));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }


        return dataString;
    }


    /**
     * Each id must match an Elearn_dcr_stockist row; the fields are report number, code, closing,
     * sales, outstanding and note joined by "~", with "#" between records.
     */
    public String generateDcrStockist(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;

            data = mDb.getData("Elearn_dcr_stockist", new String[]{"n_dwr_no", "c_code", "n_close", "n_sales", "n_os", "c_item_note"}, "_id = " + dcrNo[i], null);

            dataString = dataString + data.get(0)[0] + "~" + data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[5];

            if (i != dcrNo.length - 1)
                dataString = dataString + "#";

        }
        return dataString;
    }

    /**
     * Gives the same six columns as generateDcrStockist, one SendDcrStockist_DTO per id in input
     * order.
     */
    public List<SendDcrStockist_DTO> generate_DcrStockist(String[] dcrNo) {
        List<SendDcrStockist_DTO> sendDcrStockist_dtos = new ArrayList<>();

        for (int i = 0; i < dcrNo.length; i++) {
            SendDcrStockist_DTO sendDcrStockist_dto = new SendDcrStockist_DTO();
            List<String[]> data = null;

            data = mDb.getData("Elearn_dcr_stockist", new String[]{"n_dwr_no", "c_code", "n_close", "n_sales", "n_os", "c_item_note"}, "_id = " + dcrNo[i], null);
            sendDcrStockist_dto.setDcrno(data.get(0)[0]);
            sendDcrStockist_dto.setStkcode(data.get(0)[1]);
            sendDcrStockist_dto.setClose(data.get(0)[2]);
            sendDcrStockist_dto.setSales(data.get(0)[3]);
            sendDcrStockist_dto.setOs(data.get(0)[4]);
            sendDcrStockist_dto.setNote(data.get(0)[5]);
            sendDcrStockist_dtos.add(sendDcrStockist_dto);
        }
        return sendDcrStockist_dtos;
    }

    public String generateDcrChemist(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            data = mDb.getData("Elearn_Dcr_chem", new String[]{"n_dwr_no", "c_code", "n_pob", "c_item_note"}, "_id = " + dcrNo[i], null);
            // The note is trimmed and its single quotes doubled, so " a'b " becomes "a''b"; the
            // other three fields are copied as read.
            dataString = dataString + data.get(0)[0] + "~" + data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3].toString().trim().replace("'", "''");

            if (i != dcrNo.length - 1)
                dataString = dataString + "#";
        }
        return dataString;
    }

    /**
     * DTO twin of generateDcrChemist; here the note is set exactly as stored, without trimming or
     * quote doubling.
     */
    public List<DcrChemist_DTO> generate_DcrChemist(String[] dcrNo) {
        List<DcrChemist_DTO> chemList = new ArrayList<>();
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            data = mDb.getData("Elearn_Dcr_chem", new String[]{"n_dwr_no", "c_code", "n_pob", "c_item_note"}, "_id = " + dcrNo[i], null);

            DcrChemist_DTO dcrChemist_dto = new DcrChemist_DTO();
            dcrChemist_dto.setDcrno(data.get(0)[0]);
            dcrChemist_dto.setChemcode(data.get(0)[1]);
            dcrChemist_dto.setPob(data.get(0)[2]);
            dcrChemist_dto.setNote(data.get(0)[3]);
            chemList.add(dcrChemist_dto);

        }

        return chemList;
    }

    /**
     * Works like generateDcrDocDet for rows of Elearn_Dcr_other, with visit rows of n_type 2 and a
     * shorter record.
     */
    public String generateDcrOther(String[] dcrNo) {
        String dataString = "";

        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;
            String samples = "";
            List<String[]> sampleCodeQty = null;

            data = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob"}, "_id = " + dcrNo[i], null);

            // As in the doctor version, visit rows are matched on n_dwr_no equal to the passed id.
            productCode = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 2 and c_pdt_code <> '' ", null);
            sampleCodeQty = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 2 and c_smple_code <> '' ", null);


            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }

            for (int j = 0; j < sampleCodeQty.size(); j++) {
                samples = samples + docCode + "^" + sampleCodeQty.get(j)[0] + "^" + sampleCodeQty.get(j)[1];
                if (j != (sampleCodeQty.size() - 1)) {
                    samples = samples + "|";
                }
            }

            // Record layout: report number, code, products, samples, time, POB, note; the note is
            // copied without quote doubling.
            dataString = dataString + dcrDoc + "~" + docCode + "~" + products + "~" + samples + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[2];

            if (i != dcrNo.length - 1)
                dataString = dataString + "#";

        }

        return dataString;
    }

    /**
     * Record layout: report number, expense code, report date, amount, note, with "#" between
     * records.
     */
    public String generateDcrExpense(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            data = mDb.getData("Elearn_dcr_expense", new String[]{"n_dwr_no", "c_code", "n_amount", "c_item_note"}, "_id = " + dcrNo[i], null);
            // The report date is looked up in Elearn_Dcr by the expense row's n_dwr_no, ordered by
            // _id, and the first value returned is used.
            String dcrDate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + data.get(0)[0], "_id")[0];
            dataString = dataString + data.get(0)[0] + "~" + data.get(0)[1] + "~" + dcrDate + "~" + data.get(0)[2] + "~" + data.get(0)[3];

            if (i != dcrNo.length - 1)
                dataString = dataString + "#";
        }
        return dataString;

    }

    /**
     * DTO twin of generateDcrExpense, reading the same columns and the same report date for each
     * id.
     */
    public List<SendDcrExpense_DTO> generate_DcrExpense(String[] dcrNo) {
        List<SendDcrExpense_DTO> sendDcrExpense_dtos = new ArrayList<>();

        for (int i = 0; i < dcrNo.length; i++) {
            SendDcrExpense_DTO sendDcrExpense_dto = new SendDcrExpense_DTO();
            List<String[]> data = null;
            data = mDb.getData("Elearn_dcr_expense", new String[]{"n_dwr_no", "c_code", "n_amount", "c_item_note"}, "_id = " + dcrNo[i], null);
            sendDcrExpense_dto.setDate(mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + data.get(0)[0], "_id")[0]);
            sendDcrExpense_dto.setDcrno(data.get(0)[0]);
            sendDcrExpense_dto.setExpcode(data.get(0)[1]);
            sendDcrExpense_dto.setExpamount(data.get(0)[2]);
            sendDcrExpense_dto.setExpnote(data.get(0)[3]);
            sendDcrExpense_dtos.add(sendDcrExpense_dto);
        }

        return sendDcrExpense_dtos;
    }

    /**
     * Builds doctor prescription records of report number, doctor code, then items. Any exception
     * while handling one id is swallowed, so that id is dropped and the loop moves on.
     */
    public String generateDcrDocRoleString(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            try {
                MyApplication.logite("RowIdddsss", dcrNo[i] + "-");
                List<String[]> data = null;
                String products = "";

                data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + dcrNo[i], null);

                List<String[]> productCode = null;
                // Unlike the visit lookups, prescriptions are matched on the n_dwr_no and c_code
                // read from the doctor row, keeping only n_type 1 rows that have an item code.
                productCode = mDb.getData("Elearn_dcr_doc_prescribe", new String[]{"c_itemcode", "c_pref_code", "n_qty"}, "n_dwr_no = '" + data.get(0)[0] + "' and c_doc_code = '" + data.get(0)[1] + "' and c_itemcode <> '' and n_type = '1'", null);


                String dcrDoc = data.get(0)[0];
                String docCode = data.get(0)[1];

                MyApplication.logite("dcrDocRoleChk-size", productCode.size() + "-");
                MyApplication.logite("dcrDocRoleChk-dcrdoc", dcrDoc + "-" + docCode + "-");

                for (int j = 0; j < productCode.size(); j++) {
                    // A preference code of "0" is sent as empty, so item I1, pref 0, qty 3 becomes
                    // "I1^^3"; the row array is changed in place.
                    if (productCode.get(j)[1].equalsIgnoreCase("0")) {
                        productCode.get(j)[1] = "";
                    }

                    products = products + productCode.get(j)[0] + "^" + productCode.get(j)[1] + "^" + productCode.get(j)[2];
                    if (j != (productCode.size() - 1)) {
                        products = products + "|";
                    }
                }


                // "#" is added only before a record that is written, and only when an earlier
                // record was written.
                if (productCode.size() > 0) {
                    if (!dataString.equals(""))
                        dataString = dataString + "#";
                    dataString = dataString + dcrDoc + "~" + docCode + "~" + products;
                    MyApplication.logite("dcrDocRoleChk-dataString", dataString + "-");
                }
            } catch (Exception e) {

            }

        }
        Log.e("rolestringCh", dataString + "*");
        return dataString;
    }

    /**
     * Builds doctor worked-with records of report number, doctor code and "code^status" entries
     * joined by "|"; a doctor with no entries is left out of the result.
     */
    public String generateDcrDocWorkedWith(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;

            data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + dcrNo[i], null);

            // The lookup uses the passed id as n_dwr_no and n_type 1; entries E1 with status 1 and
            // E2 with status 0 give "E1^1|E2^0".
            productCode = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"}, "n_dwr_no = '" + dcrNo[i] + "' and n_type = '1' and c_code <> '' ", null);


            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString() + "^" + productCode.get(j)[1].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }
            if (productCode.size() > 0) {
                if (!dataString.equals(""))
                    dataString = dataString + "#";
                dataString = dataString + dcrDoc + "~" + docCode + "~" + products;
            }
        }
        Log.i("workwithstring", dataString);

        return dataString;
    }

    /**
     * Same as generateDcrDocWorkedWith, but the record head comes from Elearn_Dcr_other and the
     * entries have n_type 2.
     */
    public String generateDcrOtherWorkedWith(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;

            data = mDb.getData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_code"}, "_id = " + dcrNo[i], null);

            productCode = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"}, "n_dwr_no = '" + dcrNo[i] + "' and n_type = '2' and c_code <> '' ", null);


            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString() + "^" + productCode.get(j)[1].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }
            if (productCode.size() > 0) {
                if (!dataString.equals(""))
                    dataString = dataString + "#";
                dataString = dataString + dcrDoc + "~" + docCode + "~" + products;
            }
        }
        Log.i("otherworkwith", dataString);

        return dataString;
    }

    /**
     * Same as generateDcrDocWorkedWith with entries of n_type 3; the record head still comes from
     * Elearn_Dcr_Doctor.
     */
    public String generateDcrFmcgWorkedWith(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;

            data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code"}, "_id = " + dcrNo[i], null);

            productCode = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"}, "n_dwr_no = '" + dcrNo[i] + "' and n_type = '3' and c_code <> '' ", null);


            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString() + "^" + productCode.get(j)[1].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }
            if (productCode.size() > 0) {
                if (!dataString.equals(""))
                    dataString = dataString + "#";
                dataString = dataString + dcrDoc + "~" + docCode + "~" + products;
            }
        }
        Log.i("workwith", dataString);

        return dataString;
    }

    /**
     * Same record layout as generateDcrOther, but the head row comes from Elearn_Dcr_Doctor and
     * visit rows have n_type 3.
     */
    public String generateDcrChemDet(String[] dcrNo) {
        String dataString = "";
        for (int i = 0; i < dcrNo.length; i++) {
            List<String[]> data = null;
            String products = "";
            List<String[]> productCode = null;
            String samples = "";
            List<String[]> sampleCodeQty = null;

            data = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code", "c_item_note", "c_time", "n_pob"}, "_id = " + dcrNo[i], null);

            productCode = mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 3 and c_pdt_code <> '' ", null);
            sampleCodeQty = mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " + dcrNo[i] + " and n_type = 3 and c_smple_code <> '' ", null);


            String dcrDoc = data.get(0)[0];
            String docCode = data.get(0)[1];

            for (int j = 0; j < productCode.size(); j++) {
                products = products + productCode.get(j)[0].toString();
                if (j != (productCode.size() - 1)) {
                    products = products + "|";
                }
            }

            for (int j = 0; j < sampleCodeQty.size(); j++) {
                samples = samples + docCode + "^" + sampleCodeQty.get(j)[0] + "^" + sampleCodeQty.get(j)[1];
                if (j != (sampleCodeQty.size() - 1)) {
                    samples = samples + "|";
                }
            }

            dataString = dataString + dcrDoc + "~" + docCode + "~" + products + "~" + samples + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[2];

            if (i != dcrNo.length - 1)
                dataString = dataString + "#";

        }

        return dataString;
    }

    /**
     * Builds one order: a six-field header, the item list, and the c_phone of the first item, all
     * joined by "~". Any exception is printed and the string built so far is returned.
     */
    public String generateOrderEntryString(String orderID) {
        String dataString = "";
        String items = "";
        try {
            List<String[]> data = null;
            data = mDb.getData("Elearn_Fmcg_oe", new String[]{"n_orderno", "n_dwr_no", "d_rep_date", "n_type", "c_stk_code", "c_chem_code", "d_date"}, "_id = " + orderID, "_id");

            List<String[]> dataItems = null;
            String itemcartColumn = "c_chem_rate";
            String itemcartTable = "Elearn_Fmcg_Master";

            // n_type picks the rate source: 1 uses c_stk_rate of Elearn_Fmcg_Master, 2 or 3 use
            // n_rate of elearn_doc_item_rate, and any other value keeps c_chem_rate of
            // Elearn_Fmcg_Master.
            if (data.get(0)[3].equalsIgnoreCase("1")) {
                itemcartColumn = "c_stk_rate";
            } else if (data.get(0)[3].equalsIgnoreCase("3") || (data.get(0)[3].equalsIgnoreCase("2"))) {
                itemcartColumn = "n_rate";
                itemcartTable = "elearn_doc_item_rate";
            }

            // Items come from elearn_oe_item joined to the chosen rate table on item code for this
            // order number; a missing quantity, stock or note reads as an empty string.
            dataItems = mDb.getData("SELECT distinct c_item_code, ifnull(n_qty, ''), ifnull(n_soh, ''), " + itemcartColumn + ", ifnull(c_item_note, ''),c_phone from  elearn_oe_item " +
                    "inner join " + itemcartTable + " on c_item_code = c_code and n_orderno = '" + data.get(0)[0] + "'");
            // For n_type 2 the chemist code comes before the stockist code; every other type
            // writes stockist then chemist.
            if (data.get(0)[3].equalsIgnoreCase("2")) {
                MyApplication.logite("datee_chk", data.get(0)[2] + "-");
                dataString = data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[5] + "~" + data.get(0)[4] + "~" + data.get(0)[6];
            } else {
                dataString = data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[5] + "~" + data.get(0)[6];

            }

            // Each item is code^qty^soh^rate^note and items are joined by "#", so two items with
            // empty notes give "I1^2^0^10^#I2^1^0^5^".
            for (int i = 0; i < dataItems.size(); i++) {
                items = items + dataItems.get(i)[0] + "^" + dataItems.get(i)[1] + "^" + dataItems.get(i)[2] + "^" + dataItems.get(i)[3] + "^" + dataItems.get(i)[4];
                if (i != dataItems.size() - 1)
                    items = items + "#";
            }

            // With no items, get(0) throws here, the append is skipped, and the method returns the
            // header alone.
            dataString = dataString + "~" + items + "~" + dataItems.get(0)[5];
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.i("datataat", dataString);
        return dataString;
    }


    /**
     * Same header and item list as generateOrderEntryString but without the phone field; here
     * n_type 2 keeps c_chem_rate and the header order is never swapped.
     */
    protected String generatePhoneOrderEntryString(String orderID) {
        String dataString = "";
        String items = "";
        try {
            List<String[]> data = null;
            data = mDb.getData("Elearn_Fmcg_oe", new String[]{"n_orderno", "n_dwr_no", "d_rep_date", "n_type", "c_stk_code", "c_chem_code", "d_date"}, "_id = " + orderID, "_id");

            List<String[]> dataItems = null;
            String itemcartColumn = "c_chem_rate";
            String itemcartTable = "Elearn_Fmcg_Master";

            if (data.get(0)[3].equalsIgnoreCase("1")) {
                itemcartColumn = "c_stk_rate";
            } else if (data.get(0)[3].equalsIgnoreCase("3")) {
                itemcartColumn = "n_rate";
                itemcartTable = "elearn_doc_item_rate";
            }


            dataItems = mDb.getData("SELECT distinct c_item_code, ifnull(n_qty, ''), ifnull(n_soh, ''), " + itemcartColumn + ", ifnull(c_item_note, '') from  elearn_oe_item " +
                    "inner join " + itemcartTable + " on c_item_code = c_code and n_orderno = '" + data.get(0)[0] + "'");

            dataString = data.get(0)[1] + "~" + data.get(0)[2] + "~" + data.get(0)[3] + "~" + data.get(0)[4] + "~" + data.get(0)[5] + "~" + data.get(0)[6];


            for (int i = 0; i < dataItems.size(); i++) {
                items = items + dataItems.get(i)[0] + "^" + dataItems.get(i)[1] + "^" + dataItems.get(i)[2] + "^" + dataItems.get(i)[3] + "^" + dataItems.get(i)[4];
                if (i != dataItems.size() - 1)
                    items = items + "#";
            }

            // No phone field is added, so an order with no items ends in a bare "~".
            dataString = dataString + "~" + items;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.i("datataat", dataString);
        return dataString;
    }


    /**
     * Builds the header report number~chemist code, then, if any detail rows exist, "|" and the
     * details; the master-row lookup throws if the id has no row.
     */
    public String generateFmcgRcpaString(String dataid) {
        String dataString = "";
        List<String[]> data = mDb.getData("competitor_info_mst", new String[]{"n_dwr_no", "c_chem_code", "n_srno"}, "_id = " + dataid, null);
        dataString = data.get(0)[0] + "~" + data.get(0)[1];

        String rcpaString = "";
        try {
            // Only rows with b_flag 'false' are sent; each is brand~competitor product~stock and
            // rows are joined by "*", as in "B1~X~5*B2~Y~0". A failure here is ignored and leaves
            // the details empty.
            List<String[]> dataRcpa = mDb.getData("competitor_info_det", new String[]{"c_brand_code", "c_comp_prod_name", "n_soh"}, "n_srno = " + data.get(0)[2] + " and b_flag = 'false'", null);
            for (int i = 0; i < dataRcpa.size(); i++) {
                rcpaString = rcpaString + dataRcpa.get(i)[0] + "~" + dataRcpa.get(i)[1] + "~" + dataRcpa.get(i)[2];
                if (i != dataRcpa.size() - 1) {
                    rcpaString = rcpaString + "*";
                }
            }
        } catch (Exception ex) {

        }

        // The "|" is only added with details, so "D1~C1" stays as it is when none exist.
        dataString = rcpaString.length() > 0 ? dataString + "|" + rcpaString : dataString;
        return dataString;
    }

    /**
     * Returns "addressLine,subAdminArea" of the first Geocoder match, or "" for zero or empty
     * coordinates, no match, or an IOException.
     */
    public String getAddress(String latitude, String longitude, Context mContext) {
        String address = "";
        Geocoder geocoder;
        List<Address> addresses;

        try {
            // Coordinates equal to "0.0", "0.0d" or empty skip the lookup. Text that is not a
            // number makes parseDouble throw NumberFormatException, which this method does not
            // catch.
            if (latitude.equalsIgnoreCase("0.0d") || longitude.equalsIgnoreCase("0.0d") ||
                    latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0") || latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase(""))
                address = "";
            else {
                geocoder = new Geocoder(mContext, Locale.getDefault());
                addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1); // 1 = maximum number of results
                MyApplication.logite("addressssss", addresses + "----");
                if (addresses == null || addresses.isEmpty())
                    address = "";
                else {
                    Address Adress = addresses.get(0);
                    // getSubAdminArea can return null, which then shows up as the text "null"
                    // after the comma.
                    String locality = Adress.getSubAdminArea();
                    String addressLine = Adress.getAddressLine(0);
                    address = addressLine + "," + locality;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

        }

        return address;
    }


    /**
     * Collects unsent location rows (N_SENT 0) for each distinct report number and writes each row
     * as a "~" record, with "#" between records.
     */
    public String generateDcrDocLocString(String[] dcrNo) {
        List<String[]> dcrDoctor = new ArrayList<>();
        List<String> dcrList = Arrays.asList(dcrNo);
        // The HashSet drops duplicate report numbers, but its iteration order is not fixed, so the
        // record order can differ from the input order.
        Set<String> set = new HashSet<>(dcrList);
        String[] outputArray = new String[set.size()];
        set.toArray(outputArray);
        String dataString = "";
        try {
            for (int i = 0; i < outputArray.length; i++) {
                Log.e("dcrNumber", outputArray[i]);
                List<String[]> data = null;
                data = mDb.getData("Elearn_Dcr_doc_loc", new String[]
                        {
                                "n_dwr_no",
                                "c_code",
                                "n_amount",
                                "C_CHARGE",
                                "C_BRAND",
                                "C_DEVID",
                                "C_VERSION",
                                "N_SIGNAL",
                                "N_GPRS",
                                "D_TIME",
                                "D_DATE",
                                "c_locname"}, "n_dwr_no = " + outputArray[i] + " and N_SENT = 0", null);
                for (int j = 0; j < data.size(); j++) {
                    dcrDoctor.add(data.get(j));
                }
            }

            for (int i = 0; i < dcrDoctor.size(); i++) {
                // n_amount is split at its commas into two fields, so "12.3,45.6" gives
                // "12.3~45.6". A value with no comma throws, and then an empty string is
                // returned. A fixed "1" goes before the location name, and single quotes in
                // the name are doubled.
                dataString = dataString + dcrDoctor.get(i)[0].toString() + "~" + dcrDoctor.get(i)[1].toString() + "~" + dcrDoctor.get(i)[2].toString().split(",")[0] + "~" + dcrDoctor.get(i)[2].toString().split(",")[1] + "~" + dcrDoctor.get(i)[3].toString() +
                        "~" + dcrDoctor.get(i)[4].toString() + "~" + dcrDoctor.get(i)[5].toString() + "~" + dcrDoctor.get(i)[6].toString() +
                        "~" + dcrDoctor.get(i)[7].toString() + "~" + dcrDoctor.get(i)[8].toString() + "~" + dcrDoctor.get(i)[9].toString() + "~" + dcrDoctor.get(i)[10].toString() + "~1~" + dcrDoctor.get(i)[11].toString().replace("'", "''");
                if (i != dcrDoctor.size() - 1)
                    dataString = dataString + "#";

                Log.e("dataString" + i, dataString);
            }
            return dataString;
        } catch (Exception ex) {
            // Any exception while collecting or formatting, including a failed split of n_amount,
            // makes the method return "" instead of a partial string.
            ex.printStackTrace();
            dataString = "";
        }

        return dataString;
    }

    /**
     * Returns the unsent camp row with this _ID as nine "~" fields, missing optional values read
     * as empty; KOL and qualification have single quotes doubled. No matching row gives "".
     */
    protected String generateCampDetais(String Row_id) {
        Log.e("generateCampDetais", "generateCampDetais");
        List<String[]> campDet = null;

        campDet = mDb.getData("SELECT N_DWR_NO, C_CTYPE_CODE, C_CTOPIC, IFNULL(C_CAMP_KOL, ''), IFNULL(C_CAMP_QUALIFICATION, ''), IFNULL(C_CAMP_VILLAGE_CODE, ''), IFNULL(N_ATTENDEES, ''), IFNULL(N_FOODFALLS, ''), IFNULL(N_CARDS, '') FROM ELEARN_CAMP_DETAILS WHERE N_SENT = 0 AND _ID = '" + Row_id + "'");
        String valuesData = "";
        if (campDet.size() > 0) {
            valuesData = campDet.get(0)[0] + "~" + campDet.get(0)[1] + "~" + campDet.get(0)[2] + "~" + campDet.get(0)[3].replace("'", "''")
                    + "~" + campDet.get(0)[4].replace("'", "''") + "~" + campDet.get(0)[5] + "~" + campDet.get(0)[6] + "~" + campDet.get(0)[7]
                    + "~" + campDet.get(0)[8];
        }
        return valuesData;
    }

    /**
     * Reads the same unsent camp row but returns only report number, C_DSCO_CODE and image name.
     */
    protected String generateCameraDetais(String Row_id) {
        List<String[]> campDet = null;

        campDet = mDb.getData("SELECT N_DWR_NO, C_DSCO_CODE, C_IMG_NAME FROM ELEARN_CAMP_DETAILS WHERE N_SENT = 0 AND _ID = '" + Row_id + "'");
        String valuesData = "";
        if (campDet.size() > 0) {
            valuesData = campDet.get(0)[0] + "~" + campDet.get(0)[1] + "~" + campDet.get(0)[2];
        }
        return valuesData;
    }

    /**
     * Returns fs code, from date, to date, type and reason of the Leave_mst row with this n_srno,
     * joined by "~", or "" if there is none.
     */
    protected String generateLeaveValidationString(String rowId) {
        List<String[]> leaveDetail = null;
        String valuesData = "";

        leaveDetail = mDb.getData("SELECT C_FS_Code,D_Date_From,D_Date_To,N_Type,C_Reason FROM Leave_mst WHERE n_srno ='" + rowId + "'");

        if (leaveDetail.size() > 0) {
            valuesData = leaveDetail.get(0)[0] + "~" + leaveDetail.get(0)[1] + "~" + leaveDetail.get(0)[2] + "~"
                    + leaveDetail.get(0)[3] + "~" + leaveDetail.get(0)[4];
        }
        return valuesData;
    }

    /**
     * Same query and output as generateLeaveValidationString, and also logs the result when a row
     * is found.
     */
    protected String generateLeaveString(String rowId) {
        List<String[]> leaveDetail = null;
        String valuesData = "";

        leaveDetail = mDb.getData("SELECT C_FS_Code,D_Date_From,D_Date_To,N_Type,C_Reason FROM Leave_mst WHERE n_srno ='" + rowId + "'");

        if (leaveDetail.size() > 0) {
            valuesData = leaveDetail.get(0)[0] + "~" + leaveDetail.get(0)[1] + "~" + leaveDetail.get(0)[2] + "~"
                    + leaveDetail.get(0)[3] + "~" + leaveDetail.get(0)[4];
            Log.e("generateLeaveString2", valuesData);
        }

        return valuesData;
    }

    /**
     * Returns the 19 columns of the Add_doctor_mst row with this code in query order, joined by
     * "~", or "" if there is none; no text is escaped.
     */
    protected String generateAdditionalDocValidation(String docCode) {
        List<String[]> docString = null;
        String valuesData = "";
        docString = mDb.getData("SELECT c_code,c_name,c_grade,c_qualification,c_add1,c_add2,c_add3,c_add4,c_pin,c_phone,c_fax,c_category,d_dob,d_dow,c_area,c_subarea,c_fs_code,C_FName,C_LName" +
                " FROM Add_doctor_mst WHERE c_code ='" + docCode + "'");

        Log.e("docDeatiles size", docString.size() + "");

        if (docString.size() > 0) {
            valuesData = docString.get(0)[0] + "~" + docString.get(0)[1] + "~" + docString.get(0)[2] + "~" + docString.get(0)[3] + "~" + docString.get(0)[4] + "~"
                    + docString.get(0)[5] + "~" + docString.get(0)[6] + "~" + docString.get(0)[7] + "~" + docString.get(0)[8] + "~" + docString.get(0)[9] + "~"
                    + docString.get(0)[10] + "~" + docString.get(0)[11] + "~" + docString.get(0)[12] + "~" + docString.get(0)[13] + "~" + docString.get(0)[14] + "~"
                    + docString.get(0)[15] + "~" + docString.get(0)[16] + "~" + docString.get(0)[17] + "~" + docString.get(0)[18];
        }
        return valuesData;
    }

    /**
     * Returns the 18 columns of the Add_chemist row with this n_srno joined by "|" rather than
     * "~", or "" if there is none.
     */
    protected String generateChemist(String chemCode) {
        String valuesData = "";
        List<String[]> chemString = mDb.getData("select c_retname,c_name,c_add1,c_add2,c_add3,c_add4,c_pin,c_phone,c_subarea,c_tin,c_lic,c_fridgetype,c_outletType,c_grade,c_landmark,c_windowsize,c_visitorder,c_class from Add_chemist where n_srno ='" + chemCode + "'");

        if (chemString.size() > 0) {
            valuesData = chemString.get(0)[0] + "|" + chemString.get(0)[1] + "|" + chemString.get(0)[2] + "|" + chemString.get(0)[3] + "|" + chemString.get(0)[4] + "|"
                    + chemString.get(0)[5] + "|" + chemString.get(0)[6] + "|" + chemString.get(0)[7] + "|" + chemString.get(0)[8] + "|" + chemString.get(0)[9] + "|"
                    + chemString.get(0)[10] + "|" + chemString.get(0)[11] + "|" + chemString.get(0)[12] + "|" + chemString.get(0)[13] + "|" + chemString.get(0)[14] + "|"
                    + chemString.get(0)[15] + "|" + chemString.get(0)[16] + "|" + chemString.get(0)[17];
        }
        return valuesData;
    }

    /**
     * DTO form of generateChemist: an empty list when no row matches, otherwise one
     * ProcessChemist_DTO holding the same 18 columns in the same order.
     */
    protected List<ProcessChemist_DTO> generate_Chemist(String chemCode) {
        List<ProcessChemist_DTO> processChemistDtoList = new ArrayList<>();
        List<String[]> chemString = mDb.getData("select c_retname,c_name,c_add1,c_add2,c_add3,c_add4,c_pin,c_phone,c_subarea,c_tin,c_lic,c_fridgetype,c_outletType,c_grade,c_landmark,c_windowsize,c_visitorder,c_class from Add_chemist where n_srno ='" + chemCode + "'");

        if (chemString.size() > 0) {
            ProcessChemist_DTO processChemist_dto = new ProcessChemist_DTO();
            processChemist_dto.setRetname(chemString.get(0)[0]);

            processChemist_dto.setContactname(chemString.get(0)[1]);

            String address = "";
            address = chemString.get(0)[2];

            processChemist_dto.setAdd1(address);
            processChemist_dto.setAdd2(chemString.get(0)[3]);
            processChemist_dto.setAdd3(chemString.get(0)[4]);
            processChemist_dto.setAdd4(chemString.get(0)[5]);
            processChemist_dto.setPin(chemString.get(0)[6]);
            processChemist_dto.setPhone(chemString.get(0)[7]);
            processChemist_dto.setSubarea(chemString.get(0)[8]);
            processChemist_dto.setTin(chemString.get(0)[9]);
            processChemist_dto.setLic(chemString.get(0)[10]);
            processChemist_dto.setFridgetype(chemString.get(0)[11]);
            processChemist_dto.setOutlet(chemString.get(0)[12]);
            processChemist_dto.setGrade(chemString.get(0)[13]);
            processChemist_dto.setLandmark(chemString.get(0)[14]);
            processChemist_dto.setWindowsize(chemString.get(0)[15]);
            processChemist_dto.setVisitorder(chemString.get(0)[16]);
            processChemist_dto.setClassX(chemString.get(0)[17]);

            processChemistDtoList.add(processChemist_dto);

        }

        return processChemistDtoList;
    }

    /**
     * Joins the array with commas: {"a","b"} first builds "a,b," and the last character is cut to
     * give "a,b"; an empty array gives "".
     */
    protected String commSeperateArray(String[] arr) {
        String commaStart = "";
        for (int i = 0; i < arr.length; i++) {
            commaStart = commaStart + arr[i] + ",";
        }
        if (!commaStart.equals(""))
            commaStart = commaStart.substring(0, commaStart.length() - 1);
        return commaStart;
    }

    /**
     * Returns C_data of the first pending row (c_status '0') for this n_id, or "" if there is
     * none.
     */
    protected String generateMtpData(String rowId) {
        String mtpData = "";
        List<String[]> mtpDataString = mDb.getData("select C_data from Tbl_Mtp_cHANGE where n_id ='" + rowId + "' and c_status='0'");

        if (mtpDataString.size() > 0) {
            mtpData = mtpDataString.get(0)[0];
        }
        return mtpData;
    }

    /**
     * Written by the response listener in getLocationDet and returned by later calls to it; it
     * starts empty.
     */
    String addressNew = "";
    String address = "";
    String dataString1 = "";

    int forloop;

    /**
     * Requests the formatted address for the given latitude and longitude after a delay;
     * returns the address found by an earlier request.
     */
    private String getLocationDet(final String lat, final String Lnog) {
        Timer mTimer = new Timer();
        Timer mTimer1 = new Timer();

        mTimer.cancel();

        // Runs once after 2000 ms on the Timer's own thread, then posts to the UI thread through
        // the Activity, so context must be an Activity or the cast throws on that thread.
        mTimer1.schedule(new TimerTask() {
            @Override
            public void run() {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The place request is asynchronous: its listener fills addressNew only
                        // when the response arrives.
                        ServerRequests.getInstance(context).getPlace(context, lat, Lnog, new Response.Listener<JSONObject>()
                                {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {

                                        try {

                                            // Takes formatted_address from the first entry of
                                            // results; a missing or empty results array leaves
                                            // addressNew unchanged.
                                            if (jsonObject.has("results")) {
                                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                                if (jsonArray.length() > 0) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                                    addressNew = jsonObject1.getString("formatted_address");
                                                    MyApplication.logite("ADDRESSS1", addressNew + "--");
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }, new Response.ErrorListener() {
                                    // Errors are only printed, so addressNew keeps its earlier
                                    // value.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                    }
                                }

                        );


                    }
                });


            }
        }, 2000L);
        // On the first call this is the empty string addressNew starts with, since the scheduled
        // request has not run yet.
        return addressNew;
    }
}
