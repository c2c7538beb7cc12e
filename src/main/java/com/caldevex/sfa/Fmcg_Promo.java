/*
 * Records the samples, promotions and gifts handed out on one call, and who the visit was worked
 * with, writing each edit straight to the local database. onCreate inflates the layout, wires the
 * two tab buttons and starts Task. Task reads the outlet name, the worked-with codes and the item
 * names and codes off the UI thread, then attaches the Sample and WorkWith adapters, which read
 * the arrays it filled. Every quantity edit or checkbox toggle updates, inserts or deletes rows
 * keyed by the "rowid" and "n_type" extras. Submit stores "promo" = 1, and onBackPressed deletes
 * unsubmitted rows only while that flag is still 0.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

@SuppressLint("ViewHolder")
public class Fmcg_Promo extends NavigationAct{
	
	Bundle intentExtras;
	SharedPreferences pref;
	Button submit;
	ListView lv_smple,lv_workWith;
	/**
	 * Adapter for the collapsible item list; created in Task.onPostExecute only after samples and
	 * samples_code are filled.
	 */
	private Sample sample;
	/**
	 * Item codes in the same order as samples (samples, then promotions, then gifts), so index i
	 * in both arrays names the same item.
	 */
	private String[] samples_code;
	private String[] samples;
	private WorkWith workWith;
	/**
	 * dcrMngr holds the raw '^'-separated worked-with codes, or "" when none are found;
	 * dcr_workwith is its split form and is left unset when dcrMngr is empty.
	 */
	String dcrMngr,dcr_workwith[];
	TextView tv_retail;
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Collapse flags for the three sections: true hides that section's item rows. All start true,
	 * so every section opens collapsed.
	 */
	boolean sampCount = true;
	boolean promotionCount = true;
	boolean giftCount = true;
	/**
	 * After Task runs, these hold the item codes per section; the adapter uses only their lengths
	 * to place the section headers.
	 */
	String samps[],promo[],gift[];
	GPSTracker gpsTracker;
	
	/**
	 * Builds the screen and starts loading; the lists stay empty until Task finishes and sets
	 * their adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Fmcg_Promo");
		intentExtras	= getIntent().getExtras();
		pref	= getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		
		// Any devType other than "tab" (the default when unset) is locked to portrait.
		if(!(pref.getString("devType", "tab").equalsIgnoreCase("tab"))){
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		new MultipleLoginLogoutCheck(Fmcg_Promo.this).getLoginStatus();
		getLayoutInflater().inflate(R.layout.fmcgpromo_mob, frameLayout);
		
		TextView sampleButton = (TextView) findViewById(R.id.txtSampleButton);
		TextView workWithButton = (TextView) findViewById(R.id.tvRetDistWorkedWith);
		final View viewSampleSelector = findViewById(R.id.viewSamples);
		final View viewWorkedWithSelector = findViewById(R.id.viewWorkedWith);
		
		headMenus();
		// The Samples tab starts selected; the two click listeners below swap which list is GONE
		// and which underline is visible.
		viewSampleSelector.setVisibility(View.VISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		
		sampleButton.setOnClickListener(new OnClickListener() {
                        	@Override
                        	public void onClick(View v) {
                        		lv_smple.setVisibility(View.VISIBLE);
								lv_workWith.setVisibility(View.GONE);
								viewSampleSelector.setVisibility(View.VISIBLE);
								viewWorkedWithSelector.setVisibility(View.INVISIBLE);
							}
		});
		workWithButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							lv_smple.setVisibility(View.GONE);
							lv_workWith.setVisibility(View.VISIBLE);
							viewSampleSelector.setVisibility(View.INVISIBLE);
							viewWorkedWithSelector.setVisibility(View.VISIBLE);
						}
		});
		
		// Result code 1 is returned to the caller however this screen is closed.
		setResult(1);

		tv_retail	= (TextView)findViewById(R.id.txt_chemist);

		lv_smple	= (ListView)findViewById(R.id.lv_sample);
		lv_workWith	= (ListView)findViewById(R.id.lv_docwise_workwith);
		submit	= (Button)findViewById(R.id.btn_submit);
		// n_type "4" and "2" label the tab with the stockist term, any other value with the
		// chemist term.
		if(intentExtras.getString("n_type").equalsIgnoreCase("4")){
			workWithButton.setText(MyApplication.dscaType("stockist")+" wise worked with");
		}else if(intentExtras.getString("n_type").equalsIgnoreCase("2")){
			workWithButton.setText(MyApplication.dscaType("STOCKIST")+" wise worked with");
		}else{
			workWithButton.setText(MyApplication.dscaType("chemist")+" wise worked with");
		}

		// The loading runs on a background thread; the empty string parameter is not read.
		Task t	= new Task();
		t.execute("");

		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets "promo" to 1 before finishing, which makes onBackPressed skip its cleanup
				// while the flag stays 1.
				SharedPreferences.Editor editor	= pref.edit();
				editor.putInt("promo", 1);
				editor.commit();
				finish();
			}

		});
	}
	
	/**
	 * Hides the top-right menu, turns the menu icon into a back button that finishes the screen,
	 * and blanks the header title.
	 */
	private void headMenus() {
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
		ivMenuIcon.setOnClickListener(new OnClickListener() {
                        	@Override
                        	public void onClick(View view) {
                        		finish();
                        	}
		});
		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16f);
		tvGogreenHeadDash.setText("");
	}

	/**
	 * Lists the worked-with codes as checkboxes whose checked state mirrors n_status in
	 * Elearn_Dcr_Doctor_Workwith.
	 */
	public class WorkWith extends BaseAdapter{
		
		Context mContext;
		LayoutInflater inflator;
		String doc_workwith[],dcr_workwith_name[];
		
		public WorkWith(Context context) {
			
			mContext	= context;
			inflator	= getLayoutInflater();
		}
		 
		@Override
		public int getCount() {
			
			// Zero rows when no worked-with string was found, so dcr_workwith is never read while
			// unset.
			if(dcrMngr.length()>0){
				return dcr_workwith.length;
			}else
				return 0;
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
			
			// A new row is inflated for every call, so each row gets its own fresh listener and
			// none carries over from a recycled view.
			View view	= inflator.inflate(R.layout.workwith_list, parent, false);
			final CheckBox chk	= (CheckBox) view.findViewById(R.id.chk);
			try{
				// The checkbox label is the name stored for this code in Elearn_WorkWith.
				chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '"+dcr_workwith[position]+"'", "_id")[0]);
				
				// Status "1" checks the box; any other value leaves it unchecked.
				String status	=mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_code = '"+dcr_workwith[position]+"' and n_type = "+intentExtras.getString("n_type") ,"_id" )[0];
				if(status.equalsIgnoreCase("1")){
					chk.setChecked(true);
				}else{
					chk.setChecked(false);
				}
				// Attached after setChecked, so setting the initial state writes nothing; each
				// later toggle stores 1 or 0 for this code, visit and n_type.
				chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(chk.isChecked()){
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"}, new String[]{"1"}, "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_code = '"+dcr_workwith[position]+"' and n_type = "+intentExtras.getString("n_type"));	
						}else
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"}, new String[]{"0"}, "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_code = '"+dcr_workwith[position]+"' and n_type = "+intentExtras.getString("n_type"));
					}
				});
			}catch (Exception e) {

				// A failed lookup, for example no stored name for the code, hides the checkbox and
				// leaves the row blank.
				chk.setVisibility(View.GONE);
			}

			return view;
		}

	}
	
	
	/**
	 * One list holding three collapsible sections, each with a header row followed by its items.
	 */
	public class Sample extends BaseAdapter{
		
		Context mContext;
		LayoutInflater inflator;
		int pos;
		
		public Sample(Context context) {
			
			mContext	= context;
			inflator	= getLayoutInflater();
		}
		
		@Override
		public int getCount() {

			// three extra rows for the Samples, Promotions and Gifts headers
			if(samples_code.length >0){
				// Example: 2 samples, 1 promotion and 2 gifts give 5 + 3 = 8 rows. With no items
				// at all, the list is empty and shows no headers.
				return samples_code.length+3;
			}else
				return samples_code.length;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Inflated fresh on every call, so the TextWatcher below is never attached twice to
			// one field.
			View view	= inflator.inflate(R.layout.lvsamplelist_mob, parent, false);
			
			final TextView tv_pname	= (TextView)view.findViewById(R.id.sample_product);

			final EditText et_qty	= (EditText)view.findViewById(R.id.sample_qty);
			
			Drawable downArrow	= getResources().getDrawable(R.drawable.ic_arrow_top); 
			Drawable rightArrow	= getResources().getDrawable(R.drawable.ic_arrow);
			
			tv_pname.setTextColor(Color.BLACK);
			et_qty.setTextColor(Color.BLACK);
				
			// Header rows sit at 0, samps.length+1 and samps.length+promo.length+2. With 2
			// samples, 1 promotion and 2 gifts, that is positions 0, 3 and 5.
			if(position == 0){

				et_qty.setVisibility(View.GONE);
				tv_pname.setText("Samples");
				
				// An expanded section shows the ic_arrow_top icon; a collapsed one shows ic_arrow.
				if(!sampCount){
					
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null);
				}else
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightArrow, null);
				
				tv_pname.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// Tapping a header flips its section's flag and redraws the list, which
						// shows or hides that section's rows.
						if(sampCount){
							sampCount	= false;
							Sample.this.notifyDataSetChanged();
						}else{
							sampCount	= true;
							Sample.this.notifyDataSetChanged();
						}
					}
				});
			}
				
			else if(position == samps.length+1){

				et_qty.setVisibility(View.GONE);
				tv_pname.setText("Promotions");

				
				if(!promotionCount){
					
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null);
				}else
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightArrow, null);

				
				tv_pname.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if(promotionCount){
							promotionCount	= false;
							Sample.this.notifyDataSetChanged();
						}else{
							promotionCount	= true;
							Sample.this.notifyDataSetChanged();
						}
					}
				});
			}
			
			else if(position == samps.length+promo.length+2){
				
				et_qty.setVisibility(View.GONE);
				tv_pname.setText("Gifts");
				
				if(!giftCount){
					
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, downArrow, null);
				}else
					tv_pname.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightArrow, null);

				
				tv_pname.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						if(giftCount){
							giftCount	= false;
							Sample.this.notifyDataSetChanged();
						}else{
							giftCount	= true;
							Sample.this.notifyDataSetChanged();
						}
					}
				});
			}
			
			else{
				
				// Sample rows skip one header, so position p reads samples[p-1]. With 2 samples,
				// rows 1 and 2 map to indices 0 and 1.
				if(position <= samps.length){
					tv_pname.setText(samples[position-1]);
					
					pos	= position-1;
					
					// A collapsed row stays in the list but takes no space: it is GONE and has
					// zero padding.
					if(sampCount){
						
						tv_pname.setVisibility(View.GONE);
						et_qty.setVisibility(View.GONE);
						// The divider belongs to the whole ListView, so whichever row is drawn
						// last decides whether dividers show.
						lv_smple.setDivider(null);
						view.setPadding(0, 0, 0, 0);
						view.setVisibility(View.GONE);
						
					}else if(!sampCount){
						
						tv_pname.setVisibility(View.VISIBLE);
						et_qty.setVisibility(View.VISIBLE);
						lv_smple.setDividerHeight(1);
						view.setPadding(10,10,10,0);
						view.setVisibility(View.VISIBLE);
					}
					
				}
				
				else if(position <= samps.length+promo.length+1){
					// Promotion rows skip two headers. In the 2/1/2 example, row 4 maps to
					// samples[2], the single promotion.
					tv_pname.setText(samples[position-2]);
					
					pos	= position-2;

					
					if(promotionCount){
						
						tv_pname.setVisibility(View.GONE);
						et_qty.setVisibility(View.GONE);
						lv_smple.setDivider(null);
						view.setPadding(0, 0, 0, 0);
						view.setVisibility(View.GONE);
						
					}else if(!promotionCount){
						
						tv_pname.setVisibility(View.VISIBLE);
						et_qty.setVisibility(View.VISIBLE);
						lv_smple.setDividerHeight(1);
						view.setPadding(10,10,10,0);
						view.setVisibility(View.VISIBLE);
					}
				}else{
					// Gift rows skip all three headers. In the 2/1/2 example, rows 6 and 7 map to
					// samples[3] and samples[4].
					tv_pname.setText(samples[position-3]);
					
					pos	= position-3;
					
					if(giftCount){
						
						tv_pname.setVisibility(View.GONE);
						et_qty.setVisibility(View.GONE);
						lv_smple.setDivider(null);
						view.setPadding(0, 0, 0, 0);
						view.setVisibility(View.GONE);
						
					}else if(!giftCount){
						
						tv_pname.setVisibility(View.VISIBLE);
						et_qty.setVisibility(View.VISIBLE);
						lv_smple.setDividerHeight(1);
						view.setPadding(10,10,10,0);
						view.setVisibility(View.VISIBLE);
					}
				}
				
				// Fills in the stored quantity, with NULL read as 0. Any failure, such as no row
				// yet, leaves the field empty.
				try{
					
					if(position <= samps.length){
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_smple_code = '"+samples_code[position-1]+"' and n_type = '"+intentExtras.getString("n_type")+"'", "column")[0]);

					}else if(position <= samps.length+promo.length+1){
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_smple_code = '"+samples_code[position-2]+"' and n_type = '"+intentExtras.getString("n_type")+"'", "column")[0]);
					}
					else
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_smple_code = '"+samples_code[position-3]+"' and n_type = '"+intentExtras.getString("n_type")+"'", "column")[0]);
				}catch (Exception e) {
				}
				et_qty.setOnKeyListener(new OnKeyListener() {
					
					// lets digits and back/enter/delete through, consumes every other key
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent ev) {
						
						if((ev.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_0) || (keyCode == KeyEvent.KEYCODE_1) || (keyCode == KeyEvent.KEYCODE_2) || (keyCode == KeyEvent.KEYCODE_3) || (keyCode == KeyEvent.KEYCODE_4) || (keyCode == KeyEvent.KEYCODE_5) || (keyCode == KeyEvent.KEYCODE_6) || (keyCode == KeyEvent.KEYCODE_7) || (keyCode == KeyEvent.KEYCODE_8) || (keyCode == KeyEvent.KEYCODE_9))){
							return false;

						}else if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL))
							return false;
						return true;					
					}
				});

				// Added after the stored quantity is filled in, so loading a row never writes back
				// to the database.
				et_qty.addTextChangedListener(new TextWatcher() {
					String c_code;
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {

						// Non-empty text saves the quantity. An emptied field removes this item's
						// visit row.
						if(et_qty.getText().toString().length() > 0){

							if(position <= samps.length){
								c_code	= samples_code[position-1];

							}else if(position <= samps.length+promo.length+1){
								c_code	= samples_code[position-2];
							}else
								c_code	= samples_code[position-3];
							
							// The update matches visit and item code but not n_type, and resets
							// b_flag to "false".
							int checkrow	=	mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"c_qty","b_flag"}, new String[] {et_qty.getText().toString(),"false"}, "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_smple_code = '"+c_code+"'"); 

							// When no row matched, a new row is inserted with send status "not
							// sent" and the visit date from the extras.
							if(checkrow <=0){
								mDb.insertData(7, new String[]{"n_dwr_no","c_smple_code","c_qty","n_type","d_date","b_flag","n_send_status"}, new String[]{intentExtras.getString("rowid"),c_code,et_qty.getText().toString(),intentExtras.getString("n_type"),intentExtras.getString("_repdate"),"false","not sent"}, "Elearn_Dcr_visit");
							}
							
							// Once a quantity is set again, any pending deletion entry for this
							// code, visit and n_type is dropped.
							mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_pdt_code = '"+c_code+"' and n_type = "+intentExtras.getString("n_type"));
						}else{
							
							if(position <= samps.length){

								insertDelData("",samples_code[position-1]);
								
							}else if(position <= samps.length+promo.length+1){

								insertDelData("",samples_code[position-2]);
								
							}else{
								
								insertDelData("",samples_code[position-3]);
							}
						}
					}
				});
			}
			return view;
		}
	}
	
	/**
	 * Removes a visit row, matched by product code when pcode is non-empty and otherwise by sample
	 * code. A deletion entry is kept only when the row's status was already "sent" or "modified".
	 */
	public void insertDelData(String pcode,String smple){
		
		String where	= "";
		if(pcode.length() > 0){
			
			where	= "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_pdt_code = '"+pcode+"' and n_type = "+intentExtras.getString("n_type");
		}else
			where	= "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_smple_code = '"+smple+"' and n_type = "+intentExtras.getString("n_type");

		// Only the first matching row's status, in _id order, decides whether a deletion entry is
		// written.
		String send_status	= mDb.getUserData("Elearn_Dcr_visit", "n_send_status", where,"_id")[0];

		if(send_status.equalsIgnoreCase("modified") || send_status.equalsIgnoreCase("sent")){
			
			mDb.insertData(5, new String[]{"n_dwr_no","c_pdt_code","c_smple_code","n_type","b_flag"}, new String[]{intentExtras.getString("rowid"),pcode,smple,intentExtras.getString("n_type"),"false"}, "Elearn_del_do_data");
		}
			// The visit row is removed whatever its status.
			mDb.deleteData("Elearn_Dcr_visit", where);
	}

	/**
	 * super runs first, so the screen is already finishing when the cleanup below runs.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// While "promo" is still 0, unsent item rows and worked-with rows with a null c_status for
		// this visit and n_type are discarded.
		if(pref.getInt("promo", 0)==0){
			mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '"+intentExtras.getString("rowid")+"' and n_send_status = 'not sent' and b_flag = 'false' and n_type = '"+intentExtras.getString("n_type")+"'");

			mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_status is null and b_flag = 'false' and n_type = '"+intentExtras.getString("n_type")+"'");
		}

		// Looks at rows of any n_type. If neither table still has a row for this visit, the
		// Elearn_Dcr_Doctor row whose _id is rowid is deleted as well.
		if(mDb.getUserData("Elearn_Dcr_visit", "_id", "n_dwr_no = '"+intentExtras.getString("rowid")+"'","_id").length>0 || mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "_id", "n_dwr_no = '"+intentExtras.getString("rowid")+"'","_id").length>0){

		}else{
			mDb.deleteData("Elearn_Dcr_Doctor", "_id = '"+intentExtras.getString("rowid")+"'");
		}
	}


	/**
	 * Loads everything both adapters need; the adapters are created only in onPostExecute, after
	 * every array is filled.
	 */
	public class Task extends AsyncTask<String, Void, Void>{
		
		String chem,subname;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the screen on while loading; the flag is cleared in onPostExecute.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		}
		
		@Override
		protected Void doInBackground(String... params) {

			// n_type "3" takes the name from the chemist table, any other value from the stockist
			// table.
			if(intentExtras.getString("n_type").equalsIgnoreCase("3")){
				chem	= mDb.getData("SELECT REPLACE(C_NAME, '[]', '') FROM ELEARN_CHEMIST WHERE C_CODE = '"+intentExtras.getString("chemCode")+"'").get(0)[0];
			}else{
				chem	= mDb.getData("SELECT REPLACE(C_NAME, '[]', '') FROM ELEARN_STOCKIST WHERE C_CODE = '"+intentExtras.getString("chemCode")+"'").get(0)[0];
			}
			try {
				// Any failure here, including no Elearn_Dcr row for dcr_no, is treated as no
				// worked-with staff.
				dcrMngr	= mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = '"+intentExtras.getString("dcr_no")+"'", "_id")[0];
			}catch (Exception e) {

				dcrMngr	= "";
			}

			if(dcrMngr.length()>0){
				// The limit of -1 keeps trailing empty fields: "A^B^" splits into ["A","B",""].
				dcr_workwith	= dcrMngr.split("\\^", -1);

				for(int i = 0; i < dcr_workwith.length;i++){

					int checkRow	= mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '"+intentExtras.getString("rowid")+"' and c_code = '"+dcr_workwith[i]+"' and n_type = '"+intentExtras.getString("n_type")+"'");
					// A code with no row yet is inserted with n_status "1", so newly listed staff
					// start checked; existing rows only get b_flag reset.
					if(checkRow <= 0){mDb.insertData(5, new String[]{"n_dwr_no","c_code","n_status","n_type","b_flag"}, new String[]{intentExtras.getString("rowid"),dcr_workwith[i],"1",intentExtras.getString("n_type"),"false"}, "Elearn_Dcr_Doctor_Workwith");}
				}
			}
			// An mcr entry adds the items of the first field staff worked with; without one, the
			// user's own items are listed.
			if(pref.getString("fstype", "1").equalsIgnoreCase("1") || !(intentExtras.getString("entryType").equalsIgnoreCase("mcr")) || dcrMngr.length() == 0){
				// Names are read per type, and the code queries below use the same filters and _id
				// order so the two arrays line up row for row.
				gift	= mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 4 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
				promo	= mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 3 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
				samps	= mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 2 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
			}else{
				gift	= mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_name");
				promo	= mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_name");
				samps	= mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_name");
			}

			// Both arrays are sized from the name lists. Index alignment holds only while the code
			// queries return the same number of rows in the same order.
			samples	= new String[gift.length+promo.length+samps.length];
			samples_code	= new String[gift.length+promo.length+samps.length];
			
			// Sections are stacked as samples, then promotions, then gifts. With 2/1/2 items,
			// promotions start at index 2 and gifts at index 3.
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			System.arraycopy(gift, 0, samples, promo.length+samps.length, gift.length);

			// The section arrays are now reassigned to item codes; from here on only their lengths
			// and these codes are used.
			if(pref.getString("fstype", "1").equalsIgnoreCase("1") || !(intentExtras.getString("entryType").equalsIgnoreCase("mcr")) || dcrMngr.length() == 0){
				
				gift	= mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 4 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
				promo	= mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 3 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
				samps	= mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 2 and c_fscode = '"+pref.getString("fscode", "n.a")+"'", "_id");
			}else{
				
				gift	= mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_code");
				promo	= mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_code");
				samps	= mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith[0]+"' OR C_FSCODE = '"+pref.getString("fscode", "n.a")+"') ORDER BY _ID", "c_item_code");
			}
			
			
			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length, promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length+samps.length, gift.length);
			

			// The sub-area name is shown in brackets after the outlet name.
			subname	=mDb.getUserData("Elearn_Subarea", "c_name", "c_code = '"+intentExtras.getString("subarea")+"'", "_id")[0];

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// Shows "name[subarea]" and tags the view with the raw chemCode extra.
			tv_retail.setText(chem+"["+subname+"]");
			tv_retail.setTag(intentExtras.get("chemCode"));
			
			// Both adapters are built only now, so their getCount calls never see unfilled arrays.
			workWith	= new WorkWith(Fmcg_Promo.this);
			sample		= new Sample(Fmcg_Promo.this);
			
			lv_smple.setAdapter(sample);
			lv_workWith.setAdapter(workWith);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("Destroy.....", "Destroyed");
	}
	
	/**
	 * Stops the shared timer while this screen is visible; onPause restarts it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		MyApplication.timer.cancel();
		// A new tracker is created on every resume and asked whether location can be read.
		gpsTracker = new GPSTracker(Fmcg_Promo.this);
		
		// A pending logout exits the app. Otherwise, missing location access brings up the
		// settings alert, and a changed time setting returns early.
		if(MyApplication.isLogout){
			
			MyApplication.exitApp(Fmcg_Promo.this, Fmcg_Promo.this);
		}
		else{
			
			if(!gpsTracker.canGetLocation()){
				
				gpsTracker.showSettingsAlert();
			}
			else if(MyApplication.isTimeSettingChanged(Fmcg_Promo.this, Fmcg_Promo.this)){
				return;
			}
			else{
				
				MyApplication.isLogout = false;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("Fmcg_Promo", "Onpause called");
		// Restarts the shared timer that onResume cancelled.
		MyApplication.timer.start();
	}
}
