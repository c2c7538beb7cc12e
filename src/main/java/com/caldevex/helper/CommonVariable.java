/*
 * Keeps app-wide constants and two mutable statics: a storage path, message texts, shared
 * image-loader display options and string keys.
 */
package com.caldevex.helper;

import android.graphics.Bitmap;
import android.os.Environment;

import com.caldevex.sfa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CommonVariable {
    /**
     * Resolved once, when the class loads.
     */
    public static final String INSTALLATIONFILE = Environment.getExternalStorageDirectory().getPath() + "/Android/data";
    public static final String logoutMessageSession = "Session timed out. Please login";

    /**
     * Images are cached in memory and on disc, downsampled by powers of two and decoded as
     * ARGB_8888 (4 bytes per pixel); failed or empty URIs show fixed drawables.
     */
    public static final DisplayImageOptions displayImage = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)
            .showImageOnFail(R.drawable.error)
            .showImageForEmptyUri(R.drawable.no_images)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    /**
     * Mutable and shared by every caller; ISPHONEORDER starts false.
     */
    public static String alertMessage = "";
    public static boolean ISPHONEORDER;

    public static final String logoutMessageTime = "Time setting changed. Please enable the below settings.\n" +
            "1.Automatic date & time.";

    public  static  final String SPREF = "FSCODE";
    public  static final String SPREF_DEVICETYPE = "DEVICETYPE";
}
