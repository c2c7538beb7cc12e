/*
 * Portrait-only screen showing lyt_docdet that checks for a second login on start and calls
 * CommonFunction.sessionTout on every user touch or key press.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.caldevex.helper.CommonFunction;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class docDetails extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lyt_docdet);

		new MultipleLoginLogoutCheck(docDetails.this).getLoginStatus();
	}
	
	// MAKE SURE FOR REQUIREMENT OF LOGOUT CALL EACH TIME USER INTREACTS WITH THE DEVICE
		@Override
		public void onUserInteraction() 
		{
			// Both branches call sessionTout; the null check only guards cancelling a running
			// MyApplication.countDownTimer.
			if(MyApplication.countDownTimer==null)
			{
				CommonFunction.sessionTout(docDetails.this);
			}
			else
			{
				MyApplication.countDownTimer.cancel();
				CommonFunction.sessionTout(docDetails.this);
			}
		}
}
