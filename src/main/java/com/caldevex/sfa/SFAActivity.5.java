package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.models.Checking_model;
import com.caldevex.sfa_mvc.models.Workedwithclass;
import com.caldevex.working.DownloadData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith {


    LocalDatabase mDb = MyApplication.mDb;

    String latestVersion, currentVersion;


    List<Checking_model> checking_models = new ArrayList<>();

    TransparentProgressDialog pdlg;


    private SharedPreferences pref;


    private List<Workedwithclass> mItemList = new ArrayList<Workedwithclass>();

    public class Task_View extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        String data;
        String workwithsize = "";
        String workwithselected = "";

        public Task_View(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mItemList.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            View rowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_taskviewworkedwith, parent, false);


            final CheckBox chkBoxTxt = (CheckBox) rowView.findViewById(R.id.chk_workwith);

            final Workedwithclass model = mItemList.get(position);


            chkBoxTxt.setTag(model.getworkedWithCode());

            chkBoxTxt.setText(model.getworkwithrName());


            chkBoxTxt.setChecked(mItemList.get(position).getmIschecked());


            chkBoxTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItemList.get(position).setmIsChecked(isChecked);

                    // Quotes are doubled so a code cannot break out of the SQL literal
                    String workedWithCode = String.valueOf(model.getworkedWithCode()).replace("'", "''");

                    if (isChecked) {

                        Checking_model checkingModel = new Checking_model();
                        checkingModel.setTag(model.getworkedWithCode());
                        checkingModel.setCheck("1");
                        checking_models.add(checkingModel);

                        String fsCode = String.valueOf(pref.getString("fscode", "n.a")).replace("'", "''");
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE c_code IN ('" + workedWithCode + "')");
                        // Checking any code also marks the user's own fscode as downloaded; "n.a"
                        // is used when no fscode is stored.
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE c_code IN ('" + fsCode + "')");
                    }
                    if (!isChecked) {

                        // Entries are matched case-insensitively against the tag set when the box
                        // was checked.
                        for (int i = 0; i < checking_models.size(); i++) {
                            if (checking_models.get(i).getTag().equalsIgnoreCase(model.getworkedWithCode())) {
                                checking_models.remove(i);

                            }
                        }
                        // Unchecking resets only this code; the fscode row set on checking stays
                        // at '1'.
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE c_code IN ('" + workedWithCode + "')");
                        model.setmIsChecked(false);

                    }

                }
            });
            return rowView;


        }

    }

    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.caldevex.sfa").get();
                // Reads the version from the store page's softwareVersion element; if the fetch
                // fails or the element is absent, the exception is caught and latestVersion keeps
                // its previous value.
                latestVersion = doc.getElementsByAttributeValue("itemprop", "softwareVersion")
                        .first()
                        .text();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is passed through the latestVersion field; the returned object is always
            // empty.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Null means no version was read, so no dialog is shown.
            if (latestVersion != null) {
                // Any case-insensitive difference shows the dialog, whether the store version is
                // newer or older.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {


                    showUpdateDialog();
                }

            }

            super.onPostExecute(jsonObject);
        }
    }


    public class TaskDownload extends AsyncTask<String, String, Void> {
        int network_error_count;
        boolean flag;
        DownLoadClass DlC = new DownLoadClass();
        DownloadData downloadMaster = new DownloadData(mDb, pref, SFAActivity.this);
        String serverDateDownload = "";
        String message = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");
        long startTimeA, endTimeA;
        String tempStatus = "success";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            flag = false;
            network_error_count = 0;
            // Start time of the download, taken before the dialog is shown.
            startTimeA = System.currentTimeMillis();

            // Keeps the screen from sleeping while the download runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
            // "New User" defaults to true, so a missing preference shows the import title.
            if (pref.getBoolean("New User", true)) {
                pdlg.setTitle("Importing Data From Server");
            } else {
                pdlg.setTitle("Checking for Updates..");
            }

            pdlg.show();
            // The transaction is opened here only on API level 15 and below.
            if (Build.VERSION.SDK_INT <= 15) {

                mDb.beginTransact();
            }
        }


    }

}
