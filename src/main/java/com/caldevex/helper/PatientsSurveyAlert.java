package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Patient details form of the survey screen: name, mobile, e-mail, gender, date of birth, age,
 * address and the patient survey to take (Tbl_Patient_Self rows of type '111' with their
 * Tbl_SurveyMaster name). OK hands the eight values, in that order, to OnMyDialogResult.finish;
 * the caller saves the patient (Tbl_Save_Patient) and opens the questions. The survey is
 * required.
 */
public class PatientsSurveyAlert {

	Context mContext;
	Dialog lDialog;
	String txtHeader;
	/**
	 * Row highlighted in the survey picker; -1 highlights none.
	 */
	int checkedStatus = -1;
	List<String[]> surveyList = new ArrayList<String[]>();

	EditText etName, etMobile, etEmail, etAge, etAddress;
	RadioButton rbMale, rbFemale;
	TextView tvDob, tvSurvey;
	ImageView ivClose;
	Button btnOk;

	public PatientsSurveyAlert(Context mContext, String txtHeader, int checkedStatus) {
		this.mContext = mContext;
		this.txtHeader = txtHeader;
		this.checkedStatus = checkedStatus;
		initializeData();
	}

	protected void initializeData() {
		lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_patient_survey);
		lDialog.setCanceledOnTouchOutside(false);

		TextView tvHeader = (TextView) lDialog.findViewById(R.id.txtHeader);
		tvHeader.setText(this.txtHeader);
		etName = (EditText) lDialog.findViewById(R.id.et_pat_name);
		etMobile = (EditText) lDialog.findViewById(R.id.et_pat_mobile);
		etEmail = (EditText) lDialog.findViewById(R.id.et_pat_email);
		rbMale = (RadioButton) lDialog.findViewById(R.id.rb_male);
		rbFemale = (RadioButton) lDialog.findViewById(R.id.rb_female);
		tvDob = (TextView) lDialog.findViewById(R.id.tv_pat_dob);
		etAge = (EditText) lDialog.findViewById(R.id.et_pat_age);
		etAddress = (EditText) lDialog.findViewById(R.id.et_pat_address);
		tvSurvey = (TextView) lDialog.findViewById(R.id.tv_pat_survey);
		ivClose = (ImageView) lDialog.findViewById(R.id.ivClose);
		btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

		// Surveys mapped for patients (type 111, as Survey_Questions sends patient answers).
		surveyList = MyApplication.mDb.getData("select TS.sName,TPS.cSurCode from Tbl_Patient_Self TPS" +
				" join Tbl_SurveyMaster TS on TPS.cSurCode = TS.sCode" +
				" where TPS.nType='111'");

		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		tvDob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new CustomDatePicker(mContext).singleChoiceAlert(Calendar.getInstance(), new CustomDatePicker.DatePickerListner() {
					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) {
						tvDob.setText(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()));
						datedialog.dismiss();
					}

					@Override
					public void OnCancelButton(Dialog datedialog) {
						datedialog.dismiss();
					}
				});
			}
		});

		tvSurvey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomListAlert surveyAlert = new CustomListAlert(mContext, surveyList, "Select Survey", checkedStatus);
				surveyAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
					@Override
					public void finish(String result, String tag, int position) {
						tvSurvey.setText(result);
						tvSurvey.setTag(tag);
						checkedStatus = position;
					}
				});
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tvSurvey.getTag() == null) {
					Toast.makeText(mContext, "Please select a survey", Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<String> result = new ArrayList<String>();
					result.add(etName.getText().toString().trim());
					result.add(etMobile.getText().toString().trim());
					result.add(etEmail.getText().toString().trim());
					result.add(rbMale.isChecked() ? "Male" : rbFemale.isChecked() ? "Female" : "");
					result.add(tvDob.getText().toString().trim());
					result.add(etAge.getText().toString().trim());
					result.add(etAddress.getText().toString().trim());
					result.add(tvSurvey.getTag().toString());
					lDialog.dismiss();
					mDialogResult.finish(result);
				}
			}
		});

		lDialog.show();
		// 400 dp wide in pixels, the height wraps the form.
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(400, mContext)), LayoutParams.WRAP_CONTENT);
	}

	public interface OnMyDialogResult {
		void finish(ArrayList<String> result);
	}

	OnMyDialogResult mDialogResult; // the delegate ie. the activity which is calling

	public void setDialogResult(OnMyDialogResult dialogResult) {
		mDialogResult = dialogResult;
	}

}
