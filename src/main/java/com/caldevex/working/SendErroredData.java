/*
 * An AsyncTask that, before running, shows a non-cancellable "Sending data..." progress dialog and
 * loads the "FSCODE" preferences; its background step does nothing and returns null.
 */
package com.caldevex.working;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.R;

public class SendErroredData extends AsyncTask<Void, Void, Void>{
	
	String MESSAGE;
	LocalDatabase mDb;
    Context mContext;
    String toast_flg;
    ProgressDialog dialog;
    SharedPreferences pref;
    private String validate_data;
	
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		Log.e("working", "SendErroredData");
        // The dialog and the preferences both read mContext, so it has to be assigned before
        // execute() is called.
        dialog = new ProgressDialog(mContext);
        dialog.setIcon(R.drawable.ggsfa04);
		dialog.setTitle("Please Wait");
		dialog.setMessage("Sending data...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }
	
	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
	
}
