/*
 * Activity that shows its layout and then, on a background thread, sends one SOAP request with the
 * stored company id, field staff code and the fixed index "JSONTEST", writing the raw response to
 * the log. Nothing is shown on screen from the result.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.caldevex.database.WebServiceConnecting;

public class JsonTesting extends Activity
{
	WebServiceConnecting webservice = new WebServiceConnecting();
	SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_json_testing);
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);				
		
		// The web call runs on its own thread because Android rejects network access on the main
		// thread; the thread only logs, so it never touches views.
		Thread thread=new Thread()
		{
			public void run() 
			{
				String m=webservice.SoapAction(
						new String[]{"companyID","fscode","indexno","data"}, 
						new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"JSONTEST",""}, pref.getString("company", "n.a"));
				MyApplication.logite("jsonnnnn", m+"-");
			}
		};
		thread.start();
}
}
