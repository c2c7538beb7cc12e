/*
 * Shows the items of one order, fetched from a web service, in a list where the user enters a
 * supplied quantity and remarks for each item, then sends the touched rows back. onCreate reads
 * the order and stockist extras in headMenus, then initialize starts RetailerSalesAsync with
 * "getItemList". The background task parses rows into itemListArray, and onPostExecute turns them
 * into mItemList, which backs SalesEntryAdapter. The adapter's text watchers write user edits into
 * mItemList, and the submit step reads them from there. isEmpty shows the result alerts, and some
 * of them, like the back key, return to SalesEntry.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActRetailerSalesEntry extends NavigationAct {

	Intent intent;

	// controls
	ListView lvSalesEntry;
	Button btnSubmit;
	/**
	 * Holder of the row most recently bound by getView; onActivityResult writes into this one row
	 * only.
	 */
	ViewHolder holder;

	/*** Declaration *****/
	WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
	/**
	 * Parsed rows from GetItemsbyOrder, each {itemCode, upper-cased name, rate, pack, qty}. The
	 * array is filled on the background thread and read by index in onPostExecute, so the order of
	 * entries must match on both sides.
	 */
	List<String[]> itemListArray = new ArrayList<String[]>();
	SalesEntryAdapter adapter;

	private SharedPreferences pref;

	/**
	 * Backing data for the list. A row whose supplied quantity and remarks are both null has never
	 * been edited, and both the submit check and the payload builder rely on that null.
	 */
	private List<RetailerSalesAdapterData> mItemList = new ArrayList<RetailerSalesAdapterData>();
	Bundle bundle = new Bundle();

	String orderNumber;
	String stockCode;
	String chemCode;
	String orderDate;
	String stockName;

	String data = "orderDate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pref = getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.act_retailer_sales_entry_mob,
					frameLayout);
		} else {
			getLayoutInflater().inflate(R.layout.act_retailer_sales_entry_mob,
					frameLayout);
		}
		// check logged on another Device
		new MultipleLoginLogoutCheck(this).getLoginStatus();

		// headMenus must run before initialize, because the fetch started there sends orderNumber,
		// which headMenus reads from the intent.
		headMenus();
		initialize();
	}

	private void headMenus() {

		// These extras are reused later: orderNumber by both server calls, and the stockist and
		// date values when returning to SalesEntry.
		orderNumber = getIntent().getStringExtra("orderNumber");
		stockCode = getIntent().getStringExtra("stockiestCode");
		chemCode = getIntent().getStringExtra("chemistcode");
		orderDate = getIntent().getStringExtra("orderDate");
		stockName = getIntent().getStringExtra("stockiestName");

		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(
				R.color.search_bordder));
		tvGogreenHeadDash.setText("RETAILER SALES ENTRY" + " (" + orderNumber + ")");

		LinearLayout right_nav = (LinearLayout) findViewById(R.id.lLytTopRight);
		right_nav.setVisibility(View.GONE);

		ImageView ivMenuIc = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

	}

	private void initialize() {
		/*** Controls ****/
		lvSalesEntry = (ListView) findViewById(R.id.lvSalesEntry);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		/*** Registering Listener ******/
		btnSubmit.setOnClickListener(mClickListner);

		/******** Method call to fill Listview ***********/
		new RetailerSalesAsync().execute("getItemList");

	}

	protected View.OnClickListener mClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnSubmit) {
				// Counts edited rows. A row whose text was typed and then erased still counts,
				// because its watcher stored "" rather than null.
				int b = 0;
				for (int j = 0; j < mItemList.size(); j++) {

					if (mItemList.get(j).getSuppQty() != null
							|| mItemList.get(j).getRemarks() != null) {
						b++;
					}
				}
				if (b == 0) {
					isEmpty("No data to send", "1");
				} else {
					new RetailerSalesAsync().execute("submit");
				}

			}
		}
	};

	/**
	 * Runs one server call chosen by params[0], either "getItemList" or "submit", and reports
	 * through toast_flg, which onPostExecute reads on the UI thread. A server-side error is
	 * toasted right away and leaves toast_flg empty, so no further alert follows.
	 */
	private class RetailerSalesAsync extends
			AsyncTask<String, String, Void> {

		TransparentProgressDialog pdlg;
		String retData = "";
		/**
		 * Stays empty after a server error or a parse exception, and onPostExecute then does
		 * nothing beyond closing the dialog.
		 */
		String toast_flg = "";
		String data;

		/**
		 * The screen is kept on until onPostExecute clears the flag.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			ActRetailerSalesEntry.this.getWindow().addFlags(
					android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(ActRetailerSalesEntry.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		protected Void doInBackground(String... params) {

			// A failed connectivity check skips both calls and sets "noNetWork".
			if (AppFunction
					.checkInternet(pref.getString("company",
							"www.fieldapp.example"))) {
				if (params[0].equalsIgnoreCase("getItemList")) {
					// The field names and values are parallel arrays; "indexno" selects the server
					// operation and "data" carries the order number.
					String result = webServJsonNew
							.SoapAction(
									new String[] { "companyID", "fscode",
											"indexno", "data" },
									new String[] {
											pref.getString("companyid", "n.a"),
											pref.getString("fscode", "n.a"),
											"GetItemsbyOrder", orderNumber },
									pref.getString("company", "n.a"));
					Log.e("itemResult", result);
					try {
						// The response must contain status[0].success equal to "true"; otherwise
						// status[0].error is the message shown.
						JSONObject jObjErrorCode = new JSONObject(result)
								.getJSONArray("status").getJSONObject(0);
						if (!jObjErrorCode.getString("success").trim()
								.equalsIgnoreCase("true")) {
							final String error = jObjErrorCode.getString("error").trim();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ActRetailerSalesEntry.this, "" + error, Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							JSONArray jArryVendor = new JSONObject(result)
									.getJSONArray("data");
							for (int i = 0; i < jArryVendor.length(); i++) {
								JSONObject jObjItem = jArryVendor
										.getJSONObject(i);
								String itemcode = jObjItem.getString(
										"c_item_code").trim();
								String itemname = jObjItem.getString("C_Name")
										.trim();
								String rate = jObjItem.getString("n_Rate")
										.trim();
								String pack = jObjItem.getString("C_Pack")
										.trim();
								String qty = jObjItem.getString("qty").trim();

								String[] arrVndr = new String[] {
										itemcode,
										itemname.toUpperCase(),
										rate, pack, qty };
								itemListArray.add(arrVndr);
							}
							// This is set only after every row has parsed, so an exception partway
							// through leaves the list unshown.
							toast_flg = "itemSuccess";
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (params[0].equalsIgnoreCase("submit")) {

					for (int j = 0; j < mItemList.size(); j++) {

						Log.e("senSuppQtyyy", mItemList.get(j).getSuppQty()
								+ "**");
						Log.e("senRemarksss", mItemList.get(j).getRemarks()
								+ "**");
						// Each edited row becomes itemCode~qty~remarks~0 followed by "|". A
						// missing or empty quantity is sent as "0" and missing remarks as "".
						if (mItemList.get(j).getSuppQty() != null
								|| mItemList.get(j).getRemarks() != null) {
							// Each touched row becomes itemCode~qty~remarks~0 followed by "|". A
							// missing or empty quantity is sent as "0" and missing remarks as "".
							// For example, item A1 with remarks "ok" and no quantity gives
							// "A1~0~ok~0|".
							retData = retData
									+ mItemList.get(j).getItemCode()
									+ "~"
									+ (mItemList.get(j).getSuppQty() == null || mItemList
											.get(j).getSuppQty()
											.equalsIgnoreCase("") ? "0"
											: mItemList.get(j).getSuppQty())
									+ "~" + (mItemList.get(j).getRemarks() == null ? ""
											: mItemList.get(j).getRemarks())
									+ "~" + "0";

							retData = retData + "|";
						}
					}

					// The payload is the order number, a caret, then the rows. For example, order
					// O5 with item A1, quantity 3 and no remarks gives "O5^A1~3~~0|".
					data = orderNumber+"^"+retData;
					Log.e("dataSavinggg", data + "**");

					String result = webServJsonNew.SoapAction(
							new String[] { "companyID", "fscode", "indexno",
									"data" },
							new String[] {
									pref.getString("companyid", "n.a"),
									pref.getString("fscode", "n.a"),
									"SaveRetailerSalesEntry", data },
							pref.getString("company", "n.a"));

					Log.e("submitReturnn", result);
					try {
						JSONObject jObjErrorCode = new JSONObject(result)
								.getJSONArray("status").getJSONObject(0);
						if (!jObjErrorCode.getString("success").trim()
								.equalsIgnoreCase("true")) {
							final String error = jObjErrorCode.getString("error").trim();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ActRetailerSalesEntry.this, "" + error, Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							JSONArray jArryVendor = new JSONObject(result)
									.getJSONArray("data");
							// Only the first data row is checked, and Column1 equal to "1" means
							// the save succeeded.
							JSONObject jObjItem = jArryVendor.getJSONObject(0);
							if (jObjItem.getString("Column1").trim()
									.equalsIgnoreCase("1")) {
								toast_flg = "saveSuccess";
							} else {
								toast_flg = "saveError";
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				toast_flg = "noNetWork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before any alert, whatever the outcome.
			pdlg.dismiss();
			ActRetailerSalesEntry.this.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (toast_flg.equalsIgnoreCase("noNetWork")) {
				isEmpty("Please Check Your Internet Connection", "1");

			} else if (toast_flg.equalsIgnoreCase("itemSuccess")) {

				// A new list and a new adapter replace the old ones, so getView reads only the
				// freshly parsed rows.
				mItemList = new ArrayList<RetailerSalesAdapterData>();
				if (itemListArray.size() > 0) {
					for (int i = 0; i < itemListArray.size(); i++) {
						RetailerSalesAdapterData adapterData = new RetailerSalesAdapterData();
						adapterData.setItemCode(itemListArray.get(i)[0]);
						adapterData.setItemName(itemListArray.get(i)[1]);
						adapterData.setRate(itemListArray.get(i)[2]);
						adapterData.setPack(itemListArray.get(i)[3]);
						adapterData.setQty(itemListArray.get(i)[4]);

						mItemList.add(adapterData);
					}
					adapter = new SalesEntryAdapter();
					lvSalesEntry.setAdapter(adapter);
				} else {
					// Code "4" makes the OK button leave for SalesEntry, since there is nothing to
					// enter.
					isEmpty("No Items for selected order number", "4");
				}

			} else if (toast_flg.equalsIgnoreCase("saveSuccess")) {
				// Code "3" also returns to SalesEntry once the user acknowledges.
				isEmpty("Submitted successfully", "3");
			} else if (toast_flg.equalsIgnoreCase("saveError")) {
				isEmpty("Failed to submit", "1");
			}
		}
	}

	public class SalesEntryAdapter extends BaseAdapter {

		LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int location) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Inflates a row and creates its holder only when no recycled view is offered;
			// otherwise it reuses the holder stored in the tag.
			if (convertView == null) {
				if (pref.getString("devType", "tab")
						.equalsIgnoreCase("tab")) {
					convertView = inflater.inflate(
							R.layout.lv_sales_entry_mob, parent, false);
				} else {
					convertView = inflater.inflate(
							R.layout.lv_sales_entry_mob, parent, false);
				}

				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TextView tvQty = (TextView) convertView
					.findViewById(R.id.tvOrderQty);
			TextView tvItemName = (TextView) convertView
					.findViewById(R.id.tvItemName);

			holder.etSuppliedQty = (EditText) convertView
					.findViewById(R.id.etSuppliedQty);
			holder.etRemarks = (EditText) convertView
					.findViewById(R.id.etRemarks);

			// A blank order quantity is shown as "0".
			if (!mItemList.get(position).getQty().equalsIgnoreCase("")
					&& !mItemList.get(position).getQty()
							.equalsIgnoreCase(null)) {
				tvQty.setText(mItemList.get(position).getQty());
			} else {
				tvQty.setText("0");
			}

			tvItemName
					.setText(mItemList.get(position).getIItemName());
			tvItemName.setTag(mItemList.get(position)
					.getItemCode());

			// A recycled row drops the watchers of the item it showed before and shows this item's
			// own entries, set while no watcher is attached.
			holder.etSuppliedQty.removeTextChangedListener(holder.qtyWatcher);
			holder.etRemarks.removeTextChangedListener(holder.remarksWatcher);
			holder.etSuppliedQty.setText(mItemList.get(position).getSuppQty());
			holder.etRemarks.setText(mItemList.get(position).getRemarks());

			// The new watcher captures this position, so typing updates the matching mItemList
			// entry. It is kept in the holder so the next bind of this recycled view can detach
			// it; without that, text for the new item would also be written into the old one.
			holder.etSuppliedQty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {

					// Each change stores the whole current text, so erasing the field leaves ""
					// rather than null.
					mItemList.get(position).setSuppQty(s.toString());
					
					
				}
			});
			holder.etRemarks.addTextChangedListener(holder.remarksWatcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {

					mItemList.get(position).setRemarks( s.toString());
					
					
				}
			});

			return convertView;
		}

	}

	/**
	 * One holder per row view. It keeps the two edit fields and the watchers currently attached to
	 * them.
	 */
	static class ViewHolder {
		EditText etSuppliedQty, etRemarks;
		TextWatcher qtyWatcher, remarksWatcher;

		ViewHolder(View v) {

			etSuppliedQty = (EditText) v.findViewById(R.id.etSuppliedQty);
			etRemarks = (EditText) v.findViewById(R.id.etRemarks);
		}
	}

	/**
	 * Shows a one-button alert. The code in cond decides what OK does: "3" and "4" open SalesEntry
	 * with the saved date and stockist and close this screen, while any other code, such as "1",
	 * just dismisses the alert.
	 */
	public void isEmpty(String msg, final String cond) {

		CustomAlert alertCust = new CustomAlert(ActRetailerSalesEntry.this);

		alertCust.singleChoiceAlert("Message", msg, false);
		alertCust.setDialogResult(new CustomAlert.OnCustomClickListener() {

			@Override
			public void onOkClickListener() {

				Log.e("ssEntryStock", stockCode + "---");
				Log.e("ssEntryorderDate", orderDate + "---");
				if (cond.equalsIgnoreCase("3")) {

					Intent intent = new Intent(ActRetailerSalesEntry.this, SalesEntry.class);
					intent.putExtra("salesdate", orderDate);
					intent.putExtra("stockcode", stockCode);
					intent.putExtra("stockname", stockName);
					startActivity(intent);
					ActRetailerSalesEntry.this.finish();
				} else if (cond.equalsIgnoreCase("4")) {

					Intent intent = new Intent(ActRetailerSalesEntry.this,
							SalesEntry.class);
					intent.putExtra("salesdate", orderDate);
					intent.putExtra("stockcode", stockCode);
					intent.putExtra("stockname", stockName);
					startActivity(intent);
					ActRetailerSalesEntry.this.finish();
				}
			}

			@Override
			public void onCancelClickListener() {
				/* User clicked Cancel */

			}
		});
	}

	/******** Call Back Result **********/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 16 fills the supplied-quantity field and 17 fills the remarks field of the
		// last-bound row, and null data clears it. Because setText fires that row's watcher,
		// mItemList is updated for the same position.
		if (requestCode == 16) {
			if (data != null) {
				String result = data.getStringExtra("data");
				holder.etSuppliedQty.setText(result);
			} else {
				holder.etSuppliedQty.setText("");
			}
		}

		if (requestCode == 17) {
			if (data != null) {
				String result = data.getStringExtra("data");
				holder.etRemarks.setText(result);
			} else {
				holder.etRemarks.setText("");
			}
		}

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, this opens SalesEntry with the same extras isEmpty uses
		// and finishes this screen.
		super.onBackPressed();

		Log.e("ssEntryStock", stockCode + "---");
		Log.e("ssEntryorderDate", orderDate + "---");
		Intent intent = new Intent(ActRetailerSalesEntry.this, SalesEntry.class);
		intent.putExtra("salesdate", orderDate);
		intent.putExtra("stockcode", stockCode);
		intent.putExtra("stockname", stockName);
		startActivity(intent);
		ActRetailerSalesEntry.this.finish();
	}

}
