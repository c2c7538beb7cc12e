/*
 * Uploads the visit records for a set of local doctor-visit row ids to a SOAP service in three
 * batches, then flags the local rows that the server accepted. The constructor stores the
 * database, the ids, the visit type and the "FSCODE" preferences, and sets the result to
 * "success". sendFmcgOtherData builds all three payloads with the generate methods, then posts
 * each non-empty one under its own indexno: "400-D1" for deletions, "400" for details and "220"
 * for worked-with rows. It returns "success" or "fail". A rejected deletion batch never changes
 * that result.
 */
package com.caldevex.working;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.List;

public class SendFmcgDet {
	String MESSAGE;
	LocalDatabase mDb;
	Context mContext;
	WebServiceConnecting wbs=new WebServiceConnecting();
	String resultString,response="",n_type,dcrNumber;
	String[] row_ids;
	String toast_flg;
	ProgressDialog dialog;
	String current_dcrno;
	SharedPreferences pref;

	/**
	 * toast_flg is reset only here, so a second sendFmcgOtherData call on the same instance keeps
	 * any "fail" from the first call.
	 */
	public SendFmcgDet(Context context,LocalDatabase db,String[] ids,String s_Ntype,String dcr_no)
	{
		Log.e("working", "SendFmcgDet");
		mContext=context;
		mDb=db;
		n_type=s_Ntype;
		row_ids=ids;
		toast_flg="success";
		dcrNumber=dcr_no;
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}
	
