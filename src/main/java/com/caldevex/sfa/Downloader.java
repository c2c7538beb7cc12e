package com.caldevex.sfa;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.interfaces.ICircularInterface;

/**
 * Keeps what a circular download on the circular list needs: the list's progress dialog, the
 * database, the context, the hosting activity and the callback that refreshes the list.
 * CircularAdapter builds one per adapter; the download itself is done by DownloadCircularList.
 */
public class Downloader {

    TransparentProgressDialog dialog;
    LocalDatabase mDb;
    Context context;
    FragmentActivity mFragment;
    ICircularInterface iCircularInterface;

    public Downloader(TransparentProgressDialog dialog, LocalDatabase mDb, Context context, FragmentActivity mFragment, ICircularInterface iCircularInterface) {
        this.dialog = dialog;
        this.mDb = mDb;
        this.context = context;
        this.mFragment = mFragment;
        this.iCircularInterface = iCircularInterface;
    }
}
