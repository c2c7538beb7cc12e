/*
 * Uploads one report's locally stored orders and their deletions to a SOAP service, then updates
 * the local tables to match the server's replies. sendOrderData first sends deleted items built by
 * generateDelItemString and then deleted orders built by generateDelDataString; on a "deleted
 * successfully" reply it removes the matching local deletion rows. It then posts each order built
 * by generateDataString and stores the server's order number locally. The builders pass values to
 * sendOrderData through fields: deletedOI, current_dcrno and tempOrderno are each read after the
 * builder that fills them.
 */
package com.caldevex.working;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class DocOtherOE {
	/**
	 * tempOrderno holds the local order number read by the most recent generateDataString call,
	 * and the item-row update after that call's post uses it.
	 */
	String eDcr, current_dcrno, dcrNumber, resultString, MESSAGE, n_type,
			tempOrderno;
	WebServiceConnecting wbs;
	Context mContext;
	LocalDatabase mDb;
	SharedPreferences pref;
	ProgressDialog dialog;
	/**
	 * Holds {order number, item code} pairs gathered while the item deletion payload is built; the
	 * local rows are deleted only after the server confirms. It is only ever appended to, so a
	 * later call on the same instance still carries earlier pairs.
	 */
	List<String[]> deletedOI;
	String toast_flg;

	public DocOtherOE(Context context, LocalDatabase mdb, String dcrno,
			String type) {
		wbs = new WebServiceConnecting();
		Log.e("working", "DocOtherOE");
		mContext = context;
		mDb = mdb;
		deletedOI = new ArrayList<String[]>();
		dcrNumber = dcrno;
		 // Becomes "fail" when an order post fails and is never set back, so one failure decides
		 // the result of every later call on this instance.
		 toast_flg = "success";
		n_type = type;
		pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}

	/**
	 * eOrderno holds local _id values, and only the first one chooses the report used for the
	 * deletion payloads; an empty array throws ArrayIndexOutOfBoundsException in the builders.
	 */
	public String sendOrderData(String[] eOrderno) {

		// The item payload must be built first because building it fills deletedOI, which the
		// confirmation branch below walks.
		String delItem = generateDelItemString(eOrderno, n_type);
		String delData = generateDelDataString(eOrderno, n_type);

		eDcr = dcrNumber;

		/************************************* order_item delete start ****************************************/
		if (delItem.length() > 0) {
			
				resultString = wbs.SoapAction(new String[] { "companyID",
						"fscode", "indexno", "data"},

				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "401F-D1", delItem },
				pref.getString("company", "n.a"));

			// Every post uses the same reply test: the two error markers, "0", or text containing
			// "Persist Security Info" all count as failure and skip parsing.
			if (!resultString.equalsIgnoreCase("responseError")
					&& !resultString.equalsIgnoreCase("requestError")
					&& !resultString.equalsIgnoreCase("0")
					&& !resultString.contains("Persist Security Info")) {
				try {
					String[] del_items = XMLfunctions.ParseData(resultString,
							"Column1", "Mastersrow");

					// Only the first Column1 value is checked, so any other reply leaves the local
					// deletion rows in place for a later upload.
					if (del_items[0].equalsIgnoreCase("deleted successfully")) {
						// remove the sent item deletions from the local table

						for (int k = 0; k < deletedOI.size(); k++) {
							mDb.deleteData("Elearn_del_oi", "n_orderno = '"
									+ deletedOI.get(k)[0] + "' and c_code = '"
									+ deletedOI.get(k)[1] + "'");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/************************************* order_item delete end ****************************************/
		/************************************* orderdel delete start ****************************************/
		if (delData.length() > 0) {
			resultString = wbs.SoapAction(new String[] {"companyID","fscode","indexno","data" },

			new String[] { pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "401F-D", delData },
			pref.getString("company", "n.a"));

			if (!resultString.equalsIgnoreCase("responseError")
					&& !resultString.equalsIgnoreCase("requestError")
					&& !resultString.equalsIgnoreCase("0")
					&& !resultString.contains("Persist Security Info")) {
				try {
					String[] delData_up = XMLfunctions.ParseData(resultString,
							"Column1", "Mastersrow");

					if (delData_up[0].equalsIgnoreCase("deleted successfully")) {
						// delete from order table

						mDb.deleteData("Elearn_del_order", "n_dwr_no = "
								+ current_dcrno + " and n_type = '" + n_type
								+ "'");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/************************************* orderdel delete end ***********************************************/

		String[] user_data = mDb.getUserData("Elearn_Fmcg_oe", "_id",
				"n_dwr_no = " + dcrNumber + " and n_type = '" + n_type
						+ "' and b_flag = 'false'", "_id");

		// This gate only asks whether any order of this report and type is still unsent; the loop
		// then posts every id in eOrderno, whatever its own flag.
		if (user_data.length > 0) {

			Log.i("available", user_data.length + "");
			for (int i = 0; i < eOrderno.length; i++) {

				// generateDataString also sets tempOrderno, so it must run before the item update
				// below, which finds the items by their old number.
				String result = generateDataString(eOrderno[i]);
				Log.i("result", result);

				if (result.length() > 0) {
					resultString = wbs.SoapAction(new String[] { "companyID",
							"fscode", "indexno", "data"},

					new String[] { pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), "401F",
							result },
					pref.getString("company", "n.a"));

					
					Log.i("result", resultString);

					if (!resultString.equalsIgnoreCase("responseError")
							&& !resultString.equalsIgnoreCase("requestError")
							&& !resultString.equalsIgnoreCase("0")
							&& !resultString.contains("Persist Security Info")) {

						try {
							String[] orderdata = XMLfunctions.ParseData(
									resultString, "OrderNo", "Mastersrow");

							// The order number from the server replaces the local one on the order
							// and on its items, and both are flagged as sent.
							mDb.updateAnyData(
									"Elearn_Fmcg_oe",
									new String[] { "n_orderno", "b_flag",
											"c_status" },
									new String[] { orderdata[0], "true", "sent" },
									"_id = " + eOrderno[i]);
							mDb.updateAnyData(
									"Elearn_oe_item",
									new String[] { "n_orderno", "b_flag",
											"c_status" },
									new String[] { orderdata[0], "true", "sent" },
									" n_orderno = " + tempOrderno);

						} catch (Exception e) {
							e.printStackTrace();
							  toast_flg="fail"; 

						}
					} else {
							 toast_flg="fail"; 
					}
				}
			}

		}
		return toast_flg;

	}

	/**
	 * Builds one order line from six header fields joined by "~", then "~" and the items; each
	 * item is code^qty^soh^rate^note and items are separated by "#". For example, two items give
	 * H1~H2~H3~H4~H5~H6~A^2^0^10^x#B^1^^5^. If an exception occurs, the text built so far is
	 * returned, which is "" if the failure comes before the header is joined.
	 */
	public String generateDataString(String eOrderno) {
		String fullString = "";
		String test = "";
		try {
			List orderData = mDb
					.getData(
							"Elearn_Fmcg_oe",
							new String[] {"n_orderno","n_dwr_no",
									"d_rep_date", "n_type", "c_stk_code",
									"c_chem_code", "d_date" },
							"_id = " + eOrderno, "_id");
			tempOrderno = ((String[]) orderData.get(0))[0];
			// ifnull turns a missing quantity, stock or note into an empty string, so each item
			// keeps all four "^" separators; items without a matching rate row are dropped by the
			// inner join.
			List itemData = mDb
					.getData(
							"SELECT distinct c_item_code, ifnull(n_qty, ''), ifnull(n_soh, ''), n_rate, ifnull(c_item_note, '') from  elearn_oe_item inner join elearn_doc_item_rate"
									+ " on c_item_code = c_code and n_orderno = '"
									+ ((String[]) orderData.get(0))[0] + "'");
			
			fullString = (((String[]) orderData.get(0))[1] + "~"
					+ ((String[]) orderData.get(0))[2] + "~"
					+ ((String[]) orderData.get(0))[3] + "~"
					+ ((String[]) orderData.get(0))[4] + "~"
					+ ((String[]) orderData.get(0))[5] + "~" + ((String[]) orderData
					.get(0))[6]);

			String itemString = "";

			for (int i = 0; i < itemData.size(); i++) {

				itemString += ((String[]) itemData.get(i))[0]
						+ "^"
						+ ((String[]) itemData.get(i))[1]
						+ "^"
						+ ((String[]) itemData.get(i))[2]
						+ "^"
						+ ((String[]) itemData.get(i))[3]
						+ "^"
						+ ((String[]) itemData.get(i))[4];

				if (i != itemData.size() - 1) {
					itemString += "#";
				}
			}
			// With no items, the line ends in a bare "~".
			fullString = fullString + "~" + itemString;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullString;
	}

	/**
	 * Finds the report number of eDcrno[0], first in the order table and otherwise in the
	 * deleted-order table. It then writes report~stk~chem for each unsent deleted order of that
	 * report and type, joined by "#", and returns "" when no report is found.
	 */
	public String generateDelDataString(String[] eDcrno, String type) {
		String fullString = "";
		List type_data = mDb.getData("Elearn_Fmcg_oe",
				new String[] { "n_dwr_no" }, "_id = " + eDcrno[0], null);

		if(type_data.size()<=0){
			type_data = mDb.getData("Elearn_del_order",
					new String[] { "n_dwr_no" }, "_id = " + eDcrno[0] + " and n_type = '"+type+"'", null);

		}

		
		if (type_data.size() > 0) {
			String[] dcrno = mDb.getUserData("Elearn_del_order", "_id",
					"n_dwr_no = '" + ((String[]) type_data.get(0))[0]
							+ "' and n_type = '" + type + "'", "_id");
			// This field is read later by sendOrderData to clear the deleted-order rows once the
			// server confirms.
			current_dcrno = ((String[]) type_data.get(0))[0];

			fullString = "";
			for (int i = 0; i < dcrno.length; i++) {
				List data = mDb
						.getData("Elearn_del_order", new String[] {
								"n_dwr_no", "c_stk_code", "c_chem_code" },
								"_id = " + dcrno[i]
										+ " and b_flag = 'false' and n_type = '"+type+"'", null);

				String order_tot = "";
				for (int k = 0; k < data.size(); k++) {

					order_tot = ((String[]) type_data.get(0))[0].toString()
							+ "~" + ((String[]) data.get(k))[1].toString()
							+ "~" + ((String[]) data.get(k))[2].toString();
					if (k != data.size() - 1)
						order_tot += "#";
				}
				fullString += order_tot;
				// The separator follows every id, including ids whose row was already sent and
				// added nothing, so "#" can appear twice in a row.
				if (i != dcrno.length - 1)
					fullString += "#";
			}

		}

		return fullString;

	}

	/**
	 * Takes the report of eDcrno[0] and each order number of that report and type, and for each
	 * order adds its unsent deleted items as order~code joined by "#". Each pair is also recorded
	 * in deletedOI.
	 */
	public String generateDelItemString(String[] eDcrno, String type) {
		String fullString = "";

		List type_data = mDb.getData("Elearn_Fmcg_oe",
				new String[] { "n_dwr_no" }, "_id = " + eDcrno[0], null);

		if(type_data.size()<=0){
			type_data = mDb.getData("Elearn_del_order",
					new String[] { "n_dwr_no" }, "_id = " + eDcrno[0] + " and n_type = '"+type+"'", null);

		}
		
		if (type_data.size() > 0) {

			for (int i = 0; i < type_data.size(); i++) {
				String[] n_orderno = mDb.getUserData("Elearn_Fmcg_oe",
						"n_orderno",
						"n_dwr_no = '" + ((String[]) type_data.get(i))[0]
								+ "' and n_type = '" + type + "'", "_id");

				for (int j = 0; j < n_orderno.length; j++) {

					List data = mDb.getData("Elearn_del_oi", new String[] {
							"n_orderno", "c_code" }, "n_orderno = "
							+ n_orderno[j] + " and b_flag = 'false'", "_id");

					for (int k = 0; k < data.size(); k++) {

						String order_tot = ((String[]) data.get(k))[0]
								.toString()
								+ "~" + ((String[]) data.get(k))[1].toString();

						// A "#" goes before the first item of an order only if text already
						// exists, so orders with no deleted items add no separator.
						if (k == 0 && fullString.length() > 0)
							fullString += "#";
						fullString += order_tot;

						deletedOI.add(new String[] {
								((String[]) data.get(k))[0].toString(),
								((String[]) data.get(k))[1].toString() });

						if (k != data.size() - 1)
							fullString += "#";
					}
				}

			}

		}
		Log.i("abcde", fullString);
		return fullString;

	}

}
