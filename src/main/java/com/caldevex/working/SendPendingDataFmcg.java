/*
 * Uploads locally stored field reporting rows that have not been sent yet, as a background task
 * that shows a spinner while it runs and a toast or alert when it ends. doInBackground first
 * checks connectivity. It then works through fixed groups of child rows whose parent Elearn_Dcr
 * row already has b_flag 'true', handing each group's ids to the shared SendDataNew helper. Next
 * it sends the Elearn_Dcr rows that still have b_flag 'false', moves their child rows onto the
 * number re-read for each row, and sends those children. The field toast_flg carries the outcome
 * from the worker thread, and onPostExecute recomputes it before choosing which message to show.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.Chemist_Fmcg_Activity;
import com.caldevex.sfa.Chemist_MSR_Act;
import com.caldevex.sfa.R;
import com.caldevex.sfa.Stockist_Fmcg_Activity;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * As an AsyncTask, each instance can be executed only once. publishProgress is always called with
 * no values, so MESSAGE is the only thing that changes between progress updates.
 */
public class SendPendingDataFmcg extends AsyncTask<String, Integer, Void> {
	/**
	 * MESSAGE is written on the worker thread just before each publishProgress call.
	 */
	String MESSAGE,docClosed;
	TransparentProgressDialog dialog ;
	Context mContext;
	LocalDatabase mDb;
	SharedPreferences pref;
	/**
	 * Holds the raw result of sendDcr. It stays empty when no DCR is sent, so onPostExecute then
	 * shows neither the success toast nor the partial-success alert.
	 */
	private String errorStatus;
	/**
	 * Takes the values uploadSuccess, fail or no connection, or whatever sendEdetailData returns
	 * when that is not uploadSuccess.
	 */
	String toast_flg;
	WebServiceConnecting wbs = new WebServiceConnecting();
	/**
	 * Does the per-table sending for every step and shares this task's context and database.
	 */
	SendDataNew dcrClass;
	public SendPendingDataFmcg(Context context, LocalDatabase db) {
		Log.e("working","SendPendingDataFmcg");
		mContext = context;
		mDb = db;
		dcrClass = new SendDataNew(mContext,mDb);
		errorStatus = "";
	}
	@Override 
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new TransparentProgressDialog(mContext,R.drawable.spinner_4);
		dialog.show();
		// The preferences are loaded here, on the UI thread before doInBackground starts, and
		// doInBackground reads them for the connectivity check and the eDetail sender.
		pref=mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}
	@Override
	protected Void doInBackground(String... params) { 
		// The default outcome; later steps only overwrite it when something fails.
		toast_flg = "uploadSuccess";
		// Taken once before any sending, so the Elearn_Dcr block near the end runs or is skipped
		// based on this early snapshot.
		String[] dcr = mDb.checkDataNotSend("Elearn_Dcr", "C_STATUS IS NULL AND B_FLAG");
		// Check if internet connection is there
		boolean internet = AppFunction.checkInternet(pref.getString("company", "www.upload-server.example"));
		if(internet ){
			MESSAGE = "Looking for unsent deleted data";
			publishProgress();
			// Only the constructor is called and the object is not kept.
			new DeletePendingData(mContext, mDb);
			MESSAGE = "Looking for unsent data....";
			publishProgress();
			// Get the DCR of backgound saved locations
			String[] locations = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_AMOUNT FROM ELEARN_DCR_LOC T1 INNER JOIN ELEARN_DCR T2 " +
					"ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'false'","N_AMOUNT");
			if(locations.length > 0){
				// Send all background saved locations
				for(int index = 0; index < locations.length; index++){
					dcrClass.sendDcrLocation(locations[index]);
				}
			}
			//slides
			String dcrs[] = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_doc_loc slide WHERE slide.N_SENT = 0","n_dwr_no");
			if(dcrs.length > 0){
				if(dcrs.length > 0){
					dcrClass.sendDcrDocLocation(dcrs); 
				}
			}
			// For each DCR already sent, the unsent stockist ids are sent as one batch. When there
			// are no ids, send stays empty and does not count as a failure.
			dcrs = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_STOCKIST slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no " +
					"WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false'","n_dwr_no");
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent doctor data....";
				publishProgress();
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("Elearn_dcr_stockist", "_id", "n_dwr_no = "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = "";
					if(_id.length>0)
						send = dcrClass.sendDcrStockist(_id); 
					if(send.equalsIgnoreCase("fail")){ 
						toast_flg = "fail";
					}
				}			
			}
			// Same per-DCR batching as for stockists, applied to chemist rows.
			dcrs = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_CHEM slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no " +
					"WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false'","n_dwr_no");
			Log.i("chemistrow",""+dcrs.length);
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent doctor data....";
				publishProgress();
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("Elearn_Dcr_chem", "_id", "n_dwr_no = "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = "";
					if(_id.length>0)
						send = dcrClass.sendDcrChemist(_id);
					
					if(send.equalsIgnoreCase("fail")){
						toast_flg = "fail";
					}
				}
			}
			// Same per-DCR batching, applied to expense rows.
			dcrs = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_EXPENSE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no " +
					"WHERE dwr.b_flag = 'true' and slide.b_flag = 'false'","n_dwr_no");
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent expense data....";
				publishProgress();
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("Elearn_dcr_expense", "_id", "n_dwr_no =\t "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = "";
					if(_id.length>0)
						send = dcrClass.sendDcrExpense(_id);
					if(send.equalsIgnoreCase("fail")){
						toast_flg = "fail";
					} 
				}
			}
			// The UNION collects the DCR numbers of doctor rows that have unsent work-with or
			// visit rows; both tables link to the doctor by its _id, not by the DCR number.
			dcrs = mDb.rawQuery("SELECT DISTINCT dwr.n_dwr_no n_dwr_no FROM Elearn_Dcr_Doctor_workwith slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no INNER JOIN ELEARN_DCR dcr " +
					"ON dwr.n_dwr_no = dcr.n_dwr_no WHERE dcr.b_flag = 'true' and slide.b_flag = 'false' UNION " +
					"SELECT DISTINCT dwr.n_dwr_no n_dwr_no FROM Elearn_Dcr_visit slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no INNER JOIN ELEARN_DCR dcr ON dwr.n_dwr_no = dcr.n_dwr_no " +
					"WHERE dcr.b_flag = 'true' and slide.b_flag = 'false'","n_dwr_no");
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent other Doctorwise workwith data....";
				publishProgress();
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = ""; 
					if(dcrs.length>0)
						send = dcrClass.sendDcrChemWorkedWith(_id);
					if(send.equalsIgnoreCase("fail")){
						toast_flg = "fail";
					}
				}
				// The second pass re-queries the ids instead of reusing them, so it sees b_flag as
				// the first pass left it.
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = ""; 
					if(_id.length>0)
						send = dcrClass.sendDcrChemDet(_id);
					if(send.equalsIgnoreCase("fail")){
						toast_flg = "fail";
					}
				} 
				if(toast_flg.equalsIgnoreCase("success"))
					mDb.updateAnyData("Elearn_Dcr_Doctor",new String[]{"b_flag","c_status"}, new String[]{"true","sent"}, "b_flag = 'false'");
			}
			// Order entry rows are selected by their own _id, so every one goes to the helper in a
			// single call.
			dcrs = mDb.rawQuery("SELECT DISTINCT slide._id FROM ELEARN_FMCG_OE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no " +
					"WHERE dwr.b_flag = 'true' and slide.b_flag = 'false'","_id");
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent Order Entry data....";
				publishProgress();
				String send = dcrClass.sendOrderEntry(dcrs);
				if(send.equalsIgnoreCase("fail")){
					toast_flg = "fail";
				} 
			}
			// Competitor info rows use the same per-DCR batching as expenses.
			dcrs = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM COMPETITOR_INFO_MST slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no " +
					"WHERE dwr.b_flag = 'true' and slide.b_flag = 'false'","n_dwr_no");
			if(dcrs.length > 0){
				MESSAGE = "Looking for unsent rcpa data....";
				publishProgress();
				for(int i=0;i<dcrs.length;i++){
					String[] _id = mDb.getUserData("competitor_info_mst", "_id", "n_dwr_no =\t "+dcrs[i]+" and b_flag = 'false'", "_id");
					String send = "";
					if(_id.length>0)
						send = dcrClass.sendFmcgRcpa(_id);
					if(send.equalsIgnoreCase("fail")){
						toast_flg = "fail";
					} 
				}
			}
			
			//send Image
			dcrs = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0","N_DWR_NO");
			if(dcrs.length > 0){
				for(int index = 0; index < dcrs.length; index++){
					// Any positive return value counts as a failure.
					int flag = dcrClass.generateUploadCamData(dcrs[index]);
					if(flag > 0){
						toast_flg = "fail";
					}
				}
			}
			
			// All three arrays come from the same filter and ordering, so a given index refers to
			// the same Elearn_Dcr row in each; dcrid and dcr_no hold the numbers read before
			// sending.
			if(dcr.length>0){
				String[] dcrid = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "b_flag = 'false'", "_id");
				String[] dcr_id = mDb.getUserData("Elearn_Dcr", "_id", "b_flag = 'false'", "_id");
				String[] dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "b_flag = 'false'", "_id");  
				String returnData = dcrClass.sendDcr();
				errorStatus = returnData;
				// Both success and successError lead to resending the children.
				if (returnData.equalsIgnoreCase("success") || returnData.equalsIgnoreCase("successError")) {
					// update the Doctor details
					for (int index = 0; index < dcr_id.length; index++) {
						// The number is re-read by _id after sendDcr, and child rows still keyed
						// to the old number are moved onto it. For example, if the row with _id 5
						// had n_dwr_no 12 before and 4031 after, doctor rows with '12' become
						// '4031' and are then sent.
						String[] new_DCR = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id = " + dcr_id[index], "_id");// new DCR no
						mDb.updateData("Elearn_Dcr_Doctor", "n_dwr_no", new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");
						String[] docDwrId = mDb.getUserData("Elearn_Dcr_Doctor","_id", "n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'", "_id");
						if (docDwrId.length > 0) {
							// Role and work-with data are sent only when the doctor details did
							// not fail.
							String send = dcrClass.sendDcrDocDet(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							} else {
								send = dcrClass.sendDcrDocRole(docDwrId);
								if (send.equalsIgnoreCase("fail")) {
									toast_flg = "fail";
								}
								send = dcrClass.sendDcrDocWorkedWith(docDwrId);
								if (send.equalsIgnoreCase("fail")) {
									toast_flg = "fail";
								}
							}
						}
						mDb.updateData("Elearn_dcr_stockist", "n_dwr_no", new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");
						docDwrId = mDb.getUserData("Elearn_dcr_stockist","_id","n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'","_id");

						if (docDwrId.length > 0) {
							String send = dcrClass.sendDcrStockist(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							}
						}
						mDb.updateData("Elearn_Dcr_chem", "n_dwr_no",new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");

						docDwrId = mDb.getUserData("Elearn_Dcr_chem", "_id","n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'","_id");

						if (docDwrId.length > 0) {
							String send = dcrClass.sendDcrChemist(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							}
						}
						mDb.updateData("Elearn_dcr_expense", "n_dwr_no",new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");

						docDwrId = mDb.getUserData("Elearn_dcr_expense","_id","n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'","_id");

						if (docDwrId.length > 0) {
							String send = dcrClass.sendDcrExpense(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							}
						}
						// This query takes every unsent doctor row in the table, not only this
						// DCR's, and it runs again on each pass of the loop.
						docDwrId = mDb.rawQuery("SELECT DISTINCT _id FROM Elearn_Dcr_Doctor WHERE b_flag = 'false'","_id");
						if(docDwrId.length > 0){ 
							MESSAGE = "Looking for unsent other Doctorwise workwith data....";
							publishProgress();
							String send = dcrClass.sendDcrChemWorkedWith(docDwrId);
							if(send.equalsIgnoreCase("fail")){
								toast_flg = "fail";
							}
							send = dcrClass.sendDcrChemDet(docDwrId);
							if(send.equalsIgnoreCase("fail")){
								toast_flg = "fail";
							}
							// toast_flg builds up over the whole run, so any earlier failure
							// leaves the doctor rows unmarked.
							if(!toast_flg.equalsIgnoreCase("fail")) {
								mDb.updateAnyData("Elearn_Dcr_Doctor",new String[]{"b_flag","c_status"}, new String[]{"true","sent"}, "b_flag = false");
							}
						}
						mDb.updateData("Elearn_Fmcg_oe", "n_dwr_no", new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");
						docDwrId = mDb.getUserData("Elearn_Fmcg_oe","_id","n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'","_id");
						if (docDwrId.length > 0) {
							String send = dcrClass.sendOrderEntry(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							}
						}
						mDb.updateData("competitor_info_mst","n_dwr_no", new_DCR[0], "n_dwr_no = '" + dcr_no[index] + "'");
						docDwrId = mDb.getUserData("competitor_info_mst","_id","n_dwr_no = '" + new_DCR[0] + "' and b_flag = 'false'","_id");
						if (docDwrId.length > 0) {
							String send = dcrClass.sendFmcgRcpa(docDwrId);
							if (send.equalsIgnoreCase("fail")) {
								toast_flg = "fail";
							}
						}
						// Image rows are renumbered with updateAnyData and then uploaded under the
						// new number.
						mDb.updateAnyData("elearn_dsco_image", new String[] { "N_DWR_NO" }, new String[] { new_DCR[0] }, "n_dwr_no = '" + dcr_no[index] + "'");
						int flag = dcrClass.generateUploadCamData(new_DCR[0]); 
						if(flag > 0){
							toast_flg = "fail";
						}
					}
				} else {
					// On failure the children are still renumbered but none are sent.
					// Elearn_Dcr_other is renumbered only on this path.
					for(int index = 0; index < dcr_id.length; index++){
						String[] new_DCR = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id = "+dcr_id[index], "_id");
						// update the DCR number in all forms
						mDb.updateData("Elearn_Dcr_Doctor", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index] +"'");
						mDb.updateData("Elearn_dcr_stockist", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
						mDb.updateData("Elearn_Dcr_chem", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
						mDb.updateData("Elearn_Dcr_other", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
				        mDb.updateData("Elearn_dcr_expense", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
				        mDb.updateData("Elearn_Fmcg_oe", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
				        mDb.updateData("competitor_info_mst", "n_dwr_no", new_DCR[0], "n_dwr_no = '"+dcrid[index]+"'");
					}
					toast_flg = "fail";
				}
			}
		
			// For Edetail Form
			String data = new SendEdetailClass("",mDb,pref,wbs).sendEdetailData();
			if(!data.equalsIgnoreCase("uploadSuccess"))
				toast_flg = data;
			// The error counts from the two calls below are not used.
			String[] emailNotSendData = mDb.getUserData("Elearn_unsent_doc", "_id", "b_flag = 'false'", "_id");
			if(emailNotSendData.length>0){
				sendEmailedData(emailNotSendData);
			}
			String[] unsendUpdation = mDb.getUserData("Elearn_doc_sent", "_id", "b_flag = 'false'", "_id");
			if(unsendUpdation.length>0){
				sendDoctorUpdate(unsendUpdation);
			}
		} else {
			toast_flg = "no connection";
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) { 
		super.onProgressUpdate(values);
		if(toast_flg.equalsIgnoreCase("no connection")){
			MESSAGE = "Unable to connect with the server. Saving data.....";
		}
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result); 	
		dialog.dismiss();
		// The outcome is recomputed from whatever the database still holds unsent, so the flag set
		// on the worker thread is replaced by one of two values.
		if(CommonFunction.checkUnsendData(mDb, 0)){
			toast_flg = "fail";
		}
		else {
			toast_flg = "uploadSuccess";
		}
		if(toast_flg.equalsIgnoreCase("uploadSuccess")){
			// The calling screen is identified by its simple class name, and the matching static
			// endClass is called; any other context is left open.
			String call =  mContext.getClass().getSimpleName().toString();
			if(call.equalsIgnoreCase("Stockist_Fmcg_Activity"))
				Stockist_Fmcg_Activity.endClass();
			else if(call.equalsIgnoreCase("Chemist_Fmcg_Activity"))
				Chemist_Fmcg_Activity.endClass();
			else if(call.equalsIgnoreCase("Chemist_MSR_Act"))
				Chemist_MSR_Act.endClass();	
			
			// Tells a clean DCR send apart from successError. An empty errorStatus shows nothing.
			if(errorStatus.equalsIgnoreCase("success")){
				Toast.makeText(mContext, "All Data Uploaded Successfully", Toast.LENGTH_LONG).show();
			} else if(errorStatus.equalsIgnoreCase("successError")){
				isEmpty("Some of the DCR are not sent and has been deleted.");
			}
			
		} else if(toast_flg.equalsIgnoreCase("fail")){
			isEmpty("Connection failed. Please try again later");
		} else if(toast_flg.equalsIgnoreCase("no connection")){
			isEmpty("Please Check Your Internet Connection and Try Again Later");
		}
	}
	
	/**
	 * Both listeners are empty, so the alert only informs and the code does nothing after it is
	 * closed.
	 */
	public void isEmpty(String message) {  
		CustomAlert cAlert = new CustomAlert(mContext);
		cAlert.singleChoiceAlert("Message",message,false);
		cAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}
			@Override
			public void onCancelClickListener() {

			}
		}); 
	}
	
	/**
	 * Sends one SOAP request per id and returns the number of ids that failed. A row is marked
	 * TRUE and success only when the first Column1 value under Mastersrow is 1.
	 */
	public int sendDoctorUpdate(String[] _id) {
		int error = 0;
		for(int index = 0; index < _id.length; index++){
			String result = "";
			List<String[]> _dataByID = new ArrayList<String[]>();
			WebServiceConnecting wbs1 = new WebServiceConnecting();
			// The columns come back in select order, so index 5 is C_CODE and index 7 is the
			// subtitle code from the left join.
			_dataByID = mDb.getData("SELECT T1.B_EMAIL_UPDATE, T1.B_ISCATEGORY, T1.C_DOC_EMAIL, T1.N_DWR_NO, T1.C_DOCUMENT_CODE, T1.C_CODE, T1.D_DATE, T2.C_SUBTITLE_CODE " +
					"FROM ELEARN_DOC_SENT T1 LEFT JOIN ELEARN_DWR_SRD T2 ON T1.C_DOCUMENT_CODE = T2.C_DOCUMENT_CODE " +
					"WHERE T1._ID = "+_id[index]);
			
			Log.e("SendPendingDataFmcg doctor Count",_dataByID.get(0)[5]);
			
			// A single code is passed as it is; a list is unquoted and joined with '|'
			String doctorPassCount = "";
			// For example, 'A1','B2' splits into two parts and is sent as A1|B2, while a single
			// code keeps any quotes it has.
			if(_dataByID.get(0)[5].split("\\,").length==1){
				doctorPassCount = _dataByID.get(0)[5];
			} else{
				doctorPassCount = _dataByID.get(0)[5].replace("'", "").replace(",","|");
			}
			
			// The eight fields are joined with ~ in select order, with the reformatted code in
			// sixth place.
			result = wbs1.SoapAction(	new String[]{ "companyID", "fscode", "indexno", "data"},
					                  	new String[]{pref.getString("companyid", "n.a"), 
										pref.getString("fscode", "n.a"), "202-UER",	_dataByID.get(0)[0]+"~"+_dataByID.get(0)[1]+"~"+
			                    		_dataByID.get(0)[2]+"~"+_dataByID.get(0)[3]+"~"+_dataByID.get(0)[4]+"~"+doctorPassCount+"~"+_dataByID.get(0)[6]+"~"+_dataByID.get(0)[7]},
			                    		pref.getString("company", "n.a"));
			
			// A responseError, a requestError or any reply containing Persist Security Info counts
			// as one error, and the row keeps b_flag 'false' for the next run.
			if (!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError") && !result.contains("Persist Security Info")) {
				result = XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0];
				if(!result.equalsIgnoreCase("1")){
					error++;
				} else {
					mDb.updateAnyData("Elearn_doc_sent",new String[] { "b_flag", "c_status"},
				                   	new String[] {"TRUE", "success"},	"_id = " + _id[index]);
				}
			} else {
				error++;
			}
		}
		return error;
	}
	
	/**
	 * Returns the number of ids for which sendEmail returned true. When it returns false, the row
	 * is marked TRUE and success.
	 */
	public int sendEmailedData(String[] _id) {
		int error = 0;
		for(int index = 0; index < _id.length; index++){
			String[] _dataByID;
			// Column positions are fixed by this array: 2 is the email, 8 the file name, 4 the
			// document code, 5 the code, 7 the subtitle, 3 the DCR number and 6 the date.
			_dataByID = mDb.getRowData("Elearn_unsent_doc", new String[]{"b_email_update", "b_iscategory", "c_doc_email", "n_dwr_no", "c_document_code", "c_code",
					"d_date", "c_subtitle_code", "c_document_file_name"}, "_id = "+_id[index], "_id");
			PendingEmail pendingEmail = new PendingEmail();
			// Boolean.parseBoolean gives true only for the text true in any letter case, so any
			// other stored value passes false.
			boolean bemail = pendingEmail.sendEmail(mContext, mDb, _dataByID[2], _dataByID[8], _dataByID[4],_dataByID[5],_dataByID[7],_dataByID[3],_dataByID[6], Boolean.parseBoolean(_dataByID[0]), Boolean.parseBoolean(_dataByID[1]));
			if(bemail){
				error++;
			} else {
				mDb.updateAnyData("Elearn_unsent_doc",new String[] { "b_flag", "c_status"},
						new String[] {"TRUE", "success"},	"_id = " + _id[index]);
			}
		}
		return error;
	}
}
