package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

// Downloads master data from the server and stores it in the local database. Each download
// method fetches a data set, parses the response, writes the rows and records the import status.
@SuppressLint("SimpleDateFormat")
public class DownloadData {
    /**
     * mDb and pref are not set in this class. Both must be assigned before any download method
     * runs, or the first use throws NullPointerException.
     */
    LocalDatabase mDb;

    WebServiceConnecting webservice = new WebServiceConnecting();
    /**
     * date starts empty. It becomes the date part of d_date and the fallback for a short doctor
     * d_date.
     */
    String date = "";
    /**
     * The result is held in a shared field. Two calls running on one instance overwrite each
     * other's value before it is returned.
     */
    String toast_flg;
    SharedPreferences pref;

    /**
     * Fetches subarea master data (request index 201, status key 101) into Elearn_Subarea. Returns
     * "success", or "newuser/error" on a request error or any failed insert.
     */
    public String downloadSubarea() {
        long startTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("101");

        // Reset on every call because the field keeps the previous method's result.
        toast_flg = "success";

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",},
                new String[]{"0",}, "101");

        // The data argument is always empty here, so the server is never sent modifiedDate. A
        // non-empty modifiedDate only switches the branch below from full replace to merge.
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "201", ""}, pref.getString("company", "n.a"));

        Log.e("SUBAREAAAAAA",xmlStr);
        // Only these two sentinel strings, in any letter case, count as a failed call. Every other
        // string goes to the parser as XML.
        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {

            // The last argument must equal the number of field names listed.
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"C_Code", "c_name", "C_FS_Code", "c_area_code", "C_Region_Code", "fromsubcd"}, "Mastersrow", 6);

            boolean insert_flag = true;
            String[] all_Subarea_code, all_FScode;

            // The transaction is used only on API 16 and above. Below that each write stands
            // alone. Every beginTransact here must reach the endTransact further down in the same
            // branch.
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // A non-empty modifiedDate merges rows into the existing table. A null or empty one
            // clears the table and inserts everything.
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all subarea code and fscode from Elearn_Subarea table
				 */
                all_Subarea_code = mDb.getUserData("Elearn_Subarea", "c_code", "", null);
                // Codes and fscodes are read as two separate lists. Each incoming row is matched
                // against each list independently, so it counts as existing when its code and its
                // fscode each appear somewhere in the table, not necessarily in the same row.
                all_FScode = mDb.getUserData("Elearn_Subarea", "c_fscode", "", null);

                for (int j = 0; j < all_Subarea_code.length; j++)
                    ;

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    // Each parsed row must carry every listed key. get() returns null for an
                    // absent key, and trim() on it throws.
                    String subareaCode = map.get("C_Code").trim();
                    String subareaName = map.get("c_name").trim();
                    String FScode = map.get("C_FS_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String regioncode = map.get("C_Region_Code").trim();
                    String fromsubcd = map.get("fromsubcd").trim();

                    if (Arrays.asList(all_Subarea_code).contains(subareaCode) && Arrays.asList(all_FScode).contains(FScode)) {
                        mDb.updateDataWithClause("Elearn_Subarea",
                                new String[]{"c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From"},
                                new String[]{subareaName, FScode, areacode, regioncode, fromsubcd},
                                "c_code='" + subareaCode.replace("'", "''") + "' and c_fscode='" + FScode.replace("'", "''") + "'");
                    } else if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From",},
                                new String[]{subareaCode, subareaName, FScode, areacode, regioncode, fromsubcd}, "Elearn_Subarea")) {
                        // A failed insert does not stop the loop. Later rows are still written,
                        // and only the status update below is skipped.
                        insert_flag = false;
                    }
                }
            } else {
				/*
                 * To delete subarea data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_Subarea");

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String subareaCode = map.get("C_Code").trim();
                    String subareaName = map.get("c_name").trim();
                    String FScode = map.get("C_FS_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String regioncode = map.get("C_Region_Code").trim();
                    String fromsubcd = map.get("fromsubcd").trim();

                    if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From",},
                            new String[]{subareaCode, subareaName, FScode, areacode, regioncode, fromsubcd}, "Elearn_Subarea")) {
                        insert_flag = false;
                    }
                }
            }
			/* To update imported date for requested data into "Elearn_modified_date" table */


            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            // d_date is the field date followed by unpadded time parts, e.g. 9:05:07.042 is
            // written as 9:5:7.42. Each part calls Calendar.getInstance() again, so near a second
            // boundary the parts can come from different instants. d_last_import_date uses sdf
            // instead and is zero-padded, e.g. 09:05:07:042.
            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "101");

            } else {
                // After a failure n_flag stays 0 and d_date and d_last_import_date keep their
                // previous values. Rows already written in this run are not removed here.
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        // Integer division truncates, e.g. 1999 ms is logged as 1s.
        Log.i("DEGIN 123: insertion time", "downloadSubarea timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }

    /**
     * Fetches doctor master data (request index 202, status key 102) into Elearn_Doctor. Unlike
     * subareas, the stored modified date is sent to the server.
     */
    public String downloadDoctor() {
        /* To check time for insertion of doctor master */
        long startTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("102");
        toast_flg = "success";
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "102");
		/* To get master data from web service for requested modified date */
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202", modifiedDate}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_code", "c_name", "c_category", "c_subarea_code", "c_fs_code", "c_email_id", "c_sh_name", "d_date", "d_date_to", "n_type", "n_noof_visit", "visited_Count", "lat", "long"}, "Mastersrow", 14);

            String[] all_doctor_id, all_FScode;
            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all doctor id and fscode from Elearn_Doctor table
				 */
                all_doctor_id = mDb.getUserData("Elearn_Doctor", "c_code", "", null);
                all_FScode = mDb.getUserData("Elearn_Doctor", "c_fscode", "", null);

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String doctor_id = map.get("c_code").trim();
                    String doctor_name = map.get("c_name").trim();
                    String doctor_cat = map.get("c_category").trim();
                    String doctor_subarea = map.get("c_subarea_code").trim();
                    String doctor_fscode = map.get("c_fs_code").trim();
                    String doctor_name_short = map.get("c_sh_name").trim();
                    String doctor_emailid = map.get("c_email_id").trim();
                    String doctor_dateFrom = map.get("d_date").trim();
                    String doctor_dateTo = map.get("d_date_to").trim();
                    String doctor_type = map.get("n_type").trim();
                    String doctoor_no_of_visit = map.get("n_noof_visit").trim();
                    String doctor_visit = map.get("visited_Count").trim();

                    String N_latitude = map.get("lat").trim();
                    String N_longitude = map.get("long").trim();

                    try {
                        // The substring result is discarded; the call only tests the length. A
                        // d_date shorter than 10 characters throws, and the field value date is
                        // stored instead. A value of 10 or more characters is kept whole, not cut
                        // to 10.
                        doctor_dateFrom.substring(0, 10);
                    } catch (Exception e) {
						/*
						 * If the received date is too short, use the current date instead
						 */
                        doctor_dateFrom = date;
                    }

                    // Existence is tested on both lists, but the update below filters on c_code
                    // alone. It rewrites every row with that code, including its c_fscode column.
                    if (Arrays.asList(all_doctor_id).contains(doctor_id) && Arrays.asList(all_FScode).contains(doctor_fscode))
                    {
                        mDb.updateDataWithClause("Elearn_Doctor",
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "c_code='" + doctor_id.replace("'", "''") + "'");
                    } else if (!mDb.insertData(14, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "Elearn_Doctor")) {
                        // The insert path writes the same 14 columns as the update, in the same
                        // order.
                        insert_flag = false;
                    }
                }
            } else {
				/*
                 * To delete doctor data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_Doctor");
                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String doctor_id = map.get("c_code").trim();
                    String doctor_name = map.get("c_name").trim();
                    String doctor_cat = map.get("c_category").trim();
                    String doctor_subarea = map.get("c_subarea_code").trim();
                    String doctor_fscode = map.get("c_fs_code").trim();
                    String doctor_name_short = map.get("c_sh_name").trim();
                    String doctor_emailid = map.get("c_email_id").trim();
                    String doctor_dateFrom = map.get("d_date").trim();
                    String doctor_dateTo = map.get("d_date_to").trim();
                    String doctor_type = map.get("n_type").trim();
                    String doctoor_no_of_visit = map.get("n_noof_visit").trim();
                    String doctor_visit = map.get("visited_Count").trim();
                    String N_latitude = map.get("lat").trim();
                    String N_longitude = map.get("long").trim();


                    try {
						// Same length check as the merge branch: a short d_date is replaced by
						// date.
						doctor_dateFrom.substring(0, 10);
                    } catch (Exception e) {
						/*
						 * If the received date is too short, use the current date instead
						 */
                        doctor_dateFrom = date;
                    }

                    if (!mDb.insertData(14, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                            new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "Elearn_Doctor")) {
                        insert_flag = false;
                    }
                }
            }


			/* To update imported date for requested data into "Elearn_modified_date" table */
            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "102");

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadDoctor timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }

    /* This method will fetch Role Master from the web service and save it locally for requested user fs code*/
    public String downloadRoleMst() {

        /* To check time for insertion of role master */
        long startTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("115");

        toast_flg = "success";

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "115");

		/* To get master data from web service for requested modified date */
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "115", modifiedDate}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"n_srno", "n_dsc_type", "c_description", "c_short_name", "c_img_path"}, "Mastersrow", 5);
            String[] all_c_pref_code;
            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all role codes from Elearn_pres_mst table
				 */
                all_c_pref_code = mDb.getUserData("Elearn_pres_mst", "c_pref_code", "", null);

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String n_srno = map.get("n_srno").trim();
                    String n_dsc_type = map.get("n_dsc_type").trim();
                    String c_description = map.get("c_description").trim();
                    String c_short_name = map.get("c_short_name").trim();
                    String c_img_path = map.get("c_img_path").trim();

                    // The incoming n_srno is matched against stored c_pref_code values.
                    if (Arrays.asList(all_c_pref_code).contains(n_srno)) {
                        mDb.updateDataWithClause("Elearn_pres_mst",
                                new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path},
                                "c_pref_code='" + n_srno.replace("'", "''") + "'");

                    } else if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name",},
                                new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst")) {
                        insert_flag = false;
                    }
                }

            } else {
				/*
                 * To delete role data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_pres_mst");

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String n_srno = map.get("n_srno").trim();
                    String n_dsc_type = map.get("n_dsc_type").trim();
                    String c_description = map.get("c_description").trim();
                    String c_short_name = map.get("c_short_name").trim();
                    String c_img_path = map.get("c_img_path").trim();

                    if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name",},
                            new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst")) {
                        insert_flag = false;
                    }

                }
            }

			/* To update imported date for requested data into "Elearn_modified_date" table */
            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "115");

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadRoleMst timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }
    /* This method will fetch Doctor Role map from the web service and save it locally for requested user */

    public String downloadDocRoleMst() {
        /* To check time for insertion of doctor role map */
        long startTime = System.currentTimeMillis();

        toast_flg = "success";

        /* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "116");

		/* To get master data from web service for today's date */
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");

        String format = s.format(new Date());
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "216", format}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"}, "Mastersrow", 3);

            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            /*To delete doc role map data from the table for full import to avoid duplicate values*/
            mDb.deleteDataInTable("Elearn_doc_prescribe");

            Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

            while (mapIterator.hasNext()) {
                HashMap<String, String> map = mapIterator.next();
                // Values are stored without trim(). Absent keys reach insertData as null.
                String doc_code = map.get("c_doc_code");
                String pesc_code = map.get("c_itemcode");
                String pref_code = map.get("c_pref_code");

                if (!mDb.insertData(3, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                        new String[]{doc_code, pesc_code, pref_code}, "Elearn_doc_prescribe")) {
                    insert_flag = false;
                }
            }

            /* To update imported date for requested data into "Elearn_modified_date" table */

            if (insert_flag) {
                // Unlike the master downloads, d_last_import_date is not updated here.
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1",}, "116");

            } else {
                toast_flg = "error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "error";
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadDocRoleMst timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }
    public String downloadStockist() {
        Log.e("fedfed","dnegfjed");
		/* To check time for insertion of stockist master */
        long startTime = System.currentTimeMillis();

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        toast_flg = "success";
        // The status key is 102S. insert_flag is declared before the company-type branch because
        // both branches feed the single status update at the end.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "102S");
        boolean insert_flag = true;
        // FMCG companies use request 202FS with a yyyy/MM/dd date and six fields. All others use
        // 202SN with dd/MM/yyyy and fifteen fields. Both clear Elearn_Stockist and reload it
        // fully.
        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			/* To get master data from web service for today's date */
            String xmlString = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202FS", new SimpleDateFormat("yyyy/MM/dd").format(new Date())}, pref.getString("company", "n.a"));
            Log.e("xmlString_stockist", xmlString + "*****");

            if (xmlString != "responseError"&&xmlString != "requestError") {
                String[] strFields = {"c_stockist_code", "c_name", "c_subarea_code", "d_date", "d_date_to", "c_catcode"};
                // Deriving the count from strFields keeps it in step with the field list.
                ArrayList<HashMap<String, String>> xmlVect = XMLfunctions.ParseData(xmlString, strFields, "Mastersrow", strFields.length);

                if (Build.VERSION.SDK_INT > 15) {
                    mDb.beginTransact();
                }
                // The delete runs inside the transaction, together with the inserts that follow
                // it.
                mDb.deleteDataInTable("Elearn_Stockist");
                Iterator<HashMap<String, String>> mapIterator = xmlVect.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String stockist_id = map.get("c_stockist_code").trim();
                    String stockist_name = map.get("c_name").trim();
                    String stockist_subarea = map.get("c_subarea_code").trim();
                    String stockist_dateFrom = map.get("d_date").trim();
                    String stockist_dateTo = map.get("d_date_to").trim();
                    String stockist_cat_code = map.get("c_catcode").trim();

                    if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_doc_subarea", "d_from_date", "d_to_date", "c_cat_code"},
                            new String[]{stockist_id, stockist_name, stockist_subarea, stockist_dateFrom, stockist_dateTo, stockist_cat_code}, "Elearn_Stockist")) {
                        insert_flag = false;
                    }
                }
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.endTransact();
                }
            } else {
                // A request error is treated like a failed insert, so the status row keeps n_flag
                // at 0.
                insert_flag = false;
            }
        } else {
			/* To get master data from web service for today's date */
            String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202SN", new SimpleDateFormat("dd/MM/yyyy").format(new Date())}, pref.getString("company", "n.a"));

            if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
                // Here the transaction starts before parsing, unlike the FMCG branch.
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.beginTransact();
                }
                ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_code", "c_name", "C_Category", "C_Subarea_Code", "c_fs_code", "c_area_code", "d_date", "d_date_to", "c_phone", "Address", "LastVisited", "dob", "dow", "SubareaName", "RegionCode"}, "Mastersrow", 15);
                if (!(pref.getString("companyType", "").equalsIgnoreCase("FMCG"))) {
                    mDb.deleteDataInTable("Elearn_Stockist");
                }
                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String stockist_id = map.get("c_code").trim();
                    Log.e("dgfh", stockist_id);
                    String stockist_name = map.get("c_name").trim();
                    String stockist_cat_code = map.get("C_Category").trim();
                    String stockist_subarea = map.get("C_Subarea_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String FScode = map.get("c_fs_code").trim();
                    String stockist_dateFrom = map.get("d_date").trim();
                    String stockist_dateTo = map.get("d_date_to").trim();
                    String phone = map.get("c_phone").trim();
                    String Address = map.get("Address").trim();
                    String LastVisisted = map.get("LastVisited").trim();
                    String dob = map.get("dob").trim();
                    String dow = map.get("dow").trim();
                    String subareaname = map.get("SubareaName").trim();
                    String Region = map.get("RegionCode").trim();
                    MyApplication.logite("fscodeSTK", FScode + "--");

                    // Column order must match the value order below, e.g. Address goes to
                    // C_Address and LastVisited to C_lastvisited.
                    if (!mDb.insertData(15, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "d_from_date", "d_to_date", "c_area_code", "c_phone", "C_Address", "C_lastvisited", "d_dob", "d_dow", "c_subarea_name", "c_region_code"},
                            new String[]{stockist_id, stockist_name, stockist_cat_code, stockist_subarea, FScode, stockist_dateFrom, stockist_dateTo, areacode, phone, Address, LastVisisted, dob, dow, subareaname, Region}, "Elearn_Stockist")) {
                        insert_flag = false;
                    }
                }
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.endTransact();
                }
            } else {
                insert_flag = false;
            }
        }
        /* To update imported date for requested data into "Elearn_modified_date" table */
        if (insert_flag) {
            // d_last_import_date is not written for stockists.
            mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                    new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                            + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                            + Calendar.getInstance().get(Calendar.SECOND) + "."
                            + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "102S");

        } else {
            toast_flg = "newuser/error";
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadStockist timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }
}