	public String sendFmcgOtherData()
	{
		// All three payloads are read from the database before any request is sent, so flag
		// updates made after one upload cannot change what the later batches contain.
		String delDocData=generateDelDocDataString(row_ids);
		String detailData=generateDataString(row_ids);
		String workwithData=generateDcrDocWorkedWith(row_ids);
		if(delDocData.length()>0) {
			resultString=wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"},
					new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"400-D1",delDocData},
					pref.getString("company","n.a"));
			// A response counts as accepted only when it is none of the three error markers and
			// does not contain the connection-string text.
			if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info")) {
				try {
					String[] airtel_res_arr=XMLfunctions.ParseData(resultString, "Column1", "Mastersrow");
					// Deletion rows are flagged only when the first Column1 value is "deleted
					// successfully". Because generateDelDocDataString selects only b_flag =
					// 'false' rows, flagged rows drop out of later uploads.
					if(airtel_res_arr[0].equalsIgnoreCase("deleted successfully")) {
						for(int i=0;i<row_ids.length;i++) {
							mDb.updateAnyData("Elearn_del_do_data", new String [] {"b_flag"}, 
									new String [] {"true"},"n_dwr_no = "+row_ids[i] + " and n_type = " + DatabaseUtils.sqlEscapeString(n_type));
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Detail rows are marked sent for every id in the batch as soon as the whole batch is
		// accepted. An id whose row failed to build is included in that marking.
		if(detailData.length()>0)
		{
			resultString=wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"},
					new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"400",detailData},
					pref.getString("company","n.a"));
			
			if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
			{
				try
				{
					for(int i=0;i<row_ids.length;i++)
					{
						mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] {"b_flag", "c_status", "n_send_status"}, 
								new String[] {"true", "success", "sent"}, "_id = "+row_ids[i]);
						
						mDb.updateAnyData("Elearn_Dcr_visit", new String[] {"b_flag", "c_status", "n_send_status"}, 
								new String[] {"true", "success", "sent"}, "n_dwr_no = "+DatabaseUtils.sqlEscapeString(row_ids[i])+ " and n_type = " + DatabaseUtils.sqlEscapeString(n_type));
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					toast_flg="fail";
				}
			}
			else
			{
				// A rejected detail or worked-with batch sets the result to "fail", unlike the
				// deletion batch.
				toast_flg="fail";
			}	
		}
		if(workwithData.length()>0) {
			resultString=wbs.SoapAction(new String[]{"companyID","fscode","indexno","data"},
					new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"220",workwithData},
					pref.getString("company","n.a"));
			if(!resultString.equalsIgnoreCase("responseError") && !resultString.equalsIgnoreCase("requestError") && !resultString.equalsIgnoreCase("0") && !resultString.contains("Persist Security Info"))
			{
				try {
					for(int i=0;i<row_ids.length;i++) {
						mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] {"b_flag", "c_status"},
								new String [] {"true", "success"}, "n_dwr_no = "+row_ids[i] + " and n_type = " + DatabaseUtils.sqlEscapeString(n_type));
					}
				} catch(Exception e) {
					e.printStackTrace();
					toast_flg="fail";
				}
			}
			else {
				toast_flg="fail";
			}
		}
		return toast_flg;	
	}
	
	/**
	 * Builds one entry per id as "dwr~doctor~prod1|prod2~doctor^sample^qty|…~~~". For example, dwr
	 * D1, doctor C9, products P1 and P2, and sample S1 with quantity 3 give
	 * "D1~C9~P1|P2~C9^S1^3~~~". A "#" follows every entry except the one for the last index in
	 * ids.
	 */
	public String generateDataString(String[] ids)
	{
		String string_main ="";
		for(int i=0;i<ids.length;i++)
		{
			String  id_string="";		
			List<String[]> temp_list=mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no","c_code"}, "_id = "+ids[i], null);
			List<String[]> list_detail=mDb.getData("Elearn_Dcr_visit", new String[]{"c_pdt_code"}, "n_dwr_no = "+ids[i]+" and n_type = " + DatabaseUtils.sqlEscapeString(n_type) + " and c_pdt_code <> '' ", null);			
			List<String[]> gift_detail=mDb.getData("Elearn_Dcr_visit", new String[]{"c_smple_code", "c_qty"}, "n_dwr_no = " +ids[i]+ " and n_type = " + DatabaseUtils.sqlEscapeString(n_type) + " and c_smple_code <> '' ", null);
			try
			{
				// If no doctor row exists for the id, get(0) throws and the empty catch skips that
				// id.
				String dcr_dwr_no=temp_list.get(0)[0];
				String dcr_doc_code=temp_list.get(0)[1];
				current_dcrno=dcr_dwr_no;
				String str="";
				for(int j=0;j<list_detail.size();j++)
				{
					str+=list_detail.get(j)[0].toString();
					if(j!=list_detail.size()-1)
					{
						str+="|";
					}
				}
				String gift_det_str ="";
				for(int j = 0; j < gift_detail.size(); j++)
				{
					gift_det_str += dcr_doc_code + "^" + gift_detail.get(j)[0] + "^" + gift_detail.get(j)[1];
					if(j != gift_detail.size()-1)
					{
						gift_det_str += "|";
					}
				}
				id_string +=dcr_dwr_no+"~"+dcr_doc_code+"~"+str+"~"+gift_det_str+"~~~";
				string_main+=id_string;
				if(i!=ids.length-1)
					string_main+="#";
			}
			catch (Exception e) 
			{
				
			}
		}
		return string_main;
	}
	
	/**
	 * Emits "dwr~doctor~code^status|code^status" only for ids that have worked-with rows. The "#"
	 * separator is added before an entry only when something is already written, so skipped ids
	 * leave no stray separators.
	 */
	public String generateDcrDocWorkedWith(String[] ids)
	{
		String string_main ="";
		for(int i=0;i<ids.length;i++)
		{
			String  id_string="";
			try
			{
				List<String[]> temp_list=mDb.getData("Elearn_Dcr_Doctor",new String[]{"n_dwr_no","c_code"},"_id = "+ids[i], null);
				// Worked-with rows are matched on the row id passed in, not on the dwr number read
				// from the doctor row.
				List<String[]> dr_work_with=mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"}, "n_dwr_no = "+DatabaseUtils.sqlEscapeString(ids[i])+" and n_type = " + DatabaseUtils.sqlEscapeString(n_type) + " and c_code <> '' ", null);
				String dcr_dwr_no=temp_list.get(0)[0];
				String dcr_doc_code=temp_list.get(0)[1];
				for(int j=0;j<dr_work_with.size();j++)
				{
					id_string+=dr_work_with.get(j)[0].toString() + "^" + dr_work_with.get(j)[1].toString();
					if(j != dr_work_with.size()-1)
					{
						id_string+="|";
					}
				}
				if(dr_work_with.size() > 0)
				{
					if(string_main.length() > 0)
					{
						string_main+="#";
					}
					string_main+=dcr_dwr_no+"~"+ dcr_doc_code+ "~" + id_string;
				}
			}
			catch(Exception ex){
				Log.i("workwith",ex.toString());
			}
		}
		return string_main;
	}

	/**
	 * Each entry is "dwr~doctor~products~samples", each list joined with "|". An id is emitted
	 * only if it has an unsent deleted product or sample. Products and samples come from separate
	 * queries, so their positions in the two lists are not paired.
	 */
	public String generateDelDocDataString(String[] ids)
	{
		String string_main ="";
		for(int i=0;i<ids.length;i++)
		{
			String  id_string="";
				List<String[]> temp_list=mDb.getData("Elearn_Dcr_Doctor", new String []{"n_dwr_no","c_code"}, "_id = "+ids[i], null);
				List<String[]> list_detail=mDb.getData("Elearn_del_do_data", new String[]{"c_pdt_code"}, "n_dwr_no = "+ids[i]+" AND b_flag = 'false' and n_type = " + DatabaseUtils.sqlEscapeString(n_type)+" and c_pdt_code is not null", null);			
				try
				{
					String dcr_dwr_no=temp_list.get(0)[0];
					String dcr_doc_code=temp_list.get(0)[1];
					current_dcrno=dcr_dwr_no;
					String str="";
					for(int j=0;j<list_detail.size();j++)
					{
						str+=list_detail.get(j)[0].toString();
						if(j!=list_detail.size()-1)
						{
							str+="|";
						}
					}
					List<String[]> list_sample = mDb.getData("Elearn_del_do_data", new String[]{"c_smple_code"}, 
							"n_dwr_no = "+ids[i]+" and b_flag = 'false' and n_type = " + DatabaseUtils.sqlEscapeString(n_type)+" and c_smple_code is not null", null);
					String samplestr= "";
					for(int s=0;s<list_sample.size();s++)
					{
						samplestr+=list_sample.get(s)[0].toString();
						if(s!=list_sample.size()-1)
						{
							samplestr+="|";
						}
					}
					if(list_detail.size() > 0 || list_sample.size() > 0)
					{						
						id_string +=dcr_dwr_no+"~"+dcr_doc_code+"~"+str+"~"+samplestr;
						if(string_main.length() > 0)
							string_main+="#";
						string_main+=id_string;
					}
				}
				catch (Exception e) 
				{
					
				}
		}
		return string_main;
	}
}
