/*
 * Retries one previously unsent document synchronously and reports whether it failed. sendEmail
 * checks the network, attaches the file from the Documents folder, sends it with GMailSender,
 * reports to the web service and, on a "1" reply, sets b_flag to TRUE in Elearn_doc_sent. It
 * returns true for any failure along the way. It does not read or change Elearn_unsent_doc. The
 * helpers literal and codeList build the SQL text the same way as in EmailOrders.
 */
package com.caldevex.working;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;

public class PendingEmail {

	ProgressDialog pDlg;
	LocalDatabase mDb;
	SharedPreferences pref;
	private boolean network;

	/**
	 * Same escaping as in EmailOrders: a null becomes 'null'.
	 */
	private static String literal(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Same quote stripping and re-escaping as in EmailOrders, for example "'D1'" gives 'D1'.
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

	// SEND UNMAILED DOCUMENT AND REPORT IT TO SERVER

	public boolean sendEmail(Context context, LocalDatabase database,
			String email, String documentFileName, String productCode,
			String doctor, String subtitleCode, String dcrNo, String cDate,
			boolean isemailUpdate, boolean isCategory) {

		Log.e("working", "PendingEmail");

		// The return value is true on failure: no network, a failed attachment or send, a server
		// error or an unconfirmed reply.
		boolean errorFlag = false;
		pref = context
				.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		network = AppFunction.checkInternet(pref.getString("company",
				"www.gogreensfa.com"));

		if (network) {

			GMailSender sender = new GMailSender(pref.getString("emailPass",
					"0"));
			sender.setTo(email);
			try {
				// A missing or unreadable file is logged with its name and skips both the send and
				// the server report.
				sender.addAttachment(documentFileName, context.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents/"
						+ documentFileName);
			} catch (Exception exception) {
				exception.printStackTrace();
				Log.e("ATTACHMENT OF FILE :  " + documentFileName,
						"ERRORR!!! ");
				errorFlag = true;
			}

			// SENDING E-MAIL OF DOCUMENT START HERE
			if (!errorFlag) {
				try {
					// A false return from send is treated the same as an exception.
					errorFlag = sender.send() ? false : true;
				} catch (Exception exception) {
					exception.printStackTrace();
					Log.e("SENDING FUNCTION PendingEmail", "ERRORR!!! ");
					errorFlag = true;
				}
			}

			// The server report runs only when the file was attached and the mail was sent.
			if (!errorFlag) {
			WebServiceConnecting con = new WebServiceConnecting();

			// One code against several decides the SOAP encoding and the WHERE form used for the
			// b_flag update.
			String[] docSentArray = doctor.split("\\,");
			if (docSentArray.length == 1) {
				
				String[] soapKeys = { "companyID", "fscode", "indexno",
						"data" };
				// Unlike EmailOrders, the DCR number is sent with the fscode as a prefix
				// (fscode-dcr), and a single doctor code is sent with its quotes kept.
				String soapValues[] = { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "202-UER",
						isemailUpdate + "" + "~" + isCategory + "" + "~"
								+ email + "~" + pref.getString("fscode", "n.a")
								+ "-" + dcrNo + "~" + productCode + "~" + doctor
								+ "~" + cDate + "~" + subtitleCode };
				String result = con.SoapAction(soapKeys, soapValues,
						pref.getString("company", "n.a"));
				if (!result.equalsIgnoreCase("responseError")
						&& !result.equalsIgnoreCase("requestError")
						&& !result.contains("Persist Security Info")) {
					String[] resultant = XMLfunctions.ParseData(result,
							"Column1", "Mastersrow");
					// Only a reply whose first Column1 value is "1" marks the row. The update keys
					// on code, email, document and date.
					if (resultant[0].equalsIgnoreCase("1")) {
						// update the Database if sent to server also

						database.updateData("Elearn_doc_sent", "b_flag", "TRUE",
								"c_code = " + codeList(doctor)
										+ " and c_doc_email" + " = " + literal(email)
										+ " and c_document_code = "
										+ literal(productCode) + " and d_date = "
										+ literal(cDate));
					} else
						errorFlag = true;
				} else
					errorFlag = true;
			} else {
				
				// Strips the quotes and swaps commas for "|", so "'D1','D2'" becomes D1|D2 inside
				// the tilde-separated data.
				String temp1 = doctor.replace("'", "").replace(",", "|");

				String[] soapKeys = { "companyID", "fscode", "indexno",
						"data" };
				String soapValues[] = {
						pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"),
						"202-UER",
						isemailUpdate + "" + "~" + isCategory + "" + "~"
								+ email + "~" + pref.getString("fscode", "n.a")
								+ "-" + dcrNo + "~" + productCode
								+ "~" + temp1 + "~" + cDate + "~"
								+ subtitleCode };
				String result = con.SoapAction(soapKeys, soapValues,
						pref.getString("company", "n.a"));
				if (!result.equalsIgnoreCase("responseError")
						&& !result.equalsIgnoreCase("requestError")
						&& !result.contains("Persist Security Info")) {
					String[] resultant = XMLfunctions.ParseData(result,
							"Column1", "Mastersrow");
					// Matches the whole joined code string as a single c_code literal.
					if (resultant[0].equalsIgnoreCase("1")) {
						// update the Database if sent to server also
						database.updateData("Elearn_doc_sent", "b_flag", "TRUE",
								"c_code = " + literal(doctor)
										+ " and c_doc_email" + " = " + literal(email)
										+ " and c_document_code = "
										+ literal(productCode) + " and d_date = "
										+ literal(cDate));
					} else
						errorFlag = true;
				} else
					errorFlag = true;

			}
			}
		}

		else
			errorFlag = true;
		// Callers get false only when every step, including the server confirmation, succeeded.
		return errorFlag;
	}

}
