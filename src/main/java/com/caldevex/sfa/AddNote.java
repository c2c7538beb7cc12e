/*
 * Edits the note stored for one row of Elearn_item_note, identified by the row_id extra that is
 * kept as the note field's tag. onCreate fills the doctor and item labels and loads the stored
 * note through getNote. The OK button writes changed text back and closes. While the screen is in
 * the foreground the shared MyApplication.timer is cancelled, and onPause starts it again.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class AddNote extends Activity{
	TextView tvDoctor, tvItem ;
	EditText txtNote;
	Button btnOK;
	LocalDatabase mDb = MyApplication.mDb;
	String oldNote[];
	Bundle extras;
	GPSTracker gpsTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "AddNote");
		setContentView(R.layout.add_note);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.format = PixelFormat.RGBA_8888;
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		tvDoctor = (TextView) findViewById(R.id.txtDoctor);
		tvItem = (TextView)findViewById(R.id.txtItemName);
		txtNote = (EditText)findViewById(R.id.txtNote);
		btnOK = (Button)findViewById(R.id.btn_OK);
		TextView tvNote = (TextView)findViewById(R.id.textView1);
		extras = getIntent().getExtras();
		tvDoctor.setText(extras.getString("doc_name"));
		tvItem.setText(extras.getString("item_name"));
		txtNote.setTag(extras.getString("row_id"));
		try
		{	
			// An n_type of 1 gets the doctor label from MyApplication.dscaType, and anything else
			// gets the others label; if that lookup throws, the plain words Doctor or Others are
			// used.
			if(extras.getString("n_type").equalsIgnoreCase("1"))
			{
				tvNote.setText(MyApplication.dscaType("doctor"));

			}
			else
			{
				tvNote.setText(MyApplication.dscaType("others"));
			}
		}
		catch (Exception e) {
			if(extras.getString("n_type").equalsIgnoreCase("1"))
			{
				tvNote.setText("Doctor");
			}
			else
			{
				tvNote.setText("Others");
			}
		}
		getNote();
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String strNote = txtNote.getText().toString();
				// Text is saved only when it differs from the loaded note ignoring case, so
				// changing only the case, such as abc to ABC, is not written. The trimmed text is
				// stored and b_flag is set to false.
				if(!strNote.equalsIgnoreCase(oldNote[0]))
				{
					Log.e("Note/Samples DCR", strNote);
					mDb.updateData("Elearn_item_note", "c_item_note", strNote.toString().trim(), "_id= "+ txtNote.getTag().toString());
					mDb.updateData("Elearn_item_note", "b_flag", "false", "_id= "+ txtNote.getTag().toString().trim());
				}
				finish();
			}
		});
	}
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(AddNote.this);
		}
		else{
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(AddNote.this);
		}
	}

	public void getNote()
	{
		// Reads c_item_note where _id equals the tag. Element 0 is kept in oldNote for the OK
		// comparison, so this must run before the button is used.
		oldNote = mDb.getUserData("Elearn_item_note", new String[] { "c_item_note" }, new String[] { "_id", txtNote.getTag().toString() });

		if (oldNote[0] != null) {

			txtNote.setText(oldNote[0].toString());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.timer.cancel();
		gpsTracker = new GPSTracker(this);

		// Only the first matching case acts: logout exits, missing location shows the settings
		// prompt, a changed time setting stops here, and otherwise isLogout is cleared.
		if(MyApplication.isLogout)
		{
			MyApplication.exitApp(this, this);
		}
		else if(!gpsTracker.canGetLocation()){
			gpsTracker.showSettingsAlert();
		}
		else if(MyApplication.isTimeSettingChanged(this, this)){

		}
		else{
			MyApplication.isLogout = false;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}
}
