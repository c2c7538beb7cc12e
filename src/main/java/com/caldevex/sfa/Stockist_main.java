/*
 * Shows a screen listing stockists loaded from a web service, where each row opens stock-on-hand,
 * counter-sales or stock-transfer screens for that stockist's code. onCreate inflates the layout
 * into the inherited frame, reads the "FSCODE" preferences, runs the login status check and then
 * starts the background load. The loader fills the shared Stockist list off the UI thread.
 * onPostExecute then creates the adapter over that list, so the adapter is only built once loading
 * has ended.
 */
package com.caldevex.sfa;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.WebServiceConnecting1;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.iroid_activities.fmcg.FmcgCounterSalesActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSOHEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgStockTransferActivity;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Stockist_main extends NavigationAct {

	ListView lv;
	StockAdapter adapter;
	SharedPreferences pref;
	WebServiceConnecting1 webservice = new WebServiceConnecting1();
	TransparentProgressDialog pdlg;
	TextView nodatafount,etSearch;
	/**
	 * Each entry is {code, name}, both upper-cased; index 1 is displayed and index 0 is passed to
	 * the action screens.
	 */
	List<String[]> Stockist = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getLayoutInflater().inflate(R.layout.activity_stockist,
				frameLayout);
		TextView headview = (TextView) findViewById(R.id.tvGogreenHeadDash);
		headview.setTextColor(getResources().getColor(R.color.search_bordder));
		headview.setText("STOCKIST FULFILMENT ");
		LinearLayout lt_top = (LinearLayout) findViewById(R.id.lLytTopRight);
		lt_top.setVisibility(View.GONE);
		ImageView menu = (ImageView) findViewById(R.id.ivMenuIcon);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		lv = (ListView) findViewById(R.id.lv_stockist);
		// Supplies companyid, fscode and company for the request; any missing key falls back to
		// "n.a".
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		new MultipleLoginLogoutCheck(Stockist_main.this).getLoginStatus();
		nodatafount = (TextView) findViewById(R.id.nodatafount);
		// Started last because onPostExecute needs lv and nodatafount to be bound already.
		new Stocklist().execute();
	}

	// Loads the stockist list (code, name) from the web service
	private class Stocklist extends AsyncTask<String, String, Void> {

		String toast_flg = "";

		protected void onPreExecute() {
			super.onPreExecute();
			// keep the screen on while loading
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(Stockist_main.this,R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Cleared first so that running the load again does not append duplicates to earlier
			// results.
			Stockist.clear();

			String[] str_key = { "CompanyId", "FsCode", "Key",
					"IndexNo", "Data" };
			// These values pair by position with the names in str_key.
			String[] _passing = { pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "", "102", ""};

			String xmlString = webservice.MobileSoapAction(str_key, _passing,
					pref.getString("company", "n.a"),"FMCGget");

			Log.e("xmlString_Stockist<>", xmlString);
			try {
				JSONObject jSONObject = new JSONObject(xmlString);
				// The response is read as JSON whose "status" array holds, in its first object, a
				// "success" value compared case-insensitively with "true" and, on failure, an
				// "error" message.
				JSONArray jSONArray = jSONObject.getJSONArray("status");
				JSONObject jObj = jSONArray.getJSONObject(0);
				String statusexe = jObj.getString("success").trim();
				if (!statusexe.equalsIgnoreCase("true")) {
					String errorMsg = jObj.getString("error").trim();
					// A Toast must be shown on the UI thread, and doInBackground runs on a worker
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Stockist_main.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
						}
					});
					toast_flg = "newuser/error";
				} else {

					JSONObject jSONObject2 = new JSONObject(xmlString);
					JSONArray jSONArray1 = jSONObject2.getJSONArray("data");

					// Each object in "data" becomes one row; for example {"code":" s01
					// ","NAME":"abc"} is stored as {"S01","ABC"}.
					for (int i = 0; i < jSONArray1.length(); i++) {
						JSONObject dataobj = jSONArray1.getJSONObject(i);

						String partycode = dataobj.getString("code").trim();
						String partyname = dataobj.getString("NAME").trim();
						String[] info = { partycode.toUpperCase(),
								partyname.toUpperCase()};
						Stockist.add(info);
					}
				}
			} catch (Exception e) {
				// A parse error or missing key is only printed. Rows added before the failure
				// remain, so the screen may show a partial list or the no-data message.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			adapter = new StockAdapter(Stockist_main.this);
			lv.setAdapter(adapter);

			// Covers a service error, a failed parse and an empty "data" array alike: the no-data
			// text is shown and the list is hidden.
			if (Stockist.size() == 0) {

				nodatafount.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			} else {
				lv.setVisibility(View.VISIBLE);
			}

		}
	}

	public class StockAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;
		String chemRowId;

		public StockAdapter(Context mCtx) {
			mContext = mCtx;
			inflator = getLayoutInflater();
		}

		@Override
		public int getCount() {
			// The row count reads Stockist directly, so the list must not change while the adapter
			// is shown.
			return Stockist.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = null;
			TextView tvRetailerName;
			LinearLayout llyt_soh, llyt_counter_Sale, llyt_stock_trasfer;

			// A new row is inflated on every call and convertView is ignored, so each row's
			// listeners capture that row's own TextView.
			rowView = inflator.inflate(R.layout.row_stockist_activity_item,
					parent, false);

			tvRetailerName = (TextView) rowView
					.findViewById(R.id.tvRetailerName);
			llyt_soh = (LinearLayout) rowView.findViewById(R.id.lytSoh);
			llyt_counter_Sale = (LinearLayout) rowView
					.findViewById(R.id.lytCounterSale);
			llyt_stock_trasfer = (LinearLayout) rowView
					.findViewById(R.id.lytstockTrasfer);

			tvRetailerName.setText(Stockist.get(position)[1]);
			// The code is kept as the view's tag so that the click handlers below can read it back
			// from the captured TextView.
			tvRetailerName.setTag(Stockist.get(position)[0]);

			llyt_soh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("111111", tvRetailerName.getText().toString());
					Intent i = new Intent(Stockist_main.this,
							FmcgSOHEntryActivity.class);
					// All three target screens receive the stockist code under the extra
					// "retailer_code".
					i.putExtra("retailer_code", tvRetailerName.getTag()
							.toString());
					startActivity(i);
				}
			});

			llyt_counter_Sale.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(Stockist_main.this,
							FmcgCounterSalesActivity.class);
					i.putExtra("retailer_code", tvRetailerName.getTag()
							.toString());
					startActivity(i);
				}
			});

			llyt_stock_trasfer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(Stockist_main.this,
							FmcgStockTransferActivity.class);
					i.putExtra("retailer_code", tvRetailerName.getTag()
							.toString());
					startActivity(i);
				}
			});

			return rowView;

		}
	}

}
