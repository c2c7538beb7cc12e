package com.caldevex.sfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.caldevex.database.LocalDatabase;

import java.util.List;

/**
 * Login-time download of the circular documents the master download listed: every
 * Tbl_Admin_Message row with an attachment (sType other than '1', the plain messages) not yet
 * downloaded (msgStatus '0'). Each file is fetched by DownloadCircularList; a row whose file was
 * saved gets msgStatus '1', which is what the circular list and MessageFrag show as downloaded.
 * Rows that fail stay '0' for the manual download (Utility, DOWNLOAD CIRCULAR). The pref
 * circularfile_type (the new circular the first screen after a start shows once) starts empty: no
 * new circular. Runs on the calling thread.
 */
public class DownloadCircularNew {

    public void DownloadCircularNew(Activity activity) {
        LocalDatabase mDb = MyApplication.mDb;
        List<String[]> circulars = mDb.getData("select c_filename,c_code from Tbl_Admin_Message"
                + " where sType<>'1' and msgStatus='0' and ifnull(c_filename,'')<>''");
        DownloadCircularList download = new DownloadCircularList();
        // nothing new to show yet; a circular file downloaded below sets it (DownloadCircularList)
        activity.getSharedPreferences("FSCODE", Context.MODE_PRIVATE).edit().putString("circularfile_type", "").commit();
        for (String[] circular : circulars) {
            String status = download.DownloadCircularList(activity, circular[0]);
            MyApplication.logite("CIRCULAR-DOWNLOAD", circular[0] + " : " + status);
            if (status.equalsIgnoreCase("success")) {
                ContentValues values = new ContentValues();
                values.put("msgStatus", "1");
                mDb.mdb.update("Tbl_Admin_Message", values, "c_code = ?", new String[]{circular[1]});
            }
        }
    }
}
