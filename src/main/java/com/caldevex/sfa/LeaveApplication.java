/*
 * Activity screen for applying for leave. It draws each leave type's remaining balance as a pie
 * chart, with a clickable legend grid. It collects a from date, to date, leave type and reason,
 * and checks them against the balance in the local database. It then writes the request to
 * Leave_mst and sends it to the server from a background task. srNo is shared state: when it holds
 * a row number picked on the history screen, onResume refills the form from that row and
 * submission updates that row instead of inserting one. keepForm, set before opening the reason
 * editor, stops onRestart from clearing the form and onResume from reloading it on the next
 * return.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendDataNew;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Function of this class is to apply leave and show the leave data **/

@SuppressLint("SimpleDateFormat")
public class LeaveApplication extends NavigationAct{
	ImageView ivYourMsg;
	private TextView tvName, tvDateofapp,tvFromdate, tvTodate, tvType;
	private EditText etYourmsg;
	private Button btnSubmit,btnHistory,btnApproval;
	/**
	 * Receives the chosen leave name and tag each time a type is picked in the list dialog.
	 */
	Bundle leaveBundle = new Bundle();
	/**
	 * Rows of C_Type, N_Srno and Lvbal, refilled each time the type dialog opens; the dialog
	 * callback reads the picked row by position.
	 */
	private List<String[]> spnleavetype;
	String date = "";
	/**
	 * Today's date as dd-MM-yyyy, set in onCreate; both date pickers open on it.
	 */
	private String dispdate;
	private String checkDate;
	/**for pieChart**/
	PieChart mChart;
	/**for pieChartLegend**/
	GridView listView;
	
	/**
	 * Empty for a new leave; otherwise the n_srno of the Leave_mst row being edited, set by the
	 * history screen result and cleared after a successful send.
	 */
	String srNo = "";
	/**
	 * True only while the reason editor is open, so the form survives the next onRestart and
	 * onResume.
	 */
	boolean keepForm = false;
	LocalDatabase mDb = MyApplication.mDb;
	SharedPreferences pref ;
	
	/**
	 * Display format shown in the date fields; sdfDbFormat below is the format stored in the
	 * database and in the date fields' tags.
	 */
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**for pieChart**/
	String name,bal,CType;
	/**
	 * Arrays rebuilt from the three lists below; entries with the same index describe the same
	 * leave type.
	 */
	String nameArray[],balanceArray[],typeArray[],c_sh_name[],lbal[];
	int lvbal[];
	private int[] yValues = {21,2,2, 20, 30};
	private String[] xValues = {"Present Days","Absents", "Leaves", "paid Leaves", "unpaid Leaves" };


// Adding Some Colors for Our Data
	public static final int[] MY_COLORS = {
		Color.parseColor("#ff3366"),// red color
			Color.parseColor("#f5d832"),  // Yellow color
			Color.parseColor("#5d9de7"),  //blue color
			Color.parseColor("#f25b2c"), // orange color
			Color.parseColor("#936fd9"), // violate color
			Color.parseColor("#53d1c3"),  // green color
			Color.parseColor("#FF00FF"), // magenta or Fuchsia
			Color.parseColor("#00FFFF"), // Aqua or Cyan
			Color.parseColor("#0000FF"), // Blue
			Color.parseColor("#800080"), // Purple
			Color.parseColor("#808000"), // Olive
			Color.parseColor("#8B0000"), // Dark Red
			Color.parseColor("#2e4f4f"), // Dark Gray
			Color.parseColor("#4B0082"), // Indigo
			Color.parseColor("#00FF00"), // Lime
			Color.parseColor("#800000"), // Maroon
			Color.parseColor("#000080"), // Navy
			Color.parseColor("#C36241"), // Rust
			Color.parseColor("#C0C0C0"), // Silver
			Color.parseColor("#008080")};// Teal

	/**
	 * Legend swatches in the same order as MY_COLORS, so legend row i matches slice i; the adapter
	 * indexes this array by row position, so it needs at least as many entries as there are leave
	 * types.
	 */
	public static int[] LegandImages = {R.drawable.red, R.drawable.yellow, R.drawable.blue, R.drawable.orange, R.drawable.violet, R.drawable.green, R.drawable.magenta, R.drawable.aqua, R.drawable.dark_blue, R.drawable.puple, R.drawable.olive, R.drawable.dark_red, R.drawable.dark_gray, R.drawable.indigo, R.drawable.lime, R.drawable.maroon, R.drawable.navy, R.drawable.rust, R.drawable.silver, R.drawable.teal};

