/*
 * Shows message rows whose icon and tap action depend on the extension of each row's file path. On
 * tap, videos (mp4, 3gp) open ImageAct with flag "4" and images (jpg, png, jpeg) with flag "1".
 * Everything else except pdf opens with flag "2", plus the start page and base name. PDFs instead
 * go through showPdf and viewPDF, which copy the stored file into a temporary file in the external
 * cache and hand a FileProvider URI to an outside viewer. The PDF path needs the adapter's context
 * to be an Activity, because the viewer is started with startActivityForResult on it.
 */
package com.caldevex.sfa_mvc.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.sfa.ImageAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.MessageLists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    List<MessageLists> mItemMsglist = new ArrayList<MessageLists>();
    Context mContext;
    int position = 0;
    SharedPreferences pref;
    ImageView imgFormat;

    public MessageAdapter(Context context, List<MessageLists> itemMsglist) {
        this.mContext = context;
        this.mItemMsglist = itemMsglist;
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View itemView ;

        // Any devType other than "tab" (case-insensitive) selects the mobile card; the
        // SharedPreferences instance itself is obtained once, in the constructor.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_message, viewGroup, false);

        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_message_mob, viewGroup, false);
        }

        imgFormat = (ImageView) itemView.findViewById(R.id.imgFormat);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String extension = mItemMsglist.get(position).getmFilePath();

        // The extension is the text after the last dot, or empty when there is none:
        // "a.b.pdf" gives extension "pdf" and base name "a".
        String[] separated = extension.split("\\.");
        final String partExnetsion = extension.lastIndexOf('.') >= 0 ? extension.substring(extension.lastIndexOf('.') + 1) : "";
        final String baseName = separated[0];
        holder.tvFromatName.setText(mItemMsglist.get(position).getC_Message());

        // Icons and tap actions group extensions differently: zip shows the html icon, while jpg,
        // png and any unknown extension all show the gallery icon, even though an unknown
        // extension opens through the zip path.
        if (partExnetsion.equalsIgnoreCase("mp4") || partExnetsion.equalsIgnoreCase("3gp")) {
            holder.imgFormat.setBackgroundResource(R.drawable.video1);
        } else if (partExnetsion.equalsIgnoreCase("pdf")) {
            holder.imgFormat.setBackgroundResource(R.drawable.pdf);
        } else if (partExnetsion.equalsIgnoreCase("zip")) {
            holder.imgFormat.setBackgroundResource(R.drawable.html);
        } else {
            holder.imgFormat.setBackgroundResource(R.drawable.gallery);
        }

        holder.lytMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matching ignores case, so "clip.MP4" counts as video, and a path with no dot
                // (empty extension) falls through to loadDataforZip.
                if (partExnetsion.equalsIgnoreCase("mp4") || partExnetsion.equalsIgnoreCase("3gp")) {
                    setDialogueSearch1(mItemMsglist.get(position).getmFilePath());
                } else {

                    if (partExnetsion.equalsIgnoreCase("pdf")) {
                        showPdf(mItemMsglist.get(position).getmFilePath());
                    } else if (partExnetsion.equalsIgnoreCase("jpg") || partExnetsion.equalsIgnoreCase("png") || partExnetsion.equalsIgnoreCase("jpeg")) {
                        loadImageFromStorage(mItemMsglist.get(position).getmFilePath());
                    } else {
                        loadDataforZip(mItemMsglist.get(position).getmFilePath(), mItemMsglist.get(position).getmStartPage(), baseName);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemMsglist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvFromatName;
        ImageView imgFormat;
        LinearLayout lytMsg;
        Button btndownload;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgFormat = (ImageView) itemView.findViewById(R.id.imgFormat);
            tvFromatName = (TextView) itemView.findViewById(R.id.tvFromatName);
            lytMsg = (LinearLayout) itemView.findViewById(R.id.lytMsg);
        }
    }

    /**
     * The stored file name carries a "document" prefix, so path "x.pdf" is looked up as
     * "documentx.pdf".
     */
    public void showPdf(String filepath) {

        viewPDF("document" + filepath);
    }

    private void loadImageFromStorage(String path) {

        Intent intent = new Intent(mContext, ImageAct.class);
        intent.putExtra("flag", "1");
        intent.putExtra("imagename", path);
        intent.putExtra("itempath", "");
        intent.putExtra("extension", "");

        mContext.startActivity(intent);
    }

    /**
     * The base name worked out in onBindViewHolder travels in the "extension" extra, and the start
     * page travels in "itempath".
     */
    private void loadDataforZip(String mFilePath, String mStartPage, String baseName) {

        Intent intent = new Intent(mContext, ImageAct.class);
        intent.putExtra("flag", "2");
        intent.putExtra("imagename", mFilePath);
        intent.putExtra("itempath", mStartPage);
        intent.putExtra("extension", baseName);
        mContext.startActivity(intent);
    }

    private void setDialogueSearch1(String filepath) {

        Intent in = new Intent(mContext, ImageAct.class);
        in.putExtra("flag", "4");
        in.putExtra("imagename", filepath);
        in.putExtra("itempath", "");
        in.putExtra("extension", "");
        mContext.startActivity(in);

    }

    public void viewPDF(String name) {

        try {

            // Sources come from the PDFCIRCULAR folder in internal storage; if that folder is
            // missing, listFiles returns null, the loop throws, and the outer catch shows the same
            // "Error Fetching File" toast.
            File Dir = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "PDFCIRCULAR");
            File[] file = Dir.listFiles();
            File fileg = null;
            try {
                // Splitting off the last four characters keeps ".pdf" as the temp file's suffix:
                // "documentx.pdf" gives prefix "documentx" and suffix ".pdf". Through showPdf the
                // name has at least 8 characters, so the prefix has at least 4 and meets
                // createTempFile's 3-character minimum.
                fileg = File.createTempFile(name.substring(0, name.length() - 4),
                        name.substring(name.length() - 4), mContext.getExternalCacheDir());

                // Names match case-insensitively; if none matches, the empty temp file is still
                // handed to the viewer.
                for (File f : file) {
                    if (f.isFile()) {
                        if (f.getName().equalsIgnoreCase(name)) {
                            AppFunction.copyFile(f, fileg);
                        }
                    }
                }

                // The authority must match a FileProvider declared as the package name plus
                // ".provider", with the external cache among its shared paths. Otherwise
                // getUriForFile throws IllegalArgumentException, which the outer catch reports.
                Uri pdfPath = FileProvider.getUriForFile(mContext,
                        mContext.getApplicationContext().getPackageName() + ".provider", fileg);
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(pdfPath, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Without the read grant, the external viewer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The cast throws ClassCastException when the context is not an Activity, and the
                // outer catch reports that as "Error Fetching File".
                try {
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Error Fetching File", Toast.LENGTH_SHORT).show();
            }

        } catch (final Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error Fetching File", Toast.LENGTH_SHORT).show();
        }
    }
}
