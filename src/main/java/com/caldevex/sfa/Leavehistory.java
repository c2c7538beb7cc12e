/*
 * Lists the leave requests stored in the local Leave_mst table under three tabs picked by a radio
 * group, and lets the user delete, cancel or pick a request. Every resume or Refresh tap runs
 * LeaveCancelAsyncTask in "main" mode, which downloads leave status from the server and then
 * rebuilds LeaveAdapter so the current tab is queried again. A row's button opens a confirmation
 * dialog whose OK handler stores selectedposition (and, for approved leave, a reason from
 * approveMsg) before running the same task in another mode. That mode sends a SOAP call carrying
 * the row's server serial, and the local row is deleted or updated only when the server echoes
 * that serial back. Tapping a row hands its N_Srno back to the calling activity and closes this
 * screen.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DownloadData;
import com.caldevex.working.SendDataNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen content is inflated into NavigationAct's frameLayout; the class is its own list item
 * listener so a row tap can return the chosen leave.
 */
public class Leavehistory extends NavigationAct implements AdapterView.OnItemClickListener {

	/**
	 * Preferences file "FSCODE": devType picks tablet or mobile layouts, while company, companyid
	 * and fscode supply the host and identity for every SOAP call.
	 */
	private SharedPreferences pref;

	TextView tvaprrovedrecords;
	Button btn_refresh, btnDelete;
	RadioGroup rgLeave;
	RadioButton rbSubmitted, rbApproved, rbRejected;
	ListView listview;

	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Rows of the current tab, replaced each time a LeaveAdapter is built; the column order
	 * depends on the tab, so every index used below follows the column arrays in the LeaveAdapter
	 * constructor.
	 */
	List<String[]> data = new ArrayList<String[]>();
	LeaveAdapter adapter;

	/**
	 * serverSrno is the N_ServerSrno of the row being acted on and is compared with the server's
	 * reply; check is set by approveMsg before an approved cancel.
	 */
	String serverSrno = "", check = "";
	WebServiceConnecting wbs = new WebServiceConnecting();;
	/**
	 * Set by approveMsg with quotes doubled and read only by the "approved leave cancel" mode.
	 */
	String cancelReason;
	/**
	 * Shared with LeaveCancelAsyncTask, which replaces it on each run; onPause dismisses the
	 * current one.
	 */
	TransparentProgressDialog pdlg;
	SendDataNew refreshLeaveDeatiles;
	LeaveCancelAsyncTask leaveCancel = new LeaveCancelAsyncTask();
	/**
	 * Written by the dialog OK handlers before a task starts, so doInBackground knows which row of
	 * data to send.
	 */
	int selectedposition;
	TableRow trHistory, trHistory1;
	private boolean state[];
	LinearLayout llytTablerRow1, llytTablerRow2;
	View viewLea;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Leavehistory");
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

