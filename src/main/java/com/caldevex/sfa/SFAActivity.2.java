package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.services.LocationMonitoringService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith
{
	public static List<String[]> menuOption;
	LocalDatabase mDb = MyApplication.mDb;
	public List<String[]> menuOption1 = new ArrayList<String[]>();
	public List<String[]> menuOptionList = new ArrayList<String[]>();
	Dialog dialog;
	private SharedPreferences pref;
	private boolean mAlreadyStartedService = false;
	
	private void menu()
	{
		// menuOption is static, so every instance shares this list, and each call rebuilds it in
		// place. pref must already be assigned before this runs.
		menuOption.clear();
		menuOption1.clear();
		menuOptionList.clear();
		
		List<String[]> data = mDb.getData("select distinct menu_id,menu_text from elearn_menu order by menu_id asc");
		
		for (int i = 0; i < data.size(); i++)
		{
			String str = "";
			for (int j = 0; j < data.get(i).length; j++)
			{
				str = str + ((String[]) data.get(i))[j] + ", ";
			}
			
			// The same menu_id maps to different labels depending on companyType. For example, id
			// 1 is DSR for FMCG and DCR otherwise, and pageRedirect accepts either.
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
			{
				// menu_id is matched as text, so a value like "01" matches no branch and the row
				// adds nothing.
				if (((String[]) data.get(i))[0].equalsIgnoreCase("1"))
				{
					// The second field is the row index i in the query result, not the position in
					// menuOption. Rows that are skipped or unmatched leave gaps. For example, if
					// row 1 (menu_id 2) is dropped because fstype is "1", the next entry added
					// still carries "2".
					menuOption.add(new String[] { "DSR", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("2"))
				{
					// A missing fstype defaults to "1", and entries gated on fstype not being "1"
					// are then left out.
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "MSR", (i + "") });
					}
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("3"))
				{
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab") && AppFunction.isEdetailUser(mDb, pref))
					{
						menuOption.add(new String[] { "EDETAIL", (i + "") });
					}
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("5"))
				{
					menuOption.add(new String[] { "APPLY LEAVE", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("6"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "LEAVE APPROVAL", (i + "") });
					}
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("7"))
				{
					menuOption.add(new String[] { "REPORTS", (i + "") });
					// Report sub-entries carry fixed report codes, not row indices, and go to
					// menuOption1 rather than menuOption.
					menuOption1.add(new String[] { "ORDER SUMMARY REPORT", "1" });
					if (pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption1.add(new String[] { "VISIT STATUS REPORT", "2" });
					}
					menuOption1.add(new String[] { "FS WISE POB REPORT", "3" });
					menuOption1.add(new String[] { "PRODUCT WISE POB REPORT", "4" });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("8"))
				{
					menuOption.add(new String[] { "MESSAGE INBOX", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("9"))
				{
					menuOption.add(new String[] { "NEW RETAILER", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("11"))
				{
					menuOption.add(new String[] { "PRIMARY PHONE ORDER", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("12"))
				{
					menuOption.add(new String[] { "SECONDARY PHONE ORDER", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("10"))
				{
					menuOption.add(new String[] { "EDIT RETAILER ROUTE ORDER", (i + "") });
				}
				
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("15"))
				{
					menuOption.add(new String[] { "MTP BEAT CHANGE", (i + "") });
				
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("16"))
				{
					menuOption.add(new String[] { "Retailer Activity", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("17"))
				{
					menuOption.add(new String[] { "SALES RETURN", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("18"))
				{
					menuOption.add(new String[] { "Expiry Tracking", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("19"))
				{
					menuOption.add(new String[] { "DISTRIBUTOR SOH", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("20"))
				{
					menuOption.add(new String[] { "RETAILER SALES ENTRY", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("21"))
				{
					menuOption.add(new String[] { "Counter Sales", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("22"))
				{
					menuOption.add(new String[] { "Stock transfer", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("23"))
				{
					menuOption.add(new String[] { "Material Request", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("26"))
				{
					menuOption.add(new String[] { "Stockist Fulfilment", (i + "") });
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("33"))
				{
					menuOption.add(new String[] { "Alert", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("35"))
				{
					menuOption.add(new String[] { "SALES ENTRY", (i + "") });
				}
			
			}
			else
			{
				if (((String[]) data.get(i))[0].equalsIgnoreCase("1"))
				{
					menuOption.add(new String[] { "DCR", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("2"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "MCR", (i + "") });
					}
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("3"))
				{
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab") && AppFunction.isEdetailUser(mDb, pref))
					{
						menuOption.add(new String[] { "EDETAIL", (i + "") });
					}
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("4"))
				{
					menuOption.add(new String[] { "PHONE ORDER", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("5"))
				{
					menuOption.add(new String[] { "APPLY LEAVE", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("6"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "LEAVE APPROVAL", (i + "") });
					}
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("7"))
				{
					menuOption.add(new String[] { "REPORTS", (i + "") });
					menuOption1.add(new String[] { "DCR SUMMARY REPORT", "1" });
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption1.add(new String[] { "MCR SUMMARY REPORT", "2" });
						menuOption1.add(new String[] { "LAST VISITED REPORT", "3" });
						menuOption1.add(new String[] { "DR MISSED LIST", "4" });
					}
					// Code 5 is not used here, so codes jump from 4 (or from 1 when fstype is "1")
					// to 6.
					menuOption1.add(new String[] { "DR VISIT STATUS REPORT", "6" });
					menuOption1.add(new String[] { "PRECALL ANALYSIS", "7" });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("8"))
				{
					menuOption.add(new String[] { "MESSAGE INBOX", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("9"))
				{
					menuOption.add(new String[] { "ADDITIONAL DOCTOR ENTRY", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("10"))
				{
					menuOption.add(new String[] { "RCPA", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("34"))
				{
					menuOption.add(new String[] { "Library", (i + "") });
					
				}
				
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("35"))
				{
					menuOption.add(new String[] { "LIST", (i + "") });
					menuOptionList.add(new String[] { "Doctor List", "1" });
					menuOptionList.add(new String[] { "Chemist List", "2" });
					menuOptionList.add(new String[] { "Stockist List", "2" });
				}
				
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("36"))
				{
					menuOption.add(new String[] { "MTP LIST", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("38"))
				{
					menuOption.add(new String[] { "MTP DETAILS", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("39"))
				{
					menuOption.add(new String[] { "MTP CHANGE", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("40"))
				{
					menuOption.add(new String[] { "MTP VIEW", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("41"))
				{
					
					menuOption.add(new String[] { "Survey", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("42"))
				{
					menuOption.add(new String[] { "CHEMIST PHONE ORDER", (i + "") });
					
				}
				else if (((String[]) data.get(i))[0].equalsIgnoreCase("43"))
				{
					
					menuOption.add(new String[] { "CIRCULAR", (i + "") });
				}
				
			}
		}
	}
	
	private void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SFAActivity.this);
		
		builder.setTitle("A New Update is Available");
		
		builder.setPositiveButton("Update", new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				
				String appPackageName = getPackageName();
				try
				{
					
					// The market scheme opens the installed store app. The https link is the
					// fallback when no app can handle it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				dialog.dismiss();
				
			}
		});
		
		// Not cancelable, and the only button is Update. Back or an outside tap cannot close the
		// dialog, so the user can only leave through the store.
		builder.setCancelable(false);
		
		// The shown dialog is kept in the field so it can be reached later.
		dialog = builder.show();
	}
	
	/*
	 * 
	 * Location Service
	 */
	
	private void startStep1()
	{
		// The steps run in order: Play services, then network, then permissions, then the service.
		// A failure at any step stops the chain there.
		if (isGooglePlayServicesAvailable())
		{
			startStep2(null);
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.no_google_playservice_available, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns false only when there is no active connection, and then the passed dialog stays
	 * open. It returns true after either starting the service or asking for permissions, so true
	 * does not mean the service is running.
	 */
	private Boolean startStep2(DialogInterface dialog)
	{
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
			if (checkPermissions())
			{
				startStep3();
			}
			else
			{
				requestPermissions();
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	private void startStep3()
	{
		// Guards against starting the service twice from this instance. The flag is per instance,
		// not per process.
		if (!mAlreadyStartedService)
		{
			startService(new Intent(this, LocationMonitoringService.class));
			mAlreadyStartedService = true;
		}
	}
	
	public boolean isGooglePlayServicesAvailable()
	{
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		// Returns false even when a resolution dialog is shown. The user's fix is not awaited, so
		// the caller must be run again afterwards.
		if (result != ConnectionResult.SUCCESS)
		{
			if (googleAPI.isUserResolvableError(result))
			{
				// 2404 is the request code that comes back with the result of the resolution
				// dialog.
				googleAPI.getErrorDialog(this, result, 2404).show();
			}
			return false;
		}
		return true;
	}
	
	private boolean checkPermissions()
	{
		int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionStateCoarselocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Both fine and coarse location must be granted. Either one alone counts as not granted.
		if (permissionState == PackageManager.PERMISSION_GRANTED && permissionStateCoarselocation == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private void requestPermissions()
	{
		boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean shouldProvideRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		
		// Provide an additional rationale to the user. This would happen if the
		// user denied the
		// request previously, but didn't check the "Don't ask again"
		// checkbox.
		if (shouldProvideRationale || shouldProvideRationale1)
		{
			Log.e("PermissionDEV", "00000");
			
			showSnackbar(R.string.permission_rationale, android.R.string.ok, new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Request permission
					ActivityCompat.requestPermissions(SFAActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 34);
				}
			});
		}
		else
		{
			Log.e("PermissionDEV", "1111111");
			ActivityCompat.requestPermissions(SFAActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 34);
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Only the guard flag is cleared. The location service is not stopped here, so it keeps
		// running after this activity is destroyed.
		mAlreadyStartedService = false;
		MyApplication.logite("DataClearedFromRam", "inininin");
		
		super.onDestroy();
	}
	
	public boolean isMgr1() {
		// The SQL already filters on c_fstype > 1, and only the first row is read. parseInt throws
		// NumberFormatException if that value is not a plain integer.
		List<String[]> menuRow = mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1");
	  
		
		if (menuRow.size() > 0) {
			int fstype = Integer.parseInt(menuRow.get(0)[0]);
			
			if (fstype > 1)
				return true;
			else
				return false;
		} else
			return false;
	}
	
	public void pageRedirect()
	{
		Intent intent;
		
		Bundle b;
		
		try
		{
			if (menuOption.size() > 1)
			{
				// The order of checks matters: an MCR or MSR entry in second place wins over DCR
				// or DSR in first place. So a user whose menu starts with DCR then MCR lands on
				// the mcr entry type, not dcr. Only the first two entries are ever looked at.
				if (menuOption.get(1)[0].equalsIgnoreCase("MCR") || menuOption.get(1)[0].equalsIgnoreCase("MSR"))
				{
					MyApplication.logite("MCRREDIRECT", menuOption.get(1)[0] + "**");
					
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					// The Bundle only carries the string back out again. The intent ends up with a
					// plain entryType extra.
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("DCR") || menuOption.get(0)[0].equalsIgnoreCase("DSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "dcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("MCR") || menuOption.get(0)[0].equalsIgnoreCase("MSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else
				{
					intent = new Intent(SFAActivity.this, DashBoardSFA.class);
					intent.putExtra("alertFlag", "1");
					startActivity(intent);
				}
			}
			else if (menuOption.size() == 1)
			{
				if (menuOption.get(0)[0].equalsIgnoreCase("DCR") || menuOption.get(0)[0].equalsIgnoreCase("DSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "dcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("MCR") || menuOption.get(0)[0].equalsIgnoreCase("MSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else
				{
					intent = new Intent(SFAActivity.this, DashBoardSFA.class);
					intent.putExtra("alertFlag", "1");
					startActivity(intent);
				}
			}
			else
			{
				// An empty menu goes straight to the dashboard with alertFlag set.
				intent = new Intent(SFAActivity.this, DashBoardSFA.class);
				intent.putExtra("alertFlag", "1");
				startActivity(intent);
			}
		}
		catch (Exception e)
		{
			// Any exception is only printed, so nothing is opened and the user stays on this
			// screen.
			e.printStackTrace();
		}
	}
	
}
