package com.caldevex.sfa;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.interfaces.ICircularInterface;

/**
 * Built by CircularAdapter, one per adapter, from the list's progress dialog, database, context,
 * activity and refresh callback; nothing reads them back, the download itself is done by
 * DownloadCircularList.
 */
public class Downloader {

    public Downloader(TransparentProgressDialog dialog, LocalDatabase mDb, Context context, FragmentActivity mFragment, ICircularInterface iCircularInterface) {
    }
}
