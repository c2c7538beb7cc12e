/*
 * Shows the count-entry screen for one reporting day's record. It reads the sub-area, date,
 * worked-with code and work type from the launching intent, finds the matching report number in
 * the local database, and counts the doctors, chemists, stockists and others available for that
 * sub-area. Each count section is hidden when its query finds no rows, and otherwise prefilled
 * from any row already stored in Tbl_mcr_count. The save button checks each typed count against
 * those limits, inserts or updates the Tbl_mcr_count row, and starts TaskSent when any row with
 * flag 0 or 2 is pending. TaskSent logs in again in the background and, for a valid user, hands
 * off to a pending-data sender chosen by company type.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.datamodel_save.SaveMcrSummary_DTO;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Act_SummeryDetails extends NavigationAct {
	/**
	 * Shared local database owned by the application object; every query and write on this screen
	 * goes through it.
	 */
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * value holds the sub-area from the intent and dcrNumber the report number found in inint;
	 * nearly every query below filters on one of them.
	 */
	String value, dcrNumber, FsName;
	/**
	 * Row lists from the per-category queries; only their sizes are used, as the upper limits that
	 * the save check compares against.
	 */
	List<String[]> DocCount = new ArrayList<String[]>();
	List<String[]> StocCount = new ArrayList<String[]>();
	List<String[]> ChemCount = new ArrayList<String[]>();
	List<String[]> OthersCount = new ArrayList<String[]>();
	/**
	 * Limit used by the save check for the Others count, filled from the first query in
	 * OthersChecking.
	 */
	int othersCount = 0;

	/**
	 * All rows in Tbl_mcr_count with flag 0 or 2, across every report; reloaded at save to decide
	 * whether anything is pending.
	 */
	List<String[]> SummeryDetails = new ArrayList<String[]>();
	WebServiceConnecting wbs = new WebServiceConnecting();

	/**
	 * Existing count row for this report, with columns n_dcrNo, d_date, n_DocCount, n_ChemCount,
	 * n_StocCount, n_OthersCount, c_countFlag; indexes 2 to 5 prefill the four fields, and an
	 * empty list makes save insert a new row.
	 */
	List<String[]> SummeryDetailsDisplay = new ArrayList<String[]>();

	/**
	 * Rows for this report with flag 0, 1 or 2, loaded once in inint; when non-empty, save
	 * rewrites the counts and sets the flag to 2.
	 */
	List<String[]> MCRAlreadyExist = new ArrayList<String[]>();

	LinearLayout lyt_chemist, lyt_stockist, lyt_others,lytDoc;
	String Repdatee, worktype, woredwith;
	Button btn_save;
	/**
	 * Static handle to the live screen so endClass can close it from elsewhere; onDestroy clears
	 * it.
	 */
	public static Activity act1;
	EditText doctorcount, chemistcount, stockistcount, et_otherscount;
	/**
	 * Set once the pending-data sender has been started after a valid login.
	 */
	private boolean runningTask = false;
	public boolean isOk = false;
	/**
	 * Row counts from the category queries; the save check reads doc1, chem1 and stoc1, while the
	 * Others limit comes from othersCount instead.
	 */
	int doc1,doc2, chem1, stoc1, other1;
	private boolean doc_flag;
	SharedPreferences spref;

	/**
	 * The layout must be inflated before headMenus and inint look up views, and inint must run
	 * before the four checking methods because they read value, dcrNumber and
	 * SummeryDetailsDisplay.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences file read throughout: device type, company type, company host, company id,
		// fscode and session timeout.
		spref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// A missing device type counts as "tab"; both branches inflate the same layout, and only
		// the mobile branch also locks the orientation.
		String loginType = spref.getString("devType", "tab");
		// ################################################ TAB
		if (loginType.equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.summerydetails, frameLayout);
		}
		// ################################################### MOBILE
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.summerydetails, frameLayout);
		}
		// Runs the shared login-status check as soon as the layout is in place.
		new MultipleLoginLogoutCheck(this).getLoginStatus();

		// Published before any other setup so endClass can reach this instance.
		act1 = this;
		headMenus();

		inint();
		DocChecking();
		ChemistChecking();
		StockistChecking();
		OthersChecking();

	}

	/**
	 * Hides the top-right block, turns the menu icon into a back button that only finishes this
	 * screen, and sets the header title.
	 */
	private void headMenus() {
		LinearLayout lnearMapicon = (LinearLayout) findViewById(R.id.lLytTopRight);
		lnearMapicon.setVisibility(View.GONE);
		ImageView ivMenuButton = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuButton.setBackgroundResource(R.drawable.blue_back);
		ivMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		TextView tvGoGreen = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGoGreen.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGoGreen.setTextSize(16);
		tvGoGreen.setText("MCR SUMMARY");
	}

	/**
	 * Expects the launching intent to carry extras; getExtras() returns null otherwise, and the
	 * first getString call then throws.
	 */
	public void inint() {

		value = getIntent().getExtras().getString("SUBAREANAME");
		FsName = getIntent().getExtras().getString("FSNAMEEE");
		Repdatee = getIntent().getExtras().getString("REPDATEEE");
		woredwith = getIntent().getExtras().getString("WORKEDWITH");
		worktype = getIntent().getExtras().getString("WORKTYPE");

		lytDoc = (LinearLayout) findViewById(R.id.lyt_doc);
		lyt_stockist = (LinearLayout) findViewById(R.id.lyt_stockist);
		lyt_chemist = (LinearLayout) findViewById(R.id.lyt_chemist);
		lyt_others = (LinearLayout) findViewById(R.id.lytOthers);

		doctorcount = (EditText) findViewById(R.id.et_docCount);
		chemistcount = (EditText) findViewById(R.id.et_chemCount);
		stockistcount = (EditText) findViewById(R.id.stoc_dCount);
		et_otherscount = (EditText) findViewById(R.id.et_othersCount);

		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(mClickListener);

		// Looks up the report whose work type, place and date match the intent and whose
		// n_dcr_mcr_flag is '1'; element 0 of the result is taken as the report number used by
		// every later query.
		String[] selectionOne = mDb.getUserData("Elearn_Dcr", "n_dwr_no",
				"c_work_type = '" + sqlText(worktype) + "' and c_place_of_work = '"
						+ sqlText(value) + "' and d_rep_date = '" + sqlText(Repdatee)
						+ "' and n_dcr_mcr_flag = '1'", "_id");
		dcrNumber = selectionOne[0];

		// Loads the already-saved counts for this report; the checking methods prefill from row 0
		// when the list is non-empty.
		SummeryDetailsDisplay = mDb
				.getData("select n_dcrNo,d_date,n_DocCount,n_ChemCount,n_StocCount,n_OthersCount,c_countFlag from Tbl_mcr_count where n_dcrNo='"
						+ sqlText(dcrNumber) + "'");

		// Loaded only here, so a row inserted by a save on this screen is not seen by later saves
		// until the screen is reopened.
		String queryhospital = "select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital,c_countFlag from Tbl_mcr_count where (c_countFlag='1' " +
				"or c_countFlag='0' or c_countFlag='2') and n_dcrNo='"+sqlText(dcrNumber)+"'";
		MCRAlreadyExist = mDb.getData(queryhospital);

		// Clears the field and shows a toast when its whole text is "0". The setText("") call
		// fires onTextChanged again with empty text, which does not match, so the reset does not
		// loop. The same rule is repeated for the other three fields.
		doctorcount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().equalsIgnoreCase("0")) {
					Toast.makeText(Act_SummeryDetails.this, " '0' is not allowed", Toast.LENGTH_SHORT).show();
					doctorcount.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_otherscount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().equalsIgnoreCase("0")) {
					et_otherscount.setText("");
					Toast.makeText(Act_SummeryDetails.this, "'0' is not allowed", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		chemistcount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().equalsIgnoreCase("0")) {
					Toast.makeText(Act_SummeryDetails.this, "'0' is not allowed", Toast.LENGTH_SHORT).show();
					chemistcount.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		stockistcount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().equalsIgnoreCase("0")) {
					stockistcount.setText("");
					Toast.makeText(Act_SummeryDetails.this, "'0' is not allowed", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Counts distinct doctors in the sub-area for the worked-with code whose from/to date range
	 * contains the report date, then shows or hides the doctor section.
	 */
	public void DocChecking() {

		String query = "select  distinct c_code,c_name from Elearn_Doctor where c_doc_subarea='"
				+ sqlText(value)
				+ "' and c_fscode='"
				+ sqlText(woredwith)
				+ "' and '"
				+ sqlText(Repdatee)
				+ "' BETWEEN d_from_date AND d_to_date";

		DocCount = mDb.getData(query);

		// The row count becomes the doctor limit; for example, 12 matching doctors give doc1 = 12,
		// so a typed 13 is rejected at save. The toString/parseInt round trip returns the same
		// number.
		String str = Integer.toString(DocCount.size());
		doctorcount.getText().toString();
		doc1 = Integer.parseInt(str);
		doc2 = 0;
		// With no doctors the section is hidden and the field stays as inflated; otherwise it is
		// prefilled from column 2 of the saved row, or blanked.
		if (DocCount.size() > 0) {
			lytDoc.setVisibility(View.VISIBLE);
			if (SummeryDetailsDisplay.size() > 0) {
				doctorcount.setText(SummeryDetailsDisplay.get(0)[2]);
			} else {
				doctorcount.setText("");
			}

		} else {
			lytDoc.setVisibility(View.GONE);
		}

	}

	/**
	 * The chemist setup value comes from row 0 of ELEARN_USERINFO, with null read as 0, so the
	 * table must hold at least one row. "1" and any unlisted value use the same sub-area query,
	 * "2" also filters by the worked-with code, and "3" goes through the chemist-doctor mapping
	 * for doctors in the sub-area.
	 */
	public void ChemistChecking() {
		List<String[]> chem_display = mDb.getData("SELECT ifnull(c_chemDisplay_setup,0) FROM ELEARN_USERINFO");

		if (chem_display.get(0)[0]
				.equalsIgnoreCase("1")) {

			// The LEFT JOIN on the report number does not drop any chemist; it only sorts chemists
			// already recorded on this report ahead of the rest, then by name. No date filter is
			// applied here.
			String ChemQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), "
					+"T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON "
					+"T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"+sqlText(dcrNumber)+"' "
					+"WHERE T1.C_DOC_SUBAREA = '"+sqlText(value)+"' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
			ChemCount = mDb.getData(ChemQuery);
			chem1 = Integer.parseInt(Integer.toString(ChemCount.size()));

			Log.e("CHEMISSSSST", ChemCount.size()+"");

		} else
			
			if (chem_display.get(0)[0]
				.equalsIgnoreCase("2")) {

			String ChemQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), "
					+"T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON "
					+"T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"+sqlText(dcrNumber)+"' "
					+"WHERE T1.c_fscode='"+sqlText(woredwith)+"' AND T1.c_doc_subarea='"+sqlText(value)+"' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
			ChemCount = mDb.getData(ChemQuery);
			chem1 = Integer.parseInt(Integer.toString(ChemCount.size()));

			Log.e("CHEMISSSSST1", ChemCount.size()+"");

		} else if (chem_display.get(0)[0]
				.equalsIgnoreCase("3")) {
			// Mapping path: a chemist counts once for each distinct code and name pair linked to
			// any doctor whose sub-area matches, with no date or worked-with filter.
			String ChemQuery = "SELECT DISTINCT CHM.C_cODE,CHM.C_NAME FROM Tbl_ChemDoc_Mapping MAP " +
				" JOIN ELEARN_DOCTOR DOC ON DOC.C_CODE=MAP.N_DOC_CODE" +
				" JOIN ELEARN_CHEMIST CHM ON CHM.C_cODE=MAP.C_CHEM_CODE" +
				" WHERE DOC.c_doc_subarea='"+sqlText(value)+"'" ;

			ChemCount = mDb.getData(ChemQuery);
			chem1 = Integer.parseInt(Integer.toString(ChemCount.size()));

			Log.e("CHEMISSSSST2", ChemCount.size()+"");

		}else {
			// Fallback for setup values other than 1, 2 or 3, including the 0 that a null setup
			// becomes; the query matches the "1" branch.
			String ChemQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), "
					+"T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON "
					+"T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"+sqlText(dcrNumber)+"' "
					+"WHERE T1.C_DOC_SUBAREA = '"+sqlText(value)+"' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
			ChemCount = mDb.getData(ChemQuery);
			chem1 = Integer.parseInt(Integer.toString(ChemCount.size()));
			Log.e("CHEMISSSSST3", ChemCount.size()+"");
		}

		// Same show, prefill or hide rule as the doctor section, reading column 3 for the chemist
		// count.
		if (ChemCount.size() > 0) {
			lyt_chemist.setVisibility(View.VISIBLE);
			if (SummeryDetailsDisplay.size() > 0) {
				chemistcount.setText(SummeryDetailsDisplay.get(0)[3]);
			} else {
				chemistcount.setText("");
			}

		} else {
			lyt_chemist.setVisibility(View.GONE);
		}
	}

	/**
	 * For FMCG companies, stockists are counted by sub-area and date only. For other companies,
	 * column 0 of the setup picks the scope (1 sub-area, 2 the sub-area's area, 3 its region, 4 no
	 * location filter, anything else sub-area plus worked-with code), and column 1 equal to "1"
	 * also restricts to the worked-with code.
	 */
	public void StockistChecking() {

		List<String[]> stk_display = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");

		if(spref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			// In the FMCG branch only stoc1 is set; the section visibility and prefill further
			// down sit in the other branch and are not changed for FMCG.
			StocCount = mDb.getData("SELECT DISTINCT c_code,c_name from Elearn_Stockist where c_doc_subarea = '"
					+ sqlText(value) + "' and '"+sqlText(Repdatee)+"' BETWEEN d_from_date AND d_to_date");
			stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));
			Log.e("STOCKCOUNT", StocCount.size()+"---");
		}else {
			MyApplication.logite("StockistDisplayValueMCR", stk_display.get(0)[0] + "--");

			if (stk_display.get(0)[0]
					.equalsIgnoreCase("1")) {
				if (stk_display.get(0)[1]
						.equalsIgnoreCase("1")) {
					// As in the chemist queries, the LEFT JOIN on this report number only orders
					// stockists already on the report first; it does not filter them.
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' WHERE c_doc_subarea='" + sqlText(value) + "' AND '" + sqlText(Repdatee) + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + sqlText(woredwith) + "' " +
							"ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
					StocCount = mDb.getData(StockQuery);
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

					Log.e("STOCKCOUNT1", StocCount.size()+"---");
				} else {

					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' WHERE c_doc_subarea='" + sqlText(value) + "' AND '" + sqlText(Repdatee) + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT2", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				}

			} else if (stk_display.get(0)[0].equalsIgnoreCase("2")) {
				if (stk_display.get(0)[1]
						.equalsIgnoreCase("1")) {
					// Area scope: stockists whose area code belongs to the elearn_subarea row
					// whose c_code equals the intent's sub-area value, still limited to stockists
					// whose date range covers the report date.
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where T1.c_area_code in (select c_area_code from elearn_subarea " +
							"where c_code='"+sqlText(value)+"')  and '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + sqlText(woredwith) + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT3", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				} else {
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where T1.c_area_code in (select c_area_code from elearn_subarea " +
							"where c_code='"+sqlText(value)+"')  and '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT4", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				}
			} else if (stk_display.get(0)[0].equalsIgnoreCase("3")) {
				if (stk_display.get(0)[1]
						.equalsIgnoreCase("1")) {
					// Region scope works like area scope but matches through c_region_code of the
					// same sub-area row.
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where T1.c_region_code in (select c_region_code from elearn_subarea " +
							" where c_code='"+sqlText(value)+"' ) and '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + sqlText(woredwith) + "' " +
							"ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT5", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				} else {
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where T1.c_region_code in (select c_region_code from elearn_subarea " +
							" where c_code='"+sqlText(value)+"' ) and '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT6", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				}

			} else if (stk_display.get(0)[0].equalsIgnoreCase("4")) {
				if (stk_display.get(0)[1]
						.equalsIgnoreCase("1")) {
					// Scope 4 drops every location filter, so the limit can be every stockist
					// active on the report date, optionally narrowed to the worked-with code.
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + sqlText(woredwith) + "' " +
							" ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT7", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				} else {
					String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE " +
							"= T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' "+
							" where '" +sqlText(Repdatee)+ "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";

					StocCount = mDb.getData(StockQuery);
					Log.e("STOCKCOUNT8", StocCount.size()+"---");
					stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));

				}
			} else {
				// Used for any setup value other than 1 to 4, including the 0 that a null setup
				// becomes: sub-area, worked-with code and date range together.
				String StockQuery = "SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 " +
						"LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + sqlText(dcrNumber) + "' " +
						"WHERE T1.c_doc_subarea = '" + sqlText(value) + "' AND T1.C_FSCODE = '" + sqlText(woredwith) + "' AND '" + sqlText(Repdatee) + "' " +
						"BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME";
				StocCount = mDb.getData(StockQuery);
				Log.e("STOCKCOUNT9", StocCount.size()+"---");
				stoc1 = Integer.parseInt(Integer.toString(StocCount.size()));
			}

			// Non-FMCG only: show and prefill from column 4 of the saved row when any stockist
			// matched, otherwise hide the section.
			if (StocCount.size() > 0) {
				lyt_stockist.setVisibility(View.VISIBLE);
				if (SummeryDetailsDisplay.size() > 0) {
					stockistcount.setText(SummeryDetailsDisplay.get(0)[4]);
				} else {
					stockistcount.setText("");
				}

			} else {
				lyt_stockist.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs two queries with the same sub-area filter on Elearn_Other. The first sets othersCount,
	 * the limit used at save; the second sets OthersCount and other1 and drives the section's
	 * visibility.
	 */
	public void OthersChecking() {
		String[] columns = new String[]{"c_code", "c_name"};
		String Selection = "c_doc_subarea = '"+sqlText(value)+"'";
		List<String[]> othersCountdata = mDb.getData("Elearn_Other", columns, Selection, "_id");
		othersCount = othersCountdata.size();


		String OthersQuery = "select c_code,c_name from Elearn_Other where c_doc_subarea='"+sqlText(value)+"'";
		OthersCount = mDb.getData(OthersQuery);
		other1 = Integer.parseInt(Integer.toString(OthersCount.size()));

		Log.e("OthersCount", OthersCount.size()+"---");

		// Prefills from column 5 of the saved row when the section is shown.
		if (OthersCount.size() > 0) {
			lyt_others.setVisibility(View.VISIBLE);
			if (SummeryDetailsDisplay.size() > 0) {
				et_otherscount.setText(SummeryDetailsDisplay.get(0)[5]);
			} else {
				et_otherscount.setText("");
			}

		} else {
			lyt_others.setVisibility(View.GONE);
		}

	}

	/**
	 * Handles the save button, which is the only view this listener is attached to.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		int itemChecked = -1;
		CustomListAlert customListAlert = null;

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btn_save) {
				MyApplication.logite("doc", doctorcount.getText().toString() + "-");
				MyApplication.logite("stk", stockistcount.getText().toString() + "-");
				MyApplication.logite("chem", chemistcount.getText().toString() + "-");
				MyApplication.logite("othe", et_otherscount.getText().toString() + "-");

				// Checks run in the order doctor, chemist, stockist, others; the first count above
				// its limit shows a toast and nothing is saved. An empty field skips its check.
				// For example, doc1 = 5 with "7" typed stops here, while a blank doctor field
				// moves on to the chemist check.
				if (!doctorcount.getText().toString().equalsIgnoreCase("") && Integer.parseInt(doctorcount.getText().toString()) > doc1) {
					Toast.makeText(Act_SummeryDetails.this, "Not allowed to enter count for Doctor more than mapped", Toast.LENGTH_LONG).show();
				} else if (!chemistcount.getText().toString().equalsIgnoreCase("") && Integer.parseInt(chemistcount.getText().toString()) > chem1 ) {
					Toast.makeText(Act_SummeryDetails.this, "Not allowed to enter count for Chemist more than mapped", Toast.LENGTH_LONG).show();
				} else if (!stockistcount.getText().toString().equalsIgnoreCase("") && Integer.parseInt(stockistcount.getText().toString()) > stoc1) {
					Toast.makeText(Act_SummeryDetails.this, "Not allowed to enter count for Stockist more than mapped", Toast.LENGTH_LONG).show();
				}else if (!et_otherscount.getText().toString().equalsIgnoreCase("") && Integer.parseInt(et_otherscount.getText().toString()) > othersCount) {
					Toast.makeText(Act_SummeryDetails.this, "Not allowed to enter count for Others more than mapped", Toast.LENGTH_LONG).show();
				} else {
					// Saving needs at least one non-empty field; when all four are blank only a
					// toast is shown.
					if (doctorcount.getText().toString()
							.equalsIgnoreCase("")
							&& chemistcount.getText().toString()
									.equalsIgnoreCase("")
							&& stockistcount.getText().toString()
									.equalsIgnoreCase("")
							&& et_otherscount.getText().toString()
									.equalsIgnoreCase("")) {

						Toast.makeText(Act_SummeryDetails.this,
								"No data to send", Toast.LENGTH_SHORT)
								.show();
					} else {

						// No saved row for this report yet: insert one with c_Hospital and
						// c_countFlag both "0". The 8 matches the length of both the column array
						// and the value array.
						if (SummeryDetailsDisplay.size() <= 0) {
							mDb.insertData(
									8,

									new String[] { "n_dcrNo", "d_date",
											"n_DocCount", "n_ChemCount",
											"n_StocCount", "n_OthersCount",
											"c_Hospital", "c_countFlag" },
									new String[] {
											dcrNumber,
											Repdatee,
											doctorcount.getText().toString(),
											chemistcount.getText().toString(),
											stockistcount.getText().toString(),
											et_otherscount.getText().toString(),
											"0", "0" }, "Tbl_mcr_count");

						}
						// Runs when a row for this report already existed when the screen opened;
						// counts are overwritten and the flag set to "2", which keeps the row in
						// the pending set read next.
						if (MCRAlreadyExist.size() > 0) {

							mDb.updateAnyData(
									"Tbl_mcr_count",
									new String[] { "n_DocCount",
											"n_ChemCount", "n_StocCount",
											"n_OthersCount", "c_countFlag" },
									new String[] {
											doctorcount.getText().toString(),
											chemistcount.getText().toString()
													.trim(),
											stockistcount.getText().toString(),
											et_otherscount.getText().toString(),
											"2" },
									"n_dcrNo = " + dcrNumber);

						}

						// Pending means flag 0 or 2 on any report, so rows left over from other
						// reports also start the send.
						SummeryDetails = mDb
								.getData("select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital from Tbl_mcr_count where c_countFlag='0' or  c_countFlag='2'");

						if (SummeryDetails.size() > 0) {

							// Only the "sendpendingdata" argument makes TaskSent run the login
							// step; with any other argument it does nothing after the connectivity
							// check.
							new TaskSent().execute("sendpendingdata");

						} else {
							Toast.makeText(getApplication(), "No Data to send",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			}

			
		}
	};

	/**
	 * Connectivity check and login in the background, then the result is shown through toast_flg
	 * in onPostExecute. For a valid user it starts the pending-data sender on the UI thread.
	 */
	public class TaskSent extends AsyncTask<String, String, Void> {
		String result;
		TransparentProgressDialog pdlg;
		String toast_flg;
		String toastMsg, MESSAGE;
		Context ctx;
		DownLoadClass DlC;

		public TaskSent() {
			DlC = new DownLoadClass();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the screen on while the task runs; onPostExecute clears the flag again.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(Act_SummeryDetails.this, R.drawable.spinner_4);
			pdlg.show();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Left empty when the login call returns requestError or responseError, in which case
			// onPostExecute matches no branch and only dismisses the progress dialog.
			toast_flg = "";

			// Checks reachability of the host stored under "company"; when it fails, the task ends
			// with "connectionFail".
			boolean chkRes = AppFunction.checkInternet(spref.getString("company", "www.fieldsales.example"));
			if (chkRes) {
				String status = "";
				MESSAGE = "Connecting to server. Please wait...";
				// Progress values other than "timer" are ignored by onProgressUpdate, so these
				// messages only update MESSAGE.
				publishProgress(new String[] { "nontimer" });
				if (arg0[0].equalsIgnoreCase("sendpendingdata")) {
					MESSAGE = "Please wait....";
					publishProgress(new String[] { "nontimer" });

					// Credentials come from the user-info row with _id 1.
					String cusid[] = { "c_userid", "c_password" };
					String whrCls = "_id = 1";
					String[] logData = mDb.getRowData("Elearn_UserInfo", cusid,
							whrCls, "_id");
					String userid = logData[0];
					String password = logData[1];
					
					// Login payload is userid~password|783; for user A with password B it is
					// "A~B|783".
					String loginPara = userid + "~" + password + "|" + "783";
					WebServiceConnectingLogin conlogin = new WebServiceConnectingLogin();
					// Sends the company id, the literal text "fscode", index "199" and the login
					// payload to the company endpoint.
					status = conlogin
							.SoapAction(
									new String[] { "companyID", "fscode",
											"indexno", "data" },
									new String[] {
											spref.getString("companyid", "n.a"),
											"fscode", "199", loginPara },
									spref.getString("company", "n.a"));
					
					if (!status.equalsIgnoreCase("requestError")
							&& !status.equalsIgnoreCase("responseError")) {
						// First c_description value in the Mastersrow response; "1" means the
						// login was accepted.
						String status1 = XMLfunctions.ParseData(status, "c_description",
								"Mastersrow")[0];
						if (status1.equalsIgnoreCase("1")) {
							// Stores the login response locally, with the user id and company id
							// upper-cased in the English locale and trimmed.
							AppFunction.insertUser(mDb, status, userid
									.toUpperCase(Locale.ENGLISH).trim(),
									password, spref.getString("companyid", "n.a")
											.toUpperCase(Locale.ENGLISH).trim(),
									spref);
							// Restarts the session timer on the UI thread through
							// onProgressUpdate.
							publishProgress(new String[] { "timer" });
							isOk = true;
							toast_flg = "validuser";
							status1 = XMLfunctions.ParseData(status, "n_cat_edetail",
									"Mastersrow")[0];
							// An n_cat_edetail of "1" replaces "validuser", so the sender is not
							// started and the logout dialog is shown instead.
							if(status1.equalsIgnoreCase("1") ){
								toast_flg = "cat_edetail";
							}

						} else {
							toast_flg = "inactive_user";
						}

					}

					

				}
			} else {
				
				toast_flg = "connectionFail";
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Replaces the shared session timer with a fresh one; the timeout preference is in
			// minutes, so the default 30 gives 30 * 60 * 1000 = 1,800,000 ms.
			if (values[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				long millis = spref.getInt("sessiontimeout", 30) * 60 * 1000;
				// Session timer; broadcasts a logout when it runs out
				MyApplication.timer = new CountDownTimer(millis, 1000) {

					public void onTick(long millisUntilFinished) {
					}

					// When the session runs out, a logout action broadcast is sent for any
					// registered receiver.
					public void onFinish() {
						Intent mIntent = new Intent();
						mIntent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
						mIntent.putExtra("value", "TestValue");
						sendBroadcast(mIntent);
					}
				}.start();

			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Clears the screen-on flag, empties the image loader's disk and memory caches, and
			// dismisses the progress dialog before acting on toast_flg.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			pdlg.dismiss();
			if (toast_flg == "error") {
				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message",
						"Connection failed. Please download data manually after some time.",
						false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {

					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg == "downloadSuccess") {
				Toast.makeText(Act_SummeryDetails.this,
						"Data downloaded successfully!", Toast.LENGTH_LONG)
						.show();

			} else if (toast_flg == "connectionFail") {

				// Reached when checkInternet returned false in doInBackground.
				Toast.makeText(Act_SummeryDetails.this, "No internet connection !",
						Toast.LENGTH_LONG).show();
			} else if (toast_flg.equalsIgnoreCase("update_error")) {

				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message",
						"Connection failed. Please try again later.", false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {

					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("update_success")) {

				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message", "Data updated successfully",
						false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {

					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("cat_edetail")) {

				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message","Work status changed. You will be logged out from the application.", false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
						@Override
						public void onOkClickListener() {
							// Result code 13 is returned to the calling screen before this one
							// closes, on the user's OK.
							setResult(13);
							finish();
						}
						@Override
						public void onCancelClickListener() {
						}
				});

			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {

				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message","User is inactive or invalid. You will be logged out from the application.", false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						// Same result code 13 and close as above, for a login whose c_description
						// was not "1".
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("no updates")) {

				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message", "Data updated successfully",
						false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();

					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("sendinactive")) {
				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message",
						"User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if(toast_flg.equalsIgnoreCase("validuser")){
				// Valid login: FMCG companies use the FMCG sender and all others the general one;
				// the screen-on flag set here is not cleared in this class.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if(spref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
					new SendPendingDataFmcg(Act_SummeryDetails.this,mDb).execute("");
				}else{
					new SendPendingDataNew(Act_SummeryDetails.this, mDb, "","0","").execute("");
				}
				runningTask = true;
			}

		}
	}

	/**
	 * Sends every pending count row through the "savemcrsummary" call and marks rows as sent on a
	 * "Success" reply. Its result is reported through toast_flg in onPostExecute.
	 */
	private class MCRSummeryAsyn extends AsyncTask<String, String, Void> {

		TransparentProgressDialog dialog;
		String toast_flg = "";
		String MCRSUMMERY = "";
		WebServiceConnecting webservice = new WebServiceConnecting();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog = new TransparentProgressDialog(Act_SummeryDetails.this, R.drawable.spinner_4);
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... data) {

			// Column order here is dcr number, doctor, stockist, chemist, others, hospital, so
			// index 2 holds the stockist count and index 3 the chemist count.
			SummeryDetails = mDb.getData("select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital from Tbl_mcr_count where c_countFlag='0' or  c_countFlag='2'");
			if (SummeryDetails.size() > 0) {
				List<SaveMcrSummary_DTO> model = new ArrayList<SaveMcrSummary_DTO>();
				for (String[] d : SummeryDetails) {
					SaveMcrSummary_DTO m_data = new SaveMcrSummary_DTO();
					m_data.setDcrno(d[0]);
					m_data.setDoccount(d[1]);
					m_data.setStkcount(d[2]);
					m_data.setChemcount(d[3]);
					m_data.setOthercount(d[4]);
					m_data.setHsptlcount(d[5]);
					model.add(m_data);
				}
			}
			if (SummeryDetails.size() > 0) {

				// Each row's six columns are joined with "~" and ended with "#"; two rows give,
				// for example, "101~5~2~3~0~0#102~4~1~2~1~0#".
				for (int i = 0; i < SummeryDetails.size(); i++) {

					MCRSUMMERY = MCRSUMMERY
							+ SummeryDetails.get(i)[0] + "~"
							+ SummeryDetails.get(i)[1] + "~"
							+ SummeryDetails.get(i)[2] + "~"
							+ SummeryDetails.get(i)[3] + "~"
							+ SummeryDetails.get(i)[4] + "~"
							+ SummeryDetails.get(i)[5];
							MCRSUMMERY = MCRSUMMERY +"#";
				}
				
				boolean chkRes = AppFunction.checkInternet(spref.getString("company", "www.fieldsales.example"));
				if (chkRes) {
					// Sends the company id, the stored fscode, the "savemcrsummary" index and the
					// joined payload to the company endpoint.
					String multiSendResult = wbs.SoapAction(
							new String[] { "companyID", "fscode", "indexno",
									"data" },
							new String[] {
									spref.getString("companyid", "n.a"),
									spref.getString("fscode", "n.a"),
									"savemcrsummary", MCRSUMMERY },
							spref.getString("company", "n.a"));
					Log.e("multiSendResult", multiSendResult);
					// Any of the four error strings, or a msg other than "Success", ends as
					// "serverError".
					if (!multiSendResult.equalsIgnoreCase("responseError")
							&& !multiSendResult.equalsIgnoreCase("requestError") && !multiSendResult.equalsIgnoreCase("Server Error") && !multiSendResult.equalsIgnoreCase("serverError")) {
						String msg = XMLfunctions.ParseData(multiSendResult, "msg",
								"Mastersrow")[0];

						if (msg.equalsIgnoreCase("Success")) {

							// Sets c_countFlag to 1, a value the pending query excludes, so those
							// rows are not picked up for sending again.
							mDb.updateAnyData("Tbl_mcr_count",
									new String[]{"c_countFlag"}, new String[]{"1"},
									"");
							toast_flg = "sentSuccess";

						} else {
							toast_flg = "serverError";
						}
					} else {
						toast_flg = "serverError";
					}

				} else {
					toast_flg = "nonetwork";
				}
			} else {
				toast_flg = "no data";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog.dismiss();
			// "serverError" has no branch here, so a failed send only dismisses the progress
			// dialog and keeps the screen open.
			if (toast_flg.equalsIgnoreCase("nonetwork")) {
				CustomAlert ca = new CustomAlert(Act_SummeryDetails.this);
				ca.singleChoiceAlert("Message",
						"No Network Available.Please use Menu option to send Data",
						false);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						finish();

					}

					@Override
					public void onCancelClickListener() {
					}
				});

			} else if (toast_flg.equalsIgnoreCase("sentSuccess")) {
				Toast.makeText(getApplication(), "Sucessfully Sent", Toast.LENGTH_SHORT).show();
				finish();

			} else if (toast_flg.equalsIgnoreCase("no data")) {

				Toast.makeText(getApplication(), "No Data to send", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Doubles single quotes so values can sit inside quoted SQL literals, e.g. O'Neil becomes
	 * O''Neil; String.valueOf turns a null value into the text null.
	 */
	private static String sqlText(String text) {
		return String.valueOf(text).replace("'", "''");
	}

	/**
	 * Resolves a host name and returns true whenever the lookup succeeds; any exception, including
	 * the one Android raises for network use on the main thread, gives false.
	 */
	public boolean isInternetAvailable() {

		try {
			InetAddress ipAddr = InetAddress.getByName("google.com");
			return !ipAddr.equals("");

		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so a newer instance's
		// handle is kept.
		if (act1 == this) {
			act1 = null;
		}
		super.onDestroy();
	}

	/**
	 * Finishes whichever instance act1 currently holds; does nothing when none is alive.
	 */
	public static void endClass(){
		if (act1 != null) {
			act1.finish();
		}
	}

}
