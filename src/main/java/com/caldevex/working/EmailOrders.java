/*
 * Sends one document by e-mail in the background and records the send in the local database.
 * doInBackground writes or reuses an Elearn_doc_sent row, and can also copy the new address into
 * the contact tables. It then checks the network, attaches the file, sends it with GMailSender,
 * reports the send to the web service and sets b_flag to TRUE once the server confirms. It shares
 * errorFlag and network with onPostExecute. That method shows the outcome and, on any failure,
 * stores an Elearn_unsent_doc row. pDlg is created in onPreExecute, retitled by onProgressUpdate
 * and dismissed in onPostExecute.
 */
package com.caldevex.working;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The String parameters are passed through unchanged, progress values are messages for the dialog,
 * and the result is ignored because onPostExecute reads the fields instead.
 */
public class EmailOrders extends AsyncTask<String, String, String[]> {

	/**
	 * Set by doInBackground when there is no network, attaching fails, sending fails or the server
	 * does not confirm. onPostExecute uses it to pick the alert and decide whether to record an
	 * unsent row.
	 */
	boolean errorFlag = false;
	Context ctx;
	LocalDatabase mDb;
	String email;
	/**
	 * Static, so each new instance overwrites the value that every instance sees.
	 */
	static String product;
	String fileName, date;
	ProgressDialog pDlg;
	/**
	 * Written in doInBackground and read in onPostExecute to tell a failure with no network apart
	 * from a failed send.
	 */
	private boolean network;
	SharedPreferences pref;
	private String doctor, slideId, dcrno;
	private String document_code;
	/**
	 * updateEmail selects whether the contact tables get the new address, and isCategory selects
	 * which deduplication rules doInBackground uses.
	 */
	private boolean updateEmail, isCategory;

	/**
	 * Only stores its arguments. The "FSCODE" preferences supply the company, emailPass, companyid
	 * and fscode values read later.
	 */
	public EmailOrders(Context ctx, LocalDatabase mDb, String sendTo,
			String code, String fileName, String document_code, String doc,
			String slideNo, String dcr, String date, boolean isEmailModified, boolean isFromCategory) {
		
		Log.e("working", "EmailOrders");

		this.ctx = ctx;
		this.mDb = mDb;
		this.email = sendTo;
		EmailOrders.product = code;
		this.fileName = fileName;
		this.doctor = doc;
		this.slideId = slideNo;
		this.dcrno = dcr;
		this.updateEmail = isEmailModified;
		this.isCategory = isFromCategory;
		this.document_code = document_code;
		this.date = date;
		this.pref = ctx.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDlg = new ProgressDialog(ctx);
		if (pDlg != null) {
			pDlg.dismiss();
			pDlg = null;
		}
		// The dialog cannot be cancelled or touched away, so it stays up until onPostExecute
		// dismisses it.
		pDlg = new ProgressDialog(ctx);
		pDlg.setTitle("Please wait");
		pDlg.setMessage("Processing...");
		pDlg.setCancelable(false);
		pDlg.setCanceledOnTouchOutside(false);
		pDlg.setIcon(R.drawable.ggsfa04);
		pDlg.show();

	}