		// Missing devType counts as "tab"; any other value loads the mobile layout and locks the
		// screen to portrait.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.act_leavehistory, frameLayout);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.act_leavehistory_mob, frameLayout);
		}
		MultipleLoginLogoutCheck lgs = new MultipleLoginLogoutCheck(
				Leavehistory.this);
		lgs.getLoginStatus();

		headMenus();

		tvaprrovedrecords = (TextView) findViewById(R.id.tvaprrovedrecords);
		trHistory = (TableRow) findViewById(R.id.trHistory);
		trHistory1 = (TableRow) findViewById(R.id.trHistory1);

		llytTablerRow1 = (LinearLayout) findViewById(R.id.llytTablerRow1);
		llytTablerRow2 = (LinearLayout) findViewById(R.id.llytTablerRow2);

		rbSubmitted = (RadioButton) findViewById(R.id.rbSubmitted);
		rbApproved = (RadioButton) findViewById(R.id.rbApproved);
		rbRejected = (RadioButton) findViewById(R.id.rbRejected);

		rgLeave = (RadioGroup) findViewById(R.id.rgLeave);

		listview = (ListView) findViewById(R.id.itemList);
		viewLea = findViewById(R.id.viewLea);

		btn_refresh = (Button) findViewById(R.id.btn_refresh);

		btn_refresh.setOnClickListener(mClickListener);

		listview.setOnItemClickListener(this);

		// Switching tabs only builds a new adapter, which queries the database again; no network
		// call is made.
		rgLeave.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				listview.setAdapter(new LeaveAdapter());
			}
		});
	}

	private void headMenus() {
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setTextSize(16);
		tvHead.setText("LEAVE HISTORY");
	}

	/**
	 * Refresh runs the same download as onResume; each press creates a new task because an
	 * AsyncTask instance can execute only once.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_refresh) {
				Toast.makeText(Leavehistory.this, "Refreshing", 500).show();
				new LeaveCancelAsyncTask().execute("main");
			}
		}
	};

	/**
	 * Runs on first start as well as on every return, so the list is first filled when this
	 * download finishes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new LeaveCancelAsyncTask().execute("main");
	}

	/**
	 * The database query runs in the constructor, so a new adapter is needed to show changes in
	 * Leave_mst; notifyDataSetChanged alone does not query again.
	 */
	public class LeaveAdapter extends BaseAdapter {

		LayoutInflater inflator = getLayoutInflater();

		public LeaveAdapter() {

			// In the first two tabs the indexes are C_Reason 3, C_ErrorMsg 4, N_Srno 5, n_status
			// 6, c_approved 7, N_ServerSrno 8. The third tab puts a_comment at 4, moving the rest
			// up by one, so N_Srno is 6 there.
			if (rbSubmitted.isChecked()) {
				data = mDb.getData("Leave_mst", new String[] { "D_Apply_Date", "D_Date_From", "D_Date_To", "C_Reason", "C_ErrorMsg", "N_Srno", "n_status", "c_approved",
						"N_ServerSrno", "a_comment" }, " c_approved ='S'", null);
			} else if (rbApproved.isChecked()) {
				data = mDb.getData("Leave_mst", new String[] { "D_Apply_Date", "D_Date_From", "D_Date_To", "C_Reason", "C_ErrorMsg", "N_Srno", "n_status", "c_approved",
						"N_ServerSrno", "a_comment" }, " c_approved = 'A' or c_approved='R'", null);
			} else {
				data = mDb.getData("Leave_mst", new String[] { "D_Apply_Date", "D_Date_From", "D_Date_To", "C_Reason", "a_comment", "C_ErrorMsg", "N_Srno", "n_status",
						"c_approved", "N_ServerSrno" }, "c_approved='C'", null);
			}

			// An empty result shows the no-records text instead of the list; the header rows exist
			// only in the tablet layout, so they are toggled only there.
			if (data.size() == 0) {
				listview.setVisibility(View.GONE);
				tvaprrovedrecords.setVisibility(View.VISIBLE);

				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					llytTablerRow1.setVisibility(View.GONE);
					llytTablerRow2.setVisibility(View.GONE);
				}
			} else {
				listview.setVisibility(View.VISIBLE);
				tvaprrovedrecords.setVisibility(View.GONE);
				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					llytTablerRow1.setVisibility(View.VISIBLE);
					llytTablerRow2.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * Rows are reached through data by position, so item and id lookups are not used.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on each call; convertView is not reused.
			View view;
			if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
				view = inflator.inflate(R.layout.lvleave, parent, false);
			} else {
				view = inflator.inflate(R.layout.lvleave_mob, parent, false);
			}
			TextView tvApplyDate = (TextView) view.findViewById(R.id.tvApplyDateList);
			TextView tvFromDate = (TextView) view.findViewById(R.id.tvFromDateList);
			TextView tvToDate = (TextView) view.findViewById(R.id.tvToDateList);
			TextView tvReason = (TextView) view.findViewById(R.id.tvReasonList);
			View viewBtn = view.findViewById(R.id.viewBtn);

			TextView tvApplyDate1 = (TextView) view.findViewById(R.id.tvApplyDateList1);
			TextView tvFromDate1 = (TextView) view.findViewById(R.id.tvFromDateList1);
			TextView tvToDate1 = (TextView) view.findViewById(R.id.tvToDateList1);
			TextView tvReason1 = (TextView) view.findViewById(R.id.tvReasonList1);
			TextView tvReasonRejection = (TextView) view.findViewById(R.id.tvReasonRejection);
			TextView tvRejectionLabel = (TextView) view.findViewById(R.id.tvRe);

			LinearLayout llyLv2 = (LinearLayout) view.findViewById(R.id.llyLv2);
			LinearLayout llyLv1 = (LinearLayout) view.findViewById(R.id.llyLv1);

			Button btnDeleteCancel = (Button) view.findViewById(R.id.btnCancelDelete);

			// Tablet header rows are switched here per row: row 1 for the first two tabs, row 2
			// for the third. The button label follows the tab: "Cancel" for approved, "Delete" for
			// submitted.
			if (rbApproved.isChecked()) {
				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					llytTablerRow1.setVisibility(View.VISIBLE);
					llytTablerRow2.setVisibility(View.GONE);
				} else {
					tvRejectionLabel.setVisibility(View.GONE);
					tvReasonRejection.setVisibility(View.GONE);
				}
				btnDeleteCancel.setText("Cancel");

			} else if (rbSubmitted.isChecked()) {
				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					llytTablerRow1.setVisibility(View.VISIBLE);
					llytTablerRow2.setVisibility(View.GONE);
				} else {
					tvRejectionLabel.setVisibility(View.GONE);
					tvReasonRejection.setVisibility(View.GONE);
				}
				btnDeleteCancel.setText("Delete");

			} else {
				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					llytTablerRow1.setVisibility(View.GONE);
					llytTablerRow2.setVisibility(View.VISIBLE);
				} else {
					tvRejectionLabel.setVisibility(View.VISIBLE);
					tvReasonRejection.setVisibility(View.VISIBLE);
					// On mobile the third tab shows the comment and hides the action button.
					btnDeleteCancel.setVisibility(View.GONE);
				}
			}

			// Dates are stored as yyyy-MM-dd and shown as dd/MM/yyyy, parsed with `can` and
			// formatted with `fr`.
			SimpleDateFormat fr = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
			SimpleDateFormat can = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

			try {
				// On tablet the third tab fills the second set of views (llyLv2) and shows
				// a_comment from index 4; the other tabs use llyLv1.
				if (rbRejected.isChecked()) {
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
						llyLv2.setVisibility(View.VISIBLE);
						llyLv1.setVisibility(View.GONE);
						tvApplyDate1.setText(fr.format(can.parse(data.get(position)[0])));
						tvFromDate1.setText(fr.format(can.parse(data.get(position)[1])));
						tvToDate1.setText(fr.format(can.parse(data.get(position)[2])));
						tvReason1.setText(data.get(position)[3]);
						tvReasonRejection.setText(data.get(position)[4]);
					} else {
						tvApplyDate.setText(fr.format(can.parse(data.get(position)[0])));
						tvFromDate.setText(fr.format(can.parse(data.get(position)[1])));
						tvToDate.setText(fr.format(can.parse(data.get(position)[2])));
						tvReasonRejection.setText(data.get(position)[4]);
					}
				} else {
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
						llyLv2.setVisibility(View.GONE);
						llyLv1.setVisibility(View.VISIBLE);
					}
					tvApplyDate.setText(fr.format(can.parse(data.get(position)[0])));
					tvFromDate.setText(fr.format(can.parse(data.get(position)[1])));
					tvToDate.setText(fr.format(can.parse(data.get(position)[2])));
				}

			} catch (ParseException e) {
				// A date that fails to parse stops filling the rest of this block, but the reason
				// below is still set because it sits outside the try.
				e.printStackTrace();
			}
			// Index 3 is C_Reason in all three column orders, so this works for every tab.
			tvReason.setText(data.get(position)[3]);
			btnDeleteCancel.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The status is read at click time from index 7 of the row shown at this
					// position.
					String approvalStatus = data.get(position)[7];
					showCustomListItem(approvalStatus, position);
				}
			});

			return view;
		}
	}

	/**
	 * Two independent checks: a status of "S" asks to delete the submitted leave, and an active
	 * Approved tab asks to cancel. Each OK handler reads the row's status again to pick the task
	 * mode.
	 */
	private void showCustomListItem(String approvalStatus, final int position) {

		List<String[]> listItems = new ArrayList<String[]>();

		if (approvalStatus != null) {
			if (approvalStatus.equalsIgnoreCase("S")) {
				final CustomAlert ca = new CustomAlert(Leavehistory.this);
				ca.singleChoiceAlert("Message", "Do you want to delete the Submitted leave?", true);
				ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						String approvalStatus = data.get(position)[7];
						selectedposition = position;
						Log.e("delete Submitted position", selectedposition + " ");
						// "S" sends the submitted-cancel call, "A" first asks for a reason, and
						// any other status sends the approved-delete call.
						if (approvalStatus.equalsIgnoreCase("S")) {
							leaveCancel = new LeaveCancelAsyncTask();
							leaveCancel.execute("submitted cancel");
						} else if (approvalStatus.equalsIgnoreCase("A")) {
							approveMsg();
						} else {
							leaveCancel = new LeaveCancelAsyncTask();
							leaveCancel.execute("approved delete");
						}
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			} else if (approvalStatus.equalsIgnoreCase("A") || approvalStatus.equalsIgnoreCase("R")) {
				listItems.add(new String[] { "Send Cancel Request", "0" });
				listItems.add(new String[] { "Delete", "1" });
			}
		}

		// Rows in this tab have status A or R, so OK here normally leads to approveMsg for a
		// cancellation reason.
		if (rbApproved.isChecked()) {
			final CustomAlert ca = new CustomAlert(Leavehistory.this);
			ca.singleChoiceAlert("Message", "Do you want to cancel the Approved leave?", true);
			ca.setDialogResult(new CustomAlert.OnCustomClickListener() {

				@Override
				public void onOkClickListener() {
					String approvalStatus = data.get(position)[7];
					selectedposition = position;
					if (approvalStatus.equalsIgnoreCase("S")) {
						leaveCancel = new LeaveCancelAsyncTask();
						leaveCancel.execute("submitted cancel");
					} else if (approvalStatus.equalsIgnoreCase("A") || approvalStatus.equalsIgnoreCase("R")) {
						approveMsg();
					} else {
						leaveCancel = new LeaveCancelAsyncTask();
						leaveCancel.execute("approved delete");
					}
				}

				@Override
				public void onCancelClickListener() {
				}
			});
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// pdlg is null until the first task starts, hence the check; dismissing here keeps the
		// spinner from staying on a paused window.
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The picked leave goes back to LeaveApplication (request 100) to be loaded into its form;
		// N_Srno is index 5, or 6 in the Rejected tab.
		setResult(RESULT_OK, new Intent().putExtra("srnoResult", data.get(position)[rbRejected.isChecked() ? 6 : 5]));
		finish();
	}

	/**
	 * Runs one server action per execution, chosen by params[0]: "main", "approved delete",
	 * "submitted cancel" or "approved leave cancel". Results pass to onPostExecute through
	 * MESSAGE, toast_flg and cancelRequestResult.
	 */
	private class LeaveCancelAsyncTask extends AsyncTask<String, String, Void> {
		/**
		 * Set to a status text whenever the network is up; only the three success codes below lead
		 * to a local database change.
		 */
		String MESSAGE = "";
		String cancelRequestResult;
		/**
		 * Error code read in onPostExecute: "responseError" or "connectionFail" show a network
		 * alert, and "no Internet Network" shows the alert that closes the screen.
		 */
		String toast_flg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(Leavehistory.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			// The reachability check uses the company host from preferences; when it fails, no
			// mode runs.
			if (AppFunction.checkInternet(pref.getString("company", "www.company-server.example"))) {
				MESSAGE = "Connecting to server. Please wait";
				if (params[0].equalsIgnoreCase("main")) {
					// DownloadData is given the database and preferences; the adapter rebuilt in
					// onPostExecute then shows whatever Leave_mst holds.
					DownloadData dl = new DownloadData(mDb, pref, Leavehistory.this);
					dl.downloadLeaveSubmitApprove();
				}
				if (params[0].equalsIgnoreCase("approved delete")) {

					// Index 8 is N_ServerSrno in the first two tabs' column order;
					// selectedposition must be set before execute.
					serverSrno = data.get(selectedposition)[8];

					// Arguments are sent as name/value pairs: company id, fscode, a fixed indexno
					// value and the server serial as data, posted to the company host.
					String resApprovedDelete = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] { pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), "725", serverSrno }, pref.getString("company", "n.a"));

					Log.e("params for approved delete", serverSrno);
					Log.e("approved delete for deletion", resApprovedDelete);

					// SoapAction reports failure with these marker strings instead of throwing.
					if (resApprovedDelete.equalsIgnoreCase("responseError") || resApprovedDelete.equalsIgnoreCase("requestError")) {
						toast_flg = "responseError";
					} else {

						// The first Column1 value under Mastersrow must equal the serial sent:
						// sending "57" and getting "57" sets the success code, while any other
						// value sets connectionFail.
						String[] arrLeaderDeletedApproved = XMLfunctions.ParseData(resApprovedDelete, "Column1", "Mastersrow");
						cancelRequestResult = arrLeaderDeletedApproved[0].toString();
						Log.e("APPROVED LEAVE DELETE", cancelRequestResult + "|||" + serverSrno);
						if (cancelRequestResult.equals(serverSrno)) {
							MESSAGE = "approvedleavedeleted";
						} else {
							toast_flg = "connectionFail";
						}

					}
				}

				if (params[0].equalsIgnoreCase("submitted cancel")) {

					serverSrno = data.get(selectedposition)[8];

					// Same request shape as the approved delete, with a different indexno value.
					String resSubmittedCancel = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] { pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), "718", serverSrno }, pref.getString("company", "n.a"));

					if (resSubmittedCancel.equalsIgnoreCase("requestError") || resSubmittedCancel.equalsIgnoreCase("responseError")) {
						toast_flg = "responseError";
					} else {
						String[] arrLeaderCancel = XMLfunctions.ParseData(resSubmittedCancel, "Column1", "Mastersrow");
						cancelRequestResult = arrLeaderCancel[0].toString();
						if (cancelRequestResult.equals(serverSrno)) {
							MESSAGE = "submittedCancelSucess";
						} else {
							toast_flg = "connectionFail";
						}

					}
				}

				if (params[0].equalsIgnoreCase("approved leave cancel")) {

					serverSrno = data.get(selectedposition)[8];

					// The data field joins serial and reason with "~", e.g. "57~sick" for serial
					// 57 and reason "sick".
					String resApprovedCancel = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] { pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), "721", serverSrno + "~" + cancelReason.toString() }, pref.getString("company", "n.a"));

					if (resApprovedCancel.equalsIgnoreCase("responseError") || resApprovedCancel.equalsIgnoreCase("requestError")) {

						toast_flg = "responseError";
					} else {
						String[] arrLeaderCancel = XMLfunctions.ParseData(resApprovedCancel, "Column1", "Mastersrow");
						cancelRequestResult = arrLeaderCancel[0].toString();
						if (cancelRequestResult.equals(serverSrno)) {

							MESSAGE = "aprrovalCancelSucess";
						} else {
							toast_flg = "connectionFail";
						}

					}

				}
			} else {
				toast_flg = "no Internet Network";
			}

			return null;
		}

		/**
		 * Runs on the UI thread: the list is always rebuilt first, then any error dialog is shown,
		 * then a success code changes Leave_mst and the list is rebuilt again so the change
		 * appears.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			adapter = new LeaveAdapter();
			listview.setAdapter(adapter);

			if (toast_flg.equalsIgnoreCase("connectionFail") || toast_flg.equalsIgnoreCase("responseError")) {
				isEmpty("Network error. Please try after sometime");
			} else if (toast_flg.equalsIgnoreCase("no Internet Network")) {
				noInternetDialog();
			}
			if (MESSAGE.equalsIgnoreCase("submittedCancelSucess")) {
				// The echoed serial equals serverSrno at this point and is joined into the where
				// clause to delete the matching row.
				mDb.deleteRows("Leave_mst", "N_ServerSrno = " + cancelRequestResult);
				adapter = new LeaveAdapter();
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(Leavehistory.this, "Request deleted successfully ", 1000).show();
			} else if (MESSAGE.equalsIgnoreCase("aprrovalCancelSucess")) {
				// "F" matches none of the three tab queries (S, A/R, C), so the row disappears
				// from every tab.
				mDb.updateData("Leave_mst", new String("C_approved"), new String("F"), "N_ServerSrno = " + cancelRequestResult);
				adapter = new LeaveAdapter();
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(Leavehistory.this, "Your cancellation request for approved leave is successfull ", 1000).show();

			} else if (MESSAGE.equalsIgnoreCase("approvedleavedeleted")) {
				mDb.deleteRows("Leave_mst", "N_ServerSrno = " + cancelRequestResult);
				adapter = new LeaveAdapter();
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(Leavehistory.this, "Your leave deletion successfull", 1000).show();
			}
		}
	}

	/**
	 * Runs SendDataNew.processLeaveApp off the UI thread and then requeries the list. It keeps its
	 * own spinner field, so onPause does not dismiss this one.
	 */
	private class LeaveAppAsyncTask extends AsyncTask<Void, Void, Void> {

		TransparentProgressDialog pdlg;
		SendDataNew validateleave;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(Leavehistory.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			validateleave = new SendDataNew(getApplicationContext(), mDb);
			validateleave.processLeaveApp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			listview.setAdapter(new LeaveAdapter());

		}
	}

	/**
	 * Asks for a cancellation reason in a dialog that can only be closed with its buttons. OK with
	 * a blank reason shows an alert and keeps the dialog open; otherwise it starts the "approved
	 * leave cancel" task.
	 */
	private void approveMsg() {
		final Dialog approvedLeaveDialog;
		approvedLeaveDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		approvedLeaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		approvedLeaveDialog.setContentView(R.layout.act_customedittext);

		Button btn_cancel = (Button) approvedLeaveDialog.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) approvedLeaveDialog.findViewById(R.id.btn_ok);
		final EditText etMessage = (EditText) approvedLeaveDialog.findViewById(R.id.etMessage);
		TextView txt_alerttitle = (TextView) approvedLeaveDialog.findViewById(R.id.txt_alerttitle);
		txt_alerttitle.setText("Reason For Cancellation");
		approvedLeaveDialog.setCancelable(false);
		approvedLeaveDialog.setCanceledOnTouchOutside(false);
		approvedLeaveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		approvedLeaveDialog.show();
		// The width is set after show(), at 300 dp converted to pixels; the height wraps the
		// content.
		approvedLeaveDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, Leavehistory.this)),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Single quotes are doubled as in SQL string literals, e.g. "can't" becomes
				// "can''t"; the escaped text is what is sent to the server.
				cancelReason = etMessage.getEditableText().toString().replace("'", "''");
				if (cancelReason.equalsIgnoreCase("")) {
					isEmpty("Reason Cannot be Blank");
				} else {
					check = "approved leave cancel";
					leaveCancel = new LeaveCancelAsyncTask();
					leaveCancel.execute("approved leave cancel");
					approvedLeaveDialog.cancel();
				}

			}
		});
		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				approvedLeaveDialog.cancel();
			}
		});

	}

	/**
	 * Overrides NavigationAct's message dialog with a plain alert whose buttons only close it.
	 */
	@Override
	public void isEmpty(String text) {

		final CustomAlert ca = new CustomAlert(Leavehistory.this);
		ca.singleChoiceAlert("Message", text, false);
		ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	/**
	 * Confirming closes the screen, since without a connection the list cannot be refreshed.
	 */
	public void noInternetDialog() {
		final CustomAlert ca = new CustomAlert(Leavehistory.this);
		ca.singleChoiceAlert("No Internet", "Please check your Internet connection", false);
		ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
