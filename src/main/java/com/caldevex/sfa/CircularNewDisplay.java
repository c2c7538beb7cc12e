/*
 * Displays the stored circular inside the navigation screen's content frame. onCreate reads the
 * "FSCODE" preferences, locks landscape on tablets, inflates the layout, binds the header and
 * media views in headViews, and then lets loadDatas pick a viewer from the stored
 * circularfile_type. Images go to the zoomable image view and videos to the VideoView with
 * playback controls. PDFs are copied from the SFACIRCULAR folder into a cache temp file and opened
 * in an external viewer through FileProvider.
 */
package com.caldevex.sfa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.caldevex.application.AppFunction;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;

/**
 * Relies on frameLayout, mDrawerLayout and mDrawerList inherited from NavigationAct for the
 * content container and the side menu.
 */
public class CircularNewDisplay extends NavigationAct {

    /**
     * Preference store read in onCreate for the device type and in loadDatas for the circular
     * type.
     */
    SharedPreferences pref;
    SubsamplingScaleImageView splashImage1;
    VideoView VideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // A missing devType counts as "tab", so only devices stored with another value keep free
        // rotation; both branches inflate the same layout.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getLayoutInflater().inflate(R.layout.act_circular_new_display, frameLayout);
        } else {
            getLayoutInflater().inflate(R.layout.act_circular_new_display, frameLayout);
        }
        // headViews must run before loadDatas, because loadDatas uses splashImage1 and VideoView,
        // which headViews binds.
        headViews();
        loadDatas();
    }

    private void headViews() {
        TextView tvHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHead.setTextSize(16f);
        tvHead.setText("CIRCULAR");
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        // The top-right area is hidden because this screen shows only the header title and the
        // menu icon.
        lLytTopRight.setVisibility(View.GONE);

        ImageView ivMenu = (ImageView) findViewById(R.id.ivMenuIcon);
        splashImage1 = (SubsamplingScaleImageView) findViewById(R.id.splashImage1);
        VideoView = (VideoView) findViewById(R.id.VideoView);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon opens the drawer list supplied by the parent activity.
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

    // Shows the stored circular as an image ("1"), a video ("2") or a PDF ("3").
    private void loadDatas() {
        // The default "n.a" matches none of the branches, so neither media view is changed and no
        // PDF is opened.
        String circularFileType = pref.getString("circularfile_type", "n.a");
        if (circularFileType.equalsIgnoreCase("1")) {
            String ext = MimeTypeMap.getFileExtensionFromUrl("greeting.jpg");
            String uri = "file:///" + getFilesDir().getAbsolutePath() + File.separator + "greeting.jpg";
            VideoView.setVisibility(View.GONE);
            splashImage1.setVisibility(View.VISIBLE);
            splashImage1.setImage(ImageSource.uri(uri));
            // The extension comes from the fixed name "greeting.jpg", so it is "jpg" and zoom is
            // turned on.
            splashImage1.setZoomEnabled(ext.equalsIgnoreCase("jpg"));
        } else if (circularFileType.equalsIgnoreCase("2")) {
            Uri uri = Uri.parse(getFilesDir().getAbsolutePath() + File.separator + "VideoCircular/video.mp4");
            VideoView.setVisibility(View.VISIBLE);
            splashImage1.setVisibility(View.GONE);
            VideoView.setVideoURI(uri);
            MediaController mediaController = new MediaController(CircularNewDisplay.this);
            VideoView.setMediaController(mediaController);
            // Seeking 100 ms into the clip before start() puts the playback position just past the
            // opening.
            VideoView.seekTo(100);
            VideoView.start();
        } else if (circularFileType.equalsIgnoreCase("3")) {
            viewPDF("document.pdf");
        }
    }

    /**
     * Overrides the parent's viewPDF and is called here from loadDatas with "document.pdf".
     */
    @Override
    public void viewPDF(String file) {
        try {
            // The last four characters split the name into prefix and suffix, e.g. "document.pdf"
            // becomes prefix "document" and suffix ".pdf". createTempFile adds digits between them
            // and creates an empty file in the external cache directory.
            File tempPdf = File.createTempFile(file.substring(0, file.length() - 4), file.substring(file.length() - 4), getExternalCacheDir());
            File rootDir = new File(getFilesDir().getAbsolutePath() + File.separator + "SFACIRCULAR");
            // Every file in SFACIRCULAR whose name equals the requested one, ignoring case, is
            // copied over the temp file. If none matches, the empty temp file is still opened.
            for (File f : rootDir.listFiles()) {
                if (f.isFile() && f.getName().equalsIgnoreCase(file)) {
                    AppFunction.copyFile(f, tempPdf);
                }
            }
            // The authority is the package name plus ".provider", and it must match the
            // FileProvider declared for the app, or getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile(CircularNewDisplay.this, getApplicationContext().getPackageName() + ".provider", tempPdf);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(fileUri, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the external viewer open the content URI without storage
            // permission.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(pdfIntent, 1);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app handles "application/pdf".
                Toast.makeText(CircularNewDisplay.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(CircularNewDisplay.this, "Error Fetching File", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CircularNewDisplay.this, "Error Fetching File", Toast.LENGTH_SHORT).show();
        }
    }

}
