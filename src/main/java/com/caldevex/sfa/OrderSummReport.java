/*
 * Lets the user pick a from date, a to date and an order type (primary or secondary), then fetches
 * the order summary through a SOAP call in an AsyncTask and lists one row per order. The reply is
 * split into records on '^', and each record is split into fields on '|' by DataCollector. The
 * task leaves status and serverMessage on the activity, and setList reads them on the UI thread to
 * choose between the list, an inline message or a closing alert. Tapping a row on phones, or the
 * distributor link on any layout, opens OrderSummaryDetails with that row's date, code and type.
 * The first back press offers the report chooser, and the second returns to the dashboard.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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

public class OrderSummReport extends Activity
{
	ListView lvOrderData;
	Button btnOrderView;
	
	String date = "";
	String checkDate = "";

	TextView tvType;
	LinearLayout llyLast;
	String todate = "";
	/**
	 * dateFrom and dateTo are overwritten from the visible text each time the task runs.
	 * selectedType holds the type code ("2" or "3") that is sent as the "type" parameter.
	 */
	String dateFrom, dateTo, selectedType;
	TextView edDateFrom, edDateTo,tvOrderRecords;
	Spinner spType;
	/**
	 * Both formats use the same pattern, so once a date is picked its display text and its tag
	 * hold the same yyyy-MM-dd string.
	 */
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	Button btnBack;
	CustomListAdapter adapter;
	SharedPreferences pref;

	/**
	 * Replaced only when a non-empty result arrives. The phone row-click handler reads from it by
	 * position.
	 */
	List<DataCollector> listData = new ArrayList<DataCollector>();

	TransparentProgressDialog pdlg;
	String serverMessage;
	/**
	 * 0 means setList shows the rows or an inline message. Any other value makes setList show an
	 * alert whose OK button finishes the activity; doInBackground sets it to 1 on server or
	 * connection errors.
	 */
	int status;
	LocalDatabase mDb = MyApplication.mDb;

	/**
	 * True until the first back press, which shows the report chooser instead of leaving.
	 */
	boolean flags = true;
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		Log.e("sfa","OrderSummReport");
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

		// The devType preference picks the tablet or phone layout and defaults to "tab" when
		// unset. The phone layout is locked to portrait. The same check is repeated in
		// setListeners and in getView.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			setContentView(R.layout.act_order_summ_report);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			setContentView(R.layout.mob_order_summ_rpt);
		}

		MultipleLoginLogoutCheck multipleLoginLogoutCheck=new MultipleLoginLogoutCheck(this);
		multipleLoginLogoutCheck.getLoginStatus();

		// Must run before setListeners, because the listeners attach to the views that initialize
		// looks up.
		initialize();

		TextView tv_head=(TextView) findViewById(R.id.tvGogreenHead);
		tv_head.setTextColor(getResources().getColor(R.color.search_bordder));
		tv_head.setTextSize(16);
		tv_head.setText("ORDER SUMMARY REPORT");

		setListeners();
		
		ImageView iv=(ImageView)findViewById(R.id.ivTopBack);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Every touch cancels the shared countdown, if one exists, before calling sessionTout again.
	 */
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);
		} else {

			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}

	}

	private void initialize()
	{
		edDateFrom = (TextView) findViewById(R.id.ed_dateFrom);
		edDateTo = (TextView) findViewById(R.id.ed_DateTo);
		tvType = (TextView) findViewById(R.id.tv_type1);
		lvOrderData = (ListView)findViewById(R.id.lv_orderData);
		btnOrderView = (Button)findViewById(R.id.btn_OrderView);
		llyLast = (LinearLayout) findViewById(R.id.llyLast);
		tvOrderRecords = (TextView) findViewById(R.id.tv_orderRecords);
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		checkDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		btnBack=(Button)findViewById(R.id.btnBack);

		// The watchers are attached before the default texts are set below, so setting the
		// defaults already fires them and hides the result area.
		edDateFrom.addTextChangedListener(watcher);
		edDateTo.addTextChangedListener(watcher);
		tvType.addTextChangedListener(watcher);


		// Both fields show today's date. The From tag uses year-first order, but the To tag uses
		// day-first order until the user picks a To date.
		String date2=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String checkDate2=new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		edDateFrom.setText(date2);
		edDateTo.setText(date2);

		edDateFrom.setTag(date2);
		edDateTo.setTag(checkDate2);


		// Defaults to PRIMARY with code "2", so validation passes without opening the type picker.
		tvType.setText("PRIMARY");
		tvType.setTag("2");
		selectedType="2";

	}

	/**
	 * The picker opens on the date currently shown in From; if that text does not parse, it opens
	 * on the current time and the stack trace is printed. Done writes the same string to the text
	 * and the tag and copies it to dateFrom.
	 */
	private void showDateDialog()
	{
		Calendar newCalendar = Calendar.getInstance(Locale.US);
		if(!edDateFrom.getText().toString().equals(""))
		{
			try {
				newCalendar.setTime(sdfUserFormat.parse(edDateFrom.getText().toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		new CustomDatePicker(this).singleChoiceAlert(newCalendar, new DatePickerListner() {

			@Override
			public void OnDoneButton(Dialog datedialog, Calendar c) {

				datedialog.dismiss();
				edDateFrom.setText(sdfUserFormat.format(c.getTime()));
				edDateFrom.setTag(sdfDbFormat.format(c.getTime()));
				datedialog.dismiss();
				dateFrom=edDateFrom.getTag().toString();

			}

			@Override
			public void OnCancelButton(Dialog datedialog) {
				datedialog.dismiss();

			}
		});

	}


	/**
	 * After a To date is picked, both tags are parsed and compared. If a tag fails to parse, that
	 * calendar keeps the current time. Cancel clears the To text and tag, so validation will then
	 * ask for a To date.
	 */
	private void showDateDialog1()
	{
		Calendar newCalendar = Calendar.getInstance(Locale.US);
		if(!edDateTo.getText().toString().equals(""))
		{
			try {
				newCalendar.setTime(sdfUserFormat.parse(edDateTo.getText().toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		new CustomDatePicker(this).singleChoiceAlert(newCalendar, new DatePickerListner() {

			@Override
			public void OnDoneButton(Dialog datedialog, Calendar c) {
				edDateTo.setText(sdfUserFormat.format(c.getTime()));
				edDateTo.setTag(sdfDbFormat.format(c.getTime()));
				todate=edDateTo.getTag().toString();


				Calendar frmDate = Calendar.getInstance();
				Calendar toDate = Calendar.getInstance();

				try {
					frmDate.setTime(sdfUserFormat.parse(edDateFrom.getTag().toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				try {
					toDate.setTime(sdfUserFormat.parse(edDateTo.getTag().toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// For example, From on the 10th and To on the 5th of the same month makes after()
				// true, so To is cleared and its tag nulled. An equal pair is accepted.
				if(frmDate.after(toDate))
				{
					isEmpty("To Date Should Not Be Less Than From Date!.");
					edDateTo.setText("");
					edDateTo.setTag(null);
				}					
				datedialog.dismiss();
			}

			@Override
			public void OnCancelButton(Dialog datedialog) {
				datedialog.dismiss();
				edDateTo.setText("");
				edDateTo.setTag(null);
			}
		});

	}

	// Hides previous results whenever a filter changes
	TextWatcher watcher = new TextWatcher() {

		// Runs on every change to any of the three filters, including clearing To, so results stay
		// hidden until View is pressed again.
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{

			llyLast.setVisibility(View.GONE);
			tvOrderRecords.setVisibility(View.GONE);

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private void setListeners()
	{
		// Only the phone layout makes whole rows clickable. On tablets, navigation goes through
		// the distributor link set in getView.
		if (!pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			lvOrderData.setOnItemClickListener(new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{   
					Intent change=new Intent(OrderSummReport.this,OrderSummaryDetails.class);
					change.putExtra("date", listData.get(position).date);
					change.putExtra("code", listData.get(position).code);
					change.putExtra("type", listData.get(position).orderType);
					startActivity(change);
				}

			});
		}

		tvType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{

				// There are two fixed choices, each a label and a code. The codes are digits, so
				// uppercasing them leaves them unchanged.
				List<String[]> listdata = new ArrayList<String[]>();
				String[] podetail = {"PRIMARY","2"};
				String[] contactdetail = {"SECONDARY","3"};

				listdata.add(podetail);
				listdata.add(contactdetail);
				new CustomListAlert(OrderSummReport.this, listdata, "SELECT TYPE", -1).setDialogResult(new OnMyDialogResult(){
					public void finish(String result,String resultCode, int valueAfter) {

						tvType.setText(result.toUpperCase());
						tvType.setTag(resultCode.toUpperCase());
						selectedType=resultCode.toUpperCase();

					}
				});

			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Starts the dashboard with alertFlag "0" without finishing this activity.
				Intent in = new Intent(OrderSummReport.this, DashBoardSFA.class);
				in.putExtra("alertFlag", "0");
				startActivity(in);
			}
		});

		edDateFrom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});
		edDateTo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The To picker opens only once From has a tag, because the range check in
				// showDateDialog1 parses that tag.
				if(edDateFrom.getTag() != null && edDateFrom.getText() != null && !edDateFrom.getText().equals(""))
				{
					showDateDialog1();
				}
				else
				{
					isEmpty("Please Select From Date");
				}
			}
		});

		btnOrderView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The task starts only when all three filters carry tags.
				if(validation())
				{

					new OrderAsyncTask().execute();

				}
			}

			// Collects one line for each missing tag; for example, both dates missing gives "
			// Select From Date\n Select To Date". OK on the alert calls blank() to open the first
			// empty picker. The method also returns false if an exception is caught.
			private boolean validation() {

				try
				{
					String msg = "";

					if(edDateFrom.getTag()==null){
						msg=" Select From Date";
					}

					if(edDateTo.getTag()==null){
						msg=msg+"\n Select To Date";
					}

					if(tvType.getTag()==null){

						msg=msg+"\n Select Type";
					}

					if(msg.equals(""))
					{
						return true;
					}

					else
					{
						CustomAlert alert= new CustomAlert(OrderSummReport.this);
						alert.singleChoiceAlert("Message", msg, false);
						alert.setDialogResult(new OnCustomClickListener()
						{
							@Override
							public void onOkClickListener()
							{
								blank();
							}
							@Override
							public void onCancelClickListener() 
							{
							}
						});

					}


				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return false;
			}
		});


	}

	// Opens the picker for the first empty filter field
	private void blank()
	{

		// The fields are checked in order From, To, Type, and only the first empty one is clicked.
		// performClick goes through the same listeners, so the To picker still needs a From tag.
		if(edDateFrom.getText().toString().length()==0 || edDateFrom.getText().toString()==null || edDateFrom.getText().toString().equalsIgnoreCase(""))
		{
			edDateFrom.performClick();
			return;
		}

		else if(edDateTo.getText().toString().length()==0 || edDateTo.getText().toString()==null || edDateTo.getText().toString().equalsIgnoreCase(""))
		{
			edDateTo.performClick();
			return;
		}

		else if(tvType.getText().toString().length()==0 || tvType.getText().toString()==null || tvType.getText().toString().equalsIgnoreCase(""))
		{
			tvType.performClick();
			return;
		}

	}

	/**
	 * Called from onPostExecute on the UI thread. A non-empty list replaces listData and gets a
	 * new adapter. An empty list with status 0 shows serverMessage in tvOrderRecords instead.
	 */
	private void setList(List<DataCollector> listData)
	{

		if(status==0)
		{
			if(listData.size()>0)
			{
				this.listData = listData;

				tvOrderRecords.setVisibility(View.GONE);
				llyLast.setVisibility(View.VISIBLE);
				adapter = new CustomListAdapter(OrderSummReport.this,this.listData);
				lvOrderData.setAdapter(adapter);
			}

			else
			{
				tvOrderRecords.setVisibility(View.VISIBLE);
				llyLast.setVisibility(View.GONE);
				tvOrderRecords.setText(serverMessage);
			}

		}

		else
		{
			CustomAlert alert= new CustomAlert(OrderSummReport.this);
			alert.singleChoiceAlert("Message", serverMessage, true);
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



	/**
	 * onPreExecute shows the spinner, doInBackground performs the network call and parsing, and
	 * onPostExecute fills the list before dismissing the spinner. The dialog is kept in pdlg so
	 * that onPause can also dismiss it.
	 */
	private class OrderAsyncTask extends AsyncTask<String, Void, List<DataCollector>>
	{
		@Override
		protected void onPreExecute()
		{
			pdlg = new TransparentProgressDialog(OrderSummReport.this,
					R.drawable.spinner_4);
			pdlg.show();

		}


		@Override
		protected void onPostExecute(List<DataCollector> listData) {

			setList(listData);
			pdlg.dismiss();

		}

		@Override
		protected List<DataCollector> doInBackground(String... args) {

			List<DataCollector> listData = new ArrayList<DataCollector>();

			// The dates sent to the server come from the displayed text, not the tags.
			dateFrom = edDateFrom.getText().toString();
			dateTo = edDateTo.getText().toString();

			// These names pair by position with the params array below: compid, fscode, fromdate,
			// todate, type.
			String LiNames[] = { "compid", "fscode", "fromdate", "todate", "type" };		

			WebServiceConnecting myReq = new WebServiceConnecting();

			boolean checkInternet = AppFunction.checkInternet(pref.getString(
					"company", "www.orders-host.example"));

			// The company id is the first value returned for the local user row with _id = 1.
			String[] compCode = mDb.getUserData("Elearn_UserInfo", "c_company_code",
					"_id = 1", "_id");

			String compId = compCode[0];
			if (checkInternet == true)
			{

				String[] params = new String[] {
						compId,pref.getString("fscode", "n.a"),
						dateFrom,  dateTo, selectedType
				};

				String orderSummaryResult = myReq.MobileSoapAction(LiNames,
						params, pref.getString("company", "n.a"), "GetMobOrderSummary");

				Log.e("orderSummaryParams", pref.getString("fscode", "n.a")
						+ "|" +	dateFrom + "|"
						+  dateTo + "|" + selectedType + "**");

				Log.e("orderSummaryResultt", orderSummaryResult + "**");

				// requestError and responseError lead to the closing alert. "Error in
				// Application.." and "Order Does Not Exists" return an empty list with status
				// unchanged, so their message appears inline. Any other reply is treated as data.
				if (orderSummaryResult.equalsIgnoreCase("requestError")
						|| orderSummaryResult.equalsIgnoreCase("responseError"))
				{
					status=1;
					serverMessage="Server Error";
				}

				else if(orderSummaryResult.equalsIgnoreCase("Error in Application.."))
				{
					serverMessage="Server Error";
					return listData;
				}

				else if(orderSummaryResult.equalsIgnoreCase("Order Does Not Exists"))
				{
					serverMessage="Order does not exists";
					return listData;
				}
				else
				{


					// For example, "a|b|c|d|e|f^g|h|i|j|k|l" yields two rows. Each record needs at
					// least six '|' fields, or the DataCollector constructor throws
					// ArrayIndexOutOfBoundsException.
					String[] array = orderSummaryResult.split("\\^");

					for(int i=0;i<array.length;i++)
					{
						listData.add(new DataCollector(array[i]));
					}


				}
			}

			else
			{
				// With no connection, status 1 makes setList show this message in the closing
				// alert.
				status=1;
				serverMessage="Please Check Your Internet Connection";
			}

			return listData;

		}
	}


	/**
	 * Shows a message whose OK and cancel buttons take no further action.
	 */
	public void isEmpty(String message) {
		CustomAlert alert = new CustomAlert(this);
		alert.singleChoiceAlert("Message", message, false);
		alert.setDialogResult(new OnCustomClickListener() {
			@Override
			public void onCancelClickListener() {
			}
			@Override
			public void onOkClickListener() {
			}
		});
	}


	@Override
	protected void onPause() {
		// The spinner is dismissed so it is not left showing while the activity is in the
		// background.
		super.onPause();
		if(pdlg != null)
			pdlg.dismiss();
	}

	// One order row, parsed from a pipe-separated record
	public class DataCollector
	{
		String date,dist,code,status,value,orderType;
		/**
		 * The fields map as a[0] date, a[1] dist, a[2] code, a[3] value, a[4] status and a[5]
		 * orderType, all uppercased. For example, "x|y|z|120|open|p" gives value "120" and status
		 * "OPEN".
		 */
		public DataCollector(String strDoc)
		{
			String[] a = strDoc.split("\\|");
			date = a[0].toUpperCase();
			dist = a[1].toUpperCase();
			code = a[2].toUpperCase();
			status = a[4].toUpperCase();
			value = a[3].toUpperCase();
			orderType = a[5].toUpperCase();
		}
	}


	/**
	 * Holds the same list reference passed by setList, so position indexes here match listData.
	 */
	private class CustomListAdapter extends BaseAdapter {

		Activity activity;
		LayoutInflater inflater;
		List<DataCollector> listDocData = new ArrayList<DataCollector>();

		public CustomListAdapter(Activity activity,
				List<DataCollector> list) {

			this.activity = activity;
			this.listDocData = list;
		}

		@Override
		public int getCount() {
			return listDocData.size();
		}

		@Override
		public Object getItem(int position) {
			return listDocData.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call using the devType layout and ignores convertView.
		 * Even positions get the report_list colour and odd positions get the background colour,
		 * so rows 0, 2 and 4 are shaded.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			{
				convertView = inflater.inflate(R.layout.order_summ_rpt_single_row, null);
			}
			else
			{
				convertView = inflater.inflate(R.layout.mob_order_summ_rept_single_row, null);
			}

			TextView orderDate = (TextView) convertView.findViewById(R.id.tv_orderDateDisplay);
			TextView orderValue = (TextView) convertView.findViewById(R.id.tv_orderValueDisplay);
			TextView orderDest = (TextView) convertView.findViewById(R.id.tv_orderDestDisplay);
			TextView orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatusDisplay);


			orderDate.setText(listDocData.get(position).date);
			orderValue.setText(listDocData.get(position).value);
			// The distributor name is wrapped in an anchor only so it is styled as a link. The
			// click listener below does the actual navigation.
			orderDest.setText(Html.fromHtml("<a href=''>"+listDocData.get(position).dist+"</a>"));
			orderStatus.setText(listDocData.get(position).status);

			// The column header lives in the activity layout, not the row. Its label follows the
			// type text at the time the rows are drawn.
			TextView desttitle = (TextView)findViewById(R.id.textView4);

			if(tvType.getText().toString().equalsIgnoreCase("Primary"))
				desttitle.setText("Distirbutor");
			else
				desttitle.setText("Retailer");

			orderDest.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent in = new Intent(OrderSummReport.this,OrderSummaryDetails.class);
					in.putExtra("date", listDocData.get(position).date);
					in.putExtra("code", listDocData.get(position).code);
					in.putExtra("type", listDocData.get(position).orderType);
					startActivity(in);
				}
			});

			if (position % 2 == 0)
			{
				convertView.setBackgroundColor(getResources().getColor(R.color.report_list));
			}
			else
			{
				convertView.setBackgroundColor(getResources().getColor(
						R.color.background));
			}


			return convertView;

		}

	}
	// First back press offers the report list, the next one returns to the dashboard
	@Override
	public void onBackPressed()
	{
		// The first call shows the report chooser and clears flags. Later calls finish through
		// super and then start the dashboard.
		if(flags)
		{
			reportsSelection(OrderSummReport.this);
			flags=false;
		}else
		{
			super.onBackPressed();
			openDashboard();
		}
	}
	private void openDashboard() 
	{
		Intent in = new Intent(this, DashBoardSFA.class);
		in.putExtra("alertFlag", "0");
		startActivity(in);
	}
	@SuppressLint("InflateParams")
	public void reportsSelection(final Context context)
	{
			// The chosen label is matched case-insensitively against ten report names, and an
			// unmatched label does nothing. "Order Summary Report" starts a new instance of this
			// same screen.
			new CustomListAlert(context, NavigationAct.reportData, "Select Report", -1).setDialogResult(new OnMyDialogResult()
			{
				Intent intent;
	
				public void finish(String result,String resultCode, int valueAfter)
				{
					// use the returned data
	
					if (result.equalsIgnoreCase("DCR Summary Report"))
					{
						intent=new Intent(context,DcrSummaryRpt.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("MCR Summary Report"))
					{
						intent=new Intent(context,McrSummaryAct.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("Dr Missed List"))
					{
						intent=new Intent(context,DrMissedList.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("Dr Visit Status Report"))
					{
						intent=new Intent(context,DrVisitStatusRpt.class);
						startActivity(intent);
					}

					else if (result.equalsIgnoreCase("Precall Analysis"))
					{
						intent=new Intent(context,PreCallAnalysis.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("Last Visited Report"))
					{
						intent=new Intent(context,LastVisitAct.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("Order Summary Report"))
					{
						intent=new Intent(context,OrderSummReport.class);
						startActivity(intent);
					}

					else if (result.equalsIgnoreCase("FS Wise POB Report"))
					{
						intent=new Intent(context,FsWisePobReport.class);
						startActivity(intent);
					}
					else if (result.equalsIgnoreCase("Product Wise POB Report"))
					{
						intent=new Intent(context,ProductWisePobReport.class);
						startActivity(intent);
					}
	
					else if (result.equalsIgnoreCase("Visit Status Report"))
					{
						intent=new Intent(context,VisitStatusReport.class);
						startActivity(intent);
					}
				}
			});
		}

}
