/*
 * Uploads a daily call report's chemist data to a SOAP service in up to three requests: pending
 * deletions (index "401-D"), chemist records ("401C") and location rows ("400L"). Each request is
 * skipped when its data string is empty, and local rows are flagged only after a reply that is not
 * an error. onPreExecute loads the "FSCODE" preferences that doInBackground reads. doInBackground
 * builds all three strings before sending; the delete builder sets current_dcrno, which the
 * location builder and the database updates then use. The chemist outcome reaches onPostExecute
 * through toast_flg, and onPostExecute then finishes the activity, shows an alert or starts
 * CurrentEdetailData.
 */
package com.caldevex.working;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SendChemist extends AsyncTask<String, Integer, String> {
	WebServiceConnecting wbs = new WebServiceConnecting();
	DataStringGenerator datastring;
	SharedPreferences pref;
	/**
	 * current_dcrno is assigned only in generateDelDataString, and only when the first id resolves
	 * to a report number.
	 */
	String toast_flg, current_dcrno,toast_flg_docLoc;
	Context mContext;
	LocalDatabase mDb;
	Activity callingActivity;
	TransparentProgressDialog dialog;
	String eDcr, resultString, MESSAGE;
	/**
	 * Holds ids whose chemist row could not be read while building the 401C string, so
	 * doInBackground does not mark those ids as sent.
	 */
	List<String> skippedIds = new ArrayList<String>();
	public SendChemist(Context mContext, LocalDatabase mDb,
			Activity callingActivity, String eDcr) {
		Log.e("working", "SendChemist");
		this.mContext = mContext;
		this.mDb = mDb;
		this.callingActivity = callingActivity;
		this.eDcr = eDcr;
	}

	@SuppressLint("InlinedApi")
	protected void onPreExecute() {
		super.onPreExecute();
		callingActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
		dialog.show();
		// pref must be loaded here, before doInBackground runs, because every request reads the
		// company, company id and fscode from it.
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	@Override
	protected String doInBackground(String... params) {
		// The delete string is built first because it sets current_dcrno, and the location builder
		// on the next lines needs that value.
		String deleteData = generateDelDataString(params);
		String chemistData = generateDataString(params);
		String locationData = generateDcrDocLocation(current_dcrno);
		if (AppFunction.checkInternet(pref.getString("company",
				"www.company.example"))) {
			if(deleteData.length()>0){
				resultString = wbs.SoapAction(
						new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
								pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "401-D", deleteData },
								pref.getString("company", "n.a"));

						Log.e("401-D Send Chemist", resultString);
						// A reply counts as a failure when it is "responseError", "requestError"
						// or "0", or when it contains "Persist Security Info". A failed delete
						// changes no flag and sets no toast state.
						if (resultString.equalsIgnoreCase("responseError")
								|| resultString.equalsIgnoreCase("requestError")
								|| resultString.equalsIgnoreCase("0")
								|| resultString.contains("Persist Security Info")) {

						} else {
							try{
								String[] data = XMLfunctions.ParseData(resultString,
										"Column1", "Mastersrow");
								// Deletion rows are flagged sent only when the first Column1 value
								// under Mastersrow reads exactly "deleted successfully", ignoring
								// case.
								if(data[0].equalsIgnoreCase("deleted successfully")){
									mDb.updateAnyData("Elearn_del_dsco", new String[]{"b_flag"}, new String[]{"true"}, "n_dwr_no = "+current_dcrno + " and n_type = 3");
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
			}
			// Reset here so that an empty chemist string leaves the flag empty. onPostExecute
			// matches no branch for that value, so it only closes the dialog.
			toast_flg = "";
			if (chemistData.length() > 0) {
				resultString = wbs.SoapAction(
						new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
								pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "401C", chemistData },
								pref.getString("company", "n.a"));

						Log.e("401-C Send Chemist", resultString);
						if (resultString.equalsIgnoreCase("responseError")
								|| resultString.equalsIgnoreCase("requestError")
								|| resultString.equalsIgnoreCase("0")
								|| resultString.contains("Persist Security Info")) {
							// "fail" leads onPostExecute to an alert, and the text depends on
							// whether unflagged type-3 report rows remain.
							toast_flg = "fail";
						} else {
							try{
								String[] data = XMLfunctions.ParseData(resultString,
										"Column1", "Mastersrow");
				
								// Every chemist id whose record was built is marked sent once any
								// non-error reply parses. The parsed values themselves are not checked.
								for(int i=0;i<params.length;i++){
									if(skippedIds.contains(params[i]))
										continue;
									mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"b_flag", "n_send_status"}, new String[]{"true", "sent"}, "_id = "+params[i]);
								}
								toast_flg = "success";
							}catch(Exception e){
								e.printStackTrace();
								toast_flg = "fail";
							}
				
						}
		
			}
			
			// When the location request succeeds, every location row of the report is set to
			// N_SENT = 1, not only the rows that were sent. An empty location string counts as
			// success.
			if (locationData.length() > 0) {
				resultString = wbs.SoapAction(
						new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
								pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "400L", locationData },
								pref.getString("company", "n.a"));
				
						Log.e("Chemist Location Send", resultString);
						if (resultString.equalsIgnoreCase("responseError")
								|| resultString.equalsIgnoreCase("requestError")
								|| resultString.equalsIgnoreCase("0")
								|| resultString.contains("Persist Security Info")) {
							toast_flg_docLoc = "fail";
						} else {
							toast_flg_docLoc = "";
							try {
								mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"N_SENT"},
										new String[]{"1"}, "n_dwr_no = '"
												+ current_dcrno + "'");
								toast_flg_docLoc = "success";
							} catch (Exception e) {
								e.printStackTrace();
								toast_flg_docLoc = "fail";
							}
						}
			}else{
				toast_flg_docLoc = "success";
			}
		} else {
			// With no connection nothing is sent and no local row is changed, so a later run
			// rebuilds the same strings.
			toast_flg = "networkFail";
			toast_flg_docLoc = "networkFail";
		}
		return null;
	}

	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		callingActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		dialog.dismiss();
		boolean invalid_data = false;
		// invalid_data is true when ELEARN_DWR still holds a type-3 row for eDcr with B_FLAG
		// 'FALSE'. Those rows are then sent through CurrentEdetailData instead of the activity
		// closing.
		if(mDb.getData("SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = '"+eDcr+"' AND N_TYPE = '3' AND B_FLAG = 'FALSE'").size()>0){
			invalid_data = true;
		}
		if (toast_flg.equalsIgnoreCase("fail")) {
			if(invalid_data){
				isEmpty2("Connection lost while sending data. Please click OK to continue sending the Edetailed List");
			}else{
				isEmpty("Connection lost while sending data. Please Try Again Later");
			}
		} 
		
		
		else if (toast_flg.equalsIgnoreCase("networkFail")) {
			isEmpty("No internet connection. Please check your network and try again.");
		}

		else if (toast_flg.equalsIgnoreCase("success")) {
			Toast.makeText(mContext, "Data Processed Successfully",
					Toast.LENGTH_LONG).show();
			
			if(invalid_data){
				// On success with pending type-3 rows, the activity stays open and
				// CurrentEdetailData takes over. Otherwise it closes on the next line.
				new CurrentEdetailData(mContext, mDb, callingActivity).execute("switcher_submit" , "doctor" , eDcr , "3");
			}else {
	
				callingActivity.finish();
			}
		}

	}

	/**
	 * Builds one record per id as "n_dwr_no~c_code~n_pob~c_item_note", joined by "#". For example,
	 * ids {5, 7} could give "41~C10~2~ok#41~C11~0~it''s", where single quotes in the note are
	 * doubled. An id whose query returns no row throws, is recorded in skippedIds and adds
	 * nothing.
	 */
	public String generateDataString(String[] params) {
		String dataString = "";
		for (int i = 0; i < params.length; i++) {
			List<String[]> data = mDb.getData(
					"Elearn_Dcr_chem",
					new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note" },
					"_id = " + params[i], null);
			try {
				dataString += data.get(0)[0] + "~" + data.get(0)[1] + "~"
						+ data.get(0)[2] + "~" + data.get(0)[3].toString().trim().replace("'","''");
				// The separator is decided by index, not by whether a later id produces a record.
				if (i != params.length - 1) {
					dataString += "#";
				}
			} catch (Exception e) {
				skippedIds.add(params[i]);
			}
		}
		return dataString;
	}

	/**
	 * Shows a message that cannot be cancelled. Pressing OK finishes the calling activity.
	 */
	public void isEmpty(String message) {

		CustomAlert custom = new CustomAlert(mContext);
		custom.singleChoiceAlert("Message", message, false);
		custom.setDialogResult(new OnCustomClickListener() {
			@Override
			public void onOkClickListener() {

				callingActivity.finish();
			}

			@Override
			public void onCancelClickListener() {

			}
		});

	}
	
	/**
	 * Unlike isEmpty, pressing OK here goes on to send the pending e-detailing data through
	 * CurrentEdetailData, and cancelling only shows a toast.
	 */
	public void isEmpty2(String message) {

		CustomAlert custom = new CustomAlert(mContext);
		custom.singleChoiceAlert("Message", message, true);
		custom.setDialogResult(new OnCustomClickListener() {
			@Override
			public void onOkClickListener() {

				new CurrentEdetailData(mContext, mDb, callingActivity).execute("switcher_submit" , "doctor" , eDcr , "3");
			}

			@Override
			public void onCancelClickListener() {
				Toast.makeText(mContext, "Edetailed worked data not send", Toast.LENGTH_LONG).show();
			}
		});

	}
	/**
	 * Uses params[0] only. It finds the report number in the chemist table, or failing that in the
	 * type-3 deletion table, and returns "" if neither has the row. It then emits
	 * "n_dwr_no~c_code" for each type-3 deletion row of that report that still has b_flag 'false'.
	 */
	public String generateDelDataString(String[] params) {
		String dataString = "";
		List<String[]> data = mDb.getData(
				"Elearn_Dcr_chem", new String[]{"n_dwr_no"}, "_id = "+params[0], null); 
		if(data.size()<=0){
			data = mDb.getData(
					"Elearn_del_dsco", new String[]{"n_dwr_no"}, "_id = "+params[0] + " and n_type = 3", null);
		}
		if(data.size()<=0){
			return dataString;
		}
		String[] delete_rows = mDb.getUserData( 
				"Elearn_del_dsco", "_id", "n_dwr_no = '"+data.get(0)[0]+"' and n_type = 3",  "_id"); 
		 
		current_dcrno = data.get(0)[0];
		for (int j = 0; j < delete_rows.length; j++){
		List<String[]> _data = mDb.getData(
				"Elearn_del_dsco",
				new String[] { "n_dwr_no", "c_code" },
				"_id = " + delete_rows[j]+" and b_flag = 'false' and n_type = 3", null);
		
		String dcr ="";
		
			// A deletion id matches at most one row. A row that is already flagged adds an empty
			// piece, but it still gets a "#", so rows 1 and 2 with only row 2 pending give
			// "#41~C7".
			for (int i = 0; i < _data.size(); i++) {
				dcr = dcr + _data.get(i)[0].toString() + "~" + _data.get(i)[1].toString();
			}
			
			dataString = dataString + dcr;
			
			// The separator follows the position in delete_rows, so it is added whether or not
			// this row added text.
			if (j != delete_rows.length - 1) {
				dataString += "#";
			}
		}

		return dataString;
	}

	/**
	 * Returns "" for empty or zero coordinates, for a geocoder miss or for an IOException.
	 * Otherwise it returns the first match as "addressLine0,subAdminArea".
	 */
	public String getAddress(String latitude, String longitude, Context context) {
		String add = "";
		try {
			// Both the "0.0" and the "0.0d" spellings are treated as having no location fix.
			if (latitude.equalsIgnoreCase("0.0d")
					|| longitude.equalsIgnoreCase("0.0d")
					|| latitude.equalsIgnoreCase("0.0")
					|| longitude.equalsIgnoreCase("0.0")
					|| latitude.equalsIgnoreCase("")
					|| longitude.equalsIgnoreCase("")) {
				add = "";
			} else {
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());

				List<Address> addresses = geocoder.getFromLocation(
						Double.parseDouble(latitude),
						Double.parseDouble(longitude), 1);
				MyApplication.logite("addressssss", addresses + "----");
				if (addresses == null || addresses.isEmpty()) {
					add = "";
				} else {
					try {
						Address address = addresses.get(0);
						add = address.getAddressLine(0) + ","
								+ address.getSubAdminArea();
					} catch (Exception e) {
						add = "";
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return add;
	}
	
	/**
	 * Sends only rows with N_SENT = 0. n_amount must hold "lat,lng", which is split into two
	 * fields, so 12 columns give 13 "~" fields. A row without a comma throws and ends the loop,
	 * and then an empty string is returned.
	 */
	public String generateDcrDocLocation(String DWR){
		String returnString = "";
		try{
			List<String[]> data = mDb.getData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL", "N_GPRS", "D_TIME", "D_DATE","c_locname"}, "n_dwr_no = "+DWR+" and N_SENT = 0", null);
			for(int i = 0; i < data.size(); i++){
				// n_amount is split on its comma into two fields, so "12.97, 77.59" becomes
				// "12.97~77.59". Only the last field, c_locname, has its quotes doubled.
				returnString = returnString + data.get(i)[0].toString().trim() + "~" + data.get(i)[1].toString().trim() + "~" + data.get(i)[2].toString().split(",")[0].trim() + "~" + data.get(i)[2].toString().split(",")[1].trim() + "~" + 
								data.get(i)[3].toString().trim() + "~" + data.get(i)[4].toString().trim() + "~" + data.get(i)[5].toString().trim() + "~" + data.get(i)[6].toString().trim() + "~"  + data.get(i)[7].toString().trim() + "~" 
								+ data.get(i)[8].toString().trim() + "~" + data.get(i)[9].toString().trim() + "~" + data.get(i)[10].toString().trim() + "~"+ data.get(i)[11].toString().trim().replace("'","''");
				if(i != data.size() - 1){
					returnString = returnString + "#";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure discards rows that were already built, so one bad row means
			// doInBackground sends no location data.
			returnString = "";
		}
		return returnString;
	}
}
