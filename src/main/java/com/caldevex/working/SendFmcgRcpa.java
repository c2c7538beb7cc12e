/*
 * Uploads competitor (RCPA) data for one DCR number in three stages: deleted detail items under
 * "303-D1", deleted headers under "303-D", then each unsent header with its details under "303".
 * The delete generators record the rows they serialize in deletedOI and deletedHeader.
 * sendRcpaDetails later purges those local deletion rows once the server confirms, so the
 * generators must run before the sends. The method returns "success" or "error", and only failures
 * in the third stage set "error".
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class SendFmcgRcpa {
	String MESSAGE;
	LocalDatabase mDb;
		
	String	resultString;
	
	Context mContext;
	
	WebServiceConnecting wbs=new WebServiceConnecting();
	
	String currentDcrNo,toast_flg;
	/**
	 * Created once in the constructor and only appended to, so their entries persist across calls
	 * to sendRcpaDetails on one instance.
	 */
	List<String[]> deletedOI,deletedHeader;
	SharedPreferences pref;

	public SendFmcgRcpa(Context context,LocalDatabase db,String dcrNo)
	{
		Log.e("working", "SendFmcgRcpa");
		mContext=context;
		mDb=db;
		currentDcrNo=dcrNo;
		
		deletedOI=new ArrayList<String[]>();
		deletedHeader=new ArrayList<String[]>();
		pref= mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}
	
	public String sendRcpaDetails()
	{
		Log.i("called","method");
		toast_flg = "success";
		//send data of delete competitor det that are in competitor_det_del table
		String detDeleteData=generateDelDetdataString(currentDcrNo);
		String infoDeleteData=generateDelInfodataString(currentDcrNo);
		Log.i("Det",detDeleteData+":abc");
		Log.i("info",infoDeleteData+":def");
		if(detDeleteData.length()>0) {
			resultString = wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"}, 
					new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "303-D1", detDeleteData }, 
					pref.getString("company","n.a"));
			
			if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
			{
				try {
					String[] airtel_res_arr=XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
					if(airtel_res_arr[0].equalsIgnoreCase("deleted successfully")) {
						// Each deletedOI entry is {dwr, product name, brand code}, so index 2
						// matches c_brand_code and index 1 matches c_product_name.
						for(int i=0;i<deletedOI.size();i++) {
							mDb.deleteData("competitor_det_del", "n_dwr_no = " + DatabaseUtils.sqlEscapeString(deletedOI.get(i)[0]) + " and c_brand_code = " + DatabaseUtils.sqlEscapeString(deletedOI.get(i)[2]) + " and c_product_name = " + DatabaseUtils.sqlEscapeString(deletedOI.get(i)[1]));
						}
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		if(infoDeleteData.length()>0) {
			resultString = wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"}, 
					new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "303-D", infoDeleteData }, 
					pref.getString("company","n.a"));
			
			if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
			{
				try {
					String[] airtel_res_arr=XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
					if(airtel_res_arr[0].equalsIgnoreCase("deleted successfully")) {
						for(int i=0;i<deletedHeader.size();i++) {
							mDb.deleteData("competitor_info_del", "n_dwr_no = " + DatabaseUtils.sqlEscapeString(deletedHeader.get(i)[0]));
						}
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}

			// Only headers still unsent (b_flag = 'false') are uploaded, one request per header,
			// in _id order.
			String userDeleteFlag[] = mDb.getUserData("competitor_info_mst", "_id", "n_dwr_no = "+DatabaseUtils.sqlEscapeString(currentDcrNo)+" and b_flag = 'false'", "_id");
			if(userDeleteFlag.length > 0)
			{
				for(int i=0;i<userDeleteFlag.length;i++)
				{
					String infoData=generateInfoDetdataString(userDeleteFlag[i]);
					Log.i("info",infoDeleteData);
					if(infoData.length()>0) {
						resultString = wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"}, 
								new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "303", infoData }, 
								pref.getString("company","n.a"));
							
						if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))	{
							try
							{
								// The server returns a new serial number. Its first value replaces
								// the local n_srno in both the master and detail rows, and those
								// rows are marked sent. For example, local srno 12 answered with
								// 4051 turns every row with n_srno 12 in both tables into 4051,
								// flagged true.
								String[] airtel_res_arr=XMLfunctions.ParseData(resultString, "n_srno", "Mastersrow");
								// The old srno is read before the updates because both updates
								// select rows by it.
								String srno = mDb.getUserData("competitor_info_mst", "n_srno", "_id = " + DatabaseUtils.sqlEscapeString(userDeleteFlag[i]), "_id")[0];
								mDb.updateAnyData("competitor_info_mst", new String[] {"n_srno","b_flag","c_status"}, new String[] {airtel_res_arr[0],"true","sent"}, "n_srno = " + srno);
								mDb.updateAnyData("competitor_info_det", new String[] {"n_srno","b_flag","c_status"}, new String[] {airtel_res_arr[0],"true","sent"}, "n_srno = " + srno);
								
							}
							catch (Exception e) {
								e.printStackTrace();
								toast_flg="error";
							}
						}
						else
						{	toast_flg="error";	}
					}
				}
			}
		return toast_flg;
	}

	/**
	 * Looks up the header serial numbers for the DCR, then the deleted detail rows whose n_dwr_no
	 * holds that serial. It emits "dwr~product~brand" entries joined by "#". The separator check
	 * before an entry joins groups from different serials, and the trailing "#" joins entries
	 * within a group.
	 */
	private String generateDelDetdataString(String id)
	{
			String id_string = "";
			String[] temp_list=mDb.getUserData("competitor_info_mst", "n_srno", "n_dwr_no = " +DatabaseUtils.sqlEscapeString(id), "_id");
			for(int i=0;i<temp_list.length;i++) {
				String[] temp_list1=mDb.getUserData("competitor_det_del", "_id", "n_dwr_no = " +DatabaseUtils.sqlEscapeString(temp_list[i]), "_id");
				for(int j=0;j<temp_list1.length;j++){
					try {
						List<String[]> arrayList = mDb.getData("competitor_det_del", new String[] {"n_dwr_no","c_product_name","c_brand_code"}, "_id = "+temp_list1[j], null);
						
						if(id_string.length()>0 && !id_string.endsWith("#"))
							id_string+="#";
						id_string+= arrayList.get(0)[0]+"~"+arrayList.get(0)[1]+"~"+arrayList.get(0)[2];
						deletedOI.add(new String[] {arrayList.get(0)[0],arrayList.get(0)[1],arrayList.get(0)[2]});
						if(j!=temp_list1.length-1)
							id_string+="#";					
					} catch(Exception e){
						
					}
				}
			}
			return  id_string;
	}
	
	/**
	 * Emits "dwr~code" for each deleted header row of the DCR, joined by "#", and records each row
	 * in deletedHeader for the later purge.
	 */
	private String generateDelInfodataString(String id)	{
		String id_string = "";
		String[] temp_list=mDb.getUserData("competitor_info_del", "_id", "n_dwr_no = " +DatabaseUtils.sqlEscapeString(id), "_id");
		for(int j=0;j<temp_list.length;j++){
			try {
				List<String[]> arrayList = mDb.getData("competitor_info_del", new String[] {"n_dwr_no","c_code"}, "_id = "+temp_list[j], null);
				id_string+= arrayList.get(0)[0]+"~"+arrayList.get(0)[1];
			
				deletedHeader.add(new String[] {arrayList.get(0)[0],arrayList.get(0)[1]});
				if(j!=temp_list.length-1)
					id_string+="#";					
			} catch(Exception e){
			}
		}
		return  id_string;
	}
	
	/**
	 * Returns "dwr~chemist", plus "|brand~product~stock*brand~product~stock…" when unsent details
	 * exist for the header's serial. A missing header row throws outside the try, from the get(0)
	 * call.
	 */
	private String generateInfoDetdataString(String id_s) {
		List<String[]> temp_list=mDb.getData("competitor_info_mst", new String []{"n_dwr_no","c_chem_code","n_srno"}, "_id = "+id_s, null);
		String id_string =temp_list.get(0)[0]+"~"+temp_list.get(0)[1];
		String details="";
		try  {
		List<String[]> temp_list1=mDb.getData("competitor_info_det", new String []{"c_brand_code","c_comp_prod_name","n_soh"}, "n_srno = "+temp_list.get(0)[2]+" and b_flag = 'false'", null);
		for(int j=0;j<temp_list1.size();j++){
			details+=temp_list1.get(j)[0]+"~"+temp_list1.get(j)[1]+"~"+temp_list1.get(j)[2];
			if(j!=temp_list1.size()-1)
				details+="*";					
		}
		} catch(Exception ex){
			
		}
		// details collected before a failure are still sent
		if(details.length() > 0) {
			id_string+="|"+details;
		}
		return id_string;
	}
}
