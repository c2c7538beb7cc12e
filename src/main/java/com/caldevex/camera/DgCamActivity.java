package com.caldevex.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Visit photo of a DCR call. The visit screens start it with "dcr_no" and "dsca_code" (the doctor,
 * other, chemist or stockist the photo belongs to). The device's camera app writes the photo into
 * files/CamImages, and a row in elearn_dsco_image names it, which is where
 * SendDataNew.generateUploadCamData looks for the images it uploads (706).
 */
public class DgCamActivity extends Activity {

    private static final int REQUEST_IMAGE_CAPTURE = 1;
    LocalDatabase mDb = MyApplication.mDb;
    Bundle extras;
    String imageName;
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        File camDir = new File(getFilesDir().getAbsolutePath() + File.separator + "CamImages");
        // The camera app may still be open when this screen is recreated; its result then comes to
        // the file named before.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
            imageFile = new File(camDir, imageName);
            return;
        }
        if (!camDir.exists()) {
            camDir.mkdirs();
        }
        imageName = extras.getString("dcr_no") + "_" + extras.getString("dsca_code") + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
        imageFile = new File(camDir, imageName);

        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera application found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
    }

    /**
     * A taken photo is recorded as unsent (N_SENT 0, D_DATE today by default); a cancelled one
     * leaves no file behind.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK && imageFile.length() > 0) {
                mDb.insertData(3, new String[]{"N_DWR_NO", "C_DSCO_CODE", "C_IMG_NAME"},
                        new String[]{extras.getString("dcr_no"), extras.getString("dsca_code"), imageName},
                        "elearn_dsco_image");
                Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();
            } else {
                imageFile.delete();
            }
            finish();
        }
    }
}
