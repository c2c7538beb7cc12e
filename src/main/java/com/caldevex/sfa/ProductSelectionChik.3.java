package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Silences lint's warnings about inflating without a parent and about list rows without a view
 * holder.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChik extends NavigationAct {
	private EditText et_search, et_search2;
	LinearLayout lLytHeadBar,lLytproductTab, searchllyt, searchllyt2, lytcheack;
	TextView txtProductSelector, txtSampleSelector;
	View viewClinic,viewPob; LinearLayout llytPobHead,llytClinic;
	View viewWorkedWithSelector;
	ListView lv_product, lv_sample;
	CheckBox chk_nogift, chk_nosample;
	FrameLayout fm;
	// Uses the shared database instance held by MyApplication, read when this activity object is
	// created.
	LocalDatabase mDb = MyApplication.mDb;
	Bundle b;
	// Forwarded unchanged to NewDcrDocSel. b must hold the launch extras before the OK handler
	// runs.
	String dcr_no, repdate, subarea;


	/*
	 * Shows the given message. OK discards the unsent entries of the current doctor
	 * call and moves on to the next screen; cancel restores the tab given by count.
	 */
	public void isEmpty(String msg,final String count) {

		CustomAlert1 alert = new CustomAlert1(this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert1.OnCustomClickListener() {

			@Override
			public void onOkClickListener() {
				// The order rows are cleared first, in their own try. If the doctor has no order
				// for this DCR, get(0) throws, the exception is caught, and the visit cleanup
				// below still runs.
				try {
					List<?> todelete_list = mDb
							.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code="
									+ sqlLiteral(b.getString("doctor"))
									+ " and n_dwr_no="
									+ sqlLiteral(b.getString("dcr_no")));
					// Only the first distinct n_orderno is used, so only that order's item rows
					// are removed. The rows are read as String arrays.
					Object[] object = (String[]) todelete_list.get(0);
					String s = (String) object[0];
					// Item rows must go before the header rows, because the order number is read
					// from the header rows being deleted next.
					mDb.deleteQuery("delete from Elearn_oe_item where n_orderno="
							+ sqlLiteral(s));
					mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code="
							+ sqlLiteral(b.getString("doctor"))
							+ " and n_dwr_no="
							+ sqlLiteral(b.getString("dcr_no")));
				} catch (Exception e) {
					e.printStackTrace();
				}


				 // These deletes sit outside the try, so a database error here stops the whole OK
				 // handler. The four product types are cleared one by one, and only rows still
				 // marked 'not sent'. Visit, doctor and "other" rows are keyed by the rowid extra,
				 // while orders and locations use dcr_no.
				 mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='1' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='3' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						// Doctor and "other" rows are removed when they are 'not sent' or
						// 'modified'.
						mDb.deleteQuery("delete from Elearn_Dcr_Doctor where (n_send_status='not sent' OR n_send_status='modified') and _id="
								+ sqlLiteral(b.getString("rowid")));
						// Slide rows are matched on doctor code alone, with no DCR number in the
						// condition.
						mDb.deleteQuery("delete from Elearn_dwr_slide where c_doc_code="
								+ sqlLiteral(b.getString("doctor")));
						mDb.deleteQuery("delete from Elearn_Dcr_doc_loc where c_code="
								+ sqlLiteral(b.getString("doctor"))
								+ " and n_dwr_no="
								+ sqlLiteral(b.getString("dcr_no")));
						mDb.deleteQuery("delete from Elearn_Dcr_other where (n_send_status='not sent' OR n_send_status='modified') and _id="
								+ sqlLiteral(b.getString("rowid")));
					
						// Worked-with rows are kept and only set back to n_status 1.
						mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
								new String[] { "n_status" }, new String[] { "1" },
								"n_dwr_no = " + sqlLiteral(b.getString("rowid")));

					// PSGFLAG, and classFlag below, must be present. Otherwise equalsIgnoreCase
					// throws after the deletes above have already run.
					if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
						MyApplication.logite("CHIKKU+PSG", "1");

						// Uses the device's current date in its default time zone, as four-digit
						// year, month and day.
						String postdateTime = new SimpleDateFormat("yyyy-MM-dd")
								.format(new Date());

						Toast.makeText(ProductSelectionChik.this, "Details Saved.",
								Toast.LENGTH_SHORT).show();

						// This branch does not call finish(), unlike the other two, so this screen
						// stays under NewDcrDocSel.
						Intent intent = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
						intent.putExtra("dcr_no", dcr_no);
						intent.putExtra("subarea", subarea);
						intent.putExtra("n_type", "1");
						intent.putExtra("repdate",repdate);
						// Set to "0" here and "1" in the classFlag branch. It is the only extra
						// that differs between the two launches.
						intent.putExtra("mtpClassFlag", "0");
						intent.putExtra("entryType", b.getString("entryType"));
						intent.putExtra("_repdate", b.getString("_repdate"));
						intent.putExtra("postdate", postdateTime);
						startActivityForResult(intent, 501);

						// Runs after the next screen is started, so CompetitorProductEntry opens
						// on top of it. elearn_userinfo must have at least one row, and only the
						// first row is read; an empty table throws here.
						List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
						String flagrcpa = ((String[])popupData1.get(0))[0];
						if (flagrcpa.equalsIgnoreCase("1")) {
							// The doctor must exist in ELEARN_DOCTOR with a non-null N_TYPE, or
							// get(0) or equalsIgnoreCase throws. Only N_TYPE "1" opens the
							// competitor entry.
							List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
									+ sqlLiteral(b.getString("doctor")));
							String flagpob = ((String[]) popupData2.get(0))[0];

							if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);
							}

						}
					} else {
						if(b.getString("classFlag").equalsIgnoreCase("1")){
							MyApplication.logite("CHIKKU+PSG", "2");

							String postdateTime = new SimpleDateFormat("yyyy-MM-dd")
									.format(new Date());

							Intent intent = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
							intent.putExtra("dcr_no", dcr_no);
							intent.putExtra("subarea", subarea);
							intent.putExtra("n_type", "1");
							intent.putExtra("repdate",repdate);
							intent.putExtra("mtpClassFlag", "1");
							intent.putExtra("entryType", b.getString("entryType"));
							intent.putExtra("_repdate", b.getString("_repdate"));
							intent.putExtra("postdate", postdateTime);
							startActivityForResult(intent, 501);


							// finish() does not end this method. The RCPA check below still runs
							// and can start another screen.
							finish();

							List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
							String flagrcpa = ((String[])popupData1.get(0))[0];
							if (flagrcpa.equalsIgnoreCase("1")) {
								List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
										+ sqlLiteral(b.getString("doctor")));
								String flagpob = ((String[]) popupData2.get(0))[0];

								if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);}

							}
						}else{
							// Without PSG or class flags no doctor-selection screen is opened; the
							// screen just closes, after an optional RCPA entry.
							MyApplication.logite("CHIKKU+PSG", "3");
							Toast.makeText(ProductSelectionChik.this, "Details Saved.",
									Toast.LENGTH_SHORT).show();
									finish();

							MyApplication.logite("RCPA-NAVIGATE", "8");
							List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
							String flagrcpa = ((String[])popupData1.get(0))[0];
							if (flagrcpa.equalsIgnoreCase("1")) {
								List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
										+ sqlLiteral(b.getString("doctor")));
								String flagpob = ((String[]) popupData2.get(0))[0];

								if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);}

							}
							
						}
					}

			}

			// Nothing is deleted on cancel. count picks which tab layout to restore; an unmatched
			// value leaves the views as they are, and a null count throws.
			@Override
			public void onCancelClickListener() {

			
				// "1" and "4" show the product list. "2", "3", "5", "6", "8" and "9" show the
				// sample list with its check row. "7" shows the clinic section.
				if (count.equalsIgnoreCase("1")) {

					lytcheack.setVisibility(View.GONE);
					lv_sample.setVisibility(View.GONE);
					lv_product.setVisibility(View.VISIBLE);
					searchllyt.setVisibility(View.VISIBLE);
					searchllyt2.setVisibility(View.GONE);
					et_search.setText("");
					et_search2.setText("");
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					
					// The selected tab gets R.color.background text on textdoc1, and the other tab
					// gets alertHeader on textdoc. The sample branches below swap them.
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					
				} else if(count.equalsIgnoreCase("2")){
					lytcheack.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.VISIBLE);
					lv_product.setVisibility(View.GONE);
					searchllyt.setVisibility(View.GONE);
					searchllyt2.setVisibility(View.VISIBLE);
					et_search.setText("");
					et_search2.setText("");
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewPob.setVisibility(View.INVISIBLE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc);
				
			
				}else if(count.equalsIgnoreCase("3")){
					lytcheack.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.VISIBLE);
					lv_product.setVisibility(View.GONE);
					searchllyt.setVisibility(View.GONE);
					searchllyt2.setVisibility(View.VISIBLE);
					fm.setVisibility(View.GONE);
					et_search.setText("");
					et_search2.setText("");
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewPob.setVisibility(View.INVISIBLE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc);
				}else if(count.equalsIgnoreCase("4")){
					lytcheack.setVisibility(View.GONE);
					lv_sample.setVisibility(View.GONE);
					lv_product.setVisibility(View.VISIBLE);
					searchllyt.setVisibility(View.VISIBLE);
					searchllyt2.setVisibility(View.GONE);
				
					et_search.setText("");
					et_search2.setText("");
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
				
			}else if(count.equalsIgnoreCase("5")){
				lytcheack.setVisibility(View.VISIBLE);
				lv_sample.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
				fm.setVisibility(View.GONE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.VISIBLE);
				et_search.setText("");
				et_search2.setText("");
			
			
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			

				txtSampleSelector.setTextColor(getResources().getColor(
						R.color.background));
				txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
				txtProductSelector.setTextColor(getResources().getColor(
						R.color.alertHeader));
				txtProductSelector.setBackgroundResource(R.drawable.textdoc);

		}else if(count.equalsIgnoreCase("6")){
			lytcheack.setVisibility(View.VISIBLE);
			lv_sample.setVisibility(View.VISIBLE);
			lv_product.setVisibility(View.GONE);
			searchllyt.setVisibility(View.GONE);
			searchllyt2.setVisibility(View.VISIBLE);
			et_search.setText("");
			et_search2.setText("");
			fm.setVisibility(View.GONE);
			llytClinic.setVisibility(View.GONE);
			llytPobHead.setVisibility(View.GONE);
			viewPob.setVisibility(View.INVISIBLE);
			viewClinic.setVisibility(View.INVISIBLE);
			viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);

	}else if(count.equalsIgnoreCase("7")){
		
		Log.e("performclick", "performclick");
		
		// Only this branch hides the no-gift and no-sample boxes, the head bar and the product tab
		// strip, and it leaves the tab colours unchanged.
		chk_nogift.setVisibility(View.INVISIBLE);
		chk_nosample.setVisibility(View.INVISIBLE);
		lv_sample.setVisibility(View.GONE);
		lv_product.setVisibility(View.GONE);
		searchllyt.setVisibility(View.GONE);
		searchllyt2.setVisibility(View.GONE);
		fm.setVisibility(View.GONE);
		et_search.setText("");
		et_search2.setText("");
		llytClinic.setVisibility(View.VISIBLE);
		llytPobHead.setVisibility(View.GONE);
		viewPob.setVisibility(View.INVISIBLE);
		viewClinic.setVisibility(View.VISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		viewPob.setVisibility(View.INVISIBLE);
		
		lytcheack.setVisibility(View.GONE);
		lLytHeadBar.setVisibility(View.GONE);
		lLytproductTab.setVisibility(View.GONE);
		fm.setVisibility(View.GONE);
		llytClinic.setVisibility(View.VISIBLE);
		llytPobHead.setVisibility(View.GONE);
		viewPob.setVisibility(View.INVISIBLE);
		viewClinic.setVisibility(View.VISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		viewPob.setVisibility(View.INVISIBLE);
		
	}else if(count.equalsIgnoreCase("8")){
			lytcheack.setVisibility(View.VISIBLE);
			lv_sample.setVisibility(View.VISIBLE);
			lv_product.setVisibility(View.GONE);
			searchllyt.setVisibility(View.GONE);
			searchllyt2.setVisibility(View.VISIBLE);
			fm.setVisibility(View.GONE);
			et_search.setText("");
			et_search2.setText("");
		
			llytClinic.setVisibility(View.GONE);
			llytPobHead.setVisibility(View.GONE);
			viewPob.setVisibility(View.INVISIBLE);
			viewClinic.setVisibility(View.INVISIBLE);
			viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);
			
	}else if(count.equalsIgnoreCase("9")){


		lytcheack.setVisibility(View.VISIBLE);
		lv_sample.setVisibility(View.VISIBLE);
		lv_product.setVisibility(View.GONE);
		searchllyt.setVisibility(View.GONE);
		searchllyt2.setVisibility(View.VISIBLE);
		fm.setVisibility(View.GONE);
		llytClinic.setVisibility(View.GONE);
		llytPobHead.setVisibility(View.GONE);
		et_search.setText("");
		et_search2.setText("");
	
			viewPob.setVisibility(View.INVISIBLE);
			viewClinic.setVisibility(View.INVISIBLE);
			viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);
	}
	
			}
		});

	}

	// Every value passes through here before it is put into SQL. String.valueOf turns a null extra
	// into the text "null", so a missing key gives the quoted literal 'null' instead of throwing.
	// sqlEscapeString adds the outer single quotes and doubles any inner ones, so O'Neil becomes
	// 'O''Neil'.
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
