/*
 * Shows a retailer's orders for a chosen order date and lets the user open one of them for sales
 * entry. On create it reads the retailer and stockist codes from the intent, builds the header and
 * fields, and starts a background fetch of the stockists linked to the retailer. The first
 * stockist returned fills the name field, and its code goes in the field's tag. The View button
 * joins the order date tag, the retailer code and that tag with "~" into dataOrder, which a second
 * fetch sends to get order numbers. Both fetches share one AsyncTask subclass, chosen by its first
 * parameter, and each listed order's Next button opens ActRetailerSalesEntry.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout is inflated into frameLayout, and the menu icon opens mDrawerLayout, both inherited
 * from NavigationAct.
 */
public class RetailerSalesFirst extends NavigationAct{
	private SharedPreferences pref;
	LocalDatabase mDb = MyApplication.mDb;
	TextView tvStockiestName,tvEntryDate,tvOrderDate;
	Button btnView;
	private List<String[]> stkList;
	/**
	 * One-element arrays, each holding an order number; the adapter reads this list live, so it is
	 * replaced only on the UI thread.
	 */
	List<String[]> orderNumArray = new ArrayList<>();
	/**
	 * Upper-cased {name, code} rows appended by the stockist fetch; row 0 is the stockist shown on
	 * screen and passed to the next screen.
	 */
	List<String[]> stockData = new ArrayList<>();
	/**
	 * Tags keep dates in this slash form for requests, while the text shows the dash form below,
	 * so the fifth of March reads 05-03 on screen and 05/03 in the tag.
	 */
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US); 
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
	WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
	/**
	 * dataOrder is built on the View click and read by the getOrders branch on the background
	 * thread.
	 */
	String dataOrder,stkCode,stockiestName,chemistCode,stockiestCode;
	ListView lvOrderDet;
	LinearLayout llytOrderHead,llytListView;
	OrderDetAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// With no extras, both codes stay null; chemistCode then goes into requests as null.
		if (extras != null) {
            chemistCode = extras.getString("retailer_code");
            stockiestCode = extras.getString("stockist_code");
		}
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// Both branches inflate the same layout, so the "devType" preference, which defaults to
		// "tab", does not change the screen.
		String mDeviceSize = pref.getString("devType", "tab");
		if (mDeviceSize.equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.act_retailer_sales_first_mob, frameLayout);
		} else {
			getLayoutInflater().inflate(R.layout.act_retailer_sales_first_mob, frameLayout);
		}
		// Login status is checked before the menus and fields are set up.
		MultipleLoginLogoutCheck mCheck = new MultipleLoginLogoutCheck(this);
		mCheck.getLoginStatus();
		headMenus();
		initialize();
	}

    private void headMenus() {
        TextView tvHeadTitle = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHeadTitle.setTextColor(this.getResources().getColor(R.color.search_bordder));
        tvHeadTitle.setText("RETAILER SALES ENTRY");

        LinearLayout llytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        llytTopRight.setVisibility(View.GONE);

        ImageView ivSelectCompany = (ImageView) findViewById(R.id.ivMenuIcon);
        ivSelectCompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

	private void initialize() {
		// Both fields start at today's date, formatted with the default locale, in display and tag
		// forms.
		String dateUserFormat = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		String dateDBFormat = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		tvStockiestName = (TextView) findViewById(R.id.tvStockiestName);
		tvEntryDate = (TextView) findViewById(R.id.tvEntryDate);
		tvOrderDate = (TextView) findViewById(R.id.tvOrderDate);
		btnView = (Button) findViewById(R.id.btnView);
		lvOrderDet = (ListView) findViewById(R.id.lvOrderDet);
		llytOrderHead = (LinearLayout) findViewById(R.id.llytOrderHead);
		llytListView = (LinearLayout) findViewById(R.id.llytListView);
		Log.e("stockcodeeeeeeee",stockiestCode+"******");

		tvEntryDate.setText(dateUserFormat);
		tvOrderDate.setText(dateUserFormat);
		// The tags, not the displayed text, are what the date pickers update and the order request
		// reads.
		tvEntryDate.setTag(dateDBFormat);
		tvOrderDate.setTag(dateDBFormat);
		// No stockist until the fetch returns one, so the order request then names none.
		tvStockiestName.setTag("");

		tvEntryDate.setOnClickListener(mClickListner);
		tvOrderDate.setOnClickListener(mClickListner);
		btnView.setOnClickListener(mClickListner);

		// The stockist fetch starts at once; pressing View before it returns sends an empty
		// stockist code.
		new RetailerSalesAsync().execute("getStkData");
	}
	protected View.OnClickListener mClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tvEntryDate) {
				entryDate();
			} else if (id == R.id.tvOrderDate) {
				orderDate();
			} else if (id == R.id.btnView) {
				// For example, an order tag 05/03/yyyy, retailer code R1 and stockist tag S1 give
				// "05/03/yyyy~R1~S1"; a null retailer code becomes the text null.
				dataOrder = tvOrderDate.getTag().toString().trim()+"~"+chemistCode+"~"+tvStockiestName.getTag().toString().trim();
				Log.e("datapassORDER",dataOrder+"***");
				new RetailerSalesAsync().execute("getOrders");
			}
		}
	};

	private void entryDate() {
		Calendar calen = Calendar.getInstance(Locale.US);
		// The picker opens on the date already shown; if that text cannot be parsed, it opens on
		// today.
		if(!tvEntryDate.getText().toString().equals("")) {
			try {
				calen.setTime(sdfUserFormat.parse(tvEntryDate.getText().toString()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		CustomDatePicker cdp = new CustomDatePicker(this);
		cdp.singleChoiceAlert(calen, new CustomDatePicker.DatePickerListner() {

			@Override
			public void OnDoneButton(Dialog datedialog, Calendar c) {
				datedialog.dismiss();

				// Rejects any date after today: a later day in the current month, a later month in
				// the current or a later year, or any later year. With today the 10th, picking the
				// 12th of this month is rejected, while any day of last month is accepted.
				if ((c.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
						|| (c.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR))
						|| (c.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR))) {
					// On rejection the alert is shown and the field keeps its previous text and
					// tag.
					isEmpty("You can't Select the Entry date greater than the posting date", "1");
				} else {
					tvEntryDate.setText(sdfUserFormat.format(c.getTime()));
					tvEntryDate.setTag(sdfDbFormat.format(c.getTime()));
					datedialog.dismiss();
				}
			}

			@Override
			public void OnCancelButton(Dialog datedialog) {
				datedialog.dismiss();
			}

		});
	}

	private void orderDate() {
		Calendar calen = Calendar.getInstance(Locale.US);
		if(!tvOrderDate.getText().toString().equals("")) {
			try {
				calen.setTime(sdfUserFormat.parse(tvOrderDate.getText().toString()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		CustomDatePicker cdp = new CustomDatePicker(this);
		cdp.singleChoiceAlert(calen, new CustomDatePicker.DatePickerListner() {

			@Override
			public void OnDoneButton(Dialog datedialog, Calendar c) {
				datedialog.dismiss();

				// Same future-date rule as the entry date, applied to the order date.
				if ((c.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
						|| (c.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR))
						|| (c.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR))) {
					isEmpty("You can't Select the Order date greater than the posting date", "1");

				} else {
					tvOrderDate.setText(sdfUserFormat.format(c.getTime()));
					tvOrderDate.setTag(sdfDbFormat.format(c.getTime()));
					datedialog.dismiss();

				}
			}

			@Override
			public void OnCancelButton(Dialog datedialog) {
				datedialog.dismiss();
			}

		});
	}

	/**
	 * Shows print in a single-choice alert titled "Message"; both button callbacks are empty, so
	 * closing it just returns to the screen.
	 */
	public void isEmpty(String print, String status) {

		CustomAlert alert =new CustomAlert(this);
		alert.singleChoiceAlert("Message", print, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {

			}

		});
	}

	/**
	 * Lists stockists from the local Elearn_Stockist table and preselects the row whose code
	 * matches the name field's tag; picking a stockist sets the text, the tag and stkCode. Only an
	 * argument of 0 does anything.
	 */
	private void stockiestList(int i) {
		if (i == 0) {
			stkList = mDb.getData("SELECT DISTINCT C_NAME,C_CODE FROM Elearn_Stockist ORDER BY C_NAME");
			int index = -1;
			if (tvStockiestName.getText().toString().length() > 0) {
				for (int a = 0; a < stkList.size(); a++) {
					// If several rows match, the last one wins; index stays -1 when the field is
					// empty or nothing matches.
					if (stkList.get(a)[1].equalsIgnoreCase(tvStockiestName.getTag().toString().trim())) {
						index = a;
					}
				}
			}
			CustomListAlert mDialog = new CustomListAlert(this, stkList, "SELECT STOCKIEST", index);
			mDialog.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				@Override
				public void finish(String result, String code, int position) {
					// Picking the stockist already held in the tag returns early and changes
					// nothing.
					if(tvStockiestName.getTag() != null && tvStockiestName.getTag().toString().equalsIgnoreCase(stkList.get(position)[1])){
						return;
					}
					tvStockiestName.setText(result);
					tvStockiestName.setTag(code);
					stkCode = code;
				}
			});
		}
	}

	/**
	 * Each execute uses a new instance: params[0] chooses "getStkData" or "getOrders", and
	 * toast_flg carries the outcome from the background thread to onPostExecute.
	 */
	private class RetailerSalesAsync extends AsyncTask<String, String, Void> {
		String toast_flg = "";
		TransparentProgressDialog pdlg;
		/**
		 * Order rows are collected here off the UI thread and copied into orderNumArray only in
		 * onPostExecute.
		 */
		private final List<String[]> fetched = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The screen is kept on while the request runs; the flag is cleared in onPostExecute.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(RetailerSalesFirst.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The connectivity check uses the stored company host, falling back to a default host
			// when none is saved.
			if (AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
				if(params[0].equalsIgnoreCase("getStkData")) {
					// SoapAction takes parallel name and value arrays plus the host; the indexno
					// value names the server operation and data carries the retailer code.
					String response = webServJsonNew.SoapAction(new String[] {"companyID", "fscode", "indexno", "data"}, new String[] {
							pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "GetStockistByChemist", chemistCode}, pref.getString("company", "n.a"));
					Log.e("stockListFmcg", response + "***");
					try {
						// The response must hold a "status" array whose first object has
						// "success". Any parse error is caught and printed, leaving toast_flg
						// empty, so onPostExecute only closes the spinner.
						JSONArray status = new JSONObject(response).getJSONArray("status");
						JSONObject o = status.getJSONObject(0);
						if (o.getString("success").trim().equalsIgnoreCase("true")) {
							JSONArray data = new JSONObject(response).getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject jobj = data.getJSONObject(i);
								String strCName = jobj.getString("c_name").trim();
								String strCCode = jobj.getString("c_code").trim();
								String check[] = { strCName.toUpperCase(), strCCode.toUpperCase()};
								// stockData is appended to, not cleared first, so rows from any
								// earlier fetch stay ahead of these.
								stockData.add(check);
							}
							toast_flg = "stkSuccess";
						} else {
							// The server's error text is toasted through runOnUiThread because
							// toasts must start on the UI thread; toast_flg stays empty.
							final String error = o.getString("error").trim();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(RetailerSalesFirst.this, "" + error, Toast.LENGTH_SHORT).show();
								}
							});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}else if(params[0].equalsIgnoreCase("getOrders")) {
					// The "~"-joined dataOrder built on the View click is sent as the data value.
					String response = webServJsonNew.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[] {
							pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "GetOrders", dataOrder}, pref.getString("company", "n.a"));
					Log.e("REPORTDATAA", response);
					try {
						JSONArray status = new JSONObject(response).getJSONArray("status");
						JSONObject o = status.getJSONObject(0);
						if (o.getString("success").trim().equalsIgnoreCase("true")) {
							JSONArray data = new JSONObject(response).getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject jobj = data.getJSONObject(i);
								String strorderNo = jobj.getString("n_OrderNo").trim();
								String newObject[] = {strorderNo};
								fetched.add(newObject);
							}
							toast_flg = "orderSuccess";
						} else {
							final String error = o.getString("error").trim();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(RetailerSalesFirst.this, "" + error, Toast.LENGTH_SHORT).show();
								}
							});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}else {
				toast_flg = "noNetWork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// An empty toast_flg, from a server error or an exception, changes nothing on screen.
			if(toast_flg.equalsIgnoreCase("noNetWork")) {
				isEmpty("Please Check Your Internet Connection","1");
			}else if(toast_flg.equalsIgnoreCase("orderSuccess")) {
				// The adapter reads orderNumArray directly, so it takes this response's orders
				// here, on the UI thread.
				orderNumArray.clear();
				orderNumArray.addAll(fetched);
				// A successful response with zero orders hides the list and its header and shows a
				// message instead.
				if (orderNumArray.size()>0) {
					llytOrderHead.setVisibility(View.VISIBLE);
					llytListView.setVisibility(View.VISIBLE);
					adapter = new OrderDetAdapter();
					lvOrderDet.setAdapter(adapter);
				}else {
					llytOrderHead.setVisibility(View.GONE);
					llytListView.setVisibility(View.GONE);
					isEmpty("No Order for selected stockiest","1");
				}
			}else if(toast_flg.equalsIgnoreCase("stkSuccess")){
				// the server may return no stockist for this retailer
				if (stockData.size() > 0) {
					// The name field shows only the first stockist returned.
					tvStockiestName.setText(stockData.get(0)[0]);
					// The tag holds the stockist code that the order request sends. It is set
					// here, when the stockist fetch returns at least one row; until then it is empty.
					tvStockiestName.setTag(stockData.get(0)[1]);
				}
			}
		}
	}

	/**
	 * Rows come straight from orderNumArray by position; getItem returns null and every id is 0,
	 * so the list works only through positions.
	 */
	public class OrderDetAdapter extends BaseAdapter {

		LayoutInflater inflater = RetailerSalesFirst.this.getLayoutInflater();

		public OrderDetAdapter() {
		}

		@Override
		public int getCount() {
			return orderNumArray.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row;
			String mDeviceSize = pref.getString("devType", "tab");

			if (mDeviceSize.equalsIgnoreCase("tab")) {
				// Both branches inflate the same row layout.
				row = inflater.inflate(R.layout.lv_retailer_sales_entry_mob, parent, false);
			} else {
				row = inflater.inflate(R.layout.lv_retailer_sales_entry_mob, parent, false);
			}
			TextView tvOrderNo = (TextView) row.findViewById(R.id.tvOrderNo);
			TextView tvNumber  = (TextView) row.findViewById(R.id.tvNumber);
			TextView tvNext    = (TextView) row.findViewById(R.id.tvNext);

			// Only tvNumber gets the order number; tvOrderNo keeps its layout text.
			tvNumber.setText(orderNumArray.get(position)[0]);
			tvNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(RetailerSalesFirst.this,ActRetailerSalesEntry.class);
					i.putExtra("orderNumber",orderNumArray.get(position)[0]);
					// The stockist code comes from the first fetched stockist, not from the name
					// field's tag, and the order date is passed in its slash tag form.
					i.putExtra("stockiestCode",stockData.get(0)[1]);
					i.putExtra("orderDate",tvOrderDate.getTag().toString());
					i.putExtra("chemistcode",chemistCode);
					startActivity(i);
				}
			});

			return row;
		}
	}
}
