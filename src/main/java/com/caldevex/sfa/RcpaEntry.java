/*
 * Runs a data-entry screen that records RCPA figures for one own brand and a list of competitor
 * products. On create it reads the brand and context from the launching intent, hides input
 * columns switched off in the local Tbl_comp_setup row, and starts ComProductAsyncTask to fetch
 * competitor rows. When that succeeds it chains a second run that prefills the own-brand fields.
 * Edits in the competitor rows are written back into mItemList by text watchers, and CreateNewItem
 * can append rows through onActivityResult. Pressing Add makes saveSent join all figures into one
 * tilde- and pipe-separated string, which a third task run posts with savecompetitor.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity state is shared between the UI thread and the background task: compArray and mylist are
 * filled in doInBackground, while mItemList, urlData and the edit texts are read or written on the
 * UI thread.
 */
public class RcpaEntry extends NavigationAct{
	TextView tvProductName,compProd,tvqty,tvrx,tvvalue,tvweight,tvqty1,tvrx1,tvvalue1,tvweight1;
	EditText etQty,etrx,etvalue,etweightage;
	ListView list;
	RcpaEntryAdapter adapter;
	
	Button btnAdd, btnCreateNewItem,btnBack;
	private SharedPreferences pref;
	String sourceDet, detail, brandCode, brandName,urlData,result;
	/**
	 * One String[] per downloaded competitor row, indexed 0 upper-cased product, 1 Rx, 2 Qty, 3
	 * Val, 4 Weight, 5 Price, 6 editable; onPostExecute maps these indexes into RcpAdapterData.
	 */
	List<String[]> compArray = new ArrayList<String[]>();
	/**
	 * qtyArray and compNameTagArray stay null until the first RcpaEntryAdapter is built, which
	 * sizes both from mylist.
	 */
	public String[] qtyArray,RxArray,compNameTagArray,data;
	/**
	 * Product names in list order, from the competitor download and from CreateNewItem results;
	 * getView calls mylist.get(position), so it must hold at least as many entries as mItemList.
	 */
	ArrayList<String> mylist = new ArrayList<String>();
	int count=0;
	private String priceOwnProduct;
	private String editableOwnProduct;
	//** OnCreate method */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The FSCODE preferences supply devType, company and fscode for this screen and for every
		// web call below.
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// Both branches load the same layout; only non-tab devices are also locked to portrait.
		if(pref.getString("devType","tab").equalsIgnoreCase("tab")){
			setContentView(R.layout.act_rcpa_entry_mob);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.act_rcpa_entry_mob);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// findViews must run before gettingDatas, because gettingDatas writes to tvProductName and
		// its task later fills the edit texts.
		this.headMenus();
		this.findViews();
		this.gettingDatas();
	}
	/**
	 * Sets the header title, hides the close button and the top-right area, and turns the menu
	 * icon into a back arrow that finishes the activity.
	 */
	private  void headMenus(){
		TextView head=(TextView)findViewById(R.id.tvGogreenHeadDash);
		head.setTextColor(getResources().getColor(R.color.search_bordder));
		head.setTextSize(16);
		head.setText("RCPA ENTRY");
		ImageButton imgClos = (ImageButton)findViewById(R.id.imb_close);
		imgClos.setVisibility(View.GONE);
		LinearLayout llrTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		llrTopRight.setVisibility(View.GONE);
		ImageView fmenu=(ImageView)findViewById(R.id.ivMenuIcon);
		fmenu.setBackgroundResource(R.drawable.blue_back);
		fmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	private void findViews() {
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		etQty = (EditText) findViewById(R.id.etQty);
		etrx=(EditText)findViewById(R.id.etrx);
		etvalue=(EditText)findViewById(R.id.etvalue);
		etweightage=(EditText)findViewById(R.id.etweightage);
		compProd=(TextView)findViewById(R.id.compProd);
		tvqty=(TextView)findViewById(R.id.tvqty);
		tvrx=(TextView)findViewById(R.id.tvrx);
		tvvalue=(TextView)findViewById(R.id.tvvalue);
		tvweight=(TextView)findViewById(R.id.tvweight);
		tvqty1=(TextView)findViewById(R.id.tvqty1);
		tvrx1=(TextView)findViewById(R.id.tvrx1);
		tvvalue1=(TextView)findViewById(R.id.tvvalue1);
		tvweight1=(TextView)findViewById(R.id.tvweight1);
		/* List view */
		list = (ListView) findViewById(R.id.list);
		list.setTextFilterEnabled(true);
		// Lets the EditTexts inside list rows take focus instead of the row itself.
		list.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		
		// Button
		btnAdd = (Button) findViewById(R.id.btnAdd);
	
		btnCreateNewItem = (Button) findViewById(R.id.btnCreateNewItem);
		btnBack = (Button) findViewById(R.id.btnBack);

		// Add listener
		btnCreateNewItem.setOnClickListener(mClickListener);
		btnBack.setOnClickListener(mClickListener);
		btnAdd.setOnClickListener(mClickListener);
		count++;
		// Hide the input columns that are switched off in the competitor setup
		String[] compsetup_list = MyApplication.mDb.getRowData("Tbl_comp_setup",new String[] { "N_RX_ACTIVE","N_QTYTYPE_ACTIVE","N_VALUETYPE_ACTIVE","N_WEIGHTAGE_ACTIVE"},"","");
		Log.e("compsetup",compsetup_list[1]);
		// Flag indexes follow the column array: 0 Rx, 1 quantity, 2 value, 3 weightage; any value
		// other than "0" (case-insensitive) leaves that column and both its labels visible.
		if(compsetup_list[0].equalsIgnoreCase("0")){
			etrx.setVisibility(View.GONE);
			tvrx.setVisibility(View.GONE);
			tvrx1.setVisibility(View.GONE);
		}
		if(compsetup_list[1].equalsIgnoreCase("0")){
			etQty.setVisibility(View.GONE);
			tvqty.setVisibility(View.GONE);
			tvqty1.setVisibility(View.GONE);
		}
		if(compsetup_list[2].equalsIgnoreCase("0")){
			etvalue.setVisibility(View.GONE);
			tvvalue.setVisibility(View.GONE);
			tvvalue1.setVisibility(View.GONE);
		}
		if(compsetup_list[3].equalsIgnoreCase("0")){
			etweightage.setVisibility(View.GONE);
			tvweight.setVisibility(View.GONE);
			tvweight1.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void gettingDatas() {
		sourceDet = getIntent().getStringExtra("sourcedet");
		detail = getIntent().getStringExtra("detail");
		brandCode = getIntent().getStringExtra("brndcode");
		brandName = getIntent().getStringExtra("brndname");
		tvProductName.setText(brandName);
		// The brand code is kept as the tag of tvProductName; saveSent reads it back with getTag
		// as the first field of every record it builds.
		tvProductName.setTag(brandCode);
		
		// Starts the chain: this "compProduct" run, on success, starts the "download_brand_data"
		// run from its onPostExecute.
		new ComProductAsyncTask().execute("compProduct");
		
	}
	/**
	 * Click listener for the add, back and create-new-item buttons
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnAdd:
				// Only the own-brand quantity is required; empty Rx, value or weightage are sent
				// as empty fields.
				if (etQty.getText().toString().isEmpty()) {
					etQty.setFocusableInTouchMode(true);
					etQty.setFocusable(true);
					etQty.requestFocus();
						isEmpty("Enter Product Quantity");
				} else {
					// store all value and send
					saveSent();
				}
				break;
			case R.id.btnCreateNewItem:
				finish();
				// Forwards the same four context extras plus dcr_rcpa; request code 1 is the one
				// onActivityResult accepts.
				Intent createNewItem = new Intent(RcpaEntry.this,
						CreateNewItem.class);
				createNewItem.putExtra("brndname", brandName);
				createNewItem.putExtra("brndcode", brandCode);
				createNewItem.putExtra("sourcedet", sourceDet);
				createNewItem.putExtra("detail", detail);
				createNewItem.putExtra("dcr_rcpa",getIntent().getStringExtra("dcr_rcpa"));
				startActivityForResult(createNewItem, 1);
				break;
			}
		}
	};
	/***
	 * save data to send
	 */
	private List<RcpAdapterData> mItemList = new ArrayList<RcpAdapterData>();
	private void saveSent() {
		int cakCount=qtyArray==null?0:qtyArray.length;
		String compQty=cakCount>0?qtyArray[0]:"";
		String myData=cakCount>0?compNameTagArray[0]:"";
		
		// Example: brand tag B1, own Rx 2, qty 5, value 10, weight 1, and one competitor X with Rx
		// 1, qty 3, value 6, empty weight, give "B1~~2~5~10~1|B1~X~1~3~6~". The own record has an
		// empty product field, and Rx comes before quantity.
		String competitorData = "";
		for (int i = 0; i < mItemList.size(); i++) {
			if (i > 0)
				competitorData = competitorData + "|";
			// compNameTagArray must hold at least mItemList.size() entries here, which holds when
			// the adapter was last rebuilt after mylist grew.
			Log.e("PRODUCT-NAMEEEE",compNameTagArray[i]+"-");
			competitorData = competitorData+tvProductName.getTag().toString()+"~"+ mItemList.get(i).getProductName() + "~"+ mItemList.get(i).getRX()+ "~" + mItemList.get(i).getqty() + "~"+ mItemList.get(i).getvalue() + "~"+ mItemList.get(i).getweight();
			
		}
		// With no competitor rows, urlData still ends in "|" followed by nothing.
		urlData = tvProductName.getTag().toString()+"~~"+etrx.getText().toString()+"~"+etQty.getText().toString()+"~"+etvalue.getText().toString()+"~"
				+etweightage.getText().toString()+"|"+competitorData;
		Log.i("RCPAsendd",urlData);
		// urlData must be set before execute, because doInBackground reads the activity field
		// rather than a parameter.
		new ComProductAsyncTask().execute("sendData");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		  if (requestCode == 1) 
		  {
		     if(resultCode == RESULT_OK)
		     {
		           result=data.getStringExtra("result");
		           // The returned item is kept in mylist and mItemList. The adapter is then rebuilt
		           // and the list height recomputed.
		           mylist.add(result);
		           RcpAdapterData newItem = new RcpAdapterData();
		           newItem.setProductName(result);
		           // New rows start blank with editable "1", so their value field stays enabled
		           // and is never computed from price.
		           newItem.setqty("");
		           newItem.setRX("");
		           newItem.setvalue("");
		           newItem.setweight("");
		           newItem.setPrice("");
		           newItem.setEditable("1");
		           mItemList.add(newItem);
		           adapter = new RcpaEntryAdapter();
					adapter.notifyDataSetChanged();
					list.setAdapter(adapter);
					setListViewHeightBasedOnChildren(list);
		     }
		  }
		}//onActivityResult

	/**
	 * Loads competitor products, downloads brand details and saves entries
	 */
     private class ComProductAsyncTask extends AsyncTask<String, String, Void> {
    	/**
    	 * These fields hold the last row parsed by "download_brand_data"; each execute creates a
    	 * new task, so they are set only in the instance that ran that request.
    	 */
    	String Prod,ProdName,Rx,Qty,Val,Weight,price,editable,brand;
		TransparentProgressDialog pdlg;
		/**
		 * toast_flg carries the outcome from doInBackground to onPostExecute; it stays empty when
		 * a successful parse yields no rows.
		 */
		String toast_flg = "",result,result1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each run shows its own progress dialog, which is dismissed in onPostExecute.
			pdlg = new TransparentProgressDialog(RcpaEntry.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			WebServiceConnecting mWebServiceConnecting = new WebServiceConnecting();
			// Without a connection no request is made and the run ends with "nonetwork".
			if (AppFunction.checkInternet(pref.getString("company",
					"company-host.example"))) {
				// The company code comes from the Elearn_UserInfo row with _id = 1.
				String compId = MyApplication.mDb.getUserData("Elearn_UserInfo",
						"c_company_code", "_id = 1", "_id")[0];
				// The parameter selects one of three requests; the three checks are independent,
				// and a single parameter string matches only one of them.
				if (params[0].equalsIgnoreCase("compProduct")) {
						String compProductsResult = mWebServiceConnecting
								.MobileSoapAction(
										new String[] { "compid", "fscode",
												"brandcode", "sourcedet",
												"det", "securitycode" },
										new String[] {
												compId,
												pref.getString("fscode", "n.a"),
												brandCode, sourceDet,
												detail,
												"SECURITY_CODE_PLACEHOLDER" }, pref.getString(
												"company", "n.a"),
										"getcompetitor_itemlist");
						Log.e("compProductsResult", compProductsResult + "|");
						Log.e("compProductParamss", "" + brandCode
								+ "|||||" + sourceDet + "|||||" + detail);
						// MobileSoapAction reports failure through the strings "responseError" and
						// "requestError" rather than an exception.
						if (compProductsResult
								.equalsIgnoreCase("responseError")
								|| compProductsResult
										.equalsIgnoreCase("requestError")) {
							toast_flg = "server error";

						} else {
							// Parses each "Table" element into a map keyed by the seven listed
							// tags.
							List<HashMap<String, String>> data = XMLfunctions
									.ParseData(compProductsResult,
											new String[] { "CmpProd", "Rx",
													"Qty", "Val", "Weight","Price","editable" },
											"Table", 7);

							for (HashMap<String, String> item : data) {
								String cmpProd, Rx, Qty, Val, Weight,price,editable;

								cmpProd = item.get("CmpProd").trim();
								Rx = item.get("Rx").trim();
								Qty = item.get("Qty").trim();
								Val = item.get("Val").trim();
								Weight = item.get("Weight").trim();
								price= item.get("Price").trim();
								editable=item.get("editable").trim();
								String[] tempStr = new String[] { cmpProd.toUpperCase(),Rx,Qty,Val,Weight,price ,editable};
								compArray.add(tempStr);
								// The same upper-cased name goes into mylist in the same order,
								// keeping mylist aligned with compArray and with the mItemList
								// built from it.
								mylist.add(cmpProd.toUpperCase());
								// Set only inside the loop; with zero parsed rows the flag stays
								// empty, so onPostExecute neither builds the list nor starts the
								// brand download nor shows a message.
								toast_flg = "beat sucess";
							}
						}
				}
				if (params[0].equalsIgnoreCase("sendData")) 
				{		String sendDataResult="";
						// dcrno is sent as an empty string and compdet carries the urlData string
						// built by saveSent.
						sendDataResult = mWebServiceConnecting
								.MobileSoapAction(
										new String[] { "compid", "fscode",
												"compdet", "sourcedet","det", "dcrno", "securitycode" },
										new String[] { compId,pref.getString("fscode", "n.a"),
												urlData, sourceDet,detail,"", "SECURITY_CODE_PLACEHOLDER" },
										pref.getString("company", "n.a"),
										"savecompetitor");
						Log.e("sendDataResult", sendDataResult + "|");
						Log.e("sendDataParamss",compId + "|||||" +pref.getString("fscode", "n.a") + "|||||"
								+urlData + "|||||" + sourceDet + "|||||"
								+ detail);
						if (sendDataResult.equalsIgnoreCase("responseError")
								|| sendDataResult
										.equalsIgnoreCase("requestError")) {
							toast_flg = "server error";

						} else {
							toast_flg = "Successfully Saved";

						}
				}
				if (params[0].equalsIgnoreCase("download_brand_data")){
                    String sendDataResult="";
                 	sendDataResult = mWebServiceConnecting
								.MobileSoapAction(
										new String[] { "compid","fscode","brandcode","sourcedet",
												"det", "securitycode" },
										new String[] { compId,pref.getString("fscode", "n.a"),brandCode, sourceDet,detail,
												"SECURITY_CODE_PLACEHOLDER" },
                 								pref.getString("company", "n.a"), "getcmp_proddet");

                        Log.e("sendDataResult22", sendDataResult + "|");
						if (sendDataResult.equalsIgnoreCase("responseError") || sendDataResult.equalsIgnoreCase("requestError")) {
							toast_flg = "server error";
						} else {

							// Brand details use eight tags; the price and editable fields decide
							// later whether the own value field is computed.
							List<HashMap<String, String>> brandData = XMLfunctions.ParseData(sendDataResult,
											new String[] { "Prod", "ProdName","Rx","Qty",
													"Val","Weight","price","editable" },
											"Table", 8);

							// Each row overwrites the same task fields, so with several rows only
							// the last one is used to prefill the form.
							for (HashMap<String, String> itemm : brandData) {
								
								 Prod = itemm.get("Prod").trim();
								 ProdName = itemm.get("ProdName").trim();
								 Rx = itemm.get("Rx").trim();
								 Qty = itemm.get("Qty").trim();
								 Val = itemm.get("Val").trim();
								 Weight = itemm.get("Weight").trim();
								 price = itemm.get("price").trim();
								 editable = itemm.get("editable").trim();
								 MyApplication.logite("price", price+"-");
								 MyApplication.logite("editable", editable+"-");
								toast_flg = "Successfully downloaded";
							}
						}
				}

			}else {
				toast_flg = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// execute runs the new task's onPreExecute at once on this thread, so its progress
			// dialog is already showing when this run's dialog is dismissed below.
			if (toast_flg.equalsIgnoreCase("beat sucess")) {
				ComProductAsyncTask downlodDetail = new ComProductAsyncTask();
				downlodDetail.execute("download_brand_data");
				// mItemList is recreated here from the loaded competitor rows.
				mItemList = new ArrayList<RcpAdapterData>();
				if (compArray.size() > 0) {

					for (int i = 0; i < compArray.size(); i++) {
						RcpAdapterData gettingData = new RcpAdapterData();
						gettingData.setqty(compArray.get(i)[2]);
						gettingData.setRX(compArray.get(i)[1]);
						gettingData.setvalue(compArray.get(i)[3]);
						gettingData.setweight(compArray.get(i)[4]);
						gettingData.setPrice(compArray.get(i)[5]);
						gettingData.setEditable(compArray.get(i)[6]);
						gettingData.setProductName(compArray.get(i)[0]);
						mItemList.add(gettingData);
					}

					adapter = new RcpaEntryAdapter();
					adapter.notifyDataSetChanged();
					list.setAdapter(adapter);
				}

			}
			if(toast_flg.equalsIgnoreCase("Successfully downloaded")){
				// The fields are filled before the watcher is attached, so the prefilled quantity
				// does not trigger a recompute of the value.
				etQty.setText(Qty);
				etrx.setText(Rx);
				etvalue.setText(Val);
				etweightage.setText(Weight);
				// editable "0" locks the value field, which is then only set from quantity times
				// price.
				if(editable.equalsIgnoreCase("0")){
					etvalue.setEnabled(false);
				}
				else{
					etvalue.setEnabled(true);
				}
				etQty.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s,int start, int before, int count) {
					   
					}

					@Override
					public void beforeTextChanged(CharSequence s,int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Value is computed from quantity and price when it is not editable
						if(editable.equalsIgnoreCase("0")){
							
							if(s.toString().length()>0){
								String multply_value=s.toString();
								String multply_valuess=price;
								MyApplication.logite("multply_valuess", multply_value+"--"+multply_valuess+"---");
								Double valuess=Double.valueOf(multply_value)*Double.valueOf(multply_valuess);
								DecimalFormat df = new DecimalFormat("#.##");
								etvalue.setText(df.format(valuess));
						}
						else{
							etvalue.setText("");
						}
					  }
					}
			});
				
			}

			// The dialog is dismissed before any message or finish, so it is never left showing
			// over the alert.
			pdlg.dismiss();
			if (toast_flg.equalsIgnoreCase("Successfully Saved")) {
			          // With dcr_rcpa "1" the screen shows a toast, finishes and calls the static
			          // endClass of both competitor entry screens; otherwise it shows an alert and
			          // stays open.
			          if(getIntent().getStringExtra("dcr_rcpa").equalsIgnoreCase("1")){
			    	    Toast.makeText(RcpaEntry.this, "Successfully Saved", 0).show();
						finish();
						CompetitorProductEntry.endClass();
						CompetitorProductEntrySecond.endClass();
			    }
			    else{
				isEmpty("Successfully Saved");
			   }
		    }
			
			if (toast_flg.equalsIgnoreCase("nonetwork")) {
				isEmpty("Please Check Internet Connection");
			} else if (toast_flg.equalsIgnoreCase("connectionFail")) {
				isEmpty("Network Error");
			} else if (toast_flg.equalsIgnoreCase("server error")) {
				isEmpty("Server Error");
			}
		}

	}
     /**
      * Each getView call inflates a new row instead of reusing the passed view, which the lint
      * suppression permits.
      */
     @SuppressLint("ViewHolder")
     public class RcpaEntryAdapter extends BaseAdapter {
    	 LayoutInflater inflator = getLayoutInflater();

 		/**
 		 * Holds only the most recently inflated row.
 		 */
 		View v;

 	    public RcpaEntryAdapter() {
 			
 			// Both arrays are sized from mylist when the adapter is built. saveSent reads them
 			// when an adapter exists.
 			qtyArray= new String[mylist.size()];
 			compNameTagArray= new String[mylist.size()];
 		}

 		@Override
 		public int getCount() {
 			// Row count comes from mItemList, while names are read from mItemList and mylist by
 			// the same position.
 			return mItemList.size();
 		}

 		@Override
 		public Object getItem(int arg0) {

 			return null;
 		}

 		@Override
 		public long getItemId(int arg0) {
 			return 0;
 		}

 		@Override
 		public View getView(final int position, View arg1, ViewGroup arg2) {
 			// A fresh row per call means the watchers added below belong to this row view alone
 			// and are never stacked on a reused view.
 			v = inflator.inflate(R.layout.lv_rcpa_list_item, arg2, false);

 			
 		    final	TextView tvCompName=(TextView)v.findViewById(R.id.etCompName);

 			final EditText etCompQty=(EditText)v.findViewById(R.id.etCompQty);
 			final	EditText etRx=(EditText)v.findViewById(R.id.etRx);
 		    final	EditText etValue=(EditText)v.findViewById(R.id.etValue);
 		    final	EditText etWeightage=(EditText)v.findViewById(R.id.etWeightag);
 		    
 			// Applies the same setup flags and index order as findViews, hiding only the edit
 			// boxes in the row.
 			String[] compsetup_list = MyApplication.mDb.getRowData("Tbl_comp_setup",new String[] { "N_RX_ACTIVE","N_QTYTYPE_ACTIVE","N_VALUETYPE_ACTIVE","N_WEIGHTAGE_ACTIVE"},"","");
 			Log.e("compsetup",compsetup_list[1]);
 			
 			if(compsetup_list[0].equalsIgnoreCase("0")){
 				etRx.setVisibility(View.GONE);
 			}
 			if(compsetup_list[1].equalsIgnoreCase("0")){
 				etCompQty.setVisibility(View.GONE);
 			}
 			if(compsetup_list[2].equalsIgnoreCase("0")){
 				etValue.setVisibility(View.GONE);
 			}
 			if(compsetup_list[3].equalsIgnoreCase("0")){
 				etWeightage.setVisibility(View.GONE);
 			}
 			
 			// Texts are set before the watchers are attached, so filling the row neither writes
 			// back to the item nor recomputes the value.
 			etCompQty.setText(mItemList.get(position).getqty());
 			etRx.setText(mItemList.get(position).getRX());
 			etValue.setText(mItemList.get(position).getvalue());
 			etWeightage.setText(mItemList.get(position).getweight());
 			if(mItemList.get(position).getEditable().equalsIgnoreCase("0")){
 				etValue.setEnabled(false);
 			}
 			else{
				etValue.setEnabled(true);
			
 			}
	 			// Each watcher captures its row position and writes into mItemList, so edits
	 			// survive adapter rebuilds and reach saveSent.
	 			etCompQty.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Setting etValue here fires the etValue watcher attached below, so the
						// computed value is also stored in the item before the quantity is saved.
						if(mItemList.get(position).getEditable().equalsIgnoreCase("0")){
							
							if(s.toString().length()>0){
							String multply_value=s.toString();
							String multply_valuess=mItemList.get(position).getPrice();
							MyApplication.logite("multply_valuess", multply_value+"--"+multply_valuess+"---");
							Double valuess=Double.valueOf(multply_value)*Double.valueOf(multply_valuess);
							DecimalFormat df = new DecimalFormat("#.##");
							etValue.setText(df.format(valuess));
							}else{
								etValue.setText("");
							}
						}
						mItemList.get(position).setqty(s.toString());
					}
				});
	 			
	 			etRx.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						mItemList.get(position).setRX(s.toString());
					}
				});
	 			etValue.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						mItemList.get(position).setvalue(s.toString());
					}
				});
	 			etWeightage.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						mItemList.get(position).setweight(s.toString());
					}
				});
 			String comPany =mylist.get(position);
 			// The shown name comes from mItemList, not mylist.
 			tvCompName.setText(mItemList.get(position).getProductName());

 			return v;
 		}

    }
	/**
	 * Measures every row with an unspecified height and sets the ListView's height to the total,
	 * so all rows are laid out at once instead of scrolling.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row is passed as the reused view, but this adapter inflates a new one
			// each time.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0)
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						desiredWidth, ViewGroup.LayoutParams.FILL_PARENT));
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
   /**
	 * IsEmpty Alert Dialog used to show given message
	 * 
	 * @param eMsg
	 *            value of empty data
	 */
	@Override
	public void isEmpty(String eMsg) 
	{
		// Both callbacks are empty, so the alert only informs and no code runs when it closes.
		CustomAlert centi = new CustomAlert(RcpaEntry.this);
		centi.singleChoiceAlert("Message", eMsg, false);
		centi.setDialogResult(new CustomAlert.OnCustomClickListener() 
		{	@Override
			public void onOkClickListener() {
			}
			@Override
			public void onCancelClickListener() {
			}
		});
	}
}
