package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Downloads masters and leave data through the web service and writes them into the local
 * database. Every method dereferences mDb and pref without a null check, so both must be set
 * before any call. Each download returns "success" or "newuser/error"; getLastLoginDet can instead
 * return the fetched date.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData 
{
	LocalDatabase mDb;
	/**
	 * Result of the last download, shared by all methods. downloadLeaveRequest leaves it empty
	 * when it skips the request.
	 */
	String toast_flg;

	SharedPreferences pref;
	/**
	 * Prefix for d_date in Elearn_modified_date; the current time of day is appended to it.
	 */
	String date="";
	WebServiceConnecting webservice=new WebServiceConnecting();

	/**
	 * Rebuilds Leave_Approvel from three lists in one response. It runs only when fstype is
	 * present and not "1". A missing fstype counts as "1", so the method returns an empty string
	 * without calling the server.
	 */
	public String downloadLeaveRequest()
	{
		toast_flg="";
		if(!pref.getString("fstype", "1").equalsIgnoreCase("1"))
		{
		toast_flg="success";

		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"710",null};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		Log.e("LeaveApprovalResultt",result+"--");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			// the response holds three parts separated by '|': pending, cancel and approved requests
			StringTokenizer tokenizer=new StringTokenizer(result,"|");
			// StringTokenizer skips empty parts, so an empty list between two '|' moves the later
			// lists forward. Fewer than three non-empty parts makes nextToken throw
			// NoSuchElementException.
			String Approval_req=tokenizer.nextToken();
			String Cancel_req=tokenizer.nextToken();
			String Approved_req=tokenizer.nextToken();

			String[] leav_approval_keys={"C_CODE","n_srno","APPLY","FROMDATE","TODATE","REASON","fsname","C_Type"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(Approval_req, leav_approval_keys, "ApprovalList",8);
			// Transactions are used only above API level 15. The same check guards the matching
			// endTransact, which keeps begin and end paired.
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();		
			
			// The table is cleared once, before the first list, so rows from all three lists sit
			// side by side. Clearing it between the loops would drop the earlier lists.
			mDb.deleteDataInTable("Leave_Approvel");
			for(HashMap<String, String> map : mastersrow)
			{
				String empCode=map.get("C_CODE").trim();
				String n_srno=map.get("n_srno").trim();
				String apply=map.get("APPLY").trim();
				String form=map.get("FROMDATE").trim();
				String to=map.get("TODATE").trim();
				String reason=map.get("REASON").trim();
				String fsname=map.get("fsname").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={empCode,n_srno,apply,form,to,reason,fsname,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// The leading count must equal the length of both arrays, here 10. Pending
				// requests get C_Approved "SM" and N_Staus "-1".
				mDb.insertData(10, new String[]{"C_EmpCode","N_Srno","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Fsname","C_Approved","N_Staus","C_Type"}, new String[]{empCode, n_srno, apply, form, to, reason,fsname,"SM","-1",c_Type}, "Leave_Approvel");
			}

			String[] cancel_approval_keys={"N_Srno","C_EmpCode","fscode","NAME","Applydate","Fromdate","Todate","c_reason","c_comment","C_Type"};
			mastersrow=XMLfunctions.ParseData(Cancel_req, cancel_approval_keys, "LeaveCancelApp",10);		
			

			for(HashMap<String, String> map : mastersrow)
			{
				String n_srno=map.get("N_Srno").trim();
				String empCode=map.get("C_EmpCode").trim();
				String fscode=map.get("fscode").trim();
				String fsname=map.get("NAME").trim();
				String apply=map.get("Applydate").trim();
				String form=map.get("Fromdate").trim();
				String to=map.get("Todate").trim();
				String reason=map.get("c_reason").trim();
				String c_comment=map.get("c_comment").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={n_srno,empCode,fsname,apply,form,to,reason,c_comment,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// Cancel requests get "CM" and status "-1" and use 12 columns.
				mDb.insertData(12, new String[]{"N_Srno","C_FsCode","C_EmpCode","C_Fsname","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Comment","C_Approved","N_Staus","C_Type"}, new String[]{n_srno, fscode,empCode,fsname, apply, form, to,reason,c_comment,"CM","-1",c_Type}, "Leave_Approvel");
			}

			String[] leav_approved_keys={"n_srno","APPLY","FROMDATE","TODATE","REASON","fsname","C_Type"};
			mastersrow=XMLfunctions.ParseData(Approved_req, leav_approved_keys, "LeaveApproved",7);
			
			for(HashMap<String, String> map : mastersrow)
			{
				String n_srno=map.get("n_srno").trim();
				String apply=map.get("APPLY").trim();
				String form=map.get("FROMDATE").trim();
				String to=map.get("TODATE").trim();
				String reason=map.get("REASON").trim();
				String fsname=map.get("fsname").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={n_srno,apply,form,to,reason,fsname,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// Approved entries get "AM" and status "1" and use 9 columns, with no employee
				// code.
				mDb.insertData(9, new String[]{"N_Srno","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Fsname","C_Approved","N_Staus","C_Type"}, new String[]{n_srno, apply, form, to, reason,fsname,"AM","1",c_Type}, "Leave_Approvel");
			}
			if (Build.VERSION.SDK_INT > 15)
				mDb.endTransact();

		}

	}
		return toast_flg;
	}
	/**
	 * Leave type master for index 707. n_flag is set to 0 before the request and back to 1 only if
	 * every insert succeeded, so a failed or interrupted run leaves it at 0.
	 */
	public String downloadLeaveTypeMaster()
	{
		long start_time=System.currentTimeMillis(); 
		SimpleDateFormat dfm=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String prevDate=getModifiedDate("707");
		toast_flg="success";
		mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "707");
		String[] Keys={"companyID","fscode","indexno","data"};
		// Doubling single quotes keeps the value inside the SQL string literal, so a'b becomes
		// a''b. The employee code of this user is sent as fscode.
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"707",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] leave_master_keys={"N_Srno","C_Type","Lvbal","c_sh_name","n_deleted"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, leave_master_keys, "Mastersrow",5);
			// Becomes false when any insert fails. The modified date is then not advanced and the
			// result is "newuser/error". Updates and deletes do not change it.
			boolean result_flg=true;
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();	
			
			// incremental update when data was downloaded before, full reload otherwise
			if(prevDate!=null&&!prevDate.equalsIgnoreCase(""))
			{
				String[] slNoinDB=mDb.getUserData("Leavetype_master", "N_Srno","",null);
				String[] TypeinDB=mDb.getUserData("Leavetype_master", "C_Type","",null);
				for(HashMap<String, String> map : mastersrow)
				{
					String srNo=map.get("N_Srno").trim();
					String c_type=map.get("C_Type").trim();					
					String balance=map.get("Lvbal").trim();
					String c_sh_name=map.get("c_sh_name").trim();
					String n_deleted=map.get("n_deleted").trim();

					// n_deleted "1" removes the row that matches both N_Srno and C_Type.
					if(n_deleted.equalsIgnoreCase("1"))
					{
						//flag for delete
						mDb.deleteRows("Leavetype_master", "N_Srno='"+srNo.replace("'", "''")+"' and C_Type='"+c_type.replace("'", "''")+"'");
					}
					else if(Arrays.asList(slNoinDB).contains(srNo)&&Arrays.asList(TypeinDB).contains(c_type))
					{
						// This update runs when the serial number and the type each occur
						// somewhere in the table. Each is looked up in its own column list, not as
						// a pair.
						mDb.updateDataWithClause("Leavetype_master", new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type,balance,c_sh_name}, "N_Srno='"+srNo.replace("'", "''")+"' and C_Type='"+c_type.replace("'", "''")+"'");
					}

					else
					{
						if(mDb.insertData(4, new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type, balance,c_sh_name}, "Leavetype_master"))
						{

						}
						else
						{
							result_flg=false;
						}
					}
				}
			}
			else
			{
				// Full reload when no previous download date exists: the table is emptied and
				// every row is inserted, with C_Type upper-cased.
				mDb.deleteDataInTable("Leavetype_master");
				for(HashMap<String, String> map : mastersrow)
				{
					String srNo=map.get("N_Srno").trim();
					String c_type=map.get("C_Type").trim();					
					String balance=map.get("Lvbal").trim();
					String c_sh_name=map.get("c_sh_name").trim();
					String n_deleted=map.get("n_deleted").trim();

					if(mDb.insertData(4, new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type.toUpperCase(), balance,c_sh_name}, "Leavetype_master"))
					{

					}
					else
					{
						result_flg=false;
					}
				}
			}

			// Import timestamp in the form dd-MM-yyyy HH:mm:ss:SSS.
			String currentDataTime =dfm.format(Calendar.getInstance().getTime());
			// The time parts of d_date are not zero-padded, so 09:05:03.007 is stored as
			// "9:5:3.7". Each part reads a fresh Calendar, so a second that ticks over between
			// reads can mix values.
			if(result_flg)
				mDb.updateData("Elearn_modified_date", new String[]{"d_date","n_flag","d_last_import_date"}, new String[]{date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND),"1",currentDataTime}, "707");
			else
				toast_flg="newuser/error";
			if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();
		}
		long end_time=System.currentTimeMillis();
		// Integer division truncates to whole seconds, so 1999 ms is logged as 1s.
		long execution_time=(end_time-start_time)/1000;
		Log.i("DEGIN 123: insertion time", "downloadLeaveTypeMaster timeTaken="+ execution_time+"s");

		return toast_flg;
	}
	/**
	 * Replaces Sub_Area_addDocEntry with the sub areas of hqsCode. The user id and company code
	 * come from the Elearn_UserInfo row with _id 1, whose company code is written by
	 * downloadCompanyCode. The transaction starts only after a valid response.
	 */
	public String downloadSubAreaAdditionalDocEntry(String hqsCode)
	{
		String UserId=mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1","_id")[0];
		String Compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		String[] Keys = { "companyID", "fscode", "userid",  "AreaCode","securityCode" };
		String[] values = { Compid,pref.getString("fscode", "n.a"), UserId, hqsCode,"SECURITY_CODE_PLACEHOLDER"};
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getSTPSubArea");

		if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
			toast_flg= "newuser/error";
		} else {
			String[] hq_keys = { "SubAreaCode", "SubAreaName" };
			ArrayList<HashMap<String, String>> mastersrow = XMLfunctions.ParseData(result, hq_keys, "Table",2);

			if (Build.VERSION.SDK_INT > 15) 
				mDb.beginTransact();	

			mDb.deleteDataInTable("Sub_Area_addDocEntry");
			for (HashMap<String, String> map : mastersrow) {
				String c_subarea_code = map.get("SubAreaCode").trim();
				String c_subarea_name = map.get("SubAreaName").trim();

				mDb.insertData(2, new String[] { "c_subarea_code", "c_subarea_name" }, new String[] { c_subarea_code, c_subarea_name }, "Sub_Area_addDocEntry");
			}
			toast_flg = "success";
			if (Build.VERSION.SDK_INT > 15) 
				mDb.endTransact();
		}
		return toast_flg;
	}
	/**
	 * Doctor grade master for index 726. The previous download date is sent as data, and
	 * "serverError" also counts as a failed request.
	 */
	public String downloadGradeMaster()
	{
		long start_time=System.currentTimeMillis(); 
		SimpleDateFormat dfm=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String prevDate=getModifiedDate("726");
		toast_flg="success";
		
		mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "726");
		
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"726",prevDate};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));

		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError")||result.equalsIgnoreCase("serverError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] leave_master_keys={"c_code","c_description"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, leave_master_keys, "Mastersrow",2);
			boolean result_flg=true;
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();		
			// With a previous date, existing codes are updated and new ones are inserted. Without
			// one, the table is emptied and reloaded.
			if(prevDate!=null&&!prevDate.equalsIgnoreCase(""))
			{
				String[] slNoinDB=mDb.getUserData("Doctor_Grade", "c_code","",null);
				for(HashMap<String, String> map : mastersrow)
				{
					String c_code=map.get("c_code").trim();
					String c_description=map.get("c_description").trim();


					if(Arrays.asList(slNoinDB).contains(c_code))
					{
						mDb.updateDataWithClause("Doctor_Grade", new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "c_code='"+c_code.replace("'", "''")+"'");
					}

					else
					{
						if(mDb.insertData(2, new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "Doctor_Grade"))
						{

						}
						else
						{
							result_flg=false;
						}

					}
				}
			}
			else
			{
				mDb.deleteDataInTable("Doctor_Grade");
				for(HashMap<String, String> map : mastersrow)
				{
					String c_code=map.get("c_code").trim();
					String c_description=map.get("c_description").trim();

					if(mDb.insertData(2, new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "Doctor_Grade"))
					{

					}
					else
					{
						result_flg=false;
					}
				}
			}
			// The transaction ends before the modified date is written, so that update is outside
			// it.
			if (Build.VERSION.SDK_INT > 15) 
				mDb.endTransact();
			String currentDataTime =dfm.format(Calendar.getInstance().getTime());
			if(result_flg)
			{
				mDb.updateData("Elearn_modified_date", new String[]{"d_date","n_flag","d_last_import_date"}, new String[]{date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND),"1",currentDataTime}, "726");
			}
			else
				toast_flg="newuser/error";
		}
		long end_time=System.currentTimeMillis();
		long execution_time=(end_time-start_time)/1000;
		Log.i("DEGIN 123: insertion time", "downloadGradeMaster timeTaken="+execution_time+"s");
		return toast_flg;
	}
	public String downloadCompanyCode()
	{
		toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"803",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			// Only the first c_SfaCompanyID is kept. It goes into c_company_code, which the other
			// downloads read back from the row with _id 1.
			String[] companyDetail=XMLfunctions.ParseData(result, "c_SfaCompanyID","Mastersrow");
			mDb.updateData("Elearn_UserInfo", "c_company_code", companyDetail[0], "");
		}
		return toast_flg;
	}

	/**
	 * Returns the D_DATE of the first row, or "newuser/error" when the request fails or the
	 * response is empty or "<Masters />". Callers must tell these two kinds of result apart.
	 */
	public String getLastLoginDet()
	{
		toast_flg="success";
		String  userid=mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"924",userid};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError")||result.equalsIgnoreCase("")||result.equalsIgnoreCase(null)||result.equalsIgnoreCase("<Masters />"))
		{
			toast_flg="newuser/error";
			return toast_flg;
		}
		else
		{
			String[] companyDetail=XMLfunctions.ParseData(result, "D_DATE","Mastersrow");
			return companyDetail[0];
		}
	}
	public String coreProductFlagDownload()
	{
		toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"925",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] companyDetail=XMLfunctions.ParseData(result, "n_Core_Product_Mapping","Mastersrow");
			mDb.updateData("Elearn_UserInfo", "N_CORE_PRODUCT_FLAG", companyDetail[0], "");
		}
		return toast_flg;
	}
	public String workedWithManagerFlags()
	{
		toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"927",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] workedWithColumnKeys={"N_workedwithmcr","n_addworkedwithself"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, workedWithColumnKeys, "Mastersrow",2);
			// Tbl_controlpanel_mst holds the flags in a single place: it is updated when a row
			// already exists and inserted into otherwise.
			for(HashMap<String, String> map : mastersrow)
			{
				String N_workedwithmcr=map.get("N_workedwithmcr").trim();
				String n_addworkedwithself=map.get("n_addworkedwithself").trim();
				if(mDb.getData("SELECT N_workedwithmcr,n_addworkedwithself FROM Tbl_controlpanel_mst").size()>0)
					mDb.updateAnyData(" Tbl_controlpanel_mst", new String[]{"N_workedwithmcr","n_addworkedwithself"}, new String[]{N_workedwithmcr,n_addworkedwithself}, "");
				else
					mDb.insertData(2, new String[]{"N_workedwithmcr","n_addworkedwithself"}, new String[]{N_workedwithmcr,n_addworkedwithself}, " Tbl_controlpanel_mst");
			}

		}
		return toast_flg;
	}



	/**
	 * Unlike most downloads, the transaction opens before the request and closes on both paths, so
	 * a failed request still runs between begin and end. The parameter date hides the field of the
	 * same name.
	 */
	@SuppressLint("LongLogTag")
	public String downloadChemistRCPA(String docCode,String date)
	{
		if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();
		toast_flg="success";
		String compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		String[] Keys={"compid","fscode","dococde","date","securitycode"};
		String[] values={compid,pref.getString("fscode", "n.a"),docCode,date,"SECURITY_CODE_PLACEHOLDER"};
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getcompetitor_chemlist");
		MyApplication.logite("Rcpa_ChemList", result+"--");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] hq_keys={"c_chem_code","C_Name"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, hq_keys, "Table",2);
			
			// Competitor_Source_Name is replaced completely on every successful call. An error
			// response leaves the old rows in place.
			mDb.deleteDataInTable("Competitor_Source_Name");
			for(HashMap<String, String> map : mastersrow)
			{
				String hq_code=map.get("c_chem_code").trim();
				String hq_name=map.get("C_Name").trim();

				mDb.insertData(2, new String[]{"c_chem_code","C_Name"},new String[]{hq_code,hq_name}, "Competitor_Source_Name");
			}

		}

		if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();

		return toast_flg;
	}



	/**
	 * Replaces Competitor_Brand on success. The transaction wraps the request the same way as in
	 * downloadChemistRCPA.
	 */
	public String downloadBrandNameRCPA()
	{
		if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();

		toast_flg="success";
		String UserId=mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1","_id")[0];
		String compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		String[] Keys={"compid","fscode","securitycode"};
		String[] values={compid,pref.getString("fscode", "n.a"),"SECURITY_CODE_PLACEHOLDER"};
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getcompetitor_brandlist");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] hq_keys={"C_BRAND_CODE","C_Name"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, hq_keys, "Table",2);

			mDb.deleteDataInTable("Competitor_Brand");
			for(HashMap<String, String> map : mastersrow)
			{
				String hq_code=map.get("C_BRAND_CODE").trim();
				String hq_name=map.get("C_Name").trim();

				mDb.insertData(2, new String[]{"C_BRAND_CODE","C_Name"},new String[]{hq_code,hq_name}, "Competitor_Brand");
			}

		}
		if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();
		return toast_flg;
	}
}
