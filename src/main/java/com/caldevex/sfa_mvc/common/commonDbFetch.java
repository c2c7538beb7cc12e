/*
 * Local database queries for the MTP screens and the login log. getMtpListByDate turns the MTP
 * header, doctor and product tables for one date into one list row per doctor. deleteMtpListTable
 * empties those three tables. getLoginLogData returns the login/logout rows whose status is '0'.
 * All three methods use the LocalDatabase taken from MyApplication when the object is created.
 */
package com.caldevex.sfa_mvc.common;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa_mvc.models.MtpListViewModel;

import java.util.ArrayList;
import java.util.List;

public class commonDbFetch {


    /**
     * Captured once at construction; if MyApplication.mDb is reassigned later, this instance keeps
     * the earlier reference.
     */
    private LocalDatabase mDb = MyApplication.mDb;


    /**
     * strDate is compared as text with HDR.d_date, so it must be in the stored format to match.
     */
    public ArrayList<MtpListViewModel> getMtpListByDate(String strDate ) {
        ArrayList<MtpListViewModel> mMTPListDetailModelArrayList = new ArrayList<>();
        // Escape quotes so the date cannot break out of the SQL literal
        String safeDate = strDate == null ? null : strDate.replace("'", "''");
        // Reading data from tables
        String SQL = "SELECT distinct ED.c_name AS DOCNAME,DOC.N_DOC_CODE  AS DOCCODE,HDR.N_SUB_AREACODE AS SUBCODE,ES.c_name AS SUBNAME,SAM.c_item_name AS SAMPLENAME,PRO.C_SAMPLE  AS SAMPLECODE,EDM.c_name AS ITEMNAME,PRO.C_ITEM AS ITEMCODE,PRO.N_QTY,CASE WHEN PRO.n_type=2 THEN '#008000' WHEN  PRO.n_type=3 THEN '#e88a10' WHEN PRO.n_type=4 THEN '#4a1299' ELSE '#000000' END Color_code FROM Tbl_DATABASE_MTPLIST_HETERO HDR  LEFT JOIN Tbl_DATABASE_MTPLIST_DOCTOR DOC ON HDR.d_date = DOC.d_date AND HDR.N_SUB_AREACODE = DOC.N_SUB_AREACODE  LEFT JOIN Tbl_DATABASE_MTPLIST_PRODUCT PRO ON HDR.d_date = PRO.d_date AND HDR.N_SUB_AREACODE = PRO.N_SUB_AREACODE and DOC.N_DOC_CODE=pro.N_DS_CODE  JOIN Elearn_Doctor ED ON ED.c_code = DOC.N_DOC_CODE  JOIN Elearn_Subarea ES ON ES.c_code = HDR.N_SUB_AREACODE  LEFT JOIN Elearn_samples SAM ON SAM.c_item_code = PRO.C_SAMPLE  LEFT JOIN Elearn_Dcr_Master EDM ON EDM.c_code = PRO.C_ITEM  WHERE HDR.d_date='"+safeDate+"' ORDER BY ES.c_name,ED.c_name,EDM.c_name ,SAM.c_item_name";
        // The first query yields one row per doctor product line, colouring n_type 2, 3 and 4 with
        // fixed hex codes and any other type with #000000.
        List<String[]> list = mDb.getData(SQL);

        // The second query groups by doctor code. Sample names are joined with ' ,' and limited to
        // the fscode of the first Elearn_UserInfo row, distinct item names are joined the same
        // way, and the code, quantity and colour columns are empty strings. Inner joins to
        // Elearn_Doctor and Elearn_Subarea drop doctors or sub-areas without a master row.
        SQL = "SELECT distinct ED.c_name AS DOCNAME,DOC.N_DOC_CODE AS DOCCODE, HDR.N_SUB_AREACODE AS SUBCODE,ES.c_name AS SUBNAME ,(select distinct " +
                "group_concat(SAM1.c_item_name, ' ,')  from Tbl_DATABASE_MTPLIST_PRODUCT  PRO1 LEFT JOIN Elearn_samples SAM1 ON " +
                "SAM1.c_item_code = PRO1.C_SAMPLE  AND  " +
                "HDR.d_date = PRO1.d_date AND  " +
                "HDR.N_SUB_AREACODE = PRO1.N_SUB_AREACODE " +
                "and DOC.N_DOC_CODE=PRO1.N_DS_CODE " +
                "where SAM1.c_fscode='"+mDb.getData("SELECT c_fscode FROM Elearn_UserInfo").get(0)[0]+"' " +
                ") SAMPLENAME ," +
                "'' AS SAMPLECODE," +
                "(select group_concat(c_name, ' ,')  from (select distinct EDM.c_name as c_name  from Tbl_DATABASE_MTPLIST_PRODUCT PRO1 JOIN Elearn_Dcr_Master EDM ON EDM.c_code = PRO1.C_ITEM" +
                " " +
                "AND HDR.d_date = PRO1.d_date AND " +
                "HDR.N_SUB_AREACODE = PRO1.N_SUB_AREACODE and  DOC.N_DOC_CODE=PRO1.N_DS_CODE)tmp)" +
                " AS ITEMNAME ," +
                "'' AS ITEMCODE,''" +
                " as N_QTY,''" +
                "as  Color_code " +
                " FROM Tbl_DATABASE_MTPLIST_HETERO HDR  LEFT JOIN Tbl_DATABASE_MTPLIST_DOCTOR DOC" +
                " ON HDR.d_date = DOC.d_date AND HDR.N_SUB_AREACODE = DOC.N_SUB_AREACODE  LEFT JOIN Tbl_DATABASE_MTPLIST_PRODUCT PRO ON HDR.d_date = PRO.d_date " +
                " AND HDR.N_SUB_AREACODE = PRO.N_SUB_AREACODE " +
                "and DOC.N_DOC_CODE=pro.N_DS_CODE  JOIN Elearn_Doctor ED ON ED.c_code = DOC.N_DOC_CODE JOIN Elearn_Subarea ES ON ES.c_code = HDR" +
                ".N_SUB_AREACODE  " +
                " WHERE HDR.d_date='"+safeDate+"' GROUP BY DOCCODE " +
                " order by  ED.c_name,ES.c_name ";
        List<String[]> list_doc = mDb.getData(SQL);

        // Each doctor row becomes one model, numbered from 1 (the third row gets "3"), with
        // columns 0 to 9 copied in SELECT order.
        for (int i = 0; i < list_doc.size(); i++) {
            MtpListViewModel list_data = new MtpListViewModel();
            list_data.setSrNo((i + 1) + "");
            list_data.setDoctorName(list_doc.get(i)[0]);
            list_data.setDoctorCode(list_doc.get(i)[1]);
            list_data.setSubAreaCode(list_doc.get(i)[2]);
            list_data.setSubAreaName(list_doc.get(i)[3]);
            list_data.setSampleName(list_doc.get(i)[4]);
            list_data.setSampleCode(list_doc.get(i)[5]);
            list_data.setItemName(list_doc.get(i)[6]);
            list_data.setItemCode(list_doc.get(i)[7]);
            // N_QTY and Color_code arrive as empty strings from this query.
            list_data.setQty(list_doc.get(i)[8]);
            list_data.setColorCode(list_doc.get(i)[9]);
            mMTPListDetailModelArrayList.add(list_data);
        }
        return mMTPListDetailModelArrayList;
    }

    /**
     * Clears the header, doctor and product MTP tables in that order and returns true without
     * checking whether the deletes succeeded.
     */
    public boolean deleteMtpListTable() {
        //Delete table data
        mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HETERO");
        mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
        mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");
        return true;
    }



    public List<String[]> getLoginLogData() {

        // Each array holds seven columns in SELECT order: user ID, latitude, longitude, device ID,
        // app version, login/logout marker and current time.
        String sql="SELECT C_USERID,N_LATITUDE,N_LONGITUDE,C_DEVICEID,C_APP_VERSION,C_LOGIN_LOGOUT,N_CURRENTTIME FROM " +
                "TBL_LOGIN_LOGOUT WHERE C_STATUS='0'";
        List<String[]> List = mDb.getData(sql);


        return List;
    }


}
