package com.caldevex.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// Database constants and helpers that open, query, insert and delete rows in the local SQLite database.
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class LocalDatabase {
    private Context ctx;
    // Both fields stay null until open() runs, and every query method depends on them.
    public DatabaseHelper mdbHelper;
    public SQLiteDatabase mdb;

    public static final String Weeklyholiday = "Weeklyholiday";
    public static final String WORKWITH = "c_workwith";
    public static final String WORKTYPE = "c_work_type";

    //User Info Table Fields Field Names
    public static final String USERINFO_CHEM_SOH_FLAG = "N_chemSohFlag";
    public static final String USERINFO_COMPANYID = "c_companyid";
    public static final String USERINFO_DCR_ENTRY = "c_dcr_flag";
    public static final String USERINFO_EDETAIL = "c_edetail_flag";
    public static final String USERINFO_FSCODE = "c_fscode";
    public static final String USERINFO_FSNAME = "c_fsname";
    public static final String USERINFO_FSTYPE = "c_fstype";
    public static final String USERINFO_MCR_ENTRY = "c_mcr_flag";
    public static final String USERINFO_PASSWORD = "c_password";
    public static final String USERINFO_USERID = "c_userid";
    public static final String USERINFO_USERNAME = "c_username";
    public static final String USERINFO_DCRAVAILQTY = "N_Dcr_Bal_Qty";
    public static final String USERINFO_STK_CAM_FLAG = "N_StockiestcamFlag";
    public static final String USERINFO_SESSION = "n_timeout";
    public static final String USERINFO_DESIG = "c_desig";
    public static final String USERINFO_EMPCODE = "c_empcode";
    public static final String USERINFO_STK_PHONE_FLAG = "N_stkPhoneFlag";
    public static final String USERINFO_DCR_VISIT = "c_dcrvisit_flag";
    public static final String USERINFO_STK_SOH_FLAG = "N_stkSohFlag";
    public static final String USERINFO_ROI_CALCULATION = "N_RoiFlag";
    public static final String USERINFO_UNSYNC_DAYS = "n_sync_days";
    public static final String USERINFO_DCRPLACEOFWORK = "n_mtp_list_in_dcr";
    public static final String USERINFO_DOC_OE = "n_doc_oe";
    public static final String USERINFO_OTHER_OE = "n_other_oe";
    public static final String USERINFO_MCR_OE = "n_mcr_oe";
    public static final String USERINFO_DCR_NOT_MANDATORY = "n_DcrDrNoteMandatory";
    public static final String USERINFO_VOICE_RECORDING = "c_voice_rec_active";
    public static final String USERINFO_SUBAREAFILTER = "n_subareaFilter_FMCG";
    public static final String USERINFO_LOCKDAYS = "c_lockdays";
    public static final String USERINFO_DCR_LOCKDAYS = "c_dcr_lockdays";
    public static final String USERINFO_EXP_TYPE = "c_exp_limit";

    //WorkType Field names
    public static final String WORKTYPE_C_CODE = "c_code";
    public static final String WORKTYPE_C_NAME = "c_name";
    public static final String WORKTYPE_N_CAMPFLAG = "n_campflag";
    public static final String WORKTYPE_N_CHEMFLAG = "n_chemflag";
    public static final String WORKTYPE_N_DOCFLAG = "n_docflag";
    public static final String WORKTYPE_N_OTHERFLAG = "n_otherflag";
    public static final String WORKTYPE_N_STAT = "n_stat";
    public static final String WORKTYPE_N_WORKCONTACT = "n_WorkContact";
    public static final String WORKTYPE_N_STKFLAG = "n_stkflag";


    public static final String WORKWITH_C_CODE = "c_code";
    public static final String WORKWITH_C_DESIG = "c_desig";
    public static final String WORKWITH_C_NAME = "c_name";

    public static final String n_rowid = "n_rowid ";
    public static final String c_code = "c_code";
    public static final String n_stayflg = "n_stayflg";
    public static final String mtpflag = "mtpflag";
    public static final String c_work_with = "c_work_with";
    public static final String c_locStatus = "c_locStatus";
    public static final String otherFlag = "otherFlag";
    public static final String c_locname = "c_locname";
    public static final String n_chemorder = "n_chemorder";
    public static final String n_noof_visit = "n_noof_visit";
    public static final String n_dcrNo = "n_dcrNo";
    public static final String d_date = "d_date";
    public static final String dDate = "dDate";
    public static final String n_stay_auto = "n_stay_auto";
    public static final String type = "type";
    public static final String n_currentTime = "n_currentTime";
    public static final String c_description = "c_description ";
    public static final String c_link = "c_link";
    public static final String n_DoctorMandatory_mcr = "n_DoctorMandatory_mcr";
    public static final String n_ChemCount = "n_ChemCount";
    public static final String n_DocCount = "n_DocCount";
    public static final String n_OthersCount = "n_OthersCount";
    public static final String n_stayflg_mcr = "n_stayflg_mcr";
    public static final String n_stay_auto_mcr = "n_stay_auto_mcr";
    public static final String n_mcr_chemistPOB = "n_mcr_chemistPOB";
    public static final String n_gps = "n_gps";
    public static final String lastreportingDate = "lastreportingDate";
    public static final String productMandatory = "productMandatory";
    public static final String giftMandatory = "giftMandatory";
    public static final String sampleMandatory = "sampleMandatory";
    public static final String msgStatus = "msgStatus";
    public static final String n_latitude = "n_latitude";
    public static final String n_longitutude = "n_longitutude";
    public static final String n_geo_time = "n_geo_time";
    public static final String cQuestionCode = "cQuestionCode";
    public static final String cQuestion = "cQuestion";
    public static final String choice1 = "choice1";
    public static final String choice2 = "choice2";
    public static final String choice3 = "choice3";
    public static final String choice4 = "choice4";
    public static final String choice5 = "choice5";
    public static final String choice6 = "choice6";
    public static final String choice7 = "choice7";
    public static final String choice8 = "choice8";
    public static final String mtpCount = "mtpCount";
    public static final String choice9 = "choice9";
    public static final String choice10 = "choice10";
    public static final String choice11 = "choice11";
    public static final String choice12 = "choice12";
    public static final String choice13 = "choice13";
    public static final String choice14 = "choice14";
    public static final String choice15 = "choice15";
    public static final String choice16 = "choice16";
    public static final String sAnswer = "sAnswer";
    public static final String n_QuestionTypeCode = "n_QuestionTypeCode";
    public static final String cSurCode = "cSurCode";
    public static final String cCode = "cCode";
    public static final String cDocCode = "cDocCode";
    public static final String n_survey_auth = "c_survey_auth";
    public static final String sFilename = "c_filename";
    public static final String c_survey_image = "c_survey_image";
    public static final String n_survey_image = "n_survey_image";
    public static final String sDate = "sDate";
    public static final String sType = "sType";
    public static final String sStartpage = "sStartpage";
    public static final String sFscode = "sFscode";
    public static final String sCode = "sCode";
    public static final String nType = "nType";
    public static final String n_deleted = "n_deleted  ";
    public static final String n_onboard_skip = " n_onboard_skip";
    public static final String n_unitprice_consider = " n_unitprice_consider";
    public static final String mcrsummaryentry = "mcrsummaryentry";
    public static final String sFrmomDate = "frmdate";
    public static final String sToDate = "todate";
    public static final String c_deviceId = "c_deviceId";
    public static final String sName = "sName";
    public static final String VIDEONAME = "C_VIDEONAME";

    public static final String fromDate = "fromDate";
    public static final String toDate = "toDate";

    public static final String n_network = "n_network";
    public static final String visited_Count = "visited_Count";

    public static final String n_SetWeeklyHoliday = "n_SetWeeklyHoliday";

    public static final String n_ConsiderGrade_NoOfVisit_ForDrDisplay = "n_ConsiderGrade_NoOfVisit_ForDrDisplay";

    public static final String n_StocCount = "n_StocCount";

    public static final String n_DCR_autoreportingdate = "n_DCR_autoreportingdate";

    public static final String n_Dcr_Others_Product_Mandatory = "n_Dcr_Others_Product_Mandatory";
    public static final String n_Dcr_Others_sample_madatory = "n_Dcr_Others_sample_madatory";

    public static final String n_Balanceqtydisplay_dcr = "n_Balanceqtydisplay_dcr";
    public static final String n_androiddcr_rcpa_flag = "n_androiddcr_rcpa_flag";

    public static final String n_Geo_fencing = "n_Geo_fencing";
    public static final String n_Geo_fencing_meters = "n_Geo_fencing_meters";

    public static final String c_Hospital = "c_Hospital";
    public static final String n_ValidationType = "n_ValidationType";
    public static final String c_ControlType = "c_ControlType";
    public static final String n_survey_agree = "n_survey_agree";
    public static final String n_survey_refNo = "n_survey_refNo";
    public static final String c_countFlag = "c_countFlag";

    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    // Evaluated once when the class loads, so every later use of INSERT_MODIFIED_TABLE_DATA
    // carries that same load time, not the time of the insert. The pattern separates milliseconds
    // with a colon and zero-pads every field.
    static String time = sdf.format(Calendar.getInstance().getTime());

    // Seeds 28 rows with _id 1 to 28. Each row pairs a c_table_index code with the shared load
    // time, n_flag 0 and an empty d_last_import_date. UNION drops duplicate rows, but no two rows
    // here are equal because every _id differs, so all 28 are kept.
    public static final String INSERT_MODIFIED_TABLE_DATA =

        "INSERT INTO Elearn_modified_date SELECT 1 AS _id, '101' AS c_table_index, '"
            + time
            + "' AS d_date, 0 AS n_flag, '' AS d_last_import_date UNION SELECT 2, '102', '" + time
            + "', 0, '' UNION SELECT 3, '115', '" + time + "', 0, '' UNION SELECT 4, '116', '" + time
            + "', 0, '' UNION SELECT 5, '103', '" + time + "', 0, '' UNION SELECT 6, '104', '"
            + time + "', 0, '' UNION SELECT 7, '105', '" + time + "', 0, '' UNION SELECT 8, '117', '"
            + time + "', 0, '' UNION SELECT 9, '106', '" + time + "', 0, '' UNION SELECT 10, 'SLIDE', '"
            + time + "', 0, '' UNION SELECT 11, '110', '" + time + "', 0, ''"
            + " UNION SELECT 12, 'PDF', '" + time + "', 0, ''"
            + " UNION SELECT 13, '102S', '"
            + time
            + "', 0, '' UNION SELECT 14, '102C', '"
            + time
            + "', 0, '' UNION SELECT 15, '102O', '"
            + time
            + "', 0, '' "
            + "UNION SELECT 16, '404', '"
            + time
            + "', 0, '' "
            + "UNION SELECT 17, '405', '" + time + "', 0, '' UNION SELECT 18, '199L', '" + time + "', 0, '' UNION SELECT 19, '300', '"
            + time + "', 0, ''"
            + " UNION SELECT 20, '405D', '"+ time +"', 0, ''"
            + " UNION SELECT 21, '100', '"+ time +"', 0, ''"
            + " UNION SELECT 22, 'ICON', '"+ time +"', 0, ''"
            + " UNION SELECT 23, '501', '"+ time +"', 0, ''"
            + " UNION SELECT 24, '502', '"+ time +"', 0, ''"
            + " UNION SELECT 25, '504', '"+ time +"', 0, ''"
            + " UNION SELECT 26, '700', '"+ time +"', 0, ''"
            + " UNION SELECT 27, '701', '"+ time +"', 0, ''"
            + " UNION SELECT 28, 'ADMSG', '"+ time +"', 0, '' ";
    // Builds the time from separate Calendar fields with no zero padding and a dot before
    // milliseconds. For example, 9 h 5 min 3 s 7 ms gives "9:5:3.7", while the other constant
    // would give "09:05:03:007". This seeds six rows with three columns and, like the constant
    // above, is fixed at class load.
    public static final String INSERT_MODIFIED_TABLE_DATA_CAT =
        "INSERT INTO Elearn_modified_date_cat SELECT 1 AS _id , '102E' AS c_table_index , " +
            "'" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
            + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "."
            + Calendar.getInstance().get(Calendar.MILLISECOND)
            + "' AS d_date , 0 AS n_flag " +
            "UNION SELECT 2, '105E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 3, '106E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 4, '110E', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 5, 'SLIDE', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "
            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND) + "'" + " ,0 " +
            "UNION SELECT 6, 'PDF', '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())
            + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)
            + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND)
            + "'" + ", 0";


    public LocalDatabase(Context context) {
        this.ctx = context;
    }

    // A new helper is built on each call. getWritableDatabase creates or upgrades the file as
    // needed and may throw if it cannot be opened.
    public LocalDatabase open() throws SQLException {
        mdbHelper = new DatabaseHelper(ctx);
        mdb = mdbHelper.getWritableDatabase();
        return this;
    }

    // Closing the helper also closes mdb. Call open() again before any further query.
    public void close() {
        mdbHelper.close();
    }

    // getWritableDatabase opens the database if needed, so this reports true whenever the database
    // can be opened. It needs open() to have run first, because mdbHelper is only set there.
    public boolean isOpen() {

        SQLiteDatabase db = mdbHelper.getWritableDatabase();
        if (db.isOpen()) {
            return true;
        } else {
            return false;
        }
    }

    public void execSQL(String sqlstring) {
        mdb.execSQL(sqlstring);
    }

    // The first ncount entries of both arrays are paired by index, so ncount must not exceed
    // either array's length. insert returns -1 on failure, which gives false.
    public boolean insertData(int ncount, String[] sfiledname, String[] scontent,
            String rTablename) {
        ContentValues content = new ContentValues();
        for (int i = 0; i < ncount; i++) {
            content.put(sfiledname[i], scontent[i]);
        }
        long result = mdb.insert(rTablename, null, content);
        if (result < 0) {

            return false;
        } else {
            return true;
        }
    }

    // Only the first two field names are used, the text value first and the image bytes second;
    // ncount is not read. Success needs a row id above 0.
    public boolean insertData(int ncount, String[] sfiledname, String scontent, byte[] image,
            String rTablename) {
        ContentValues content = new ContentValues();
        content.put(sfiledname[0], scontent);
        content.put(sfiledname[1], image);

        long result = mdb.insert(rTablename, null, content);

        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Only the first row of Elearn_UserInfo is checked, and both values are compared ignoring
    // case. The table must hold at least one row, because getString is called right after
    // moveToFirst.
    public boolean verifyUser(String sfscode, String scompanyid) throws SQLException {
        boolean bSuccess = false;
        Cursor cur = null;

        cur = mdb.query("Elearn_UserInfo", new String[] { USERINFO_USERID, USERINFO_COMPANYID }, null, null,
            null, null, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getString(cur.getColumnIndexOrThrow(USERINFO_USERID)).equalsIgnoreCase(sfscode)) {
                if (cur.getString(cur.getColumnIndexOrThrow(USERINFO_COMPANYID))
                        .equalsIgnoreCase(scompanyid)) {
                    bSuccess = true;
                } else {
                    bSuccess = false;
                }

            } else {
                bSuccess = false;
            }
        }
        cur.close();
        return bSuccess;
    }

    // Drops every table in the file and then rebuilds the schema through the helper's onCreate.
    // All rows are lost, but the tables exist again afterwards.
    public boolean deleteAll() {

        List<String> tables = new ArrayList<String>();

        Cursor c = mdb.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            // Column 1 of sqlite_master is the table name.
            String table = c.getString(1);
            // android_metadata and sqlite_sequence are kept because Android and SQLite maintain
            // them.
            if (!(table.equals("android_metadata") || table.equals("sqlite_sequence"))) {
                tables.add(table);
            }
            c.moveToNext();
        }

        c.close();

        // Table names are collected first and dropped only after the sqlite_master cursor is
        // closed, so the schema does not change while it is being read.
        for (String table : tables) {
            mdb.execSQL("DROP TABLE IF EXISTS " + table);

        }

        // Without this call no application tables would exist after the drops.
        mdbHelper.onCreate(mdb);

        return true;
    }

    // The user id is bound as an argument. The array is sized by the number of matching rows and
    // filled at indexes 1 and 2.
    public String[] userLoginData(String sfscode, String scompanyid, String stime)
            throws SQLException {
        String[] susername = null;

        Cursor cur = mdb.query("Elearn_UserInfo", new String[] { USERINFO_FSCODE, USERINFO_COMPANYID }, USERINFO_USERID + "=?", new String[] { String.valueOf(sfscode) }, null, null, null);

        cur.moveToFirst();
        susername = new String[cur.getCount()];
        if (cur != null) {

            susername[1] = cur
                    .getString(cur.getColumnIndexOrThrow(USERINFO_FSCODE));
            susername[2] = cur.getString(cur.getColumnIndexOrThrow(USERINFO_COMPANYID));
        }
        cur.close();
        return susername;

    }

    // Returns one value of the named column per row, in the order SQLite returns them. The array
    // is empty when the table has no rows.
    public String[] getUserData(String stable, String selectTable) throws SQLException {
        String[] susername;

        Cursor cur = mdb.query(stable, new String[] { selectTable }, null, null, null, null, null);
        cur.moveToFirst();
        susername = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                susername[i] = cur.getString(cur.getColumnIndexOrThrow(selectTable));
                cur.moveToNext();
            }
        }
        cur.close();
        return susername;

    }
    
    
    // The seventh argument of query() is ORDER BY, so "group" sorts the rows and does not group
    // them.
    public String[] getUserData(String stable, String selectTable,String group ) throws SQLException {
        String[] susername;

        Cursor cur = mdb.query(stable, new String[] { selectTable }, null, null, null, null, group);
        cur.moveToFirst();
        susername = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                susername[i] = cur.getString(cur.getColumnIndexOrThrow(selectTable));
                cur.moveToNext();
            }
        }
        cur.close();
        return susername;

    }

    // Returns -1 when there are fewer values than names or when the insert fails; otherwise it
    // returns 1, not the new row id. Values beyond sColumnName.length are ignored.
    public long insertRow(String[] sColumnName, String[] sColumnValue, String rTablename) {

        long value = -1;
        ContentValues cv = new ContentValues();
        if (sColumnName.length > sColumnValue.length) {
            return value;
        } else {
            for (int i = 0; i < sColumnName.length; i++) {
                cv.put(sColumnName[i], sColumnValue[i]);
            }
            value = mdb.insert(rTablename, null, cv);
            if (value < 0) {
                return -1;
            }
        }
        return 1;

    }

    // "conditions" is a raw WHERE clause with no bound arguments. A null clause deletes every row
    // in the table.
    public void deleteRows(String tableName, String conditions) {
        int num = mdb.delete(tableName, conditions, null);
        Log.i("deleteRows table : " + tableName, num + " rows deleted ");
    }

    // Every column is read with getString, so numbers come back in their text form and SQL NULL
    // stays null. A query with no rows returns an empty list.
    public List<String[]> getUserData(String sql) throws SQLException {
        Cursor cur = null;
        String[] util = null;

        cur = mdb.rawQuery(sql, null);

        cur.moveToFirst();

        List<String[]> arrList = new ArrayList<String[]>();

        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {

                util = new String[cur.getColumnCount()];
                for (int j = 0; j < util.length; j++) {
                    util[j] = cur.getString(j);
                }
                arrList.add(util);
                cur.moveToNext();
            }
        }
        cur.close();

        return arrList;

    }

    // cWhere must hold {column, value}. The value is bound as an argument, but the column name
    // goes into the SQL as written. Only the first matching row is read, and the array has one
    // slot per requested column.
    public String[] getUserData(String stable, String[] selectTable, String[] cWhere)
            throws SQLException {

        String[] tref;
        Cursor cur = null;

        // The value is bound as an argument so quotes in it cannot break the query.
        cur = mdb.query(stable, selectTable, cWhere[0] + "=?", new String[] { String.valueOf(cWhere[1]) }, null, null, null);

        cur.moveToFirst();
        tref = new String[cur.getColumnCount()];

        if (cur != null) {
            for (int i = 0; i < selectTable.length; i++) {
                tref[i] = cur.getString(cur.getColumnIndexOrThrow(selectTable[i]));
            }
        }
        cur.close();
        return tref;

    }

    
    // Rows are always sorted by columns[0], whatever orderby holds. orderby must not be null,
    // since equalsIgnoreCase is called on it. "where" is raw SQL with no bound arguments.
    public ArrayList<HashMap<String, String>> getDetails(String tablename,
            String[] columns, String where, String orderby) throws SQLException {
        Cursor cur = null;
        ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
        if (orderby.equalsIgnoreCase("ALL")) {
            cur = mdb.query(tablename, columns, where, null, null, null,
                    columns[0]);
        } else {

            cur = mdb.query(tablename, columns, where, null, null, null,
                    columns[0]);
        }
        // Each map is keyed by the requested column names and holds every value as a string.
        cur.moveToFirst();
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < columns.length; j++) {
                    map.put(columns[j],
                            cur.getString(cur.getColumnIndexOrThrow(columns[j])));
                }
                arraylist.add(map);
                cur.moveToNext();
            }
        }
        cur.close();
        return arraylist;
    }
    
    
    
    // Matches rows whose column holds the text 'false', so the flag is stored as a string and not
    // as 0/1. Results come in _id order.
    public String[] checkDataNotSend(String stable, String selectTable,
            String where) throws SQLException {
        String[] tref;
        Cursor cur = null;
        cur = mdb.query(stable, new String[] { selectTable }, where + "='false'", null, null, null, "_id");
        cur.moveToFirst();
        tref = new String[cur.getCount()];
        if (cur != null) {

            for (int i = 0; i < cur.getCount(); i++) {
                tref[i] = cur.getString(cur.getColumnIndexOrThrow(selectTable));
                cur.moveToNext();
            }

        }

        cur.close();
        return tref;

    }

    // Here "group" is passed as the WHERE clause and orderbyasc as ORDER BY. The cursor is closed
    // as soon as moveToNext passes the last row.
    public String[] getUserData(String stable, String selectTable,String group, String orderbyasc ) throws SQLException {
        String[] susername;

        Cursor cur = mdb.query(stable, new String[] { selectTable }, group, null, null, null, orderbyasc);
        cur.moveToFirst();
        susername = new String[cur.getCount()];
        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                susername[i] = cur.getString(cur.getColumnIndexOrThrow(selectTable));
                if (!cur.moveToNext()) {
                    cur.close();
                }
            }
        }
        cur.close();
        return susername;

    }

}
