/*
 * Runs a phone order screen through three states kept in the string visible: "" (pick a beat and a
 * date), "view" (pick an outlet, and in the secondary flow a distributor, then LOAD) and "load"
 * (edit quantities, then SAVE). Each step starts Task, whose doInBackground calls SOAP services
 * and fills the shared lists and fields, and whose onPostExecute calls visbility() to show or hide
 * layout sections, then fills the picks or the product list. The intent extra "PhoneOrderEntry"
 * picks the secondary flow when it equals "Secondary Phone Order". saveAndSend() packs the edited
 * items into details and chemdet, which the "send" request reads.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PhoneOrderEntry extends NavigationAct {
	private LinearLayout lnrLytHeader, lnrLytLoadExit, lnrLytFooter;
	private TextView tvBeat,tvOutletName,tvReportTitle,tvDistributorName;
	private TextView tvDate;
	private Button btnView, btnLoad, btnExit;
	private TableLayout tbLytOutletName, tbLytOutletNote,tbDistributorName;
	private EditText etOutletNote;
	private ListView lvList;
	private LinearLayout viewid;
	/**
	 * Picker lists hold {display name, code} pairs; CustomListAlert shows them, and the picked
	 * code becomes the tag of the matching TextView.
	 */
	List<String[]> itemsBeat = new ArrayList<String[]>();
	List<String[]> itemsOutletName = new ArrayList<String[]>();
	List<String[]> itemsOutletNameSecondary = new ArrayList<String[]>();
	List<String[]> itemsLoad = new ArrayList<String[]>();
	/**
	 * Order rows shown by ProductAdapter and edited in place by its text watchers.
	 * Task.onPreExecute clears this list in every state but "load", so a send keeps it.
	 */
	List<order> items = new ArrayList<order>();
	List<String[]> itemsPrevLoad = new ArrayList<String[]>();
	List<String[]> itemValues = new ArrayList<String[]>();
	List<Integer> posArray = new ArrayList<Integer>();
	TransparentProgressDialog pdlg;
	/**
	 * visible is the screen state read by visbility(), backPressed() and the click handler. date
	 * always holds the yyyy-MM-dd form that requests send. details and chemdet are written by
	 * saveAndSend() just before the "send" request.
	 */
	String date,visible = "",details = "",chemdet = "";
	private SharedPreferences pref;
	LocalDatabase mDb=MyApplication.mDb;
	WebServiceConnecting webservice = new WebServiceConnecting();
	/**
	 * True only while loadOrderRow fills a row, so the row watchers skip writing those
	 * programmatic values back into items.
	 */
	boolean isTextChange;
	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "PhoneOrderEntry");
		
		// The devType preference (default "tab") picks the tablet layout. Any other value uses the
		// phone layout and locks portrait.
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			getLayoutInflater().inflate(R.layout.primary_ph_order_entry_tab, frameLayout);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.primary_ph_order_entry, frameLayout);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		findViews();
		TextView tvGogreen_head=(TextView)findViewById(R.id.tvGogreenHeadDash);
		tvGogreen_head.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreen_head.setTextSize(16);
		tvGogreen_head.setText("PHONE ORDER ENTRY");
		 ImageView iVMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		 iVMenuIcon.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 mDrawerLayout.openDrawer(mDrawerList);
		 }
		 });
		 LinearLayout lLtTopRight = (LinearLayout)findViewById(R.id.lLytTopRight);
		 lLtTopRight.setVisibility(View.GONE);
		// visible is still "" here, so only the header with beat and date shows until a request
		// changes the state.
		visbility();
		
		// Fetches the beats into itemsBeat; onPostExecute then preselects the first one.
		new Task().execute("beat");
	}
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		Toast.makeText(PhoneOrderEntry.this, "Back button pressed",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	private void findViews() {
		lnrLytHeader = (LinearLayout) findViewById(R.id.lnrLytHeader);
		tvBeat = (TextView) findViewById(R.id.tvBeat);
		tvDate = (TextView) findViewById(R.id.tvDate);
		btnView = (Button) findViewById(R.id.btnView);
		tbLytOutletName = (TableLayout) findViewById(R.id.tbLytOutletName);
		tvOutletName = (TextView) findViewById(R.id.tvOutletName);
		tvDistributorName = (TextView) findViewById(R.id.tvDistributorName);
		tbLytOutletNote = (TableLayout) findViewById(R.id.tbLytOutletNote);
		etOutletNote = (EditText) findViewById(R.id.etOutletNote);
		lnrLytLoadExit = (LinearLayout) findViewById(R.id.lnrLytLoadExit);
		btnLoad = (Button) findViewById(R.id.btnLoad);
		btnExit = (Button) findViewById(R.id.btnExit);
		lnrLytFooter = (LinearLayout) findViewById(R.id.lnrLytFooter);
		tbDistributorName=(TableLayout) findViewById(R.id.tbDistributorName);
		tvReportTitle=(TextView)findViewById(R.id.tvReportTitle);
		viewid=(LinearLayout) findViewById(R.id.viewid);
		lvList = (ListView) findViewById(R.id.lvList);
		tvOutletName.setOnClickListener(mclickClickListener);
		tvDistributorName.setOnClickListener(mclickClickListener);
		tvDate.setOnClickListener(mclickClickListener);
		tvBeat.setOnClickListener(mclickClickListener);
		btnView.setOnClickListener(mclickClickListener);
		btnLoad.setOnClickListener(mclickClickListener);
		btnExit.setOnClickListener(mclickClickListener);
		// Outlet and distributor lists depend on beat and date, so any text change on either
		// clears both picks. This includes the beat preselected by Task and a date chosen in the
		// picker.
		tvBeat.addTextChangedListener(twWatcher);
		tvDate.addTextChangedListener(twWatcher);
		// Two formats of today: dd-MM-yyyy is shown as the text, and yyyy-MM-dd goes into the tag
		// and date for requests.
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MM-yyyy");
		String datetext = sdf.format(new Date());
		SimpleDateFormat dbDateformat = new SimpleDateFormat("yyyy-MM-dd");
		String datedb=dbDateformat.format(new Date());
		tvDate.setText(datetext);
		tvDate.setTag(datedb);
		date=datedb;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The spinner is created in onPreExecute; dismissing it here keeps it from staying up once
		// the activity leaves the foreground mid-request.
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}
	TextWatcher twWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			tvOutletName.setText("");
			tvOutletName.setTag("");
			tvDistributorName.setText("");
			tvDistributorName.setTag("");
		}
	};
	protected View.OnClickListener mclickClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Routes each registered view by id. The outlet and distributor pickers open only
			// outside the "load" state. An empty text means the "view" request returned no rows,
			// so an alert replaces the empty list.
			switch (view.getId()) {
			case R.id.tvOutletName:
				// The secondary flow picks the outlet from itemsOutletNameSecondary (list 3). The
				// default flow picks it from the stockists in itemsOutletName (list 2).
				if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
				{
					
					if (!visible.equalsIgnoreCase("load")) {
						if (tvOutletName.getText().toString().equalsIgnoreCase("")) {
							isEmpty("Retailer / Distributor doesn't exists");
						} else {
							showList(3);
						}
					}
					break;
					
					
				}
				else 
				{
					if(!visible.equalsIgnoreCase("load"))
					{
						if(tvOutletName.getText().toString().equalsIgnoreCase(""))
						{
							isEmpty("Retailer / Distributor doesn't exists");
						}
						else
						{
							showList(2);
						}
					}
				}
				break;
			// Both branches open list 2; showList(2) writes the choice into the distributor field
			// in the secondary flow and into the outlet field otherwise.
			case R.id.tvDistributorName:
				if (getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
				{
					if (!visible.equalsIgnoreCase("load")) {
						if (tvDistributorName.getText().toString().equalsIgnoreCase("")) {
							isEmpty("Retailer / Distributor doesn't exists");
						} else {
							showList(2);
						}
					}
					break;
					
					
				}
				else 
				{
					if(!visible.equalsIgnoreCase("load"))
					{
						if(tvDistributorName.getText().toString().equalsIgnoreCase(""))
						{
							isEmpty("Retailer / Distributor doesn't exists");
						}
						else
						{
							showList(2);
						}
					}
				}
				break;
				
			case R.id.tvDate:
				showList(1);
				break;
			case R.id.tvBeat:
				showList(0);
				if(visible.equalsIgnoreCase(""))
				{
				viewid.setVisibility(View.VISIBLE);
				}else{
					viewid.setVisibility(View.GONE);
				}
				
				break;
			case R.id.btnView:
				// validation() only checks that beat and date tags are set; the "view" request
				// then loads outlets for that beat and date.
				if (validation()) {
					new Task().execute("view");
				}
				break;
			// The same button reads LOAD in "view" and SAVE in "load", as set by visbility(). In
			// "" its bar is hidden.
			case R.id.btnLoad:
				Log.e("btnLoad condition dev:::", visible);
				if (visible.equalsIgnoreCase("view")) {
					// The secondary flow needs a distributor picked before loading. The default
					// flow needs an outlet, and valid() alerts and, on OK, reopens the outlet
					// picker.
					if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
					{
						if (tvDistributorName.getText().toString()==null || tvDistributorName.getText().toString().equalsIgnoreCase("") )
						{
							isEmpty("Retailer / Distributor doesn't exists");
						}
						else{
							
							new Task().execute("load");
						}
					}else 
					{
						if (tvOutletName.getText().toString()==null || tvOutletName.getText().toString().equalsIgnoreCase("") )
						{
							valid();
						}
						else{
							new Task().execute("load");
						}
					}
						
					
				} else {
					
					// Reached in the "load" state, so this is SAVE.
					saveAndSend();
					
				}
				break;
			
		

			case R.id.btnExit:
				finish();
				break;
			}
		}
	};
	/**
	 * i selects the picker: 0 beat, 1 date, 2 stockist list, 3 secondary outlet list. Each writes
	 * the display text and the code tag of its field.
	 */
	@SuppressWarnings({ "deprecation" })
	private void showList(int i) {
		// Locale.US keeps the formatted digits independent of the device locale.
		Calendar c = Calendar.getInstance(Locale.US);
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		CustomDatePicker cdp = new CustomDatePicker(PhoneOrderEntry.this);
		switch (i) {
		case 1:
			// The picker opens at today, not at the chosen date. On done, the text gets
			// dd-MM-yyyy, and the tag and date get yyyy-MM-dd.
			cdp.singleChoiceAlert(c, new CustomDatePicker.DatePickerListner() {
				@Override
				public void OnDoneButton(Dialog datedialog,Calendar c)
				{
					datedialog.dismiss();					
					tvDate.setText(sdf.format(c.getTime()));
					tvDate.setTag(sdf1.format(c.getTime()));
					datedialog.dismiss();
					date=tvDate.getTag().toString();
				}
				@Override
				public void OnCancelButton(Dialog datedialog) {
					
					datedialog.dismiss();
					
				}		
			});
			break;
		case 0:
			 CustomListAlert cla = new CustomListAlert(PhoneOrderEntry.this,itemsBeat, "Select Type", -1);			
			     cla.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			    	 @Override
			    	 public void finish(String result, String tag, int pos) {
			    		 tvBeat.setText(result);
						tvBeat.setTag(tag);
			    	 }
					
				});
			
			break;
			
		// itemsOutletName holds stockists in both flows, so the choice lands in the distributor
		// field for the secondary flow and in the outlet field otherwise.
		case 2:
			 CustomListAlert cla2 = new CustomListAlert(PhoneOrderEntry.this,itemsOutletName, "Select Type", -1);			
			     cla2.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			    	 @Override
			    	 public void finish(String result, String tag, int pos) {
			    		 if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order")){
			    			 tvDistributorName.setText(result);
			    			 tvDistributorName.setTag(tag);
			    		 }
			    		 else{
			    		 tvOutletName.setText(result);
						tvOutletName.setTag(tag);
			    		 }
			    	 }
					
				});
			break;
			
		case 3:
			 CustomListAlert cla3 = new CustomListAlert(PhoneOrderEntry.this,itemsOutletNameSecondary, "Select Type", -1);			
			     cla3.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			    	 @Override
			    	 public void finish(String result, String tag, int pos) {
			    		 tvOutletName.setText(result);
						tvOutletName.setTag(tag);
			    	 }
					
				});
			break;
			
		}
		// The dialogs do not block, so this refresh runs as soon as a picker opens, not after a
		// choice is made.
		visbility();
	}
	/**
	 * Maps visible to section visibility. "" shows only the header. "view" adds the outlet row,
	 * the distributor row in the secondary flow, the LOAD/EXIT bar and viewid. "load" hides the
	 * header and distributor row, shows outlet, note, bar and footer, and relabels the button
	 * SAVE. Any other value changes nothing.
	 */
	private void visbility() {
		if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order")){
			tvReportTitle.setText("SECONDARY PHONE ORDER ENTRY");
		}
		if (visible.equalsIgnoreCase("")) {
			lnrLytHeader.setVisibility(View.VISIBLE);
			tbDistributorName.setVisibility(View.GONE);
			tbLytOutletName.setVisibility(View.GONE);
			tbLytOutletNote.setVisibility(View.GONE);
			lnrLytLoadExit.setVisibility(View.GONE);
			lnrLytFooter.setVisibility(View.GONE);
			viewid.setVisibility(View.GONE);
		} else if (visible.equalsIgnoreCase("view")) {
			lnrLytHeader.setVisibility(View.VISIBLE);
			tbLytOutletName.setVisibility(View.VISIBLE);
			if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order")){
			tbDistributorName.setVisibility(View.VISIBLE);
			}
			else{
			tbDistributorName.setVisibility(View.GONE);
			}
			tbLytOutletNote.setVisibility(View.GONE);
			lnrLytLoadExit.setVisibility(View.VISIBLE);
			lnrLytFooter.setVisibility(View.GONE);
			viewid.setVisibility(View.VISIBLE);
			btnLoad.setText("LOAD");
		} else if (visible.equalsIgnoreCase("load")) {
			lnrLytHeader.setVisibility(View.GONE);
			tbDistributorName.setVisibility(View.GONE);
			tbLytOutletName.setVisibility(View.VISIBLE);
			tbLytOutletNote.setVisibility(View.VISIBLE);
			lnrLytLoadExit.setVisibility(View.VISIBLE);
			lnrLytFooter.setVisibility(View.VISIBLE);
			btnLoad.setText("SAVE");
		}
	}
	/**
	 * Composes the payload before starting the Task.
	 */
	private void saveAndSend() {
		// With no loaded items there is nothing to send, and no request starts.
		if(items.size()==0)
		{
			return;
		}
		
		// Each item is sent as "0~qty~~code~rate", items separated by "|"
		details="";
		// For two items, qty 5 code A1 rate 10 and an empty qty with code B2 rate 7, details
		// becomes "0~5~~A1~10|0~~~B2~7". An empty quantity is sent as an empty field. The rate is
		// the n_pts_rate value the load step stored.
		for (int i = 0; i < items.size(); i++) 
		{
			String st = "";
			st = "0~"+items.get(i).qty + "~"
					+ "" + "~" + items.get(i).code + "~"
					+ items.get(i).rate;
			if (i != items.size() - 1) {
				st = st + "|";
			}
			if (items.size() > 1) {
				details = details + st;
			} else {
				details = st;
			}
		}
		// Header fields are joined by "!": distributor code, trimmed note, outlet code, date, then
		// 4. That 4 is the same type value the load step sends to mob_getorderrec_phone.
		if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
		{
			chemdet= tvDistributorName.getTag().toString() + "!" + etOutletNote.getText().toString().trim()+"!"+tvOutletName.getTag()+
					"!"+date+"!4";
		}
		else 
		{
		// Without a distributor, the default flow sends the literal "NULL" in the first field.
		chemdet="NULL"+ "!" + etOutletNote.getText().toString().trim()+"!"+tvOutletName.getTag()+
				"!"+date+"!4";
		}
		// visible is "load" here, so onPreExecute leaves items intact for this request.
		new Task().execute("send");
	}

	/**
	 * Checks the tags, not the text. When both are missing the message is "\n Select Beat\n Select
	 * Date", and OK leads to blankCheck(), which reopens the first empty picker.
	 */
	private boolean validation() {
		try {
			String msg = "";
			if (tvBeat.getTag() == null) {
				msg = msg + "" + "\n Select Beat";
			}
			if (tvDate.getTag() == null) {
				msg = msg + "" + "\n Select Date";
			}
			if (msg.equals("")) {
				return true;
			}

			// Returns false at once; the dialog result only drives the follow-up picker.
			CustomAlert ca = new CustomAlert(PhoneOrderEntry.this);
			ca.singleChoiceAlert("Message", msg,false);
			ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
				@Override
				public void onOkClickListener() {
					blankCheck();
				}
				@Override
				public void onCancelClickListener() {

				}
			});
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Both null and "" fail, because twWatcher resets the outlet tag to "" rather than null.
	 */
	private boolean valid() {
		try {
			String msg = "";
			if (tvOutletName.getTag() == null || tvOutletName.getTag().toString().equals("")) {
				msg = msg + "" + "\n Select Outlet Note";

			}
				if (msg.equals("")) {
				return true;
			}

			CustomAlert ca = new CustomAlert(PhoneOrderEntry.this);
			ca.singleChoiceAlert("Message", msg,false);
			ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
				
				@Override
				public void onOkClickListener() {
					blank();

				}

				@Override
				public void onCancelClickListener() {

				}
			});
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	/**
	 * Reopens the outlet picker only while its text is empty.
	 */
	private void blank() {
		
		if(tvOutletName.getText().toString().length()==0||tvOutletName.getText().toString()==null||tvOutletName.getText().toString().equalsIgnoreCase("") ){
			tvOutletName.performClick();
		}
		
	}
	/**
	 * Beat is checked before date, so only one picker opens per OK.
	 */
	private void blankCheck() {

		if(tvBeat.getText().toString().length()==0||tvBeat.getText().toString()==null||tvBeat.getText().toString().equalsIgnoreCase("") ){
			tvBeat.performClick();
		}
		else if(tvDate.getText().toString().length()==0||tvDate.getText().toString()==null||tvDate.getText().toString().equalsIgnoreCase("") ){
			tvDate.performClick();
		}
		
	}
	/**
	 * Shows msg with an OK that does nothing more.
	 */
	@Override
	public void isEmpty(String msg) {
		CustomAlert ca = new CustomAlert(PhoneOrderEntry.this);
		ca.singleChoiceAlert("Message", msg, false);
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
	 * The first back key press is consumed and routed to backPressed(); auto-repeats fall through
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	    	backPressed();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * In "" or "view" the screen closes. In "load" it reruns the "view" request by clicking View,
	 * which returns to outlet selection when outlets come back.
	 */
	private void backPressed() {
		if (visible.equalsIgnoreCase("") || visible.equalsIgnoreCase("view")) {
			finish();

		} else if (visible.equalsIgnoreCase("load")) {
			btnView.performClick();
		}
		itemsOutletName.clear();
	}
	/**
	 * Holds one row's views in the row's tag, so a recycled row skips findViewById.
	 */
	static class ItemViewHolder {
		TextView tvProduct, tvNo,tvPack, tvRate, tvMRP;
		EditText etSOH, etQty,etNote;
	}
	/**
	 * Any unparsable text gives 0, for example "" gives 0 and "12" gives 12.
	 */
	private Integer parseInteger(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Row index read back from the tvNo text, which loadOrderRow sets to the item's no, its index
	 * in items. Watchers therefore look the item up by what a recycled row currently shows, not by
	 * the position captured when they were attached.
	 */
	private Integer getRowPosition(View layout) {
		ItemViewHolder holder = (ItemViewHolder) layout.getTag();
		return parseInteger(holder.tvNo.getText().toString());
	}
	/**
	 * Rows are backed by items. The adapter's own count and isTextChange fields are separate from
	 * the activity's, and loadOrderRow and its watchers use the activity's isTextChange.
	 */
	@SuppressLint("ViewHolder")
	public class ProductAdapter extends BaseAdapter {
		int count = 0;
		boolean isTextChange = false;
		LayoutInflater inflater =PhoneOrderEntry.this.getLayoutInflater();
		@Override
		public int getCount() {
			return items.size();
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
			// Views are only created while items is non-empty (getCount). The outlet note is set
			// once when the list loads, from the first item's note1, which the load step copies
			// from the previous order.
			if (convertView == null) {
				// The row layout follows the same devType preference as the screen layout.
				if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
				{
					convertView= inflater.inflate(R.layout.primary_ph_order_entry_tab_item,parent,false);
				}
				else
				{
					convertView= inflater.inflate(R.layout.primary_ph_order_entry_item,parent,false);
				}
				ItemViewHolder holder = new ItemViewHolder();
				holder.etSOH = (EditText) convertView.findViewById(R.id.etSOH);
				holder.etQty = (EditText) convertView.findViewById(R.id.etQty);
				holder.tvProduct = (TextView) convertView.findViewById(R.id.tvProduct);
				holder.tvPack = (TextView) convertView.findViewById(R.id.tvPack);
				holder.tvRate = (TextView) convertView.findViewById(R.id.tvRate);
				holder.tvMRP = (TextView) convertView.findViewById(R.id.tvMRP);
				holder.etNote = (EditText) convertView.findViewById(R.id.etNote);
				holder.tvNo = (TextView) convertView.findViewById(R.id.tvNo1);
				
				// Set only when the row view is created, so a recycled row keeps its first
				// position here; the watchers use tvNo instead.
				holder.etQty.setTag(Integer.valueOf(position));
				convertView.setTag(holder);
				
				
			}
				// Each call, recycled or new, rebinds the row to the item at position.
				return loadOrderRow(convertView, position);
		}
	}
	/**
	 * Fills one row from items and attaches watchers that copy edits back into the matching order.
	 */
	private View loadOrderRow(final View convertView, final int position) {
		final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
		// While the fields are being set, tvNo still shows the previous item's number on a
		// recycled row. The guard stops watchers from earlier binds from writing the new row's
		// values into the old item.
		isTextChange = true;
		holder.tvProduct.setText(items.get(position).name);
		holder.tvPack.setText(items.get(position).pack);
		holder.tvRate.setText(items.get(position).rate);
		holder.tvMRP.setText(items.get(position).mrp);
		holder.etSOH.setText(items.get(position).soh);
		holder.etQty.setText(items.get(position).qty);
		holder.etNote.setText(items.get(position).note);
		holder.tvNo.setText(""+items.get(position).no);
		isTextChange = false;
		
			// A watcher is added on every bind. Each one resolves the item through getRowPosition
			// and copies the field's full text, so all of them write the same value.
			holder.etSOH.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					if (!isTextChange) {
						items.get(getRowPosition(convertView)).soh = "" + holder.etSOH.getText();
					}
				}
			});
		
		
			holder.etQty.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {

					if (!isTextChange) {
						items.get(getRowPosition(convertView)).qty = "" + holder.etQty.getText();
					}
				}
			});
		
		
			holder.etNote.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {

					if (!isTextChange) {
						items.get(getRowPosition(convertView)).note = "" + holder.etNote.getText();
					}
				}
			});
		return convertView;
	}
	/**
	 * One product line of the order. The constructor reads the first five entries of a load row,
	 * and the merge step then fills soh, qty, note, custCode and note1 from the previous order,
	 * defaulting to "". no is the index getRowPosition relies on.
	 */
	public class order {

		String code = "";
		String name = "";
		String soh = "";
		String qty = "";
		String product = "";
		String pack = "";
		String rate = "";
		String mrp = "";
		String note = "";
		String custCode = "";
		String note1 = "";
		int no = 0;
		/**
		 * Every field read is uppercased, so codes compare as uppercase in the merge step.
		 */
		order(String[] tmp, int no) {
			this.no = no;
			this.code = tmp[0].toUpperCase();
			this.name = tmp[1].toUpperCase();
			this.product = "";
			this.pack = tmp[2].toUpperCase();
			this.rate = tmp[3].toUpperCase();
			this.mrp  = tmp[4].toUpperCase();
		}

	}
	/**
	 * Runs the request named by data[0], "beat", "view", "load" or "send", off the UI thread. It
	 * reports to onPostExecute through toast_flg, message and message1, which start empty for each
	 * new Task.
	 */
	public class Task extends AsyncTask<String, String, Void> {

		String toast_flg = "",message="",message1="";
		WebServiceConnecting wbs = new WebServiceConnecting();
		/**
		 * Last order built by the load step, non-null only when at least one item was parsed; it
		 * gates the merge of the previous order.
		 */
		order ord;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears items on every request but a send (SAVE in the "load" state), so a failed
			// send leaves the order on screen to be saved again.
			if (!visible.equalsIgnoreCase("load")) {
				itemsLoad.clear();
				items.clear();
			}
			// Keeps the screen on while the spinner is up; onPostExecute clears the flag.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(PhoneOrderEntry.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... data) {
			// Without a connection to the company host, nothing is requested and toast_flg becomes
			// "noNetwork".
			if(AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example")))
			{
				
				// Company code from the local user row with _id 1. It is the company id for every
				// request except the item list, which uses the companyid preference.
				String[] compvalues = mDb.getUserData("Elearn_UserInfo",
						"c_company_code", "_id" + " = 1",
						"_id");
				
				
				if(data[0].equalsIgnoreCase("beat"))
				{
					
					String beat = wbs.MobileSoapAction(new String[] { "compid", "fscode", "securitycode" },
							new String[] { compvalues[0].toString(), pref.getString("fscode", "n.a"), "SECURITY_CODE_PLACEHOLDER" },
							pref.getString("company", "n.a"), "getSubareaSTP");
					
					if (beat.equalsIgnoreCase("responseError")||beat.equalsIgnoreCase("requestError"))
					{
						toast_flg = "responseError";
					} 
					else 
					{
					
						List<HashMap<String, String>> outletData;
						outletData = XMLfunctions.ParseData(beat,new String[] { "subarea", "c_name" }, "Table", 2);
						Iterator<HashMap<String, String>> itr = outletData.iterator();
						while (itr.hasNext()) {
							HashMap<String, String> mapdata = new HashMap<String,String>();
							mapdata = itr.next();
							String subareaCode=mapdata.get("subarea").trim();
							String[] ar = { mapdata.get("c_name").trim().toUpperCase(),subareaCode.toUpperCase() };
	
								
							itemsBeat.add(ar);
							// Set only when at least one beat row exists, so onPostExecute reads
							// itemsBeat.get(0) only then.
							message="beat success";
						}
						toast_flg = "sucess";
						
					}
					
				}
				else if (data[0].equalsIgnoreCase("view")) 
				{
					// Both lists are refilled on every "view" request.
					itemsOutletName.clear();
					
					itemsOutletNameSecondary.clear();
					String outlet = wbs.MobileSoapAction(new String[] { "companyID", "fscode", "beat", "date", "securityCode" },
							new String[] { compvalues[0].toString(), pref.getString("fscode", "n.a"), tvBeat.getTag().toString(),date, "SECURITY_CODE_PLACEHOLDER" },
							pref.getString("company", "n.a"),
							"mob_getstockist_phoneorder");
					
					
					// Here an empty response also counts as an error.
					if (outlet.equalsIgnoreCase("responseError")||outlet.equalsIgnoreCase("requestError")||outlet.equalsIgnoreCase(""))
					{

						toast_flg = "responseError";
						
					} 
					else 
					{
						// visible drops to "" and returns to "view" only if a stockist row
						// arrives, so zero stockists leaves the beat/date state.
						visible="";
						List<HashMap<String, String>> listNewUserData;
						listNewUserData = XMLfunctions
								.ParseData(outlet,
										new String[] { "stkcode", "stkname" },
										"Table", 2);
						
						Iterator<HashMap<String, String>> itr = listNewUserData
								.iterator();
						
						while (itr.hasNext()) {
							visible="view";
							HashMap<String, String> mapdata = new HashMap<String, String>();
							mapdata = itr.next();
							String stkCode=mapdata.get("stkcode").trim();
							String[] ar = {
									mapdata.get("stkname").trim()
											.toUpperCase(),stkCode.toUpperCase() };

							itemsOutletName.add(ar);
							message1="outletname success";
							
						}
						// The secondary flow also fetches outlets under the chosen subarea. An
						// error on this call is ignored, leaving the state set from the stockists.
						if (getIntent().getStringExtra("PhoneOrderEntry")
								.equalsIgnoreCase("Secondary Phone Order")) 
						{
							String outlet1 = wbs.MobileSoapAction(new String[] { "companyID", "fscode", "subarea", "securityCode" },
									new String[] { compvalues[0].toString(),pref.getString("fscode","n.a"),tvBeat.getTag().toString(), "SECURITY_CODE_PLACEHOLDER" },
									pref.getString("company", "n.a"),"mob_ChemUnderSubarea");
							
							if (outlet1.equalsIgnoreCase("responseError")||outlet1.equalsIgnoreCase("requestError"))
							{

								
							} 
							else 
							{
								// Recomputed from the outlet rows. With stockists but no outlets
								// under the subarea, the state ends as "".
								visible="";
								List<HashMap<String, String>> listNewUserData1;
								listNewUserData1 = XMLfunctions
										.ParseData(outlet1,
												new String[] { "c_code", "c_name" },
												"Table", 2);
								
								Iterator<HashMap<String, String>> itr1 = listNewUserData1
										.iterator();
								
								while (itr1.hasNext()) {
									visible="view";
									HashMap<String, String> mapdata = new HashMap<String, String>();
									mapdata = itr1.next();
									String outletCode=mapdata.get("c_code").trim();
									String[] ar = {
											mapdata.get("c_name").trim()
													.toUpperCase(),outletCode.toUpperCase() };

									itemsOutletNameSecondary.add(ar);
									message="secondary outletname";
									
								}
							}	
						}
						toast_flg = "sucess";
					}
						
				}
				else if (data[0].equalsIgnoreCase("load")) 
				{
					// Already cleared in onPreExecute, since the state was "view"; this also drops
					// anything added in between.
					items.clear();
					// Item master for the date, requested through the generic SoapAction with the
					// method name passed as indexno.
					String reportResult = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] {pref.getString("companyid","n.a"),pref.getString("fscode","n.a"),"mob_getitemdivwise",date },
									pref.getString("company","n.a"));
					Log.e("reportResult",reportResult);
					if (reportResult.equalsIgnoreCase("responseError")||reportResult.equalsIgnoreCase("requestError")) 
					{
						toast_flg = "responseError";
					} 
					else 
					{	
						// Set before parsing, so the edit layout shows even when no items come
						// back.
						visible="load";
						
						int count = 0;
						List<HashMap<String, String>> reportData;
						reportData = XMLfunctions.ParseData(reportResult,
								new String[] { "c_code", "c_name","c_pack","n_rate","n_std_rate","n_pts_rate"}, "Mastersrow", 6);
						Iterator<HashMap<String, String>> itr = reportData .iterator();
						while (itr.hasNext()) {
							HashMap<String, String> mapdata = itr.next();
							String code = mapdata.get("c_code").trim();
							String name = mapdata.get("c_name").trim();
							String pck = mapdata.get("c_pack").trim();
							String rate = mapdata.get("n_rate").trim();
							String mrp = mapdata.get("n_std_rate").trim();
							String std = mapdata.get("n_pts_rate").trim();
							// Layout is {code, name, pack, pts rate, std rate, pts rate, "", "",
							// ""}. The order constructor therefore stores the pts rate as rate and
							// the std rate as mrp. count gives each order its index in items.
							String[] ar = { code.toUpperCase(),name.toUpperCase(), pck.toUpperCase(), std.toUpperCase(),mrp.toUpperCase(),
									 std.toUpperCase(),"", "","" };	
							itemsLoad.add(ar);
							ord = new order(ar, count);
							items.add(ord);
							count++;
						}
						
						// Fetches any order already saved for this outlet, date and type 4;
						// stk_code stays empty in the default flow.
						String order_load = ""; 
						String chem_code = tvOutletName.getTag().toString();
						String stk_code="";
						if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
						{
							stk_code=tvDistributorName.getTag().toString();
						}
						else 
						{
							stk_code="";
						}
						order_load = wbs.MobileSoapAction(new String[] { "companyID", "fscode", "stockistcode", "chemistcode", "date","type", "securityCode"},
								new String[] { compvalues[0].toString(),pref.getString("fscode","n.a"),stk_code, chem_code,date,"4","SECURITY_CODE_PLACEHOLDER"},
								pref.getString("company", "n.a"),"mob_getorderrec_phone");
						if (order_load.equalsIgnoreCase("responseError")||order_load.equalsIgnoreCase("requestError")) 
						{
						} 
						else 
						{
							// The response is split on "^", and only its first part is parsed as
							// the order table.
							String[] result = order_load.split("\\^");
							String order = result[0];
							List<HashMap<String, String>> orderData = XMLfunctions.ParseData(order,
									new String[] { "c_itemcode", "n_qty", "n_stk_hand","c_note","c_cust_code","c_note1"}, "Table", 6);
							Iterator<HashMap<String, String>> itr3 = orderData.iterator();
							while (itr3.hasNext()) {
								HashMap<String, String> map = itr3.next();
								String itemcode = map.get("c_itemcode").trim();
								String qty = map.get("n_qty").trim();
								String soh = map.get("n_stk_hand").trim();
								String note = map.get("c_note").trim();
								String custcode = map.get("c_cust_code").trim();
								String note1 = map.get("c_note1").trim();
								String[] arrayEdit = { itemcode.toUpperCase(), qty.toUpperCase(),
										soh.toUpperCase(),note.toUpperCase(),custcode.toUpperCase(),note1.toUpperCase() };
								itemsPrevLoad.add(arrayEdit);
								// Each previous row overwrites every item with the same code,
								// ignoring case. A row with code "a1" and qty "" gives item A1 the
								// qty "0"; an empty stock on hand becomes "0" in the same way.
								if(ord != null)
								{	
									for (int i = 0; i < items.size(); i++) 
									{
										
										if (items.get(i).code.equalsIgnoreCase(itemcode)
												|| items.get(i).code.equals(itemcode))
										{
											items.get(i).qty = qty.equalsIgnoreCase("")
													|| qty.equalsIgnoreCase(null) ? "0": qty;
											items.get(i).soh = soh.equalsIgnoreCase("")
													|| soh.equalsIgnoreCase(null) ? "0": soh;
											items.get(i).custCode = custcode;
											items.get(i).code = itemcode;
											items.get(i).note = note;
											items.get(i).note1 = note1;
											
										}
									}
								}
								
							}
							
						}
						toast_flg = "sucess";
				
					}
				}
				else if (data[0].equalsIgnoreCase("send"))
				{
					// Sends the strings saveAndSend() built.
					String reportResult = wbs.MobileSoapAction(new String[] {"comp","fs","details","chemdet","securitycode"},
							new String[] { compvalues[0].toString(), pref.getString("fscode", "n.a"),details,chemdet,"SECURITY_CODE_PLACEHOLDER" },
							pref.getString("company", "n.a"),"mob_savephoneorder");
					if (reportResult.equalsIgnoreCase("responseError")||reportResult.equalsIgnoreCase("requestError")) 
					{
						toast_flg = "responseError";
					} 
					else 
					{
						// On success toast_flg stays empty, so no alert shows and the layout
						// returns to the "view" state with LOAD; items stays filled.
						visible="view";
					}
					
					
				}
			}else
			{
				toast_flg = "noNetwork";
			}
			return null;
		}

		/**
		 * Closes the spinner and the keep-screen-on flag, then applies the layout for the state
		 * doInBackground left.
		 */
		@Override
		protected void onPostExecute(Void params) {
			super.onPostExecute(params);
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			visbility();
			if(toast_flg.equalsIgnoreCase("sucess"))
			{
				// A new adapter shows the loaded items. The outlet note takes the first item's
				// note1, which the merge copied from the previous order.
				if (visible.equalsIgnoreCase("load")) {
					lvList.setAdapter(new ProductAdapter());
					if (!items.isEmpty()) {
						etOutletNote.setText(items.get(0).note1);
					}
					
				} 

			}
			else if(toast_flg.equalsIgnoreCase("responseError"))
			{
				isEmpty("Network Error. Please try again");
			}
			else if(toast_flg.equalsIgnoreCase("noItemsLoad"))
			{
				isEmpty("No items to display");
			}
			else if (toast_flg.equalsIgnoreCase("noNetwork")) 
			{
				CustomAlert ca = new CustomAlert(PhoneOrderEntry.this);
				ca.singleChoiceAlert("No Internet Connection", "Please check your Internet connection.", false);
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
			// Preselects the first beat. That setText fires twWatcher, which clears the outlet and
			// distributor picks.
			if(message.equalsIgnoreCase("beat success"))
			{
				tvBeat.setText(itemsBeat.get(0)[0]);
				tvBeat.setTag(itemsBeat.get(0)[1]);
			}
			else if(message.equalsIgnoreCase("secondary outletname"))
			{
				// In the secondary flow the first outlet under the subarea is preselected.
				if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
				{
					tvOutletName.setText(itemsOutletNameSecondary.get(0)[0]);
					tvOutletName.setTag(itemsOutletNameSecondary.get(0)[1]);
				}
			}
			
			
			// The first stockist goes to the distributor field in the secondary flow and to the
			// outlet field otherwise. These fields carry no text watcher, so setting them clears
			// nothing.
			if(message1.equalsIgnoreCase("outletname success"))
			{
				if(getIntent().getStringExtra("PhoneOrderEntry").equalsIgnoreCase("Secondary Phone Order"))
				{
					tvDistributorName.setText(itemsOutletName.get(0)[0]);
					tvDistributorName.setTag(itemsOutletName.get(0)[1]);
				}
				else {
				tvOutletName.setText(itemsOutletName.get(0)[0]);
				tvOutletName.setTag(itemsOutletName.get(0)[1]);
				}
			}
		}
	}

}
