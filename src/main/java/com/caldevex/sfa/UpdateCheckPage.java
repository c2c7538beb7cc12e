/*
 * Lets the user refresh the local master tables that the launching screen marks as stale, with one
 * button per table. onCreate shows only the buttons whose boolean extra is true, and each click
 * starts a new updateTable task with a key naming the table. In the background the task calls the
 * web service with the stored company and field-staff codes plus an index number, clears the
 * matching local table and inserts the parsed rows. On success it writes today's date under that
 * same index in Elearn_modified_date. onPostExecute then hides the button whose exact success text
 * came back and shows the result as a toast.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public class UpdateCheckPage extends Activity {

	/**
	 * Holds the private "FSCODE" preferences, from which companyid, fscode and company are read
	 * for every web call; each missing key falls back to "n.a", and that value is sent to the
	 * service as it is.
	 */
	private SharedPreferences pref;
	/**
	 * The shared application database; every delete, insert and date stamp in the task goes
	 * through this one instance.
	 */
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Raw service responses, one per table; each is written only by its own branch in
	 * doInBackground, on the worker thread.
	 */
	private String xmlString_worktype,xmlString_workwith,xmlString_subarea,xmlString_doctor,xmlString_product,xmlString_det,xmlString_related_doc;
	Button workType,workedWith,subArea,doctor,product,documents;
	WebServiceConnecting webservice = new WebServiceConnecting();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("sfa", "UpdateCheckPage");
		setContentView(R.layout.check_updates);
		
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		
		workType = (Button) findViewById(R.id.btn_workType);
		workedWith = (Button) findViewById(R.id.btn_workedWith);
		subArea = (Button) findViewById(R.id.btn_subArea);
		doctor = (Button) findViewById(R.id.btn_doctor);
		product = (Button) findViewById(R.id.btn_product);
		documents=(Button)findViewById(R.id.btn_related_doc);
		
		// All six buttons start hidden, so only the tables the caller flags are offered.
		workType.setVisibility(View.GONE);
		workedWith.setVisibility(View.GONE);
		subArea.setVisibility(View.GONE);
		doctor.setVisibility(View.GONE);
		product.setVisibility(View.GONE);
		documents.setVisibility(View.GONE);
		
		
		//Set the visibility of respective button based on flag 
		
		Bundle extra = getIntent().getExtras();
		// getExtras() is used without a check, so the launching intent must carry an extras
		// bundle; each key defaults to false, which keeps a button hidden when its key is absent.
		if(extra.getBoolean("worktype", false) == true)
			workType.setVisibility(View.VISIBLE);
		if(extra.getBoolean("workwith", false) == true)
			workedWith.setVisibility(View.VISIBLE);
		if(extra.getBoolean("subarea", false) == true)
			subArea.setVisibility(View.VISIBLE);
		if(extra.getBoolean("doctor", false) == true)
			doctor.setVisibility(View.VISIBLE);
		if(extra.getBoolean("product", false) == true)
			product.setVisibility(View.VISIBLE);
		if(extra.getBoolean("document", false) == true)
			documents.setVisibility(View.VISIBLE);
		
		
		//on click functionality of Button 
		
		workType.setOnClickListener(mClickListener);
		workedWith.setOnClickListener(mClickListener);
		subArea.setOnClickListener(mClickListener);
		doctor.setOnClickListener(mClickListener);
		product.setOnClickListener(mClickListener);
		documents.setOnClickListener(mClickListener);
		
	}
	
	/**
	 * One listener serves all six buttons and dispatches on the view id. Each click builds a new
	 * task because an AsyncTask instance can execute only once. The string passed is the key
	 * doInBackground compares against, so the literals here and there must stay identical.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			updateTable uT;
			
			switch (v.getId()) {
				
				case R.id.btn_workType:
					uT = new updateTable();
					uT.execute("workType");
					break;
				case R.id.btn_workedWith:
					uT = new updateTable();
					uT.execute("workedWith");
					break;
				case R.id.btn_subArea:
					uT = new updateTable();
					uT.execute("subArea");
					break;
				case R.id.btn_doctor:
					uT = new updateTable();
					uT.execute("doctor");
					break;
				case R.id.btn_product:
					uT = new updateTable();
					uT.execute("products");
					break;
				case R.id.btn_related_doc:
					uT = new updateTable();
					uT.execute("documents");	
				default:
					break;
			}
		}
	};
	
	/**
	 * Runs one table refresh per execute call. onPreExecute on the UI thread shows a blocking
	 * dialog, doInBackground does the network and database work and returns the toast text, and
	 * onPostExecute uses that text to decide which button to hide.
	 */
	public class updateTable extends AsyncTask<String, String, String>{
		
		ProgressDialog pdlg;
		String MESSAGE,toastMsg;
		/**
		 * Fixed when the task object is built, as year, month and day joined by hyphens; it is the
		 * d_date value for every index this task stamps.
		 */
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The screen stays on until onPostExecute clears the flag, and the dialog ignores back
			// presses and outside touches, so the user waits for the result before pressing
			// another button.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new ProgressDialog(UpdateCheckPage.this);
			pdlg.setIcon(R.drawable.ggsfa04);
			pdlg.setTitle("Please Wait");
			pdlg.setMessage("Loading...");
			pdlg.setCancelable(false);
			pdlg.setCanceledOnTouchOutside(false);
			pdlg.show();
		}
		
		/**
		 * Chooses a branch from strings[0] and returns toastMsg, which the UI thread then reads;
		 * an unknown key gets the server-error text. Keys are compared with ==, which matches only
		 * because the listener passes the same string literals and Java interns literals, so a key
		 * built at run time would reach the final else.
		 */
		@Override
		protected String doInBackground(String... strings) {
			
			//Check for Particular Table
			
			if(strings[0] == "subArea")
			{
				MESSAGE = "Updating Subareas...";
				publishProgress(MESSAGE);
				
				// Names and values go in as parallel arrays. This branch sends indexno 101, the
				// same number later used as the key for the date stamp.
				xmlString_subarea = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
													  	  new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode","n.a"), "101", "" },
													  	   pref.getString("company","n.a"));
				
				boolean goodFlag = false; 
				
				// The service reports failure by returning one of two tokens, matched
				// case-insensitively; any other reply is parsed as XML.
				if(xmlString_subarea.equalsIgnoreCase("responseError") || xmlString_subarea.equalsIgnoreCase("requestError"))
				{
					toastMsg = "Server error. Please try again.";
				}
				else
				{
					// Old rows are deleted before parsing, so a reply with no rows leaves the
					// table empty, keeps goodFlag false and produces the internal-error text.
					if(mDb.deleteDataInTable("Elearn_Subarea"))
					{
						ArrayList<HashMap<String, String>> data_subArea = XMLfunctions.ParseData(xmlString_subarea, new String[]{"C_CODE", "sname", "C_FS_Code", "c_area_code", "C_Region_Code"}, "Mastersrow", 5);
						
						for(HashMap<String, String> element : data_subArea)
						{
							String subAreaCode = element.get("C_CODE");
							String subAreaName = element.get("sname");
							
							// goodFlag is overwritten on each pass, so it holds only the outcome
							// of the last insert.
							goodFlag = mDb.insertData(5, new String[]{ "c_code", "c_name", "c_fscode", "c_area_code", "c_region_code" },
														 new String[]{ subAreaCode, subAreaName, element.get("C_FS_Code"), element.get("c_area_code"), element.get("C_Region_Code") }, "Elearn_Subarea");
						}
					}
					
					// The date stamp is written only on success, so a failed refresh leaves the
					// earlier stamp unchanged.
					if(goodFlag)
					{
						mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
														   	   new String[]{date, "1"}, "101");
						
						toastMsg = "Subareas updated successfully";
					}
					else
					{
						toastMsg = "Internal Error. Please try again";
					}
				}
				
			}
			else if(strings[0] == "doctor")
			{
				MESSAGE = "Updating Doctors list...";
				publishProgress(MESSAGE);
				
				xmlString_doctor = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
		   		  										 new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode","n.a"), "102", "" },
		   		  										 pref.getString("company","n.a"));
				
				boolean goodFlag = false;
				
				if(xmlString_doctor.equalsIgnoreCase("responseError") || xmlString_doctor.equalsIgnoreCase("requestError"))
				{
					toastMsg = "Server error. Please try again.";
				}
				else
				{
					if(mDb.deleteDataInTable("Elearn_Doctor"))
					{
						// The ten parsed tags map by position onto differently named columns, for
						// example C_Category to c_cat_code and c_sh_name to c_cat_name, so both
						// arrays must keep the same order.
						ArrayList<HashMap<String, String>> data_Doc = XMLfunctions.ParseData(xmlString_doctor, new String[] { "c_code", "c_name", "C_Category", "c_subarea_code", "c_fs_code", "c_sh_name", "n_type", "d_date", "d_date_to", "n_noof_visit" }, "Mastersrow", 10);
						
						for(HashMap<String, String> element : data_Doc)
						{	
							String D_code = element.get("c_code");
							String D_name = element.get("c_name");
							String D_cat_code = element.get("C_Category");
							String D_doc_subarea = element.get("c_subarea_code");
							
							// The first argument, 10, matches the length of both the column array
							// and the value array.
							goodFlag = mDb.insertData(10, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "n_type", "d_from_date", "d_to_date", "n_noof_visit"},
														 new String[]{D_code, D_name, D_cat_code, D_doc_subarea, element.get("c_fs_code"), element.get("c_sh_name"), element.get("n_type"), element.get("d_date"), element.get("d_date_to"), element.get("n_noof_visit")}, "Elearn_Doctor");
						}
					}
					
					if(goodFlag)
					{						
						mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
														   	   new String[]{date, "1"}, "102");
						
						toastMsg = "Doctors list updated successfully";
					}
					else
					{
						toastMsg = "Internal Error. Please try again";
					}
				}
				
			}
			else if(strings[0] == "workedWith")
			{
				MESSAGE = "Updating Worked with list...";
				publishProgress(MESSAGE);
				
				xmlString_workwith = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
		   		  										   new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode","n.a"), "103", "" },
		   		  										   pref.getString("company","n.a"));

				boolean goodFlag = false;
				
				if(xmlString_workwith.equalsIgnoreCase("responseError") || xmlString_workwith.equalsIgnoreCase("requestError"))
				{
					toastMsg = "Server error. Please try again.";
				}
				else
				{
					if(mDb.deleteDataInTable("Elearn_WorkWith"))
					{
						// Worked-with rows arrive in a single Column1 value, with rows separated
						// by | and fields by ~. For example "A1~Ann|B2~Bob" gives the rows (A1,
						// Ann) and (B2, Bob). The pipe is escaped because split takes a regular
						// expression, and only the first parsed element is used.
						String[] workedWith_data = XMLfunctions.ParseData(xmlString_workwith, "Column1", "Mastersrow")[0].split("\\|");
						
						int counter = 0;
						// Unlike the other branches this starts true. Once any insert fails,
						// counter stays behind i+1 for good, so later successes cannot set
						// goodFlag back to true.
						goodFlag = true;
						
						for(int i=0; i<workedWith_data.length; i++)
						{
							String[] tempStrArr = workedWith_data[i].split("~");
							
							boolean flag = mDb.insertData(2, new String[]{"c_code", "c_name"},
															 new String[]{tempStrArr[0], tempStrArr[1]}, "Elearn_WorkWith"); 							 
							
							if(flag)
								counter ++;
							
							// true only while every row so far has been inserted
							goodFlag = (counter == (i+1));
						}
					}
					
					if(goodFlag)
					{
						toastMsg = "Worked with list updated successfully";
						
						mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
															   new String[]{date, "1"}, "103");
						
						toastMsg = "Worked with list updated successfully";
					}
					else
					{
						toastMsg = "Internal error. Please try again.";
					}
				}
			}
			else if(strings[0] == "workType")
			{
				MESSAGE = "Updating Work Types...";
				publishProgress(MESSAGE);
				
				xmlString_worktype = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
																	   new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode","n.a"), "104", "" },
																	 	pref.getString("company","n.a"));
				
				boolean goodFlag = false;
				
				if(xmlString_worktype.equalsIgnoreCase("responseError") || xmlString_worktype.equalsIgnoreCase("requestError"))
				{
					toastMsg = "Server error. Please try again.";
				}
				else
				{
					if(mDb.deleteDataInTable("Elearn_WorkType"))
					{
						ArrayList<HashMap<String, String>> data_WorkType = XMLfunctions.ParseData(xmlString_worktype, new String[]{"c_code", "c_name"}, "Mastersrow", 2);
						
						for(HashMap<String, String> element : data_WorkType)
						{
							// The code is trimmed before insert, while the name is stored exactly
							// as received.
							String w_type_code = element.get("c_code").trim();
							String w_type_name = element.get("c_name");
							
							goodFlag = mDb.insertData(2, new String[]{"c_code", "c_name"},
														 new String[]{w_type_code, w_type_name}, "Elearn_WorkType");
						}
					}
					
					if(goodFlag)
					{							
						mDb.updateData("Elearn_modified_date", new String[]{"d_date","n_flag"},
															   new String[]{date, "1"}, "104");
						
						toastMsg = "Work Types updated successfully";
					}
					else
					{
						toastMsg = "Internal error. Please try again.";
					}
				}
				
			}
			else if(strings[0] == "products" || strings[0] == "documents")
			{
				MESSAGE = "Updating Products list...";
				publishProgress(MESSAGE);
				
				// For the documents key the product call is skipped. The empty reply matches
				// neither error token, so control goes to the else branch and only the
				// related-documents refresh runs.
				xmlString_product = strings[0] == "documents" ? "" : webservice.SoapAction(new String[] { "companyID", "fscode","indexno", "data" },
															   		  new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "105", "" },
															 pref.getString("company", "n.a"));

				boolean goodFlag = false;

				if (xmlString_product.equalsIgnoreCase("responseError") || xmlString_product.equalsIgnoreCase("requestError")) 
				{

					toastMsg = "Server error. Please try again.";

				}
				else
				{	
					// The && short-circuits, so Elearn_Master is cleared only for the products
					// key.
					if (strings[0] == "products" && mDb.deleteDataInTable("Elearn_Master"))
					{

						ArrayList<HashMap<String, String>> data_Product = XMLfunctions.ParseData(xmlString_product, new String[] { "Titlecode", "titlename", "title_active", "itemname", "itemcode", "doc_category", "fromdate", "todate" }, "Mastersrow", 8);
			
						for (HashMap<String, String> element : data_Product)
						{

							String c_title_code = element.get("Titlecode");
							String c_title_name = element.get("titlename");
							String c_title_active = element.get("title_active");
							String c_item_name = element.get("itemname");
							String c_item_code = element.get("itemcode");
							String c_doc_cat = element.get("doc_category");
							String d_from_date = element.get("fromdate");
							String d_to_date = element.get("todate");
			
							goodFlag = mDb.insertData(8, 
														 new String[] { "c_title_code","c_title_name","c_title_active",
																	    "c_item_name","c_item_code",
																	    "c_doc_cat","d_from_date","d_to_date" },
														 new String[] { c_title_code, c_title_name, c_title_active, 
																		c_item_name, c_item_code, 
																		c_doc_cat, d_from_date, d_to_date }, "Elearn_Master");
						}
						
						// For products this toastMsg is replaced below by the outcome of the
						// related-documents refresh.
						if (goodFlag) 
						{
							mDb.updateData("Elearn_modified_date", new String[]{ "d_date", "n_flag"},
																   new String[]{ date, "1"}, "105");
			
							toastMsg = "Product updated successfully.";
			
						}
						else 
						{
							toastMsg = "Internal error. Please try again.";
						}
					}
					
					
					// The related-documents refresh (index 110) runs whatever the product outcome,
					// but a product failure keeps its error text.
					boolean productFlag = goodFlag || strings[0] == "documents";
					// The two updates are published back to back. onProgressUpdate reads the
					// MESSAGE field rather than its argument, so the dialog shows whatever MESSAGE
					// holds when the UI thread handles each update.
					MESSAGE = "Updating Slides...";
					publishProgress(MESSAGE);					
					MESSAGE = "Updating Related Documents...";
					publishProgress(MESSAGE);
					// Index 110 is fetched for both the products and the documents keys, using the
					// same credentials as the other calls.
					xmlString_related_doc = webservice.SoapAction(new String[] { "companyID","fscode", "indexno", "data" },
				   							new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "110", "" },
							 				pref.getString("company", "n.a"));
					
					// Reset so that the check below reflects only the related-documents refresh;
					// the product outcome survives only in productFlag.
					goodFlag = false;
					
					if (!xmlString_related_doc.equalsIgnoreCase("responseError")&& !xmlString_related_doc.equalsIgnoreCase("requestError"))
					{
						// As with the other tables, the old rows go before the new ones are
						// parsed, so an error token leaves Elearn_dwr_srd untouched but an empty
						// reply leaves it cleared.
						if(mDb.deleteDataInTable("Elearn_dwr_srd"))
						{
							ArrayList<HashMap<String, String>> data_srd = XMLfunctions.ParseData(xmlString_related_doc, 
																				new String[] { "Title_id", "Subtitle_id", "Doc_id", "DocName", "DocDesc", 
																							   "FrmDate", "Todate", "c_doc_path" }, "Mastersrow", 8);
		
							for (HashMap<String, String> element : data_srd) 
							{ 
								String[] srd_param = new String[] { "c_title_code", "c_subtitle_code", "c_document_code", 
																	"c_document_name", "c_document_desc", "d_from_date", "d_to_date", "c_document_file_name"}; 
								 
								String[] srd_value = new String[] { element.get("Title_id"), element.get("Subtitle_id"), element.get("Doc_id"), 
																	element.get("DocName"), element.get("DocDesc"), element.get("FrmDate"), 
																	element.get("Todate"), element.get("c_doc_path")};
								 
								// The column count comes from the name array, so count, names and
								// values stay aligned at eight.
								goodFlag = mDb.insertData(srd_param.length, srd_param, srd_value, "Elearn_dwr_srd"); 
							}
						}
					}
						
					// Example: for products with good product inserts and a good index 110, the
					// result is the product-details success text and the button hides. If the
					// product inserts fail but index 110 succeeds, 110 is still stamped and the
					// internal-error text is returned. If index 110 fails, the result is the
					// internal-error text either way.
					if(goodFlag)
					{
						mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
															   new String[]{date, "1"}, "110");
						
						if(!productFlag)
							toastMsg = "Internal error. Please try again.";
						else if(strings[0] == "products")
							toastMsg = "Product details updated successfully";
						else
							toastMsg = "Documents updated successfully";
					}
					else
					{
						toastMsg = "Internal Error. Please try again";
					}
				}
			}
			else
			{
				toastMsg = "Server error. Please try again.";
			}
						
			return toastMsg;
		}
		
		/**
		 * Runs on the UI thread after each publishProgress and only changes the dialog text.
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			
			pdlg.setMessage(MESSAGE);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Clears the keep-screen-on flag that onPreExecute set, on success and on error alike.
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			pdlg.dismiss();
			
			// A button hides only when the result matches its success text from doInBackground,
			// ignoring case, so changing one text without the other leaves the button visible
			// after a successful refresh.
			if(result.equalsIgnoreCase("Doctors list updated successfully"))
				doctor.setVisibility(View.GONE);
			
			if(result.equalsIgnoreCase("Subareas updated successfully"))
				subArea.setVisibility(View.GONE);
			
			if(result.equalsIgnoreCase("Worked with list updated successfully"))
				workedWith.setVisibility(View.GONE);
			
			if(result.equalsIgnoreCase("Work Types updated successfully"))
				workType.setVisibility(View.GONE);
			
			if(result.equalsIgnoreCase("Product details updated successfully"))
				product.setVisibility(View.GONE);
			
			if(result.equalsIgnoreCase("Documents updated successfully"))
				documents.setVisibility(View.GONE);

			// Every outcome is shown, errors included, and failed tables keep their buttons so the
			// user can retry.
			Toast.makeText(UpdateCheckPage.this, result, Toast.LENGTH_LONG).show();
		}
		
	}
}