	@Override
	protected String[] doInBackground(String... params) {
		// publishProgress delivers each message to onProgressUpdate on the UI thread, which
		// replaces the dialog text.
		publishProgress("Checking network connection...");

		// For checking whether internet available or not
		network = AppFunction.checkInternet(pref.getString("company",
				"www.gogreensfa.com"));

		//SEPRATED SENDING METHOD FOR CATEGORY
		if(isCategory){

			// In the category path, the duplicate check keys on code, email, document and date,
			// not on the DCR number. The inserted row always stores b_email_update as "false" and
			// leaves the contact tables untouched.
			String[] docSentArray = doctor.split("\\,");
			if (docSentArray.length == 1) {

				// A single code goes through codeList, so "'D1'" and "D1" both compare as 'D1'.
				String[] result_DocSentList = mDb.getUserData("Elearn_doc_sent", "_id", "c_code = " + codeList(doctor) + " and c_doc_email = " + literal(email) + " and c_document_code = " + literal(document_code) + " and d_date = " + literal(date), "_id");
				// FOR SINGLE DOCTOR CODE
				
				if (result_DocSentList.length <= 0) {
					// The count 8 matches the eight column names and the eight values that follow.
					mDb.insertData(8, new String[] {
							"n_dwr_no", "c_code", "c_doc_email",
							"c_document_code", "d_date",
							"b_email_update", "b_iscategory",
							"b_flag" },
							new String[] { dcrno, doctor,
									email, document_code,
									date, "false", isCategory+"",
									"false" }, "Elearn_doc_sent");
				}
				
			} else { 
				
				// Several codes are compared as one literal, for example "D1,D2" becomes 'D1,D2',
				// which is the same joined string that the insert stores in c_code.
				String[] result_DocSentList = mDb.getUserData("Elearn_doc_sent", "_id", "c_code = " + literal(doctor) + " and c_doc_email = " + literal(email) + " and c_document_code = " + literal(document_code) + " and d_date = " + literal(date), "_id");
				//FOR MULTIPLE DOCTOR CODE
				
				if (result_DocSentList.length <= 0) {

					mDb.insertData(8, new String[] {
							"n_dwr_no", "c_code", "c_doc_email",
							"c_document_code", "d_date",
							"b_email_update", "b_iscategory",
							"b_flag" },
							new String[] { dcrno, doctor,
									email, document_code,
									date, "false", isCategory+"",
									"false" }, "Elearn_doc_sent");
				}
			}
			
		}else{
			
				// Tries Elearn_Doctor, then Elearn_Chemist, then Elearn_Stockist, and moves to the
				// next table only when the previous update reports no changed rows.
				if (updateEmail) {
					
			String[] docSentArray = doctor.split("\\,");
			if (docSentArray.length == 1) {
				// FOR SINGLE DOCTOR CODE
				long upDoctor = mDb.updateAnyData("Elearn_Doctor", new String[] {
						 "c_doc_email" }, new String[] {email},
						  "c_code = " + codeList(doctor));
				if (upDoctor <= 0) {
					long upChemist = mDb.updateAnyData("Elearn_Chemist", new String[] {
							 "c_doc_email" }, new String[] {email},
							  "c_code = " + codeList(doctor));
					if(upChemist <=0){
						long upStockist = mDb.updateAnyData("Elearn_Stockist", new String[] {
								 "c_doc_email" }, new String[] {email},
								  "c_code = " + codeList(doctor));
						if (upStockist <= 0) {
							mDb.updateAnyData("Elearn_Doctor", new String[] {
									 "c_doc_email" }, new String[] {email},
									  "c_code = " + codeList(doctor));
						}
					}
				}
			}
			else {
				//FOR MULTIPLE DOCTOR CODE
				
				long upDoctor = mDb.updateAnyData("Elearn_Doctor", new String[] {
						 "c_doc_email" }, new String[] {email},
						  "c_code IN(" + codeList(doctor) + ")");
				// With several codes the WHERE clause is an IN list, for example "'D1','D2'" gives
				// c_code IN('D1','D2'). If any one code matches in a table, the later tables are
				// not tried.
				if (upDoctor <= 0) {
					long upChemist = mDb.updateAnyData("Elearn_Chemist", new String[] {
							 "c_doc_email" }, new String[] {email},
							  "c_code IN(" + codeList(doctor) + ")");
					if(upChemist <=0){
						long upStockist = mDb.updateAnyData("Elearn_Stockist", new String[] {
								 "c_doc_email" }, new String[] {email},
								  "c_code IN (" + codeList(doctor) + ")");
						if (upStockist <= 0) {
							mDb.updateAnyData("Elearn_Doctor", new String[] {
									 "c_doc_email" }, new String[] {email},
									  "c_code IN (" + codeList(doctor) + ")");
						}
					}
				}
				
			}
		}
		
			// A null doctor becomes empty, and an empty or blank value skips the Elearn_doc_sent
			// insert, although the mail is still sent.
			if (doctor == null) {
					doctor = "";
				}
				if (!doctor.toString().trim().equalsIgnoreCase("")) {
					
					String[] docSentArray = doctor.split("\\,");
					if (docSentArray.length == 1) {
						
						String docCode = codeList(doctor);
						Log.e("DoctoCode 5", ""+docCode);
						// The non-category duplicate check keys on DCR number, code, email and
						// document but not on date, and the inserted row keeps the real
						// updateEmail value.
						String[] result_DocSentList = mDb.getUserData(
								"Elearn_doc_sent",
								"_id",
								"n_dwr_no "
										+ "= "
										+ literal(dcrno)
										+ " and c_code = " + docCode
										+ " and c_doc_email = " + literal(email)
										+ " and c_document_code = "
										+ literal(document_code), "_id");
					
						// FOR SINGLE DOCTOR CODE
						if (result_DocSentList.length <= 0) {
							Log.e("DoctoCode 6", ""+doctor);
							mDb.insertData(8, new String[] {
									"n_dwr_no", "c_code", "c_doc_email",
									"c_document_code", "d_date",
									"b_email_update", "b_iscategory",
									"b_flag" },
									new String[] { dcrno, doctor,
											email, document_code,
											date, updateEmail+"", isCategory+"",
											"false" }, "Elearn_doc_sent");
						}
					} else {
						
						String[] result_DocSentList = mDb.getUserData(
								"Elearn_doc_sent",
								"_id",
								"n_dwr_no "
										+ "= "
										+ literal(dcrno)
										+ " and c_code = " + literal(doctor)
										+ " and c_doc_email = " + literal(email)
										+ " and c_document_code = "
										+ literal(document_code), "_id");
						
						//FOR MULTIPLE DOCTOR CODE
						if (result_DocSentList.length <= 0) {
							mDb.insertData(8, new String[] {
									"n_dwr_no", "c_code", "c_doc_email",
									"c_document_code", "d_date",
									"b_email_update", "b_iscategory",
									"b_flag" },
									new String[] { dcrno, doctor,
											email, document_code,
											date, updateEmail+"", isCategory+"",
											"false" }, "Elearn_doc_sent");
						}
					}
				}
			}//End of else of if(isCategory)

		// The mail is attempted only when checkInternet succeeded. Otherwise errorFlag is set and
		// the document lands in the unsent table.
		if (network) {

			// ATTACHMENT OF DOCUMENT START HERE
			publishProgress("Attaching Files...");
			try {
				// Pauses the worker for 1.5 seconds after posting the message. An interrupt is
				// only logged and the flow carries on.
				Thread.sleep(1500);
			} catch (InterruptedException exception) {
				exception.printStackTrace();

			}

			// The sender is built from the stored emailPass preference, which defaults to "0".
			GMailSender sender = new GMailSender(pref.getString("emailPass",
					"0"));
			sender.setTo(email);
			try {
				// The file is read from <files dir>/Documents/<fileName>. A failure here skips
				// sending and the server report.
				sender.addAttachment(fileName, ctx.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents/"
						+ fileName);
			} catch (Exception exception) {
				exception.printStackTrace();
				errorFlag = true;
			}
			publishProgress("Sending E-mail...");
			try {
				Thread.sleep(1500);

			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}

			// SENDING E-MAIL OF DOCUMENT START HERE
			if (!errorFlag) {
				try {
					// A send that returns false counts as a failure, just like one that throws.
					errorFlag = sender.send() ? false : true;
				} catch (Exception exception) {
					exception.printStackTrace();
					errorFlag = true;
				}
			}

			// The server report runs only when the mail was sent. b_flag becomes TRUE only when the
			// first Column1 of Mastersrow is "1".
			if (!errorFlag) {
			WebServiceConnecting con = new WebServiceConnecting();

			// REPORT TO SERVER, THEN UPDATE THE bFlag TO TRUE

			String[] docSentArray = doctor.split("\\,");
			// The number of comma-separated codes decides how the codes are written into the SOAP
			// data and into the b_flag WHERE clause.
			if (docSentArray.length == 1) {
			
				// Quotes are stripped, so "'D1'" is sent as D1.
				String temp1 = doctor.replace("'", "");
				String[] soapKeys = { "companyID", "fscode", "indexno",
						"data" };
				// The data field joins the values with "~", for example
				// false~false~<email>~<dcr>~<doc>~D1~<date>~<slide>.
				String soapValues[] = { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "202-UER",
								updateEmail+"" +"~"+ isCategory+""+"~"+email + "~" + dcrno + "~" + document_code + "~"+temp1 + "~"
								+ date + "~" + slideId };
				String result = con.SoapAction(soapKeys, soapValues,
						pref.getString("company", "n.a"));
				// Either error sentinel, or a reply that contains "Persist Security Info", is
				// treated as a failed report.
				if (!result.equalsIgnoreCase("responseError")
						&& !result.equalsIgnoreCase("requestError")
						&& !result.contains("Persist Security Info")) {
					String[] resultant = XMLfunctions.ParseData(result,
							"Column1", "Mastersrow");
					// Only a first Column1 value of "1" counts as confirmation. Any other value
					// sets errorFlag, so the document is also recorded as unsent.
					if (resultant[0].equalsIgnoreCase("1")) {
						// update the Database if sent to server also
						// SEPERATE UPDATE FOR SINGLE DOC AND MULTIPLE DOC
						if (docSentArray.length == 1) {
							String docCode = codeList(doctor);
							// The b_flag update keys on date, not on the DCR number, so every
							// matching row for that day is marked.
							mDb.updateData("Elearn_doc_sent", "b_flag", "TRUE",
									"c_code =" + docCode + " and c_doc_email"
											+ " = " + literal(email)
											+ " and c_document_code = "
											+ literal(document_code) + " and d_date = "
											+ literal(date));
							// for single DOC
						} else { // when more than one doc
							mDb.updateData("Elearn_doc_sent", "b_flag", "TRUE",
									"c_code IN (" + codeList(doctor) + ")"
											+ " and c_doc_email"
											+ " = " + literal(email)
											+ " and c_document_code = "
											+ literal(document_code) + " and d_date = "
											+ literal(date));
						}
					} else
						errorFlag = true;
				} else
					errorFlag = true;
			} else {
				// Turns "'D1','D2'" into D1|D2, so the codes do not clash with the "~" separators.
				String temp1 = doctor.replace("'", "").replace(",", "|");
				String[] docArray = temp1.split("\\|");
				String[] soapKeys = { "companyID", "fscode", "indexno",
						"data" };
				String soapValues[] = {
						pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"),
						"202-UER",
						updateEmail+"" +"~"+ isCategory+""+"~"+email + "~" + dcrno + "~" + document_code
								+ "~" + temp1 + "~" + date + "~" + slideId };
				String result = con.SoapAction(soapKeys, soapValues,
						pref.getString("company", "n.a"));
				if (!result.equalsIgnoreCase("responseError")
						&& !result.equalsIgnoreCase("requestError")
						&& !result.contains("Persist Security Info")) {
					String[] resultant = XMLfunctions.ParseData(result,
							"Column1", "Mastersrow");
					if (resultant[0].equalsIgnoreCase("1")) {
						// update the Database if sent to server also
						
						if (docSentArray.length == 1) {
							//when single doc in doctor list
							mDb.updateData("Elearn_doc_sent", "b_flag", "TRUE",
									"c_code = " + codeList(doctor) + " and c_doc_email"
											+ " = " + literal(email)
											+ " and c_document_code = "
											+ literal(document_code) + " and d_date = "
											+ literal(date));
						} else { // when more than one doc
							// Matches the whole joined code string as one c_code value, the same
							// way the earlier insert stored it.
							mDb.updateData("Elearn_doc_sent", "b_flag", "TRUE",
									"c_code = " + literal(doctor)
											+ " and c_doc_email"
											+ " = " + literal(email)
											+ " and c_document_code = "
											+ literal(document_code) + " and d_date = "
											+ literal(date));
						}
					} else
						errorFlag = true;
				} else
					errorFlag = true;
			}// END OF ELSE OF IF(DOCSENTARRAY.LENGTH==1)
			}
		}

		else
			errorFlag = true;
		// Returns the input unchanged. The outcome travels through errorFlag and network instead.
		return params;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		// Only the first value of each publishProgress call is shown.
		pDlg.setMessage(progress[0]);

	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// The progress dialog is closed before either alert opens.
		pDlg.dismiss();
		// On failure the alert wording depends on network, and the document is then queued in
		// Elearn_unsent_doc.
		if (errorFlag == true) {
			if (network) {
				alertDialog("Error while sending email, please try again.");

			} else
				alertDialog("No inernet available.");
			
			
			// The unsent-row lookup adds the file name and slide to the key, so resending the same
			// document for the same visit adds no second row.
			String[] docSentArray = doctor.split("\\,");
			if (docSentArray.length == 1) {
				// record the unsent document
				String[] result_unsentDoc = mDb.getUserData("Elearn_unsent_doc", "_id","n_dwr_no "
								+ "= "+ literal(dcrno)
								+ " and c_code = " + codeList(doctor)
								+ " and c_doc_email = " + literal(email)
								+ " and c_document_code = "+ literal(document_code)
								+ " and c_document_file_name = "+ literal(fileName)
								+ " and c_subtitle_code = "+ literal(slideId)
								+ " and d_date = "+ literal(date), "_id");
				if (result_unsentDoc.length <= 0) {
					// The booleans are stored as "TRUE" or "false", the same spelling used for
					// b_flag.
					String updateatemail = updateEmail ? "TRUE" : "false";
					String iscategory = isCategory ? "TRUE" : "false";
					mDb.insertData(
							10,

							new String[] { "n_dwr_no", "c_code", "c_doc_email",
									"c_document_code", "c_document_file_name",
									"c_subtitle_code", "d_date",
									"b_email_update", "b_iscategory", "b_flag" },

							new String[] { dcrno, doctor, email, document_code,
									fileName, slideId, date, updateatemail,
									iscategory, "false" },
							"Elearn_unsent_doc");
				}
			} else {
				// when more than one doc
				
				String[] result_unsentDoc = mDb.getUserData("Elearn_unsent_doc", "_id","n_dwr_no "
								+ "= "+ literal(dcrno)
								+ " and c_code = " + literal(doctor)
								+ " and c_doc_email = " + literal(email)
								+ " and c_document_code = "+ literal(document_code)
								+ " and c_document_file_name = "+ literal(fileName)
								+ " and c_subtitle_code = "+ literal(slideId)
								+ " and d_date = "+ literal(date), "_id");
				if (result_unsentDoc.length <= 0) {
					String updateatemail = updateEmail ? "TRUE" : "false";
					String iscategory = isCategory ? "TRUE" : "false";
					mDb.insertData(
							10,

							new String[] { "n_dwr_no", "c_code", "c_doc_email",
									"c_document_code", "c_document_file_name",
									"c_subtitle_code", "d_date",
									"b_email_update", "b_iscategory", "b_flag" },

							new String[] { dcrno, doctor, email, document_code,
									fileName, slideId, date, updateatemail,
									iscategory, "false" },
							"Elearn_unsent_doc");
				}
			}
		} else {
			// On success no unsent row is written.
			alertDialog("Document mailed successfully.");
		}
	}

