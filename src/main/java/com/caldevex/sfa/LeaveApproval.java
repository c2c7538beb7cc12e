/*
 * Lets a manager review leave records held in the local Leave_Approvel table and approve, reject
 * or delete them through a web service. One of three radio buttons picks a status filter. Each
 * time the filter changes, the screen resumes or a background task ends, a new
 * LeaveApprovalAdapter queries the table and resets the parallel state and reasonArray arrays,
 * which track the ticked rows and the reasons typed for them. The Approve and Reject buttons
 * confirm through a dialog and then run LeaveApprovalAsyncTask, which sends each ticked row to the
 * server, writes the new status into the local row when the reply matches, and downloads the leave
 * list again after a success. The data list, state and reasonArray share row indices, so a given
 * index means the same record in all three until the next adapter is built.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DownloadData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeaveApproval extends NavigationAct{
	private LinearLayout lLayoutItems;
	private RadioButton rbPendingLeave, rbAprrovedLeave, rbPendingLeaveCancel;
	/**
	 * Rows from the last query, one String[] per record. The column order depends on which filter
	 * was checked when the adapter was built, so an index means a different column on each tab.
	 */
	List<String[]> data = new ArrayList<String[]>();
	private ListView lvItemListApproval;
	private Button btnApprove, btnReject;
	private TextView tvAprrovedRecordsApproval;
	/**
	 * Reason typed for each row, kept only while that row is ticked and null otherwise. It is read
	 * by reasonCheck and by the reject modes of the background task.
	 */
	private String reasonArray[];
	/**
	 * Tick flag for each row, indexed like data. Every ticked entry becomes one server request
	 * when the task runs.
	 */
	private boolean[] state;
	private RadioGroup rgApproval;
	LeaveApprovalAdapter adapter;
	private SharedPreferences pref;
	/**
	 * Shared database handle taken from the application class rather than opened here.
	 */
	LocalDatabase mDb = MyApplication.mDb;
	WebServiceConnecting wbs = new WebServiceConnecting();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("sfa", "LeaveApproval");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// When "devType" is unset it counts as "tab". Any other value selects the portrait-locked
		// phone layout, and the same test later picks the row layouts and which view toggles
		// visibility.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
			getLayoutInflater().inflate(R.layout.leave_approval, frameLayout);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.leave_approval_mob, frameLayout);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// Must run after the layout is inflated so the view lookups succeed. The list itself is
		// first filled in onResume.
		findViews();
		
		TextView tvHeading = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvHeading.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHeading.setTextSize(16);
		tvHeading.setText("LEAVE APPROVAL");
		LinearLayout llhiddenTop = (LinearLayout) findViewById(R.id.lLytTopRight);
		llhiddenTop.setVisibility(View.GONE);

		
	       ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
			// Opens the navigation drawer, whose fields come from the parent activity.
			ivMenuIcon.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					 mDrawerLayout.openDrawer(mDrawerList);
				}
			});

	}

	/**
	 * All three buttons share mClickLisetener, whose switch on the view id decides the action.
	 */
	private void findViews() {
		lLayoutItems=(LinearLayout)findViewById(R.id.lLayoutItems);
		Button btnRefresh = (Button) findViewById(R.id.btn_refresh);
		rbPendingLeave = (RadioButton) findViewById(R.id.rbPendingLeave);
		rbAprrovedLeave = (RadioButton) findViewById(R.id.rbAprrovedLeave);
		rbPendingLeaveCancel = (RadioButton) findViewById(R.id.rbPendingLeaveCancel);
		btnApprove = (Button) findViewById(R.id.btn_Approve);
		btnReject = (Button) findViewById(R.id.btn_Reject);
		lvItemListApproval = (ListView) findViewById(R.id.itemListApproval);
		tvAprrovedRecordsApproval = (TextView) findViewById(R.id.tvaprrovedrecordsApproval);
		rgApproval = (RadioGroup) findViewById(R.id.rgLeave);
		
		btnApprove.setOnClickListener(mClickLisetener);
		btnReject.setOnClickListener(mClickLisetener);
		btnRefresh.setOnClickListener(mClickLisetener);
		
		// Any filter change builds a fresh adapter, which re-queries the table for that status and
		// drops every tick and typed reason.
		rgApproval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				lvItemListApproval.setAdapter(new LeaveApprovalAdapter()); 
			}
		});
	}

	public class LeaveApprovalAdapter extends BaseAdapter {
		/**
		 * Both formats use the same pattern, so parse followed by format reprints the stored text
		 * as dd/MM/yyyy and throws ParseException for text in any other form.
		 */
		SimpleDateFormat userFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
		SimpleDateFormat dbFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
		LayoutInflater inflator = getLayoutInflater();

		public LeaveApprovalAdapter() {
			super();
			// The C_Approved value picks the list: 'SM' for pending leave, 'AM' for approved leave
			// and 'CM' for pending cancellations. Buttons start hidden because nothing is ticked
			// yet.
			if (rbPendingLeave.isChecked()) {
				btnApprove.setVisibility(View.INVISIBLE);
				btnReject.setVisibility(View.INVISIBLE);
				// Only this query includes C_CODE, so N_Srno sits at index 3 here but at index 2
				// in the other two queries. The background task relies on these positions.
				data = mDb.getData("Leave_Approvel", new String[] { "N_Staus", "C_Approved", "C_CODE", "N_Srno", "D_Appdate", "D_Fromdate",
						"D_Todate", "C_Reason", "C_Fsname","C_Type" }, " C_Approved ='SM'", null);
			} else if (rbAprrovedLeave.isChecked()) {
				btnApprove.setVisibility(View.INVISIBLE);
				btnReject.setVisibility(View.INVISIBLE);
				data = mDb.getData("Leave_Approvel", new String[] { "N_Staus", "C_Approved", "N_Srno", "D_Appdate", "D_Fromdate",
						"D_Todate", "C_Reason", "C_Fsname", "C_Type" }, " C_Approved ='AM'",null);
			} else if (rbPendingLeaveCancel.isChecked()) {
				btnApprove.setVisibility(View.INVISIBLE);
				btnReject.setVisibility(View.INVISIBLE);
				// Only this query reads C_Comment, which appears at index 10 as the cancel reason.
				data = mDb.getData("Leave_Approvel", new String[] {
						"N_Staus",
						"C_Approved",
						"N_Srno",
						"C_FsCode",
						"C_EmpCode",
						"C_Fsname", 
						"D_Appdate",
						"D_Fromdate",
						"D_Todate",
						"C_Reason", 
						"C_Comment",
						"C_Type" }, " C_Approved ='CM'", null);
			}
			
			// Fresh arrays sized to the new row count, so every rebuild of the adapter clears all
			// selections.
			state = new boolean[data.size()];
			reasonArray = new String[data.size()];
			
			for (int i = 0; i < data.size(); i++) {
				String value = "";
				for (int j = 0; j < data.get(i).length; j++) {
					value += data.get(i)[j] +", ";
				}
			}
			// The tab layout toggles the lLayoutItems wrapper and the phone layout toggles the
			// list itself. The "no records" text shows only when the query returned nothing.
			if (data.size() !=0) {
				if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
					lLayoutItems.setVisibility(View.VISIBLE);
				}else{
					lvItemListApproval.setVisibility(View.VISIBLE);
				}
				tvAprrovedRecordsApproval.setVisibility(View.GONE);
			} else {
				if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
					lLayoutItems.setVisibility(View.GONE);
				}else{
					lvItemListApproval.setVisibility(View.GONE);
				}
				tvAprrovedRecordsApproval.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are addressed by position into data, so no item object or id is supplied.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View v, ViewGroup arg2) {
			View view;
			
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
				view = inflator.inflate(R.layout.leave_approval_single_item, arg2,
						false);
			}else{
				view = inflator.inflate(R.layout.leave_approval_single_item_mob, arg2,
						false);
			}
			
			final LinearLayout llreason = (LinearLayout) view.findViewById(R.id.ll_ReasonforRejection);
			TextView tvAppliedDate = (TextView) view.findViewById(R.id.tvApplyDatePlc);
			TextView tvFromDate = (TextView) view.findViewById(R.id.tvFromDatePlc);
			TextView tvToDate = (TextView) view.findViewById(R.id.tvToDatePlc);
			TextView tvReason = (TextView) view.findViewById(R.id.tvReasonPlc);
			final TextView tvCanCelReason = (TextView) view.findViewById(R.id.tvReasonForCancelPlc);
			TextView tvStatus = (TextView) view.findViewById(R.id.tvStatusPlc);
			
			final EditText etReasonForCancel = (EditText) view.findViewById(R.id.etReasonForCancel);
			
			
			final CheckBox chkBox = (CheckBox) view.findViewById(R.id.cbFsname);
			final TextView tvLeaveType = (TextView) view.findViewById(R.id.tvLeaveType);
			
			final LinearLayout llytCancelReason = (LinearLayout) view.findViewById(R.id.llytReasonForCancel);
			
			// Restored before the listener is attached at 237, so these setChecked calls do not
			// fire it and cannot alter the arrays.
			if (state[position]) {
				chkBox.setChecked(true);
				chkBox.setButtonDrawable(R.drawable.chk_tick);
			} else {
				chkBox.setChecked(false);
				chkBox.setButtonDrawable(R.drawable.chk_empty);
			}

			if (reasonArray[position] != null) {
				etReasonForCancel.setText(reasonArray[position]);
			}
			
			chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// statusCheck reads only the first value, N_Staus. For example, "3" gives
					// "Rejected".
					String status = statusCheck(data.get(position)[0],data.get(position)[1]);
					
					// On the approved tab only "Deleted" rows are locked. On the other tabs any
					// row that is already approved, rejected or deleted is locked.
					if(rbAprrovedLeave.isChecked()){
						if (status.equalsIgnoreCase("Deleted")) {
							chkBox.setEnabled(false);
							chkBox.setButtonDrawable(R.drawable.chk_empty);
						}else{
							chkBox.setEnabled(true);
							chkBox.setButtonDrawable(R.drawable.chk_tick);
						}
					}
					else {
						// A locked row is forced unticked and its reason cleared, and the method
						// returns before the button visibility is recalculated.
						if (status.equalsIgnoreCase("Approved") || 
								status.equalsIgnoreCase("Rejected")||
								status.equalsIgnoreCase("Deleted")) {
							chkBox.setEnabled(false);
							chkBox.setButtonDrawable(R.drawable.chk_empty);
							chkBox.setChecked(false);
							state[position] = false;
							reasonArray[position] = null;
							return;
						}else{
							chkBox.setEnabled(true);
							chkBox.setButtonDrawable(R.drawable.chk_tick);
						}
					}
					
					if (isChecked) {
						chkBox.setChecked(true);
						chkBox.setButtonDrawable(R.drawable.chk_tick);
						state[position] = true;
						// Ticking copies any reason already typed. Unlike afterTextChanged, this
						// copy keeps apostrophes as they are.
						reasonArray[position] = etReasonForCancel.getText().toString();
					} else {
						chkBox.setChecked(false);
						chkBox.setButtonDrawable(R.drawable.chk_empty);
						
						state[position] = false;
						reasonArray[position] = null;
						
					}
					// Buttons depend on the total tick count. For example, ticking two rows and
					// then unticking one leaves a count of 1, so the buttons stay visible.
					int checkCount = 0;
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							checkCount++;
						}
					}
					if (checkCount > 0) {
						if(rbPendingLeave.isChecked()||rbPendingLeaveCancel.isChecked()){
							btnApprove.setVisibility(View.VISIBLE);
							btnApprove.setText("Approve");
							btnReject.setVisibility(View.VISIBLE);
						}
						else{
							// On the approved tab the Approve button is relabelled Delete and
							// Reject is hidden. mClickLisetener handles the delete under the
							// btn_Approve id.
							btnApprove.setVisibility(View.VISIBLE);
							btnApprove.setText("Delete");
							btnReject.setVisibility(View.INVISIBLE);
						}
						
					} else {
						btnApprove.setVisibility(View.INVISIBLE);
						btnReject.setVisibility(View.INVISIBLE);
					}
				}

			});

			// Keeps reasonArray in step with typing, so the reason survives the re-inflation of
			// the row.
			etReasonForCancel.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int cnt = etReasonForCancel.getText().toString().length();
					

					if ( chkBox.isChecked()) {
						chkBox.setButtonDrawable(R.drawable.chk_tick);
						// Stored text has each apostrophe doubled, so "don't" is kept as "don''t".
						// This is the form sent to the server when the last edit came through this
						// path.
						reasonArray[position] = etReasonForCancel.getText().toString().replace("'", "''");
					}else{
						chkBox.setButtonDrawable(R.drawable.chk_empty);
						// Text typed into an unticked row is not kept.
						reasonArray[position] = null;
					}
					
				}
			});
			
			// Tapping anywhere on an unlocked row calls performClick, which toggles the checkbox
			// and runs its listener above.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String status = statusCheck(data.get(position)[0],data.get(position)[1]);
					
					if(rbAprrovedLeave.isChecked()){
						if (status.equalsIgnoreCase("Deleted")) {
							chkBox.setEnabled(false);
							
							chkBox.setButtonDrawable(R.drawable.chk_empty);
						}else{
							chkBox.setEnabled(true);
							chkBox.setButtonDrawable(R.drawable.chk_tick);
							chkBox.performClick();
						}
					}
					else {
						if (status.equalsIgnoreCase("Approved") || 
								status.equalsIgnoreCase("Rejected")||
								status.equalsIgnoreCase("Deleted")) {
							chkBox.setEnabled(false);
							chkBox.setButtonDrawable(R.drawable.chk_empty);
						}else{
							chkBox.setEnabled(true);
							chkBox.setButtonDrawable(R.drawable.chk_tick);
							chkBox.performClick();
						}
					}

				}
			});
			

			// Fields bind by column position from the pending query: name at [8], applied, from
			// and to dates at [4] to [6], reason at [7] and leave type at [9].
			if (rbPendingLeave.isChecked()) {
				llytCancelReason.setVisibility(View.GONE);
				chkBox.setText(data.get(position)[8]);
				llreason.setVisibility(View.VISIBLE);
				// A ParseException skips the remaining dates in this block, leaving those fields
				// with their layout text.
				try {
				tvAppliedDate.setText(userFormat.format(dbFormat.parse(data.get(position)[4])));
				tvFromDate.setText(userFormat.format(dbFormat.parse(data.get(position)[5])));
				tvToDate.setText(userFormat.format(dbFormat.parse(data.get(position)[6])));
				}catch (ParseException e) {
					e.printStackTrace();
				}
				tvReason.setText(data.get(position)[7]);
				tvStatus.setText(statusCheck(data.get(position)[0],data.get(position)[1]));
				tvLeaveType.setText(data.get(position)[9]);

			} else if (rbAprrovedLeave.isChecked()) {
				
				// The approved query has no C_CODE, so every column shifts one place left: name at
				// [7], dates at [3] to [5], reason at [6] and type at [8]. The rejection-reason
				// area is hidden.
				llytCancelReason.setVisibility(View.GONE);
				chkBox.setText(data.get(position)[7]);
				try {
				tvAppliedDate.setText(userFormat.format(dbFormat.parse(data.get(position)[3])));
				tvFromDate.setText(userFormat.format(dbFormat.parse(data.get(position)[4])));
				tvToDate.setText(userFormat.format(dbFormat.parse(data.get(position)[5])));
				}catch (ParseException e) {
					e.printStackTrace();
				}
				llreason.setVisibility(View.GONE);
				tvReason.setText(data.get(position)[6]);
				tvStatus.setText(statusCheck(data.get(position)[0],data.get(position)[1]));
				tvLeaveType.setText(data.get(position)[8]);
			}
			else if (rbPendingLeaveCancel.isChecked()) {
				// Shows the cancel-reason block. Name is at [5], dates at [6] to [8], reason at
				// [9], comment at [10] and type at [11].
				llytCancelReason.setVisibility(View.VISIBLE);
				chkBox.setText(data.get(position)[5]);
				llreason.setVisibility(View.VISIBLE);
				try {
					tvAppliedDate.setText(userFormat.format(dbFormat.parse(data.get(position)[6])));
					tvFromDate.setText(userFormat.format(dbFormat.parse(data.get(position)[7])));
					tvToDate.setText(userFormat.format(dbFormat.parse(data.get(position)[8])));
					}catch (ParseException e) {
						e.printStackTrace();
					}
				tvReason.setText(data.get(position)[9]);
				tvCanCelReason.setText(data.get(position)[10]);
				tvStatus.setText(statusCheck(data.get(position)[0],data.get(position)[1]));
				tvLeaveType.setText(data.get(position)[11]);
			}
			return view;
		}

	}

	OnClickListener mClickLisetener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final CustomAlert alert = new CustomAlert(
					LeaveApproval.this);
			switch (v.getId()) {
			case R.id.btn_Approve:
				// Each tab confirms with its own text. On OK it starts the task with a mode string
				// that doInBackground matches exactly.
				if (rbPendingLeave.isChecked()) {
					alert.singleChoiceAlert("Message",
							"Are you sure you want to approve the leave?", true);
					alert.setDialogResult(new OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							new LeaveApprovalAsyncTask().execute("pending approve");
						}

						@Override
						public void onCancelClickListener() {

						}
					});

					for (int i = 0; i < reasonArray.length; i++) {
						Log.e("afterTextChanged", "" + reasonArray[i]);
					}

				} else if (rbPendingLeaveCancel.isChecked()) {
					alert.singleChoiceAlert("Message",
							"Are you sure you want to approve the Leave Cancel Application?", true);
					alert.setDialogResult(new OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							new LeaveApprovalAsyncTask().execute("pending cancel approve");
						}

						@Override
						public void onCancelClickListener() {

						}
					});

				} else if (rbAprrovedLeave.isChecked()) {
					alert.singleChoiceAlert("Message",
							"Are you sure you want to delete the approved leave?", true);
					alert.setDialogResult(new OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							new LeaveApprovalAsyncTask().execute("approved delete");
						}

						@Override
						public void onCancelClickListener() {

						}
					});
					
				}

				break;
			case R.id.btn_Reject:
				// Reject first runs reasonCheck. If a ticked row lacks a reason, no dialog opens
				// and the user is taken to that row instead.
				if (rbPendingLeave.isChecked() && reasonCheck()) {
					alert.singleChoiceAlert("Message",
							"Are you sure you want to reject the leave?", true);
					alert.setDialogResult(new OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							new LeaveApprovalAsyncTask().execute("pending reject");
						}

						@Override
						public void onCancelClickListener() {

						}
					});
				}
				if (rbPendingLeaveCancel.isChecked() && reasonCheck()) {
					alert.singleChoiceAlert("Message",
							"Are you sure you want to reject the leave?", true);
					alert.setDialogResult(new OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							new LeaveApprovalAsyncTask().execute("pending cancel reject");
						}

						@Override
						public void onCancelClickListener() {
						}
					});

				}
				break;

			case R.id.btn_refresh:
				// The "main" mode only downloads. state is emptied here, and onPostExecute then
				// builds an adapter that reallocates it for the downloaded rows.
				new LeaveApprovalAsyncTask().execute("main");
				Toast.makeText(LeaveApproval.this, "Refreshing..", Toast.LENGTH_SHORT).show();
				state = new boolean[0];
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the download in the background while the list is filled at once from local rows.
		// onPostExecute rebuilds the list again once the download ends.
		new LeaveApprovalAsyncTask().execute("main");
		adapter = new LeaveApprovalAdapter();
		lvItemListApproval.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private class LeaveApprovalAsyncTask extends
			AsyncTask<String, String, Void> {
		TransparentProgressDialog pdlg;
		/**
		 * MESSAGE is overwritten for each row, so after the loop it holds the outcome of the last
		 * row that set it. toast_flag records only whether connectivity was found.
		 */
		String MESSAGE = "";
		String toast_flag = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(LeaveApproval.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Connectivity is tested against the host stored under "company". Without it no mode
			// runs and onPostExecute shows the no-Internet dialog.
			if (AppFunction.checkInternet(pref
					.getString("company",
							"www.gogreensfa.com"))) {
				toast_flag = "network connection";
				
				if (params[0].equalsIgnoreCase("main")) {
					new DownloadData(mDb, pref,LeaveApproval.this).downloadLeaveRequest();
				}

				// Sends the N_Srno of each ticked row, column 3 of the pending query. A reply
				// counts as success only when the first Column1 value under Mastersrow equals the
				// serial sent. The row's N_Staus is then set to "1", which statusCheck shows as
				// Approved.
				if (params[0].equalsIgnoreCase("pending approve")) {
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							String nSrNo = data.get(i)[3];
							String result = wbs.SoapAction(
									new String[] { "companyID", "fscode",
											"indexno", "data" },
									new String[] { pref.getString("companyid", "n.a"),
											pref.getString("fscode", "n.a"), "713", nSrNo },
									pref.getString("company", "n.a"));

							// SoapAction signals transport failure with these two strings. A reply
							// that is neither of them and does not echo the serial leaves MESSAGE
							// unchanged.
							if (result.equalsIgnoreCase("responseError")
									|| result.equalsIgnoreCase("requestError")) {
								MESSAGE = "network error";
							}else if (nSrNo
									.equalsIgnoreCase(XMLfunctions
											.ParseData(result, "Column1",
													"Mastersrow")[0].toString())) {
								MESSAGE = "sucess";
								mDb.updateData("Leave_Approvel", "N_Staus", "1", " N_Srno="+nSrNo+" ");
							}

						}

					}
				}
				if (params[0].equalsIgnoreCase("pending reject")) {
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							// On the first ticked row without a reason the loop stops, but rows
							// earlier in the array have already been sent.
							if(reasonArray[i] ==null || reasonArray[i].equals("")){
								MESSAGE = "no reason";
								break;
							}
							else{
									String nSrNo = data.get(i)[3];
									// The data field joins serial and reason with "~". For
									// example, serial 42 with reason "sick" is sent as "42~sick".
									String result = wbs.SoapAction(
											new String[] { "companyID", "fscode",
													"indexno", "data" },
											new String[] { pref.getString("companyid", "n.a"),
													pref.getString("fscode", "n.a"), "714",
													(nSrNo+"~"+reasonArray[i]) },
													pref.getString("company", "n.a"));

									if (result.equalsIgnoreCase("responseError")
											|| result.equalsIgnoreCase("requestError")) {
										MESSAGE = "network error";
									}else if (nSrNo
											.equalsIgnoreCase(XMLfunctions
													.ParseData(result, "Column1",
															"Mastersrow")[0].toString())) {
										MESSAGE = "sucess";
										// "3" shows as Rejected.
										mDb.updateData("Leave_Approvel", "N_Staus", "3", " N_Srno="+nSrNo+" ");
									}
									
							}
							

						}

					}
				}
				
				if (params[0].equalsIgnoreCase("approved delete")) {
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							// Column 2 is N_Srno in the approved query. A matching reply sets
							// status "4", which shows as Deleted.
							String code = data.get(i)[2];
							String result = wbs.SoapAction(
									new String[] { "companyID", "fscode",
											"indexno", "data" },
									new String[] { pref.getString("companyid", "n.a"),
											pref.getString("fscode", "n.a"), "715", code },
											pref.getString("company", "n.a"));

							if (result.equalsIgnoreCase("responseError")
									|| result.equalsIgnoreCase("requestError")) {
								MESSAGE = "network error";
							}else 
								if

							(code.equalsIgnoreCase(XMLfunctions
											.ParseData(result, "Column1",
													"Mastersrow")[0].toString())) {
								MESSAGE = "sucess";
								mDb.updateData("Leave_Approvel", "N_Staus", "4", " N_Srno="+code+" ");
							}

						}

					}
				}
				
				if (params[0].equalsIgnoreCase("pending cancel approve")) {
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							// Column 2 is N_Srno in the cancel query. The data carries a trailing
							// "~" with an empty reason part, and a match sets status "1".
							String code = data.get(i)[2];
							String result = wbs.SoapAction(
									new String[] { "companyID", "fscode",
											"indexno", "data" },
									new String[] { pref.getString("companyid", "n.a"),
											pref.getString("fscode", "n.a"), "716", (code + "~") },
											pref.getString("company", "n.a"));

							if (result.equalsIgnoreCase("responseError")
									|| result.equalsIgnoreCase("requestError")) {
								MESSAGE = "network error";
							}else 
								if

							(code.equalsIgnoreCase(XMLfunctions
											.ParseData(result, "Column1",
													"Mastersrow")[0].toString())) {
								MESSAGE = "sucess";
								mDb.updateData("Leave_Approvel", "N_Staus", "1", " N_Srno="+code+" ");
							}

						}

					}
				}
				
				if (params[0].equalsIgnoreCase("pending cancel reject")) {
					for (int i = 0; i < state.length; i++) {
						if (state[i]) {
							
							if(reasonArray[i] ==null || reasonArray[i].equals("")){
								MESSAGE = "no reason";
									
								// Here a missing reason ends the whole task at once, so no later
								// rows are sent.
								return null;
							}
							else{
								String nSrNo = data.get(i)[2];
								String result = wbs.SoapAction(
										new String[] { "companyID", "fscode",
												"indexno", "data" },
										new String[] { pref.getString("companyid", "n.a"),
												pref.getString("fscode", "n.a"), "717",
													(nSrNo+"~"+reasonArray[i]) },
													pref.getString("company", "n.a"));

								if (result.equalsIgnoreCase("responseError")
										|| result.equalsIgnoreCase("requestError")) {
									MESSAGE = "network error";
								}else if (nSrNo
										.equalsIgnoreCase(XMLfunctions
												.ParseData(result, "Column1",
														"Mastersrow")[0].toString())) {
									MESSAGE = "sucess";
									mDb.updateData("Leave_Approvel", "N_Staus", "3", " N_Srno="+nSrNo+" ");
								}
								
							}
							

						}

					}
				}
				
			} else {
				toast_flag = "no Internet";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Rebuilds the adapter from the local table, which clears all ticks whether or not the
			// calls succeeded.
			pdlg.dismiss();
			adapter = new LeaveApprovalAdapter();
			lvItemListApproval.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (MESSAGE.equalsIgnoreCase("network error")) {
				Toast.makeText(LeaveApproval.this,
						"Network error. Please try later. ", Toast.LENGTH_SHORT).show();
			} else if (MESSAGE.equalsIgnoreCase("no reason")) {
				 isEmpty("Enter reason for rejection");
			} else if (MESSAGE.equalsIgnoreCase("sucess")) {
				// After a success the list is downloaded again to pick up server state. That
				// "main" run never sets MESSAGE, so it does not chain a further run.
				new LeaveApprovalAsyncTask().execute("main");
			}
			if (toast_flag.equalsIgnoreCase("no Internet")) {
				// The dialog's OK closes this screen.
				noInternetDialog();
			}
		}
	}

	@Override
	public void isEmpty(String msg) {
		final CustomAlert alert = new CustomAlert(LeaveApproval.this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new OnCustomClickListener() {

			@Override
			public void onOkClickListener() {

			}

			@Override
			public void onCancelClickListener() {

			}
		});
	}

	public void noInternetDialog() {
		final CustomAlert alert = new CustomAlert(LeaveApproval.this);
		alert.singleChoiceAlert("No Internet",
				"Please check your Internet connection", false);
		alert.setDialogResult(new OnCustomClickListener() {

			@Override
			public void onOkClickListener() {
				LeaveApproval.this.finish();
			}

			@Override
			public void onCancelClickListener() {

			}
		});
	}
	
	/**
	 * Returns false at the first ticked row with a null or empty reason, after bringing that row
	 * into view and focusing its reason field. Returns true when every ticked row has text or when
	 * no row is ticked.
	 */
	private boolean reasonCheck(){
		boolean flag=false;
		for(int i=0;i<state.length;i++){
			if(state[i]){
				
				if(reasonArray[i] ==null || reasonArray[i].equals("")){
					Log.e("reasonArraycheck","reasonArraycheck "+i);
					lvItemListApproval.smoothScrollToPosition(i);
					int currentPos=i;
					rowIsVisible(currentPos);
					// smoothScrollToPosition only starts an animation. If the row is still off
					// screen, setSelection jumps straight to it.
					if(!rowIsVisible(currentPos))
						lvItemListApproval.setSelection(i);
					focusOnEditText(i,R.id.etReasonForCancel);
					
					Toast.makeText(LeaveApproval.this, "Enter your reason for cancel", Toast.LENGTH_SHORT).show();
					return flag;
					
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Maps the N_Staus text: "-1" waiting, "1" approved, "3" rejected, "4" deleted. Any other
	 * value gives null, and the second argument is not consulted.
	 */
	private String statusCheck(String number1,String number2){
		String status = null;
		if (number1.equalsIgnoreCase("-1")) {
			status = "Waiting for response";
		}
		else if (number1.equalsIgnoreCase("1")) {
			status = "Approved";
		}else if (number1.equalsIgnoreCase("3")) {
			status = "Rejected";
		}else if (number1.equalsIgnoreCase("4")) {
			status = "Deleted";
		}
		return status;
	}
	
	private boolean rowIsVisible(int pos)
		  {
		      // Converts an adapter position to a child index. For example, with first visible
		      // position 5, no headers and pos 7, vIndex is 2, which counts as visible only when
		      // at least 3 children are laid out.
		      int minVpos = lvItemListApproval.getFirstVisiblePosition()- lvItemListApproval.getHeaderViewsCount();
		      int vIndex = pos - minVpos;
		      if(vIndex < 0)
		    	  return false;
		      else if(vIndex >= lvItemListApproval.getChildCount())
		          return false;
		      return true;
		      
		  }
	
	private void focusOnEditText(final int currentPos,final Integer viewID){
		Handler handler = new Handler();
		// The 200 ms delay gives the scroll time to lay out the target row. The same index math is
		// then repeated, and the method gives up quietly if the row is still not on screen.
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	int minVpos = lvItemListApproval.getFirstVisiblePosition()- lvItemListApproval.getHeaderViewsCount();
			      int vIndex = currentPos - minVpos;
			      if(vIndex < 0)
			    	  return ;
			      else if(vIndex >= lvItemListApproval.getChildCount())
			          return ;
			      
		        EditText etReasonForCancel=(EditText)lvItemListApproval.getChildAt(vIndex).findViewById(viewID);
		        etReasonForCancel.requestFocus();
		        // Selects all existing text so that typing replaces it.
		        etReasonForCancel.setSelection(0,etReasonForCancel.getText().length());
		        showSoftKeyboard((EditText)lvItemListApproval.getChildAt(vIndex).findViewById(viewID));
		    }
		}, 200); 
	}
	
	protected void showSoftKeyboard(View view)
	{
	   
	    view.requestFocus();
	    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // SHOW_FORCED keeps the keyboard open until the user closes it, since the focus came from
	    // code rather than a touch.
	    mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
}
