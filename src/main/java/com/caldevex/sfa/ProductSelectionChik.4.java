package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import java.util.ArrayList;
import java.util.List;

/**
 * @description This class is a productSelection
 */

@SuppressLint({"InflateParams", "ViewHolder"})
public class ProductSelectionChik extends NavigationAct {
	// global variables
	Bundle b;

	GPSTracker gpsTracker;
	private EditText et_search, et_pob, et_search2;
	LinearLayout searchllyt,searchllyt2,llytClinic,llytPobHead,lytcheack,lLytproductTab,tv1,lLytHeadBar;
	ListView lv_product,lv_sample;
	View viewClinic,viewWorkedWithSelector,viewPob;
	TextView txtProductSelector,txtSampleSelector,tvGogreenHead;

	String dcr_no;
	SharedPreferences pref;
	ImageView ivMenuIcon;
	String[] doc_other_data;
	FrameLayout fm;
	private Product pdt;
	boolean click = false;

	CheckBox chk;
	/**
	 * @description Deletes the visit entry of a product (with its slides, dwr and notes) or of a sample;
	 *              entries already sent or modified are recorded in Elearn_del_do_data.
	 */
	public void insertDelData(String product_cd, String sample_cd){
		String yourquery="";
		if(product_cd.length()>0){
			yourquery="n_dwr_no = '"+b.getString("rowid")+"' and c_pdt_code = '"+product_cd+"' and n_type = "+b.getString("n_type");
			String yourqueryslide="select COUNT(*) from Elearn_dwr_slide where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempSlide=mDb.getData(yourqueryslide);
			String countslide=tempSlide.get(0)[0];

			String yourquerydwr="select COUNT(*) from Elearn_Dwr where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempdwr=mDb.getData(yourquerydwr);
			String countdwr=tempdwr.get(0)[0];

			String yourqueryNote="select COUNT(*) from Elearn_item_note where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempNote=mDb.getData(yourqueryNote);
			String countNote=tempNote.get(0)[0];

			Log.e("cooooo",countslide);
			Log.e("cooooo1",countdwr);
			Log.e("cooooo2",countNote);
			if(!countslide.equalsIgnoreCase("0")){
				mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}
			if(!countdwr.equalsIgnoreCase("0")){
				Log.e("cooooo3","AAAA");
				mDb.deleteData("Elearn_Dwr", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}
			if(!countNote.equalsIgnoreCase("0")){
				mDb.deleteData("Elearn_item_note", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}


		}else{
			yourquery="n_dwr_no = '"+b.getString("rowid")+"' and c_smple_code = '"+sample_cd+"' and n_type = "+b.getString("n_type");
		}
		String checkDelInsertOrNot=mDb.getUserData("Elearn_Dcr_visit","n_send_status",yourquery,"_id")[0];
		if(checkDelInsertOrNot.equalsIgnoreCase("modified") || checkDelInsertOrNot.equalsIgnoreCase("sent")){
			mDb.insertData(5, new String[] { "n_dwr_no", "c_pdt_code","c_smple_code", "n_type", "b_flag" },
					new String[] { b.getString("rowid"), product_cd,sample_cd, b.getString("n_type"), "false" },
					"Elearn_del_do_data");
		}
		mDb.deleteData("Elearn_Dcr_visit",yourquery);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode==13) {

			MyApplication.logite("RCPA-NAVIGATE", "9");

			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")){
				setResult(resultCode);
				finish();
			}else{
				setResult(resultCode);
				finish();

				 String s_rcpa_flag =  mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0];

					// the doctor type is only looked up when RCPA entry is enabled
					if(s_rcpa_flag.equalsIgnoreCase("1")
							&& mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='" + b.getString("doctor") + "'").get(0)[0].equalsIgnoreCase("1"))
					{

						Intent intent = new Intent(this, CompetitorProductEntry.class);
						intent.putExtra("dcr_rcpa", "1");
						intent.putExtra("doctor_code", b.getString("doctor"));
						intent.putExtra("_repdate", b.getString("_repdate"));
						startActivity(intent);

					}
			}
		}else{
			String docname;

			if(b.getString("n_type").equalsIgnoreCase("1")){
				docname=mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
			}else{
				docname=mDb.getUserData("Elearn_Other", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
			}
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")){
				tv1.setVisibility(View.GONE);
				String notAllowCallsBeforeOE = mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1","_id")[0];

				if(notAllowCallsBeforeOE.equalsIgnoreCase("1")){
					pdt.notifyDataSetChanged();

					click=false;
					lytcheack.setVisibility(View.GONE);
					lLytHeadBar.setVisibility(View.VISIBLE);
					lLytproductTab.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.GONE);
					lv_product.setVisibility(View.VISIBLE);
					searchllyt.setVisibility(View.VISIBLE);
					searchllyt2.setVisibility(View.GONE);
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					et_search.setText("");
					et_search2.setText("");
					viewClinic.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

					String docName;

					if(b.getString("n_type").equalsIgnoreCase("1")) {
						docName = mDb.getUserData("Elearn_Doctor", "c_name",  "c_code = '"+b.getString("doctor")+"'","_id")[0];
					} else {
						docName = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
					}
					tvGogreenHead.setText(docname.toUpperCase());

				}else{
					pdt.notifyDataSetChanged();
				}
			}else{
				String notAllowCallsBeforeOE = mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1","_id")[0];

				if(notAllowCallsBeforeOE.equalsIgnoreCase("1")){
					pdt.notifyDataSetChanged();

					click=false;
					lytcheack.setVisibility(View.GONE);
					lLytHeadBar.setVisibility(View.VISIBLE);
					lLytproductTab.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.GONE);
					lv_product.setVisibility(View.VISIBLE);
					searchllyt.setVisibility(View.VISIBLE);
					searchllyt2.setVisibility(View.GONE);
					fm.setVisibility(View.GONE);
					et_search.setText("");
					et_search2.setText("");
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					ImageView ivMenuIcon = (ImageView)findViewById(R.id.ivMenuIcon);
					ivMenuIcon.setBackgroundResource(R.drawable.blue_nav);

					String docName;

					if(b.getString("n_type").equalsIgnoreCase("1")) {
						docName = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];
					} else {
						docName = mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'","_id")[0];
					}
					tvGogreenHead.setText(docName.toUpperCase());
					ivMenuIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							work_codelist.clear();

							mDrawerLayout.openDrawer(mDrawerList);

						}
					});
				}else{
					pdt.notifyDataSetChanged();
				}
			}
		}
	}

	private List<String[]> work_codelist= new ArrayList<String[]>();
	private List<String[]> dcr_workwith = new ArrayList<String[]>();
	List<String[]> wrkdwith = new ArrayList<String[]>();
	LocalDatabase mDb=MyApplication.mDb;

	List<String> selectedworkedwith = new ArrayList<String>();

	/**
	 * @description The WorkWith inner class is an adapter that works behind the
	 *              work with list
	 */
	public class WorkWith extends BaseAdapter {
		Context mContext;
		String[] doc_workwith, dcr_workwith_name;
		LayoutInflater inflator;
		int size;

		public WorkWith(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
			dcr_workwith = mDb.getData(
					"Elearn_Dcr_Doctor_Workwith",
					new String[] { "c_code", "n_status" },
					"n_dwr_no = '" + b.getString("rowid") + "' and n_type = "+b.getString("n_type"), "_id");
			String[] test = { "1", "1" };
			work_codelist.add(test);
			work_codelist.clear();
			for (int work = 0; work < dcr_workwith.size(); work++) {
				Log.e("dcr_workwith_data", dcr_workwith.get(work)[0]);
				String[] test1 = { dcr_workwith.get(work)[0], dcr_workwith.get(work)[1] };
				work_codelist.add(test1);
			}
			wrkdwith = mDb.getData("select  c_name,c_code from Elearn_WorkWith where n_type>'"+pref.getString("fstype", "1")+"' order by c_name");
		}

		@Override
		public int getCount() {
			if(b.getString("classFlag").equalsIgnoreCase("1")){
				size = wrkdwith.size();
				Log.e("sizeworkedwith", ""+wrkdwith.size());
			}else{
				size = dcr_workwith.size();
			}

			return size;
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
			View listItem;
			listItem = inflator.inflate(R.layout.lvworkwith_mob, null);
			final CheckBox chk = (CheckBox) listItem.findViewById(R.id.chk);

			if(b.getString("classFlag").equalsIgnoreCase("1")){

				chk.setText(wrkdwith.get(position)[0]);
				chk.setTag(wrkdwith.get(position)[1]);
				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							selectedworkedwith.add(wrkdwith.get(position)[1]);
						}else{
							selectedworkedwith.remove(wrkdwith.get(position)[1]);
						}
					}
				});


			}else{

				try {
					chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '"+ dcr_workwith.get(position)[0] + "'", "_id")[0]);

					String docWorkedWithStatus = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '"+ b.getString("rowid")
							+ "' and c_code = '"+ dcr_workwith.get(position)[0] + "' and n_type = "+b.getString("n_type"), "_id")[0];

					if (docWorkedWithStatus.equalsIgnoreCase("1")) {
						chk.setChecked(true);
					} else {
						chk.setChecked(false);
					}

					chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							if (chk.isChecked()) {
								for (int i = 0; i < work_codelist.size(); i++) {
									if (dcr_workwith.get(position)[0] == work_codelist.get(i)[0]) {
										work_codelist.get(i)[1] = "1";
									}
								}
							} else {
								Log.e("dcr_workwithsize1",""+dcr_workwith.size());
								for (int i = 0; i < dcr_workwith.size(); i++) {
									Log.e("dcr_workwith_data11",dcr_workwith.get(i)[0]);
									Log.e("dcr_workwith_data22",work_codelist.get(i)[0]);
									Log.e("dcr_workwith_data33",work_codelist.get(i)[1]);
									if (dcr_workwith.get(position)[0] == work_codelist.get(i)[0]) {
										work_codelist.get(i)[1] = "0";
									}
								}

							}
						}
					});

				}catch(Exception e){

					chk.setVisibility(View.GONE);
				}

			}

			return listItem;
		}
	}

	/**
	 * @description The Sample inner class is an adapter that works behind the
	 *              sample entry list
	 */
	public class Sample extends BaseAdapter{
		Context mContext;
		String[] samps, promo, gift,  sampsBal,promoBal,giftBal;
		LayoutInflater inflator;
		int pos;
		String[] sampsEnter, promoEnter, giftEnter;
		

	}



	@Override
	protected void onResume() {
		super.onResume();

		MyApplication.timer.cancel();

		if (MyApplication.isLogout) {
			MyApplication.exitApp(ProductSelectionChik.this, ProductSelectionChik.this);
		} else {
			gpsTracker = new GPSTracker(this);
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			} else {
				boolean istimeChanged = MyApplication.isTimeSettingChanged(ProductSelectionChik.this, ProductSelectionChik.this);
				if (istimeChanged) {
					return;
				} else {
					MyApplication.isLogout = false;
				}

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}

	private void setPobValue() {
		doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },"_id = "+ b.getString("rowid"), "_id");

		Log.e("pobvalueeeeee",doc_other_data.length+"");
		et_pob.setText(doc_other_data[0]);


			}
	protected void productPob() {
		@SuppressWarnings("rawtypes")
		Class clsRedirect = Activity_DoctorOE.class;

		@SuppressWarnings("unchecked")
		Intent innt = new Intent(this, clsRedirect);
		innt.putExtra("dcr_no", b.getString("dcr_no"));
		innt.putExtra("subarea", b.getString("subarea"));
		innt.putExtra("doctor", b.getString("doctor"));
		innt.putExtra("repdate", b.getString("repdate"));
		innt.putExtra("_repdate", b.getString("_repdate"));
		innt.putExtra("postdate", b.getString("postdate"));
		innt.putExtra("entryType", b.getString("entryType"));
		innt.putExtra("whichPage", "doctor");
		innt.putExtra("postdate", b.getString("postdate"));
		if(b.getString("entryType").equalsIgnoreCase("mcr")){
			innt.putExtra("workedWith", b.getString("workedWith"));
			innt.putExtra("workedWithType", b.getString("workedWithType"));
		}
		innt.putExtra("postdate", b.getString("postdate"));

		innt.putExtra("fmcg_type", "3");
		startActivityForResult(innt, 501);
	}
}
