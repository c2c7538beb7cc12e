/*
 * Shows a grid of video captions for one library title read from the local LIBRARY table, plays
 * the chosen file from the app's VideoFilesNew folder, and records how long it was watched. The
 * grid adapter wires each card's click to reset the timing fields and start playback, while the
 * play/pause listener adds paused intervals into those same shared fields. Leaving playback
 * through back or on completion computes the watched duration and stores it with status 0 in
 * Tbl_Video_Det_Save. It then starts a background task that sends every unsent row to the server
 * and marks them 1 on success.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Video_act extends NavigationAct {
    RelativeLayout contentView;
    String videocode;
    LocalDatabase mDb = MyApplication.mDb;
    Bundle bundle = new Bundle();
    List<String[]> edetailItem;
    WebServiceConnecting webservice = new WebServiceConnecting();
    List<String[]> video_names;
    GridView grid;
    String result;
    List<String[]> video_names_list;
    StateBroadcastingVideoView VideoView;
    RelativeLayout video;
    TransparentProgressDialog pdlg;
    private ImageView ivBackArrow,ivNavigationMenu;
    Context mcontext;
    Button back;

    SharedPreferences pref;
    private TextView tvNavigationHead;
    private boolean showBackArrow;
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    ImageLoader imageLoader;

    /**
     * Rows with status 0 that Task reads in the background; onPostExecute checks its size to
     * decide whether to show the empty message.
     */
    List<String[]> video_data = new ArrayList<>();

    WebServiceConnecting wbs = new WebServiceConnecting();

    /**
     * Epoch-millisecond marks shared by the card click, the play/pause listener and setBackPress;
     * zero means not set yet.
     */
    long startTime=0, pause=0, resume=0, stop=0;
    /**
     * Start stamps taken on the card click, formatted as HH:mm:ss and yyyy-MM-dd, and saved with
     * each viewing row.
     */
    String playedTime, playedDate;
    /**
     * Milliseconds spent in finished pauses, added in onPlay each time playback resumes after a
     * pause.
     */
    long pausedTime=0;
    // 1 = playing, 2 = paused
    long playbackState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        Log.e("class","Video_act");
        // devType defaults to "tab"; both branches inflate the same layout, and only the non-tab
        // branch forces landscape.
        String str = pref.getString("devType", "tab");
        if (str.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.video_act_mob, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getLayoutInflater().inflate(R.layout.video_act_mob, frameLayout);
        }
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        initViews();
        // The adapter reads the video_names field each time it is called, so the list assigned
        // further down replaces this one for it.
        video_names = mDb.getData("SELECT DISTINCT C_TITLE,N_SRNO FROM LIBRARY");

        grid = (GridView) findViewById(R.id.gvgrid);

        VideoView = (StateBroadcastingVideoView) findViewById(R.id.VideoView);


        grid.setAdapter(new ImageAdapter1(this));
        str = pref.getString("devType", "tab");
        if (str.equalsIgnoreCase("tab")) {
            // Four columns for the "tab" device type, three for any other.
            grid.setNumColumns(4);
        } else {
            grid.setNumColumns(3);
        }

        Log.e("checkingg","17777");
        Intent i = getIntent();
        // titlecode selects rows by N_SRNO; videocode is later matched against C_TITLE and saved
        // as the video type of each viewing record.
        String titleCode = i.getStringExtra("titlecode");
        videocode = i.getStringExtra("videocode");
        back = (Button) findViewById(R.id.back);
        // Each row is {caption, serial number, file name}; the adapter uses index 0 for the label
        // and index 2 for the thumbnail file.
        video_names = mDb
                .getData("SELECT DISTINCT C_CAPTION,N_SRNO,C_VIDEONAME FROM LIBRARY WHERE N_SRNO='"
                        + escapeSql(titleCode) + "' ");

        MediaController mediaController = new MediaController(this);

        video = (RelativeLayout) findViewById(R.id.video);
        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("VIDEO CATEGORY");
        LinearLayout lLytTopRight=(LinearLayout)findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon=(ImageView)findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setBackPress();
            }
        });

    }
    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    private void initViews() {
        tvNavigationHead = findViewById(R.id.tvToolbarHead);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivBackArrow.setVisibility(View.VISIBLE);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBackPress();
            }
        });
    }
    /**
     * Builds a horizontal progress dialog with a maximum of 100 for progress_bar_type and returns
     * null for any other id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
    @Override
    public void onBackPressed() {
        setBackPress();
    }
    /**
     * Works in two states: with the player visible it closes playback, restores the grid and saves
     * the viewing record; with the grid visible it leaves for Library. If neither view is visible
     * nothing happens.
     */
    private void setBackPress()
    {
        if (VideoView.getVisibility() == View.VISIBLE) {
            VideoView.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            // unlock the drawer
            mDrawerLayout.setDrawerLockMode(0);

            stop = System.currentTimeMillis();
            long totalTimePlayed;
            // While paused, (stop - startTime) - (stop - pause) reduces to pause - startTime, so
            // the pause still open is not counted. Example: start 0, earlier pauses 3000, paused
            // at 10000, back at 25000 gives 25000 - 15000 - 3000 = 7000 ms.
            if (playbackState == 2) {
                totalTimePlayed = (stop - startTime) - (stop - pause) - pausedTime;
            } else {
                totalTimePlayed = (stop - startTime) - pausedTime;
            }
            // Whole hours, then minutes and seconds left after removing whole hours and minutes;
            // 3725000 ms gives 01:02:05.
            String playTime =  String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(totalTimePlayed),
                    TimeUnit.MILLISECONDS.toMinutes(totalTimePlayed) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalTimePlayed)),
                    TimeUnit.MILLISECONDS.toSeconds(totalTimePlayed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTimePlayed)));
            String columnsUser[] = {"C_Video_Type", "D_Date_From", "C_Time", "C_Duration", "n_status"};
            // Status "0" marks the row unsent; Task collects rows with status 0 and sets them to 1
            // after the server answers success.
            String valuesUser[] = {videocode, playedDate, playedTime, playTime, "0"};
            mDb.insertData(5, columnsUser, valuesUser, "Tbl_Video_Det_Save");
            // Runs after the insert so the row just saved is included in the upload.
            new Task().execute();
            return;
        } else if (grid.getVisibility() == View.VISIBLE){
            MyApplication.logite("11", "222");
            finish();
            Intent i = new Intent(Video_act.this, Library.class);
            startActivity(i);
        }
    }
    /**
     * Adapter over video_names that inflates a fresh card on every call, shows the caption, loads
     * a thumbnail from the local video file and binds the play click.
     */
    public class ImageAdapter1 extends BaseAdapter {
        private Context mContext;
        public ImageAdapter1(Context c) {
            mContext = c;
        }
        @Override
        public int getCount() {

            return video_names.size();

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            String str = pref.getString("devType", "tab");
            if (str.equalsIgnoreCase("tab")) {
                convertView = getLayoutInflater().inflate(R.layout.thumb_video,
                        parent, false);
            } else {
                // Non-tab devices get the mobile card layout and landscape orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                convertView = inflater.inflate(R.layout.thumb_video_mob,
                        parent, false);
            }
            // The holder finds the image and title itself; playvideo is looked up separately just
            // below.
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            holder.playvideo = (LinearLayout) convertView.findViewById(R.id.playvideo);
            holder.txt = (TextView) convertView.findViewById(R.id.txtProductTitle23);
            holder.txt.setText(video_names.get(position)[0]);


            String filepath = getFilesDir().getAbsolutePath() + File.separator
                    + "VideoFilesNew/" + video_names.get(position)[2];
            String title = video_names.get(position)[0];

            Uri imageUri = Uri.fromFile(new File(filepath));
            // Glide loads the thumbnail from the local file uri straight into the holder's image
            // view.
            Glide.with(Video_act.this).load(imageUri).into(holder.imageView);

            holder.playvideo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //initialize variable every time play is clicked again/new card clicked
                    startTime = 0;
                    pause = 0;
                    resume = 0;
                    stop = 0;
                    pausedTime = 0;
                    playbackState = 0;

                    // Finds the file name by title code and caption; the first row found is the
                    // one played.
                    video_names_list = mDb.getData("SELECT C_VIDEONAME, C_TITLE FROM LIBRARY WHERE C_TITLE='" + escapeSql(videocode) + "' AND C_CAPTION = '" + escapeSql(video_names.get(position)[0]) + "'");
                    grid.setVisibility(View.GONE);
                    VideoView.setVisibility(View.VISIBLE);
                    Uri vidUri = Uri
                            .parse(getFilesDir().getAbsolutePath()
                                    + File.separator + "VideoFilesNew/"
                                    + video_names_list.get(0)[0]);
                    VideoView.setVideoURI(vidUri);
                    MediaController mediaController = new MediaController(Video_act.this);

                    VideoView.setMediaController(mediaController);
                    // startTime marks the click, so any buffering before playback counts toward
                    // the played time.
                    startTime = System.currentTimeMillis();
                    playedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    playedTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

                    // onPlay sets state 1 and adds the gap since the last pause: paused at 10000
                    // and resumed at 13000 adds 3000 to pausedTime. onPause sets state 2 and
                    // records the pause moment.
                    VideoView.setPlayPauseListener(new StateBroadcastingVideoView.PlayPauseListener() {
                        @Override
                        public void onPlay() {
                            playbackState = 1;
                            resume = System.currentTimeMillis();
                            if (pause != 0) {
                                pausedTime = pausedTime + (resume - pause);
                            }
                        }

                        @Override
                        public void onPause() {
                            playbackState = 2;
                            pause = System.currentTimeMillis();
                        }
                    });
                    // Playback begins 100 ms into the file.
                    VideoView.seekTo(100);
                    VideoView.start();
                }

            });
            // Set on the shared video view during each getView call, so the last one set is
            // active; completion goes through setBackPress, which saves the viewing record just
            // like pressing back.
            VideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    setBackPress();


                }
            });
            return convertView;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {

            return 0;
        }
    }
    /**
     * Collects unsent viewing rows, posts them to the server when it is reachable, and marks them
     * sent on a success reply.
     */
    private class Task extends AsyncTask<Void, Void, Void>
    {
        TransparentProgressDialog dialog;
        String MESSAGE;
        String MESSAGE_;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on during the upload; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog = new TransparentProgressDialog(Video_act.this, R.drawable.spinner_4);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            String data = "";
            video_data = mDb.getData("select C_Video_Type, D_Date_From, C_Time, C_Duration from Tbl_Video_Det_Save where n_status = '0'");
            // Each row becomes four fields joined by "~" and ended by "|", so two rows give
            // "a~b~c~d|e~f~g~h|"; no rows leave data empty.
            for (int i=0; i<video_data.size(); i++)
                data += video_data.get(i)[0]+"~"+video_data.get(i)[1]+"~"+video_data.get(i)[2]+"~"+video_data.get(i)[3]+"|";

            if(checkNetwork())
            {
                MESSAGE = "Fetching Data From Server.";
                // SOAP call with company id, fscode, the index name VIDEODETSAVE and the packed
                // rows, sent to the host stored under "company".
                result = wbs.SoapAction(new String[] {"companyID", "fscode","indexno","data" }, new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "VIDEODETSAVE", data, }, pref.getString("company", "n.a"));
                // Any reply other than these four error strings, compared without case, is parsed
                // as XML.
                if (!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError") && !result.equalsIgnoreCase("Server Error") && !result.equalsIgnoreCase("serverError"))
                {
                    String value[] = XMLfunctions.ParseData(result, "msg", "Mastersrow");
                    // Only a "success" msg flips all status-0 rows to 1; otherwise they stay 0 and
                    // are sent again on the next upload.
                    if (value[0].equalsIgnoreCase("success"))
                        mDb.updateAnyData("Tbl_Video_Det_Save", new String[]{"n_status"}, new String[]{"1"}, "n_status ='0'");
                }
            }
            else //Server Down AND no Internet
            {
                MESSAGE = "Unable to connect with the server. Showing data from localdatabase";
                MESSAGE_ = "no network";
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog.dismiss();
            // The message is shown only when no unsent rows were found.
            if(video_data.size()<=0)
            {
                if (MESSAGE_.equalsIgnoreCase("no network"))
                    isEmpty("No network available");
                else
                    isEmpty("No data exists");
            }
        }
    }
    protected boolean checkNetwork()
    {
        URLConnection urlConnection = null;
        try{
            URL url = new URL("http://"+pref.getString("company", "n.a"));
            urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(2000);
            urlConnection.connect();
            return true;
        }
        catch(Exception ex){
            return false;
        }
        finally {
            if (urlConnection instanceof HttpURLConnection)
                ((HttpURLConnection) urlConnection).disconnect();
        }
    }
    /**
     * Caches the card's image and title views; the constructor leaves playvideo unset.
     */
    static class ViewHolder {
        LinearLayout playvideo;
        final ImageView imageView;
        TextView txt;
        ViewHolder(View view) {

            imageView = (ImageView) view
                    .findViewById(R.id.ivProductLogo23);
            txt = (TextView) view.findViewById(R.id.txtProductTitle23);

        }
    }
}
