package com.caldevex.sfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendDataEdet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Slide player of the category e-detail, started by Activity_Dcr_Cat and Activity_Edet_Category
 * with dcr_no (the _id of today's Elearn_dwr_edet row, "0" in demo mode), item_code, TitleCode,
 * doc_cat_code, repdate, demo_mode ("ON"/"OFF"), and from Activity_Dcr_Cat also htmlZip_file and
 * audioRec. The slides are shown one at a time and the time each one stays on screen is kept.
 * Submit writes Elearn_dwr_edet_slide (and Elearn_dwr_audio_cat for a recording) and sends them
 * with SendDataEdet("switcher"), which finishes this screen. In demo mode nothing is written.
 * SwitcherNew and Switcher reuse the player through slideTable, documents and save.
 */
public class Edetail_Swither extends Activity {

    LocalDatabase mDb = MyApplication.mDb;
    SharedPreferences pref;
    Bundle extras;
    GPSTracker gpsTracker;
    private String[] slide_codes, slide_names, slide_files, slide_packages;
    private int current = 0;
    private String startTime;
    // One entry per showing of a slide: slide code, start time, end time.
    protected List<String[]> viewed = new ArrayList<String[]>();
    private ImageView ivSlide;
    private WebView wvSlide;
    private VideoView vvSlide;
    private TextView tvSlideName, tvRecording;
    private MediaRecorder recorder;
    private String audioFile = "";
    private GestureDetector gestureDetector;
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", getClass().getSimpleName());
        setContentView(R.layout.edetail_switcher);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        extras = getIntent().getExtras();

        tvSlideName = (TextView) findViewById(R.id.tvSlideName);
        tvRecording = (TextView) findViewById(R.id.tvRecording);
        ivSlide = (ImageView) findViewById(R.id.ivSlide);
        wvSlide = (WebView) findViewById(R.id.wvSlide);
        vvSlide = (VideoView) findViewById(R.id.vvSlide);
        wvSlide.getSettings().setJavaScriptEnabled(true);
        wvSlide.getSettings().setAllowFileAccess(true);

        ((Button) findViewById(R.id.btnPrevious)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ((Button) findViewById(R.id.btnDocuments)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = documents();
                i.putExtra("srd_slide", slide_codes[current]);
                i.putExtra("demo_mode", extras.getString("demo_mode"));
                i.putExtra("dcr_no", extras.getString("dcr_no"));
                i.putExtra("repdate", extras.getString("repdate"));
                startActivity(i);
            }
        });
        // An "apk" slide is an installed application named by c_package; a tap opens it. A
        // PowerPoint slide (kept in Videos) opens in the deck screen.
        ivSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent app = getPackageManager().getLaunchIntentForPackage(String.valueOf(slide_packages[current]));
                if (MimeTypeMap.getFileExtensionFromUrl(slide_files[current]).equalsIgnoreCase("apk") && app != null)
                    startActivity(app);
                else if (MimeTypeMap.getFileExtensionFromUrl(slide_files[current]).toLowerCase().matches("pptx?"))
                    startActivity(new Intent(Edetail_Swither.this, PPTViewr.class).putExtra("filePath", getFilesDir().getAbsolutePath() + File.separator + "Videos" + File.separator + slide_files[current]));
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null)
                    return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > 120 && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    if (dx < 0)
                        next();
                    else
                        previous();
                    return true;
                }
                return false;
            }
        });

        loadSlides();
        if (slide_codes.length == 0) {
            new AlertDialog.Builder(this).setTitle("Message").setMessage("No Slides Available").setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return;
        }
        if (isRecorded() && "yes".equalsIgnoreCase(extras.getString("audioRec")))
            startRecording();
        showSlide(0);
    }

    /** Demo mode is the toggle text "ON"; the starters write their rows only for "OFF". */
    protected boolean isRecorded() {
        return "OFF".equalsIgnoreCase(extras.getString("demo_mode"));
    }

    /**
     * Category-only users (c_cat_edetail_flag "1", who come from Activity_Edet_Category) have their
     * slides in Elearn_Det_Cat; Activity_Dcr_Cat picks its titles from Elearn_Master/Elearn_Det.
     */
    protected String slideTable() {
        return pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1") ? "Elearn_Det_Cat" : "Elearn_Det";
    }

    /**
     * The documents screen of the Documents button with its own extras; the player adds srd_slide,
     * demo_mode, dcr_no and repdate.
     */
    protected Intent documents() {
        return new Intent(this, Edetail_Related_Doc.class).putExtra("doc_code", extras.getString("doc_cat_code"));
    }

    /** The title's slides from slideTable(); inactive ones (c_subtitle_active other than "0") are left out. */
    private void loadSlides() {
        String table = slideTable();
        String[] title = new String[]{"c_title_code", extras.getString("TitleCode")};
        String[] codes = mDb.getUserData(table, "c_subtitle_code", title, "_id");
        String[] names = mDb.getUserData(table, "c_subtitle", title, "_id");
        String[] files = mDb.getUserData(table, "c_image_filename", title, "_id");
        String[] packages = mDb.getUserData(table, "c_package", title, "_id");
        String[] active = mDb.getUserData(table, "c_subtitle_active", title, "_id");
        List<Integer> shown = new ArrayList<Integer>();
        for (int i = 0; i < codes.length; i++) {
            if ("0".equals(active[i]))
                shown.add(i);
        }
        slide_codes = new String[shown.size()];
        slide_names = new String[shown.size()];
        slide_files = new String[shown.size()];
        slide_packages = new String[shown.size()];
        for (int i = 0; i < shown.size(); i++) {
            slide_codes[i] = codes[shown.get(i)];
            slide_names[i] = names[shown.get(i)];
            slide_files[i] = files[shown.get(i)];
            slide_packages[i] = packages[shown.get(i)];
        }
    }

    /**
     * Files lie where the downloads put them under the files dir: "jpg" in Images, "apk" in
     * Application, anything else in Videos; an HTML zip is unpacked by Activity_Dcr_Cat into
     * Htmls/, where its page is looked up.
     */
    private void showSlide(int position) {
        current = position;
        startTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        tvSlideName.setText(slide_names[position] + "  (" + (position + 1) + "/" + slide_codes.length + ")");
        String fileName = slide_files[position];
        String ext = MimeTypeMap.getFileExtensionFromUrl(fileName).toLowerCase();
        String folder = getFilesDir().getAbsolutePath() + File.separator;
        if (ext.equals("jpg"))
            folder += "Images";
        else if (ext.equals("apk"))
            folder += "Application";
        else
            folder += "Videos";
        File file = new File(folder, fileName);
        if (ext.equals("zip") && fileName.lastIndexOf('.') > 0)
            file = htmlPage(new File(getFilesDir().getAbsolutePath() + File.separator + "Htmls", fileName.substring(0, fileName.lastIndexOf('.'))));

        vvSlide.stopPlayback();
        ivSlide.setVisibility(View.GONE);
        wvSlide.setVisibility(View.GONE);
        vvSlide.setVisibility(View.GONE);
        if ((ext.equals("zip") || ext.equals("html") || ext.equals("htm")) && file != null) {
            wvSlide.setVisibility(View.VISIBLE);
            wvSlide.loadUrl("file://" + file.getAbsolutePath());
        } else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("m4v") || ext.equals("mov") || ext.equals("avi") || ext.equals("mkv") || ext.equals("webm") || ext.equals("flv") || ext.equals("wmv")) {
            vvSlide.setVisibility(View.VISIBLE);
            vvSlide.setVideoPath(file.getAbsolutePath());
            vvSlide.start();
        } else {
            ivSlide.setVisibility(View.VISIBLE);
            if (file == null || ext.equals("apk"))
                ivSlide.setImageResource(R.drawable.no_images);
            else
                Glide.with(this).load(file).error(R.drawable.no_images).into(ivSlide);
        }
    }

    /** The page of an unpacked HTML slide: its index.html, else the first .html file found. */
    private File htmlPage(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return null;
        File any = null;
        for (File f : files) {
            if (f.isDirectory()) {
                File page = htmlPage(f);
                if (page != null && page.getName().equalsIgnoreCase("index.html"))
                    return page;
                if (any == null)
                    any = page;
            } else if (f.getName().equalsIgnoreCase("index.html")) {
                return f;
            } else if (any == null && f.getName().toLowerCase().endsWith(".html")) {
                any = f;
            }
        }
        return any;
    }

    /** Closes the showing of the current slide with the time it ended. */
    private void closeSlide() {
        viewed.add(new String[]{slide_codes[current], startTime, new SimpleDateFormat("HH:mm:ss").format(new Date())});
    }

    private void next() {
        if (current < slide_codes.length - 1) {
            closeSlide();
            showSlide(current + 1);
        } else {
            Toast.makeText(this, "This is the last slide", Toast.LENGTH_SHORT).show();
        }
    }

    private void previous() {
        if (current > 0) {
            closeSlide();
            showSlide(current - 1);
        }
    }

    /**
     * Records into files/AudioDcr, the folder SendDataEdet.sendAudio (for the call players
     * CurrentEdetailData.sendAudio) uploads from.
     */
    private void startRecording() {
        File dir = new File(getFilesDir().getAbsolutePath() + File.separator + "AudioDcr");
        if (!dir.exists())
            dir.mkdirs();
        audioFile = "AUD" + System.currentTimeMillis() + ".3gp";
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(dir, audioFile).getAbsolutePath());
            recorder.prepare();
            recorder.start();
            tvRecording.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Without a usable microphone the detailing goes on unrecorded.
            e.printStackTrace();
            if (recorder != null)
                recorder.release();
            recorder = null;
            audioFile = "";
        }
    }

    private void stopRecording() {
        if (recorder == null)
            return;
        try {
            recorder.stop();
        } catch (Exception e) {
            audioFile = "";
        }
        recorder.release();
        recorder = null;
        tvRecording.setVisibility(View.GONE);
    }

    private void submit() {
        if (submitted)
            return;
        submitted = true;
        if (slide_codes.length > 0)
            closeSlide();
        stopRecording();
        vvSlide.stopPlayback();
        save();
    }

    /**
     * Writes one Elearn_dwr_edet_slide row per showing under the starter's Elearn_dwr_edet row and
     * hands over to SendDataEdet("switcher"), which sends them and finishes this screen.
     */
    protected void save() {
        if (!isRecorded() || slide_codes.length == 0) {
            finish();
            return;
        }
        for (String[] slide : viewed) {
            mDb.insertData(9, new String[]{"n_dwr_no", "c_item_code", "c_slide_id", "c_start_time", "c_end_time", "c_doc_cat_code", "d_slide_date", "c_title_code", "b_flag"},
                    new String[]{extras.getString("dcr_no"), extras.getString("item_code"), slide[0], slide[1], slide[2], extras.getString("doc_cat_code"), extras.getString("repdate"),
                            extras.getString("TitleCode"), "false"}, "Elearn_dwr_edet_slide");
        }
        saveAudio("Elearn_dwr_audio_cat", extras.getString("doc_cat_code"));
        new SendDataEdet(this, mDb, this).execute("switcher");
    }

    /** Writes the recording, if one was made, as a row of the given audio table under dcr_no and docCode. */
    protected void saveAudio(String table, String docCode) {
        if (audioFile.length() > 0 && new File(getFilesDir().getAbsolutePath() + File.separator + "AudioDcr", audioFile).exists()) {
            mDb.insertData(6, new String[]{"n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "c_filename", "b_flag"},
                    new String[]{extras.getString("dcr_no"), docCode, extras.getString("item_code"), extras.getString("TitleCode"), audioFile, "false"},
                    table);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Leaving the player keeps what was shown, as Submit does. */
    @Override
    public void onBackPressed() {
        submit();
    }

    @Override
    public void onUserInteraction() {
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(this);
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
            return;
        }
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        MyApplication.isTimeSettingChanged(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.timer.start();
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }
}
