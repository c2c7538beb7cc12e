package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Both SimpleDateFormat patterns use the device default locale. The lint warning about that is
 * suppressed for the whole class.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

	SharedPreferences pref;
	WebServiceConnecting webservice = new WebServiceConnecting();

	LocalDatabase mDb;


	String date = "";
	/**
	 * Every download method overwrites this field at its start. The value returned is the one from
	 * the call just made.
	 */
	String toast_flg;




	public String downloadChemist(){


		

		long startTime = System.currentTimeMillis();

		SimpleDateFormat simpDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		toast_flg="success";
		// The 102C row is cleared to 0 before the download. It goes back to 1 only after every row
		// is inserted, so a failed or partial import leaves it at 0.
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"102C");

		// Missing company or fscode preferences are sent as "n.a". Request index 202C fills the
		// table tracked by row 102C.
		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"202C",""}, 
				pref.getString("company", "n.a"));
		// Only these literal bodies, in any letter case, count as failure. No transaction is
		// opened, the flag stays 0 and "newuser/error" is returned. Any other body goes to the
		// parser.
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
		{
		List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
				new String[]{"c_code","c_name","C_Category","C_Subarea_Code","c_fs_code","C_Phone","subareaname","LastVisited","Email","Address","OutletType","classname","Region","Area","FSname","Grade","Landmark","Fridge","distributor","CreatedDate","FScode","dob","dow","RegionCode"}, "Mastersrow",24);


		boolean all_row_inserted=true;
		String[] response=new String[24];


		Iterator<HashMap<String, String>> it=locationdata.iterator();
		// The transaction is opened only on API 16 and above, where each insert otherwise commits
		// on its own. It must stay paired with the endTransact call under the same condition
		// further down.
		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		String query = "";
		

		String[] chemist=null,chemistdoctor=null;
		if (query.equalsIgnoreCase("")) 
		{

			// The table is emptied before any row arrives, so the result is a full replacement. If
			// the response has no Mastersrow rows, the table is left empty, all_row_inserted stays
			// true and 102C is still marked done.
			mDb.deleteDataInTable("Elearn_Chemist");
			
			while(it.hasNext()){
				// Every parsed row must carry all 24 tags. Each value is trimmed without a null
				// check, and HashMap.get returns null for a missing key.
				HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
				response[0] = childnodes.get("c_code").trim();
				response[1] = childnodes.get("c_name").trim();
				response[2] = childnodes.get("C_Category").trim();
				response[3] = childnodes.get("C_Subarea_Code").trim();
				response[4] = childnodes.get("c_fs_code").trim();
				response[5] = childnodes.get("C_Phone").trim();
				response[6] = childnodes.get("subareaname").trim();
				response[7] = childnodes.get("LastVisited").trim();
				response[8] = childnodes.get("Email").trim();
				response[9] = childnodes.get("Address").trim();
				response[10] = childnodes.get("OutletType").trim();
				response[11] = childnodes.get("classname").trim();
				response[12] = childnodes.get("Region").trim();
				response[13] = childnodes.get("Area").trim();
				response[14] = childnodes.get("FSname").trim();
				response[15] = childnodes.get("Grade").trim();
				response[16] = childnodes.get("Landmark").trim();
				response[17] = childnodes.get("Fridge").trim();
				response[18] = childnodes.get("distributor").trim();
				response[19] = childnodes.get("CreatedDate").trim();
				response[20] = childnodes.get("FScode").trim();
				response[21] = childnodes.get("dob").trim();
				response[22] = childnodes.get("dow").trim();
				response[23] = childnodes.get("RegionCode").trim();

				// The column list must stay in the same order as the response indices. Server tag
				// names differ from column names, so C_Category is stored as c_cat_code.
				boolean t = mDb.insertData(24,
						new String[]{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
						"c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
						"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark",
						"C_fridge","C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"}, 
						new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
								response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
								response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
								"Elearn_Chemist");

				// A failed insert does not stop the loop. Later rows are still written, but the
				// completion flag is not set.
				if(!t)
					all_row_inserted = false;
			}
		}
		else
		{
			chemist = mDb.getUserData("Elearn_Chemist", "c_code", "", null) ;
			chemistdoctor = mDb.getUserData("Elearn_Chemist", "c_doc_subarea", "", null) ;
			while(it.hasNext())
			{
				HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
				response[0] = childnodes.get("c_code").trim();
				response[1] = childnodes.get("c_name").trim();
				response[2] = childnodes.get("C_Category").trim();
				response[3] = childnodes.get("C_Subarea_Code").trim();
				response[4] = childnodes.get("c_fs_code").trim();
				response[5] = childnodes.get("C_Phone").trim();
				response[6] = childnodes.get("subareaname").trim();
				response[7] = childnodes.get("LastVisited").trim();
				response[8] = childnodes.get("Email").trim();
				response[9] = childnodes.get("Address").trim();
				response[10] = childnodes.get("OutletType").trim();
				response[11] = childnodes.get("classname").trim();
				response[12] = childnodes.get("Region").trim();
				response[13] = childnodes.get("Area").trim();
				response[14] = childnodes.get("FSname").trim();
				response[15] = childnodes.get("Grade").trim();
				response[16] = childnodes.get("Landmark").trim();
				response[17] = childnodes.get("Fridge").trim();
				response[18] = childnodes.get("distributor").trim();
				response[19] = childnodes.get("CreatedDate").trim();
				response[20] = childnodes.get("FScode").trim();
				response[21] = childnodes.get("dob").trim();
				response[22] = childnodes.get("dow").trim();
				response[23] = childnodes.get("RegionCode").trim();

				if(Arrays.asList(chemist).contains(response[0]) && Arrays.asList(chemistdoctor).contains(response[3]))
				{
					String clause = "";
					clause = "c_code='"+response[0]+"'";
					mDb.updateDataWithClause( "Elearn_Chemist",new String[]
							{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
							"c_phone","c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
							"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark","C_fridge",
							"C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"},
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
									response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
									clause);

				}
				else
				{

					boolean t = mDb.insertData(24,
							new String[]{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
							"c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
							"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark",
							"C_fridge","C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
									response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
									"Elearn_Chemist");

					
					if(!t)
						all_row_inserted = false;


				}

			}
		}

		// The two stamps differ in format. At 9 h 5 min 3 s 7 ms, date1 gives "09:05:03:007",
		// while _date gives "9:5:3.7" with no padding.
		String date1 = simpDate.format(Calendar.getInstance().getTime());
		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag","d_last_import_date"},new String[]{_date,"1",date1},"102C");
		}else{
			toast_flg="newuser/error";
		}
		


		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		// This uses integer division, so 1999 ms is logged as 1 s.
		long timeTaken = (endTime-startTime)/1000;

		return toast_flg;
	}





	public String downloadOthers(){


		long startTime = System.currentTimeMillis();

		toast_flg="success";
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"102O");

		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"202O",""},
				pref.getString("company", "n.a"));
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
		{
		// The count passed must match the four tags listed. Tag c_subarea_code is lower case here
		// but capitalised in downloadChemist.
		List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse , 
				new String[]{"c_code","c_name","C_Category","c_subarea_code"}, "Mastersrow",4);

		boolean all_row_inserted=true;
		String[] response=new String[4];


		Iterator<HashMap<String, String>> it=locationdata.iterator();
		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		// As with chemists, an empty response leaves Elearn_Other empty and still flagged done.
		// This method does not set d_last_import_date.
		mDb.deleteDataInTable("Elearn_Other");
		
		while(it.hasNext()){
			HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
			response[0] = childnodes.get("c_code").trim();
			response[1] = childnodes.get("c_name").trim();
			response[2] = childnodes.get("C_Category").trim();
			response[3] = childnodes.get("c_subarea_code").trim();

			boolean t = mDb.insertData(4,new String[]{"c_code","c_name","c_cat_code","c_doc_subarea"}, 
					new String[]{response[0],response[1],response[2],response[3]},"Elearn_Other");



			if(!t)
				all_row_inserted = false;

		}

		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"102O");
		}else{
			toast_flg="newuser/error";
		}
		

		

		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadOthers timeTaken="+timeTaken+"s");

		return toast_flg;
	}


	


	public String downloadEPdt(){


		long startTime = System.currentTimeMillis();
		
		toast_flg="success";
		// A missing devType counts as "tab". Other device types skip the download.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			// The download runs only when c_edetail_flag is "1" or c_cat_edetail_flag is "2". Both
			// default to "0", which means no download.
			if( pref.getString("c_edetail_flag", "0").equalsIgnoreCase("1") || pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2"))
			{

				// The flag is cleared only on the download path. The skip paths below set it
				// straight to 1.
				mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"105");

				String xmlResponse = webservice.SoapAction( 
						new String[]{"companyID","fscode","indexno","data"}, 
						new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"205",""}, 
						pref.getString("company", "n.a"));
				if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
				{
				List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse , 
						new String[]{"Titlecode","titlename","title_active","itemname","itemcode","doc_category","fromdate","todate","c_fs_code"}, "Mastersrow",9);

				boolean all_row_inserted=true;
				String[] response=new String[9];


				Iterator<HashMap<String, String>> it=locationdata.iterator();
				if(Build.VERSION.SDK_INT>15)
					mDb.beginTransact();

				
				mDb.deleteDataInTable("Elearn_Master");

				while(it.hasNext()){

					HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
					response[0] = childnodes.get("Titlecode").trim();
					response[1] = childnodes.get("titlename").trim();
					response[2] = childnodes.get("title_active").trim();
					response[3] = childnodes.get("itemname").trim();
					response[4] = childnodes.get("itemcode").trim();
					response[5] = childnodes.get("doc_category").trim();
					response[6] = childnodes.get("fromdate").trim();
					response[7] = childnodes.get("todate").trim();
					response[8] = childnodes.get("c_fs_code").trim();

					boolean t = mDb.insertData(9,new String[]{"c_title_code","c_title_name","c_title_active",
							"c_item_name","c_item_code","c_doc_cat","d_from_date","d_to_date","c_fscode"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8]},"Elearn_Master");


					if(!t)
						all_row_inserted = false;
				}
				response = null;

				String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
				
				
				if(all_row_inserted){

					mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
				}else{
					toast_flg="newuser/error";
				}
				

				

				if(Build.VERSION.SDK_INT>15)
					mDb.endTransact();
				}
				else
					toast_flg="newuser/error";


			}
			else
			{
				String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
				// No download is made here, but 105 is marked done so this step still reads as
				// complete.
				mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
			}
		}
		else
		{

			String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
		}

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadEPdt timeTaken="+timeTaken+"s");

		return toast_flg;
	}



	public String downloadDcrPdt(){


		long startTime = System.currentTimeMillis();

		SimpleDateFormat simpDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		toast_flg="success";
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"`");

		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"405",""}, 
				pref.getString("company", "n.a"));

		// This request also treats "serverError" as failure, unlike the other downloads.
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")||xmlResponse.equalsIgnoreCase("serverError")))
		{
		boolean all_row_inserted=true;



		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		
		
		String[] response;
		// A missing companyType reads as "", which selects the non-FMCG table. Only one of
		// Elearn_Fmcg_Master and Elearn_Dcr_Master is refreshed per call.
		if(pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
		{
			List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
					new String[]{"c_item_code","c_brand_code","c_name","n_rate_stok","n_rate_chem","n_type","d_date_from","d_date_to"}, "Mastersrow",8);

			Iterator<HashMap<String, String>> it=locationdata.iterator();
			String[] chemistFmcgMaster = null;
			String query = "";
			if (query.equalsIgnoreCase("")) 
			{

				mDb.deleteDataInTable("Elearn_Fmcg_Master");

				while(it.hasNext()){
					HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
					// A fresh array is made per row, so no value is carried over from the previous
					// row.
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_brand_code").trim();
					response[2] = childnodes.get("c_name").trim();
					response[3] = childnodes.get("n_rate_stok").trim();
					response[4] = childnodes.get("n_rate_chem").trim();
					response[5] = childnodes.get("n_type").trim();
					response[6] = childnodes.get("d_date_from").trim();
					response[7] = childnodes.get("d_date_to").trim();

					boolean t = mDb.insertData(8,
							new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},"Elearn_Fmcg_Master");

					
					if(!t)
						all_row_inserted = false;

				}
			}
			else {

				chemistFmcgMaster = mDb.getUserData("Elearn_Fmcg_Master", "c_code", "", null);

				while(it.hasNext()){
					HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_brand_code").trim();
					response[2] = childnodes.get("c_name").trim();
					response[3] = childnodes.get("n_rate_stok").trim();
					response[4] = childnodes.get("n_rate_chem").trim();
					response[5] = childnodes.get("n_type").trim();
					response[6] = childnodes.get("d_date_from").trim();
					response[7] = childnodes.get("d_date_to").trim();

					if((Arrays.asList(chemistFmcgMaster).contains(response[0])))
					{

						String clause ="c_code='"+response[0]+"'";

						mDb.updateDataWithClause("Elearn_Fmcg_Master",
								new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"},
								new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},clause);

					}
					else 
					{

						boolean t = mDb.insertData(8,
								new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"},
								new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},
								"Elearn_Fmcg_Master");

						if(!t)
							all_row_inserted = false;

					}



				}
			}

		}

		else
		{
			List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
					new String[]{"c_item_code","c_name","c_fs_code","c_doc_code","n_priority","d_from_date","d_date_to","fstype"}, "Mastersrow",8);

			Iterator<HashMap<String, String>> it=locationdata.iterator();
			String[] chemistDcrMaster = null;
			String[] chemistDcrFsCodeMaster = null;
			String query = "";
			if (query.equalsIgnoreCase("")) 
			{

				mDb.deleteDataInTable("Elearn_Dcr_Master");
				

				while(it.hasNext()){
					HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_name").trim();
					response[2] = childnodes.get("c_fs_code").trim();
					response[3] = childnodes.get("c_doc_code").trim();
					response[4] = childnodes.get("d_from_date").trim();
					response[5] = childnodes.get("d_date_to").trim();
					response[6] = childnodes.get("n_priority").trim();
					response[7] = childnodes.get("fstype").trim();

					// Values are read by tag name, so the response indices do not follow the
					// ParseData tag order. Passing 6,4,5 here lines n_priority, d_from_date and
					// d_to_date up with their columns.
					boolean t = mDb.insertData(8,
							new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"}, 
							new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},"Elearn_Dcr_Master");


					if(!t)
						all_row_inserted = false;

				}	
			}

			else {

				chemistDcrMaster = mDb.getUserData("Elearn_Dcr_Master", "c_code", "", null);
				chemistDcrFsCodeMaster = mDb.getUserData("Elearn_Dcr_Master", "c_fscode", "", null);

				while(it.hasNext()){
					HashMap<String, String> childnodes=(HashMap<String, String>) it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_name").trim();
					response[2] = childnodes.get("c_fs_code").trim();
					response[3] = childnodes.get("c_doc_code").trim();
					response[4] = childnodes.get("d_from_date").trim();
					response[5] = childnodes.get("d_date_to").trim();
					response[6] = childnodes.get("n_priority").trim();
					response[7] = childnodes.get("fstype").trim();

					if((Arrays.asList(chemistDcrMaster).contains(response[0]))  && (Arrays.asList(chemistDcrFsCodeMaster).contains(response[2])))
					{

						String clause ="c_code='"+response[0]+"'";

						mDb.updateDataWithClause("Elearn_Dcr_Master",
								new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"},
								new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},clause);

					}
					else
					{


						boolean t= mDb.insertData(8,new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"},
								new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},"Elearn_Dcr_Master");


						if(!t)
							all_row_inserted = false;

					}

				}
			}
		}

		String date1 = simpDate.format(Calendar.getInstance().getTime());
		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag","d_last_import_date"},new String[]{_date,"1",date1},"405");
		}else{
			toast_flg="newuser/error";
		}
		


		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadDcrPdt timeTaken="+timeTaken+"s");

		return toast_flg;
	}



}
