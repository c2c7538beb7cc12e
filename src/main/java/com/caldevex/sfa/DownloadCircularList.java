package com.caldevex.sfa;

import android.content.Context;

import com.caldevex.application.AppFunction;

import java.io.File;
import java.io.IOException;

/**
 * Downloads one circular file through the SOAP "DownLoad" call (DownLoadClass.fetch) and saves it
 * where its viewer reads it: pdf as PDFCIRCULAR/"document"+name (MessageAdapter),
 * jpg/jpeg/png as IMAGECIRCULAR/name and mp4/3gp as VIDEOCIRCULAR/name (ImageAct), anything else
 * (zip) as Circulars/name (the folder CircularAdapter prepares). All folders are under getFilesDir().
 * An image, video or pdf is also the new circular the first screen after the next start shows
 * once (NavigationAct.showCircularAlertDialog, CircularNewDisplay): a copy goes where those read it
 * and its kind to the pref circularfile_type. Runs on the calling thread, so it must be called off
 * the main thread.
 */
public class DownloadCircularList {

    /**
     * Returns "success", or the failure DownLoadClass.fetch reports, or "writeError".
     */
    public String DownloadCircularList(Context context, String fileName) {
        File target = circularFile(context, fileName);
        String status = DownLoadClass.fetch(fileName, context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE), target);
        if (status.equals("success")) {
            try {
                greeting(context, target);
            } catch (IOException e) {
                e.printStackTrace();
                return "writeError";
            }
        }
        return status;
    }

    /**
     * The place a circular's viewer looks for it, chosen by the part after the last dot, the same
     * part MessageAdapter picks the viewer by.
     */
    private static File circularFile(Context context, String fileName) {
        String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        if (ext.equalsIgnoreCase("pdf")) {
            return new File(root + "PDFCIRCULAR", "document" + fileName);
        } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png")) {
            return new File(root + "IMAGECIRCULAR", fileName);
        } else if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp")) {
            return new File(root + "VIDEOCIRCULAR", fileName);
        }
        return new File(root + "Circulars", fileName);
    }

    /**
     * The greeting display's copy of a saved circular: greeting.jpg (circularfile_type 1),
     * VideoCircular/video.mp4 (2) or SFACIRCULAR/document.pdf (3); a zip is not shown there.
     */
    private static void greeting(Context context, File saved) throws IOException {
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        String folder = saved.getParentFile().getName();
        String type;
        File copy;
        if (folder.equals("IMAGECIRCULAR")) {
            type = "1";
            copy = new File(root + "greeting.jpg");
        } else if (folder.equals("VIDEOCIRCULAR")) {
            type = "2";
            copy = new File(root + "VideoCircular", "video.mp4");
        } else if (folder.equals("PDFCIRCULAR")) {
            type = "3";
            copy = new File(root + "SFACIRCULAR", "document.pdf");
        } else {
            return;
        }
        copy.getParentFile().mkdirs();
        AppFunction.copyFile(saved, copy);
        context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE).edit().putString("circularfile_type", type).commit();
    }
}
