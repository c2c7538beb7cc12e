/*
 * Shows a drill-down point-of-order report fetched from a SOAP web service. The user picks a date
 * range and a type, View fetches the first level, and tapping an underlined name in a row fetches
 * the next level using that row's code. The string field reportChange holds the current level ("",
 * BindBeatPOB, BindReatilerPOB, ProductPOB, final) and selects which of four record arrays the
 * adapter, the header and the back handling read. PobReportAsynctask makes each call on a
 * background thread and copies its results into the activity fields on the UI thread, in
 * onPostExecute. Records arrive "~"-separated with "|"-separated fields, and going back redraws
 * cached levels without a new call.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomDatePicker.DatePickerListner;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.CustomListAlert.OnMyDialogResult;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in plain fields shared by the click listeners, the adapter and the background
 * task, so every read and write of level data happens on the UI thread.
 */
public class FsWisePobReport extends Activity {

	TextView tvType, tvFromDate, tvToDate, tvReportTitle, tvProductName,
			tvNoRecords;
	Button btnView, btnBack;
	ListView lvList;
	LinearLayout lytFooter;
	PobReportAdapter adapter;
	/**
	 * Current drill level; "" means no report has been shown yet or the last call failed.
	 */
	String reportChange = "";
	Bundle bundle = new Bundle();
	/**
	 * Display format for the date views' text; the matching yyyy-MM-dd format below is used for
	 * their tags and for the dates sent to the service.
	 */
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",
			Locale.US);
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);
	/**
	 * fromdate and todate mirror the date tags, type holds the type code, beatFsCode holds the
	 * code of the chosen FS row and subAreaCode the code of the chosen beat or customer row.
	 */
	String fromdate, todate, beatFsCode, type, subAreaCode = "";
	/**
	 * One cached array per level, in drill order; starting empty makes their counts 0 before any
	 * call.
	 */
	String[] arrayvalues = new String[0];
	String[] arrayvalues1 = new String[0];
	String[] arrayvalues2 = new String[0];
	String[] arrayvalues3 = new String[0];
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Cleared by the first onBackPressed, so only the first press shows the report chooser.
	 */
	boolean flags = true;
	
	private SharedPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "FsWisePobReport");
		
		// The "FSCODE" preferences also give the fscode and company values read by the task.
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		String devType = pref.getString("devType", "tab");
		// Without a stored devType the value defaults to "tab", giving the tablet layout; any
		// other value locks portrait and uses the phone layout.
		if(devType.equalsIgnoreCase("tab")){
		setContentView(R.layout.fs_wise_pob_report_tab);
		} else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.fs_wise_pob_report);
		}
		
		MultipleLoginLogoutCheck LStatus = new MultipleLoginLogoutCheck(this);
		LStatus.getLoginStatus();

		findViews();
		
		TextView reportHead = (TextView) findViewById(R.id.tvGogreenHead);
		reportHead.setTextColor(getResources().getColor(
				R.color.search_bordder));
		reportHead.setTextSize(16);
		reportHead.setText("FS WISE POB");

		// With reportChange still "", visibility(1) hides both the footer and the no-records text,
		// so the screen opens empty rather than saying no records.
		visibility(1);
		
		final ImageView ivTopBack = (ImageView) findViewById(R.id.ivTopBack);
		ivTopBack.setVisibility(View.VISIBLE);
		ivTopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onUserInteraction() {
		// Each touch cancels the shared countdown, when one exists, before
		// CommonFunction.sessionTout is called again.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(FsWisePobReport.this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(FsWisePobReport.this);
		}
	}

	private void findViews() {
		tvType = (TextView) findViewById(R.id.tvType);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvReportTitle = (TextView) findViewById(R.id.tvReportTitle);
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
		lytFooter = (LinearLayout) findViewById(R.id.lytFooter);
		btnView = (Button) findViewById(R.id.btnView);
		btnBack = (Button) findViewById(R.id.btnBack);
		lvList = (ListView) findViewById(R.id.lvList);

		tvType.setOnClickListener(mclickClickListener);
		tvToDate.setOnClickListener(mclickClickListener);
		tvFromDate.setOnClickListener(mclickClickListener);
		btnView.setOnClickListener(mclickClickListener);
		btnBack.setOnClickListener(mclickClickListener);

		// Changing a filter hides the footer of the result already on screen.
		tvType.addTextChangedListener(watcher);
		tvToDate.addTextChangedListener(watcher);
		tvFromDate.addTextChangedListener(watcher);

		// Both dates default to today: the text in display format, the tag in database format, and
		// fromdate and todate are copied from the tags.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String currentDateandTime = sdf.format(new Date());
		SimpleDateFormat sdfdb = new SimpleDateFormat("yyyy-MM-dd");
		String currentDateDb = sdfdb.format(new Date());

		tvFromDate.setText(currentDateandTime);
		tvToDate.setText(currentDateandTime);
		tvFromDate.setTag(currentDateDb);
		tvToDate.setTag(currentDateDb);

		
		fromdate = tvFromDate.getTag().toString();
		todate = tvToDate.getTag().toString();
		
		// Type defaults to PRIMARY with code "2", so validation passes without opening the type
		// list.
		tvType.setText("PRIMARY");
		tvType.setTag("2");
		type = "2";

	}

	protected OnClickListener mclickClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvFromDate:
				showList(0);
				break;
			case R.id.tvToDate:
				// The To date picker opens only once a From date exists; otherwise a message asks
				// for it first.
				if (tvFromDate.getTag() != null
						&& tvFromDate.getText() != null) {
					showList(1);
				} else {
					isEmpty("Please Select From Date");
				}
				break;
			case R.id.tvType:
				showList(2);
				break;
			case R.id.btnView:
				// A passing validation fetches the first level, which is labelled by FS name.
				if (validation()) {
					new PobReportAsynctask().execute("report");
				}
				break;

			case R.id.btnBack:
				backPressed();
				break;
			}
		}
	};

	/**
	 * item 0 edits the From date, 1 the To date and 2 the type; the local formats are the ones the
	 * dialog callbacks use.
	 */
	private void showList(final int item) {
		Calendar newCalendar = Calendar.getInstance(Locale.US);
		SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);
		SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		 CustomDatePicker	cpickerDlg= new  CustomDatePicker(FsWisePobReport.this);
		
		switch (item) {

		case 0:
		
			// The picker starts on the shown date; empty or unparsable text leaves the calendar at
			// the current moment.
			if(!tvFromDate.getText().toString().equals(""))
			{
				try {
					newCalendar.setTime(sdfUserFormat.parse(tvFromDate.getText().toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			 cpickerDlg.singleChoiceAlert(newCalendar, new DatePickerListner() {
				
				@Override
				public void OnDoneButton(Dialog datedialog, Calendar fromDate) {
					datedialog.dismiss();
					
					tvFromDate.setText(sdfUserFormat.format(fromDate.getTime()));
					tvFromDate.setTag(sdfDbFormat.format(fromDate.getTime()));
					datedialog.dismiss();
					// Only the To date callback compares the two dates; this one just stores the
					// new From date.
					fromdate = tvFromDate.getTag().toString();
				}
				
				@Override
				public void OnCancelButton(Dialog dateDialog) {
					dateDialog.dismiss();
				}
			});
			
			
			break;
		case 1:
			if(!tvToDate.getText().toString().equals(""))
			{
				try {
					newCalendar.setTime(sdfUserFormat.parse(tvToDate.getText().toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			 cpickerDlg.singleChoiceAlert(newCalendar,new DatePickerListner() {
				
				@Override
				public void OnDoneButton(Dialog datedialog, Calendar toDate) {
					tvToDate.setText(sdfUserFormat.format(toDate.getTime()));
					tvToDate.setTag(sdfDbFormat.format(toDate.getTime()));
					todate = tvToDate.getTag().toString();
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					// Tags hold the dates in database format
					try {
						// If either tag fails to parse, that calendar keeps the current moment and
						// the comparison uses it.
						c1.setTime(sdfDbFormat.parse(tvFromDate.getTag().toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					try {
						c2.setTime(sdfDbFormat.parse(tvToDate.getTag().toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// Equal dates pass, since after() is false when both calendars hold the same
					// day.
					if (c1.after(c2)) {
						isEmpty("To Date Should Not Be Less Than From Date!.");
						// The text and tag are cleared here, so View asks for a To date again.
						tvToDate.setText("");
						tvToDate.setTag(null);
					}
					
					datedialog.dismiss();
					
				}
				
				@Override
				public void OnCancelButton(Dialog dateDialog) {
					dateDialog.dismiss();
					// Cancelling clears the To text and tag even if a date was shown before.
					tvToDate.setText("");
					tvToDate.setTag(null);
				}
			});
			
			break;
		case 2:
			// Each entry is a display label and its code; the code is what the service receives as
			// type.
			List<String[]> typedata = new ArrayList<String[]>();
			typedata.add(new String[] { "PRIMARY", "2" });

			typedata.add(new String[] { "SECONDARY", "3" });

			new CustomListAlert(FsWisePobReport.this,
					typedata, "Select Type",-1)
					.setDialogResult(new OnMyDialogResult() {

						@Override
						public void finish(String result, String str1,int pos) {
							// result is the label and str1 the code, both uppercased; type takes
							// the code, for example "3" for SECONDARY.
							tvType.setText(result.toUpperCase());
							tvType.setTag(str1.toUpperCase());
							type = str1.toUpperCase();

							bundle.putString("Type", tvType.getText()
									.toString());
							bundle.putString("Type_tag", tvType.getTag()
									.toString());
						}
					});
			break;
		}
	}

	/**
	 * Collects one line for each date or type view without a tag; an empty message means valid.
	 * For example, a cleared To date gives "\n Select To Date", and OK on that alert calls
	 * blank().
	 */
	private boolean validation() {
		try {
			String res = "";

			if (tvFromDate.getTag() == null) {
				res += "" + "\n Select From Date";
			}
			if (tvToDate.getTag() == null) {
				res += "\n Select To Date";
			}
			if (tvType.getTag() == null) {
				res += "\n Select Type";
			}
			
			if (res.equals("")) {
				return true;
			} else {
				CustomAlert	alertDlg=new  CustomAlert(FsWisePobReport.this);
				alertDlg.singleChoiceAlert("Message", res,false);
				alertDlg.setDialogResult(new OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() {
						blank();
					} 
					
					@Override
					public void onCancelClickListener() {
						
					}
				});
				
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reopens the first empty field in the order From, To, Type by clicking it, so the same
	 * listener and checks run.
	 */
	private void blank() {
		if ((tvFromDate.getText().toString().length() == 0
				|| tvFromDate.getText().toString() == null || tvFromDate
				.getText().toString().equalsIgnoreCase(""))) {
			tvFromDate.performClick();
		} else if ((tvToDate.getText().toString().length() == 0
				|| tvToDate.getText().toString() == null || tvToDate.getText()
				.toString().equalsIgnoreCase(""))) {
			tvToDate.performClick();
		}  else if ((tvType.getText().toString().length() == 0
				|| tvType.getText().toString() == null || tvType.getText()
						.toString().equalsIgnoreCase(""))) {
			tvType.performClick();
		}
	}

	/**
	 * The single parameter picks the call: "report" calls BindFSPOB with the logged-in fscode,
	 * "report2" BindBeatPOB with fsCode, "report3" BindReatilerPOB with areaCode as subarea, and
	 * "report4" ProductPOB with areaCode as dococde.
	 */
	private class PobReportAsynctask extends AsyncTask<String, String, Void> {
		TransparentProgressDialog pdlg;

		/**
		 * Outcome read by onPostExecute: "sucess", "responseError" or "noNetwork"; an unknown
		 * parameter leaves it "", and then only the progress dialog is closed.
		 */
		String toast_flg = "";
		WebServiceConnecting wbs = new WebServiceConnecting();
		// Read on the UI thread when the task is created, so later row draws cannot change them.
		String fsCode = beatFsCode, areaCode = subAreaCode;
		/**
		 * Results stay in the task until onPostExecute, so a failed call leaves the cached levels
		 * and reportChange untouched.
		 */
		String[] fetched = new String[0];
		String nextChange = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The screen is kept on during the call and the flag is cleared again in
			// onPostExecute.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(FsWisePobReport.this,R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Connectivity is checked against the company host from preferences before any call.
			boolean networkStatus = AppFunction.checkInternet(pref.getString("company", "www.fieldapp.example"));
			if (networkStatus == true) {

				String result = "";

			 // The company id is the first column of the local user row with _id 1.
			 String [] info = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id");
			 String compid = info[0];
				if (params[0].equalsIgnoreCase("report")) {
					result = wbs.MobileSoapAction(new String[] { "compId",
							"fscode", "datefrom", "dateto", "type","securityCode" },
							new String[] { compid,
									pref.getString("fscode", "n.a"), fromdate, todate, type,"SECURITY_CODE_PLACEHOLDER" },
									pref.getString("company", "n.a"), 
									"BindFSPOB");

					Log.e("service result", result + "");
					if (!result.equalsIgnoreCase("responseError")
							&& !result.equalsIgnoreCase("requestError")) {
						// Records are separated by "~". An empty result splits into one
						// empty record, which onPostExecute drops.
						fetched = result.split("\\~");
						// nextChange names the level that displays these records: FS rows are
						// shown at "BindBeatPOB" because tapping one calls BindBeatPOB.
						nextChange = "BindBeatPOB";
						
						
						toast_flg = "sucess";
					} else {
						toast_flg = "responseError";
					}
				} else if (params[0].equalsIgnoreCase("report2")) {
					result = wbs.MobileSoapAction(new String[] { "compId",
							"fscode", "datefrom", "dateto", "type" ,"securityCode"},
							new String[] { compid,
									fsCode, fromdate, todate, type,"SECURITY_CODE_PLACEHOLDER" },
									pref.getString("company", "n.a"),
							"BindBeatPOB");

					Log.e("service result", result + "");
					if (!result.equalsIgnoreCase("responseError")
							&& !result.equalsIgnoreCase("requestError")) {
						fetched = result.split("\\~");
						toast_flg = "sucess";
						nextChange = "BindReatilerPOB";
					} else {
						toast_flg = "responseError";
					}
				 } else if (params[0].equalsIgnoreCase("report3")) {
					result = wbs.MobileSoapAction(new String[] { "compId",
							"fscode", "datefrom", "dateto", "type","subarea" ,"securityCode"},
							new String[] { compid,
									fsCode, fromdate, todate, type,areaCode,"SECURITY_CODE_PLACEHOLDER" },
									pref.getString("company", "n.a"),
							"BindReatilerPOB");

					Log.e("service result", result + "");
					if (!result.equalsIgnoreCase("responseError")
							&& !result.equalsIgnoreCase("requestError")) {
						fetched = result.split("\\~");
						toast_flg = "sucess";
						nextChange = "ProductPOB";
					} else {
						toast_flg = "responseError";
					}
				} else if (params[0].equalsIgnoreCase("report4")) {
					result = wbs.MobileSoapAction(new String[] { "compId",
							"fscode", "datefrom", "dateto", "type" ,"dococde","securityCode" },
							new String[] { compid,
									fsCode, fromdate, todate, type,areaCode ,"SECURITY_CODE_PLACEHOLDER" },
									pref.getString("company", "n.a"), "ProductPOB");

					Log.e("service result", result + "");
					Log.e("reportResult", result + "");
					if (!result.equalsIgnoreCase("responseError")
							&& !result.equalsIgnoreCase("requestError")) {
						fetched = result.split("\\~");
						toast_flg = "sucess";
						nextChange = "final";
					} else {
						toast_flg = "responseError";
					}
				}

			} else {
				toast_flg = "noNetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Only on success are the level, the cached array and beatFsCode updated.
			if (toast_flg.equalsIgnoreCase("sucess")) {
				// An empty result split into one empty record is listed as no records.
				if (fetched.length == 1 && fetched[0].length() == 0) {
					fetched = new String[0];
				}
				// Restores the code this task was sent with, because drawing FS-level rows
				// overwrites beatFsCode with each row's code; the next drill-down call then still
				// carries the FS that was tapped.
				beatFsCode = fsCode;
				reportChange = nextChange;
				if (nextChange.equalsIgnoreCase("BindBeatPOB")) {
					arrayvalues = fetched;
				} else if (nextChange.equalsIgnoreCase("BindReatilerPOB")) {
					arrayvalues1 = fetched;
				} else if (nextChange.equalsIgnoreCase("ProductPOB")) {
					arrayvalues2 = fetched;
				} else if (nextChange.equalsIgnoreCase("final")) {
					arrayvalues3 = fetched;
				}
				// A new adapter is built so its constructor calls visibility with the new level's
				// count.
				adapter = new PobReportAdapter();
				lvList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (toast_flg.equalsIgnoreCase("responseError")) {

				// A service error resets the level to "", so the adapter counts 0 rows and
				// visibility shows the no-records text; the cached arrays are kept, and back then
				// closes the screen.
				reportChange = "";
				adapter = new PobReportAdapter();
				lvList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (toast_flg.equalsIgnoreCase("noNetwork")) {
				// Without a network, OK on the alert closes the activity.
				CustomAlert	alert=new  CustomAlert(FsWisePobReport.this);
				alert.singleChoiceAlert("No Network", "Please check your Internet connection.",false);
				alert.setDialogResult(new OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() {
						finish();
						
					}
					
					@Override
					public void onCancelClickListener() {
						
					}
				});
				
			}
		}

	}
 	

	/**
	 * Reads the cached array chosen by reportChange; the constructor computes the same count as
	 * getCount and passes it to visibility, so the header, the footer and the no-records text
	 * follow the level.
	 */
	@SuppressLint("ViewHolder")
	public class PobReportAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public PobReportAdapter() {
			inflater = getLayoutInflater();

			int count = 0;
			
			if(!reportChange.equalsIgnoreCase("")){
				if(reportChange.equalsIgnoreCase("BindBeatPOB"))
					count=arrayvalues.length;
				else if(reportChange.equalsIgnoreCase("BindReatilerPOB"))
					count=arrayvalues1.length;
				else if(reportChange.equalsIgnoreCase("ProductPOB"))
					count=arrayvalues2.length;
				else if(reportChange.equalsIgnoreCase("final"))
					count=arrayvalues3.length;
				
			}
			Log.e("PobReportAdapter", "PobReportAdapter()");
			visibility(count);

		}

		@Override
		public int getCount() {

			int count = 0;
			
			if(!reportChange.equalsIgnoreCase("")){
				if(reportChange.equalsIgnoreCase("BindBeatPOB"))
					count=arrayvalues.length;
				else if(reportChange.equalsIgnoreCase("BindReatilerPOB"))
					count=arrayvalues1.length;
				else if(reportChange.equalsIgnoreCase("ProductPOB"))
					count=arrayvalues2.length;
				else if(reportChange.equalsIgnoreCase("final"))
					count=arrayvalues3.length;
			}
			
			return count;

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated for every position.
			View view = inflater.inflate(R.layout.fs_wise_pob_report_item,
					parent, false);
			
			TextView tvFsNameItem = (TextView) view
					.findViewById(R.id.tvFsNameItem);
			TextView tvPobItem = (TextView) view
					.findViewById(R.id.tvPobItem);

			
			
			// Missing fields: a record such as "A|B" has no index 2, so the caught exception only
			// leaves the value cell blank.
			if(reportChange.equalsIgnoreCase("BindBeatPOB")){
// Each record is pipe-separated: code|name|POB value
							try {
								tvPobItem.setText(arrayvalues[position].split("\\|")[2].toUpperCase());	
							} catch (Exception e) {
								e.printStackTrace();
							}
						// The underlined blue name marks the row as tappable for the next level.
						SpannableString content = new SpannableString(	arrayvalues[position].split("\\|")[1].toUpperCase());
						SpannableString spannableString = new SpannableString(	arrayvalues[position].split("\\|")[1].toUpperCase());
						content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
						tvFsNameItem.setText(content);
						tvFsNameItem.setTag(arrayvalues[position].split("\\|")[0].toUpperCase());
						// Every drawn FS row overwrites beatFsCode; onPostExecute and the click
						// handler set it again before it is sent.
						beatFsCode = arrayvalues[position].split("\\|")[0].toUpperCase();
						
						tvFsNameItem.setTextColor(Color.parseColor("#0099c6"));
			
			}else if(reportChange.equalsIgnoreCase("BindReatilerPOB")){
				try {
					tvPobItem.setText(arrayvalues1[position].split("\\|")[2].toUpperCase());	
				} catch (Exception e) {
					e.printStackTrace();
				}
				SpannableString content = new SpannableString(arrayvalues1[position].split("\\|")[1].toUpperCase());		
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			tvFsNameItem.setText(content);	
			tvFsNameItem.setTextColor(Color.parseColor("#0099c6"));
			
			}else if(reportChange.equalsIgnoreCase("ProductPOB")){
				try {
					tvPobItem.setText(arrayvalues2[position].split("\\|")[2].toUpperCase());	
				} catch (Exception e) {
					e.printStackTrace();
				}
				SpannableString content = new SpannableString(arrayvalues2[position].split("\\|")[1].toUpperCase());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				tvFsNameItem.setText(content);	
				tvFsNameItem.setTextColor(Color.parseColor("#0099c6"));
			} 
			else if(reportChange.equalsIgnoreCase("final")){
				try {
					tvPobItem.setText(arrayvalues3[position].split("\\|")[2].toUpperCase());	
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvFsNameItem.setText(arrayvalues3[position].split("\\|")[1].toUpperCase());	
				
			}
			
			
			
			// Rows are clickable at the first three levels only; the listener reads reportChange
			// when tapped, not when the row was drawn.
			if(!reportChange.equalsIgnoreCase("") && !reportChange.equalsIgnoreCase("final")){
				
				tvFsNameItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(reportChange.equalsIgnoreCase("BindBeatPOB")){
							// The new task copies beatFsCode into its own fsCode field when it is
							// created, so this tapped code is the one it sends.
							beatFsCode = arrayvalues[position].split("\\|")[0].toUpperCase();	
							Log.e("beatFsCode", beatFsCode);
							new PobReportAsynctask().execute("report2");
							
						} else if (reportChange.equalsIgnoreCase("BindReatilerPOB")) {
							// At the beat level the row code is sent as subarea; at the
							// distributor or retailer level the same field is sent as dococde.
							subAreaCode = arrayvalues1[position].split("\\|")[0].toUpperCase();
							new PobReportAsynctask().execute("report3");
							
						} else if(reportChange.equalsIgnoreCase("ProductPOB")) {
							subAreaCode = arrayvalues2[position].split("\\|")[0].toUpperCase();
							new PobReportAsynctask().execute("report4");
						}

					}
				});
				
			}
			
			
			// Rows alternate colours: even positions use report_list and odd positions use
			// background.
			if (position % 2 == 0) {

				view.setBackgroundColor(getResources().getColor(
						R.color.report_list));

			} else {
				view.setBackgroundColor(getResources().getColor(
						R.color.background));

			}

			return view;
		}

	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			lytFooter.setVisibility(View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Consumes the first back key press and routes it to the level-stepping backPressed; the top
	 * back image calls onBackPressed instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			backPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Steps reportChange back one level and redraws from the cached array without a service call;
	 * at "" or the FS level the activity finishes.
	 */
	private void backPressed() {
		if (reportChange.equalsIgnoreCase("")
				|| reportChange.equalsIgnoreCase("BindBeatPOB")) {
			finish();

		} else if (reportChange.equalsIgnoreCase("BindReatilerPOB")) {
			reportChange = "BindBeatPOB";
		} else if (reportChange.equalsIgnoreCase("ProductPOB")) {
			reportChange = "BindReatilerPOB";
		} else if (reportChange.equalsIgnoreCase("final")) {
			reportChange = "ProductPOB";
		}
		adapter = new PobReportAdapter();
		lvList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// This call follows the adapter constructor's visibility call, so the footer shows and the
		// no-records text hides even when the cached level has 0 records.
		visibility(1);
	}

	/**
	 * Shows a message alert whose buttons only close it.
	 */
	public void isEmpty(String str) {
		CustomAlert	AlerErrorFileNotPresent=new  CustomAlert(FsWisePobReport.this);
		AlerErrorFileNotPresent.singleChoiceAlert("Message", str,false);
		AlerErrorFileNotPresent.setDialogResult(new OnCustomClickListener() {
			
			@Override
			public void onOkClickListener() {
				
				
			}
			
			@Override
			public void onCancelClickListener() {
				
				
			}
		});
	}

	/**
	 * A count of 0 shows the no-records text and returns before the header is touched. Otherwise
	 * the column header follows the level; at ProductPOB a PRIMARY type gives DISTRIBUTOR NAME,
	 * and any other type gives RETAILER NAME.
	 */
	public void visibility(int count) {
		Log.e("visibility", "" + count);
		if (count == 0) {
			tvNoRecords.setVisibility(View.VISIBLE);
			lytFooter.setVisibility(View.GONE);
			return;
		}else{
			tvNoRecords.setVisibility(View.GONE);
			lytFooter.setVisibility(View.VISIBLE);
		}

		// Level "" hides both the footer and the no-records text, which gives the empty start
		// state.
		if(reportChange.equalsIgnoreCase("")){
			tvProductName.setText("PRODUCT NAME");
			lytFooter.setVisibility(View.GONE);
			tvNoRecords.setVisibility(View.GONE);
		}else if(reportChange.equalsIgnoreCase("BindBeatPOB")){
			tvProductName.setText("FS NAME");
			lytFooter.setVisibility(View.VISIBLE);
			tvNoRecords.setVisibility(View.GONE);
		}else if(reportChange.equalsIgnoreCase("BindReatilerPOB")){
			tvProductName.setText("BEAT NAME");
			lytFooter.setVisibility(View.VISIBLE);
			tvNoRecords.setVisibility(View.GONE);
		}else if(reportChange.equalsIgnoreCase("ProductPOB")){

			if(tvType.getText().toString().equalsIgnoreCase("Primary")){
				tvProductName.setText("DISTRIBUTOR NAME");
			}else{
				tvProductName.setText("RETAILER NAME");
			}

			lytFooter.setVisibility(View.VISIBLE);
			tvNoRecords.setVisibility(View.GONE);
		}else if(reportChange.equalsIgnoreCase("final")){
			tvProductName.setText("PRODUCT NAME");
			lytFooter.setVisibility(View.VISIBLE);
			tvNoRecords.setVisibility(View.GONE);
		}
	}

	/**
	 * The first press opens the report chooser; if the user cancels it, flags stays false and the
	 * next press leaves for the dashboard.
	 */
	@Override
	public void onBackPressed() {
		if (flags) {
			reportsSelection(FsWisePobReport.this);
			flags = false;
		} else {
			super.onBackPressed();
			openDashboard();
		}
	}

	private void openDashboard() {
		Intent in = new Intent(FsWisePobReport.this, DashBoardSFA.class);
		// The dashboard is opened with alertFlag "0".
		in.putExtra("alertFlag", "0");
		startActivity(in);
	}

	/**
	 * Opens the activity whose title matches the chosen entry from NavigationAct.reportData; a
	 * title that matches none of the branches does nothing, and choosing this same report starts a
	 * new instance of it.
	 */
	public void reportsSelection(final Context context) {
		new CustomListAlert(context,NavigationAct.reportData,
				"Select Report",-1).setDialogResult(new CustomListAlert.OnMyDialogResult() {
					Intent in;
					@Override
					public void finish(String s,String s2, int position) {


						if(s.equalsIgnoreCase("DCR Summary Report")){
							in = new Intent(context,DcrSummaryRpt.class);
							startActivity(in);
						} else if(s.equalsIgnoreCase("MCR Summary Report")){
							in = new Intent(context,McrSummaryAct.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Dr Missed List")){
							in = new Intent(context,DrMissedList.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Dr Visit Status Report")){
							in = new Intent(context,DrVisitStatusRpt.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Precall Analysis")){
							in = new Intent(context,PreCallAnalysis.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Last Visited Report")){
							in = new Intent(context,LastVisitAct.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Order Summary Report")){
							in = new Intent(context,OrderSummReport.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("FS Wise POB Report")){
							in = new Intent(context,FsWisePobReport.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Product Wise POB Report")){
							in = new Intent(context,ProductWisePobReport.class);
							startActivity(in);
						}else if(s.equalsIgnoreCase("Visit Status Report")){
							in = new Intent(context,VisitStatusReport.class);
							startActivity(in);
						}

					}
				});
	}
}