	/**
	 * Hands the files to a mail app chooser instead of sending them directly. The subject comes
	 * from ProductCode.
	 */
	public void emailFn(Context context, String mailRecipient,
			String ProductCode, List<String> fileName) {
		// Unlike doInBackground, this method writes nothing to the database and makes no server
		// report.
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { mailRecipient });

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, ProductCode + " Document");
		emailIntent
				.putExtra(Intent.EXTRA_TEXT,
						"Please download the attached ZIP file. \r\n \r\n Thank you!");
		ArrayList<Uri> uris1 = new ArrayList<Uri>();
		// Each path becomes a file URI. An empty list still opens the chooser, with no
		// attachments.
		for (String file : fileName) {
			uris1.add(Uri.fromFile(new File(file)));
		}
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris1);

		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Quotes and escapes a value for SQL. A null becomes the text 'null' through String.valueOf.
	 */
	private static String literal(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Splits on commas, strips one pair of surrounding quotes and re-escapes each code. For
	 * example, "'D1','D2'" gives 'D1','D2', while "D1, D2" keeps the space and gives 'D1',' D2'
	 * because untrimmed values are used unless they were quoted.
	 */
	private static String codeList(String codes) {
		StringBuilder list = new StringBuilder();
		for (String code : codes.split("\\,")) {
			String value = code;
			String trimmed = code.trim();
			if (trimmed.length() > 1 && trimmed.startsWith("'") && trimmed.endsWith("'")) {
				value = trimmed.substring(1, trimmed.length() - 1);
			}
			if (list.length() > 0) {
				list.append(",");
			}
			list.append(DatabaseUtils.sqlEscapeString(value));
		}
		return list.toString();
	}

	/**
	 * The title is always "SFA" and the argument becomes the message. The empty OK handler relies
	 * on the button closing the dialog.
	 */
	public void alertDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("SFA").setMessage(title)
				.setCancelable(false).setIcon(R.drawable.ggsfa04)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
}
