/*
 * Lists downloadable circulars with a title, a subject and a download button per row, and runs
 * each download off the UI thread. A click on a row's button starts a CircularDownloadAsync, which
 * checks connectivity and fetches the file in the background. Back on the UI thread it sets that
 * circular's msgStatus to "1" in Tbl_Admin_Message and asks the ICircularInterface to refresh.
 * When rows are bound again with status "1", binding shows a disabled "Downloaded" button. The
 * pref field is shared: binding sets it and the background task reads it, so a task only starts
 * after a bind has loaded it.
 */
package com.caldevex.sfa_mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.interfaces.ICircularInterface;
import com.caldevex.sfa.DownloadCircularList;
import com.caldevex.sfa.Downloader;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.CircularModel;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CircularAdapter extends RecyclerView.Adapter<CircularAdapter.ViewHolder> {

    Context context;
    List<CircularModel> mItemList = new ArrayList<CircularModel>();
    SharedPreferences pref;
    LocalDatabase mDb;
    FragmentActivity mFragment;
    String surl;
    Downloader downloadcircular;
    String extensiontype = "";
    URL Downloadurl = null;
    TransparentProgressDialog dialog;
    ICircularInterface iCircularInterface;
    String partExnetsion;


    public CircularAdapter(Context context, List<CircularModel> mItemList, LocalDatabase mDb, FragmentActivity mFragment, ICircularInterface iCircularInterface) {
        this.mItemList = mItemList;
        this.mDb = mDb;
        this.context = context;
        this.mFragment = mFragment;
        dialog = new TransparentProgressDialog(this.context, R.drawable.spinner_4);
        this.iCircularInterface = iCircularInterface;
        downloadcircular = new Downloader(dialog, mDb, context, mFragment, iCircularInterface);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view ;
        // Any stored devType other than "tab" (case-insensitive) picks the mobile card layout; a
        // missing key counts as "tab".
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_circular, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_circular_mob, parent, false);
        }

        // On API levels above 9 the calling thread's StrictMode policy is replaced with one that
        // permits everything, so disk and network work on that thread is not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        partExnetsion = "";
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // Status "1" is the same value the download task writes to msgStatus, and it marks a
        // circular as already fetched.
        if (mItemList.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.tvDownload.setText("Downloaded");
            holder.tvDownload.setEnabled(false);
        } else {
            // Holders are recycled, so a holder that last showed a disabled "Downloaded" button
            // would keep that state for an undownloaded row unless the label read from the layout
            // is restored here.
            holder.tvDownload.setText(holder.downloadLabel);
            holder.tvDownload.setEnabled(true);
        }

        final File Dir = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "Circulars");
        // The first bind that finds the Circulars folder missing from internal storage creates it,
        // along with any absent parent.
        if (!Dir.exists()) {
            Dir.mkdirs();
        }
        final File file = new File(Dir, mItemList.get(position).getFilename());

        holder.tvTille.setText(mItemList.get(position).getFilename());
        holder.tvStatus.setText(mItemList.get(position).getSubject());

        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each click builds a new task, because an AsyncTask instance can be executed only
                // once.
                new CircularDownloadAsync(mItemList.get(position).getFilename(), context, mItemList.get(position).getCode()).execute();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    /**
     * downloadLabel keeps the button text as inflated so that onBindViewHolder can restore it on
     * recycled rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTille;
        TextView tvStatus;
        Button tvDownload;
        CharSequence downloadLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTille = (TextView) itemView.findViewById(R.id.tvTille);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvDownload = (Button) itemView.findViewById(R.id.tvDownload);
            downloadLabel = tvDownload.getText();

        }
    }

    /**
     * Shows a spinner while the file download runs, then records the result using the adapter's
     * context, pref, mDb, mFragment and iCircularInterface.
     */
    private class CircularDownloadAsync extends AsyncTask<String, String, Void> {

        String fileNames, circCode, toast_flg = "";
        TransparentProgressDialog pdlg;

        public CircularDownloadAsync(String fileNames, Context context, String circCode) {

            this.fileNames = fileNames;
            this.circCode = circCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdlg = new TransparentProgressDialog(context, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... strings) {


            // The reachability check targets the host stored under "company" in the FSCODE
            // preferences.
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {

                DownloadCircularList listdownload = new DownloadCircularList();
                listdownload.DownloadCircularList(context, fileNames);
            } else {
                // This flag is written in the background and read in onPostExecute, and AsyncTask
                // makes the write visible there.
                toast_flg = "noNetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdlg.dismiss();
            // Only a failed connectivity check leads to the toast; once the check passes, the row
            // is marked downloaded whatever DownloadCircularList did.
            if (toast_flg.equalsIgnoreCase("noNetwork")) {
                Toast.makeText(context, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
            } else {
                // Escape quotes so the code cannot break out of the SQL literal
                String safeCode = String.valueOf(circCode).replace("'", "''");
                mDb.updateAnyData("Tbl_Admin_Message", new String[]{"msgStatus"}, new String[]{"1"}, "c_code='" + safeCode + "'");
            }
            // The refresh runs in both branches; onPostExecute is already on the UI thread, so
            // runOnUiThread runs it at once.
            mFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iCircularInterface.refresh();
                }
            });
        }
    }


}