	/**
	 * Parallel lists, one entry per row of the leave-type query in setDataForPieChart, in query
	 * order.
	 */
	List<String> leaveNames = new ArrayList<>();
	List<String> leaveBalances = new ArrayList<>();
	List<String> leaveTypes = new ArrayList<>();
	

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
     Log.e("sfa", "LeaveApplication");
     pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
     // Both branches inflate the same layout; only non-tab device types are locked to portrait.
     if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
			getLayoutInflater().inflate(R.layout.leaveapplication_mob, frameLayout);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.leaveapplication_mob, frameLayout);
		}

        new MultipleLoginLogoutCheck(this).getLoginStatus();
		// Must run after the layout is inflated, since it looks up every view used below,
		// including mChart.
		findViews();

		/** hide the top right section of the header bar **/
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText("APPLY LEAVE");
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		// Used as the start date for both date pickers, whatever the fields already hold.
		dispdate = sdf.format(new Date());
		// These listeners are also attached in findViews; setting them again replaces them with
		// the same listener.
		tvType.setOnClickListener(mClickListener);
		btnSubmit.setOnClickListener(mClickListener);
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		checkDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		String  currentDate = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

/** for pieChart**/

		mChart.setDescription("");
		// A 95 percent hole leaves the pie as a thin ring.
		mChart.setHoleRadius(95f);
		mChart.setRotationEnabled(false);
		mChart.setHoleColor(Color.parseColor("#e5e5e5"));

		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

				if (e == null)
					return;
			}

			@Override
			public void onNothingSelected() {
			}
		});

		// Needs mChart and listView from findViews and the leave-type table in the local database.
		setDataForPieChart();


	}
	public void setDataForPieChart(){
		// Leave types with the first two characters of the short name, the balance and the type;
		// DISTINCT drops rows identical in all three.
		List<String[]>  lvdata = mDb.getData("select distinct substr(c_sh_name,1,2) as c_sh_name,lvbal,C_Type from leavetype_master");
		if(lvdata.size()>0) {
			// Each pass appends one row to the lists and rebuilds the arrays, so after the loop
			// they hold every row; for example rows (CL,5,casual) and (SL,3,sick) give nameArray
			// {CL,SL}, balanceArray {5,3}, typeArray {CASUAL,SICK}.
			for (int i = 0; i < lvdata.size(); i++) {
				name = lvdata.get(i)[0].toString();
				bal = lvdata.get(i)[1].toString();
				CType = lvdata.get(i)[2].toString().toUpperCase();
				c_sh_name = new String[]{lvdata.get(i)[0].toString()};
				lbal = new String[]{lvdata.get(i)[1].toString()};

				leaveNames.add(name);
				leaveBalances.add(bal);
				leaveTypes.add(CType);

				nameArray = new String[leaveNames.size()];
				leaveNames.toArray(nameArray);
				balanceArray = new String[leaveBalances.size()];
				leaveBalances.toArray(balanceArray);
				typeArray = new String[leaveTypes.size()];
				leaveTypes.toArray(typeArray);

			}
			Log.e("leave array", lvdata.toString()+"|||||");
			/** for pieChart**/
			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			// Each balance becomes a slice, so its size is proportional to the balance; a balance
			// that is not a number throws NumberFormatException here.
			for (int i = 0; i < balanceArray.length; i++)
				yVals1.add(new Entry(Float.parseFloat(balanceArray[i]), i));

			// Slice labels such as CL-5, name and balance joined by a dash.
			ArrayList<String> xVals = new ArrayList<String>();

			/**for bottom list**/
			for (int i = 0; i < nameArray.length; i++)
				xVals.add(nameArray[i] + "-" + balanceArray[i]);

			PieDataSet dataSet = new PieDataSet(yVals1, "LEAVES LEFT");
			// No gap between slices and no pop-out on selection keep the ring unbroken.
			dataSet.setSliceSpace(0f);
			dataSet.setSelectionShift(0f);

			ArrayList<Integer> colors = new ArrayList<Integer>();
			for (int c : MY_COLORS)
				colors.add(c);
			dataSet.setColors(colors);

			PieData data = new PieData(xVals, dataSet);
			data.setValueFormatter(new MyValueFormatter());
			// Slice values are not drawn; balances are shown in the legend grid instead.
			data.setValueTextSize(0f);
			data.setDrawValues(false);
			data.setValueTextColor(Color.BLACK);

			mChart.setData(data);

			// undo all highlights
			mChart.highlightValues(null);

			mChart.invalidate();

			mChart.animateXY(1400, 1400);

			Legend l = mChart.getLegend();
			// The chart's own legend is hidden because the grid below serves as the legend.
			l.setEnabled(false);


			listView.setAdapter(new LegandAdapter(this, nameArray, LegandImages,balanceArray,typeArray));
		}else{
			// With no leave types the chart stays empty and only this message is shown.
			isEmpty("NO LEAVES LEFT");
		}

	}

	/**
	 * Formats slice values as whole numbers with thousands grouping; for example 1234.6 becomes
	 * 1,235.
	 */
	public class MyValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatter() {
			mFormat = new DecimalFormat("###,###,##0");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			return ""+mFormat.format(value);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the form from the picked Leave_mst row when srNo is set, unless returning from
		// the reason editor.
		if (!keepForm && (!srNo.equalsIgnoreCase("") || srNo == null)) {
			reloaddata();
		}
		// Cleared here so the reason editor's guard lasts for one return only.
		keepForm = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume. The form is cleared first, unless returning from the
		// reason editor, and a chosen history entry is then refilled by onResume.
		if (!keepForm) {
			resetPage();
		}
	}

	/** reset page after form submission **/
	private void resetPage() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.format(new Date());
		tvFromdate.setText("");
		tvTodate.setText("");
		tvType.setText("");
		tvType.setTag(null);
		etYourmsg.setText("");

	}

	/** custom List alert for select the leave type And validation **/
	private void showCustomListAlert(final int type) {
		if (type == 0) {
			spnleavetype = mDb.getData("SELECT DISTINCT C_Type,N_Srno,Lvbal FROM Leavetype_master ORDER BY C_Type");
			int checkedIndex = -1;
			// Preselects the current type by matching its tag against N_Srno; -1 leaves nothing
			// checked.
			if (tvType.getText().toString().length() > 0) {
				for (int i = 0; i < spnleavetype.size(); i++) {
					if (spnleavetype.get(i)[1].equalsIgnoreCase(tvType.getTag().toString().trim()))
						checkedIndex = i;
				}
			}

			CustomListAlert customDialog = new CustomListAlert(this, spnleavetype, "Select Leave Type", checkedIndex);

			customDialog
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {
						@SuppressLint("DefaultLocale")
						public void finish(final String result, final String tag,
								final int pos) {
							// Picking the type that is already set returns without any change.
							if(tvType.getTag()!=null)
							if(tvType.getTag().toString().equalsIgnoreCase(spnleavetype.get(pos)[1]))
								return;
							tvType.setText(result);
							// Submission and the balance check read this tag as N_Srno in
							// Leavetype_master.
							tvType.setTag(tag);

							leaveBundle.putString("leave", tvType.getText().toString());
							leaveBundle.putString("leave_tag", tvType.getTag().toString());
						}
					});
		}

	}

	/**
	 * Binds every view and click handler the screen uses; onCreate calls it right after inflating
	 * the layout.
	 */
	private void findViews() {

		/** for pie chart **/

		mChart = (PieChart)findViewById(R.id.chart1);
		listView = (GridView) findViewById(R.id.legand_list);


		tvFromdate = (TextView) findViewById(R.id.tvFromdate);
		tvTodate = (TextView) findViewById(R.id.tvTodate);
		tvType = (TextView) findViewById(R.id.tvType);
		etYourmsg = (EditText) findViewById(R.id.etYourmsg);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnHistory = (Button) findViewById(R.id.btnHistory);
		ivYourMsg = (ImageView) findViewById(R.id.ivYourMsg);

		btnSubmit.setOnClickListener(mClickListener);
		tvFromdate.setOnClickListener(mClickListener);
		tvTodate.setOnClickListener(mClickListener);
		tvType.setOnClickListener(mClickListener);
		btnHistory.setOnClickListener(mClickListener);
		ivYourMsg.setOnClickListener(mClickListener);
	}

	/** actions according to the views **/
	protected View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intnt ;
			switch (view.getId()) {
	// --------------------------History button-------------------------------------
			case R.id.btnHistory:
					intnt = new Intent(LeaveApplication.this,Leavehistory.class);
					// Request 100 comes back to onActivityResult, which sets srNo for editing.
					startActivityForResult(intnt,100);
					break;
	// --------------------------Approval button------------------------------------
			case R.id.btnApproval:
					intnt = new Intent(LeaveApplication.this,LeaveApproval.class);
					startActivity(intnt);
					break;

	// --------------------------Submit button--------------------------------------
				case R.id.btn_submit:
					leaveSubmitChecking();
					break;
	/** select from date **/
				case R.id.tvFromdate:
					// Both pickers open on today's date, not on the field's current value.
					showFromDateSelection(dispdate.toString());
					break;
	/** select to date **/
				case R.id.tvTodate:
					showToDateSelection(dispdate.toString());
					break;
	/** select leave types **/
				case R.id.tvType:
					showCustomListAlert(0);
					break;
	/** write the reason in the full-screen editor; the text comes back as request 15 **/
				case R.id.ivYourMsg:
					intnt = new Intent(LeaveApplication.this, CommonAlertBoxAct.class);
					intnt.putExtra("title", "LEAVE REASON");
					intnt.putExtra("data15", etYourmsg.getText().toString());
					// Set before launching so that the coming onRestart and onResume keep the form
					// as it is.
					keepForm = true;
					startActivityForResult(intnt, 15);
					break;

			}

		}
	};

	@Override
	public void isEmpty(String text) {

		CustomAlert alert = new CustomAlert(LeaveApplication.this);
		alert.singleChoiceAlert("Message", text, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {

			}

			@Override
			public void onCancelClickListener() {

			}
		});

	}

	/** checking and validation before applying the leave **/
	private void leaveSubmitChecking() {
		Log.e("button","1");
		try
		{
			Calendar from = Calendar.getInstance();
			Calendar to = Calendar.getInstance();
			// Dates are parsed only when both fields are filled; otherwise from and to stay at the
			// current time and the empty-field checks below report first.
			if(tvFromdate.getText().toString().length()==0 || tvTodate.getText().toString().length()==0) {
				// Do nothing
			} else {
				from.setTime(sdfUserFormat.parse(tvFromdate.getText().toString()));
				to.setTime(sdfUserFormat.parse(tvTodate.getText().toString()));
			}

			// Checks run in order and only the first failure is shown: dates present, from not
			// after to, type chosen, reason entered.
			if (tvFromdate.getText().toString().length() == 0) {
				isEmpty("Select From Date");
			} else if (tvTodate.getText().toString().length() == 0) {
				isEmpty("Select To Date");
			} else if (from.after(to)) {
				isEmpty("Dates are invalid");
			} else if (tvType.getTag() == null || tvType.getText().toString().length() == 0) {
				isEmpty("Select Leave Type");
			} else if (etYourmsg.getText().toString().length() == 0) {
				etYourmsg.requestFocus();
				isEmpty("Enter Reason To Submit");
			} else if (tvType.getTag() == null || tvType.getTag().toString().equals("")) {

			} else {
				Log.e("button","2");
				Log.e("date date date",tvFromdate.getText().toString()+"|||||");
				Date d = sdfUserFormat.parse(tvFromdate.getText().toString());
				Date d1 = sdfUserFormat.parse(tvTodate.getText().toString());
				// Days from the first to the last date, both included, rounded so a daylight-saving
				// hour does not drop a day. For example, 01-03-2024 to 03-03-2024 gives 3, and the
				// same date on both sides gives 1.
				int totaldays = (int) Math.round((d1.getTime() - d.getTime()) / (1000.0 * 60 * 60 * 24)) + 1;
				String lvid = tvType.getTag().toString();
				// Current balance of the chosen type; if no row matches, get(0) throws and the
				// catch below only logs it.
				List<String[]> data = mDb.getData("SELECT  Lvbal FROM Leavetype_master WHERE N_Srno = " + lvid + "");
				int totalleaves = Integer.valueOf(data.get(0)[0]);
				String typeLeave = tvType.getText().toString();
				// A balance of 0 means the type is not allowed and -1 means the limit is reached;
				// otherwise the day count must fit, so a balance of 2 rejects 01-03-2024 to
				// 03-03-2024, which is 3 days.
				if (totalleaves == 0) {
					isEmpty("You Are Not Allowed To Take " + typeLeave + " Leave");
				}else if(totalleaves== -1){
					isEmpty("Can't submit crossed maximum limit");
				} else if (totalleaves < totaldays) {
					isEmpty("Can't submit crossed maximum limit");
				} else {
					// The row must be written before the task runs, because the task sends from
					// and reads back the status of Leave_mst.
					leaveSubmit();
					new LeaveAppAsyncTask().execute();
				}
			}
		}catch (Exception e){
			Log.e("button","3");
			e.printStackTrace();
		}

	}
	/**
	 * Fills the legend grid from parallel arrays of names, balances, types and swatches, all
	 * indexed by row position.
	 */
	public class LegandAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		String result[];
		String num[];
		String ctype[];
		Context context;
		int imageId[];

		public LegandAdapter(LeaveApplication mainActivity, String[] prgmNameList, int[] prgmImages,String[] balances,String[] types) {
			result = prgmNameList;
			num = balances;
			ctype = types;

			context = mainActivity;
			imageId = prgmImages;
			inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows are identified only by position; getItem returns the index itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			TextView tv;
			ImageView img;
			TextView num;


		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			View rowView;

			// A new row is inflated on every call; convertView is not reused.
			rowView = inflater.inflate(R.layout.legand_listview, null);
			holder.tv = (TextView) rowView.findViewById(R.id.textView1);
			holder.img = (ImageView) rowView.findViewById(R.id.textView);
			holder.num = (TextView) rowView.findViewById(R.id.textView2);


			// Wrapping the name in link markup shows it underlined, suggesting it can be tapped.
			holder.tv.setText(Html.fromHtml("<a href=" + "''" + ">" + result[position] + "</a>"));
			holder.num.setText(num[position]+"");

			Log.e("colour",imageId[position]+"||");
			holder.img.setBackgroundResource(imageId[position]);

			// Tapping a legend row picks that leave type, as the list dialog does, but without
			// updating leaveBundle.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						tvType.setText(ctype[position]);

					// quotes in the type name are escaped for the SQL literal
					List<String[]> data = mDb.getData("select N_Srno from Leavetype_master where upper(C_Type)='"+ctype[position].replace("'", "''")+"'");
					Log.e("SELECTTYPEEE", data.get(0)[0]+"||");
					tvType.setTag(data.get(0)[0]);
					// Picking a type from the legend also clears the reason.
					etYourmsg.setText("");
				}
			});

			return rowView;

		}

	}


	/** insert and update the new or already existing leave **/
	private void leaveSubmit() {

		String fromdate = "", todate = "";
		try {
			// Display dates become yyyy-MM-dd for storage; if parsing fails, that date is stored
			// as an empty string.
			Date datefrom = sdfUserFormat.parse(tvFromdate.getText().toString());

			fromdate = sdfDbFormat.format(datefrom);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {

			Date dateto = sdfUserFormat.parse(tvTodate.getText().toString());

			todate = sdfDbFormat.format(dateto);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String type = tvType.getTag().toString();
		// Single quotes are doubled for the SQL literal.
		String reason = etYourmsg.getText().toString().replace("'", "''");
		String empId = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		Calendar c = Calendar.getInstance();
		Date convertedDate = null;
		try {
			convertedDate = sdf.parse(tvFromdate.getText().toString());
			convertedDate = sdf.parse(tvTodate.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A set srNo updates the row chosen from history; otherwise a new row is inserted.
		if (!srNo.equalsIgnoreCase("")) {
			mDb.updateAnyData("Leave_mst", new String[]{"C_FS_Code", "D_Date_From", "D_Date_To", "N_Type", "C_Reason", "D_Apply_Date", "n_status", "c_ErrorMsg"},
					new String[]{mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0], fromdate, todate, type, reason, "", String.valueOf(-1), "Saved"},
					"n_srno = "+srNo);
		} else {
			mDb.insertData(7, new String[]{"C_FS_Code", "D_Date_From", "D_Date_To", "N_Type", "C_Reason", "D_Apply_Date", "n_status", "c_ErrorMsg"},
					new String[]{mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0], fromdate, todate, type, reason, "", String.valueOf(-1), "Saved"},
					"Leave_mst");
		}
	}

	/** Asynchronous task to send data to server **/
	private class LeaveAppAsyncTask extends AsyncTask<Void, Void, Void> {

		TransparentProgressDialog pdlg;
		SendDataNew validateleave;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(LeaveApplication.this,R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The application context is passed to the sender because the work runs off the UI
			// thread.
			validateleave = new SendDataNew(getApplicationContext(), mDb);
			validateleave.processLeaveApp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			String message = "";
			// In SQLite, the bare columns in a max() query come from the row with the highest
			// n_srno, so for a new leave this reads the row just inserted by leaveSubmit; an edited
			// leave is read by its srNo. Status 1 means sent, 0 means the send failed, and -1 means
			// still only saved locally.
			List<String[]> list = srNo.equalsIgnoreCase("")
					? mDb.getData("select max(n_srno), ifnull(C_ErrorMsg,''), n_status from leave_mst ")
					: MyApplication.query("select n_srno, ifnull(C_ErrorMsg,''), n_status from leave_mst where n_srno = ?", srNo);
			message = list.get(0)[1];
			// A status that is not a number makes parseInt throw NumberFormatException.
			Integer n_status = Integer.parseInt(list.get(0)[2]);

			// On success srNo and the form are cleared, so the next submit inserts a new leave.
			if (n_status == 1) {
				message = "Leave Submitted Successfully";
				srNo = "";
				resetPage();
			} else if (n_status == 0) {
				// On failure the form and srNo are kept so the same leave can be sent again; the
				// stored error text wins over the default.
				message = message.equals("") ? "Failed to send. Network Error!" : message;
			} else if (n_status == -1) {
				message = message.equals("") ? "Please check your Internet connection" : message;
			} else {
				// Any other status shows an empty message.
				message = "";
			}

			CustomAlert alert = new CustomAlert(LeaveApplication.this);
			alert.singleChoiceAlert("Message", message, false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
				@Override
				public void onOkClickListener() {
				}

				@Override
				public void onCancelClickListener() {
				}
			});
		}
	}

	/** Function to show the date from where the application of leave is validated **/
	private void showFromDateSelection(String currDate) {

		try {
			// Get the date to preselect the calendar dialog
			Calendar c = Calendar.getInstance();
			Date d = sdfUserFormat.parse(currDate);
			c.setTime(d);

			// Creating custom date picker
			CustomDatePicker cdPicker = new CustomDatePicker(this);
			cdPicker.singleChoiceAlert(c,
					new CustomDatePicker.DatePickerListner() {
						@Override
						public void OnDoneButton(Dialog datedialog,Calendar c) {
							datedialog.dismiss();

							tvFromdate.setText(sdfUserFormat.format(c.getTime()));
							// The tag keeps the same date in database format.
							tvFromdate.setTag(sdfDbFormat.format(c.getTime()));

						}

						@Override
						public void OnCancelButton(Dialog datedialog) {
							datedialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/** Function to show the date to where the application of leave is validated **/
	private void showToDateSelection(String currDate) {

		try {
			// Get the date to preselect the calendar dialog
			Calendar c = Calendar.getInstance();
			Date d = sdfUserFormat.parse(currDate);
			c.setTime(d);

			// Creating custom date picker
			CustomDatePicker cdPicker = new CustomDatePicker(this);
			cdPicker.singleChoiceAlert(c,
					new CustomDatePicker.DatePickerListner() {
						@Override
						public void OnDoneButton(Dialog datedialog,Calendar c) {
							datedialog.dismiss();
							tvTodate.setText(sdfUserFormat.format(c.getTime()));
							tvTodate.setTag(sdfDbFormat.format(c.getTime()));
						}

						@Override
						public void OnCancelButton(Dialog datedialog) {
							datedialog.dismiss();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Parses both dates and shows the from date in the from date field
	protected boolean dateChecker(String fromdate, String todate) {

		boolean retVal = false;
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date dfrom = currentDateFormat.parse(fromdate);
			Date dto = currentDateFormat.parse(todate);

			Calendar cFrom = Calendar.getInstance();
			Calendar cTo = Calendar.getInstance();
			cFrom.setTime(dfrom);
			cTo.setTime(dto);

			String strFrom = new SimpleDateFormat("yyyy-MM-dd").format(dfrom);
			// The tag keeps the database format, as in the from date picker.
			tvFromdate.setTag(strFrom);

			String strFromDisp = new SimpleDateFormat("dd-MM-yyyy")
					.format(dfrom);
			tvFromdate.setText(strFromDisp);
			retVal = true;

		} catch (ParseException e) {
			e.printStackTrace();
			isEmpty("Error occured. Please try again");
		}

		return retVal;
	}

	// function to find the difference between two days
	public long daysBetween(Calendar startDate, Calendar endDate) {
		Calendar date = (Calendar) startDate.clone();
		long daysBetween = 0;
		while (date.before(endDate)) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		// The count is also saved under currday; commit writes it before returning.
		SharedPreferences.Editor edit = pref.edit();
		edit.putLong("currday", daysBetween);
		edit.commit();

		return daysBetween;
	}

	// Shows a date picker for the to date, rejecting dates before the from date
	private void toDate() {
		// Opens on the date in tvTodate, which must be non-empty and dd-MM-yyyy, or the parsing
		// below throws.
		Calendar calendar = Calendar.getInstance(Locale.US);

		calendar.set(Calendar.YEAR, Integer.parseInt(tvTodate.getText()
				.toString().trim().split("-")[2]));
		// Calendar months start at 0, so the month field is reduced by 1.
		calendar.set(Calendar.MONTH,
				Integer.parseInt(tvTodate.getText().toString().trim()
						.split("-")[1]) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tvTodate.getText()
				.toString().trim().split("-")[0]));

		// Creating custom date picker
		CustomDatePicker cdPicker = new CustomDatePicker(this);
		cdPicker.singleChoiceAlert(calendar,
				new CustomDatePicker.DatePickerListner() {
					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) {

						SimpleDateFormat format = new SimpleDateFormat(
								"dd-MM-yyyy");

						try {
							Date fromDate = format.parse(tvFromdate.getText()
									.toString());
							// The picked date goes through the same pattern to drop its time of
							// day, so only the calendar dates are compared.
							Date toDate = format.parse(new SimpleDateFormat(
									"dd-MM-yyyy").format(c.getTime()));
							// An earlier to date shows an alert and keeps the picker open;
							// otherwise the picker closes and the field is set.
							if (toDate.before(fromDate)) {
								isEmpty("Can't select todate before to fromdate");
							} else {
								datedialog.dismiss();
								tvTodate.setText(new SimpleDateFormat(
										"dd-MM-yyyy").format(c.getTime()));
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void OnCancelButton(Dialog datedialog) {
						datedialog.dismiss();
					}
				});
	}

	// re-load data
	private void reloaddata() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		List<String[]> arrList = mDb.getData("SELECT D_Date_From,D_Date_To,C_Type,N_Type,C_Reason,D_Apply_Date FROM Leave_mst LM LEFT JOIN Leavetype_master LT ON LM.N_Type=LT.N_Srno where LM.N_Srno="+ srNo);
		try {
			// Stored yyyy-MM-dd dates are shown as dd-MM-yyyy; a parse failure leaves the date
			// fields as they were.
			tvFromdate.setText(sdf.format(sdfDbFormat
					.parse(arrList.get(0)[0])));
			tvTodate.setText(sdf.format(sdfDbFormat
					.parse(arrList.get(0)[1])));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// With the LEFT JOIN, a leave whose type has no master row gets a null type name but keeps
		// N_Type as its tag.
		tvType.setText(arrList.get(0)[2]);
		tvType.setTag(arrList.get(0)[3]);
		etYourmsg.setText(arrList.get(0)[4]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// srNo is cleared on every return from the history screen (request 100), and only a
		// successful return puts the page into edit mode.
		if (requestCode == 100) {
			srNo = "";
		}
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// The history screen returns the picked leave's n_srno under srnoResult.
			srNo = i.getStringExtra("srnoResult");
		}
		// For request 15 with no returned data, the reason field keeps its text.
		if (requestCode == 15) {
			if (i != null) {
				String strReturnedData = i.getStringExtra("data");
				// The editor returns the reason under data, which replaces the field's text.
				etYourmsg.setText(strReturnedData);
			}
		}
	}

}
